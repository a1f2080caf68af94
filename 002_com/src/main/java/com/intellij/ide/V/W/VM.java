package com.intellij.ide.V.W;

import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.x;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VM {
  @NotNull
  private final com.intellij.ide.V.w t;
  @NotNull
  private final Collection<com.intellij.ide.V.q<?>> A;
  @Nullable
  private volatile com.intellij.ide.V.q<?> V;
  final A_ this$0;
  private static final String[] a;
  private static final String[] b;

  static {
    String[] decoded = new String[15];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char segmentLength = '\u0003';
    int position = -1;
    int key = 14;
    boolean lastBlock = false;
    while (dataLength > 0) {
      position++;
      String segment = data.substring(position, position + segmentLength);
      char[] chars = segment.toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 118;
            break;
          case 1:
            mask = 115;
            break;
          case 2:
            mask = 124;
            break;
          case 3:
            mask = 124;
            break;
          case 4:
            mask = 52;
            break;
          case 5:
            mask = 106;
            break;
          default:
            mask = 74;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += segmentLength) < dataLength) {
        segmentLength = data.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      segmentLength = '\n';
      position = -1;
      key = 36;
      lastBlock = true;
    }
    a = decoded;
    b = new String[15];
  }

  VM(@NotNull A_ owner, com.intellij.ide.V.w source, long key) {
    this(key ^ 0x74855d50b9d2L,
         owner,
         checkSource(source),
         List.of(new L(key ^ 0x1f452cc05e27L, source, owner),
                 new F(owner, key ^ 0x2c838572b108L, source),
                 new Y(source, owner, key ^ 0x435db5788606L),
                 new B((int) ((key ^ 0x42a323392c0eL) >>> 32),
                       source,
                       (char) ((key ^ 0x42a323392c0eL) << 32 >>> 48),
                       (short) ((key ^ 0x42a323392c0eL) << 48 >>> 48))));
  }

  protected VM(@NotNull long key, @NotNull A_ owner, @NotNull com.intellij.ide.V.w source, Collection collection) {
    try {
      long sourceKey = key ^ 0x7c413937bd6bL;
      int sourceHigh = (int) (sourceKey >>> 32);
      int sourceMid = (int) (sourceKey << 32 >>> 48);
      int sourceLow = (int) (sourceKey << 48 >>> 48);
      long firstCheckKey = key ^ 0x39bcc1f7e5dbL;
      long secondCheckKey = key ^ 0x1bc5bdc4a104L;
      long overrideKey = key ^ 0x3caf169eccfcL;
      String flag = A_.t();
      if (source == null) {
        A(1);
      }
      if (collection == null) {
        A(2);
      }
      this$0 = owner;
      this.t = source;
      Object[] stateArgs = x.a(sourceHigh, (char) sourceMid, (short) sourceLow);
      Method stateMethod = x.d(9107218494690142283L, key);
      Object state;
      try {
        state = stateMethod.invoke(source, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] checkArgs = x.a(firstCheckKey);
      Method checkMethod = x.d(9133424566907187540L, key);
      boolean enabled;
      try {
        enabled = (Boolean) checkMethod.invoke(state, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flag == null) {
        if (!enabled) {
          Object[] viewArgs = x.d();
          Method viewMethod = x.d(9133499760527522947L, key);
          Object view;
          try {
            view = viewMethod.invoke(collection, viewArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] filterArgs = x.a((Predicate<com.intellij.ide.V.q>) VM::V);
          Method filterMethod = x.d(9133304676140188647L, key);
          Object filtered;
          try {
            filtered = filterMethod.invoke(view, filterArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] collectArgs = x.d();
          Method collectMethod = x.d(9133560363121376062L, key);
          try {
            collection = (List) collectMethod.invoke(filtered, collectArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] secondStateArgs = x.a(sourceHigh, (char) sourceMid, (short) sourceLow);
        Method secondStateMethod = x.d(9107218494690142283L, key);
        Object secondState;
        try {
          secondState = secondStateMethod.invoke(source, secondStateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] secondCheckArgs = x.a(secondCheckKey);
        Method secondCheckMethod = x.d(9133592744169056520L, key);
        try {
          enabled = (Boolean) secondCheckMethod.invoke(secondState, secondCheckArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (!enabled) {
        Object[] viewArgs = x.d();
        Method viewMethod = x.d(9133499760527522947L, key);
        Object view;
        try {
          view = viewMethod.invoke(collection, viewArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] filterArgs = x.a((Predicate<com.intellij.ide.V.q>) VM::A);
        Method filterMethod = x.d(9133304676140188647L, key);
        Object filtered;
        try {
          filtered = filterMethod.invoke(view, filterArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] collectArgs = x.d();
        Method collectMethod = x.d(9133560363121376062L, key);
        try {
          collection = (List) collectMethod.invoke(filtered, collectArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Collection handlers;
      Object[] thirdStateArgs = x.a(sourceHigh, (char) sourceMid, (short) sourceLow);
      Method thirdStateMethod = x.d(9107218494690142283L, key);
      Object thirdState;
      try {
        thirdState = thirdStateMethod.invoke(source, thirdStateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] overrideArgs = x.a(overrideKey, thirdState);
      Method overrideMethod = x.d(9133708517491605237L, key);
      boolean overridden;
      try {
        overridden = (Boolean) overrideMethod.invoke(null, overrideArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (overridden) {
        Object[] replacementArgs = x.d();
        Method replacementMethod = x.d(9130352415675627105L, key);
        try {
          handlers = (List) replacementMethod.invoke(null, replacementArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        handlers = collection;
      }
      A = handlers;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  public com.intellij.ide.V.f A(int keyHigh, char keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long channelKey = key ^ 0x3178f883963fL;
      int channelHigh = (int) (channelKey >>> 32);
      int channelMid = (int) (channelKey << 32 >>> 48);
      int channelLow = (int) (channelKey << 48 >>> 48);
      Object source = x.c(6168545688756013983L, key).get(this);
      Object[] args = x.a(channelHigh, (char) channelMid, (short) channelLow);
      Method method = x.d(6140407135947424543L, key);
      com.intellij.ide.V.f result;
      try {
        result = (com.intellij.ide.V.f) method.invoke(source, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (keyLow >= 0 && result == null) {
        Object[] reportArgs = x.a(3);
        Method reportMethod = x.d(6167044982525223347L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return result;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  public String A(long key) {
    try {
      long sourceKey = key ^ 0x2561882af623L;
      int sourceHigh = (int) (sourceKey >>> 32);
      int sourceMid = (int) (sourceKey << 32 >>> 48);
      int sourceLow = (int) (sourceKey << 48 >>> 48);
      long valueKey = key ^ 0x7d53f07b0b87L;
      Object[] args = x.a(sourceHigh, (char) sourceMid, (short) sourceLow);
      Method method = x.d(-6632158259398763895L, key);
      Object source;
      try {
        source = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] valueArgs = x.a(valueKey);
      Method valueMethod = x.d(-6636826813491878563L, key);
      String result;
      try {
        result = (String) valueMethod.invoke(source, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key >= 0L && result == null) {
        Object[] reportArgs = x.a(4);
        Method reportMethod = x.d(-6649956425446484080L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return result;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  public String V() {
    try {
      long key = 116994930411205L;
      long sourceKey = key ^ 0x2d200c22d287L;
      int sourceHigh = (int) (sourceKey >>> 32);
      int sourceMid = (int) (sourceKey << 32 >>> 48);
      int sourceLow = (int) (sourceKey << 48 >>> 48);
      long valueKey = key ^ 0x7911d06e3e22L;
      Object[] args = x.a(sourceHigh, (char) sourceMid, (short) sourceLow);
      Method method = x.d(-8695923724180439507L, key);
      Object source;
      try {
        source = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] valueArgs = x.a(valueKey);
      Method valueMethod = x.d(-8668933477015102792L, key);
      String result;
      try {
        result = (String) valueMethod.invoke(source, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (result == null) {
        Object[] reportArgs = x.a(5);
        Method reportMethod = x.d(-8713740027740835020L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return result;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  public Date A_3(long key) {
    try {
      long sourceKey = key ^ 0x2f333a86cdeL;
      int sourceHigh = (int) (sourceKey >>> 32);
      int sourceMid = (int) (sourceKey << 32 >>> 48);
      int sourceLow = (int) (sourceKey << 48 >>> 48);
      long dateKey = key ^ 0x3152f29efdcfL;
      Object[] args = x.a(sourceHigh, (char) sourceMid, (short) sourceLow);
      Method method = x.d(-3901816646371838289L, key);
      Object source;
      try {
        source = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] dateArgs = x.a(dateKey);
      Method dateMethod = x.d(-3914854686059082304L, key);
      Date date;
      try {
        date = (Date) dateMethod.invoke(source, dateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key > 0L && date == null) {
        Object[] reportArgs = x.a(6);
        Method reportMethod = x.d(-3914798613404648051L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return date;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  public com.intellij.ide.V.w A_4(int keyHigh, char keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      com.intellij.ide.V.w result = (com.intellij.ide.V.w) x.c(-6522486905707283585L, key).get(this);
      if (result == null) {
        Object[] reportArgs = x.a(7);
        Method reportMethod = x.d(-6524073652949184173L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return result;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Nullable
  public com.intellij.A.W.V A_5(long key) {
    try {
      long handlerKey = key ^ 0x78c2a2200284L;
      String flag = A_.t();
      Object[] args = x.a(handlerKey);
      Method method = x.d(-4265210227378233101L, key);
      com.intellij.ide.V.q handler;
      try {
        handler = (com.intellij.ide.V.q) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object result = handler;
      if (key >= 0L) {
        if (flag == null && result == null) {
          return null;
        }
        Object[] valueArgs = x.d();
        Method valueMethod = x.d(-4260349319063449401L, key);
        try {
          result = valueMethod.invoke(result, valueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (com.intellij.A.W.V) result;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Nullable
  public com.intellij.ide.V.q A_6(long key) {
    try {
      return (com.intellij.ide.V.q) x.c(-4165820121464078572L, key).get(this);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public void A(@Nullable com.intellij.ide.V.q handler, int keyHigh, char keyMid, short keyLow, boolean attach) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long attachKey = key ^ 0x60eb9788410aL;
      long reporterKey = key ^ 0x382c53e12f1bL;
      long ownerKey = key ^ 0x67707919a4b1L;
      int ownerHigh = (int) (ownerKey >>> 32);
      int ownerMid = (int) (ownerKey << 32 >>> 48);
      int ownerLow = (int) (ownerKey << 48 >>> 48);
      long failureKey = key ^ 0x4eefe9657478L;
      long releaseKey = key ^ 0x52702b1057fdL;
      long detachKey = key ^ 0x7fd006174343L;
      long detachOtherKey = key ^ 0x7fd006174343L;
      String flag = A_.t();
      com.intellij.ide.V.q previous = (com.intellij.ide.V.q) x.c(-1068700240236689393L, key).get(this);
      x.c(-1068700240236689393L, key).set(this, handler);
      boolean register = attach;
      if (flag == null && register) {
        if (keyHigh < 0) {
          return;
        }
        register = handler instanceof com.intellij.ide.V.X;
      }
      if (register) {
        Object[] valueArgs = x.d();
        Method valueMethod = x.d(-1044988497357609640L, key);
        com.intellij.A.W.V value;
        try {
          value = (com.intellij.A.W.V) valueMethod.invoke(handler, valueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        try {
          com.intellij.ide.V.X target = (com.intellij.ide.V.X) handler;
          Object[] registerArgs = x.a(attachKey, value);
          Method registerMethod = x.d(-1068662430367795195L, key);
          try {
            registerMethod.invoke(target, registerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (S failure) {
          Logger logger = (Logger) x.c(-1053815703272048439L, key).get(null);
          String message = failure.getMessage();
          if (flag == null) {
            if (message == null) {
              message = a(1954515840 + 22282, -1954515840 - 25573, (int) key);
            } else {
              message = failure.getMessage();
            }
          }
          logger.error(a(1954515840 + 22283, 1954515840 + 10751, (int) key) + message, failure);
          Object reporterSource = x.c(-1068574532621624601L, key).get(this);
          Object[] reporterArgs = x.a(reporterKey);
          Method reporterMethod = x.d(-1047285832583599968L, key);
          Object reporter;
          try {
            reporter = reporterMethod.invoke(reporterSource, reporterArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] ownerArgs = x.a(ownerHigh, (char) ownerMid, (short) ownerLow);
          Method ownerMethod = x.d(-1051708013239449573L, key);
          Object owner;
          try {
            owner = ownerMethod.invoke(this, ownerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] failureArgs = x.a(failureKey, owner, failure);
          Method failureMethod = x.d(-1068505309529079958L, key);
          try {
            failureMethod.invoke(reporter, failureArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      if (keyMid >= '\0' && flag == null && previous == handler) {
        return;
      }
      boolean matches = previous instanceof d;
      if (keyHigh > 0 && flag == null) {
        if (matches) {
          d released = (d) previous;
          Object[] releaseArgs = x.a(releaseKey);
          Method releaseMethod = x.d(-1069021773774126498L, key);
          try {
            releaseMethod.invoke(released, releaseArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        matches = previous instanceof Y;
      }
      if (keyMid > '\0' && flag == null) {
        if (matches) {
          Y detached = (Y) previous;
          Object[] detachArgs = x.a(null, detachKey);
          Method detachMethod = x.d(-1063840867715918108L, key);
          try {
            detachMethod.invoke(detached, detachArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        matches = previous instanceof F;
      }
      if (flag == null) {
        if (matches) {
          F detached = (F) previous;
          Object[] detachArgs = x.a(null, detachOtherKey);
          Method detachMethod = x.d(-1056231439189410665L, key);
          try {
            detachMethod.invoke(detached, detachArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        if (keyLow > 0) {
          return;
        }
        matches = previous instanceof B;
      }
      if (!matches) {
        return;
      }
      B detached = (B) previous;
      Object[] detachArgs = x.a(null, detachOtherKey);
      Method detachMethod = x.d(-1056231439189410665L, key);
      try {
        detachMethod.invoke(detached, detachArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  public Collection A_7(int keyHigh, char keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Collection result = (Collection) x.c(1558200046471093548L, key).get(this);
      if (result == null) {
        Object[] reportArgs = x.a(8);
        Method reportMethod = x.d(1554191289769402807L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return result;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  public com.intellij.ide.V.q A(long key, Class type) {
    try {
      long handlersKey = key ^ 0x61bc269d26b5L;
      int handlersHigh = (int) (handlersKey >>> 32);
      int handlersMid = (int) (handlersKey << 32 >>> 48);
      int handlersLow = (int) (handlersKey << 48 >>> 48);
      String flag = A_.t();
      Object[] handlersArgs = x.a(handlersHigh, (char) handlersMid, (short) handlersLow);
      Method handlersMethod = x.d(3710335604383358899L, key);
      Object handlers;
      try {
        handlers = handlersMethod.invoke(this, handlersArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = x.d();
      Method iteratorMethod = x.d(3723547039083734653L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(handlers, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = x.d();
        Method hasNextMethod = x.d(3721902291839433152L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          return null;
        }
        Object[] nextArgs = x.d();
        Method nextMethod = x.d(3721438045214596401L, key);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        com.intellij.ide.V.q candidate = (com.intellij.ide.V.q) next;
        Object result = type;
        if (key <= 0L) {
          return (com.intellij.ide.V.q) result;
        }
        if (flag == null && !type.isAssignableFrom(candidate.getClass())) {
          continue;
        }
        result = type.cast(candidate);
        return (com.intellij.ide.V.q) result;
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  private static boolean A(com.intellij.ide.V.q handler) {
    String flag = A_.t();
    boolean matches = handler instanceof F;
    if (flag == null) {
      matches = !matches;
    }
    return matches;
  }

  private static boolean V(com.intellij.ide.V.q handler) {
    String flag = A_.t();
    boolean matches = handler instanceof L;
    if (flag == null) {
      matches = !matches;
    }
    return matches;
  }

  private static com.intellij.ide.V.w checkSource(com.intellij.ide.V.w source) {
    if (source == null) {
      A(0);
    }
    return source;
  }

  private static void A(int index) {
    long key = 27291270218798L;
    String flag = A_.t();
    String format;
    switch (index) {
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
        format = a(1048035720 - 11060, -1048035720 - -7630, (int) key);
        break;
      default:
        format = a(1048035720 - 11059, 1048035720 + 5461, (int) key);
        break;
    }
    int size;
    if (flag != null) {
      size = index;
    } else {
      switch (index) {
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }
    Object[] args = new Object[size];
    if (flag == null) {
      switch (index) {
        case 2:
          args[0] = a(1048035720 - 11062, -1048035720 - 158, (int) key);
          break;
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
          args[0] = a(1048035720 - 11063, -1048035720 - -8527, (int) key);
          break;
        default:
          args[0] = a(1048035720 - 11061, -1048035720 - 5904, (int) key);
          break;
      }
    }
    // with a flag set, each following entry is assigned in turn
    switch (index) {
      default:
        args[1] = a(1048035720 - 11064, -1048035720 - -11811, (int) key);
        if (flag == null) {
          break;
        }
      case 3:
        args[1] = a(1048035720 - 11049, 1048035720 + 8375, (int) key);
        if (flag == null) {
          break;
        }
      case 4:
        args[1] = a(1048035720 - 11050, 1048035720 + 2906, (int) key);
        if (flag == null) {
          break;
        }
      case 5:
        args[1] = a(1048035720 - 11051, -1048035720 - -7565, (int) key);
        if (flag == null) {
          break;
        }
      case 6:
        args[1] = a(1048035720 - 11052, -1048035720 - -8491, (int) key);
        if (flag == null) {
          break;
        }
      case 7:
        args[1] = a(1048035720 - 11053, -1048035720 - 2013, (int) key);
        if (flag == null) {
          break;
        }
      case 8:
        args[1] = a(1048035720 - 11054, -1048035720 - 4636, (int) key);
        break;
    }
    switch (index) {
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
        break;
      default:
        args[2] = a(1048035720 - 11055, 1048035720 - 4449, (int) key);
        break;
    }
    String message = String.format(format, args);
    RuntimeException exception;
    switch (index) {
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
        exception = new IllegalStateException(message);
        break;
      default:
        exception = new IllegalArgumentException(message);
        break;
    }
    throw exception;
  }

  private static String a(int id, int seed, int key) {
    int index = (id ^ key ^ 0x1279) & 0xffff;
    if (index >= a.length || a[index] == null) return "";
    if (b[index] == null) {
      char[] chars = a[index].toCharArray();
      int offset;
      switch (chars[0] & 0xff) {
        case 0: offset = 50; break;
        case 1: offset = 203; break;
        case 2: offset = 32; break;
        case 3: offset = 6; break;
        case 4: offset = 125; break;
        case 5: offset = 148; break;
        case 6: offset = 213; break;
        case 7: offset = 100; break;
        case 8: offset = 181; break;
        case 9: offset = 251; break;
        case 10: offset = 182; break;
        case 11: offset = 27; break;
        case 12: offset = 235; break;
        case 13: offset = 69; break;
        case 14: offset = 154; break;
        case 15: offset = 20; break;
        case 16: offset = 89; break;
        case 17: offset = 144; break;
        case 18: offset = 61; break;
        case 19: offset = 45; break;
        case 20: offset = 218; break;
        case 21: offset = 185; break;
        case 22: offset = 230; break;
        case 23: offset = 197; break;
        case 24: offset = 3; break;
        case 25: offset = 93; break;
        case 26: offset = 221; break;
        case 27: offset = 237; break;
        case 28: offset = 25; break;
        case 29: offset = 188; break;
        case 30: offset = 118; break;
        case 31: offset = 255; break;
        case 32: offset = 212; break;
        case 33: offset = 196; break;
        case 34: offset = 149; break;
        case 35: offset = 81; break;
        case 36: offset = 4; break;
        case 37: offset = 54; break;
        case 38: offset = 177; break;
        case 39: offset = 78; break;
        case 40: offset = 225; break;
        case 41: offset = 226; break;
        case 42: offset = 223; break;
        case 43: offset = 18; break;
        case 44: offset = 186; break;
        case 45: offset = 29; break;
        case 46: offset = 161; break;
        case 47: offset = 199; break;
        case 48: offset = 183; break;
        case 49: offset = 145; break;
        case 50: offset = 41; break;
        case 51: offset = 131; break;
        case 52: offset = 173; break;
        case 53: offset = 242; break;
        case 54: offset = 80; break;
        case 55: offset = 234; break;
        case 56: offset = 224; break;
        case 57: offset = 204; break;
        case 58: offset = 46; break;
        case 59: offset = 193; break;
        case 60: offset = 137; break;
        case 61: offset = 233; break;
        case 62: offset = 208; break;
        case 63: offset = 83; break;
        case 64: offset = 248; break;
        case 65: offset = 91; break;
        case 66: offset = 121; break;
        case 67: offset = 141; break;
        case 68: offset = 157; break;
        case 69: offset = 207; break;
        case 70: offset = 16; break;
        case 71: offset = 68; break;
        case 72: offset = 245; break;
        case 73: offset = 96; break;
        case 74: offset = 238; break;
        case 75: offset = 120; break;
        case 76: offset = 38; break;
        case 77: offset = 198; break;
        case 78: offset = 150; break;
        case 79: offset = 74; break;
        case 80: offset = 195; break;
        case 81: offset = 12; break;
        case 82: offset = 153; break;
        case 83: offset = 84; break;
        case 84: offset = 160; break;
        case 85: offset = 239; break;
        case 86: offset = 115; break;
        case 87: offset = 158; break;
        case 88: offset = 35; break;
        case 89: offset = 152; break;
        case 90: offset = 37; break;
        case 91: offset = 134; break;
        case 92: offset = 236; break;
        case 93: offset = 246; break;
        case 94: offset = 33; break;
        case 95: offset = 174; break;
        case 96: offset = 13; break;
        case 97: offset = 31; break;
        case 98: offset = 75; break;
        case 99: offset = 146; break;
        case 100: offset = 58; break;
        case 101: offset = 191; break;
        case 102: offset = 10; break;
        case 103: offset = 23; break;
        case 104: offset = 1; break;
        case 105: offset = 243; break;
        case 106: offset = 162; break;
        case 107: offset = 71; break;
        case 108: offset = 253; break;
        case 109: offset = 124; break;
        case 110: offset = 73; break;
        case 111: offset = 24; break;
        case 112: offset = 59; break;
        case 113: offset = 164; break;
        case 114: offset = 87; break;
        case 115: offset = 49; break;
        case 116: offset = 219; break;
        case 117: offset = 112; break;
        case 118: offset = 214; break;
        case 119: offset = 169; break;
        case 120: offset = 97; break;
        case 121: offset = 227; break;
        case 122: offset = 232; break;
        case 123: offset = 132; break;
        case 124: offset = 215; break;
        case 125: offset = 247; break;
        case 126: offset = 92; break;
        case 127: offset = 44; break;
        case 128: offset = 165; break;
        case 129: offset = 139; break;
        case 130: offset = 168; break;
        case 131: offset = 133; break;
        case 132: offset = 127; break;
        case 133: offset = 95; break;
        case 134: offset = 151; break;
        case 135: offset = 36; break;
        case 136: offset = 190; break;
        case 137: offset = 130; break;
        case 138: offset = 159; break;
        case 139: offset = 85; break;
        case 140: offset = 140; break;
        case 141: offset = 8; break;
        case 142: offset = 114; break;
        case 143: offset = 166; break;
        case 144: offset = 205; break;
        case 145: offset = 57; break;
        case 146: offset = 192; break;
        case 147: offset = 66; break;
        case 148: offset = 30; break;
        case 149: offset = 39; break;
        case 150: offset = 53; break;
        case 151: offset = 55; break;
        case 152: offset = 105; break;
        case 153: offset = 250; break;
        case 154: offset = 17; break;
        case 155: offset = 82; break;
        case 156: offset = 62; break;
        case 157: offset = 60; break;
        case 158: offset = 19; break;
        case 159: offset = 126; break;
        case 160: offset = 40; break;
        case 161: offset = 175; break;
        case 162: offset = 180; break;
        case 163: offset = 123; break;
        case 164: offset = 170; break;
        case 165: offset = 200; break;
        case 166: offset = 155; break;
        case 167: offset = 187; break;
        case 168: offset = 178; break;
        case 169: offset = 209; break;
        case 170: offset = 142; break;
        case 171: offset = 220; break;
        case 172: offset = 176; break;
        case 173: offset = 172; break;
        case 174: offset = 22; break;
        case 175: offset = 5; break;
        case 176: offset = 128; break;
        case 177: offset = 217; break;
        case 178: offset = 111; break;
        case 179: offset = 229; break;
        case 180: offset = 129; break;
        case 181: offset = 102; break;
        case 182: offset = 107; break;
        case 183: offset = 189; break;
        case 184: offset = 167; break;
        case 185: offset = 109; break;
        case 186: offset = 110; break;
        case 187: offset = 202; break;
        case 188: offset = 103; break;
        case 189: offset = 79; break;
        case 190: offset = 70; break;
        case 191: offset = 65; break;
        case 192: offset = 254; break;
        case 193: offset = 252; break;
        case 194: offset = 135; break;
        case 195: offset = 222; break;
        case 196: offset = 64; break;
        case 197: offset = 211; break;
        case 198: offset = 249; break;
        case 199: offset = 206; break;
        case 200: offset = 99; break;
        case 201: offset = 63; break;
        case 202: offset = 117; break;
        case 203: offset = 9; break;
        case 204: offset = 194; break;
        case 205: offset = 42; break;
        case 206: offset = 143; break;
        case 207: offset = 171; break;
        case 208: offset = 67; break;
        case 209: offset = 241; break;
        case 210: offset = 116; break;
        case 211: offset = 231; break;
        case 212: offset = 179; break;
        case 213: offset = 26; break;
        case 214: offset = 21; break;
        case 215: offset = 7; break;
        case 216: offset = 216; break;
        case 217: offset = 156; break;
        case 218: offset = 48; break;
        case 219: offset = 28; break;
        case 220: offset = 244; break;
        case 221: offset = 72; break;
        case 222: offset = 113; break;
        case 223: offset = 94; break;
        case 224: offset = 108; break;
        case 225: offset = 104; break;
        case 226: offset = 77; break;
        case 227: offset = 184; break;
        case 228: offset = 43; break;
        case 229: offset = 86; break;
        case 230: offset = 56; break;
        case 231: offset = 47; break;
        case 232: offset = 90; break;
        case 233: offset = 88; break;
        case 234: offset = 201; break;
        case 235: offset = 228; break;
        case 236: offset = 106; break;
        case 237: offset = 51; break;
        case 238: offset = 76; break;
        case 239: offset = 2; break;
        case 240: offset = 119; break;
        case 241: offset = 122; break;
        case 242: offset = 14; break;
        case 243: offset = 101; break;
        case 244: offset = 34; break;
        case 245: offset = 240; break;
        case 246: offset = 11; break;
        case 247: offset = 98; break;
        case 248: offset = 52; break;
        case 249: offset = 147; break;
        case 250: offset = 163; break;
        case 251: offset = 0; break;
        case 252: offset = 138; break;
        case 253: offset = 15; break;
        case 254: offset = 210; break;
        default: offset = 136; break;
      }
      int mixed = seed ^ key;
      int evenMask = (mixed & 0xff) - offset;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - offset;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      b[index] = new String(chars).intern();
    }
    return b[index];
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
