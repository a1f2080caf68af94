package com.intellij.ide.account.session;

import com.intellij.ide.account.AccountSettings;
import com.intellij.ide.account.FileSnapshot;
import com.intellij.ide.account.ProjectDescriptor;
import com.intellij.openapi.util.text.StringHash;
import com.intellij.rpc.proxy.Target;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.management.ObjectName;

public final class InvocationProxyHandler implements InvocationHandler {
  private final AccountSettings delegate;

  public InvocationProxyHandler(AccountSettings delegate) {
    this.delegate = delegate;
  }

  // Creates an instance of the decoded class and fills its fields reflectively; any failure yields null.
  @Override
  public Object invoke(Object target, Method method, Object[] params) {
    long seed = 53109988399934L;
    long _key1 = seed ^ 0x2013ecc6c1c7L;
    long _key2 = seed ^ 0x186ec3a1a178L;
    long _key3 = seed ^ 0x582ae05d3a6fL;
    int _key3High = (int) (_key3 >>> 32);
    int _key3Middle = (int) (_key3 << 32 >>> 48);
    int _key3Low = (int) (_key3 << 48 >>> 48);
    long _key4 = seed ^ 0xb9417275d57L;
    long _key5 = seed ^ 0x233470d4a3d9L;
    long _key6 = seed ^ 0x25378eec08d5L;
    long _key7 = seed ^ 0x408b322fdf94L;
    int _key7High = (int) (_key7 >>> 32);
    int _key7Middle = (int) (_key7 << 32 >>> 48);
    int _key7Low = (int) (_key7 << 48 >>> 48);
    long _key8 = seed ^ 0x68858e05bd36L;
    long _key9 = seed ^ 0x633298907313L;
    long _key10 = seed ^ 0x1e61c54868d7L;
    long _key11 = seed ^ 0x18ff41ef7ea8L;
    long _key12 = seed ^ 0x230275fe9665L;
    long _key13 = seed ^ 0x1c4cdac7ae0fL;
    long _key14 = seed ^ 0x640b1cfa90baL;
    long _key15 = seed ^ 0x786eefac340dL;
    long _key16 = seed ^ 0x6b2e5d63e6f9L;
    long _key17 = seed ^ 0x4139fe5e11f2L;
    long _key18 = seed ^ 0x4b7b2027cad5L;
    long _key19 = seed ^ 0x3e88cd11df5L;
    long _key20 = seed ^ 0x129c95b47bffL;
    long _key21 = seed ^ 0x540ba204b169L;
    long _key22 = seed ^ 0x6ee93dcc6523L;
    long _key23 = seed ^ 0x6e8e81128e06L;
    String tag = ProductInfo.tag();

    try {
      Class<?> acc = Class.forName(decodeString(-1577165310 - 11742, -1577165310 - 20649, (int) seed));
      Constructor<?> ctor = acc.getDeclaredConstructor();
      Object result = call(ReflectionHelper.findMethod(1815077980774219290L, seed), ctor, ReflectionHelper.args(new Object[0]));

      try {
        AccountSettings settings = (AccountSettings) ReflectionHelper.findField(1815132291970610644L, seed).get(this);
        FileSnapshot snapshot = (FileSnapshot) call(ReflectionHelper.findMethod(1927085371153331969L, seed), settings, ReflectionHelper.args(_key1));
        Iterable<?> proxiesSource = (Iterable<?>) call(ReflectionHelper.findMethod(1815195273897391322L, seed), settings, ReflectionHelper.args(_key2));
        Target callSite = (Target) call(ReflectionHelper.findMethod(1892668431979850696L, seed), snapshot, ReflectionHelper.args(_key3High, (char) _key3Middle, (short) _key3Low));

        HashMap<String, Object> descriptions = new HashMap<>();
        HashMap<String, Object> timestamps = new HashMap<>();
        HashMap<String, Object> entries = new HashMap<>();
        ProjectDescriptor project = (ProjectDescriptor) call(ReflectionHelper.findMethod(1892878527751765324L, seed), snapshot, ReflectionHelper.args(_key4));

        responseDone: {
          snapshotDone: {
            callSiteDescribed: {
              callSiteDone: {
                boolean matches;
                recordCheck: {
                  Field requestField = acc.getDeclaredField(decodeString(-1577165310 - 11741, 1577165310 + 23070, (int) seed));
                  Object request = call(ReflectionHelper.findMethod(1894494592548423491L, seed), project, ReflectionHelper.args(_key5));
                  call(ReflectionHelper.findMethod(1815288789085842378L, seed), requestField, ReflectionHelper.args(result, request));
                  if (tag != null) {
                    break responseDone;
                  }
                  if (callSite == null) {
                    break snapshotDone;
                  }

                  Field timestampField = acc.getDeclaredField(decodeString(-1577165310 - 11740, 1577165310 + 8108, (int) seed));
                  Object timestamp = call(ReflectionHelper.findMethod(1815315739209120732L, seed), settings, ReflectionHelper.args(_key6));
                  call(ReflectionHelper.findMethod(1815288789085842378L, seed), timestampField, ReflectionHelper.args(result, timestamp));

                  Field localeField = acc.getDeclaredField(decodeString(-1577165310 - 11739, -1577165310 - 19900, (int) seed));
                  boolean locale = (Boolean) call(ReflectionHelper.findMethod(1926186087757116609L, seed), snapshot, ReflectionHelper.args(_key7High, (char) _key7Middle, (short) _key7Low));
                  call(ReflectionHelper.findMethod(1815288789085842378L, seed), localeField, ReflectionHelper.args(result, Boolean.valueOf(locale)));

                  Field identifierField = acc.getDeclaredField(decodeString(-1577165310 - 11746, -1577165310 - 3255, (int) seed));
                  Object identifier = call(ReflectionHelper.findMethod(1815390007775142437L, seed), settings, ReflectionHelper.args(_key8));
                  call(ReflectionHelper.findMethod(1815288789085842378L, seed), identifierField, ReflectionHelper.args(result, identifier));

                  matches = callSite instanceof Owned;
                  if (tag != null) {
                    break recordCheck;
                  }
                  if (matches) {
                    Owned o = (Owned) callSite;

                    Field f = acc.getDeclaredField(decodeString(-1577165310 - 11745, 1577165310 + 10532, (int) seed));
                    Object attributes = call(ReflectionHelper.findMethod(1892749696412974840L, seed), o, ReflectionHelper.args(_key9));
                    String name = (String) call(ReflectionHelper.findMethod(1891911906747124076L, seed), o, ReflectionHelper.args(_key10));
                    Object value = call(ReflectionHelper.findMethod(1892781253109801033L, seed), attributes, ReflectionHelper.args(new KeyedQuery(name, _key11), _key12));
                    call(ReflectionHelper.findMethod(1815288789085842378L, seed), f, ReflectionHelper.args(result, value));

                    f = acc.getDeclaredField(decodeString(-1577165310 - 11744, 1577165310 + 17719, (int) seed));
                    attributes = call(ReflectionHelper.findMethod(1892749696412974840L, seed), o, ReflectionHelper.args(_key9));
                    name = (String) call(ReflectionHelper.findMethod(1891911906747124076L, seed), o, ReflectionHelper.args(_key10));
                    value = call(ReflectionHelper.findMethod(1892781253109801033L, seed), attributes, ReflectionHelper.args(new NamedQuery(name), _key12));
                    call(ReflectionHelper.findMethod(1815288789085842378L, seed), f, ReflectionHelper.args(result, value));

                    f = acc.getDeclaredField(decodeString(-1577165310 - 11743, -1577165310 - 13460, (int) seed));
                    attributes = call(ReflectionHelper.findMethod(1892749696412974840L, seed), o, ReflectionHelper.args(_key9));
                    value = call(ReflectionHelper.findMethod(1892781253109801033L, seed), attributes, ReflectionHelper.args(new DefaultQuery(), _key12));
                    call(ReflectionHelper.findMethod(1815288789085842378L, seed), f, ReflectionHelper.args(result, value));

                    f = acc.getDeclaredField(decodeString(-1577165310 - 11734, -1577165310 - 19723, (int) seed));
                    attributes = call(ReflectionHelper.findMethod(1892749696412974840L, seed), o, ReflectionHelper.args(_key9));
                    value = call(ReflectionHelper.findMethod(1892781253109801033L, seed), attributes, ReflectionHelper.args(new PlainQuery(), _key12));
                    call(ReflectionHelper.findMethod(1815288789085842378L, seed), f, ReflectionHelper.args(result, value));

                    f = acc.getDeclaredField(decodeString(-1577165310 - 11733, -1577165310 - -827, (int) seed));
                    Boolean expected = Boolean.TRUE;
                    attributes = call(ReflectionHelper.findMethod(1892749696412974840L, seed), o, ReflectionHelper.args(_key9));
                    value = call(ReflectionHelper.findMethod(1892781253109801033L, seed), attributes,
                                 ReflectionHelper.args(new FlagQuery(decodeString(-1577165310 - 11732, 1577165310 + 883, (int) seed)), _key12));
                    call(ReflectionHelper.findMethod(1815288789085842378L, seed), f, ReflectionHelper.args(result, Boolean.valueOf(expected.equals(value))));
                    if (tag == null) {
                      break callSiteDone;
                    }
                  }

                  Field mappingField = acc.getDeclaredField(decodeString(-1577165310 - 11731, -1577165310 - 16351, (int) seed));
                  Object localMapping = call(ReflectionHelper.findMethod(1815857179375588525L, seed), callSite, ReflectionHelper.args(_key13));
                  call(ReflectionHelper.findMethod(1815288789085842378L, seed), mappingField, ReflectionHelper.args(result, localMapping));
                  if (tag != null) {
                    break callSiteDescribed;
                  }
                  matches = callSite instanceof Record;
                }

                if (matches) {
                  Record r = (Record) callSite;

                  Field digestField = acc.getDeclaredField(decodeString(-1577165310 - 11738, 1577165310 + 19096, (int) seed));
                  Object digest = call(ReflectionHelper.findMethod(1930631020684214852L, seed), r, ReflectionHelper.args(_key14));
                  call(ReflectionHelper.findMethod(1815288789085842378L, seed), digestField, ReflectionHelper.args(result, digest));
                  if (tag != null) {
                    break callSiteDescribed;
                  }
                  boolean hasSource = (Boolean) call(ReflectionHelper.findMethod(1921358140594946630L, seed), r, ReflectionHelper.args(_key15));
                  if (!hasSource) {
                    break callSiteDone;
                  }

                  String sourceFile = (String) call(ReflectionHelper.findMethod(1930644542987264192L, seed), r, ReflectionHelper.args(_key16));
                  Field pathField;
                  boolean matched;
                  check: {
                    // a missing value counts as a match
                    absent: {
                      pathField = acc.getDeclaredField(decodeString(-1577165310 - 11737, -1577165310 - 8719, (int) seed));
                      if (tag == null && sourceFile == null) {
                        break absent;
                      }
                      Object parts = call(ReflectionHelper.findMethod(1815987773943787034L, seed), null, ReflectionHelper.args(sourceFile.split("")));
                      Object stream = call(ReflectionHelper.findMethod(1902936568393106464L, seed), parts, ReflectionHelper.noArgs());
                      String expectedPart = decodeString(-1577165310 - 11736, 1577165310 + 22834, (int) seed);
                      Object anyMatch = call(ReflectionHelper.findMethod(1920632565148284199L, seed), null,
                                             ReflectionHelper.args(_key17, stream, (Predicate<String>) part -> expectedPart.equals(part)));
                      matched = (Boolean) call(ReflectionHelper.findMethod(1903873452226056205L, seed), anyMatch, ReflectionHelper.noArgs());
                      if (tag != null || !matched) {
                        break check;
                      }
                    }
                    matched = true;
                  }
                  call(ReflectionHelper.findMethod(1815288789085842378L, seed), pathField, ReflectionHelper.args(result, Boolean.valueOf(matched)));
                }
              }

              Field propsField = acc.getDeclaredField(decodeString(-1577165310 - 11735, -1577165310 - 14969, (int) seed));
              Object description = call(ReflectionHelper.findMethod(1815486347350225380L, seed), null, ReflectionHelper.args(callSite, _key18));
              call(ReflectionHelper.findMethod(1815288789085842378L, seed), propsField, ReflectionHelper.args(result, description));
            }

            call(ReflectionHelper.findMethod(1814414944213262379L, seed), null,
                 ReflectionHelper.args(project, callSite, entries, descriptions, _key19, timestamps));
          }

          Field responseField = acc.getDeclaredField(decodeString(-1577165310 - 11726, 1577165310 - 3687, (int) seed));
          Object out = call(ReflectionHelper.findMethod(1940770863157416561L, seed), null, ReflectionHelper.args(_key20));
          out = call(ReflectionHelper.findMethod(1922531483236247512L, seed), out, ReflectionHelper.args(_key21));
          out = call(ReflectionHelper.findMethod(1814970082541532271L, seed), out, ReflectionHelper.args(_key22));
          call(ReflectionHelper.findMethod(1815288789085842378L, seed), responseField, ReflectionHelper.args(result, out));
        }

        Iterator<?> iter = proxiesSource.iterator();
        descriptionsDone: {
          while ((Boolean) call(ReflectionHelper.findMethod(1903873452226056205L, seed), iter, ReflectionHelper.noArgs())) {
            FileSnapshot proxySource = (FileSnapshot) call(ReflectionHelper.findMethod(1902775876439110908L, seed), iter, ReflectionHelper.noArgs());
            Target proxyTarget = (Target) call(ReflectionHelper.findMethod(1892668431979850696L, seed), proxySource,
                                               ReflectionHelper.args(_key3High, (char) _key3Middle, (short) _key3Low));
            if (tag != null) {
              break descriptionsDone;
            }
            if (proxyTarget != null) {
              Object parent = call(ReflectionHelper.findMethod(1892878527751765324L, seed), proxySource, ReflectionHelper.args(_key4));
              call(ReflectionHelper.findMethod(1814414944213262379L, seed), null,
                   ReflectionHelper.args(parent, proxyTarget, entries, descriptions, _key19, timestamps));
            }
          }

          Field targetField = acc.getDeclaredField(decodeString(-1577165310 - 11725, -1577165310 - 8876, (int) seed));
          Map<?, ?> metaData;
          if (tag == null && (Boolean) call(ReflectionHelper.findMethod(1900071966369708271L, seed), descriptions, ReflectionHelper.noArgs())) {
            metaData = (Map<?, ?>) call(ReflectionHelper.findMethod(1814483769487971287L, seed), null, ReflectionHelper.noArgs());
          } else {
            metaData = (Map<?, ?>) call(ReflectionHelper.findMethod(1816008577569696490L, seed), null, ReflectionHelper.args(descriptions));
          }
          call(ReflectionHelper.findMethod(1815288789085842378L, seed), targetField, ReflectionHelper.args(result, metaData));
        }

        Field targetField = acc.getDeclaredField(decodeString(-1577165310 - 11724, 1577165310 + 16071, (int) seed));
        Map<?, ?> metaData;
        if (tag == null && (Boolean) call(ReflectionHelper.findMethod(1900071966369708271L, seed), timestamps, ReflectionHelper.noArgs())) {
          metaData = (Map<?, ?>) call(ReflectionHelper.findMethod(1814483769487971287L, seed), null, ReflectionHelper.noArgs());
        } else {
          metaData = (Map<?, ?>) call(ReflectionHelper.findMethod(1816008577569696490L, seed), null, ReflectionHelper.args(timestamps));
        }
        call(ReflectionHelper.findMethod(1815288789085842378L, seed), targetField, ReflectionHelper.args(result, metaData));

        targetField = acc.getDeclaredField(decodeString(-1577165310 - 11723, -1577165310 - 8578, (int) seed));
        if (tag == null && (Boolean) call(ReflectionHelper.findMethod(1900071966369708271L, seed), entries, ReflectionHelper.noArgs())) {
          metaData = (Map<?, ?>) call(ReflectionHelper.findMethod(1814483769487971287L, seed), null, ReflectionHelper.noArgs());
        } else {
          metaData = (Map<?, ?>) call(ReflectionHelper.findMethod(1816008577569696490L, seed), null, ReflectionHelper.args(entries));
        }
        call(ReflectionHelper.findMethod(1815288789085842378L, seed), targetField, ReflectionHelper.args(result, metaData));

        targetField = acc.getDeclaredField(decodeString(-1577165310 - 11730, -1577165310 - 7601, (int) seed));
        Object sessionId = call(ReflectionHelper.findMethod(1814573894866537611L, seed), null, ReflectionHelper.args(_key23));
        call(ReflectionHelper.findMethod(1815288789085842378L, seed), targetField, ReflectionHelper.args(result, sessionId));
      } catch (Throwable t) {
        Method cleanup = acc.getDeclaredMethod(decodeString(-1577165310 - 11728, -1577165310 - 20685, (int) seed), acc);
        call(ReflectionHelper.findMethod(1815904623194376230L, seed), cleanup, ReflectionHelper.args(null, new Object[]{}));
        throw t;
      }

      Method cleanup = acc.getDeclaredMethod(decodeString(-1577165310 - 11729, -1577165310 - 15081, (int) seed), acc);
      call(ReflectionHelper.findMethod(1815904623194376230L, seed), cleanup, ReflectionHelper.args(null, new Object[]{}));
      return result;
    } catch (Throwable t) {
      return null;
    }
  }

  private static String formatValue(Target target, long seed) {
    try {
      long _key0 = seed ^ 0x2849b8b7b9c6L;
      long _key1 = seed ^ 0x687955d95cb0L;
      long _key2 = seed ^ 0x51d1ccf86e05L;
      long _key3 = seed ^ 0xfffd981a9edL;
      long _key4 = seed ^ 0x26d95bd5f7c6L;
      long _key5 = seed ^ 0xecd202fd6c0L;
      int _key6 = (int) (_key5 >>> 32);
      int _key7 = (int) (_key5 << 32 >>> 48);
      int _key8 = (int) (_key5 << 48 >>> 48);
      long _key9 = seed ^ 0x2f4b8867b204L;

      String tag = ProductInfo.tag();
      int kind;
      plainMarker: {
        kind = target instanceof Marker ? 1 : 0;
        if (tag == null) {
          if (kind != 0) {
            break plainMarker;
          }
          kind = target instanceof Owned ? 1 : 0;
        }
        recordCheck: {
          if (tag != null) {
            break recordCheck;
          }
          if (kind != 0) {
            Owned owned = (Owned) target;
            Boolean expected = Boolean.TRUE;
            Object attributes = call(ReflectionHelper.findMethod(-3417899337885436883L, seed), owned, ReflectionHelper.args(_key0));
            Object flag = call(ReflectionHelper.findMethod(-3417728548012086628L, seed), attributes, ReflectionHelper.args(new BooleanQuery(), _key1));
            kind = expected.equals(flag) ? 1 : 0;
            if (seed <= 0L || tag != null) {
              break recordCheck;
            }
            if (kind != 0) {
              break plainMarker;
            }
          }
          kind = target instanceof Record ? 1 : 0;
        }

        String name;
        if (seed > 0L) {
          if (kind == 0) {
            name = "";
          } else {
            name = decodeString(-2116387290 + -(char) -31939, 2116387290 + (char) -3535, (int) seed);
          }
        } else {
          name = decodeString(kind, 2116387290 + (char) -3535, (int) seed);
        }

        // the first flag that is set selects the suffix
        String suffix;
        suffixDone: {
          int selector = ((Boolean) call(ReflectionHelper.findMethod(-3172356355136647828L, seed), target, ReflectionHelper.args(_key2))) ? 1 : 0;
          if (seed >= 0L && tag == null) {
            if (selector != 0) {
              suffix = decodeString(-2116387290 + -(char) -31938, -2116387290 + -(char) -20859, (int) seed);
              break suffixDone;
            }
            selector = ((Boolean) call(ReflectionHelper.findMethod(-3172105025561993806L, seed), target, ReflectionHelper.args(_key3))) ? 1 : 0;
          }
          if (seed >= 0L && tag == null) {
            if (selector != 0) {
              suffix = decodeString(-2116387290 + -(char) -31941, 2116387290 + (char) -29937, (int) seed);
              break suffixDone;
            }
            selector = ((Boolean) call(ReflectionHelper.findMethod(-3172649490902676361L, seed), target, ReflectionHelper.args(_key4))) ? 1 : 0;
          }
          if (seed >= 0L && tag == null) {
            if (selector != 0) {
              suffix = decodeString(-2116387290 + -(char) -31940, -2116387290 + -(char) -1419, (int) seed);
              break suffixDone;
            }
            selector = ((Boolean) call(ReflectionHelper.findMethod(-3172728442391278776L, seed), target,
                                       ReflectionHelper.args(_key6, (char) _key7, (short) _key8))) ? 1 : 0;
          }
          if (tag == null) {
            if (selector != 0) {
              suffix = decodeString(-2116387290 + -(char) -31943, 2116387290 + (char) -4694, (int) seed);
              break suffixDone;
            }
            selector = ((Boolean) call(ReflectionHelper.findMethod(-3172523358353120107L, seed), target, ReflectionHelper.args(_key9))) ? 1 : 0;
          }
          if (seed >= 0L) {
            if (selector != 0) {
              suffix = decodeString(-2116387290 + -(char) -31942, -2116387290 + -(char) -32562, (int) seed);
              break suffixDone;
            }
            selector = -2116387290 + -(char) -31945;
          }
          suffix = decodeString(selector, -2116387290 + -(char) -26984, (int) seed);
        }
        return name + suffix;
      }
      return decodeString(-2116387290 + -(char) -31936, 2116387290 + (char) -21986, (int) seed);
    } catch (Throwable undeclared$) {
      throw sneakyThrow(undeclared$);
    }
  }

  private static void fillSnapshot(
    ProjectDescriptor project,
    Target target,
    Map<String, Object> entries, Map<String, Object> descriptions,
    long seed, Map<String, Object> timestamps
  ) throws ReflectiveOperationException {
    try {
      long _key0 = seed ^ 0x20dcfc05be2cL;
      long _key1 = seed ^ 0x4e3d527d82ebL;
      int _key2 = (int) (_key1 >>> 32);
      int _key3 = (int) (_key1 << 32 >>> 48);
      int _key4 = (int) (_key1 << 48 >>> 48);
      long _key5 = seed ^ 0x1fa45616b3faL;
      long _key6 = seed ^ 0x476c75777ecdL;

      String name = (String) call(ReflectionHelper.findMethod(558335457426823862L, seed), project, ReflectionHelper.args(_key0));
      String tag = ProductInfo.tag();
      String description = (String) call(ReflectionHelper.findMethod(349671756104718806L, seed), null,
                                         ReflectionHelper.args(_key2, project, (char) _key3, target, (short) _key4));
      Date timestamp = (Date) call(ReflectionHelper.findMethod(344027925551991128L, seed), target, ReflectionHelper.args(_key5));

      Class<?> acc = Class.forName(decodeString(758108880 - (char) -23294, 758108880 - (char) -24665, (int) seed));
      Constructor<?> ctor = acc.getDeclaredConstructor();
      Object result = call(ReflectionHelper.findMethod(343804255200551919L, seed), ctor, ReflectionHelper.args(new Object[0]));

      Field nameField = acc.getDeclaredField(decodeString(758108880 - (char) -23329, 758108880 - 28676, (int) seed));
      call(ReflectionHelper.findMethod(343452667489875519L, seed), nameField, ReflectionHelper.args(result, name));

      Field descriptionField = acc.getDeclaredField(decodeString(758108880 - (char) -23328, -758108880 - -29994, (int) seed));
      call(ReflectionHelper.findMethod(343452667489875519L, seed), descriptionField, ReflectionHelper.args(result, description));

      Field timestampField = acc.getDeclaredField(decodeString(758108880 - (char) -23306, 758108880 - (char) -12550, (int) seed));
      call(ReflectionHelper.findMethod(343452667489875519L, seed), timestampField, ReflectionHelper.args(result, timestamp));

      Field localeField = acc.getDeclaredField(decodeString(758108880 - (char) -23331, 758108880 - (char) -13001, (int) seed));
      boolean locale = (Boolean) call(ReflectionHelper.findMethod(349631342529710738L, seed), target, ReflectionHelper.args(_key6));
      call(ReflectionHelper.findMethod(343452667489875519L, seed), localeField, ReflectionHelper.args(result, Boolean.valueOf(locale)));

      call(ReflectionHelper.findMethod(548871171008319095L, seed), entries, ReflectionHelper.args(name, result));

      if (tag == null && description != null) {
        call(ReflectionHelper.findMethod(548871171008319095L, seed), descriptions, ReflectionHelper.args(name, description));
      }
      if (tag != null || timestamp == null) {
        return;
      }
      call(ReflectionHelper.findMethod(548871171008319095L, seed), timestamps, ReflectionHelper.args(name, timestamp));
    } catch (Throwable undeclared$) {
      throw sneakyThrow(undeclared$);
    }
  }

  private static String describeValue(int high, ProjectDescriptor project, char middle, Object value, short low) {
    try {
      long seed = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
      long _key1 = seed ^ 0x2ee7463cec0dL;
      long _key2 = seed ^ 0x6ed7ab52097bL;
      long _key3 = seed ^ 0x53b41be4f7c9L;
      long _key4 = seed ^ 0x6d210a7f6a91L;
      long _key5 = seed ^ 0x2ee7463cec0dL;
      long _key6 = seed ^ 0x359328eef996L;
      long _key7 = seed ^ 0x6ee1ae783cc7L;
      long _key8 = seed ^ 0x19aba94d13abL;
      long _key9 = seed ^ 0x35bb3100ab13L;
      long _key10 = seed ^ 0x26e5d1fb6a1bL;
      long _key11 = seed ^ 0x5199046b3111L;

      String tag = ProductInfo.tag();
      boolean matches;
      linkedDone: {
        Object subject;
        groupCheck: {
          matches = value instanceof LinkedNode;
          if (tag != null) {
            break linkedDone;
          }
          if (matches) {
            LinkedNode node = (LinkedNode) value;
            Object container = call(ReflectionHelper.findMethod(-8776812447879596982L, seed), node, ReflectionHelper.args(_key1));
            Object found = call(ReflectionHelper.findMethod(-8837523373378732201L, seed), container, ReflectionHelper.args(new NodeQuery(), _key2));
            if (middle > '\0' && found != null) {
              String name = (String) call(ReflectionHelper.findMethod(-8777060236621476029L, seed), node, ReflectionHelper.args(_key3));
              String text = String.valueOf(found);
              return decodeString(2136178860 - (char) -11885, 2136178860 - (char) -5731, (int) seed) + name + "" + text;
            }
            if (high < 0) {
              subject = null;
              break groupCheck;
            }
            return null;
          }
          subject = value;
        }
        matches = subject instanceof GroupNode;
      }

      if (high >= 0 && tag == null) {
        if (matches) {
          GroupNode group = (GroupNode) value;
          String name = (String) call(ReflectionHelper.findMethod(-8777060236621476029L, seed), group, ReflectionHelper.args(_key3));
          String detail = (String) call(ReflectionHelper.findMethod(-8776904842675434984L, seed), group, ReflectionHelper.args(_key4));
          return decodeString(2136178860 - (char) -11890, 2136178860 - (char) -2843, (int) seed) + name + "" + detail;
        }
        matches = value instanceof Owned;
      }

      if (low <= 0 && tag == null) {
        Object subject;
        recordCheck: {
          if (matches) {
            Owned owned = (Owned) value;
            Object attributes = call(ReflectionHelper.findMethod(-8837707304846433818L, seed), owned, ReflectionHelper.args(_key5));
            Object found = call(ReflectionHelper.findMethod(-8837523373378732201L, seed), attributes, ReflectionHelper.args(new ValueQuery(), _key2));
            if (found != null) {
              String text = String.valueOf(found);
              return decodeString(2136178860 - (char) -11891, 2136178860 - (char) -26576, (int) seed) + text;
            }
            if (middle > '\0') {
              return null;
            }
            subject = null;
            break recordCheck;
          }
          subject = value;
        }
        matches = subject instanceof Record;
      }

      Object subject;
      dateReady: {
        if (tag == null) {
          afterRecord: {
            if (matches) {
              Record record = (Record) value;
              String path = (String) call(ReflectionHelper.findMethod(-8803642378115554019L, seed), record, ReflectionHelper.args(_key6));
              if (path != null) {
                Object base = call(ReflectionHelper.findMethod(-8839205840589957027L, seed), project, ReflectionHelper.args(_key7));
                String relative = (String) call(ReflectionHelper.findMethod(-8777009052926930594L, seed), null, ReflectionHelper.args(base, _key8));
                return decodeString(2136178860 - (char) -11888, 2136178860 - (char) -5405, (int) seed) + relative + "" + path;
              }
              boolean flag = (Boolean) call(ReflectionHelper.findMethod(-8812342870735643304L, seed), record, ReflectionHelper.args(_key9));
              if (!flag) {
                String empty = "";
                String other = (String) call(ReflectionHelper.findMethod(-8803522924312577982L, seed), record, ReflectionHelper.args(_key10));
                if (empty.equals(other)) {
                  return empty;
                }
              }
              if (middle > '\0') {
                return null;
              }
              subject = null;
              break afterRecord;
            }
            subject = value;
          }
          if (low >= 0) {
            break dateReady;
          }
          matches = subject instanceof Marker;
        }
        if (!matches) {
          return null;
        }
        subject = value;
        Marker marker = (Marker) subject;
        subject = call(ReflectionHelper.findMethod(-8776735491729575209L, seed), marker, ReflectionHelper.args(_key11));
      }
      Date date = (Date) subject;
      long time = (Long) call(ReflectionHelper.findMethod(-8837219738006787493L, seed), date, ReflectionHelper.noArgs());
      return decodeString(2136178860 - (char) -11889, 2136178860 - (char) -15884, (int) seed) + time;
    } catch (Throwable undeclared$) {
      throw sneakyThrow(undeclared$);
    }
  }

  // Collects flag bits from hashed JVM input arguments and a platform MBean query, then mixes them with a random value into a hex string.
  private static String createSessionId(long seed) {
    try {
      String tag = ProductInfo.tag();
      int flags = 0;

      scan: {
        try {
          final String varPrefix = decodeString(552328980 + (char) -8458, 552328980 + (char) -3101, (int) seed),
                      nextAnnouncedVarPrefix = decodeString(552328980 + (char) -8457, 552328980 + (char) -13204, (int) seed);

          List<String> arguments = ManagementFactory.getRuntimeMXBean().getInputArguments();
          Iterator<?> iter = (Iterator<?>) call(ReflectionHelper.findMethod(-7750985004083148250L, seed), arguments, ReflectionHelper.noArgs());
          while ((Boolean) call(ReflectionHelper.findMethod(-7751393836585607669L, seed), iter, ReflectionHelper.noArgs())) {
            String arg = (String) call(ReflectionHelper.findMethod(-7751141246419633414L, seed), iter, ReflectionHelper.noArgs());
            argumentDone: {
              int match;
              checkSecond: {
                match = arg.startsWith(varPrefix) ? 1 : 0;
                if (seed > 0L && tag != null) {
                  break scan;
                }
                if (seed < 0L || tag != null) {
                  break checkSecond;
                }
                if (match != 0) {
                  arg = arg.substring(varPrefix.length());

                  int firstIndexOfEqual = arg.indexOf('=');
                  String candidate = firstIndexOfEqual > 0 ? arg.substring(0, firstIndexOfEqual) : arg;
                  Path path = Path.of(candidate);

                  long hash = StringHash.buz(path.getFileName().toString());
                  long hash2 = path.getNameCount() > 1 ? StringHash.buz(path.getName(path.getNameCount() - 2).toString()) : 0L;

                  if (hash == 7766003079132601499L) {
                    flags |= 1;
                  } else if (hash2 == -7712552299022364911L || hash == 8824184663884849830L) {
                    flags |= 2;
                  }
                  break argumentDone;
                }
                match = arg.startsWith(nextAnnouncedVarPrefix) ? 1 : 0;
              }

              if (tag == null) {
                if (match == 0) {
                  break argumentDone;
                }
                arg = arg.substring(nextAnnouncedVarPrefix.length());
                match = arg.indexOf('=');
              }
              int equalIndex = match;
              long nameHash = equalIndex > 0 ? StringHash.buz(arg.substring(0, equalIndex)) : 0L;
              int comparison = Long.compare(nameHash, -7061151490744092909L);
              if (tag != null) {
                flags = comparison;
                break argumentDone;
              }
              if (comparison != 0) {
                comparison = Long.compare(nameHash, 1543996529466251082L);
                if (comparison != 0) {
                  break argumentDone;
                }
              }
              flags |= 4;
            }
            if (tag != null) {
              break;
            }
          }

          ObjectName objectName = new ObjectName(decodeString(552328980 + (char) -8460, -552328980 + -(char) -23572, (int) seed));
          String[][] params = {{decodeString(552328980 + (char) -8459, -552460050 - -(char) -2449, (int) seed), ""}};
          String[] signature = {String[].class.getName()};
          String stringRep = String.valueOf(ManagementFactory.getPlatformMBeanServer()
            .invoke(objectName, decodeString(552328980 + (char) -8454, 552460050 - (char) -5654, (int) seed), params, signature));
          String suffix = decodeString(552328980 + (char) -8453, -552328980 + -(char) -10322, (int) seed);
          if (seed > 0L) {
            int tIdx = 0;
            while ((tIdx = stringRep.indexOf(suffix, tIdx)) > 0) {
              tIdx += suffix.length();
              int nextTIdx = stringRep.indexOf("", tIdx);
              if (tag != null) {
                break;
              }
              if (nextTIdx > tIdx) {
                long hash = StringHash.buz(stringRep.substring(tIdx, nextTIdx));
                if (hash == 1753525129227842405L) {
                  flags |= 8;
                }
                tIdx = nextTIdx;
              }
            }
          }
        } catch (Throwable e) {
          flags |= 0x80000000;
        }
      }

      SecureRandom sessionIdRandom = new SecureRandom();
      while (true) {
        int random = (Integer) call(ReflectionHelper.findMethod(-7554587271397037984L, seed), sessionIdRandom, ReflectionHelper.noArgs());
        while (Integer.bitCount(random) % 4 != 0) {
          long packed = (long) random << 32 | (flags ^ Integer.rotateLeft(random, Integer.bitCount(random))) & 0xffffffffL;
          if (seed >= 0L && tag == null) {
            return Long.toHexString(packed);
          }
        }
      }
    } catch (Throwable undeclared$) {
      throw sneakyThrow(undeclared$);
    }
  }

  // Invokes reflectively and rethrows what the invoked code itself threw.
  private static Object call(Method method, Object target, Object[] arguments) throws Throwable {
    try {
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static final String[] encodedStrings;

  private static final String[] decodedStrings;

  // Builds the encrypted string table from its packed form.
  static {
    String[] strings = new String[46];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char segmentLength = '\u001f';
    int position = -1;
    int key = 37;
    boolean secondPart = false;
    while (dataLength > 0) {
      position++;
      char[] chars = data.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 58;
            break;
          case 1:
            mask = 62;
            break;
          case 2:
            mask = 3;
            break;
          case 3:
            mask = 98;
            break;
          case 4:
            mask = 18;
            break;
          case 5:
            mask = 58;
            break;
          default:
            mask = 72;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += segmentLength) < dataLength) {
        segmentLength = data.charAt(position);
        continue;
      }
      if (secondPart) {
        break;
      }
      data = "";
      dataLength = "".length();
      segmentLength = '\b';
      position = -1;
      key = 7;
      secondPart = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[46];
  }

  // Decrypts a string table entry on first use and caches it.
  private static String decodeString(int keysCode, int clientId, int serverId) {
    int outerIndex = ((keysCode ^ serverId) ^ 0x2B1A) & 0xFFFF;
    if (outerIndex >= InvocationProxyHandler.encodedStrings.length || InvocationProxyHandler.encodedStrings[outerIndex] == null) return "";
    if (InvocationProxyHandler.decodedStrings[outerIndex] == null) {
      char[] chars = InvocationProxyHandler.encodedStrings[outerIndex].toCharArray();
      int globalQuest;
      switch (chars[0] & 0xFF) {
        case 0:
          globalQuest = 251;
          break;
        case 1:
          globalQuest = 168;
          break;
        case 2:
          globalQuest = 148;
          break;
        case 3:
          globalQuest = 14;
          break;
        case 4:
          globalQuest = 79;
          break;
        case 5:
          globalQuest = 19;
          break;
        case 6:
          globalQuest = 239;
          break;
        case 7:
          globalQuest = 91;
          break;
        case 8:
          globalQuest = 235;
          break;
        case 9:
          globalQuest = 37;
          break;
        case 10:
          globalQuest = 176;
          break;
        case 11:
          globalQuest = 65;
          break;
        case 12:
          globalQuest = 52;
          break;
        case 13:
          globalQuest = 182;
          break;
        case 14:
          globalQuest = 121;
          break;
        case 15:
          globalQuest = 67;
          break;
        case 16:
          globalQuest = 94;
          break;
        case 17:
          globalQuest = 18;
          break;
        case 18:
          globalQuest = 81;
          break;
        case 19:
          globalQuest = 35;
          break;
        case 20:
          globalQuest = 130;
          break;
        case 21:
          globalQuest = 98;
          break;
        case 22:
          globalQuest = 146;
          break;
        case 23:
          globalQuest = 194;
          break;
        case 24:
          globalQuest = 53;
          break;
        case 25:
          globalQuest = 147;
          break;
        case 26:
          globalQuest = 166;
          break;
        case 27:
          globalQuest = 223;
          break;
        case 28:
          globalQuest = 245;
          break;
        case 29:
          globalQuest = 225;
          break;
        case 30:
          globalQuest = 232;
          break;
        case 31:
          globalQuest = 228;
          break;
        case 32:
          globalQuest = 11;
          break;
        case 33:
          globalQuest = 220;
          break;
        case 34:
          globalQuest = 172;
          break;
        case 35:
          globalQuest = 69;
          break;
        case 36:
          globalQuest = 138;
          break;
        case 37:
          globalQuest = 31;
          break;
        case 38:
          globalQuest = 217;
          break;
        case 39:
          globalQuest = 59;
          break;
        case 40:
          globalQuest = 175;
          break;
        case 41:
          globalQuest = 158;
          break;
        case 42:
          globalQuest = 111;
          break;
        case 43:
          globalQuest = 135;
          break;
        case 44:
          globalQuest = 202;
          break;
        case 45:
          globalQuest = 160;
          break;
        case 46:
          globalQuest = 216;
          break;
        case 47:
          globalQuest = 76;
          break;
        case 48:
          globalQuest = 243;
          break;
        case 49:
          globalQuest = 133;
          break;
        case 50:
          globalQuest = 181;
          break;
        case 51:
          globalQuest = 200;
          break;
        case 52:
          globalQuest = 95;
          break;
        case 53:
          globalQuest = 221;
          break;
        case 54:
          globalQuest = 40;
          break;
        case 55:
          globalQuest = 230;
          break;
        case 56:
          globalQuest = 180;
          break;
        case 57:
          globalQuest = 55;
          break;
        case 58:
          globalQuest = 201;
          break;
        case 59:
          globalQuest = 143;
          break;
        case 60:
          globalQuest = 249;
          break;
        case 61:
          globalQuest = 42;
          break;
        case 62:
          globalQuest = 44;
          break;
        case 63:
          globalQuest = 87;
          break;
        case 64:
          globalQuest = 84;
          break;
        case 65:
          globalQuest = 204;
          break;
        case 66:
          globalQuest = 9;
          break;
        case 67:
          globalQuest = 179;
          break;
        case 68:
          globalQuest = 93;
          break;
        case 69:
          globalQuest = 128;
          break;
        case 70:
          globalQuest = 107;
          break;
        case 71:
          globalQuest = 104;
          break;
        case 72:
          globalQuest = 236;
          break;
        case 73:
          globalQuest = 193;
          break;
        case 74:
          globalQuest = 30;
          break;
        case 75:
          globalQuest = 115;
          break;
        case 76:
          globalQuest = 171;
          break;
        case 77:
          globalQuest = 51;
          break;
        case 78:
          globalQuest = 197;
          break;
        case 79:
          globalQuest = 124;
          break;
        case 80:
          globalQuest = 203;
          break;
        case 81:
          globalQuest = 226;
          break;
        case 82:
          globalQuest = 15;
          break;
        case 83:
          globalQuest = 3;
          break;
        case 84:
          globalQuest = 8;
          break;
        case 85:
          globalQuest = 231;
          break;
        case 86:
          globalQuest = 186;
          break;
        case 87:
          globalQuest = 90;
          break;
        case 88:
          globalQuest = 57;
          break;
        case 89:
          globalQuest = 105;
          break;
        case 90:
          globalQuest = 89;
          break;
        case 91:
          globalQuest = 117;
          break;
        case 92:
          globalQuest = 103;
          break;
        case 93:
          globalQuest = 162;
          break;
        case 94:
          globalQuest = 163;
          break;
        case 95:
          globalQuest = 114;
          break;
        case 96:
          globalQuest = 77;
          break;
        case 97:
          globalQuest = 101;
          break;
        case 98:
          globalQuest = 145;
          break;
        case 99:
          globalQuest = 174;
          break;
        case 100:
          globalQuest = 58;
          break;
        case 101:
          globalQuest = 154;
          break;
        case 102:
          globalQuest = 28;
          break;
        case 103:
          globalQuest = 252;
          break;
        case 104:
          globalQuest = 73;
          break;
        case 105:
          globalQuest = 29;
          break;
        case 106:
          globalQuest = 106;
          break;
        case 107:
          globalQuest = 43;
          break;
        case 108:
          globalQuest = 113;
          break;
        case 109:
          globalQuest = 47;
          break;
        case 110:
          globalQuest = 151;
          break;
        case 111:
          globalQuest = 170;
          break;
        case 112:
          globalQuest = 1;
          break;
        case 113:
          globalQuest = 83;
          break;
        case 114:
          globalQuest = 229;
          break;
        case 115:
          globalQuest = 61;
          break;
        case 116:
          globalQuest = 244;
          break;
        case 117:
          globalQuest = 45;
          break;
        case 118:
          globalQuest = 189;
          break;
        case 119:
          globalQuest = 161;
          break;
        case 120:
          globalQuest = 10;
          break;
        case 121:
          globalQuest = 159;
          break;
        case 122:
          globalQuest = 173;
          break;
        case 123:
          globalQuest = 222;
          break;
        case 124:
          globalQuest = 196;
          break;
        case 125:
          globalQuest = 210;
          break;
        case 126:
          globalQuest = 5;
          break;
        case 127:
          globalQuest = 125;
          break;
        case 128:
          globalQuest = 142;
          break;
        case 129:
          globalQuest = 6;
          break;
        case 130:
          globalQuest = 2;
          break;
        case 131:
          globalQuest = 68;
          break;
        case 132:
          globalQuest = 49;
          break;
        case 133:
          globalQuest = 97;
          break;
        case 134:
          globalQuest = 247;
          break;
        case 135:
          globalQuest = 237;
          break;
        case 136:
          globalQuest = 242;
          break;
        case 137:
          globalQuest = 190;
          break;
        case 138:
          globalQuest = 56;
          break;
        case 139:
          globalQuest = 150;
          break;
        case 140:
          globalQuest = 33;
          break;
        case 141:
          globalQuest = 246;
          break;
        case 142:
          globalQuest = 177;
          break;
        case 143:
          globalQuest = 131;
          break;
        case 144:
          globalQuest = 110;
          break;
        case 145:
          globalQuest = 118;
          break;
        case 146:
          globalQuest = 233;
          break;
        case 147:
          globalQuest = 219;
          break;
        case 148:
          globalQuest = 164;
          break;
        case 149:
          globalQuest = 254;
          break;
        case 150:
          globalQuest = 20;
          break;
        case 151:
          globalQuest = 0;
          break;
        case 152:
          globalQuest = 7;
          break;
        case 153:
          globalQuest = 92;
          break;
        case 154:
          globalQuest = 199;
          break;
        case 155:
          globalQuest = 126;
          break;
        case 156:
          globalQuest = 227;
          break;
        case 157:
          globalQuest = 23;
          break;
        case 158:
          globalQuest = 32;
          break;
        case 159:
          globalQuest = 149;
          break;
        case 160:
          globalQuest = 85;
          break;
        case 161:
          globalQuest = 78;
          break;
        case 162:
          globalQuest = 64;
          break;
        case 163:
          globalQuest = 156;
          break;
        case 164:
          globalQuest = 25;
          break;
        case 165:
          globalQuest = 240;
          break;
        case 166:
          globalQuest = 248;
          break;
        case 167:
          globalQuest = 21;
          break;
        case 168:
          globalQuest = 54;
          break;
        case 169:
          globalQuest = 12;
          break;
        case 170:
          globalQuest = 183;
          break;
        case 171:
          globalQuest = 127;
          break;
        case 172:
          globalQuest = 74;
          break;
        case 173:
          globalQuest = 208;
          break;
        case 174:
          globalQuest = 48;
          break;
        case 175:
          globalQuest = 75;
          break;
        case 176:
          globalQuest = 63;
          break;
        case 177:
          globalQuest = 253;
          break;
        case 178:
          globalQuest = 22;
          break;
        case 179:
          globalQuest = 36;
          break;
        case 180:
          globalQuest = 13;
          break;
        case 181:
          globalQuest = 112;
          break;
        case 182:
          globalQuest = 207;
          break;
        case 183:
          globalQuest = 100;
          break;
        case 184:
          globalQuest = 119;
          break;
        case 185:
          globalQuest = 27;
          break;
        case 186:
          globalQuest = 167;
          break;
        case 187:
          globalQuest = 185;
          break;
        case 188:
          globalQuest = 165;
          break;
        case 189:
          globalQuest = 82;
          break;
        case 190:
          globalQuest = 153;
          break;
        case 191:
          globalQuest = 41;
          break;
        case 192:
          globalQuest = 169;
          break;
        case 193:
          globalQuest = 215;
          break;
        case 194:
          globalQuest = 214;
          break;
        case 195:
          globalQuest = 132;
          break;
        case 196:
          globalQuest = 17;
          break;
        case 197:
          globalQuest = 155;
          break;
        case 198:
          globalQuest = 205;
          break;
        case 199:
          globalQuest = 140;
          break;
        case 200:
          globalQuest = 218;
          break;
        case 201:
          globalQuest = 188;
          break;
        case 202:
          globalQuest = 234;
          break;
        case 203:
          globalQuest = 86;
          break;
        case 204:
          globalQuest = 134;
          break;
        case 205:
          globalQuest = 4;
          break;
        case 206:
          globalQuest = 157;
          break;
        case 207:
          globalQuest = 39;
          break;
        case 208:
          globalQuest = 122;
          break;
        case 209:
          globalQuest = 195;
          break;
        case 210:
          globalQuest = 212;
          break;
        case 211:
          globalQuest = 144;
          break;
        case 212:
          globalQuest = 137;
          break;
        case 213:
          globalQuest = 250;
          break;
        case 214:
          globalQuest = 255;
          break;
        case 215:
          globalQuest = 88;
          break;
        case 216:
          globalQuest = 206;
          break;
        case 217:
          globalQuest = 191;
          break;
        case 218:
          globalQuest = 178;
          break;
        case 219:
          globalQuest = 26;
          break;
        case 220:
          globalQuest = 70;
          break;
        case 221:
          globalQuest = 209;
          break;
        case 222:
          globalQuest = 152;
          break;
        case 223:
          globalQuest = 24;
          break;
        case 224:
          globalQuest = 238;
          break;
        case 225:
          globalQuest = 224;
          break;
        case 226:
          globalQuest = 34;
          break;
        case 227:
          globalQuest = 123;
          break;
        case 228:
          globalQuest = 184;
          break;
        case 229:
          globalQuest = 192;
          break;
        case 230:
          globalQuest = 38;
          break;
        case 231:
          globalQuest = 136;
          break;
        case 232:
          globalQuest = 120;
          break;
        case 233:
          globalQuest = 60;
          break;
        case 234:
          globalQuest = 141;
          break;
        case 235:
          globalQuest = 139;
          break;
        case 236:
          globalQuest = 72;
          break;
        case 237:
          globalQuest = 241;
          break;
        case 238:
          globalQuest = 108;
          break;
        case 239:
          globalQuest = 99;
          break;
        case 240:
          globalQuest = 187;
          break;
        case 241:
          globalQuest = 71;
          break;
        case 242:
          globalQuest = 80;
          break;
        case 243:
          globalQuest = 66;
          break;
        case 244:
          globalQuest = 102;
          break;
        case 245:
          globalQuest = 213;
          break;
        case 246:
          globalQuest = 50;
          break;
        case 247:
          globalQuest = 96;
          break;
        case 248:
          globalQuest = 16;
          break;
        case 249:
          globalQuest = 129;
          break;
        case 250:
          globalQuest = 116;
          break;
        case 251:
          globalQuest = 211;
          break;
        case 252:
          globalQuest = 109;
          break;
        case 253:
          globalQuest = 198;
          break;
        case 254:
          globalQuest = 62;
          break;
        default:
          globalQuest = 46;
          break;
      }

      int localQuest = globalQuest;
      int currentClient = (clientId ^ serverId) & 0xFF;
      int currentServer = ((clientId ^ serverId) & 0xFFFF) >>> 8;

      currentClient -= localQuest;
      if (currentClient < 0) {
        currentClient += 256;
      }

      currentServer -= localQuest;
      if (currentServer < 0) {
        currentServer += 256;
      }

      for (int i = 0; i < chars.length; ++i) {
        if (i % 2 == 0) {
          chars[i] ^= currentClient;
          currentClient = (currentClient << 5 | currentClient >>> 3) ^ chars[i];

          currentClient &= 0xFF;
        } else {
          chars[i] ^= currentServer;
          currentServer = (currentServer << 5 | currentServer >>> 3) ^ chars[i];

          currentServer &= 0xFF;
        }
      }

      InvocationProxyHandler.decodedStrings[outerIndex] = new String(chars).intern();
    }
    return InvocationProxyHandler.decodedStrings[outerIndex];
  }
}
