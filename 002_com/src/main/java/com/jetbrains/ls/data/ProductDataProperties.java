package com.jetbrains.ls.data;

public class ProductDataProperties {
  public static final String TRIAL;
  @Deprecated
  public static final String USERS;
  public static final String ASSET_DATA_ID;
  public static final String CURRENT_USERS;
  public static final String UPCOMING_USERS;
  public static final String UPCOMING_USERS_DATE;
  public static final String QODANA_PLAN;
  public static final String QODANA_CUSTOMER_CODE;
  public static final String QODANA_CUSTOMER_COUNTRY;
  public static final String QODANA_LICENSEE_EMAIL;
  private static String[] cachedStrings;

  public static void setStrings(String[] strings) {
    cachedStrings = strings;
  }

  public static String[] getStrings() {
    return cachedStrings;
  }

  static {
    String[] values = new String[10];
    int count = 0;
    ProductDataProperties.setStrings(new String[3]);

    // Each packed literal holds length-prefixed encoded segments; the first length is implicit.
    String packed = "";
    int packedLength = packed.length();
    int segmentLength = 5;
    int index = -1;
    while (packedLength > 0) {
      index++;
      values[count++] = decode(packed.substring(index, index + segmentLength), 59);
      index += segmentLength;
      if (index >= packedLength) {
        break;
      }
      segmentLength = packed.charAt(index);
    }

    packed = "";
    packedLength = packed.length();
    segmentLength = 19;
    index = -1;
    while (packedLength > 0) {
      index++;
      values[count++] = decode(packed.substring(index, index + segmentLength), 47);
      index += segmentLength;
      if (index >= packedLength) {
        break;
      }
      segmentLength = packed.charAt(index);
    }

    TRIAL = values[0];
    USERS = values[1];
    ASSET_DATA_ID = values[2];
    CURRENT_USERS = values[3];
    UPCOMING_USERS = values[4];
    UPCOMING_USERS_DATE = values[5];
    QODANA_PLAN = values[6];
    QODANA_CUSTOMER_CODE = values[7];
    QODANA_CUSTOMER_COUNTRY = values[8];
    QODANA_LICENSEE_EMAIL = values[9];
  }

  // Decodes a segment by XOR-ing each char with the seed and a rotating seven-value key.
  private static String decode(String encoded, int seed) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 7) {
        case 0:
          key = 91;
          break;
        case 1:
          key = 33;
          break;
        case 2:
          key = 124;
          break;
        case 3:
          key = 95;
          break;
        case 4:
          key = 9;
          break;
        case 5:
          key = 34;
          break;
        default:
          key = 28;
          break;
      }
      chars[i] = (char) (chars[i] ^ (seed ^ key));
    }
    return new String(chars).intern();
  }
}
