package com.intellij.ide.V.V.V;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class F extends B {
  @NotNull protected final com.intellij.ide.V.g G;
  protected final com.intellij.ide.V.V.AE B;
  private boolean P;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings2;

  // Decrypts the encrypted string table in chunks.
  static {
    String[] table = new String[14];
    int count = 0;
    String encoded = "";
    int encodedLength = ""
        .length();
    char chunkLength = '>';
    int position = -1;
    if (encodedLength == 0) { encodedStrings = table; decodedStrings2 = new String[14]; } else
    chunks: while (true) {
      int seed = 105;
      position++;
      String chunk = encoded.substring(position, position + chunkLength);
      int pass = -1;
      while (true) {
        int currentPass = pass;
        int passCopy = pass;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int seedCopy = seed;
        int checkEnd;
        if (charCount <= 1) {
          checkEnd = 0;
        } else {
          checkEnd = 1;
        }
        while (true) {
          if (checkEnd != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int seedValue = seedCopy;
            limit = limitCopy;
            if (limitCopy <= index) {
              String value = new String(buffer).intern();
              int remaining = limit;
              switch (currentPass) {
                case 0:
                  table[count++] = value;
                  if ((position += chunkLength) < encodedLength) {
                    chunkLength = encoded.charAt(position);
                    break;
                  }
                  encodedStrings = table;
                  decodedStrings2 = new String[14];
                  break chunks;
                default:
                  table[count++] = value;
                  if ((position += chunkLength) < encodedLength) {
                    chunkLength = encoded.charAt(position);
                    continue chunks;
                  }
                  encoded = "";
                  encodedLength = ""
                      .length();
                  chunkLength = '\u0007';
                  position = -1;
                  break;
              }
              seed = 95;
              position++;
              chunk = encoded.substring(position, position + chunkLength);
              pass = 0;
              break;
            }
            checkEnd = 0;
            continue;
          }
          int keyValue = seedCopy;
          char[] target = buffer;
          int targetIndex = index;
          while (true) {
            char[] out = target;
            int outIndex = targetIndex;
            int keyPart = keyValue;
            char original = target[targetIndex];
            int mask;
            switch (index % 7) {
              case 0:
                mask = 97;
                break;
              case 1:
                mask = 39;
                break;
              case 2:
                mask = 94;
                break;
              case 3:
                mask = 106;
                break;
              case 4:
                mask = 10;
                break;
              case 5:
                mask = 10;
                break;
              default:
                mask = 111;
                break;
            }
            out[outIndex] = (char) (original ^ (keyPart ^ mask));
            index++;
            if (seedCopy != 0) {
              checkEnd = 1;
              break;
            }
            keyValue = seedCopy;
            target = buffer;
            targetIndex = seedCopy;
          }
        }
      }
    }
  }

  protected F(@NotNull long key,
              @NotNull com.intellij.ide.V.g session,
              @NotNull com.intellij.ide.V.f project,
              @NotNull com.intellij.ide.V.V.AE handler,
              @NotNull com.intellij.ide.V.V.Ai actionGroupRegistry) {
    super(key ^ 0xf5456970602L, actionGroupRegistry);
    long superKey = key ^ 0xf5456970602L;
    long bindKey = key ^ 0x571f90ef3d00L;
    long propertyKey = key ^ 0x678ba2f58c02L;
    long mergeKey = key ^ 0x70eea19f86deL;
    long listenerKey = key ^ 0x10c5a6f65967L;
    int listenerKeyHigh = (int) (listenerKey >>> 32);
    int listenerKeyMid = (int) (listenerKey << 32 >>> 48);
    int listenerKeyLow = (int) (listenerKey << 48 >>> 48);
    long mappingKey = key ^ 0x54e1fe3eb0eeL;
    if (session == null) W(0);
    if (project == null) W(1);
    if (handler == null) W(2);
    if (actionGroupRegistry == null) W(3);
    try {
      G = session;
      B = handler;
      Object[] bindArgs = com.jetbrains.codeWithMe.model.x.a(com.jetbrains.codeWithMe.model.x.c(1577703559259506677L, key)
          .get(null), bindKey, null);
      Method bindMethod = com.jetbrains.codeWithMe.model.x.d(1578801145312078334L, key);
      try {
        bindMethod.invoke(this, bindArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] bindArgs2 = com.jetbrains.codeWithMe.model.x.a(com.jetbrains.codeWithMe.model.x.c(1521715595787020013L,
          key).get(null), bindKey, null);
      Method bindMethod2 = com.jetbrains.codeWithMe.model.x.d(1578801145312078334L, key);
      try {
        bindMethod2.invoke(this, bindArgs2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] propertyArgs = com.jetbrains.codeWithMe.model.x.a(propertyKey,
          com.jetbrains.codeWithMe.model.x.c(1576967054723481608L, key).get(null), null);
      Method propertyMethod = com.jetbrains.codeWithMe.model.x.d(1559012311602901653L, key);
      try {
        propertyMethod.invoke(this, propertyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mergeArgs = com.jetbrains.codeWithMe.model.x.a(com.jetbrains.codeWithMe.model.x.c(1580156201813147877L,
          key).get(null), com.jetbrains.codeWithMe.model.x.c(1521715595787020013L, key).get(null),
          com.jetbrains.codeWithMe.model.x.c(1577703559259506677L, key).get(null),
          (BiFunction<U, U, U>) (previous, next) -> {
        try {
          long lambdaKey = 134028759014560L;
          boolean bypass = A7.A();
          U result;
          keepPrevious: {
            IllegalArgumentException failure;
            try {
              result = next;
              if (bypass) {
                return result;
              }
              if (result == null) {
                break keepPrevious;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw unwrap(e);
              } catch (IllegalArgumentException rethrown) {
                failure = rethrown;
                throw unwrap(failure);
              }
            }
            try {
              com.jetbrains.codeWithMe.model.x.c(1771484354968166954L, lambdaKey).setBoolean(this, true);
              return next;
            } catch (IllegalArgumentException e) {
              failure = e;
            }
            throw unwrap(failure);
          }
          com.jetbrains.codeWithMe.model.x.c(1771484354968166954L, lambdaKey).setBoolean(this, false);
          result = previous;
          return result;
        } catch (Throwable thrown) {
          throw rethrow$(thrown);
        }
      }, mergeKey);
      Method mergeMethod = com.jetbrains.codeWithMe.model.x.d(1515455692902543392L, key);
      try {
        mergeMethod.invoke(this, mergeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] listenerArgs = com.jetbrains.codeWithMe.model.x.a(listenerKeyHigh, (char) listenerKeyMid, (short) listenerKeyLow,
          com.jetbrains.codeWithMe.model.x.c(1580156201813147877L, key).get(null), (Consumer<U>) value -> {
        try {
          long lambdaKey = 113238730661694L;
          long stateKey = lambdaKey ^ 0xea9b415f5acL;
          A7 state;
          stateChosen: {
            useSecond: {
              IllegalArgumentException failure;
              try {
                if (value != null) {
                  return;
                }
                if (!com.jetbrains.codeWithMe.model.x.c(-2662880024607530572L, lambdaKey).getBoolean(this)) {
                  break useSecond;
                }
              } catch (IllegalArgumentException e) {
                try {
                  throw unwrap(e);
                } catch (IllegalArgumentException rethrown) {
                  failure = rethrown;
                  throw unwrap(failure);
                }
              }
              try {
                state = (A7) com.jetbrains.codeWithMe.model.x.c(-2501335416046448807L, lambdaKey).get(null);
                break stateChosen;
              } catch (IllegalArgumentException e) {
                failure = e;
              }
              throw unwrap(failure);
            }
            state = (A7) com.jetbrains.codeWithMe.model.x.c(-2471805546937422271L, lambdaKey).get(null);
          }
          Object[] stateArgs = com.jetbrains.codeWithMe.model.x.a(state, stateKey, null);
          Method stateMethod = com.jetbrains.codeWithMe.model.x.d(-2502489628859915950L, lambdaKey);
          try {
            stateMethod.invoke(this, stateArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow$(thrown);
        }
      });
      Method listenerMethod = com.jetbrains.codeWithMe.model.x.d(1574804007297875826L, key);
      try {
        listenerMethod.invoke(this, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mappingArgs = com.jetbrains.codeWithMe.model.x.a(com.jetbrains.codeWithMe.model.x.c(1584701330015256368L,
          key).get(null), mappingKey, com.jetbrains.codeWithMe.model.x.c(1578523995870704519L, key).get(null),
          (Function<com.intellij.ide.V.f, Az>) this::A);
      Method mappingMethod = com.jetbrains.codeWithMe.model.x.d(1513742537334315895L, key);
      try {
        mappingMethod.invoke(this, mappingArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] propertyArgs2 = com.jetbrains.codeWithMe.model.x.a(propertyKey,
          com.jetbrains.codeWithMe.model.x.c(1578648105692400536L, key).get(null), null);
      Method propertyMethod2 = com.jetbrains.codeWithMe.model.x.d(1559012311602901653L, key);
      try {
        propertyMethod2.invoke(this, propertyArgs2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] listenerArgs2 = com.jetbrains.codeWithMe.model.x.a(listenerKeyHigh, (char) listenerKeyMid, (short) listenerKeyLow,
          com.jetbrains.codeWithMe.model.x.c(1584701330015256368L, key).get(null), (Consumer<Az>) event -> {
        try {
          long lambdaKey = 41159031657783L;
          long checkKey = lambdaKey ^ 0x7ca5200e018cL;
          int checkKeyHigh = (int) (checkKey >>> 32);
          int checkKeyMid = (int) (checkKey << 32 >>> 48);
          int checkKeyLow = (int) (checkKey << 48 >>> 48);
          long readKey = lambdaKey ^ 0x6845450f0314L;
          long refreshKey = lambdaKey ^ 0x7dafe1298ea7L;
          boolean bypass = A7.A();
          Object current;
          resolved: {
            IllegalArgumentException failure;
            try {
              current = event;
              if (bypass) {
                break resolved;
              }
              Object[] checkArgs = com.jetbrains.codeWithMe.model.x.a(checkKeyHigh, (char) checkKeyMid, (short) checkKeyLow);
              Method checkMethod = com.jetbrains.codeWithMe.model.x.d(1677293571750040929L, lambdaKey);
              Object receiver = current;
              boolean skip;
              try {
                skip = (Boolean) checkMethod.invoke(receiver, checkArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (skip) {
                return;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw unwrap(e);
              } catch (IllegalArgumentException rethrown) {
                failure = rethrown;
                throw unwrap(failure);
              }
            }
            try {
              Object[] readArgs = com.jetbrains.codeWithMe.model.x.a(readKey);
              Method readMethod = com.jetbrains.codeWithMe.model.x.d(1677315385395734156L, lambdaKey);
              try {
                current = readMethod.invoke(event, readArgs);
                break resolved;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (IllegalArgumentException e) {
              failure = e;
            }
            throw unwrap(failure);
          }
          try {
            if (current != null) {
              Object[] refreshArgs = com.jetbrains.codeWithMe.model.x.a(refreshKey,
                  com.jetbrains.codeWithMe.model.x.c(1679110604486314301L, lambdaKey).get(null), null);
              Method refreshMethod = com.jetbrains.codeWithMe.model.x.d(1659474533353074736L, lambdaKey);
              try {
                refreshMethod.invoke(this, refreshArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            return;
          } catch (IllegalArgumentException e) {
            throw unwrap(e);
          }
        } catch (Throwable thrown) {
          throw rethrow$(thrown);
        }
      });
      Method listenerMethod2 = com.jetbrains.codeWithMe.model.x.d(1574804007297875826L, key);
      try {
        listenerMethod2.invoke(this, listenerArgs2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mappingArgs2 = com.jetbrains.codeWithMe.model.x.a(com.jetbrains.codeWithMe.model.x.c(1469382492503363082L,
          key).get(null), mappingKey, com.jetbrains.codeWithMe.model.x.c(1578648105692400536L, key).get(null),
          (Function<com.intellij.A.W.V, Runnable>) target -> {
        long lambdaKey = 52002956050277L;
        try {
          return target != null ? (() -> {
            try {
              long runKey = 75925125822764L;
              Object[] runArgs = com.jetbrains.codeWithMe.model.x.a(runKey ^ 0x6d07ce4225aeL);
              Method runMethod = com.jetbrains.codeWithMe.model.x.d(9014524775859046541L, runKey);
              try {
                runMethod.invoke(this, runArgs);
                return;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw rethrow$(thrown);
            }
          }) : null;
        } catch (IllegalArgumentException e) {
          throw unwrap(e);
        }
      });
      Method mappingMethod2 = com.jetbrains.codeWithMe.model.x.d(1513742537334315895L, key);
      try {
        mappingMethod2.invoke(this, mappingArgs2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] propertyArgs3 = com.jetbrains.codeWithMe.model.x.a(propertyKey,
          com.jetbrains.codeWithMe.model.x.c(1578523995870704519L, key).get(null), project);
      Method propertyMethod3 = com.jetbrains.codeWithMe.model.x.d(1559012311602901653L, key);
      try {
        propertyMethod3.invoke(this, propertyArgs3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mappingArgs3 = com.jetbrains.codeWithMe.model.x.a(com.jetbrains.codeWithMe.model.x.c(1516569792497200683L,
          key).get(null), mappingKey, com.jetbrains.codeWithMe.model.x.c(1578523995870704519L, key).get(null),
          (Function<com.intellij.ide.V.f, String>) item -> {
        try {
          long lambdaKey = 106433912165254L;
          long describeKey = lambdaKey ^ 0x21cb26051317L;
          Object[] describeArgs = com.jetbrains.codeWithMe.model.x.a((int) (describeKey >>> 32), item,
              (char) (int) (describeKey << 32 >>> 48), (short) (int) (describeKey << 48 >>> 48), handler);
          Method describeMethod = com.jetbrains.codeWithMe.model.x.d(-2904722368460342767L, lambdaKey);
          try {
            return (String) describeMethod.invoke(null, describeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow$(thrown);
        }
      });
      Method mappingMethod3 = com.jetbrains.codeWithMe.model.x.d(1513742537334315895L, key);
      try {
        mappingMethod3.invoke(this, mappingArgs3);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  protected final Az<com.intellij.A.W.V> A(@NotNull com.intellij.ide.V.f project) {
    try {
      long key = 135958108176470L;
      long mapKey = key ^ 0x793e76a06787L;
      boolean checking = A7.V();
      com.intellij.ide.V.f target;
      resolved: {
        checked: {
          IllegalArgumentException failure;
          try {
            target = project;
            if (!checking) {
              break resolved;
            }
            if (target != null) {
              break checked;
            }
          } catch (IllegalArgumentException e) {
            try {
              throw unwrap(e);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw unwrap(failure);
            }
          }
          try {
            Object[] nullArgs = com.jetbrains.codeWithMe.model.x.a(4);
            Method nullMethod = com.jetbrains.codeWithMe.model.x.d(316342324333590899L, key);
            try {
              nullMethod.invoke(null, nullArgs);
              break checked;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalArgumentException e) {
            failure = e;
          }
          throw unwrap(failure);
        }
        target = project;
      }
      Object[] mapArgs = com.jetbrains.codeWithMe.model.x.a(mapKey, target,
          com.jetbrains.codeWithMe.model.x.c(154956628282096416L, key).get(this));
      Method mapMethod = com.jetbrains.codeWithMe.model.x.d(258400728872685539L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(null, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] wrapArgs = com.jetbrains.codeWithMe.model.x.a(mapped);
      Method wrapMethod = com.jetbrains.codeWithMe.model.x.d(155188588516605212L, key);
      try {
        return (Az) wrapMethod.invoke(null, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Nullable
  public static com.intellij.A.W.V A(@NotNull long key, @NotNull com.intellij.ide.V.f project,
                                     @NotNull com.intellij.ide.V.V.AE handler) {
    try {
      long lookupKey = key ^ 0x2d14c86d318aL;
      int lookupKeyHigh = (int) (lookupKey >>> 32);
      int lookupKeyMid = (int) (lookupKey << 32 >>> 48);
      int lookupKeyLow = (int) (lookupKey << 48 >>> 48);
      boolean bypass = A7.A();
      try {
        if (project == null) {
          Object[] nullArgs = com.jetbrains.codeWithMe.model.x.a(5);
          Method nullMethod = com.jetbrains.codeWithMe.model.x.d(7198061261378248436L, key);
          try {
            nullMethod.invoke(null, nullArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      Object result;
      done: {
        checked: {
          IllegalArgumentException failure;
          try {
            result = handler;
            if (bypass) {
              break done;
            }
            if (result != null) {
              break checked;
            }
          } catch (IllegalArgumentException e) {
            try {
              throw unwrap(e);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw unwrap(failure);
            }
          }
          try {
            Object[] nullArgs = com.jetbrains.codeWithMe.model.x.a(6);
            Method nullMethod = com.jetbrains.codeWithMe.model.x.d(7198061261378248436L, key);
            try {
              nullMethod.invoke(null, nullArgs);
              break checked;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalArgumentException e) {
            failure = e;
          }
          throw unwrap(failure);
        }
        Object[] lookupArgs = com.jetbrains.codeWithMe.model.x.a(lookupKeyHigh, (char) lookupKeyMid, (short) lookupKeyLow, project);
        Method lookupMethod = com.jetbrains.codeWithMe.model.x.d(7335060966177333297L, key);
        Object found;
        try {
          found = lookupMethod.invoke(handler, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] wrapArgs = com.jetbrains.codeWithMe.model.x.a(found);
        Method wrapMethod = com.jetbrains.codeWithMe.model.x.d(7315645782995198549L, key);
        Object wrapped;
        try {
          wrapped = wrapMethod.invoke(null, wrapArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] mapArgs = com.jetbrains.codeWithMe.model.x.a((Function<com.intellij.ide.V.u, com.intellij.A.W.V>) entry -> {
          try {
            long entryKey = 39140672977546L;
            long targetKey = entryKey ^ 0x4bfe644b9bdbL;
            Object[] targetArgs = com.jetbrains.codeWithMe.model.x.a((int) (targetKey >>> 32),
                (char) (int) (targetKey << 32 >>> 48), (short) (int) (targetKey << 48 >>> 48));
            Method targetMethod = com.jetbrains.codeWithMe.model.x.d(-4904410933002532228L, entryKey);
            try {
              return (com.intellij.A.W.V) targetMethod.invoke(entry, targetArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow$(thrown);
          }
        });
        Method mapMethod = com.jetbrains.codeWithMe.model.x.d(7315741678797587268L, key);
        Object mapped;
        try {
          mapped = mapMethod.invoke(wrapped, mapArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] resultArgs = com.jetbrains.codeWithMe.model.x.a(null);
        Method resultMethod = com.jetbrains.codeWithMe.model.x.d(7261267690917739027L, key);
        try {
          result = resultMethod.invoke(mapped, resultArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (com.intellij.A.W.V) result;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  protected static String A(int keyHigh, com.intellij.ide.V.@NotNull f project, char keyMid, short keyLow,
                            @NotNull com.intellij.ide.V.V.AE handler) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      boolean bypass = A7.A();
      com.intellij.ide.V.V.AE target;
      resolved: {
        checked: {
          IllegalArgumentException failure;
          try {
            target = handler;
            if (bypass) {
              break resolved;
            }
            if (target != null) {
              break checked;
            }
          } catch (IllegalArgumentException e) {
            try {
              throw unwrap(e);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw unwrap(failure);
            }
          }
          try {
            Object[] nullArgs = com.jetbrains.codeWithMe.model.x.a(7);
            Method nullMethod = com.jetbrains.codeWithMe.model.x.d(-4277041906419041868L, key);
            try {
              nullMethod.invoke(null, nullArgs);
              break checked;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalArgumentException e) {
            failure = e;
          }
          throw unwrap(failure);
        }
        target = handler;
      }
      Object[] describeArgs = com.jetbrains.codeWithMe.model.x.a(project);
      Method describeMethod = com.jetbrains.codeWithMe.model.x.d(-4421667585332773629L, key);
      com.intellij.ide.V.V.AE receiver = target;
      try {
        return (String) describeMethod.invoke(receiver, describeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  private void N(long key) {
    try {
      long readKey = key ^ 0xfa32829d594L;
      long writeKey = key ^ 0x70ca883ac712L;
      Object property = com.jetbrains.codeWithMe.model.x.c(6840380933144228896L, key).get(null);
      Object[] readArgs = com.jetbrains.codeWithMe.model.x.a(readKey,
          com.jetbrains.codeWithMe.model.x.c(6843337658013106312L, key).get(null));
      Method readMethod = com.jetbrains.codeWithMe.model.x.d(6831233029537826465L, key);
      Object value;
      try {
        value = readMethod.invoke(this, readArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] convertArgs = com.jetbrains.codeWithMe.model.x.a((com.intellij.A.W.V) value);
      Method convertMethod = com.jetbrains.codeWithMe.model.x.d(6841817342962475464L, key);
      Object converted;
      try {
        converted = convertMethod.invoke(null, convertArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] writeArgs = com.jetbrains.codeWithMe.model.x.a(writeKey, property, converted);
      Method writeMethod = com.jetbrains.codeWithMe.model.x.d(6823707901555800453L, key);
      try {
        writeMethod.invoke(this, writeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] clearArgs = com.jetbrains.codeWithMe.model.x.a(writeKey,
          com.jetbrains.codeWithMe.model.x.c(6843337658013106312L, key).get(null), null);
      Method clearMethod = com.jetbrains.codeWithMe.model.x.d(6823707901555800453L, key);
      try {
        clearMethod.invoke(this, clearArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  boolean t(int keyHigh, char keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long readKey = key ^ 0x5c2e49ae26eeL;
      long currentKey = key ^ 0x64792a7fcc4L;
      int currentKeyHigh = (int) (currentKey >>> 32);
      int currentKeyMid = (int) (currentKey << 32 >>> 48);
      int currentKeyLow = (int) (currentKey << 48 >>> 48);
      Object[] readArgs = com.jetbrains.codeWithMe.model.x.a(readKey,
          com.jetbrains.codeWithMe.model.x.c(-5944100624357061651L, key).get(null));
      Method readMethod = com.jetbrains.codeWithMe.model.x.d(-5929206946299939365L, key);
      Object value;
      try {
        value = readMethod.invoke(this, readArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      com.intellij.ide.V.f selected = (com.intellij.ide.V.f) value;
      Object handlerValue = com.jetbrains.codeWithMe.model.x.c(-5942354453947214706L, key).get(this);
      Object[] currentArgs = com.jetbrains.codeWithMe.model.x.a(currentKeyHigh, (char) currentKeyMid, (short) currentKeyLow);
      Method currentMethod = com.jetbrains.codeWithMe.model.x.d(-5917352524411135981L, key);
      com.intellij.ide.V.f current;
      try {
        current = (com.intellij.ide.V.f) currentMethod.invoke(handlerValue, currentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return selected.equals(current);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public boolean V(int keyHigh, char keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long matchKey = key ^ 0x1989fe89e3e7L;
      int matchKeyHigh = (int) (matchKey >>> 32);
      int matchKeyMid = (int) (matchKey << 32 >>> 48);
      int matchKeyLow = (int) (matchKey << 48 >>> 48);
      boolean bypass = A7.A();
      boolean result;
      boolean skip;
      IllegalArgumentException error;
      decided: {
        evaluated: {
          IllegalArgumentException failure;
          try {
            Object[] matchArgs = com.jetbrains.codeWithMe.model.x.a(matchKeyHigh, (char) matchKeyMid, (short) matchKeyLow);
            Method matchMethod = com.jetbrains.codeWithMe.model.x.d(5651485099153597259L, key);
            try {
              result = (Boolean) matchMethod.invoke(this, matchArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            skip = bypass;
            if (keyMid < '\0') {
              break decided;
            }
            if (skip) {
              break evaluated;
            }
            if (!result) {
              result = false;
              return result;
            }
          } catch (IllegalArgumentException e) {
            try {
              throw unwrap(e);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw unwrap(failure);
            }
          }
          try {
            Object handlerValue = com.jetbrains.codeWithMe.model.x.c(5651679987868932786L, key).get(this);
            Object[] readyArgs = com.jetbrains.codeWithMe.model.x.d();
            Method readyMethod = com.jetbrains.codeWithMe.model.x.d(5655708238163721492L, key);
            try {
              result = (Boolean) readyMethod.invoke(handlerValue, readyArgs);
              break evaluated;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalArgumentException e) {
            failure = e;
          }
          throw unwrap(failure);
        }
        try {
          skip = bypass;
        } catch (IllegalArgumentException e) {
          error = e;
          throw unwrap(error);
        }
      }
      try {
        if (skip) {
          return result;
        }
        if (!result) {
          result = false;
          return result;
        }
        return true;
      } catch (IllegalArgumentException e) {
        error = e;
      }
      throw unwrap(error);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  void A(@NotNull com.intellij.ide.V.G.W payload, int keyHigh, char keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long checkKey = key ^ 0x143786b00c21L;
      int checkKeyHigh = (int) (checkKey >>> 32);
      int checkKeyMid = (int) (checkKey << 32 >>> 48);
      int checkKeyLow = (int) (checkKey << 48 >>> 48);
      long dispatchKey = key ^ 0x37706f0d3849L;
      boolean checking = A7.V();
      try {
        if (payload == null) {
          Object[] nullArgs = com.jetbrains.codeWithMe.model.x.a(8);
          Method nullMethod = com.jetbrains.codeWithMe.model.x.d(-6346473760907879684L, key);
          try {
            nullMethod.invoke(null, nullArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      F receiver;
      ready: {
        IllegalArgumentException failure;
        try {
          receiver = this;
          if (keyLow > 0) {
            return;
          }
          if (!checking) {
            break ready;
          }
          Object[] checkArgs = com.jetbrains.codeWithMe.model.x.a(checkKeyHigh, (char) checkKeyMid, (short) checkKeyLow);
          Method checkMethod = com.jetbrains.codeWithMe.model.x.d(-6798158901653058419L, key);
          F checkTarget = receiver;
          boolean allowed;
          try {
            allowed = (Boolean) checkMethod.invoke(checkTarget, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!allowed) {
            return;
          }
        } catch (IllegalArgumentException e) {
          try {
            throw unwrap(e);
          } catch (IllegalArgumentException rethrown) {
            failure = rethrown;
            throw unwrap(failure);
          }
        }
        try {
          receiver = this;
          break ready;
        } catch (IllegalArgumentException e) {
          failure = e;
        }
        throw unwrap(failure);
      }
      Object[] dispatchArgs = com.jetbrains.codeWithMe.model.x.a(dispatchKey,
          com.jetbrains.codeWithMe.model.x.c(-6792337291187092585L, key).get(null), payload);
      Method dispatchMethod = com.jetbrains.codeWithMe.model.x.d(-6779630941285021986L, key);
      F dispatchTarget = receiver;
      try {
        dispatchMethod.invoke(dispatchTarget, dispatchArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  // Throws an IllegalArgumentException for the null argument with the given index.
  private static void W(int i) {
    long key = 103697951387753L;
    boolean bypass = A7.A();
    String format;
    Object[] formatArgs;
    first: {
      IllegalArgumentException failure8;
      firstFor8: {
        IllegalArgumentException failure6;
        firstFailure6: {
          firstFor6: {
            IllegalArgumentException failure4;
            firstFailure4: {
              firstFor4: {
                IllegalArgumentException failure3;
                firstFailure3: {
                  firstFor3: {
                    IllegalArgumentException failure2;
                    firstFailure2: {
                      firstFor2: {
                        IllegalArgumentException failure1;
                        firstFailure1: {
                          firstFor1: {
                            IllegalArgumentException failure0;
                            firstFailure0: {
                              try {
                                format = decode(260960370 + 28493, 260960370 + 27147, (int) key);
                                formatArgs = new Object[3];
                                if (bypass) {
                                  break first;
                                }
                                switch (i) {
                                  case 1:
                                    break firstFor1;
                                  case 2:
                                    break firstFor2;
                                  case 3:
                                    break firstFor3;
                                  case 4:
                                  case 5:
                                    break firstFor4;
                                  case 6:
                                  case 7:
                                    break firstFor6;
                                  case 8:
                                    break firstFor8;
                                  default:
                                    break;
                                }
                              } catch (IllegalArgumentException caught) {
                                try {
                                  throw unwrap(caught);
                                } catch (IllegalArgumentException rethrown) {
                                  failure0 = rethrown;
                                  break firstFailure0;
                                }
                              }
                              try {
                                try {
                                  formatArgs[0] = decode(260960370 + 28492, 260960370 + 6645,
                                      (int) key);
                                  if (bypass) {
                                    break firstFor1;
                                  }
                                  break first;
                                } catch (IllegalArgumentException caught) {
                                  failure0 = caught;
                                }
                              } catch (IllegalArgumentException caught) {
                                failure1 = caught;
                                break firstFailure1;
                              }
                            }
                            try {
                              throw unwrap(failure0);
                            } catch (IllegalArgumentException caught) {
                              failure1 = caught;
                              break firstFailure1;
                            }
                          }
                          try {
                            try {
                              formatArgs[0] = decode(260960370 + 28491, 260960370 + 10870, (int) key);
                              if (bypass) {
                                break firstFor2;
                              }
                              break first;
                            } catch (IllegalArgumentException caught) {
                              failure1 = caught;
                            }
                          } catch (IllegalArgumentException caught) {
                            failure2 = caught;
                            break firstFailure2;
                          }
                        }
                        try {
                          throw unwrap(failure1);
                        } catch (IllegalArgumentException caught) {
                          failure2 = caught;
                          break firstFailure2;
                        }
                      }
                      try {
                        try {
                          formatArgs[0] = decode(260960370 + 28490, 260960370 + (char) -31808, (int) key);
                          if (bypass) {
                            break firstFor3;
                          }
                          break first;
                        } catch (IllegalArgumentException caught) {
                          failure2 = caught;
                        }
                      } catch (IllegalArgumentException caught) {
                        failure3 = caught;
                        break firstFailure3;
                      }
                    }
                    try {
                      throw unwrap(failure2);
                    } catch (IllegalArgumentException caught) {
                      failure3 = caught;
                      break firstFailure3;
                    }
                  }
                  try {
                    try {
                      formatArgs[0] = decode(260960370 + 28489, -260960370 - 20044, (int) key);
                      if (bypass) {
                        break firstFor4;
                      }
                      break first;
                    } catch (IllegalArgumentException caught) {
                      failure3 = caught;
                    }
                  } catch (IllegalArgumentException caught) {
                    failure4 = caught;
                    break firstFailure4;
                  }
                }
                try {
                  throw unwrap(failure3);
                } catch (IllegalArgumentException caught) {
                  failure4 = caught;
                  break firstFailure4;
                }
              }
              try {
                try {
                  formatArgs[0] = decode(260960370 + 28488, 260960370 + 6313, (int) key);
                  if (bypass) {
                    break firstFor6;
                  }
                  break first;
                } catch (IllegalArgumentException caught) {
                  failure4 = caught;
                }
              } catch (IllegalArgumentException caught) {
                failure6 = caught;
                break firstFailure6;
              }
            }
            try {
              throw unwrap(failure4);
            } catch (IllegalArgumentException caught) {
              failure6 = caught;
              break firstFailure6;
            }
          }
          try {
            try {
              formatArgs[0] = decode(260960370 + 28487, -260960370 - 27692, (int) key);
              if (bypass) {
                break firstFor8;
              }
              break first;
            } catch (IllegalArgumentException caught) {
              failure6 = caught;
            }
          } catch (IllegalArgumentException caught) {
            failure8 = caught;
            throw unwrap(failure8);
          }
        }
        try {
          throw unwrap(failure6);
        } catch (IllegalArgumentException caught) {
          failure8 = caught;
          throw unwrap(failure8);
        }
      }
      try {
        formatArgs[0] = decode(260960370 + 28486, -260960370 - 13324, (int) key);
        break first;
      } catch (IllegalArgumentException caught) {
        failure8 = caught;
      }
      throw unwrap(failure8);
    }
    last: {
      IllegalArgumentException error8;
      lastFor8: {
        IllegalArgumentException error7;
        lastFailure7: {
          lastFor7: {
            IllegalArgumentException error5;
            lastFailure5: {
              lastFor5: {
                IllegalArgumentException error4;
                lastFailure4: {
                  lastFor4: {
                    IllegalArgumentException error0;
                    lastFailure0: {
                      try {
                        formatArgs[1] = decode(260960370 + 28485, 260960370 + 18304, (int) key);
                        if (bypass) {
                          break last;
                        }
                        switch (i) {
                          case 4:
                            break lastFor4;
                          case 5:
                          case 6:
                            break lastFor5;
                          case 7:
                            break lastFor7;
                          case 8:
                            break lastFor8;
                          default:
                            break;
                        }
                      } catch (IllegalArgumentException caught) {
                        try {
                          throw unwrap(caught);
                        } catch (IllegalArgumentException rethrown) {
                          error0 = rethrown;
                          break lastFailure0;
                        }
                      }
                      try {
                        try {
                          formatArgs[2] = decode(260960370 + 28484, 260960370 + 21858, (int) key);
                          if (bypass) {
                            break lastFor4;
                          }
                          break last;
                        } catch (IllegalArgumentException caught) {
                          error0 = caught;
                        }
                      } catch (IllegalArgumentException caught) {
                        error4 = caught;
                        break lastFailure4;
                      }
                    }
                    try {
                      throw unwrap(error0);
                    } catch (IllegalArgumentException caught) {
                      error4 = caught;
                      break lastFailure4;
                    }
                  }
                  try {
                    try {
                      formatArgs[2] = decode(260960370 + 28483, -260960370 - 20867, (int) key);
                      if (bypass) {
                        break lastFor5;
                      }
                      break last;
                    } catch (IllegalArgumentException caught) {
                      error4 = caught;
                    }
                  } catch (IllegalArgumentException caught) {
                    error5 = caught;
                    break lastFailure5;
                  }
                }
                try {
                  throw unwrap(error4);
                } catch (IllegalArgumentException caught) {
                  error5 = caught;
                  break lastFailure5;
                }
              }
              try {
                try {
                  formatArgs[2] = decode(260960370 + 28482, 260960370 + 12240, (int) key);
                  if (bypass) {
                    break lastFor7;
                  }
                  break last;
                } catch (IllegalArgumentException caught) {
                  error5 = caught;
                }
              } catch (IllegalArgumentException caught) {
                error7 = caught;
                break lastFailure7;
              }
            }
            try {
              throw unwrap(error5);
            } catch (IllegalArgumentException caught) {
              error7 = caught;
              break lastFailure7;
            }
          }
          try {
            try {
              formatArgs[2] = decode(260960370 + 28481, -260960370 - 26026, (int) key);
              if (bypass) {
                break lastFor8;
              }
              break last;
            } catch (IllegalArgumentException caught) {
              error7 = caught;
            }
          } catch (IllegalArgumentException caught) {
            error8 = caught;
            throw unwrap(error8);
          }
        }
        try {
          throw unwrap(error7);
        } catch (IllegalArgumentException caught) {
          error8 = caught;
          throw unwrap(error8);
        }
      }
      try {
        formatArgs[2] = decode(260960370 + 28480, -260960370 + -(char) -29044, (int) key);
        break last;
      } catch (IllegalArgumentException caught) {
        error8 = caught;
      }
      throw unwrap(error8);
    }
    String message = String.format(format, formatArgs);
    throw new IllegalArgumentException(message);
  }

  private static IllegalArgumentException unwrap(IllegalArgumentException $this$unwrap) {
    return $this$unwrap;
  }

  // Decrypts the table entry selected by the given index and key, caching the result.
  private static String decode(int index, int seed, int key) {
    int slot = (index ^ key ^ 0x2fd6) & 0xffff;
    if (slot >= encodedStrings.length || encodedStrings[slot] == null) return "";
    if (decodedStrings2[slot] == null) {
      char[] chars = F.encodedStrings[slot].toCharArray();
      int offset;
      switch (chars[0] & 0xff) {
        case 0: offset = 81; break;
        case 1: offset = 79; break;
        case 2: offset = 152; break;
        case 3: offset = 109; break;
        case 4: offset = 219; break;
        case 5: offset = 33; break;
        case 6: offset = 232; break;
        case 7: offset = 250; break;
        case 8: offset = 83; break;
        case 9: offset = 102; break;
        case 10: offset = 22; break;
        case 11: offset = 58; break;
        case 12: offset = 1; break;
        case 13: offset = 128; break;
        case 14: offset = 115; break;
        case 15: offset = 88; break;
        case 16: offset = 217; break;
        case 17: offset = 224; break;
        case 18: offset = 253; break;
        case 19: offset = 171; break;
        case 20: offset = 177; break;
        case 21: offset = 238; break;
        case 22: offset = 116; break;
        case 23: offset = 39; break;
        case 24: offset = 53; break;
        case 25: offset = 103; break;
        case 26: offset = 11; break;
        case 27: offset = 164; break;
        case 28: offset = 27; break;
        case 29: offset = 215; break;
        case 30: offset = 202; break;
        case 31: offset = 179; break;
        case 32: offset = 154; break;
        case 33: offset = 147; break;
        case 34: offset = 75; break;
        case 35: offset = 113; break;
        case 36: offset = 185; break;
        case 37: offset = 47; break;
        case 38: offset = 228; break;
        case 39: offset = 60; break;
        case 40: offset = 242; break;
        case 41: offset = 89; break;
        case 42: offset = 254; break;
        case 43: offset = 181; break;
        case 44: offset = 3; break;
        case 45: offset = 38; break;
        case 46: offset = 187; break;
        case 47: offset = 158; break;
        case 48: offset = 165; break;
        case 49: offset = 105; break;
        case 50: offset = 249; break;
        case 51: offset = 32; break;
        case 52: offset = 153; break;
        case 53: offset = 139; break;
        case 54: offset = 134; break;
        case 55: offset = 180; break;
        case 56: offset = 25; break;
        case 57: offset = 9; break;
        case 58: offset = 251; break;
        case 59: offset = 7; break;
        case 60: offset = 6; break;
        case 61: offset = 70; break;
        case 62: offset = 97; break;
        case 63: offset = 155; break;
        case 64: offset = 145; break;
        case 65: offset = 245; break;
        case 66: offset = 69; break;
        case 67: offset = 55; break;
        case 68: offset = 126; break;
        case 69: offset = 144; break;
        case 70: offset = 252; break;
        case 71: offset = 240; break;
        case 72: offset = 71; break;
        case 73: offset = 140; break;
        case 74: offset = 63; break;
        case 75: offset = 104; break;
        case 76: offset = 225; break;
        case 77: offset = 236; break;
        case 78: offset = 40; break;
        case 79: offset = 101; break;
        case 80: offset = 174; break;
        case 81: offset = 244; break;
        case 82: offset = 59; break;
        case 83: offset = 46; break;
        case 84: offset = 12; break;
        case 85: offset = 4; break;
        case 86: offset = 92; break;
        case 87: offset = 157; break;
        case 88: offset = 56; break;
        case 89: offset = 149; break;
        case 90: offset = 26; break;
        case 91: offset = 178; break;
        case 92: offset = 220; break;
        case 93: offset = 37; break;
        case 94: offset = 148; break;
        case 95: offset = 62; break;
        case 96: offset = 243; break;
        case 97: offset = 84; break;
        case 98: offset = 51; break;
        case 99: offset = 169; break;
        case 100: offset = 90; break;
        case 101: offset = 67; break;
        case 102: offset = 223; break;
        case 103: offset = 204; break;
        case 104: offset = 137; break;
        case 105: offset = 190; break;
        case 106: offset = 0; break;
        case 107: offset = 78; break;
        case 108: offset = 203; break;
        case 109: offset = 13; break;
        case 110: offset = 160; break;
        case 111: offset = 72; break;
        case 112: offset = 159; break;
        case 113: offset = 99; break;
        case 114: offset = 255; break;
        case 115: offset = 18; break;
        case 116: offset = 31; break;
        case 117: offset = 150; break;
        case 118: offset = 176; break;
        case 119: offset = 127; break;
        case 120: offset = 167; break;
        case 121: offset = 119; break;
        case 122: offset = 221; break;
        case 123: offset = 206; break;
        case 124: offset = 82; break;
        case 125: offset = 107; break;
        case 126: offset = 132; break;
        case 127: offset = 210; break;
        case 128: offset = 64; break;
        case 129: offset = 108; break;
        case 130: offset = 163; break;
        case 131: offset = 80; break;
        case 132: offset = 170; break;
        case 133: offset = 111; break;
        case 134: offset = 237; break;
        case 135: offset = 98; break;
        case 136: offset = 35; break;
        case 137: offset = 222; break;
        case 138: offset = 114; break;
        case 139: offset = 234; break;
        case 140: offset = 172; break;
        case 141: offset = 95; break;
        case 142: offset = 133; break;
        case 143: offset = 212; break;
        case 144: offset = 214; break;
        case 145: offset = 68; break;
        case 146: offset = 194; break;
        case 147: offset = 45; break;
        case 148: offset = 85; break;
        case 149: offset = 130; break;
        case 150: offset = 193; break;
        case 151: offset = 182; break;
        case 152: offset = 66; break;
        case 153: offset = 205; break;
        case 154: offset = 141; break;
        case 155: offset = 23; break;
        case 156: offset = 34; break;
        case 157: offset = 52; break;
        case 158: offset = 120; break;
        case 159: offset = 41; break;
        case 160: offset = 247; break;
        case 161: offset = 143; break;
        case 162: offset = 196; break;
        case 163: offset = 19; break;
        case 164: offset = 173; break;
        case 165: offset = 112; break;
        case 166: offset = 218; break;
        case 167: offset = 20; break;
        case 168: offset = 151; break;
        case 169: offset = 246; break;
        case 170: offset = 93; break;
        case 171: offset = 201; break;
        case 172: offset = 192; break;
        case 173: offset = 229; break;
        case 174: offset = 76; break;
        case 175: offset = 195; break;
        case 176: offset = 123; break;
        case 177: offset = 239; break;
        case 178: offset = 91; break;
        case 179: offset = 241; break;
        case 180: offset = 197; break;
        case 181: offset = 156; break;
        case 182: offset = 74; break;
        case 183: offset = 117; break;
        case 184: offset = 54; break;
        case 185: offset = 231; break;
        case 186: offset = 129; break;
        case 187: offset = 166; break;
        case 188: offset = 183; break;
        case 189: offset = 184; break;
        case 190: offset = 21; break;
        case 191: offset = 8; break;
        case 192: offset = 199; break;
        case 193: offset = 186; break;
        case 194: offset = 28; break;
        case 195: offset = 135; break;
        case 196: offset = 208; break;
        case 197: offset = 198; break;
        case 198: offset = 213; break;
        case 199: offset = 125; break;
        case 200: offset = 230; break;
        case 201: offset = 200; break;
        case 202: offset = 189; break;
        case 203: offset = 122; break;
        case 204: offset = 248; break;
        case 205: offset = 100; break;
        case 206: offset = 146; break;
        case 207: offset = 121; break;
        case 208: offset = 48; break;
        case 209: offset = 162; break;
        case 210: offset = 24; break;
        case 211: offset = 142; break;
        case 212: offset = 96; break;
        case 213: offset = 131; break;
        case 214: offset = 216; break;
        case 215: offset = 15; break;
        case 216: offset = 36; break;
        case 217: offset = 136; break;
        case 218: offset = 118; break;
        case 219: offset = 5; break;
        case 220: offset = 17; break;
        case 221: offset = 106; break;
        case 222: offset = 73; break;
        case 223: offset = 168; break;
        case 224: offset = 65; break;
        case 225: offset = 50; break;
        case 226: offset = 233; break;
        case 227: offset = 138; break;
        case 228: offset = 124; break;
        case 229: offset = 86; break;
        case 230: offset = 57; break;
        case 231: offset = 42; break;
        case 232: offset = 211; break;
        case 233: offset = 175; break;
        case 234: offset = 61; break;
        case 235: offset = 44; break;
        case 236: offset = 10; break;
        case 237: offset = 94; break;
        case 238: offset = 16; break;
        case 239: offset = 226; break;
        case 240: offset = 209; break;
        case 241: offset = 49; break;
        case 242: offset = 110; break;
        case 243: offset = 235; break;
        case 244: offset = 87; break;
        case 245: offset = 191; break;
        case 246: offset = 207; break;
        case 247: offset = 227; break;
        case 248: offset = 77; break;
        case 249: offset = 14; break;
        case 250: offset = 29; break;
        case 251: offset = 43; break;
        case 252: offset = 2; break;
        case 253: offset = 30; break;
        case 254: offset = 161; break;
        default: offset = 188; break;
    }
      int base = offset;
      int mixed;
      int evenKey = ((mixed = seed ^ key) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int at = position;
        char original = chars[at];
        if (parity == 0) {
          chars[at] = (char) (original ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[at] = (char) (original ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      decodedStrings2[slot] = new String(chars).intern();
    }
    return decodedStrings2[slot];
  }

  // Throws any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
