package com.intellij.ide.account.session;

import com.intellij.ide.Prefs;
import com.intellij.ide.account.AccountSettings;
import com.intellij.ide.V.V.AccountState;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.BuildNumber;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.config.xml.JbaSession;
import com.jetbrains.codeWithMe.model.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CloudAccountManager {

  private static final Charset utf8Charset;
  private static final byte[] keyBytes;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    try {
      long seed = 42080460041502L;
      String[] strings = new String[25];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      char chunkLength = '\u0007';
      int offset = -1;
      int mask = 113;
      boolean lastPart = false;
      // each chunk is prefixed by its length and unmasked char by char
      while (dataLength > 0) {
        offset++;
        char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
        int index = 0;
        do {
          int salt;
          switch (index % 7) {
            case 0:
              salt = 18;
              break;
            case 1:
              salt = 16;
              break;
            case 2:
              salt = 114;
              break;
            case 3:
              salt = 6;
              break;
            case 4:
              salt = 39;
              break;
            case 5:
              salt = 112;
              break;
            default:
              salt = 85;
              break;
          }
          chars[index] = (char) (chars[index] ^ (mask ^ salt));
          index++;
        } while (index < chars.length);
        strings[count++] = new String(chars).intern();
        offset += chunkLength;
        if (offset < dataLength) {
          chunkLength = data.charAt(offset);
          continue;
        }
        if (lastPart) {
          break;
        }
        // the second part uses its own chunk length and mask
        data = "";
        dataLength = "".length();
        chunkLength = '\u0019';
        offset = -1;
        mask = 59;
        lastPart = true;
      }
      encodedStrings = strings;
      decodedStrings = new String[25];
      utf8Charset = StandardCharsets.UTF_8;
      keyBytes = decodeString(-1629593310 - -(char) -15097, -1629593310 - -(char) -14928, (int) seed).getBytes(
        (Charset) MemberResolver.findField(7942907831922605217L, seed).get(null));
    } catch (Throwable error) {
      throw rethrowUnchecked(error);
    }
  }

  @NotNull
  private final AuthProvider provider;

  @NotNull
  private final Map<@NotNull String, @NotNull String> preferences;

  @NotNull
  private volatile AccountState state;

  public CloudAccountManager(@NotNull long key, @NotNull AuthProvider provider) {
    try {
      long stateKey = key ^ 0x306a55c62a29L;
      if (provider == null) {
        reportError(0);
      }
      Object initialState = MemberResolver.findField(2446788555619713443L, key).get(null);
      MemberResolver.findField(2448070118148752269L, key).set(this, initialState);
      this.provider = provider;
      BuildNumber ideBuildNumber = ApplicationInfoImpl.getShadowInstance().getBuild();
      Object[] preferenceArgs = MemberResolver.args(decodeString(167638530 + 29677, 167638530 + 9977, (int) key),
                                                    ideBuildNumber.getProductCode(),
                                                    decodeString(167638530 + 29676, -167638530 - 25221, (int) key),
                                                    ideBuildNumber.asStringWithoutProductCodeAndSnapshot());
      Method preferenceMethod = MemberResolver.findMethod(2446817370146677597L, key);
      Map map;
      try {
        map = (Map) preferenceMethod.invoke(null, preferenceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.preferences = map;
      Object[] stateArgs = MemberResolver.args(stateKey);
      Method stateMethod = MemberResolver.findMethod(2447436041879483137L, key);
      Object loadedState;
      try {
        loadedState = stateMethod.invoke(null, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      MemberResolver.findField(2448070118148752269L, key).set(this, loadedState);
    } catch (Throwable error) {
      throw rethrowUnchecked(error);
    }
  }

  @NotNull
  private static AccountState createState(long key) {
    try {
      long readKey = key ^ 0x45441194d205L;
      long parseKey = key ^ 0x56d83d958ef8L;
      long wrapKey = key ^ 0x566a49e9f81fL;
      long fallbackKey = key ^ 0x7a325a9903cbL;
      long defaultsKey = key ^ 0x6b1e8eac0d01L;
      long mergeKey = key ^ 0x439152a34a9bL;
      Object[] readArgs = MemberResolver.args(readKey);
      Method readMethod = MemberResolver.findMethod(855652906062676967L, key);
      String login;
      try {
        login = (String) readMethod.invoke(null, readArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object stored = login;
      try {
        if (key > 0L) {
          if (stored != null) {
            Object[] parseArgs = MemberResolver.args(parseKey, login);
            Method parseMethod = MemberResolver.findMethod(853438550304441362L, key);
            AccountState parsed;
            try {
              parsed = (AccountState) parseMethod.invoke(null, parseArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            stored = parsed;
            if (stored != null) {
              return new StoredAccountState(wrapKey, parsed);
            }
          }
          Object[] fallbackArgs = MemberResolver.args(fallbackKey);
          Method fallbackMethod = MemberResolver.findMethod(853548609436155698L, key);
          try {
            stored = fallbackMethod.invoke(null, fallbackArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] defaultsArgs = MemberResolver.args(defaultsKey);
        Method defaultsMethod = MemberResolver.findMethod(853627344007036412L, key);
        Object defaults;
        try {
          defaults = defaultsMethod.invoke(null, defaultsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] mergeArgs = MemberResolver.args(mergeKey, stored, defaults);
        Method mergeMethod = MemberResolver.findMethod(853668796343224122L, key);
        AccountState merged;
        try {
          merged = (AccountState) mergeMethod.invoke(null, mergeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key >= 0L && merged == null) {
          Object[] errorArgs = MemberResolver.args(1);
          Method errorMethod = MemberResolver.findMethod(851203211794204528L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return merged;
      } catch (IllegalArgumentException e) {
        throw unwrapException(e);
      }
    } catch (Throwable error) {
      throw rethrowUnchecked(error);
    }
  }

  @NotNull
  public AuthProvider getProvider(long key) {
    try {
      try {
        AuthProvider result = (AuthProvider) MemberResolver.findField(3261325189956398204L, key).get(this);
        if (key > 0L && result == null) {
          Object[] errorArgs = MemberResolver.args(2);
          Method errorMethod = MemberResolver.findMethod(3261565241799303651L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalArgumentException e) {
        throw unwrapException(e);
      }
    } catch (Throwable error) {
      throw rethrowUnchecked(error);
    }
  }

  public boolean hasCredentials(long key) {
    try {
      try {
        Object source = MemberResolver.findField(-3386926020163620213L, key).get(this);
        Object[] args = MemberResolver.noArgs();
        Method method = MemberResolver.findMethod(-3293488891836248306L, key);
        try {
          return (String) method.invoke(source, args) != null;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IllegalArgumentException e) {
        throw unwrapException(e);
      }
    } catch (Throwable error) {
      throw rethrowUnchecked(error);
    }
  }

  @NotNull
  public AccountState getState(long key) {
    try {
      try {
        AccountState result = (AccountState) MemberResolver.findField(-6236638278598669561L, key).get(this);
        if (key > 0L && result == null) {
          Object[] errorArgs = MemberResolver.args(3);
          Method errorMethod = MemberResolver.findMethod(-6236521281174837805L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalArgumentException e) {
        throw unwrapException(e);
      }
    } catch (Throwable error) {
      throw rethrowUnchecked(error);
    }
  }

  private void saveState(@NotNull int i, @NotNull AccountState state, char c, short s) {
    try {
      // the key is split over the int, char and short parameters
      long key = (long) i << 32 | (long) c << 48 >>> 32 | (long) s << 48 >>> 48;
      long dataKey = key ^ 0x74d0b86ecbf7L;
      long applyKey = key ^ 0x1f64279e1dd0L;
      String flag = ProductInfo.getFlag();
      try {
        if (flag == null) {
          if (state == null) {
            Object[] errorArgs = MemberResolver.args(4);
            Method errorMethod = MemberResolver.findMethod(-1423130994175991584L, key);
            try {
              errorMethod.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          MemberResolver.findField(-1423019223719375308L, key).set(this, state);
        }
      } catch (IllegalArgumentException e) {
        throw unwrapException(e);
      }
      Object[] dataArgs = MemberResolver.args(state, dataKey);
      Method dataMethod = MemberResolver.findMethod(-1418795534389957813L, key);
      JBAccountInfoService.JBAData accountInfo;
      try {
        accountInfo = (JBAccountInfoService.JBAData) dataMethod.invoke(null, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] applyArgs = MemberResolver.args(accountInfo, applyKey);
      Method applyMethod = MemberResolver.findMethod(-1418712782922777702L, key);
      try {
        applyMethod.invoke(null, applyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable error) {
      throw rethrowUnchecked(error);
    }
  }

  @NotNull
  public CompletableFuture loadUserInfoAsync(long key) {
    try {
      try {
        Object[] args = MemberResolver.args((Supplier<List>) () -> {
          try {
            long seed = 25901712084535L;
            long sourceKey = seed ^ 0x6d1d50e889d4L;
            long listKey = seed ^ 0x6894fbadc3adL;
            try {
              Object[] sourceArgs = MemberResolver.args((int) (sourceKey >>> 32), (char) (int) (sourceKey << 32 >>> 48),
                                                        (short) (int) (sourceKey << 48 >>> 48));
              Method sourceMethod = MemberResolver.findMethod(907801969567684716L, seed);
              Object source;
              try {
                source = sourceMethod.invoke(null, sourceArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] listArgs = MemberResolver.args((int) (listKey >>> 32), (char) (int) (listKey << 32 >>> 48),
                                                      (short) (int) (listKey << 48 >>> 48));
              Method listMethod = MemberResolver.findMethod(941900942582711644L, seed);
              try {
                return (List) listMethod.invoke(source, listArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable failure) {
              Object[] emptyArgs = MemberResolver.noArgs();
              Method emptyMethod = MemberResolver.findMethod(1122692471452780352L, seed);
              try {
                return (List) emptyMethod.invoke(null, emptyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          } catch (Throwable error) {
            throw rethrowUnchecked(error);
          }
        }, AppExecutorUtil.getAppExecutorService());
        Method method = MemberResolver.findMethod(2707785713579480025L, key);
        CompletableFuture future;
        try {
          future = (CompletableFuture) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key > 0L && future == null) {
          Object[] errorArgs = MemberResolver.args(5);
          Method errorMethod = MemberResolver.findMethod(2871946889982995323L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return future;
      } catch (IllegalArgumentException e) {
        throw unwrapException(e);
      }
    } catch (Throwable error) {
      throw rethrowUnchecked(error);
    }
  }

  @NotNull
  public AccountResponse loadAccount(int i,
                                     char c, short s) {
    try {
      long key = (long) i << 32 | (long) c << 48 >>> 32 | (long) s << 48 >>> 48;
      long readKey = key ^ 0x7c92fed2a2e5L;
      long awaitKey = key ^ 0xeb95dda9a78L;
      Object source = MemberResolver.findField(948341209733164893L, key).get(this);
      Object[] readArgs = MemberResolver.args((int) (readKey >>> 32), (char) (int) (readKey << 32 >>> 48),
                                              (short) (int) (readKey << 48 >>> 48));
      Method readMethod = MemberResolver.findMethod(909986085850786433L, key);
      String authJson;
      try {
        authJson = (String) readMethod.invoke(source, readArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object pending = authJson;
      try {
        if (i >= 0) {
          if (pending == null) {
            Object[] emptyArgs = MemberResolver.args(null);
            Method emptyMethod = MemberResolver.findMethod(1108010163529526065L, key);
            AccountResponse empty;
            try {
              empty = (AccountResponse) emptyMethod.invoke(null, emptyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (empty != null) {
              return empty;
            }
            Object[] errorArgs = MemberResolver.args(6);
            Method errorMethod = MemberResolver.findMethod(948360832011420041L, key);
            try {
              errorMethod.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return empty;
          }
          Object[] loadArgs = MemberResolver.args((Supplier<AccountResponse>) () -> {
            try {
              long seed = 125392106099251L;
              long configKey = seed ^ 0x4e2f614b4bebL;
              long fetchKey = seed ^ 0x1371b5757e59L;
              try {
                Object service = MemberResolver.findField(1231346470745296936L, seed).get(this);
                Object[] configArgs = MemberResolver.args(configKey);
                Method configMethod = MemberResolver.findMethod(1212155624435839961L, seed);
                Object config;
                try {
                  config = configMethod.invoke(null, configArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] fetchArgs = MemberResolver.args(fetchKey, config, authJson);
                Method fetchMethod = MemberResolver.findMethod(1232767969580684760L, seed);
                try {
                  return (AccountResponse) fetchMethod.invoke(service, fetchArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable failure) {
                Object[] emptyResultArgs = MemberResolver.args(null);
                Method emptyResultMethod = MemberResolver.findMethod(1395635241393010447L, seed);
                try {
                  return (AccountResponse) emptyResultMethod.invoke(null, emptyResultArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
            } catch (Throwable error) {
              throw rethrowUnchecked(error);
            }
          }, AppExecutorUtil.getAppExecutorService());
          Method loadMethod = MemberResolver.findMethod(1108318297425606955L, key);
          try {
            pending = loadMethod.invoke(null, loadArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        CompletableFuture future = (CompletableFuture) pending;
        Object[] awaitArgs = MemberResolver.args(future, (int) (awaitKey >>> 32), (char) (int) (awaitKey << 32 >>> 48),
                                                 (Supplier<String>) () -> null, (short) (int) (awaitKey << 48 >>> 48));
        Method awaitMethod = MemberResolver.findMethod(948513299556867913L, key);
        AccountResponse result;
        try {
          result = (AccountResponse) awaitMethod.invoke(null, awaitArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (s > 0 && result == null) {
          Object[] errorArgs = MemberResolver.args(7);
          Method errorMethod = MemberResolver.findMethod(948360832011420041L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalArgumentException e) {
        throw unwrapException(e);
      }
    } catch (Throwable error) {
      throw rethrowUnchecked(error);
    }
  }

  @NotNull
  public AccountResponse login(@Nullable String login, @NotNull long key, @NotNull RequestContext requestContext, Map map) {
    try {
      long awaitKey = key ^ 0x5788c5bdb900L;
      try {
        if (requestContext == null) {
          Object[] errorArgs = MemberResolver.args(8);
          Method errorMethod = MemberResolver.findMethod(3337475287910212337L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrapException(e);
      }
      Object[] startArgs = MemberResolver.args((Supplier<AuthResult>) () -> {
        try {
          long seed = 11372792604470L;
          long sessionKey = seed ^ 0x70c409f2e0d5L;
          long clientKey = seed ^ 0x367391f93eeeL;
          long firstValueKey = seed ^ 0x31afb777f99L;
          long secondValueKey = seed ^ 0x797f1743afceL;
          long thirdValueKey = seed ^ 0xde81a5756d1L;
          long fourthValueKey = seed ^ 0x3ae28366767L;
          long overridesKey = seed ^ 0x6e7a400787c1L;
          long requestKey = seed ^ 0x18f30f445180L;
          long runKey = seed ^ 0x9df949900ceL;
          long failureKey = seed ^ 0x28dfbee76a79L;
          long resultKey = seed ^ 0x6c5ce1d8071dL;
          try {
            Object[] sessionArgs = MemberResolver.args((int) (sessionKey >>> 32), (char) (int) (sessionKey << 32 >>> 48),
                                                       (short) (int) (sessionKey << 48 >>> 48));
            Method sessionMethod = MemberResolver.findMethod(7320659252507390317L, seed);
            JbaSession session;
            try {
              session = (JbaSession) sessionMethod.invoke(null, sessionArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object client = MemberResolver.findField(7211361740486223149L, seed).get(this);
            Object[] clientArgs = MemberResolver.args(clientKey);
            Method clientMethod = MemberResolver.findMethod(7338344300357289692L, seed);
            Object clientValue;
            try {
              clientValue = clientMethod.invoke(null, clientArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] firstArgs = MemberResolver.args(firstValueKey);
            Method firstMethod = MemberResolver.findMethod(7210329589147872556L, seed);
            Object firstValue;
            try {
              firstValue = firstMethod.invoke(session, firstArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] secondArgs = MemberResolver.args(secondValueKey);
            Method secondMethod = MemberResolver.findMethod(7320724669787053817L, seed);
            Object secondValue;
            try {
              secondValue = secondMethod.invoke(session, secondArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] thirdArgs = MemberResolver.args(thirdValueKey);
            Method thirdMethod = MemberResolver.findMethod(7210374158089211728L, seed);
            Object thirdValue;
            try {
              thirdValue = thirdMethod.invoke(session, thirdArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] fourthArgs = MemberResolver.args(fourthValueKey);
            Method fourthMethod = MemberResolver.findMethod(7210447199642283730L, seed);
            Object fourthValue;
            try {
              fourthValue = fourthMethod.invoke(session, fourthArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Consumer consumer = (Consumer<AuthCallback>) this::applyPreferences;
            Object[] overridesArgs = MemberResolver.args(overridesKey, map);
            Method overridesMethod = MemberResolver.findMethod(7210535878766655232L, seed);
            Object overrides;
            try {
              overrides = overridesMethod.invoke(this, overridesArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] requestArgs = MemberResolver.args(clientValue, firstValue, requestKey, secondValue, thirdValue, true,
                                                       fourthValue, login, consumer, requestContext, overrides);
            Method requestMethod = MemberResolver.findMethod(7210582308910398399L, seed);
            AuthResult result;
            try {
              result = (AuthResult) requestMethod.invoke(client, requestArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] runArgs = MemberResolver.args(runKey);
            Method runMethod = MemberResolver.findMethod(7210746625900385050L, seed);
            try {
              runMethod.invoke(result, runArgs);
              return result;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable failure) {
            Object[] failureArgs = MemberResolver.args(failure, failureKey);
            Method failureMethod = MemberResolver.findMethod(7211299580731309928L, seed);
            AuthHandler handler;
            try {
              handler = (AuthHandler) failureMethod.invoke(null, failureArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return new AuthResult<>(handler, null, resultKey);
          }
        } catch (Throwable error) {
          throw rethrowUnchecked(error);
        }
      }, AppExecutorUtil.getAppExecutorService());
      Method startMethod = MemberResolver.findMethod(3177800462266620499L, key);
      CompletableFuture future;
      try {
        future = (CompletableFuture) startMethod.invoke(null, startArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        Object[] awaitArgs = MemberResolver.args(future, (int) (awaitKey >>> 32), (char) (int) (awaitKey << 32 >>> 48),
                                                 (Supplier<AuthHandler>) AuthHandler::fallback,
                                                 (short) (int) (awaitKey << 48 >>> 48));
        Method awaitMethod = MemberResolver.findMethod(3337610305008385073L, key);
        Object awaited;
        try {
          awaited = awaitMethod.invoke(null, awaitArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] mapArgs = MemberResolver.args(awaited, (Function<AuthHandler, AuthHandler>) handler -> {
          try {
            long seed = 85195034536935L;
            long mapKey = seed ^ 0x573112b1c29L;
            Object[] mapStateArgs = MemberResolver.args((int) (mapKey >>> 32), (char) (int) (mapKey << 32 >>> 48),
                                                        (Function<AuthCallback, AccountState>) callback -> {
              try {
                long innerSeed = 18464810473803L;
                long stateKey = innerSeed ^ 0x61e2cb59a250L;
                String flag = ProductInfo.getFlag();
                try {
                  if (flag == null && callback == null) {
                    return null;
                  }
                } catch (IllegalArgumentException e) {
                  throw unwrapException(e);
                }
                Object[] stateArgs = MemberResolver.args((int) (stateKey >>> 32), (char) (int) (stateKey << 32 >>> 48),
                                                         (short) (int) (stateKey << 48 >>> 48));
                Method stateMethod = MemberResolver.findMethod(1902251283328589570L, innerSeed);
                try {
                  return (AccountState) stateMethod.invoke(callback, stateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable error) {
                throw rethrowUnchecked(error);
              }
            }, (short) (int) (mapKey << 48 >>> 48));
            Method mapStateMethod = MemberResolver.findMethod(2937743818226195660L, seed);
            try {
              return (AuthHandler) mapStateMethod.invoke(handler, mapStateArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable error) {
            throw rethrowUnchecked(error);
          }
        });
        Method mapMethod = MemberResolver.findMethod(3170731924453989251L, key);
        AccountResponse result;
        try {
          result = (AccountResponse) mapMethod.invoke(null, mapArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key > 0L && result == null) {
          Object[] errorArgs = MemberResolver.args(9);
          Method errorMethod = MemberResolver.findMethod(3337475287910212337L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalArgumentException e) {
        throw unwrapException(e);
      }
    } catch (Throwable error) {
      throw rethrowUnchecked(error);
    }
  }

  @NotNull
  public AccountResponse authorize(@Nullable int i, @Nullable @NotNull String login, @NotNull RequestContext requestContext, Map map, char c,
                                   short s) {
    try {
      long key = (long) i << 32 | (long) c << 48 >>> 32 | (long) s << 48 >>> 48;
      long awaitKey = key ^ 0x6c919ce6875fL;
      try {
        if (requestContext == null) {
          Object[] errorArgs = MemberResolver.args(10);
          Method errorMethod = MemberResolver.findMethod(5131338446192642966L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrapException(e);
      }
      Object[] startArgs = MemberResolver.args((Supplier<AuthResult>) () -> {
        try {
          long seed = 140564389359024L;
          long sessionKey = seed ^ 0x54454cf6a53L;
          long clientKey = seed ^ 0x43f3ccc4b468L;
          long firstValueKey = seed ^ 0x769aa64af51fL;
          long secondValueKey = seed ^ 0xcff4a7e2548L;
          long thirdValueKey = seed ^ 0x7868476adc57L;
          long fourthValueKey = seed ^ 0x762e750bede1L;
          long overridesKey = seed ^ 0x1bfa1d3a0d47L;
          long requestKey = seed ^ 0x6d735279db06L;
          long mapKey = seed ^ 0x16360ceeda47L;
          long failureKey = seed ^ 0x5d5fe3dae0ffL;
          long resultKey = seed ^ 0x19dcbce58d9bL;
          try {
            Object[] sessionArgs = MemberResolver.args((int) (sessionKey >>> 32), (char) (int) (sessionKey << 32 >>> 48),
                                                       (short) (int) (sessionKey << 48 >>> 48));
            Method sessionMethod = MemberResolver.findMethod(-1216463046510330901L, seed);
            JbaSession session;
            try {
              session = (JbaSession) sessionMethod.invoke(null, sessionArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object client = MemberResolver.findField(-1254935516454080597L, seed).get(this);
            Object[] clientArgs = MemberResolver.args(clientKey);
            Method clientMethod = MemberResolver.findMethod(-1202042450391954342L, seed);
            Object clientValue;
            try {
              clientValue = clientMethod.invoke(null, clientArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] firstArgs = MemberResolver.args(firstValueKey);
            Method firstMethod = MemberResolver.findMethod(-1254735115530524758L, seed);
            Object firstValue;
            try {
              firstValue = firstMethod.invoke(session, firstArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] secondArgs = MemberResolver.args(secondValueKey);
            Method secondMethod = MemberResolver.findMethod(-1216528472455441281L, seed);
            Object secondValue;
            try {
              secondValue = secondMethod.invoke(session, secondArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] thirdArgs = MemberResolver.args(thirdValueKey);
            Method thirdMethod = MemberResolver.findMethod(-1254797199348480554L, seed);
            Object thirdValue;
            try {
              thirdValue = thirdMethod.invoke(session, thirdArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] fourthArgs = MemberResolver.args(fourthValueKey);
            Method fourthMethod = MemberResolver.findMethod(-1254584519284038572L, seed);
            Object fourthValue;
            try {
              fourthValue = fourthMethod.invoke(session, fourthArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Consumer consumer = (Consumer<AuthCallback>) this::applyPreferences;
            Object[] overridesArgs = MemberResolver.args(overridesKey, map);
            Method overridesMethod = MemberResolver.findMethod(-1254659668196328058L, seed);
            Object overrides;
            try {
              overrides = overridesMethod.invoke(this, overridesArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] requestArgs = MemberResolver.args(clientValue, firstValue, requestKey, secondValue, thirdValue, false,
                                                       fourthValue, login, consumer, requestContext, overrides);
            Method requestMethod = MemberResolver.findMethod(-1254437316057075399L, seed);
            Object request;
            try {
              request = requestMethod.invoke(client, requestArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] mapArgs = MemberResolver.args(mapKey, (Function<AuthCallback, AccountState>) callback -> {
              try {
                long innerSeed = 128819469917250L;
                long stateKey = innerSeed ^ 0x400f99f2759L;
                String flag = ProductInfo.getFlag();
                try {
                  if (flag == null && callback == null) {
                    return null;
                  }
                } catch (IllegalArgumentException e) {
                  throw unwrapException(e);
                }
                Object[] stateArgs = MemberResolver.args((int) (stateKey >>> 32), (char) (int) (stateKey << 32 >>> 48),
                                                         (short) (int) (stateKey << 48 >>> 48));
                Method stateMethod = MemberResolver.findMethod(-6958269693650904565L, innerSeed);
                try {
                  return (AccountState) stateMethod.invoke(callback, stateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable error) {
                throw rethrowUnchecked(error);
              }
            });
            Method mapMethod = MemberResolver.findMethod(-1254523741409679260L, seed);
            try {
              return (AuthResult) mapMethod.invoke(request, mapArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable failure) {
            Object[] failureArgs = MemberResolver.args(failure, failureKey);
            Method failureMethod = MemberResolver.findMethod(-1254855841764067858L, seed);
            AuthHandler handler;
            try {
              handler = (AuthHandler) failureMethod.invoke(null, failureArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return new AuthResult<>(handler, null, resultKey);
          }
        } catch (Throwable error) {
          throw rethrowUnchecked(error);
        }
      }, AppExecutorUtil.getAppExecutorService());
      Method startMethod = MemberResolver.findMethod(5007692282140242740L, key);
      CompletableFuture future;
      try {
        future = (CompletableFuture) startMethod.invoke(null, startArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        Object[] awaitArgs = MemberResolver.args(future, (Supplier<AuthResult>) () -> {
          try {
            long seed = 94815644581418L;
            long resultKey = seed ^ 0x3030f24b1e01L;
            Object[] fallbackArgs = MemberResolver.noArgs();
            Method fallbackMethod = MemberResolver.findMethod(8978709816322872376L, seed);
            AuthHandler handler;
            try {
              handler = (AuthHandler) fallbackMethod.invoke(null, fallbackArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return new AuthResult<>(handler, null, resultKey);
          } catch (Throwable error) {
            throw rethrowUnchecked(error);
          }
        }, awaitKey);
        Method awaitMethod = MemberResolver.findMethod(5005536571898263192L, key);
        AccountResponse result;
        try {
          result = (AccountResponse) awaitMethod.invoke(null, awaitArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (i >= 0 && result == null) {
          Object[] errorArgs = MemberResolver.args(11);
          Method errorMethod = MemberResolver.findMethod(5131338446192642966L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalArgumentException e) {
        throw unwrapException(e);
      }
    } catch (Throwable error) {
      throw rethrowUnchecked(error);
    }
  }

  private void applyPreferences(AuthCallback callback) {
    try {
      long seed = 115866454062156L;
      long stateKey = seed ^ 0x1848a5f44f57L;
      long storeKey = seed ^ 0x7e665d907c03L;
      try {
        if (callback != null) {
          Object[] stateArgs = MemberResolver.args((int) (stateKey >>> 32), (char) (int) (stateKey << 32 >>> 48),
                                                   (short) (int) (stateKey << 48 >>> 48));
          Method stateMethod = MemberResolver.findMethod(-621110970873728507L, seed);
          Object accountState;
          try {
            accountState = stateMethod.invoke(callback, stateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] storeArgs = MemberResolver.args(storeKey, accountState);
          Method storeMethod = MemberResolver.findMethod(-621209000231125757L, seed);
          try {
            storeMethod.invoke(this, storeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrapException(e);
      }
    } catch (Throwable error) {
      throw rethrowUnchecked(error);
    }
  }

  public void storeAccount(long key, AccountState acct) {
    try {
      long saveKey = key ^ 0x1a48729d672bL;
      long secondValueKey = key ^ 0x440ff652f868L;
      long thirdValueKey = key ^ 0x221afdea24a7L;
      long credentialsKey = key ^ 0x6caa012fd991L;
      long enabledKey = key ^ 0x686c9712ee8fL;
      long settingsKey = key ^ 0x7ac09316f6a9L;
      long notifyKey = key ^ 0x48d39d8650f2L;
      String flag = ProductInfo.getFlag();
      try {
        if (flag == null) {
          if (acct == null) {
            return;
          }
          Object[] saveArgs = MemberResolver.args((int) (saveKey >>> 32), acct, (char) (int) (saveKey << 32 >>> 48),
                                                  (short) (int) (saveKey << 48 >>> 48));
          Method saveMethod = MemberResolver.findMethod(-8401634400275801924L, key);
          try {
            saveMethod.invoke(this, saveArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrapException(e);
      }
      Object[] firstArgs = MemberResolver.noArgs();
      Method firstMethod = MemberResolver.findMethod(-8511974606896917350L, key);
      Object firstValue;
      try {
        firstValue = firstMethod.invoke(acct, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = MemberResolver.args(secondValueKey);
      Method secondMethod = MemberResolver.findMethod(-8504431256313597582L, key);
      Object secondValue;
      try {
        secondValue = secondMethod.invoke(acct, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdArgs = MemberResolver.args((int) (thirdValueKey >>> 32), (char) (int) (thirdValueKey << 32 >>> 48),
                                               (short) (int) (thirdValueKey << 48 >>> 48));
      Method thirdMethod = MemberResolver.findMethod(-8438983679625679677L, key);
      Object thirdValue;
      try {
        thirdValue = thirdMethod.invoke(acct, thirdArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] credentialsArgs = MemberResolver.args(firstValue, (int) (credentialsKey >>> 32), secondValue,
                                                     (char) (int) (credentialsKey << 32 >>> 48),
                                                     (short) (int) (credentialsKey << 48 >>> 48), thirdValue);
      Method credentialsMethod = MemberResolver.findMethod(-8401589616128373166L, key);
      try {
        credentialsMethod.invoke(null, credentialsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] enabledArgs = MemberResolver.args(enabledKey);
      Method enabledMethod = MemberResolver.findMethod(-8464311491873307063L, key);
      boolean chatResponseEnabled;
      try {
        chatResponseEnabled = (Boolean) enabledMethod.invoke(null, enabledArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (chatResponseEnabled) {
        Object[] settingsArgs = MemberResolver.args(settingsKey);
        Method settingsMethod = MemberResolver.findMethod(-8558489862379134743L, key);
        AccountSettings accountSettings;
        try {
          accountSettings = (AccountSettings) settingsMethod.invoke(null, settingsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        try {
          if (key < 0L) {
            return;
          }
          if (flag == null && accountSettings == null) {
            return;
          }
        } catch (IllegalArgumentException e) {
          throw unwrapException(e);
        }
        Object[] notifyArgs = MemberResolver.args((int) (notifyKey >>> 32), (char) (int) (notifyKey << 32 >>> 48),
                                                  (short) (int) (notifyKey << 48 >>> 48));
        Method notifyMethod = MemberResolver.findMethod(-8509606679319927575L, key);
        try {
          notifyMethod.invoke(accountSettings, notifyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable error) {
      throw rethrowUnchecked(error);
    }
  }

  public void clearSession(long key) {
    try {
      long loginKey = key ^ 0x3a1c70933581L;
      long resetKey = key ^ 0x24effe4760dL;
      long firstNameKey = key ^ 0x686445a2aec9L;
      long secondNameKey = key ^ 0x7e1d9f9625e3L;
      long thirdNameKey = key ^ 0x515ca189ea37L;
      long logoutKey = key ^ 0x14e5d188d7aaL;
      Object source = MemberResolver.findField(-7328084741913839559L, key).get(this);
      Object[] loginArgs = MemberResolver.args((int) (loginKey >>> 32), (char) (int) (loginKey << 32 >>> 48),
                                               (short) (int) (loginKey << 48 >>> 48));
      Method loginMethod = MemberResolver.findMethod(-7222457649907974683L, key);
      String login;
      try {
        login = (String) loginMethod.invoke(source, loginArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] resetArgs = MemberResolver.args((int) (resetKey >>> 32),
                                               MemberResolver.findField(-7331686230776153577L, key).get(null),
                                               (char) (int) (resetKey << 32 >>> 48), (short) (int) (resetKey << 48 >>> 48));
      Method resetMethod = MemberResolver.findMethod(-7331440178379961958L, key);
      try {
        resetMethod.invoke(this, resetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstNameArgs = MemberResolver.args(firstNameKey);
      Method firstNameMethod = MemberResolver.findMethod(-7330934779174767542L, key);
      String firstName;
      try {
        firstName = (String) firstNameMethod.invoke(null, firstNameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.remove(firstName);
      Object[] secondNameArgs = MemberResolver.args(secondNameKey);
      Method secondNameMethod = MemberResolver.findMethod(-7330823038566646279L, key);
      String secondName;
      try {
        secondName = (String) secondNameMethod.invoke(null, secondNameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.remove(secondName);
      Object[] thirdNameArgs = MemberResolver.args(thirdNameKey);
      Method thirdNameMethod = MemberResolver.findMethod(-7330737720961706163L, key);
      String thirdName;
      try {
        thirdName = (String) thirdNameMethod.invoke(null, thirdNameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.remove(thirdName);
      Object target = MemberResolver.findField(-7328233875866789006L, key).get(this);
      Object[] logoutArgs = MemberResolver.args(login, logoutKey);
      Method logoutMethod = MemberResolver.findMethod(-7331274156820097937L, key);
      try {
        logoutMethod.invoke(target, logoutArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable error) {
      throw rethrowUnchecked(error);
    }
  }

  @Nullable
  private static String getPreferenceValue(long key) {
    try {
      long nameKey = key ^ 0x17480b0bb7b5L;
      long decryptKey = key ^ 0x6282c89909f0L;
      Object[] nameArgs = MemberResolver.args(nameKey);
      Method nameMethod = MemberResolver.findMethod(582589554643546031L, key);
      String name;
      try {
        name = (String) nameMethod.invoke(null, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] valueArgs = MemberResolver.args(decryptKey, Prefs.get(name, null));
      Method valueMethod = MemberResolver.findMethod(581759252835136314L, key);
      try {
        return (String) valueMethod.invoke(null, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable error) {
      throw rethrowUnchecked(error);
    }
  }

  @Nullable
  private static String getStoredToken(long key) {
    try {
      long nameKey = key ^ 0x101d050a3255L;
      long decryptKey = key ^ 0x73ae1cac073aL;
      Object[] nameArgs = MemberResolver.args(nameKey);
      Method nameMethod = MemberResolver.findMethod(495169260018182358L, key);
      String name;
      try {
        name = (String) nameMethod.invoke(null, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] valueArgs = MemberResolver.args(decryptKey, Prefs.get(name, null));
      Method valueMethod = MemberResolver.findMethod(493359498627251696L, key);
      try {
        return (String) valueMethod.invoke(null, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable error) {
      throw rethrowUnchecked(error);
    }
  }

  @Nullable
  private static String getStoredUserId(long key) {
    try {
      long nameKey = key ^ 0x77f7e19a9afL;
      long decryptKey = key ^ 0x5df48394d83eL;
      Object[] nameArgs = MemberResolver.args(nameKey);
      Method nameMethod = MemberResolver.findMethod(-2748415396723485483L, key);
      String name;
      try {
        name = (String) nameMethod.invoke(null, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] valueArgs = MemberResolver.args(decryptKey, Prefs.get(name, null));
      Method valueMethod = MemberResolver.findMethod(-2748060525689232652L, key);
      try {
        return (String) valueMethod.invoke(null, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable error) {
      throw rethrowUnchecked(error);
    }
  }

  private static void storeCredentials(String value, int i, String secondValue, char c,
                                       short s, String thirdValue) {
    try {
      long key = (long) i << 32 | (long) c << 48 >>> 32 | (long) s << 48 >>> 48;
      long firstNameKey = key ^ 0x1cc8c9f4667eL;
      long encryptKey = key ^ 0x7df390172327L;
      long secondNameKey = key ^ 0xab113c0ed54L;
      long thirdNameKey = key ^ 0x25f02ddf2280L;
      String flag = ProductInfo.getFlag();
      Object[] firstNameArgs = MemberResolver.args(firstNameKey);
      Method firstNameMethod = MemberResolver.findMethod(5977469694090542333L, key);
      String firstName;
      try {
        firstName = (String) firstNameMethod.invoke(null, firstNameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstValueArgs = MemberResolver.args(encryptKey, value);
      Method firstEncryptMethod = MemberResolver.findMethod(5977317209257022394L, key);
      String encryptedValue;
      try {
        encryptedValue = (String) firstEncryptMethod.invoke(null, firstValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.put(firstName, encryptedValue);
      String removed = secondValue;
      try {
        if (flag == null) {
          if (secondValue != null) {
            Object[] secondNameArgs = MemberResolver.args(secondNameKey);
            Method secondNameMethod = MemberResolver.findMethod(5977644385891448142L, key);
            String secondName;
            try {
              secondName = (String) secondNameMethod.invoke(null, secondNameArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] secondValueArgs = MemberResolver.args(encryptKey, secondValue);
            Method secondEncryptMethod = MemberResolver.findMethod(5977317209257022394L, key);
            String encryptedSecond;
            try {
              encryptedSecond = (String) secondEncryptMethod.invoke(null, secondValueArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Prefs.put(secondName, encryptedSecond);
          }
          removed = thirdValue;
          if (thirdValue != null) {
            Object[] thirdNameArgs = MemberResolver.args(thirdNameKey);
            Method thirdNameMethod = MemberResolver.findMethod(5977552471681376250L, key);
            String thirdName;
            try {
              thirdName = (String) thirdNameMethod.invoke(null, thirdNameArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] thirdValueArgs = MemberResolver.args(encryptKey, thirdValue);
            Method thirdEncryptMethod = MemberResolver.findMethod(5977317209257022394L, key);
            String encryptedThird;
            try {
              encryptedThird = (String) thirdEncryptMethod.invoke(null, thirdValueArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Prefs.put(thirdName, encryptedThird);
            return;
          }
          Object[] removeNameArgs = MemberResolver.args(thirdNameKey);
          Method removeNameMethod = MemberResolver.findMethod(5977552471681376250L, key);
          try {
            removed = (String) removeNameMethod.invoke(null, removeNameArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrapException(e);
      }
      Prefs.remove(removed);
    } catch (Throwable error) {
      throw rethrowUnchecked(error);
    }
  }

  private static String decodeKey(long i) {
    return decodeString(-677500830 - -21550, 677500830 + 7843, (int) i);
  }

  private static String decodeName(long i) {
    return decodeString(229372500 - (char) -1383, -229241430 + -(char) -13034, (int) i);
  }

  private static String decodeLabel(long i) {
    return decodeString(867552330 - (char) -27678, -867552330 - -(char) -30948, (int) i);
  }

  private static String encryptString(long key, String value) {
    try {
      long xorKey = key ^ 0xe91b9b20cc8L;
      String flag = ProductInfo.getFlag();
      try {
        if (flag != null) {
          return value;
        }
        if (value == null) {
          return null;
        }
      } catch (IllegalArgumentException e) {
        throw unwrapException(e);
      }
      try {
        Object[] encoderArgs = MemberResolver.noArgs();
        Method encoderMethod = MemberResolver.findMethod(8201128799933201118L, key);
        Object encoder;
        try {
          encoder = encoderMethod.invoke(null, encoderArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] xorArgs = MemberResolver.args(
          value.getBytes((Charset) MemberResolver.findField(8204925811951149894L, key).get(null)), xorKey);
        Method xorMethod = MemberResolver.findMethod(8204442219189711590L, key);
        byte[] masked;
        try {
          masked = (byte[]) xorMethod.invoke(null, xorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] encodeArgs = MemberResolver.args(masked);
        Method encodeMethod = MemberResolver.findMethod(8201059981262337928L, key);
        byte[] encoded;
        try {
          encoded = (byte[]) encodeMethod.invoke(encoder, encodeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return new String(encoded, (Charset) MemberResolver.findField(8204925811951149894L, key).get(null));
      } catch (IllegalArgumentException e) {
        throw unwrapException(e);
      }
    } catch (Throwable error) {
      throw rethrowUnchecked(error);
    }
  }

  static String decryptString(long key, String value) {
    try {
      long xorKey = key ^ 0xc19f9f77cfeL;
      try {
        if (value != null) {
          Object[] decoderArgs = MemberResolver.noArgs();
          Method decoderMethod = MemberResolver.findMethod(269519285713802L, key);
          Object decoder;
          try {
            decoder = decoderMethod.invoke(null, decoderArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] decodeArgs = MemberResolver.args(
            value.getBytes((Charset) MemberResolver.findField(138417543207277424L, key).get(null)));
          Method decodeMethod = MemberResolver.findMethod(261480374846423313L, key);
          byte[] decoded;
          try {
            decoded = (byte[]) decodeMethod.invoke(decoder, decodeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] xorArgs = MemberResolver.args(decoded, xorKey);
          Method xorMethod = MemberResolver.findMethod(137933952601047760L, key);
          byte[] plain;
          try {
            plain = (byte[]) xorMethod.invoke(null, xorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return new String(plain, (Charset) MemberResolver.findField(138417543207277424L, key).get(null));
        }
        return null;
      } catch (IllegalArgumentException e) {
        throw unwrapException(e);
      }
    } catch (Throwable error) {
      throw rethrowUnchecked(error);
    }
  }

  private static byte[] xorBytes(byte[] bytes,
                                 long key) {
    try {
      byte[] mask = (byte[]) MemberResolver.findField(9015942498605798854L, key).get(null);
      try {
        for (int index = 0; index < bytes.length; index++) {
          if (key <= 0L) {
            return bytes;
          }
          bytes[index] ^= mask[index % mask.length];
        }
      } catch (IllegalArgumentException e) {
        throw unwrapException(e);
      }
      return bytes;
    } catch (Throwable error) {
      throw rethrowUnchecked(error);
    }
  }

  @NotNull
  private Map copyWithOverrides(long key, Map map) {
    try {
      String flag = ProductInfo.getFlag();
      Map result = map;
      try {
        if (key > 0L && flag == null) {
          Object[] emptyArgs = MemberResolver.noArgs();
          Method emptyMethod = MemberResolver.findMethod(-2191215611040890074L, key);
          boolean empty;
          try {
            empty = (Boolean) emptyMethod.invoke(result, emptyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!empty) {
            HashMap merged = new HashMap<>(map);
            Object[] putArgs = MemberResolver.args(MemberResolver.findField(-2030970072300383671L, key).get(this));
            Method putMethod = MemberResolver.findMethod(-2026762600002867271L, key);
            try {
              putMethod.invoke(merged, putArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] wrapArgs = MemberResolver.args(merged);
            Method wrapMethod = MemberResolver.findMethod(-2091193815449710301L, key);
            Map wrapped;
            try {
              wrapped = (Map) wrapMethod.invoke(null, wrapArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (key > 0L && wrapped == null) {
              Object[] errorArgs = MemberResolver.args(13);
              Method errorMethod = MemberResolver.findMethod(-2030159691248128141L, key);
              try {
                errorMethod.invoke(null, errorArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            return wrapped;
          }
          // an empty map falls back to the stored preferences
          result = (Map) MemberResolver.findField(-2030970072300383671L, key).get(this);
        }
        if (key > 0L && result == null) {
          Object[] errorArgs = MemberResolver.args(12);
          Method errorMethod = MemberResolver.findMethod(-2030159691248128141L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalArgumentException e) {
        throw unwrapException(e);
      }
    } catch (Throwable error) {
      throw rethrowUnchecked(error);
    }
  }

  private static void reportError(int kind) {
    long seed = 88479487577358L;
    // these kinds report a null result, all others a null argument
    boolean resultError;
    switch (kind) {
      case 1:
      case 2:
      case 3:
      case 5:
      case 6:
      case 7:
      case 9:
      case 11:
      case 12:
      case 13:
        resultError = true;
        break;
      default:
        resultError = false;
        break;
    }
    String format = resultError
                    ? decodeString(-1133755500 - -(char) -15705, -1133624430 + -(char) -11009, (int) seed)
                    : decodeString(-1133755500 - -(char) -15706, 1133624430 + (char) -366, (int) seed);
    Object[] args = new Object[resultError ? 2 : 3];
    switch (kind) {
      case 1:
      case 2:
      case 3:
      case 5:
      case 6:
      case 7:
      case 9:
      case 11:
      case 12:
      case 13:
        args[0] = decodeString(-1133755500 - -(char) -15711, 1133624430 + (char) -9834, (int) seed);
        break;
      case 4:
        args[0] = decodeString(-1133755500 - -(char) -15710, -1133755500 - -(char) -2292, (int) seed);
        break;
      case 8:
      case 10:
        args[0] = decodeString(-1133755500 - -(char) -15709, -1133755500 - -(char) -9462, (int) seed);
        break;
      default:
        args[0] = decodeString(-1133755500 - -(char) -15712, -1133624430 + -(char) -9808, (int) seed);
        break;
    }
    switch (kind) {
      case 1:
        args[1] = decodeString(-1133755500 - -(char) -15715, -1133624430 + -(char) -1392, (int) seed);
        break;
      case 2:
        args[1] = decodeString(-1133755500 - -(char) -15714, -1133755500 - -(char) -5180, (int) seed);
        break;
      case 3:
        args[1] = decodeString(-1133755500 - -(char) -15713, 1133624430 + (char) -482, (int) seed);
        break;
      case 5:
        args[1] = decodeString(-1133755500 - -(char) -15720, 1133755500 - (char) -4353, (int) seed);
        break;
      case 6:
      case 7:
        args[1] = decodeString(-1133755500 - -(char) -15719, 1133624430 + (char) -2280, (int) seed);
        break;
      case 9:
        args[1] = decodeString(-1133755500 - -(char) -15718, 1133624430 + (char) -6469, (int) seed);
        break;
      case 11:
        args[1] = decodeString(-1133755500 - -(char) -15717, -1133624430 + -(char) -3171, (int) seed);
        break;
      case 12:
      case 13:
        args[1] = decodeString(-1133755500 - -(char) -15724, 1133624430 + (char) -7557, (int) seed);
        break;
      default:
        args[1] = decodeString(-1133755500 - -(char) -15716, 1133755500 - (char) -1006, (int) seed);
        break;
    }
    switch (kind) {
      case 1:
      case 2:
      case 3:
      case 5:
      case 6:
      case 7:
      case 9:
      case 11:
      case 12:
      case 13:
        break;
      case 4:
        args[2] = decodeString(-1133755500 - -(char) -15722, -1133755500 - -(char) -114, (int) seed);
        break;
      case 8:
        args[2] = decodeString(-1133755500 - -(char) -15721, 1133624430 + (char) -5540, (int) seed);
        break;
      case 10:
        args[2] = decodeString(-1133755500 - -(char) -15728, -1133624430 + -(char) -3981, (int) seed);
        break;
      default:
        args[2] = decodeString(-1133755500 - -(char) -15723, 1133624430 + (char) -14746, (int) seed);
        break;
    }
    String message = String.format(format, args);
    throw resultError ? new IllegalStateException(message) : new IllegalArgumentException(message);
  }

  private static IllegalArgumentException unwrapException(IllegalArgumentException cause) {
    return cause;
  }

  private static String decodeString(int id, int salt, int seed) {
    int slot = (id ^ seed ^ 0x4b32) & 0xffff;
    if (slot >= encodedStrings.length || encodedStrings[slot] == null) return "";
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int k = 0;
      switch (chars[k] & 0xff) {
        case 0:
          k = 244;
          break;
        case 1:
          k = 98;
          break;
        case 2:
          k = 162;
          break;
        case 3:
          k = 4;
          break;
        case 4:
          k = 240;
          break;
        case 5:
          k = 109;
          break;
        case 6:
          k = 251;
          break;
        case 7:
          k = 173;
          break;
        case 8:
          k = 156;
          break;
        case 9:
          k = 213;
          break;
        case 10:
          k = 200;
          break;
        case 11:
          k = 226;
          break;
        case 12:
          k = 142;
          break;
        case 13:
          k = 250;
          break;
        case 14:
          k = 216;
          break;
        case 15:
          k = 64;
          break;
        case 16:
          k = 206;
          break;
        case 17:
          k = 138;
          break;
        case 18:
          k = 238;
          break;
        case 19:
          k = 171;
          break;
        case 20:
          k = 83;
          break;
        case 21:
          k = 81;
          break;
        case 22:
          k = 229;
          break;
        case 23:
          k = 28;
          break;
        case 24:
          k = 247;
          break;
        case 25:
          k = 43;
          break;
        case 26:
          k = 87;
          break;
        case 27:
          k = 249;
          break;
        case 28:
          k = 130;
          break;
        case 29:
          k = 51;
          break;
        case 30:
          k = 144;
          break;
        case 31:
          k = 118;
          break;
        case 32:
          k = 52;
          break;
        case 33:
          k = 179;
          break;
        case 34:
          k = 150;
          break;
        case 35:
          k = 1;
          break;
        case 36:
          k = 163;
          break;
        case 37:
          k = 239;
          break;
        case 38:
          k = 39;
          break;
        case 39:
          k = 106;
          break;
        case 40:
          k = 30;
          break;
        case 41:
          k = 217;
          break;
        case 42:
          k = 24;
          break;
        case 43:
          k = 185;
          break;
        case 44:
          k = 57;
          break;
        case 45:
          k = 95;
          break;
        case 46:
          k = 194;
          break;
        case 47:
          k = 223;
          break;
        case 48:
          k = 182;
          break;
        case 49:
          k = 164;
          break;
        case 50:
          k = 154;
          break;
        case 51:
          k = 132;
          break;
        case 52:
          k = 122;
          break;
        case 53:
          k = 176;
          break;
        case 54:
          k = 108;
          break;
        case 55:
          k = 174;
          break;
        case 56:
          k = 159;
          break;
        case 57:
          k = 199;
          break;
        case 58:
          k = 76;
          break;
        case 59:
          k = 35;
          break;
        case 60:
          k = 188;
          break;
        case 61:
          k = 31;
          break;
        case 62:
          k = 36;
          break;
        case 63:
          k = 27;
          break;
        case 64:
          k = 72;
          break;
        case 65:
          k = 197;
          break;
        case 66:
          k = 198;
          break;
        case 67:
          k = 112;
          break;
        case 68:
          k = 158;
          break;
        case 69:
          k = 191;
          break;
        case 70:
          k = 93;
          break;
        case 71:
          k = 77;
          break;
        case 72:
          k = 78;
          break;
        case 73:
          k = 89;
          break;
        case 74:
          k = 126;
          break;
        case 75:
          k = 146;
          break;
        case 76:
          k = 209;
          break;
        case 77:
          k = 110;
          break;
        case 78:
          k = 137;
          break;
        case 79:
          k = 245;
          break;
        case 80:
          k = 184;
          break;
        case 81:
          k = 45;
          break;
        case 82:
          k = 192;
          break;
        case 83:
          k = 211;
          break;
        case 84:
          k = 12;
          break;
        case 85:
          k = 67;
          break;
        case 86:
          k = 99;
          break;
        case 87:
          k = 97;
          break;
        case 88:
          k = 85;
          break;
        case 89:
          k = 7;
          break;
        case 90:
          k = 124;
          break;
        case 91:
          k = 255;
          break;
        case 92:
          k = 20;
          break;
        case 93:
          k = 248;
          break;
        case 94:
          k = 8;
          break;
        case 95:
          k = 119;
          break;
        case 96:
          k = 101;
          break;
        case 97:
          k = 155;
          break;
        case 98:
          k = 42;
          break;
        case 99:
          k = 221;
          break;
        case 100:
          k = 115;
          break;
        case 101:
          k = 254;
          break;
        case 102:
          k = 136;
          break;
        case 103:
          k = 131;
          break;
        case 104:
          k = 170;
          break;
        case 105:
          k = 243;
          break;
        case 106:
          k = 79;
          break;
        case 107:
          k = 92;
          break;
        case 108:
          k = 21;
          break;
        case 109:
          k = 190;
          break;
        case 110:
          k = 234;
          break;
        case 111:
          k = 16;
          break;
        case 112:
          k = 86;
          break;
        case 113:
          k = 91;
          break;
        case 114:
          k = 111;
          break;
        case 115:
          k = 168;
          break;
        case 116:
          k = 117;
          break;
        case 117:
          k = 96;
          break;
        case 118:
          k = 189;
          break;
        case 119:
          k = 102;
          break;
        case 120:
          k = 148;
          break;
        case 121:
          k = 113;
          break;
        case 122:
          k = 167;
          break;
        case 123:
          k = 230;
          break;
        case 124:
          k = 41;
          break;
        case 125:
          k = 166;
          break;
        case 126:
          k = 252;
          break;
        case 127:
          k = 58;
          break;
        case 128:
          k = 6;
          break;
        case 129:
          k = 153;
          break;
        case 130:
          k = 235;
          break;
        case 131:
          k = 3;
          break;
        case 132:
          k = 107;
          break;
        case 133:
          k = 228;
          break;
        case 134:
          k = 123;
          break;
        case 135:
          k = 37;
          break;
        case 136:
          k = 63;
          break;
        case 137:
          k = 116;
          break;
        case 138:
          k = 183;
          break;
        case 139:
          k = 14;
          break;
        case 140:
          k = 34;
          break;
        case 141:
          k = 140;
          break;
        case 142:
          k = 242;
          break;
        case 143:
          k = 218;
          break;
        case 144:
          k = 62;
          break;
        case 145:
          k = 46;
          break;
        case 146:
          k = 80;
          break;
        case 147:
          k = 114;
          break;
        case 148:
          k = 125;
          break;
        case 149:
          k = 186;
          break;
        case 150:
          k = 33;
          break;
        case 151:
          k = 127;
          break;
        case 152:
          k = 161;
          break;
        case 153:
          k = 151;
          break;
        case 154:
          k = 25;
          break;
        case 155:
          k = 47;
          break;
        case 156:
          k = 49;
          break;
        case 157:
          k = 205;
          break;
        case 158:
          k = 214;
          break;
        case 159:
          k = 139;
          break;
        case 160:
          k = 29;
          break;
        case 161:
          k = 157;
          break;
        case 162:
          k = 5;
          break;
        case 163:
          k = 84;
          break;
        case 164:
          k = 90;
          break;
        case 165:
          k = 26;
          break;
        case 166:
          k = 18;
          break;
        case 167:
          k = 121;
          break;
        case 168:
          k = 141;
          break;
        case 169:
          k = 40;
          break;
        case 170:
          k = 196;
          break;
        case 171:
          k = 236;
          break;
        case 172:
          k = 103;
          break;
        case 173:
          k = 246;
          break;
        case 174:
          k = 253;
          break;
        case 175:
          k = 69;
          break;
        case 176:
          k = 55;
          break;
        case 177:
          k = 68;
          break;
        case 178:
          k = 11;
          break;
        case 179:
          k = 135;
          break;
        case 180:
          k = 237;
          break;
        case 181:
          k = 19;
          break;
        case 182:
          k = 134;
          break;
        case 183:
          k = 175;
          break;
        case 184:
          k = 82;
          break;
        case 185:
          k = 10;
          break;
        case 186:
          k = 65;
          break;
        case 187:
          k = 128;
          break;
        case 188:
          k = 181;
          break;
        case 189:
          k = 32;
          break;
        case 190:
          k = 172;
          break;
        case 191:
          k = 215;
          break;
        case 192:
          k = 177;
          break;
        case 193:
          k = 73;
          break;
        case 194:
          k = 145;
          break;
        case 195:
          k = 0;
          break;
        case 196:
          k = 9;
          break;
        case 197:
          k = 129;
          break;
        case 198:
          k = 44;
          break;
        case 199:
          k = 220;
          break;
        case 200:
          k = 195;
          break;
        case 201:
          k = 207;
          break;
        case 202:
          k = 59;
          break;
        case 203:
          k = 180;
          break;
        case 204:
          k = 201;
          break;
        case 205:
          k = 231;
          break;
        case 206:
          k = 169;
          break;
        case 207:
          k = 152;
          break;
        case 208:
          k = 74;
          break;
        case 209:
          k = 203;
          break;
        case 210:
          k = 38;
          break;
        case 211:
          k = 133;
          break;
        case 212:
          k = 75;
          break;
        case 213:
          k = 2;
          break;
        case 214:
          k = 193;
          break;
        case 215:
          k = 178;
          break;
        case 216:
          k = 233;
          break;
        case 217:
          k = 13;
          break;
        case 218:
          k = 225;
          break;
        case 219:
          k = 66;
          break;
        case 220:
          k = 120;
          break;
        case 221:
          k = 104;
          break;
        case 222:
          k = 222;
          break;
        case 223:
          k = 94;
          break;
        case 224:
          k = 22;
          break;
        case 225:
          k = 149;
          break;
        case 226:
          k = 204;
          break;
        case 227:
          k = 71;
          break;
        case 228:
          k = 100;
          break;
        case 229:
          k = 17;
          break;
        case 230:
          k = 210;
          break;
        case 231:
          k = 208;
          break;
        case 232:
          k = 187;
          break;
        case 233:
          k = 15;
          break;
        case 234:
          k = 212;
          break;
        case 235:
          k = 147;
          break;
        case 236:
          k = 219;
          break;
        case 237:
          k = 60;
          break;
        case 238:
          k = 70;
          break;
        case 239:
          k = 23;
          break;
        case 240:
          k = 53;
          break;
        case 241:
          k = 165;
          break;
        case 242:
          k = 160;
          break;
        case 243:
          k = 232;
          break;
        case 244:
          k = 61;
          break;
        case 245:
          k = 224;
          break;
        case 246:
          k = 241;
          break;
        case 247:
          k = 202;
          break;
        case 248:
          k = 227;
          break;
        case 249:
          k = 88;
          break;
        case 250:
          k = 54;
          break;
        case 251:
          k = 143;
          break;
        case 252:
          k = 50;
          break;
        case 253:
          k = 56;
          break;
        case 254:
          k = 105;
          break;
        default:
          k = 48;
          break;
      }
      int mixed = salt ^ seed;
      int evenKey = (mixed & 0xff) - k;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - k;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // even and odd positions each use their own rolling key
      for (int index = 0; index < chars.length; index++) {
        char c = chars[index];
        if (index % 2 == 0) {
          chars[index] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
