/*
 * Guards the start of a shared remote session. The constructor checks the owner and the title,
 * then passes the password to the base state, or null when matchesFilter accepts it. It also
 * computes two boolean settings from the password. scheduleStart unpacks a 64-bit key from three
 * parts. When not told to proceed, it resolves a session context, a state handle and an access
 * object through members found at run time, then either continues to the base start or schedules
 * refreshState on the application, which later pushes an owner-based update into the shared state.
 * Every reflective invocation unwraps InvocationTargetException, and caught Throwables are
 * rethrown unchecked by rethrow.
 */
package com.intellij.ide.account.session;

import com.intellij.ide.account.ProjectDescription;
import com.intellij.ide.account.SessionContext;
import com.intellij.ide.account.SessionProject;
import com.intellij.ide.account.details.ProjectTitle;
import com.intellij.ide.account.details.SessionOwner;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.shared.state.StateHandle;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

/**
 * Extends SharedProjectState and overrides only scheduleStart; the host given to the constructor
 * is passed to the base class and also kept in a field of its own.
 */
final class RemoteSessionGuard extends SharedProjectState {

  /**
   * Set once in the constructor by a static check that takes a derived key and the password; if
   * the check throws, construction stops and no object exists.
   */
  private final boolean readOnly;
  /**
   * Computed the same way as readOnly, with its own derived key and method id, and only after
   * readOnly has been computed.
   */
  private final boolean autoSave;

  /**
   * The same ClientSession that is passed to the super constructor, kept package-visible on this
   * class.
   */
  final ClientSession host;

  /**
   * The key is XORed with a different constant for each use, so the base class and each reflective
   * call get their own derived value rather than the raw key.
   */
  RemoteSessionGuard(long key,
                     ClientSession host,
                     @NotNull String joinLink,
                     @NotNull SessionProject project,
                     @NotNull SessionOwner owner,
                     @NlsContexts.DetailedDescription ProjectTitle projectName,
                     @NlsContexts.DetailedDescription ProjectDescription projectDescription,
                     String password) {
    // Java evaluates the super arguments before the base constructor runs, so a null owner (index
    // 0) or title (index 1) is rejected first; the password is passed as null when matchesFilter
    // accepts it and unchanged otherwise.
    super(host, joinLink, project, requireArgument(owner, 0), requireArgument(projectName, 1), projectDescription,
          key ^ 0x5c038a0a1f58L, matchesFilter(password, key ^ 0x62e68e1b71a9L) ? null : password);
    this.host = host;
    // Both derived keys are computed up front; each is paired with the password to form the
    // argument list of its check.
    long readOnlyKey = key ^ 0x39399864ad9L;
    long autoSaveKey = key ^ 0x3bf51318f4e1L;
    try {
      Object[] readOnlyArgs = ReflectionCache.args(readOnlyKey, password);
      // Resolved from a fixed id plus the instance key and invoked with a null receiver, so it
      // must be a static method whose Boolean result is unboxed into the field.
      Method readOnlyCheck = ReflectionCache.method(-3256327476645791366L, key);
      boolean readOnlyValue;
      try {
        readOnlyValue = (Boolean) readOnlyCheck.invoke(null, readOnlyArgs);
      } catch (InvocationTargetException e) {
        // Unwrapping InvocationTargetException lets the check's own exception propagate instead of
        // the reflective wrapper; the outer catch rethrows it unchanged.
        throw e.getTargetException();
      }
      this.readOnly = readOnlyValue;
      Object[] autoSaveArgs = ReflectionCache.args(autoSaveKey, password);
      // Runs only after the read-only check returned, so an exception there leaves this check
      // unevaluated.
      Method autoSaveCheck = ReflectionCache.method(-3256129850652950311L, key);
      boolean autoSaveValue;
      try {
        autoSaveValue = (Boolean) autoSaveCheck.invoke(null, autoSaveArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.autoSave = autoSaveValue;
    } catch (Throwable t) {
      // rethrow throws t itself; the throw keyword only tells the compiler the constructor ends
      // here, so both final fields stay unassigned on this path.
      throw rethrow(t);
    }
  }

  /**
   * Returns the value unchanged so it can sit inline in the super call; on null, failWithMessage
   * always throws IllegalArgumentException, so the return is reached only with a non-null value.
   */
  private static <T> T requireArgument(T value, int index) {
    if (value == null) {
      failWithMessage(index);
    }
    return value;
  }

  @Override
  public void scheduleStart(boolean proceed, int keyHigh, char keyMid, short keyLow) {
    try {
      // The packed key selects the reflective members used below.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long contextKey = key ^ 0x2088af63fc55L;
      long ownerKey = key ^ 0x12b0b8e19f1fL;
      // Each derived key is split back into an int, a 16-bit middle part and a 16-bit low part,
      // which matches the int, char, short shape of the argument lists it is passed in.
      int ownerKeyHigh = (int) (ownerKey >>> 32);
      int ownerKeyMid = (int) (ownerKey << 32 >>> 48);
      int ownerKeyLow = (int) (ownerKey << 48 >>> 48);
      long accessKey = key ^ 0x153a92717512L;
      long checkKey = key ^ 0xffb191490b3L;
      int checkKeyHigh = (int) (checkKey >>> 32);
      int checkKeyMid = (int) (checkKey << 32 >>> 48);
      int checkKeyLow = (int) (checkKey << 48 >>> 48);
      // XOR with zero leaves the key unchanged, so the split returns the original keyHigh, keyMid
      // and keyLow to the base method; for keyLow -1 the low part is 0xFFFF, and the short cast
      // turns it back into -1.
      long superKey = key ^ 0L;
      int superKeyHigh = (int) (superKey >>> 32);
      int superKeyMid = (int) (superKey << 32 >>> 48);
      int superKeyLow = (int) (superKey << 48 >>> 48);
      // A non-null value returns before the base start runs, so the rest of the method runs only
      // when ConfigStrings.value() is null.
      String flag = ConfigStrings.value();
      if (flag != null) {
        return;
      }
      // Without proceeding, the base start only runs when access is granted; otherwise a refresh is scheduled.
      checks:
      if (!proceed) {
        // Starts as this instance; when keyHigh is negative it is never replaced, so the
        // SessionContext cast below is applied to this object itself.
        Object context = this;
        if (keyHigh >= 0) {
          // When keyHigh is positive and the first boolean field is false, a second boolean field
          // decides: false skips straight to the base start, and true goes on to resolve the
          // context; when keyHigh is zero, both field reads are skipped.
          if (flag == null && keyHigh > 0
              && !ReflectionCache.field(4126912514865970292L, key).getBoolean(context)) {
            if (keyHigh <= 0) {
              return;
            }
            if (flag != null) {
              break checks;
            }
            if (!ReflectionCache.field(4126929642356391817L, key).getBoolean(this)) {
              break checks;
            }
          }
          // The context is reached in two field hops, first the holder of this object and then its
          // state, followed by a getter invoked on that state.
          Object sessionHolder = ReflectionCache.field(4126465612050679512L, key).get(context);
          Object sessionState = ReflectionCache.field(4194220050797127303L, key).get(sessionHolder);
          // The context getter receives only the context key as its argument array.
          Object[] contextArgs = ReflectionCache.args(contextKey);
          Method contextGetter = ReflectionCache.method(4188265943807434274L, key);
          try {
            context = contextGetter.invoke(sessionState, contextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The cast throws ClassCastException if the resolved object is not a SessionContext; a
        // null passes through.
        SessionContext sessionContext = (SessionContext) context;
        StateHandle handle = null;
        // A handle is looked up only when the context is non-null or keyLow is negative; with a
        // negative keyLow the context object itself is cast to StateHandle instead of calling the
        // getter.
        if (keyLow < 0 || flag != null || sessionContext != null) {
          Object handleObject = sessionContext;
          if (keyLow >= 0) {
            // The handle getter is invoked on the context with no arguments.
            Object[] handleArgs = ReflectionCache.emptyArgs();
            Method handleGetter = ReflectionCache.method(4193249928445079062L, key);
            try {
              handleObject = handleGetter.invoke(handleObject, handleArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          handle = (StateHandle) handleObject;
        }
        // With a handle, access comes from a factory on the holder field, given the access key,
        // the session owner and the context; without one, it comes from a static field read with a
        // null receiver.
        SessionAccess access;
        if (handle != null) {
          // The same holder field is read twice: once as the factory's receiver and once as the
          // path to the owner state.
          Object accessHolder = ReflectionCache.field(4126465612050679512L, key).get(this);
          Object ownerHolder = ReflectionCache.field(4126465612050679512L, key).get(this);
          Object ownerState = ReflectionCache.field(4194220050797127303L, key).get(ownerHolder);
          // The owner getter takes the owner key in split int, char, short form.
          Object[] ownerArgs = ReflectionCache.args(ownerKeyHigh, (char) ownerKeyMid, (short) ownerKeyLow);
          Method ownerGetter = ReflectionCache.method(4186348935746749806L, key);
          Object sessionOwner;
          try {
            sessionOwner = ownerGetter.invoke(ownerState, ownerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] accessArgs = ReflectionCache.args(accessKey, sessionOwner, sessionContext);
          Method accessFactory = ReflectionCache.method(4193487639786085612L, key);
          try {
            access = (SessionAccess) accessFactory.invoke(accessHolder, accessArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          access = (SessionAccess) ReflectionCache.field(4193821476002678865L, key).get(null);
        }
        Object grantedObject = flag;
        // The access check runs only for a non-negative keyLow and takes the check key in split
        // form; its Boolean result chooses between the base start and a refresh.
        if (keyLow >= 0) {
          if (grantedObject != null) {
            return;
          }
          Object[] checkArgs = ReflectionCache.args(checkKeyHigh, (char) checkKeyMid, (short) checkKeyLow);
          Method accessCheck = ReflectionCache.method(4194978603669771032L, key);
          try {
            grantedObject = accessCheck.invoke(access, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        boolean granted = (Boolean) grantedObject;
        if (!granted) {
          Application application = ApplicationManager.getApplication();
          // The method reference is bound to this instance, so the scheduled refresh later updates
          // this same object; this path returns right after scheduling and never calls the base
          // start.
          Object[] refreshArgs = ReflectionCache.args((Runnable) this::refreshState);
          // Invoked on the Application returned by ApplicationManager, so the id must resolve to
          // an instance method on it that accepts a single Runnable.
          Method scheduleRefresh = ReflectionCache.method(4204659810813929787L, key);
          try {
            scheduleRefresh.invoke(application, refreshArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      // Reached when proceed is true, when the second boolean field is false, or when the access
      // check granted access.
      super.scheduleStart(proceed, superKeyHigh, (char) superKeyMid, (short) superKeyLow);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns true as soon as one of two static checks matches the password; each check gets its own
   * derived key, the second runs only when the first returned false, and false comes back only
   * when both fail.
   */
  private static boolean matchesFilter(String password, long key) {
    try {
      long firstKey = key ^ 0x6175179d3b70L;
      long secondKey = key ^ 0x59139d038548L;
      // A non-null config value makes the first check's result final, so the second check is not
      // run.
      String flag = ConfigStrings.value();
      Object[] firstArgs = ReflectionCache.args(firstKey, password);
      Method firstCheck = ReflectionCache.method(-6672556122673149741L, key);
      boolean matches;
      try {
        matches = (Boolean) firstCheck.invoke(null, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flag != null) {
        return matches;
      }
      if (matches) {
        return true;
      }
      Object[] secondArgs = ReflectionCache.args(secondKey, password);
      Method secondCheck = ReflectionCache.method(-6672498731724410512L, key);
      try {
        matches = (Boolean) secondCheck.invoke(null, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flag != null) {
        return matches;
      }
      if (matches) {
        return true;
      }
      return false;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static boolean checkFlag(long key, String password) {
    try {
      Object[] args = ReflectionCache.args(decodeString2(-289664700 - 29664, 289664700 + 19735, (int) key), password);
      Method method = ReflectionCache.method(-7251999098312047630L, key);
      try {
        return (Boolean) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static boolean isAllowed(long key, String password) {
    try {
      Object[] args = ReflectionCache.args(decodeString2(1680186330 - 30845, 1680186330 - 12579, (int) key), password);
      Method method = ReflectionCache.method(2694139219793083850L, key);
      try {
        return (Boolean) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Uses a fixed key because a Runnable receives no arguments; the three derived keys follow the
   * same XOR-and-split scheme as scheduleStart.
   */
  private void refreshState() {
    try {
      long key = 48659234392399L;
      long stateKey = key ^ 0x34557bff56a7L;
      long ownerKey = key ^ 0x6b095107dd0dL;
      int ownerKeyHigh = (int) (ownerKey >>> 32);
      int ownerKeyMid = (int) (ownerKey << 32 >>> 48);
      int ownerKeyLow = (int) (ownerKey << 48 >>> 48);
      long updateKey = key ^ 0x47820f78b7ddL;
      // The state object comes from the holder field of this instance and a getter called with the
      // state key.
      Object stateHolder = ReflectionCache.field(-8379452826035882966L, key).get(this);
      Object[] stateArgs = ReflectionCache.args(stateKey);
      Method stateGetter = ReflectionCache.method(-8600042395703372551L, key);
      Object state;
      try {
        state = stateGetter.invoke(stateHolder, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The owner is found through the same holder field and a second field on it, mirroring the
      // owner lookup in scheduleStart.
      Object ownerHolder = ReflectionCache.field(-8379452826035882966L, key).get(this);
      Object ownerState = ReflectionCache.field(-8590952209367378827L, key).get(ownerHolder);
      Object[] ownerArgs = ReflectionCache.args(ownerKeyHigh, (char) ownerKeyMid, (short) ownerKeyLow);
      Method ownerGetter = ReflectionCache.method(-8585099646392585817L, key);
      Object owner;
      try {
        owner = ownerGetter.invoke(ownerState, ownerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The update receives the update key, the owner, a constant false, and a boolean field of
      // this object read when the refresh runs, not when it was scheduled.
      Object[] updateArgs = ReflectionCache.args(updateKey, owner, false,
                                                 ReflectionCache.field(-8378984260296045189L, key).getBoolean(this));
      Method update = ReflectionCache.method(-8590462198117767127L, key);
      try {
        update.invoke(state, updateArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  static {
    // Both tables have 7 slots, so decodeString2 can use the same index in each.
    String[] table = new String[7];
    int tableIndex = 0;
    String data = "";
    int dataLength = "".length();
    char step = ')';
    int pos = -1;
    // With empty data the tables are assigned at once and the decoding loop is not entered, so
    // every slot starts as null.
    if (dataLength == 0) { encodedStrings2 = table; decodedStrings7 = new String[7]; } else
    l1: while (true) {
      int seed = 89;
      pos++;
      String chunk = data.substring(pos, pos + step);
      int state = -1;
      while (true) {
        int mode = state;
        int modeCopy = state;
        char[] chars = chunk.toCharArray();
        int chunkLength = chars.length;
        int j = 0;
        int remaining = chunkLength;
        char[] buf = chars;
        int keySeed = seed;
        int more;
        if (chunkLength <= 1) {
          more = 0;
        } else {
          more = 1;
        }
        while (true) {
          if (more != 0) {
            int nextRemaining = remaining;
            char[] nextBuf = buf;
            int nextSeed = keySeed;
            remaining = nextRemaining;
            if (nextRemaining <= j) {
              // Once every character of the chunk has been transformed, the buffer becomes an
              // interned string.
              String decoded = new String(buf).intern();
              int unusedRemaining = remaining;
              switch (mode) {
                case 0: {
                  table[tableIndex++] = decoded;
                  if ((pos += step) < dataLength) {
                    step = data.charAt(pos);
                    break;
                  }
                  encodedStrings2 = table;
                  decodedStrings7 = new String[7];
                  break l1;
                }
                default: {
                  table[tableIndex++] = decoded;
                  if ((pos += step) < dataLength) {
                    step = data.charAt(pos);
                    continue l1;
                  }
                  data = "";
                  dataLength = "".length();
                  step = '\u0017';
                  pos = -1;
                  break;
                }
              }
              seed = 62;
              pos++;
              chunk = data.substring(pos, pos + step);
              state = 0;
              break;
            }
            more = 0;
            continue;
          }
          int nextSeed2 = keySeed;
          char[] nextBuf2 = buf;
          int nextJ = j;
          while (true) {
            char[] curBuf = nextBuf2;
            int curJ = nextJ;
            int curSeed = nextSeed2;
            char current = nextBuf2[nextJ];
            int mask;
            // Each character is XORed with the chunk seed combined with a mask that repeats every
            // 7 positions of j.
            switch (j % 7) {
              case 0: {
                mask = 93;
                break;
              }
              case 1: {
                mask = 31;
                break;
              }
              case 2: {
                mask = 81;
                break;
              }
              case 3: {
                mask = 6;
                break;
              }
              case 4: {
                mask = 64;
                break;
              }
              case 5: {
                mask = 106;
                break;
              }
              default: {
                mask = 80;
                break;
              }
            }
            curBuf[curJ] = (char)(current ^ (curSeed ^ mask));
            j++;
            if (keySeed != 0) {
              more = 1;
              break;
            }
            nextSeed2 = keySeed;
            nextBuf2 = buf;
            nextJ = keySeed;
          }
        }
      }
    }
  }

  /**
   * Always ends by throwing IllegalArgumentException with a message built by String.format from a
   * decoded format and three decoded arguments; only the first argument depends on index.
   */
  private static void failWithMessage(int index) {
    long key = 95640089697044L;
    String configValue = ConfigStrings.value();
    String format;
    Object[] args;
    l1: {
      IllegalArgumentException e;
      l2: {
        IllegalArgumentException e1;
        l3: {
          try {
            format = decodeString2(-242086290 - -(char)-29137, 242086290 - (char)-20016, (int)key);
            args = new Object[3];
            // With a non-null config value the index is ignored and args[0] stays null when the
            // message is formatted.
            if (configValue != null) {
              break l1;
            }
            // Index 1 jumps to the branch that decodes the alternative first argument; any other
            // index falls through to the next try and decodes the default one.
            switch (index) {
              case 1: break l2;
              default: break;
            }
          } catch (IllegalArgumentException e2) {
            try {
              // passThrough returns its argument, so each caught IllegalArgumentException travels
              // unchanged through the nested catches and leaves the method.
              throw passThrough(e2);
            } catch (IllegalArgumentException e3) {
              e1 = e3;
              break l3;
            }
          }
          try {
            try {
              args[0] = decodeString2(-242086290 - -(char)-29138, 242086290 - (char)-4072, (int)key);
              if (configValue != null) {
                break l2;
              }
              break l1;
            } catch (IllegalArgumentException e2) {
              e1 = e2;
            }
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw passThrough(e);
          }
        }
        try {
          throw passThrough(e1);
        } catch (IllegalArgumentException e2) {
          e = e2;
          throw passThrough(e);
        }
      }
      try {
        args[0] = decodeString2(-242086290 - -(char)-29139, 242086290 - (char)-20459, (int)key);
        break l1;
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw passThrough(e);
    }
    // The second and third arguments are decoded the same way on every path that reaches here.
    args[1] = decodeString2(-242086290 - -(char)-29140, -242086290 - -(char)-19809, (int)key);
    args[2] = decodeString2(-242086290 - -(char)-29141, -242086290 - -(char)-7686, (int)key);
    String message = String.format(format, args);
    throw new IllegalArgumentException(message);
  }

  /**
   * Returns its argument, so call sites can write throw passThrough(e) and the exception keeps its
   * original stack trace.
   */
  private static IllegalArgumentException passThrough(IllegalArgumentException e) {
    return e;
  }

  /**
   * Encoded form of each string at the index decodeString2 computes; a null slot makes
   * decodeString2 return the empty string.
   */
  private static String[] encodedStrings2;

  /**
   * Cache parallel to encodedStrings2 holding decoded, interned strings, so later calls for a slot
   * reuse the stored result.
   */
  private static String[] decodedStrings7;

  /**
   * The index is the low 16 bits of i ^ i2 ^ 0x78b, so i equal to i2 ^ 0x78b selects slot 0; an
   * index at or beyond the table length also yields the empty string.
   */
  private static String decodeString2(int i, int i1, int i2) {
    int index = (i ^ i2 ^ 0x78b) & 65535;
    if (index >= encodedStrings2.length || encodedStrings2[index] == null) return "";
    if (decodedStrings7[index] == null) {
      char[] cs = encodedStrings2[index].toCharArray();
      int i4;
      // The low byte of the first encoded character picks a value from a 256-entry switch; both
      // running keys below are offset by that value.
      switch (cs[0] & 255) {
        case 0:
          i4 = 204;
          break;
        case 1:
          i4 = 171;
          break;
        case 2:
          i4 = 125;
          break;
        case 3:
          i4 = 210;
          break;
        case 4:
          i4 = 54;
          break;
        case 5:
          i4 = 223;
          break;
        case 6:
          i4 = 162;
          break;
        case 7:
          i4 = 251;
          break;
        case 8:
          i4 = 235;
          break;
        case 9:
          i4 = 65;
          break;
        case 10:
          i4 = 122;
          break;
        case 11:
          i4 = 67;
          break;
        case 12:
          i4 = 34;
          break;
        case 13:
          i4 = 80;
          break;
        case 14:
          i4 = 91;
          break;
        case 15:
          i4 = 38;
          break;
        case 16:
          i4 = 108;
          break;
        case 17:
          i4 = 221;
          break;
        case 18:
          i4 = 105;
          break;
        case 19:
          i4 = 62;
          break;
        case 20:
          i4 = 113;
          break;
        case 21:
          i4 = 119;
          break;
        case 22:
          i4 = 26;
          break;
        case 23:
          i4 = 225;
          break;
        case 24:
          i4 = 176;
          break;
        case 25:
          i4 = 5;
          break;
        case 26:
          i4 = 138;
          break;
        case 27:
          i4 = 128;
          break;
        case 28:
          i4 = 147;
          break;
        case 29:
          i4 = 69;
          break;
        case 30:
          i4 = 150;
          break;
        case 31:
          i4 = 180;
          break;
        case 32:
          i4 = 20;
          break;
        case 33:
          i4 = 40;
          break;
        case 34:
          i4 = 41;
          break;
        case 35:
          i4 = 231;
          break;
        case 36:
          i4 = 24;
          break;
        case 37:
          i4 = 160;
          break;
        case 38:
          i4 = 22;
          break;
        case 39:
          i4 = 7;
          break;
        case 40:
          i4 = 159;
          break;
        case 41:
          i4 = 185;
          break;
        case 42:
          i4 = 214;
          break;
        case 43:
          i4 = 134;
          break;
        case 44:
          i4 = 193;
          break;
        case 45:
          i4 = 92;
          break;
        case 46:
          i4 = 224;
          break;
        case 47:
          i4 = 250;
          break;
        case 48:
          i4 = 0;
          break;
        case 49:
          i4 = 123;
          break;
        case 50:
          i4 = 163;
          break;
        case 51:
          i4 = 75;
          break;
        case 52:
          i4 = 17;
          break;
        case 53:
          i4 = 197;
          break;
        case 54:
          i4 = 126;
          break;
        case 55:
          i4 = 244;
          break;
        case 56:
          i4 = 95;
          break;
        case 57:
          i4 = 76;
          break;
        case 58:
          i4 = 149;
          break;
        case 59:
          i4 = 10;
          break;
        case 60:
          i4 = 222;
          break;
        case 61:
          i4 = 211;
          break;
        case 62:
          i4 = 124;
          break;
        case 63:
          i4 = 205;
          break;
        case 64:
          i4 = 32;
          break;
        case 65:
          i4 = 161;
          break;
        case 66:
          i4 = 133;
          break;
        case 67:
          i4 = 102;
          break;
        case 68:
          i4 = 103;
          break;
        case 69:
          i4 = 28;
          break;
        case 70:
          i4 = 53;
          break;
        case 71:
          i4 = 248;
          break;
        case 72:
          i4 = 175;
          break;
        case 73:
          i4 = 137;
          break;
        case 74:
          i4 = 37;
          break;
        case 75:
          i4 = 120;
          break;
        case 76:
          i4 = 132;
          break;
        case 77:
          i4 = 172;
          break;
        case 78:
          i4 = 153;
          break;
        case 79:
          i4 = 58;
          break;
        case 80:
          i4 = 230;
          break;
        case 81:
          i4 = 111;
          break;
        case 82:
          i4 = 93;
          break;
        case 83:
          i4 = 213;
          break;
        case 84:
          i4 = 71;
          break;
        case 85:
          i4 = 187;
          break;
        case 86:
          i4 = 255;
          break;
        case 87:
          i4 = 114;
          break;
        case 88:
          i4 = 52;
          break;
        case 89:
          i4 = 99;
          break;
        case 90:
          i4 = 50;
          break;
        case 91:
          i4 = 143;
          break;
        case 92:
          i4 = 242;
          break;
        case 93:
          i4 = 252;
          break;
        case 94:
          i4 = 70;
          break;
        case 95:
          i4 = 238;
          break;
        case 96:
          i4 = 184;
          break;
        case 97:
          i4 = 247;
          break;
        case 98:
          i4 = 78;
          break;
        case 99:
          i4 = 227;
          break;
        case 100:
          i4 = 158;
          break;
        case 101:
          i4 = 194;
          break;
        case 102:
          i4 = 121;
          break;
        case 103:
          i4 = 219;
          break;
        case 104:
          i4 = 45;
          break;
        case 105:
          i4 = 117;
          break;
        case 106:
          i4 = 127;
          break;
        case 107:
          i4 = 15;
          break;
        case 108:
          i4 = 90;
          break;
        case 109:
          i4 = 23;
          break;
        case 110:
          i4 = 130;
          break;
        case 111:
          i4 = 30;
          break;
        case 112:
          i4 = 241;
          break;
        case 113:
          i4 = 107;
          break;
        case 114:
          i4 = 209;
          break;
        case 115:
          i4 = 202;
          break;
        case 116:
          i4 = 140;
          break;
        case 117:
          i4 = 201;
          break;
        case 118:
          i4 = 51;
          break;
        case 119:
          i4 = 240;
          break;
        case 120:
          i4 = 188;
          break;
        case 121:
          i4 = 218;
          break;
        case 122:
          i4 = 48;
          break;
        case 123:
          i4 = 35;
          break;
        case 124:
          i4 = 83;
          break;
        case 125:
          i4 = 254;
          break;
        case 126:
          i4 = 112;
          break;
        case 127:
          i4 = 253;
          break;
        case 128:
          i4 = 203;
          break;
        case 129:
          i4 = 56;
          break;
        case 130:
          i4 = 178;
          break;
        case 131:
          i4 = 246;
          break;
        case 132:
          i4 = 196;
          break;
        case 133:
          i4 = 98;
          break;
        case 134:
          i4 = 135;
          break;
        case 135:
          i4 = 199;
          break;
        case 136:
          i4 = 25;
          break;
        case 137:
          i4 = 3;
          break;
        case 138:
          i4 = 6;
          break;
        case 139:
          i4 = 192;
          break;
        case 140:
          i4 = 47;
          break;
        case 141:
          i4 = 110;
          break;
        case 142:
          i4 = 151;
          break;
        case 143:
          i4 = 243;
          break;
        case 144:
          i4 = 166;
          break;
        case 145:
          i4 = 77;
          break;
        case 146:
          i4 = 191;
          break;
        case 147:
          i4 = 1;
          break;
        case 148:
          i4 = 195;
          break;
        case 149:
          i4 = 152;
          break;
        case 150:
          i4 = 59;
          break;
        case 151:
          i4 = 16;
          break;
        case 152:
          i4 = 228;
          break;
        case 153:
          i4 = 63;
          break;
        case 154:
          i4 = 82;
          break;
        case 155:
          i4 = 64;
          break;
        case 156:
          i4 = 216;
          break;
        case 157:
          i4 = 207;
          break;
        case 158:
          i4 = 85;
          break;
        case 159:
          i4 = 220;
          break;
        case 160:
          i4 = 18;
          break;
        case 161:
          i4 = 88;
          break;
        case 162:
          i4 = 249;
          break;
        case 163:
          i4 = 73;
          break;
        case 164:
          i4 = 4;
          break;
        case 165:
          i4 = 233;
          break;
        case 166:
          i4 = 101;
          break;
        case 167:
          i4 = 84;
          break;
        case 168:
          i4 = 245;
          break;
        case 169:
          i4 = 131;
          break;
        case 170:
          i4 = 139;
          break;
        case 171:
          i4 = 141;
          break;
        case 172:
          i4 = 145;
          break;
        case 173:
          i4 = 33;
          break;
        case 174:
          i4 = 11;
          break;
        case 175:
          i4 = 182;
          break;
        case 176:
          i4 = 206;
          break;
        case 177:
          i4 = 177;
          break;
        case 178:
          i4 = 46;
          break;
        case 179:
          i4 = 97;
          break;
        case 180:
          i4 = 200;
          break;
        case 181:
          i4 = 229;
          break;
        case 182:
          i4 = 21;
          break;
        case 183:
          i4 = 148;
          break;
        case 184:
          i4 = 13;
          break;
        case 185:
          i4 = 179;
          break;
        case 186:
          i4 = 155;
          break;
        case 187:
          i4 = 39;
          break;
        case 188:
          i4 = 217;
          break;
        case 189:
          i4 = 186;
          break;
        case 190:
          i4 = 42;
          break;
        case 191:
          i4 = 79;
          break;
        case 192:
          i4 = 236;
          break;
        case 193:
          i4 = 208;
          break;
        case 194:
          i4 = 142;
          break;
        case 195:
          i4 = 239;
          break;
        case 196:
          i4 = 168;
          break;
        case 197:
          i4 = 44;
          break;
        case 198:
          i4 = 136;
          break;
        case 199:
          i4 = 173;
          break;
        case 200:
          i4 = 87;
          break;
        case 201:
          i4 = 164;
          break;
        case 202:
          i4 = 116;
          break;
        case 203:
          i4 = 81;
          break;
        case 204:
          i4 = 174;
          break;
        case 205:
          i4 = 170;
          break;
        case 206:
          i4 = 19;
          break;
        case 207:
          i4 = 129;
          break;
        case 208:
          i4 = 212;
          break;
        case 209:
          i4 = 167;
          break;
        case 210:
          i4 = 60;
          break;
        case 211:
          i4 = 165;
          break;
        case 212:
          i4 = 156;
          break;
        case 213:
          i4 = 106;
          break;
        case 214:
          i4 = 154;
          break;
        case 215:
          i4 = 157;
          break;
        case 216:
          i4 = 146;
          break;
        case 217:
          i4 = 94;
          break;
        case 218:
          i4 = 49;
          break;
        case 219:
          i4 = 232;
          break;
        case 220:
          i4 = 14;
          break;
        case 221:
          i4 = 181;
          break;
        case 222:
          i4 = 74;
          break;
        case 223:
          i4 = 144;
          break;
        case 224:
          i4 = 189;
          break;
        case 225:
          i4 = 29;
          break;
        case 226:
          i4 = 100;
          break;
        case 227:
          i4 = 43;
          break;
        case 228:
          i4 = 190;
          break;
        case 229:
          i4 = 89;
          break;
        case 230:
          i4 = 96;
          break;
        case 231:
          i4 = 169;
          break;
        case 232:
          i4 = 9;
          break;
        case 233:
          i4 = 226;
          break;
        case 234:
          i4 = 66;
          break;
        case 235:
          i4 = 237;
          break;
        case 236:
          i4 = 8;
          break;
        case 237:
          i4 = 198;
          break;
        case 238:
          i4 = 57;
          break;
        case 239:
          i4 = 2;
          break;
        case 240:
          i4 = 27;
          break;
        case 241:
          i4 = 109;
          break;
        case 242:
          i4 = 86;
          break;
        case 243:
          i4 = 115;
          break;
        case 244:
          i4 = 12;
          break;
        case 245:
          i4 = 68;
          break;
        case 246:
          i4 = 234;
          break;
        case 247:
          i4 = 215;
          break;
        case 248:
          i4 = 31;
          break;
        case 249:
          i4 = 183;
          break;
        case 250:
          i4 = 118;
          break;
        case 251:
          i4 = 72;
          break;
        case 252:
          i4 = 55;
          break;
        case 253:
          i4 = 36;
          break;
        case 254:
          i4 = 61;
          break;
        default:
          i4 = 104;
      }
      int i5 = i4;
      int i6;
      // The even-position key is the low byte of i1 ^ i2 minus the picked value, wrapped into 0 to
      // 255; a low byte 0x34 with a picked value 0x40 gives -12, which becomes 244.
      int i7 = ((i6 = i1 ^ i2) & 255) - i5;
      if (i7 < 0) {
        i7 += 256;
      }
      // Odd positions use bits 8 to 15 of i1 ^ i2, reduced the same way; for 0x1234 and a picked
      // value 0x10 the key is 0x02.
      int i8 = ((i6 & 65535) >>> 8) - i5;
      if (i8 < 0) {
        i8 += 256;
      }
      // Decoding is in place: each character is XORed with its parity's key, then that key rotates
      // right by three within 8 bits and is XORed with the newly decoded character, so every
      // character depends on all earlier ones of the same parity.
      for (int i9 = 0; i9 < cs.length; i9++) {
        int i10 = i9 % 2;
        int i11 = i9;
        char c = cs[i11];
        if (i10 == 0) {
          cs[i11] = (char)(c ^ i7);
          i7 = ((i7 >>> 3 | i7 << 5) ^ cs[i9]) & 255;
        } else {
          cs[i11] = (char)(c ^ i8);
          i8 = ((i8 >>> 3 | i8 << 5) ^ cs[i9]) & 255;
        }
      }
      // The cache slot is written only after the whole array is decoded; interning lets equal
      // results share one instance.
      decodedStrings7[index] = new String(cs).intern();
    }
    return decodedStrings7[index];
  }

  // Lets checked exceptions from reflective calls pass through undeclared.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // With no other bound, T is inferred as RuntimeException at each call site and the erased cast
    // does nothing, so the original Throwable is thrown as is; the return type only lets callers
    // write throw rethrow(t).
    throw (T) thrown;
  }
}
