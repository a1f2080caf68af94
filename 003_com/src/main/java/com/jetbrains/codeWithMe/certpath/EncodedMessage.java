package com.jetbrains.codeWithMe.certpath;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EncodedMessage {
  private static final String EMPTY = "";
  private static final CertChainBuilder primaryCodec;
  private static final CertChainBuilder fallbackCodec;
  private static final Function<Map<String, JsonElement>, String> titleExtractor;
  private static final Function<Map<String, JsonElement>, String> bodyExtractor;
  private static final Function<Map<String, JsonElement>, String> urlExtractor;
  private static final Function<Map<String, JsonElement>, String> slugExtractor;
  private static final Function<Map<String, JsonElement>, String> ownerExtractor;
  private static final Function<Map<String, JsonElement>, Boolean> activeExtractor;
  private static final Function<Map<String, JsonElement>, String> nameExtractor;
  private static final Function<Map<String, JsonElement>, String> codeExtractor;
  private static final Function<Map<String, JsonElement>, Integer> countExtractor;
  private static final Function<Map<String, JsonElement>, Boolean> enabledExtractor;
  private static final Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> itemsExtractor;
  private static final Function<Map<String, JsonElement>, String> typeExtractor;
  private static final Function<Map<String, JsonElement>, LocalDate> dateExtractor;
  private static final Function<Map<String, JsonElement>, LocalDate> expiryExtractor;
  private static final Function<Map<String, JsonElement>, Boolean> visibleExtractor;
  private static final Function<Map<String, JsonElement>, Map<String, JsonElement>> objectExtractor;
  private static final Function<Map<String, JsonElement>, String> labelExtractor;
  private static final Function<Map<String, JsonElement>, String> descriptionExtractor;
  private static final Function<Map<String, JsonElement>, String> versionExtractor;
  private final String source;
  private final Map<String, JsonElement> payload;

  public EncodedMessage(String data) throws Exception {
    this(data, false);
  }

  public EncodedMessage(String data, boolean includeFallback) throws Exception {
    long lookupKey = 102649492893579L;
    this.source = data;
    String[] parts = data.split("");
    if (!(parts.length == 4)) throw new ChainBuildException(decode(225440400 + (char) -27791, -225440400 + -(char) -2724, (int) lookupKey));
    JsonElement parsed = Json.Default.parseToJsonElement(decryptPayload(parts[1], parts[2], parts[3], includeFallback));
    if (!(parsed instanceof JsonObject)) throw new ChainBuildException(decode(225440400 + (char) -27792, -225440400 + -(char) -11738, (int) lookupKey));
    this.payload = (JsonObject) parsed;

    // the first part must match a value of the decoded payload
    String expected = (String) invoke(7846416423080281204L, lookupKey, this, ReflectionHelper.noArgs());
    if (!(parts[0].equals(expected))) throw new ChainBuildException(decode(225440400 + (char) -27789, -225440400 + -(char) -5041, (int) lookupKey));
  }

  public static EncodedMessage findMatching(String blob, Iterable<String> expectedVersions) {
    long lookupKey = 14874288803649L;
    try {
      if (blob == null) {
        return null;
      }
      @SuppressWarnings("unchecked")
      HashSet<String> acceptableVersions = (HashSet<String>) invoke(5489514706601604027L, lookupKey, null, ReflectionHelper.args(expectedVersions, new HashSet<String>()));
      if (acceptableVersions.isEmpty()) {
        return null;
      }
      EncodedMessage parsedBlob = new EncodedMessage(blob);
      Iterator<String> iterator = parsedBlob.getItems().iterator();
      while (iterator.hasNext()) {
        String version = (String) iterator.next();
        if (acceptableVersions.contains(version)) {
          return parsedBlob;
        }
      }
      return null;
    }
    catch (Exception e) {
      return null;
    }
  }

  public String getSource() {
    return this.source;
  }

  @Nullable
  public String getTitle() {
    long lookupKey = 80037531637606L;
    return (String) ((Function) readField(6059084373717001992L, lookupKey, null)).apply(this.payload);
  }

  @Nullable
  public String getBody() {
    long lookupKey = 73760360496315L;
    return (String) ((Function) readField(-14771050366774157L, lookupKey, null)).apply(this.payload);
  }

  @Nullable
  public String getUrl() {
    long lookupKey = 136674429081195L;
    return (String) ((Function) readField(-7702767495708396081L, lookupKey, null)).apply(this.payload);
  }

  @Nullable
  public String getOwner() {
    long lookupKey = 71295186887995L;
    return (String) ((Function) readField(-1852605571590683954L, lookupKey, null)).apply(this.payload);
  }

  @Nullable
  public String getName() {
    long lookupKey = 11596271906891L;
    return (String) ((Function) readField(-920244529327844686L, lookupKey, null)).apply(this.payload);
  }

  public boolean isActive() {
    long lookupKey = 91230470123433L;
    return Boolean.TRUE.equals(((Function) readField(-5991866666796497301L, lookupKey, null)).apply(this.payload));
  }

  public boolean isVisible() {
    long lookupKey = 65187250848381L;
    return Boolean.TRUE.equals(((Function) readField(4688018342631009857L, lookupKey, null)).apply(this.payload));
  }

  @Nullable
  public String getCode() {
    long lookupKey = 132451133789197L;
    return (String) ((Function) readField(-7530294309289514025L, lookupKey, null)).apply(this.payload);
  }

  @Nullable
  public String getDescription() {
    long lookupKey = 70229231352950L;
    return (String) ((Function) readField(4540944184946207919L, lookupKey, null)).apply(this.payload);
  }

  public int getCount() {
    Integer result = countExtractor.apply(this.payload);
    if (result == null) return 0;
    return result;
  }

  @NotNull
  @SuppressWarnings("unchecked")
  public Iterable<String> getItems() {
    long lookupKey = 104283121486169L;
    Iterable<Map<String, JsonElement>> entries = itemsExtractor.apply(this.payload);
    Object values = invoke(-8490760141685663269L, lookupKey, null, ReflectionHelper.args(entries, readField(-8490942722513399012L, lookupKey, null)));
    return (Iterable<String>) invoke(-8490819810728361479L, lookupKey, null, ReflectionHelper.args(values, (Predicate<String>) Objects::nonNull));
  }

  @Nullable
  public LocalDate findDate(String type) {
    long lookupKey = 121205305927476L;
    Function function = (Function) readField(7223907810555701356L, lookupKey, null);
    return (LocalDate) function.apply(findEntry(type));
  }

  @Nullable
  public LocalDate findExpiry(String type) {
    long lookupKey = 140676703686568L;
    Function function = (Function) readField(-8296485599962931752L, lookupKey, null);
    return (LocalDate) function.apply(findEntry(type));
  }

  public boolean hasTrueFlag(String feature) {
    long lookupKey = 114718570511293L;
    Function function = (Function) readField(-519691877221893415L, lookupKey, null);
    return Boolean.TRUE.equals(function.apply(findEntry(feature)));
  }

  public boolean isExpired(String type) {
    long lookupKey = 92224339937122L;
    Map<String, JsonElement> entry = findEntry(type);
    if (entry.isEmpty()) return true;
    LocalDate expiry = (LocalDate) ((Function) readField(-8928709119089126126L, lookupKey, null)).apply(entry);
    if (expiry == null) return false;
    LocalDate reference = LocalDate.now();
    if (expiry.isBefore(reference)) {
      // expired only once the grace period of getCount() days has also passed
      if (expiry.plusDays(1 + getCount()).isBefore(reference)) return true;
    }
    return false;
  }

  public int findInt(String type) {
    long lookupKey = 77650695947592L;
    try {
      String token = findWithFallback(type, decode(-1982171610 + -(char) -30363, -1982171610 + -(char) -14271, (int) lookupKey));
      if (token == null) return -1;
      return Integer.parseInt(token);
    }
    catch (NumberFormatException e) {
      return -1;
    }
  }

  @Nullable
  public Boolean findBoolean(String type) {
    long lookupKey = 53494750801944L;
    Map<String, JsonElement> section = objectExtractor.apply(findEntry(type));
    String token = (String) ((Function) readField(8317495332709029122L, lookupKey, null)).apply(section);
    if (token == null) return null;
    return Boolean.parseBoolean(token);
  }

  @Nullable
  public String findString(String key) {
    long lookupKey = 26574042021266L;
    Map<String, JsonElement> section = objectExtractor.apply(findEntry(key));
    return (String) ((Function) readField(-4690519183139642783L, lookupKey, null)).apply(section);
  }

  @Nullable
  public String findWithFallback(String primaryKey, String fallbackKey) {
    long lookupKey = 78749634609291L;
    Function findField;
    if (decode(-1409264640 - -21765, 1409264640 - 21041, (int) lookupKey).equals(fallbackKey)) {
      findField = (Function) readField(4899186137701247749L, lookupKey, null);
    } else {
      findField = stringField(fallbackKey);
    }
    Map<String, JsonElement> entry = findEntry(primaryKey);
    return (String) findField.apply(objectExtractor.apply(entry));
  }

  @NotNull
  private Map<String, JsonElement> findEntry(String key) {
    long lookupKey = 37368589861366L;
    Iterable<Map<String, JsonElement>> items = itemsExtractor.apply(this.payload);
    for (Map<String, JsonElement> entry : items) {
      if (key.equals(((Function) readField(4793346987909536691L, lookupKey, null)).apply(entry))) return entry;
    }
    return Collections.emptyMap();
  }

  private static String decryptPayload(String encodedData, String encodedSignature, String encodedCertificate, boolean includeFallback) throws Exception {
    long lookupKey = 7716657890782L;
    ByteAccumulator accumulator = new ByteAccumulator();

    CertChainBuilder validator = includeFallback
        ? (CertChainBuilder) readField(482887368856396780L, lookupKey, null)
        : (CertChainBuilder) readField(482947027398825137L, lookupKey, null);

    // the verification key comes from the certificate carried in the message itself
    byte[] cert = (byte[]) invoke(481903769671462900L, lookupKey, null, ReflectionHelper.args(encodedCertificate));
    CipherStream chain = (CipherStream) invoke(508587509927500178L, lookupKey, validator, ReflectionHelper.args(cert, Collections.emptySet(), false));
    Object certificate = invoke(508626524456370567L, lookupKey, chain, ReflectionHelper.noArgs());
    Object verificationKey = invoke(488067642924878468L, lookupKey, certificate, ReflectionHelper.noArgs());
    invoke(481973039126687406L, lookupKey, accumulator, ReflectionHelper.args(verificationKey));

    byte[] dataBytes = (byte[]) invoke(481903769671462900L, lookupKey, null, ReflectionHelper.args(encodedData));
    invoke(482095990839535543L, lookupKey, accumulator, ReflectionHelper.args(dataBytes, 0, dataBytes.length));
    byte[] sigBytes = (byte[]) invoke(481903769671462900L, lookupKey, null, ReflectionHelper.args(encodedSignature));
    boolean valid = (Boolean) invoke(482153138296816408L, lookupKey, accumulator, ReflectionHelper.args(sigBytes));

    if (valid) {
      return new String(dataBytes, StandardCharsets.UTF_8);
    } else {
      throw new ChainBuildException(decode(1398385830 - (char) -16299, 1398385830 - (char) -1619, (int) lookupKey));
    }
  }

  private static Function<Map<String, JsonElement>, Integer> intField(String key) {
    return extractField(key, (Function<JsonElement, Integer>) (JsonElement element) -> {
      if (element instanceof JsonPrimitive) {
        if (((JsonPrimitive) element).isString()) return null;
        try {
          return Integer.parseInt(((JsonPrimitive) element).getContent());
        }
        catch (NumberFormatException e) {
          return null;
        }
      } else {
        return null;
      }
    });
  }

  private static Function<Map<String, JsonElement>, String> stringField(String key) {
    return extractField(key, (Function<JsonElement, String>) (JsonElement element) -> {
      String content;
      if (element instanceof JsonPrimitive) {
        if (!((JsonPrimitive) element).isString()) return null;
        content = ((JsonPrimitive) element).getContent();
      } else {
        content = null;
      }

      return content;
    });
  }

  private static Function<Map<String, JsonElement>, Boolean> booleanField(String key) {
    return extractField(key, (Function<JsonElement, Boolean>) (JsonElement element) -> {
      if (element instanceof JsonPrimitive) {
        if (((JsonPrimitive) element).isString()) return null;
        return Boolean.parseBoolean(((JsonPrimitive) element).getContent());
      } else {
        return null;
      }
    });
  }

  private static Function<Map<String, JsonElement>, LocalDate> dateField(String key) {
    return extractField(key, (Function<JsonElement, LocalDate>) (JsonElement element) -> {
      if (element instanceof JsonPrimitive) {
        if (!((JsonPrimitive) element).isString()) return null;
        return parseDateOrNull(((JsonPrimitive) element).getContent());
      } else {
        return null;
      }
    });
  }

  @Nullable
  public static LocalDate parseDateOrNull(@NotNull String text) {
    try {
      return LocalDate.parse(text);
    }
    catch (DateTimeParseException e) {
      return null;
    }
  }

  @SuppressWarnings("unchecked")
  private static Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> iterableField(String key) {
    return extractField(key, (Function<JsonElement, Iterable<Map<String, JsonElement>>>) (JsonElement element) -> {
      if (!(element instanceof JsonArray)) return Collections.emptyList();
      long lookupKey = 123048699635921L;
      Object objects = invoke(3144343301833259091L, lookupKey, null, ReflectionHelper.args((JsonArray) element, (Function<JsonElement, JsonObject>) (JsonElement item) -> {
        if (item instanceof JsonObject) {
          return (JsonObject) item;
        } else {
          return null;
        }
      }));
      return (Iterable<Map<String, JsonElement>>) invoke(3144283776944595057L, lookupKey, null, ReflectionHelper.args(objects, (Predicate<Map>) Objects::nonNull));
    });
  }

  private static <T> Function<Map<String, JsonElement>, T> extractField(String key, Function<JsonElement, T> extractor) {
    return (Map<String, JsonElement> entry) -> {
      return extractor.apply(entry.get(key));
    };
  }

  // Calls a method that the reflection helper resolves by id, rethrowing the called method's own exception
  private static Object invoke(long id, long lookupKey, Object target, Object[] args) {
    try {
      Method method = ReflectionHelper.resolveMethod(id, lookupKey);
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Reads a field that the reflection helper resolves by id
  private static Object readField(long id, long lookupKey, Object target) {
    try {
      return ReflectionHelper.resolveField(id, lookupKey).get(target);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Exception asException(Exception e) {
    return e;
  }

  // Unpacks the encrypted string table, then builds the codecs and the field extractors
  static {
    try {
      long lookupKey = 44428455085124L;

      String[] strings = new String[24];
      int count = 0;
      String packed = "";
      int packedLength = packed.length();
      char chunkLength = '\u0015';
      int position = -1;
      int mask = 120;
      boolean lastTable = false;
      while (true) {
        if (packedLength == 0) break;
        position++;
        char[] chunk = packed.substring(position, position + chunkLength).toCharArray();
        int index = 0;
        do {
          int step;
          switch (index % 7) {
          case 0:
            step = 99;
            break;
          case 1:
            step = 61;
            break;
          case 2:
            step = 50;
            break;
          case 3:
            step = 76;
            break;
          case 4:
            step = 25;
            break;
          case 5:
            step = 70;
            break;
          default:
            step = 115;
            break;
          }
          chunk[index] = (char) (chunk[index] ^ (mask ^ step));
          index++;
        } while (index < chunk.length);
        strings[count++] = new String(chunk).intern();
        position += chunkLength;
        if (position < packedLength) {
          chunkLength = packed.charAt(position);
          continue;
        }
        if (lastTable) {
          break;
        }
        lastTable = true;
        packed = "";
        packedLength = packed.length();
        chunkLength = '\u000b';
        position = -1;
        mask = 64;
      }
      encryptedStrings = strings;
      decryptedStrings = new String[24];

      primaryCodec = (CertChainBuilder) invoke(-8704610569706169115L, lookupKey, null, ReflectionHelper.noArgs());
      fallbackCodec = (CertChainBuilder) invoke(-8704496130937810844L, lookupKey, null, ReflectionHelper.noArgs());
      titleExtractor = stringField(decode(-1313321400 + -(char) -8064, 1313452470 - (char) -123, (int) lookupKey));
      bodyExtractor = stringField(decode(-1313321400 + -(char) -8065, 1313452470 - (char) -2475, (int) lookupKey));
      urlExtractor = stringField(decode(-1313321400 + -(char) -8062, 1313452470 - (char) -542, (int) lookupKey));
      slugExtractor = stringField(decode(-1313321400 + -(char) -8063, 1313321400 + (char) -1127, (int) lookupKey));
      ownerExtractor = stringField(decode(-1313321400 + -(char) -8060, 1313452470 - (char) -15198, (int) lookupKey));
      activeExtractor = booleanField(decode(-1313321400 + -(char) -8061, 1313321400 + (char) -4516, (int) lookupKey));
      nameExtractor = stringField(decode(-1313321400 + -(char) -8058, -1313321400 + -(char) -6268, (int) lookupKey));
      codeExtractor = stringField(decode(-1313321400 + -(char) -8059, 1313452470 - (char) -15416, (int) lookupKey));
      countExtractor = intField(decode(-1313321400 + -(char) -8056, -1313321400 + -(char) -532, (int) lookupKey));
      enabledExtractor = booleanField(decode(-1313321400 + -(char) -8057, -1313452470 - -(char) -4561, (int) lookupKey));
      itemsExtractor = iterableField(decode(-1313321400 + -(char) -8086, 1313452470 - (char) -9289, (int) lookupKey));
      typeExtractor = stringField(decode(-1313321400 + -(char) -8087, -1313452470 - -(char) -16770, (int) lookupKey));
      dateExtractor = dateField(decode(-1313321400 + -(char) -8084, -1313452470 - -(char) -14327, (int) lookupKey));
      expiryExtractor = dateField(decode(-1313321400 + -(char) -8085, -1313452470 - -(char) -6624, (int) lookupKey));
      visibleExtractor = booleanField(decode(-1313321400 + -(char) -8082, 1313321400 + (char) -10615, (int) lookupKey));
      objectExtractor = extractField(decode(-1313321400 + -(char) -8083, -1313452470 - -(char) -5406, (int) lookupKey),
          (Function<JsonElement, Map<String, JsonElement>>) (JsonElement element) -> {
            if (!(element instanceof JsonObject)) return Collections.emptyMap();
            return (JsonObject) element;
          });
      labelExtractor = stringField(decode(-1313321400 + -(char) -8066, 1313321400 + (char) -5304, (int) lookupKey));
      descriptionExtractor = stringField(decode(-1313321400 + -(char) -8080, 1313452470 - (char) -18141, (int) lookupKey));
      versionExtractor = stringField(decode(-1313321400 + -(char) -8081, -1313452470 - -(char) -19743, (int) lookupKey));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static <T extends Throwable>RuntimeException sneakyThrow(Throwable throwable) throws T {
    @SuppressWarnings("unchecked")T exception = (T) throwable;
    throw exception;
  }

  private static final String[] encryptedStrings;

  private static final String[] decryptedStrings;

  private static String decode(int id, int seed, int key) {
    int index;
    index = (id ^ key ^ 0xffffe98a) & 0xffff;
    if (decryptedStrings[index] == null) {
      if (encryptedStrings[index] == null) return "";
      char cipherArray[] = encryptedStrings[index].toCharArray();
      int keyIndex;
      switch (cipherArray[0] & 0xff) {
      case 0:
        keyIndex = 94;
        break;
      case 1:
        keyIndex = 42;
        break;
      case 2:
        keyIndex = 140;
        break;
      case 3:
        keyIndex = 180;
        break;
      case 4:
        keyIndex = 27;
        break;
      case 5:
        keyIndex = 185;
        break;
      case 6:
        keyIndex = 100;
        break;
      case 7:
        keyIndex = 56;
        break;
      case 8:
        keyIndex = 244;
        break;
      case 9:
        keyIndex = 217;
        break;
      case 10:
        keyIndex = 113;
        break;
      case 11:
        keyIndex = 21;
        break;
      case 12:
        keyIndex = 80;
        break;
      case 13:
        keyIndex = 121;
        break;
      case 14:
        keyIndex = 155;
        break;
      case 15:
        keyIndex = 192;
        break;
      case 16:
        keyIndex = 131;
        break;
      case 17:
        keyIndex = 248;
        break;
      case 18:
        keyIndex = 188;
        break;
      case 19:
        keyIndex = 136;
        break;
      case 20:
        keyIndex = 6;
        break;
      case 21:
        keyIndex = 200;
        break;
      case 22:
        keyIndex = 159;
        break;
      case 23:
        keyIndex = 70;
        break;
      case 24:
        keyIndex = 235;
        break;
      case 25:
        keyIndex = 74;
        break;
      case 26:
        keyIndex = 67;
        break;
      case 27:
        keyIndex = 48;
        break;
      case 28:
        keyIndex = 18;
        break;
      case 29:
        keyIndex = 205;
        break;
      case 30:
        keyIndex = 174;
        break;
      case 31:
        keyIndex = 145;
        break;
      case 32:
        keyIndex = 49;
        break;
      case 33:
        keyIndex = 153;
        break;
      case 34:
        keyIndex = 96;
        break;
      case 35:
        keyIndex = 132;
        break;
      case 36:
        keyIndex = 85;
        break;
      case 37:
        keyIndex = 162;
        break;
      case 38:
        keyIndex = 156;
        break;
      case 39:
        keyIndex = 5;
        break;
      case 40:
        keyIndex = 184;
        break;
      case 41:
        keyIndex = 204;
        break;
      case 42:
        keyIndex = 90;
        break;
      case 43:
        keyIndex = 168;
        break;
      case 44:
        keyIndex = 187;
        break;
      case 45:
        keyIndex = 7;
        break;
      case 46:
        keyIndex = 250;
        break;
      case 47:
        keyIndex = 109;
        break;
      case 48:
        keyIndex = 154;
        break;
      case 49:
        keyIndex = 208;
        break;
      case 50:
        keyIndex = 246;
        break;
      case 51:
        keyIndex = 65;
        break;
      case 52:
        keyIndex = 36;
        break;
      case 53:
        keyIndex = 239;
        break;
      case 54:
        keyIndex = 34;
        break;
      case 55:
        keyIndex = 231;
        break;
      case 56:
        keyIndex = 73;
        break;
      case 57:
        keyIndex = 9;
        break;
      case 58:
        keyIndex = 108;
        break;
      case 59:
        keyIndex = 241;
        break;
      case 60:
        keyIndex = 117;
        break;
      case 61:
        keyIndex = 116;
        break;
      case 62:
        keyIndex = 114;
        break;
      case 63:
        keyIndex = 23;
        break;
      case 64:
        keyIndex = 119;
        break;
      case 65:
        keyIndex = 216;
        break;
      case 66:
        keyIndex = 107;
        break;
      case 67:
        keyIndex = 115;
        break;
      case 68:
        keyIndex = 8;
        break;
      case 69:
        keyIndex = 95;
        break;
      case 70:
        keyIndex = 210;
        break;
      case 71:
        keyIndex = 20;
        break;
      case 72:
        keyIndex = 142;
        break;
      case 73:
        keyIndex = 83;
        break;
      case 74:
        keyIndex = 194;
        break;
      case 75:
        keyIndex = 190;
        break;
      case 76:
        keyIndex = 62;
        break;
      case 77:
        keyIndex = 63;
        break;
      case 78:
        keyIndex = 55;
        break;
      case 79:
        keyIndex = 78;
        break;
      case 80:
        keyIndex = 102;
        break;
      case 81:
        keyIndex = 166;
        break;
      case 82:
        keyIndex = 38;
        break;
      case 83:
        keyIndex = 3;
        break;
      case 84:
        keyIndex = 175;
        break;
      case 85:
        keyIndex = 167;
        break;
      case 86:
        keyIndex = 112;
        break;
      case 87:
        keyIndex = 172;
        break;
      case 88:
        keyIndex = 103;
        break;
      case 89:
        keyIndex = 137;
        break;
      case 90:
        keyIndex = 224;
        break;
      case 91:
        keyIndex = 223;
        break;
      case 92:
        keyIndex = 53;
        break;
      case 93:
        keyIndex = 138;
        break;
      case 94:
        keyIndex = 221;
        break;
      case 95:
        keyIndex = 151;
        break;
      case 96:
        keyIndex = 255;
        break;
      case 97:
        keyIndex = 146;
        break;
      case 98:
        keyIndex = 127;
        break;
      case 99:
        keyIndex = 139;
        break;
      case 100:
        keyIndex = 193;
        break;
      case 101:
        keyIndex = 57;
        break;
      case 102:
        keyIndex = 182;
        break;
      case 103:
        keyIndex = 28;
        break;
      case 104:
        keyIndex = 25;
        break;
      case 105:
        keyIndex = 191;
        break;
      case 106:
        keyIndex = 118;
        break;
      case 107:
        keyIndex = 243;
        break;
      case 108:
        keyIndex = 82;
        break;
      case 109:
        keyIndex = 22;
        break;
      case 110:
        keyIndex = 207;
        break;
      case 111:
        keyIndex = 163;
        break;
      case 112:
        keyIndex = 13;
        break;
      case 113:
        keyIndex = 32;
        break;
      case 114:
        keyIndex = 105;
        break;
      case 115:
        keyIndex = 33;
        break;
      case 116:
        keyIndex = 125;
        break;
      case 117:
        keyIndex = 133;
        break;
      case 118:
        keyIndex = 54;
        break;
      case 119:
        keyIndex = 24;
        break;
      case 120:
        keyIndex = 17;
        break;
      case 121:
        keyIndex = 249;
        break;
      case 122:
        keyIndex = 141;
        break;
      case 123:
        keyIndex = 251;
        break;
      case 124:
        keyIndex = 228;
        break;
      case 125:
        keyIndex = 189;
        break;
      case 126:
        keyIndex = 254;
        break;
      case 127:
        keyIndex = 40;
        break;
      case 128:
        keyIndex = 75;
        break;
      case 129:
        keyIndex = 134;
        break;
      case 130:
        keyIndex = 51;
        break;
      case 131:
        keyIndex = 101;
        break;
      case 132:
        keyIndex = 86;
        break;
      case 133:
        keyIndex = 196;
        break;
      case 134:
        keyIndex = 59;
        break;
      case 135:
        keyIndex = 195;
        break;
      case 136:
        keyIndex = 219;
        break;
      case 137:
        keyIndex = 214;
        break;
      case 138:
        keyIndex = 60;
        break;
      case 139:
        keyIndex = 179;
        break;
      case 140:
        keyIndex = 209;
        break;
      case 141:
        keyIndex = 29;
        break;
      case 142:
        keyIndex = 97;
        break;
      case 143:
        keyIndex = 2;
        break;
      case 144:
        keyIndex = 44;
        break;
      case 145:
        keyIndex = 215;
        break;
      case 146:
        keyIndex = 198;
        break;
      case 147:
        keyIndex = 157;
        break;
      case 148:
        keyIndex = 89;
        break;
      case 149:
        keyIndex = 76;
        break;
      case 150:
        keyIndex = 64;
        break;
      case 151:
        keyIndex = 71;
        break;
      case 152:
        keyIndex = 229;
        break;
      case 153:
        keyIndex = 61;
        break;
      case 154:
        keyIndex = 99;
        break;
      case 155:
        keyIndex = 43;
        break;
      case 156:
        keyIndex = 183;
        break;
      case 157:
        keyIndex = 12;
        break;
      case 158:
        keyIndex = 212;
        break;
      case 159:
        keyIndex = 213;
        break;
      case 160:
        keyIndex = 52;
        break;
      case 161:
        keyIndex = 19;
        break;
      case 162:
        keyIndex = 230;
        break;
      case 163:
        keyIndex = 203;
        break;
      case 164:
        keyIndex = 72;
        break;
      case 165:
        keyIndex = 236;
        break;
      case 166:
        keyIndex = 253;
        break;
      case 167:
        keyIndex = 211;
        break;
      case 168:
        keyIndex = 16;
        break;
      case 169:
        keyIndex = 4;
        break;
      case 170:
        keyIndex = 165;
        break;
      case 171:
        keyIndex = 126;
        break;
      case 172:
        keyIndex = 178;
        break;
      case 173:
        keyIndex = 11;
        break;
      case 174:
        keyIndex = 45;
        break;
      case 175:
        keyIndex = 150;
        break;
      case 176:
        keyIndex = 158;
        break;
      case 177:
        keyIndex = 199;
        break;
      case 178:
        keyIndex = 92;
        break;
      case 179:
        keyIndex = 66;
        break;
      case 180:
        keyIndex = 47;
        break;
      case 181:
        keyIndex = 122;
        break;
      case 182:
        keyIndex = 50;
        break;
      case 183:
        keyIndex = 202;
        break;
      case 184:
        keyIndex = 201;
        break;
      case 185:
        keyIndex = 206;
        break;
      case 186:
        keyIndex = 181;
        break;
      case 187:
        keyIndex = 35;
        break;
      case 188:
        keyIndex = 227;
        break;
      case 189:
        keyIndex = 124;
        break;
      case 190:
        keyIndex = 1;
        break;
      case 191:
        keyIndex = 161;
        break;
      case 192:
        keyIndex = 147;
        break;
      case 193:
        keyIndex = 91;
        break;
      case 194:
        keyIndex = 79;
        break;
      case 195:
        keyIndex = 148;
        break;
      case 196:
        keyIndex = 15;
        break;
      case 197:
        keyIndex = 37;
        break;
      case 198:
        keyIndex = 226;
        break;
      case 199:
        keyIndex = 164;
        break;
      case 200:
        keyIndex = 68;
        break;
      case 201:
        keyIndex = 176;
        break;
      case 202:
        keyIndex = 186;
        break;
      case 203:
        keyIndex = 14;
        break;
      case 204:
        keyIndex = 177;
        break;
      case 205:
        keyIndex = 106;
        break;
      case 206:
        keyIndex = 149;
        break;
      case 207:
        keyIndex = 87;
        break;
      case 208:
        keyIndex = 152;
        break;
      case 209:
        keyIndex = 218;
        break;
      case 210:
        keyIndex = 0;
        break;
      case 211:
        keyIndex = 88;
        break;
      case 212:
        keyIndex = 46;
        break;
      case 213:
        keyIndex = 222;
        break;
      case 214:
        keyIndex = 39;
        break;
      case 215:
        keyIndex = 110;
        break;
      case 216:
        keyIndex = 84;
        break;
      case 217:
        keyIndex = 173;
        break;
      case 218:
        keyIndex = 245;
        break;
      case 219:
        keyIndex = 31;
        break;
      case 220:
        keyIndex = 26;
        break;
      case 221:
        keyIndex = 220;
        break;
      case 222:
        keyIndex = 30;
        break;
      case 223:
        keyIndex = 233;
        break;
      case 224:
        keyIndex = 234;
        break;
      case 225:
        keyIndex = 143;
        break;
      case 226:
        keyIndex = 160;
        break;
      case 227:
        keyIndex = 69;
        break;
      case 228:
        keyIndex = 240;
        break;
      case 229:
        keyIndex = 104;
        break;
      case 230:
        keyIndex = 171;
        break;
      case 231:
        keyIndex = 41;
        break;
      case 232:
        keyIndex = 98;
        break;
      case 233:
        keyIndex = 252;
        break;
      case 234:
        keyIndex = 242;
        break;
      case 235:
        keyIndex = 123;
        break;
      case 236:
        keyIndex = 170;
        break;
      case 237:
        keyIndex = 10;
        break;
      case 238:
        keyIndex = 81;
        break;
      case 239:
        keyIndex = 144;
        break;
      case 240:
        keyIndex = 77;
        break;
      case 241:
        keyIndex = 58;
        break;
      case 242:
        keyIndex = 197;
        break;
      case 243:
        keyIndex = 130;
        break;
      case 244:
        keyIndex = 128;
        break;
      case 245:
        keyIndex = 225;
        break;
      case 246:
        keyIndex = 232;
        break;
      case 247:
        keyIndex = 238;
        break;
      case 248:
        keyIndex = 120;
        break;
      case 249:
        keyIndex = 135;
        break;
      case 250:
        keyIndex = 169;
        break;
      case 251:
        keyIndex = 93;
        break;
      case 252:
        keyIndex = 111;
        break;
      case 253:
        keyIndex = 237;
        break;
      case 254:
        keyIndex = 129;
        break;
      default:
        keyIndex = 247;
        break;
      }
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - keyIndex;
      if (evenKey < 0) evenKey += 256;
      int oddKey = ((mixed & 0xffff) >>> 8) - keyIndex;
      if (oddKey < 0) oddKey += 256;
      for (int position = 0; position < cipherArray.length; position++) {
        if (position % 2 == 0) {
          cipherArray[position] = (char) (cipherArray[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ cipherArray[position]) & 0xff;
        } else {
          cipherArray[position] = (char) (cipherArray[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ cipherArray[position]) & 0xff;
        }
      }

      decryptedStrings[index] = new String(cipherArray).intern();
    }
    return decryptedStrings[index];
  }
}
