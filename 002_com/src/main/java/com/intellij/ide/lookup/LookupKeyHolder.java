package com.intellij.ide.lookup;

import com.intellij.ide.session.impl.KeyedService;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

final class LookupKeyHolder implements KeyedService {
  private static final String KEY;

  static KeyedService getInstance(long j) {
    try {
      return (KeyedService) ReflectionHelper.resolveField(1509421085348418776L, j).get(null);
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  @Override // com.intellij.ide.session.impl.KeyedService
  public String getKey(long j) {
    return KEY;
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    char[] chars = "".toCharArray();
    int length = chars.length;
    int n = 0;
    // a string of at most one character is decoded before the length check
    boolean decodeFirst = length == 1;
    while (true) {
      if (!decodeFirst && length <= n) {
        KEY = new String(chars).intern();
        break;
      }
      decodeFirst = false;
      char c = chars[n];
      int mask;
      switch (n % 7) {
        case 0:
          mask = 96;
          break;
        case 1:
          mask = 83;
          break;
        case 2:
          mask = 40;
          break;
        case 3:
          mask = 60;
          break;
        case 4:
          mask = 102;
          break;
        case 5:
          mask = 84;
          break;
        default:
          mask = 62;
          break;
      }
      chars[n] = (char) (c ^ (100 ^ mask));
      n++;
    }
  }
}
