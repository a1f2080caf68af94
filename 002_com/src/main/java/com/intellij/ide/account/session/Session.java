package com.intellij.ide.account.session;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtilRt;
import com.intellij.util.EnvironmentUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.ls.responses.EncodedAsset;
import com.intellij.ide.account.AssetFormatException;
import com.intellij.ide.session.Project2;
import com.intellij.rpc.proxy.Target;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.StringTokenizer;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Session implements State {
  private static final Logger logger;

  private final @NotNull Project2 source;
  private final Date startDate;
  private final Date endDate;
  private final String label;
  private final String path;
  private final String key;

  public Session(@NotNull Project2 source, long salt, Date startDate, @Nullable Date endDate,
                 @Nullable @NonNls String label, @NonNls String path, @NonNls String key) {
    if (source == null) throwError(0);
    this.source = source;
    this.path = path;
    this.key = key;
    this.startDate = startDate;
    this.endDate = endDate;
    this.label = label;

  }

  @Override
  public boolean exists(int seedHigh, char seedMid, short seedLow) {
    try {
      long seed = ((long) seedHigh << 32) | ((long) seedMid << 48) >>> 32 | ((long) seedLow << 48) >>> 48;
      String pathname = (String) ReflectionHelper.field(-4588099165960881874L, seed).get(this);
      File file = new File(pathname);
      return file.exists();
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  public boolean deleteFile(long seed) {
    try {
      String pathname = (String) ReflectionHelper.field(1081987137045493374L, seed).get(this);
      File file = new File(pathname);
      return FileUtil.delete(file);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }


  @Override
  public void save(Target target, long seed) throws StorageException {
    try {
      long nameSeed = seed ^ 0x224025320852L;
      long writeSeed = seed ^ 0x5ddd2d1ffeeaL;
      long serializeSeed = seed ^ 0xd823da438e4L;
      long ownedSeed = seed ^ 0x5ad20dfcc1eaL;

      String marker = ProductInfo.marker();
      try {
        try (OutputStream os =
               new BufferedOutputStream(
                 new FileOutputStream((String) ReflectionHelper.field(3200017864754746645L, seed).get(this))
               )) {
          os.write(0xFF);
          os.write(0xFF);

          boolean matches = target instanceof Record;
          if (marker == null) {
            if (matches) { //record
              Record record = (Record) target;
              Object[] arguments = ReflectionHelper.args(nameSeed);
              Method method = ReflectionHelper.method(3362148851261945375L, seed);
              String name;
              try {
                name = (String) method.invoke(record, arguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] writeArguments = ReflectionHelper.args(os, writeSeed,
                                                              decode(-2026997550 - -23540, -2026997550 - -21678, (int) seed) + name);
              Method writeMethod = ReflectionHelper.method(3201873069005989726L, seed);
              try {
                writeMethod.invoke(null, writeArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              return;
            }
            matches = target instanceof LicensedResponse;
          }
          if (seed >= 0L && marker == null) {
            if (matches) { //entry
              Object[] headerArguments = ReflectionHelper.args(os, writeSeed,
                                                               decode(-2026997550 - -23541, 2026997550 - 14965, (int) seed));
              Method headerMethod = ReflectionHelper.method(3201873069005989726L, seed);
              try {
                headerMethod.invoke(null, headerArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] encoderArguments = ReflectionHelper.noArgs();
              Method encoderMethod = ReflectionHelper.method(3202638798551918460L, seed);
              Object encoder;
              try {
                encoder = encoderMethod.invoke(null, encoderArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] serializeArguments = ReflectionHelper.args((LicensedResponse) target, serializeSeed);
              Method serializeMethod = ReflectionHelper.method(3201841347328503389L, seed);
              byte[] bytes;
              try {
                bytes = (byte[]) serializeMethod.invoke(null, serializeArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] encodeArguments = ReflectionHelper.args(bytes);
              Method encodeMethod = ReflectionHelper.method(3200022031123391784L, seed);
              Object encoded;
              try {
                encoded = encodeMethod.invoke(encoder, encodeArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] writeArguments = ReflectionHelper.args(os, writeSeed, encoded);
              Method writeMethod = ReflectionHelper.method(3201873069005989726L, seed);
              try {
                writeMethod.invoke(null, writeArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              return;
            }
            matches = target instanceof Owned;
          }

          if (matches) { // owned
            Object[] headerArguments = ReflectionHelper.args(os, writeSeed,
                                                             decode(-2026997550 - -23538, 2026997550 - (char)-32134, (int) seed));
            Method headerMethod = ReflectionHelper.method(3201873069005989726L, seed);
            try {
              headerMethod.invoke(null, headerArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] ownedArguments = ReflectionHelper.args(ownedSeed);
            Method ownedMethod = ReflectionHelper.method(3277663589027090331L, seed);
            Object owned;
            try {
              owned = ownedMethod.invoke(target, ownedArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] writeArguments = ReflectionHelper.args(os, writeSeed, owned);
            Method writeMethod = ReflectionHelper.method(3201873069005989726L, seed);
            try {
              writeMethod.invoke(null, writeArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        return;
      } catch (Throwable e) {
        Logger log = (Logger) ReflectionHelper.field(3200598785636069385L, seed).get(null);
        String message = e.getMessage();

        log.info(decode(-2026997550 - -23539, 2026997550 - 32198, (int) seed) + message);
        throw new SaveFailedException(this, e);
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }

  }

  private static byte[] serialize(LicensedResponse response, long seed) throws IOException {
    try {
      long firstSeed = seed ^ 0x534e9f4ecf3eL;
      int firstHigh = (int) (firstSeed >>> 32);
      int firstMid = (int) (firstSeed << 32  >>> 48);
      int firstLow = (int) (firstSeed << 48  >>> 48);
      long secondSeed = seed ^ 0x2702e28dffddL;
      int secondHigh = (int) (secondSeed >>> 32);
      int secondMid = (int) (secondSeed << 32  >>> 48);
      int secondLow = (int) (secondSeed << 48  >>> 48);
      long assetSeed = seed ^ 0x4e5e00b9b092L;
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      String marker = ProductInfo.marker();
      try ( DataOutputStream dos = new DataOutputStream(stream) ) {
        Object[] firstArguments = ReflectionHelper.args(firstHigh, (char) firstMid, (short) firstLow);
        Method firstMethod = ReflectionHelper.method(1617021162905206487L, seed);
        String first;
        try {
          first = (String) firstMethod.invoke(response, firstArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        dos.writeUTF(first);
        Object[] secondArguments = ReflectionHelper.args(secondHigh, (char) secondMid, (short) secondLow);
        Method secondMethod = ReflectionHelper.method(1616940893293063261L, seed);
        String second;
        try {
          second = (String) secondMethod.invoke(response, secondArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (marker == null) second = second != null ? second : "";
        dos.writeUTF(second);
        Object[] assetArguments = ReflectionHelper.args(assetSeed);
        Method assetMethod = ReflectionHelper.method(1616589098901409779L, seed);
        Object asset;
        try {
          asset = assetMethod.invoke(response, assetArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] textArguments = ReflectionHelper.noArgs();
        Method textMethod = ReflectionHelper.method(1480552266139943506L, seed);
        String assetText;
        try {
          assetText = (String) textMethod.invoke(asset, textArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (marker == null) assetText = assetText != null ? assetText : "";
        dos.writeUTF(assetText);
      }
      return stream.toByteArray();
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }


  private @Nullable Target parseEntry(String text, long seed) {
    try {
      long responseSeed = seed ^ 0x7661e91b0efcL;
      int responseHigh = (int) (responseSeed >>> 32);
      int responseMid = (int) (responseSeed << 32  >>> 48);
      int responseLow = (int) (responseSeed << 48  >>> 48);
      long entrySeed = seed ^ 0x63a9d4bb2e19L;
      int entryHigh = (int) (entrySeed >>> 32);
      int entryMid = (int) (entrySeed << 32  >>> 48);
      int entryLow = (int) (entrySeed << 48  >>> 48);
      String marker = ProductInfo.marker();

      boolean matches = text.startsWith(decode(-823381740 - -21748, 823381740 - (char)-28359, (int) seed));
      if (marker == null) {
        if (matches) {
          Object[] arguments = ReflectionHelper.args(responseHigh,
                                                     text.substring(decode(-823381740 - -21748, 823381740 - (char)-28359, (int) seed).length()),
                                                     ReflectionHelper.field(9125427799317543582L, seed).get(this), (char) responseMid,
                                                     (short) responseLow, ReflectionHelper.field(9125513542894511447L, seed).get(this));
          Method method = ReflectionHelper.method(9125583300047924327L, seed);
          try {
            return (LicensedResponse) method.invoke(this, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        matches = text.startsWith(decode(-823381740 - -21749, 823381740 - 23160, (int) seed));
      }
      if (matches) {
        Object[] arguments = ReflectionHelper.args(entryHigh,
                                                   text.substring(decode(-823381740 - -21749, 823381740 - 23160, (int) seed).length()),
                                                   ReflectionHelper.field(9125427799317543582L, seed).get(this), (char) entryMid,
                                                   ReflectionHelper.field(9125513542894511447L, seed).get(this), (short) entryLow);
        Method method = ReflectionHelper.method(9125663235272261779L, seed);
        try {
          return (Entry) method.invoke(this, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return null;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  // Writes every char as two bytes, low byte first.
  private static void writeChars(OutputStream os, long seed, String s) throws IOException {
    String marker = ProductInfo.marker();
    int i = 0;
    while (i < s.length()) {
      char c = s.charAt(i);
      os.write((byte) (c & 0xFF)); //low
      os.write((byte) ((c >> 8) & 0xFF)); //high
      i++;
      if (marker != null) break;
    }
  }

  @Override
  public @Nullable Target load(int seedHigh, char seedMid, short seedLow) {
    try {
      long seed = ((long) seedHigh << 32) | ((long) seedMid << 48) >>> 32 | ((long) seedLow << 48) >>> 48;
      long readSeed = seed ^ 0x392da780a0e4L;
      long parseSeed = seed ^ 0x2ad5019a170eL;
      try {
        Object[] arguments = ReflectionHelper.args(readSeed);
        Method method = ReflectionHelper.method(7614851868267670553L, seed);
        Object text;
        try {
          text = method.invoke(this, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] parseArguments = ReflectionHelper.args(text, parseSeed);
        Method parseMethod = ReflectionHelper.method(7614448532730035531L, seed);
        try {
          return (Target) parseMethod.invoke(this, parseArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (FileNotFoundException e) {
        // ignore
      } catch (Throwable e) {
        ((Logger) ReflectionHelper.field(7615197485576369613L, seed).get(null)).info(e.getMessage());
      }
      return null;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }


  @Override
  public @Nullable Record loadRecord(long seed) {
    try {
      long readSeed = seed ^ 0x580f79e0cc5bL;
      long parseSeed = seed ^ 0x35b629a1f389L;
      long normalizeSeed = seed ^ 0x7e8aca225863L;
      long keySeed = seed ^ 0x4632d323d80eL;

      String marker = ProductInfo.marker();
      try {
        Object[] arguments = ReflectionHelper.args(readSeed);
        Method method = ReflectionHelper.method(365357058350907558L, seed);
        Object text;
        try {
          text = method.invoke(this, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] parseArguments = ReflectionHelper.args(text, parseSeed);
        Method parseMethod = ReflectionHelper.method(365602060435944579L, seed);
        try {
          return (Record) parseMethod.invoke(null, parseArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IOException e) {
        // the file could not be read: fall back to the key field, then to the environment, then to a lookup
        Object[] arguments = ReflectionHelper.args(ReflectionHelper.field(365559477343619047L, seed).get(this), normalizeSeed);
        Method method = ReflectionHelper.method(365768308942224871L, seed);
        String licenseKey;
        try {
          licenseKey = (String) method.invoke(null, arguments);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        Object value = licenseKey;
        boolean parse = true;
        if (marker == null && value == null) {
          Object[] envArguments = ReflectionHelper.args(EnvironmentUtil.getValue(decode(286781160 - (char)-3795, 286650090 + (char)-8053, (int) seed)),
                                                        normalizeSeed);
          Method envMethod = ReflectionHelper.method(365768308942224871L, seed);
          try {
            licenseKey = (String) envMethod.invoke(null, envArguments);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          value = licenseKey;
          if (seed < 0L) {
            parse = false;
          } else if (value == null) {
            Object[] lookupArguments = ReflectionHelper.args(decode(286781160 - (char)-3794, -286650090 + -(char)-16354, (int) seed), null);
            Method lookupMethod = ReflectionHelper.method(541346980066660281L, seed);
            Object found;
            try {
              found = lookupMethod.invoke(null, lookupArguments);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object[] normalizeArguments = ReflectionHelper.args(found, normalizeSeed);
            Method normalizeMethod = ReflectionHelper.method(365768308942224871L, seed);
            try {
              licenseKey = (String) normalizeMethod.invoke(null, normalizeArguments);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            value = licenseKey;
          }
        }
        if (parse) {
          Object[] keyArguments = ReflectionHelper.args(value, keySeed);
          Method keyMethod = ReflectionHelper.method(365640395229349732L, seed);
          try {
            value = keyMethod.invoke(null, keyArguments);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        }
        return (Record) value;
      } catch (Throwable e) {
        // ignore
        return null;
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private static String normalizeKey(String value, long seed) {
    try {
      String marker = ProductInfo.marker();
      String trimmed = value;
      if (marker == null) {
        if (trimmed == null) return null;
        trimmed = value.strip();
      }
      String prefix = marker;
      if (seed >= 0L) {
        if (prefix != null) return trimmed;
        prefix = decode(-617339700 - -(char)-32502, 617339700 - 31790, (int) seed);
      }
      if (StringUtilRt.startsWithIgnoreCase(trimmed, prefix)) return trimmed;
      if (marker != null) return trimmed;
      if (StringUtilRt.startsWithIgnoreCase(trimmed,
                                            decode(-617339700 - -(char)-32501, 617339700 - (char)-12607, (int) seed)))
        return trimmed;
      return null;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private static @Nullable Record parseRecord(String text, long seed) {
    try {
      long parseSeed = seed ^ 0x7384fa822b87L;
      String marker = ProductInfo.marker();
      StringTokenizer tokenizer = new StringTokenizer(text, decode(951568200 - (char)-18166, 951568200 - 24925, (int) seed));
      if (marker == null) {
        Object[] arguments = ReflectionHelper.noArgs();
        Method method = ReflectionHelper.method(-675684309060151508L, seed);
        boolean hasMore;
        try {
          hasMore = (Boolean) method.invoke(tokenizer, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasMore) return null;
      }
      Object[] arguments = ReflectionHelper.noArgs();
      Method method = ReflectionHelper.method(-675753775570595693L, seed);
      String token;
      try {
        token = (String) method.invoke(tokenizer, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String prefix = marker;
      if (seed > 0L) {
        if (marker == null && token == null) return null;
        prefix = decode(951568200 - (char)-18167, 951568200 - 20139, (int) seed);
      }
      if (marker == null) {
        if (!token.startsWith(prefix)) return null;
        prefix = decode(951568200 - (char)-18167, 951568200 - 20139, (int) seed);
      }
      Object[] parseArguments = ReflectionHelper.args(token.substring(prefix.length()), parseSeed);
      Method parseMethod = ReflectionHelper.method(-677174133115833107L, seed);
      try {
        return (Record) parseMethod.invoke(null, parseArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private String readText(long seed) throws IOException {
    try {
      String marker = ProductInfo.marker();
      try (InputStream is = new BufferedInputStream(new FileInputStream((String) ReflectionHelper.field(-3941328803503255019L, seed).get(this)))) {
        is.read();
        is.read();
        StringBuilder readString = new StringBuilder();
        while (true) {
          int i = is.read();
          if (i == -1) break;
          int j = is.read();
          if (seed > 0L) {
            if (marker != null || j == -1) break;
            readString.append((char) ((j << 8) + i));
          }
          if (marker != null) break;
        }
        return readString.toString();
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private Entry createVersion(int seedHigh,
                              String text,
                              Date firstDate,
                              char seedMid,
                              Date secondDate,
                              short seedLow) {
    try {
      long seed = ((long) seedHigh << 32) | ((long) seedMid << 48) >>> 32 | ((long) seedLow << 48) >>> 48;
      long ownerSeed = seed ^ 0x42093482eb6fL;
      long entrySeed = seed ^ 0x3c30a75f5d4bL;
      int entryHigh = (int) (entrySeed >>> 32);
      int entryMid = (int) (entrySeed << 32  >>> 48);
      int entryLow = (int) (entrySeed << 48  >>> 48);
      long detailSeed = seed ^ 0x115f7a979ea9L;
      String marker = ProductInfo.marker();
      try {
        char entryKeyMid = (char) entryMid;
        short entryKeyLow = (short) entryLow;
        Object owner = ReflectionHelper.field(5816863275207516977L, seed).get(this);
        Object[] arguments = ReflectionHelper.args(ownerSeed);
        Method method = ReflectionHelper.method(5979929240834478069L, seed);
        String licenseKey;
        try {
          licenseKey = (String) method.invoke(owner, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return new Entry(entryHigh, entryKeyMid, entryKeyLow, text, licenseKey, firstDate, secondDate);
      } catch (AssetFormatException e) {
        Object[] arguments = ReflectionHelper.args(detailSeed);
        Method method = ReflectionHelper.method(5922745670907056858L, seed);
        String detail;
        try {
          detail = (String) method.invoke(e, arguments);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        StringBuilder sb =
          new StringBuilder(e.getMessage());
        Object logTarget = marker;
        if (seedLow > 0) {
          if (logTarget != null) return null;
          logTarget = detail;
        }
        if (seedHigh > 0) {
          if (logTarget != null) {
            sb.append(decode(441968040 - 15759, -441968040 - -1731, (int) seed)).append(detail);
          }
          logTarget = ReflectionHelper.field(5816914283872324826L, seed).get(null);
        }
        ((Logger) logTarget).info(sb.toString());
        return null;
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private LicensedResponse readEntry(int seedHigh, String text, Date firstDate, char seedMid, short seedLow, Date secondDate) {
    try {
      long seed = ((long) seedHigh << 32) | ((long) seedMid << 48) >>> 32 | ((long) seedLow << 48) >>> 48;
      long createSeed = seed ^ 0x2759737366edL;
      long detailSeed = seed ^ 0x4974737be4cL;
      String marker = ProductInfo.marker();

      try {
        Object[] arguments = ReflectionHelper.noArgs();
        Method method = ReflectionHelper.method(8188306420458359336L, seed);
        Object decoder;
        try {
          decoder = method.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] decodeArguments = ReflectionHelper.args(text);
        Method decodeMethod = ReflectionHelper.method(8097290248299357691L, seed);
        byte[] bytes;
        try {
          bytes = (byte[]) decodeMethod.invoke(decoder, decodeArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        LicensedResponse response;
        try ( DataInputStream stream = new DataInputStream(new ByteArrayInputStream(bytes)) ) {
          String currentVersion = stream.readUTF();
          String backReleaseDate = stream.readUTF();
          String licenseKeysJoin = stream.readUTF();

          Object[] createArguments = ReflectionHelper.args(
            backReleaseDate,
            currentVersion,
            ReflectionHelper.field(8096543714117305300L, seed).get(this),
            firstDate,
            secondDate,
            new EncodedAsset(licenseKeysJoin),
            createSeed);
          Method createMethod = ReflectionHelper.method(8201967624178740277L, seed);
          try {
            response = (LicensedResponse) createMethod.invoke(null, createArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return response;
      } catch (AssetFormatException e) {
        Object[] arguments = ReflectionHelper.args(detailSeed);
        Method method = ReflectionHelper.method(8274453949676122687L, seed);
        String detail;
        try {
          detail = (String) method.invoke(e, arguments);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        StringBuilder sb = new StringBuilder(e.getMessage());
        Object logTarget = marker;
        if (seedMid > '\0') {
          if (logTarget != null) return null;
          logTarget = detail;
        }
        if (seedHigh > 0) {
          if (logTarget != null) {
            sb.append(decode(670554120 - 20235, 670554120 + 6820, (int) seed)).append(detail);
          }
          logTarget = ReflectionHelper.field(8096558921025268799L, seed).get(null);
        }
        ((Logger) logTarget).info(sb.toString());
      } catch (Throwable e) {
        ((Logger) ReflectionHelper.field(8096558921025268799L, seed).get(null)).info(decode(670554120 - 20234, 670554120 + 3703, (int) seed));
      }
      return null;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private static void throwError(int index) {
    long seed = 123849440282562L;

    throw new java.lang.IllegalArgumentException(String.format(decode(236712420 - (char)-19051, 236712420 - (char)-10858, (int) seed),
                                                               decode(236712420 - (char)-19050, 236712420 - (char)-22600, (int) seed),
                                                               decode(236712420 - (char)-19049, 236712420 - (char)-15520, (int) seed),
                                                               decode(236712420 - (char)-19048, 236712420 - (char)-20991, (int) seed)));

  }

  // Decodes an entry of the string table once and caches the result.
  private static String decode(int id, int mask, int seed) {
    int index = (id ^ seed ^ 0xFFFFFB9D) & 0xFFFF;
    if (index >= encodedStrings.length || encodedStrings[index] == null) return "";
    if (decodedStrings[index] != null) return decodedStrings[index];
    char[] chars = encodedStrings[index].toCharArray();
    final int offset;
    switch (chars[0] & 0xFF) {
      case 0: offset = 1; break;
      case 1: offset = 77; break;
      case 2: offset = 16; break;
      case 3: offset = 177; break;
      case 4: offset = 2; break;
      case 5: offset = 81; break;
      case 6: offset = 250; break;
      case 7: offset = 79; break;
      case 8: offset = 217; break;
      case 9: offset = 187; break;
      case 10: offset = 124; break;
      case 11: offset = 55; break;
      case 12: offset = 245; break;
      case 13: offset = 7; break;
      case 14: offset = 135; break;
      case 15: offset = 9; break;
      case 16: offset = 216; break;
      case 17: offset = 47; break;
      case 18: offset = 173; break;
      case 19: offset = 64; break;
      case 20: offset = 213; break;
      case 21: offset = 94; break;
      case 22: offset = 242; break;
      case 23: offset = 175; break;
      case 24: offset = 231; break;
      case 25: offset = 233; break;
      case 26: offset = 192; break;
      case 27: offset = 102; break;
      case 28: offset = 172; break;
      case 29: offset = 167; break;
      case 30: offset = 17; break;
      case 31: offset = 97; break;
      case 32: offset = 24; break;
      case 33: offset = 236; break;
      case 34: offset = 57; break;
      case 35: offset = 200; break;
      case 36: offset = 117; break;
      case 37: offset = 118; break;
      case 38: offset = 251; break;
      case 39: offset = 174; break;
      case 40: offset = 20; break;
      case 41: offset = 68; break;
      case 42: offset = 75; break;
      case 43: offset = 240; break;
      case 44: offset = 114; break;
      case 45: offset = 205; break;
      case 46: offset = 234; break;
      case 47: offset = 104; break;
      case 48: offset = 39; break;
      case 49: offset = 157; break;
      case 50: offset = 248; break;
      case 51: offset = 171; break;
      case 52: offset = 90; break;
      case 53: offset = 211; break;
      case 54: offset = 151; break;
      case 55: offset = 228; break;
      case 56: offset = 166; break;
      case 57: offset = 111; break;
      case 58: offset = 219; break;
      case 59: offset = 113; break;
      case 60: offset = 37; break;
      case 61: offset = 110; break;
      case 62: offset = 80; break;
      case 63: offset = 83; break;
      case 64: offset = 26; break;
      case 65: offset = 150; break;
      case 66: offset = 44; break;
      case 67: offset = 12; break;
      case 68: offset = 40; break;
      case 69: offset = 25; break;
      case 70: offset = 223; break;
      case 71: offset = 160; break;
      case 72: offset = 183; break;
      case 73: offset = 203; break;
      case 74: offset = 101; break;
      case 75: offset = 238; break;
      case 76: offset = 140; break;
      case 77: offset = 73; break;
      case 78: offset = 49; break;
      case 79: offset = 0; break;
      case 80: offset = 103; break;
      case 81: offset = 70; break;
      case 82: offset = 92; break;
      case 83: offset = 108; break;
      case 84: offset = 193; break;
      case 85: offset = 5; break;
      case 86: offset = 8; break;
      case 87: offset = 85; break;
      case 88: offset = 127; break;
      case 89: offset = 196; break;
      case 90: offset = 76; break;
      case 91: offset = 34; break;
      case 92: offset = 121; break;
      case 93: offset = 100; break;
      case 94: offset = 138; break;
      case 95: offset = 65; break;
      case 96: offset = 14; break;
      case 97: offset = 41; break;
      case 98: offset = 195; break;
      case 99: offset = 15; break;
      case 100: offset = 109; break;
      case 101: offset = 115; break;
      case 102: offset = 69; break;
      case 103: offset = 208; break;
      case 104: offset = 230; break;
      case 105: offset = 199; break;
      case 106: offset = 62; break;
      case 107: offset = 143; break;
      case 108: offset = 11; break;
      case 109: offset = 154; break;
      case 110: offset = 221; break;
      case 111: offset = 66; break;
      case 112: offset = 249; break;
      case 113: offset = 227; break;
      case 114: offset = 58; break;
      case 115: offset = 27; break;
      case 116: offset = 60; break;
      case 117: offset = 212; break;
      case 118: offset = 33; break;
      case 119: offset = 36; break;
      case 120: offset = 163; break;
      case 121: offset = 246; break;
      case 122: offset = 235; break;
      case 123: offset = 128; break;
      case 124: offset = 222; break;
      case 125: offset = 56; break;
      case 126: offset = 112; break;
      case 127: offset = 78; break;
      case 128: offset = 137; break;
      case 129: offset = 136; break;
      case 130: offset = 178; break;
      case 131: offset = 180; break;
      case 132: offset = 147; break;
      case 133: offset = 53; break;
      case 134: offset = 96; break;
      case 135: offset = 194; break;
      case 136: offset = 98; break;
      case 137: offset = 190; break;
      case 138: offset = 28; break;
      case 139: offset = 176; break;
      case 140: offset = 88; break;
      case 141: offset = 210; break;
      case 142: offset = 93; break;
      case 143: offset = 10; break;
      case 144: offset = 38; break;
      case 145: offset = 218; break;
      case 146: offset = 74; break;
      case 147: offset = 146; break;
      case 148: offset = 130; break;
      case 149: offset = 145; break;
      case 150: offset = 201; break;
      case 151: offset = 35; break;
      case 152: offset = 133; break;
      case 153: offset = 243; break;
      case 154: offset = 54; break;
      case 155: offset = 241; break;
      case 156: offset = 255; break;
      case 157: offset = 3; break;
      case 158: offset = 239; break;
      case 159: offset = 52; break;
      case 160: offset = 72; break;
      case 161: offset = 149; break;
      case 162: offset = 84; break;
      case 163: offset = 189; break;
      case 164: offset = 4; break;
      case 165: offset = 220; break;
      case 166: offset = 156; break;
      case 167: offset = 152; break;
      case 168: offset = 170; break;
      case 169: offset = 123; break;
      case 170: offset = 42; break;
      case 171: offset = 181; break;
      case 172: offset = 225; break;
      case 173: offset = 191; break;
      case 174: offset = 126; break;
      case 175: offset = 148; break;
      case 176: offset = 32; break;
      case 177: offset = 186; break;
      case 178: offset = 107; break;
      case 179: offset = 198; break;
      case 180: offset = 87; break;
      case 181: offset = 165; break;
      case 182: offset = 185; break;
      case 183: offset = 23; break;
      case 184: offset = 30; break;
      case 185: offset = 86; break;
      case 186: offset = 155; break;
      case 187: offset = 31; break;
      case 188: offset = 179; break;
      case 189: offset = 116; break;
      case 190: offset = 61; break;
      case 191: offset = 59; break;
      case 192: offset = 214; break;
      case 193: offset = 169; break;
      case 194: offset = 207; break;
      case 195: offset = 162; break;
      case 196: offset = 119; break;
      case 197: offset = 209; break;
      case 198: offset = 120; break;
      case 199: offset = 67; break;
      case 200: offset = 22; break;
      case 201: offset = 153; break;
      case 202: offset = 91; break;
      case 203: offset = 82; break;
      case 204: offset = 244; break;
      case 205: offset = 129; break;
      case 206: offset = 229; break;
      case 207: offset = 139; break;
      case 208: offset = 184; break;
      case 209: offset = 168; break;
      case 210: offset = 206; break;
      case 211: offset = 158; break;
      case 212: offset = 253; break;
      case 213: offset = 182; break;
      case 214: offset = 144; break;
      case 215: offset = 164; break;
      case 216: offset = 18; break;
      case 217: offset = 89; break;
      case 218: offset = 141; break;
      case 219: offset = 45; break;
      case 220: offset = 161; break;
      case 221: offset = 50; break;
      case 222: offset = 63; break;
      case 223: offset = 6; break;
      case 224: offset = 19; break;
      case 225: offset = 106; break;
      case 226: offset = 99; break;
      case 227: offset = 105; break;
      case 228: offset = 51; break;
      case 229: offset = 134; break;
      case 230: offset = 204; break;
      case 231: offset = 132; break;
      case 232: offset = 48; break;
      case 233: offset = 215; break;
      case 234: offset = 252; break;
      case 235: offset = 232; break;
      case 236: offset = 29; break;
      case 237: offset = 95; break;
      case 238: offset = 21; break;
      case 239: offset = 188; break;
      case 240: offset = 13; break;
      case 241: offset = 43; break;
      case 242: offset = 142; break;
      case 243: offset = 226; break;
      case 244: offset = 71; break;
      case 245: offset = 202; break;
      case 246: offset = 224; break;
      case 247: offset = 237; break;
      case 248: offset = 46; break;
      case 249: offset = 122; break;
      case 250: offset = 159; break;
      case 251: offset = 197; break;
      case 252: offset = 131; break;
      case 253: offset = 254; break;
      case 254: offset = 247; break;
      default: offset = 125;
    }
    int bits = mask ^ seed;
    int even = (bits & 0xFF) - offset;
    if (even < 0) even = even + 256;
    int odd = ((bits & 0xFFFF) >>> 8) - offset;
    if (odd < 0) odd = odd + 256;
    for (int i = 0; i < chars.length; i++) {
      if (i % 2 == 0) {
        chars[i] = (char) (chars[i] ^ even);
        even = (((even >>> 3) | (even << 5)) ^ chars[i]) & 0xFF;
      } else {
        chars[i] = (char) (chars[i] ^ odd);
        odd = (((odd >>> 3) | (odd << 5)) ^ chars[i]) & 0xFF;
      }
    }
    return decodedStrings[index] = new String(chars).intern();
  }

  private static final String encodedStrings[], decodedStrings[];
  // Fills the string table from two encrypted blocks of length-prefixed chunks.
  static {
    long seed = 24115286349959L;
    String[] strings = new String[20];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u0004';
    int position = -1;
    int chunkKey = 17;
    boolean secondBlock = false;
    while (dataLength > 0) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 99; break;
          case 1: mask = 69; break;
          case 2: mask = 80; break;
          case 3: mask = 88; break;
          case 4: mask = 10; break;
          case 5: mask = 56; break;
          default: mask = 52; break;
        }
        chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (secondBlock) break;
      secondBlock = true;
      data = "";
      dataLength = "".length();
      chunkLength = '\u0016';
      position = -1;
      chunkKey = 56;
    }
    encodedStrings = strings;
    decodedStrings = new String[20];
    logger = Logger.getInstance(decode(954976020 + (char)-25599, 954976020 + 20685, (int) seed));
  }
  private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
    throw (T)e; //cast, necessary to trick compiler, actually throws user exception
  }
}
