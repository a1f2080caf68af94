package com.intellij.ide.remote.proxy;

import com.intellij.rpc.proxy.Target;
import com.intellij.icons.AllIcons;
import com.intellij.ide.remote.GlobalCredentialsStore;
import com.intellij.ide.remote.RemoteProject;
import com.intellij.ide.consent.ConsentHost;
import com.intellij.ide.V.V.ActionGroupRegistry;
import com.intellij.ide.V.V.RemoteContext;
import com.intellij.ide.V.V.RemoteSessionController;
import com.intellij.ide.remote.proxy.RemoteSessionInfo;
import com.intellij.ide.remote.proxy.SessionControllerFactory;
import com.jetbrains.codeWithMe.model.ReflectionUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

final class RemoteStatusLinks
 extends AbstractFormLoader implements Dispatcher {

  @NotNull
  private final RemoteSessionController session;
  @NotNull
  private final Consumer<Boolean> booleanListener;
  @NotNull
  private final Executor executor;

  private static final String[] ENCODED_STRINGS;
  private static final String[] DECODED_STRINGS;

  static {
    String[] strings = new String[16];
    int count = 0;
    String data = "";
    int dataLength = ""
            .length();
    char chunkLength = '2';
    int position = -1;
    int key = 109;
    boolean secondBlock = false;
    while (dataLength > 0) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      // every character is unscrambled with the block key and a 7-step salt
      int i = 0;
      do {
        int salt;
        switch (i % 7) {
          case 0 -> salt = 52;
          case 1 -> salt = 63;
          case 2 -> salt = 126;
          case 3 -> salt = 75;
          case 4 -> salt = 98;
          case 5 -> salt = 75;
          default -> salt = 11;
        }
        chars[i] = (char) (chars[i] ^ (key ^ salt));
        i++;
      } while (i < chars.length);
      strings[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (secondBlock) {
        break;
      }
      data = "";
      dataLength = ""
              .length();
      chunkLength = '\u0018';
      position = -1;
      key = 75;
      secondBlock = true;
    }
    ENCODED_STRINGS = strings;
    DECODED_STRINGS = new String[16];
  }

  RemoteStatusLinks(
          @NotNull GlobalCredentialsStore settings,
          @NotNull RemoteProject project,
          @NotNull RemoteContext context,
          @NotNull ConsentHost consentHost,
          @NotNull Executor executor,
          @NotNull SessionControllerFactory sessionProvider,
          @NotNull Consumer<Boolean> booleanListener,
          @NotNull ActionGroupRegistry actionGroupRegistry,
          long M) {
    super(settings, project, context, consentHost, actionGroupRegistry, M ^ 0x950c4370caaL);
    long sessionKey = M ^ 0x1e54b3b6cfaeL;
    int sessionKeyHigh = (int) (sessionKey >>> 32);
    int sessionKeyMiddle = (int) (sessionKey << 32 >>> 48);
    int sessionKeyLow = (int) (sessionKey << 48 >>> 48);
    long linksKey = M ^ 0x2bf6e723ba09L;
    try {
      this.executor = executor;

      // members are resolved through the reflection cache, keyed by M
      Object[] sessionArgs = ReflectionUtil.args(sessionKeyHigh, (char) sessionKeyMiddle, consentHost, context,
                                                 (short) sessionKeyLow, project);
      Method sessionMethod = ReflectionUtil.method(-7294465928362702903L, M);
      RemoteSessionController controller;
      try {
        controller = (RemoteSessionController) sessionMethod.invoke(sessionProvider, sessionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.session = controller;

      this.booleanListener = booleanListener;

      Object[] linksArgs = ReflectionUtil.args(linksKey);
      Method linksMethod = ReflectionUtil.method(-7251837068433110653L, M);
      try {
        linksMethod.invoke(this, linksArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void showStatusLinks(long M) {
    try {
      long messageKey = M ^ 0x3b1d49238366L;
      long linkKey = M ^ 0x182cce50a95cL;
      long putKey = M ^ 0x4fa2e7f6b92fL;
      long sessionKey = M ^ 0x319b728ccb3eL;
      long availabilityKey = M ^ 0x702204a298baL;

      Object firstSlot = ReflectionUtil.field(2402817779622681353L, M).get(null);
      Object[] firstMessageArgs = ReflectionUtil.args(decodeString(-329903190 - -(char) -15552,
              -329903190 - -(char) -12555, (int) M), messageKey, new Object[0]);
      Method firstMessageMethod = ReflectionUtil.method(2583742649731730984L, M);
      String firstText;
      try {
        firstText = (String) firstMessageMethod.invoke(null, firstMessageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstPutArgs = ReflectionUtil.args(putKey, firstSlot,
              new ActionLink2(firstText, AllIcons.Ide.External_link_arrow,
                      decodeString(-329903190 - -(char) -15551, 329903190 - (char) -29557, (int) M), linkKey));
      Method firstPutMethod = ReflectionUtil.method(2346253663880480696L, M);
      try {
        firstPutMethod.invoke(this, firstPutArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      boolean enabled = FeatureFlags.isEnabled();
      Object[] hiddenPutArgs = ReflectionUtil.args(putKey,
              ReflectionUtil.field(2402920025122422971L, M).get(null), Boolean.valueOf(false));
      Method hiddenPutMethod = ReflectionUtil.method(2346253663880480696L, M);
      try {
        hiddenPutMethod.invoke(this, hiddenPutArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // name of the current session, or "" when there is none
      Object controller = ReflectionUtil.field(2364364509785594313L, M).get(this);
      Object[] infoArgs = ReflectionUtil.args(sessionKey);
      Method infoMethod = ReflectionUtil.method(2402391093728282568L, M);
      Object info;
      try {
        info = infoMethod.invoke(controller, infoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] wrapArgs = ReflectionUtil.args(info);
      Method wrapMethod = ReflectionUtil.method(2371269376511059771L, M);
      Object wrapped;
      try {
        wrapped = wrapMethod.invoke(null, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = ReflectionUtil.args((Function<RemoteSessionInfo, String>) RemoteSessionInfo::getName);
      Method mapMethod = ReflectionUtil.method(2371331780192454186L, M);
      Object mapped;
      try {
        mapped = mapMethod.invoke(wrapped, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] orElseArgs = ReflectionUtil.args("");
      Method orElseMethod = ReflectionUtil.method(2426069681188863869L, M);
      Object nameValue;
      try {
        nameValue = orElseMethod.invoke(mapped, orElseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String name = (String) nameValue;

      sessionLinks: {
        Object secondSlot = ReflectionUtil.field(2402473877392330431L, M).get(null);
        Object[] secondMessageArgs = ReflectionUtil.args(decodeString(-329903190 - -(char) -15554,
                329903190 - (char) -11764, (int) M), messageKey, new Object[0]);
        Method secondMessageMethod = ReflectionUtil.method(2583742649731730984L, M);
        String secondText;
        try {
          secondText = (String) secondMessageMethod.invoke(null, secondMessageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] secondPutArgs = ReflectionUtil.args(putKey, secondSlot,
                new ActionLink2(secondText, AllIcons.Ide.External_link_arrow, name, linkKey));
        Method secondPutMethod = ReflectionUtil.method(2346253663880480696L, M);
        try {
          secondPutMethod.invoke(this, secondPutArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] visiblePutArgs = ReflectionUtil.args(putKey,
                ReflectionUtil.field(2402570149910188883L, M).get(null), Boolean.valueOf(false));
        Method visiblePutMethod = ReflectionUtil.method(2346253663880480696L, M);
        try {
          visiblePutMethod.invoke(this, visiblePutArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] clearPutArgs = ReflectionUtil.args(putKey,
                ReflectionUtil.field(2402600393870956895L, M).get(null), null);
        Method clearPutMethod = ReflectionUtil.method(2346253663880480696L, M);
        try {
          clearPutMethod.invoke(this, clearPutArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        boolean available = enabled;
        if (M >= 0L) {
          if (!available) {
            break sessionLinks;
          }
          Object[] availabilityArgs = ReflectionUtil.args(availabilityKey);
          Method availabilityMethod = ReflectionUtil.method(2375276479161876535L, M);
          try {
            available = (Boolean) availabilityMethod.invoke(null, availabilityArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (!available) {
          return;
        }

        Object[] shownPutArgs = ReflectionUtil.args(putKey,
                ReflectionUtil.field(2402570149910188883L, M).get(null), Boolean.valueOf(true));
        Method shownPutMethod = ReflectionUtil.method(2346253663880480696L, M);
        try {
          shownPutMethod.invoke(this, shownPutArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object lastSlot = ReflectionUtil.field(2402600393870956895L, M).get(null);
      Object[] lastMessageArgs = ReflectionUtil.args(decodeString(-329903190 - -(char) -15553, -329903190 - -28677,
              (int) M), messageKey, new Object[0]);
      Method lastMessageMethod = ReflectionUtil.method(2583742649731730984L, M);
      String lastText;
      try {
        lastText = (String) lastMessageMethod.invoke(null, lastMessageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Icon icon = AllIcons.Ide.External_link_arrow;

      // title of the current session, or "" when there is none
      Object lastController = ReflectionUtil.field(2364364509785594313L, M).get(this);
      Object[] lastInfoArgs = ReflectionUtil.args(sessionKey);
      Method lastInfoMethod = ReflectionUtil.method(2402391093728282568L, M);
      Object lastInfo;
      try {
        lastInfo = lastInfoMethod.invoke(lastController, lastInfoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] lastWrapArgs = ReflectionUtil.args(lastInfo);
      Method lastWrapMethod = ReflectionUtil.method(2371269376511059771L, M);
      Object lastWrapped;
      try {
        lastWrapped = lastWrapMethod.invoke(null, lastWrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] lastMapArgs = ReflectionUtil.args((Function<RemoteSessionInfo, String>) RemoteSessionInfo::getTitle);
      Method lastMapMethod = ReflectionUtil.method(2371331780192454186L, M);
      Object lastMapped;
      try {
        lastMapped = lastMapMethod.invoke(lastWrapped, lastMapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] lastOrElseArgs = ReflectionUtil.args("");
      Method lastOrElseMethod = ReflectionUtil.method(2426069681188863869L, M);
      Object title;
      try {
        title = lastOrElseMethod.invoke(lastMapped, lastOrElseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] lastPutArgs = ReflectionUtil.args(putKey, lastSlot, new ActionLink2(lastText, icon, (String) title, linkKey));
      Method lastPutMethod = ReflectionUtil.method(2346253663880480696L, M);
      try {
        lastPutMethod.invoke(this, lastPutArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }


  @Override
  public void refresh() {
    try {
      long M = 95572228745445L;

      long checkKey = M ^ 0x714570f221f3L;
      long reportKey = M ^ 0xe2cd0e13375L;
      long requestKey = M ^ 0x50725af9bb32L;
      int requestKeyHigh = (int) (requestKey >>> 32);
      int requestKeyMiddle = (int) (requestKey << 32 >>> 48);
      int requestKeyLow = (int) (requestKey << 48 >>> 48);

      List sessions;
      Object[] checkArgs = ReflectionUtil.args(checkKey,
              ReflectionUtil.field(-6124153846088348959L, M).get(null));
      Method checkMethod = ReflectionUtil.method(-6149079417112005946L, M);
      Object checked;
      try {
        checked = checkMethod.invoke(this, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if ((Boolean) checked) {
        Object[] listArgs = ReflectionUtil.args(decodeString(-616422210 + -(char) -14326,
                -616422210 + -(char) -9678, (int) M));
        Method listMethod = ReflectionUtil.method(-6151709726455162192L, M);
        try {
          sessions = (List) listMethod.invoke(null, listArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object[] emptyArgs = ReflectionUtil.noArgs();
        Method emptyMethod = ReflectionUtil.method(-6249065848232386158L, M);
        try {
          sessions = (List) emptyMethod.invoke(null, emptyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object toggle = ReflectionUtil.field(-6121419733570860353L, M).get(this);
      Object[] stateArgs = ReflectionUtil.args(checkKey,
              ReflectionUtil.field(-6120984133711881975L, M).get(null));
      Method stateMethod = ReflectionUtil.method(-6149079417112005946L, M);
      Object state;
      try {
        state = stateMethod.invoke(this, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] toggleArgs = ReflectionUtil.args((Boolean) state);
      Method toggleMethod = ReflectionUtil.method(-6228188687133667191L, M);
      try {
        toggleMethod.invoke(toggle, toggleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object reportSlot = ReflectionUtil.field(-6157945911471161273L, M).get(null);
      Object[] reportValueArgs = ReflectionUtil.noArgs();
      Method reportValueMethod = ReflectionUtil.method(-6152484506490611383L, M);
      Object reportValue;
      try {
        reportValue = reportValueMethod.invoke(null, reportValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] reportArgs = ReflectionUtil.args(reportKey, reportSlot, reportValue);
      Method reportMethod = ReflectionUtil.method(-6136769357468299806L, M);
      try {
        reportMethod.invoke(this, reportArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      synchronized ((RemoteContext) ReflectionUtil.field(-6154827014775237741L, M)
              .get(this)) {
        Object requester = ReflectionUtil.field(-6121490533394741405L, M).get(this);
        Object[] requestArgs = ReflectionUtil.args(requestKeyHigh, (char) requestKeyMiddle, (short) requestKeyLow, sessions);
        Method requestMethod = ReflectionUtil.method(-6121290537955545974L, M);
        Object request;
        try {
          request = requestMethod.invoke(requester, requestArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] callbackArgs = ReflectionUtil.args((BiConsumer<Target, Throwable>) (target, error) -> {
          try {
            long callbackKey = 57044662395265L;
            long resetKey = callbackKey ^ 0x5c243c9acc3L;
            long statusKey = callbackKey ^ 0x5c5125840258L;
            int statusKeyHigh = (int) (statusKey >>> 32);
            int statusKeyMiddle = (int) (statusKey << 32 >>> 48);
            int statusKeyLow = (int) (statusKey << 48 >>> 48);
            long putKey = callbackKey ^ 0x6b214a893a11L;
            long clearKey = callbackKey ^ 0x5bb578938b13L;
            long errorKey = callbackKey ^ 0x69b549e6a571L;
            boolean enabled = FeatureFlags.isEnabled();
            if (enabled) {
              if (error == null) {
                Object[] resetArgs = ReflectionUtil.args(resetKey);
                Method resetMethod = ReflectionUtil.method(-6743237902964939101L, callbackKey);
                try {
                  resetMethod.invoke(null, resetArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] statusArgs = ReflectionUtil.args(ReflectionUtil.field(-6630035374839447473L,
                        callbackKey).get(null), statusKeyHigh, (char) statusKeyMiddle, (short) statusKeyLow);
                Method statusMethod = ReflectionUtil.method(-6630546778233914166L, callbackKey);
                try {
                  statusMethod.invoke(this, statusArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object targetSlot = ReflectionUtil.field(-6634099272753526493L, callbackKey).get(null);
                Object[] targetValueArgs = ReflectionUtil.args(target);
                Method targetValueMethod = ReflectionUtil.method(-6633767665962754869L, callbackKey);
                Object targetValue;
                try {
                  targetValue = targetValueMethod.invoke(null, targetValueArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] targetPutArgs = ReflectionUtil.args(putKey, targetSlot, targetValue);
                Method targetPutMethod = ReflectionUtil.method(-6651335316635286394L, callbackKey);
                try {
                  targetPutMethod.invoke(this, targetPutArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] clearArgs = ReflectionUtil.args(ReflectionUtil.field(-6632063176530398746L,
                        callbackKey).get(null), clearKey, null);
                Method clearMethod = ReflectionUtil.method(-6630974392216920083L, callbackKey);
                try {
                  clearMethod.invoke(this, clearArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] shownPutArgs = ReflectionUtil.args(putKey,
                        ReflectionUtil.field(-6629707816466198633L, callbackKey).get(null), Boolean.valueOf(true));
                Method shownPutMethod = ReflectionUtil.method(-6651335316635286394L, callbackKey);
                try {
                  shownPutMethod.invoke(this, shownPutArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                return;
              }

              // on failure the target entry is reset before the error is shown
              Object targetSlot = ReflectionUtil.field(-6634099272753526493L, callbackKey).get(null);
              Object[] targetValueArgs = ReflectionUtil.args(null);
              Method targetValueMethod = ReflectionUtil.method(-6633767665962754869L, callbackKey);
              Object targetValue;
              try {
                targetValue = targetValueMethod.invoke(null, targetValueArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] targetPutArgs = ReflectionUtil.args(putKey, targetSlot, targetValue);
              Method targetPutMethod = ReflectionUtil.method(-6651335316635286394L, callbackKey);
              try {
                targetPutMethod.invoke(this, targetPutArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }

            Object errorSlot = ReflectionUtil.field(-6632063176530398746L, callbackKey).get(null);
            Object[] errorValueArgs = ReflectionUtil.args(error, errorKey);
            Method errorValueMethod = ReflectionUtil.method(-6630474824763796636L, callbackKey);
            Object errorValue;
            try {
              errorValue = errorValueMethod.invoke(null, errorValueArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] errorPutArgs = ReflectionUtil.args(putKey, errorSlot, errorValue);
            Method errorPutMethod = ReflectionUtil.method(-6651335316635286394L, callbackKey);
            try {
              errorPutMethod.invoke(this, errorPutArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }, ReflectionUtil.field(-6121317444065492613L, M).get(this));
        Method callbackMethod = ReflectionUtil.method(-6152928674511083765L, M);
        try {
          callbackMethod.invoke(request, callbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static IllegalArgumentException wrapError(IllegalArgumentException exception) {
    return exception;
  }

  private static String decodeString(int id, int seed, int key) {
    int index = (id ^ key ^ 0xfffff455) & 0xffff;
    if (index >= ENCODED_STRINGS.length || ENCODED_STRINGS[index] == null) return "";
    if (DECODED_STRINGS[index] == null) {
      char[] chars = ENCODED_STRINGS[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0 -> shift = 53;
        case 1 -> shift = 48;
        case 2 -> shift = 132;
        case 3 -> shift = 107;
        case 4 -> shift = 74;
        case 5 -> shift = 140;
        case 6 -> shift = 187;
        case 7 -> shift = 232;
        case 8 -> shift = 145;
        case 9 -> shift = 143;
        case 10 -> shift = 55;
        case 11 -> shift = 124;
        case 12 -> shift = 128;
        case 13 -> shift = 18;
        case 14 -> shift = 73;
        case 15 -> shift = 239;
        case 16 -> shift = 66;
        case 17 -> shift = 98;
        case 18 -> shift = 141;
        case 19 -> shift = 116;
        case 20 -> shift = 245;
        case 21 -> shift = 59;
        case 22 -> shift = 246;
        case 23 -> shift = 162;
        case 24 -> shift = 96;
        case 25 -> shift = 111;
        case 26 -> shift = 221;
        case 27 -> shift = 103;
        case 28 -> shift = 190;
        case 29 -> shift = 123;
        case 30 -> shift = 51;
        case 31 -> shift = 230;
        case 32 -> shift = 13;
        case 33 -> shift = 252;
        case 34 -> shift = 156;
        case 35 -> shift = 82;
        case 36 -> shift = 37;
        case 37 -> shift = 87;
        case 38 -> shift = 255;
        case 39 -> shift = 26;
        case 40 -> shift = 4;
        case 41 -> shift = 238;
        case 42 -> shift = 186;
        case 43 -> shift = 47;
        case 44 -> shift = 192;
        case 45 -> shift = 249;
        case 46 -> shift = 207;
        case 47 -> shift = 152;
        case 48 -> shift = 67;
        case 49 -> shift = 248;
        case 50 -> shift = 49;
        case 51 -> shift = 185;
        case 52 -> shift = 157;
        case 53 -> shift = 243;
        case 54 -> shift = 150;
        case 55 -> shift = 127;
        case 56 -> shift = 14;
        case 57 -> shift = 32;
        case 58 -> shift = 184;
        case 59 -> shift = 158;
        case 60 -> shift = 208;
        case 61 -> shift = 29;
        case 62 -> shift = 213;
        case 63 -> shift = 169;
        case 64 -> shift = 109;
        case 65 -> shift = 176;
        case 66 -> shift = 224;
        case 67 -> shift = 106;
        case 68 -> shift = 121;
        case 69 -> shift = 76;
        case 70 -> shift = 164;
        case 71 -> shift = 112;
        case 72 -> shift = 65;
        case 73 -> shift = 45;
        case 74 -> shift = 135;
        case 75 -> shift = 97;
        case 76 -> shift = 78;
        case 77 -> shift = 183;
        case 78 -> shift = 88;
        case 79 -> shift = 237;
        case 80 -> shift = 134;
        case 81 -> shift = 233;
        case 82 -> shift = 15;
        case 83 -> shift = 19;
        case 84 -> shift = 5;
        case 85 -> shift = 94;
        case 86 -> shift = 234;
        case 87 -> shift = 172;
        case 88 -> shift = 214;
        case 89 -> shift = 89;
        case 90 -> shift = 27;
        case 91 -> shift = 211;
        case 92 -> shift = 11;
        case 93 -> shift = 129;
        case 94 -> shift = 250;
        case 95 -> shift = 41;
        case 96 -> shift = 199;
        case 97 -> shift = 63;
        case 98 -> shift = 180;
        case 99 -> shift = 34;
        case 100 -> shift = 204;
        case 101 -> shift = 236;
        case 102 -> shift = 144;
        case 103 -> shift = 72;
        case 104 -> shift = 93;
        case 105 -> shift = 191;
        case 106 -> shift = 2;
        case 107 -> shift = 166;
        case 108 -> shift = 75;
        case 109 -> shift = 71;
        case 110 -> shift = 86;
        case 111 -> shift = 203;
        case 112 -> shift = 165;
        case 113 -> shift = 196;
        case 114 -> shift = 77;
        case 115 -> shift = 182;
        case 116 -> shift = 84;
        case 117 -> shift = 24;
        case 118 -> shift = 30;
        case 119 -> shift = 218;
        case 120 -> shift = 133;
        case 121 -> shift = 104;
        case 122 -> shift = 6;
        case 123 -> shift = 17;
        case 124 -> shift = 25;
        case 125 -> shift = 178;
        case 126 -> shift = 206;
        case 127 -> shift = 110;
        case 128 -> shift = 100;
        case 129 -> shift = 83;
        case 130 -> shift = 149;
        case 131 -> shift = 52;
        case 132 -> shift = 122;
        case 133 -> shift = 244;
        case 134 -> shift = 216;
        case 135 -> shift = 137;
        case 136 -> shift = 168;
        case 137 -> shift = 189;
        case 138 -> shift = 148;
        case 139 -> shift = 139;
        case 140 -> shift = 70;
        case 141 -> shift = 57;
        case 142 -> shift = 35;
        case 143 -> shift = 1;
        case 144 -> shift = 125;
        case 145 -> shift = 10;
        case 146 -> shift = 16;
        case 147 -> shift = 40;
        case 148 -> shift = 254;
        case 149 -> shift = 159;
        case 150 -> shift = 181;
        case 151 -> shift = 131;
        case 152 -> shift = 231;
        case 153 -> shift = 23;
        case 154 -> shift = 151;
        case 155 -> shift = 136;
        case 156 -> shift = 95;
        case 157 -> shift = 68;
        case 158 -> shift = 8;
        case 159 -> shift = 130;
        case 160 -> shift = 90;
        case 161 -> shift = 22;
        case 162 -> shift = 146;
        case 163 -> shift = 119;
        case 164 -> shift = 219;
        case 165 -> shift = 42;
        case 166 -> shift = 147;
        case 167 -> shift = 58;
        case 168 -> shift = 39;
        case 169 -> shift = 209;
        case 170 -> shift = 198;
        case 171 -> shift = 235;
        case 172 -> shift = 43;
        case 173 -> shift = 161;
        case 174 -> shift = 85;
        case 175 -> shift = 220;
        case 176 -> shift = 92;
        case 177 -> shift = 173;
        case 178 -> shift = 61;
        case 179 -> shift = 126;
        case 180 -> shift = 108;
        case 181 -> shift = 3;
        case 182 -> shift = 155;
        case 183 -> shift = 114;
        case 184 -> shift = 154;
        case 185 -> shift = 195;
        case 186 -> shift = 201;
        case 187 -> shift = 28;
        case 188 -> shift = 253;
        case 189 -> shift = 229;
        case 190 -> shift = 194;
        case 191 -> shift = 247;
        case 192 -> shift = 227;
        case 193 -> shift = 50;
        case 194 -> shift = 79;
        case 195 -> shift = 113;
        case 196 -> shift = 171;
        case 197 -> shift = 240;
        case 198 -> shift = 153;
        case 199 -> shift = 7;
        case 200 -> shift = 0;
        case 201 -> shift = 62;
        case 202 -> shift = 202;
        case 203 -> shift = 118;
        case 204 -> shift = 56;
        case 205 -> shift = 251;
        case 206 -> shift = 217;
        case 207 -> shift = 179;
        case 208 -> shift = 175;
        case 209 -> shift = 212;
        case 210 -> shift = 167;
        case 211 -> shift = 99;
        case 212 -> shift = 117;
        case 213 -> shift = 102;
        case 214 -> shift = 21;
        case 215 -> shift = 225;
        case 216 -> shift = 197;
        case 217 -> shift = 177;
        case 218 -> shift = 64;
        case 219 -> shift = 241;
        case 220 -> shift = 20;
        case 221 -> shift = 193;
        case 222 -> shift = 38;
        case 223 -> shift = 115;
        case 224 -> shift = 142;
        case 225 -> shift = 80;
        case 226 -> shift = 188;
        case 227 -> shift = 222;
        case 228 -> shift = 81;
        case 229 -> shift = 54;
        case 230 -> shift = 12;
        case 231 -> shift = 242;
        case 232 -> shift = 44;
        case 233 -> shift = 215;
        case 234 -> shift = 120;
        case 235 -> shift = 46;
        case 236 -> shift = 210;
        case 237 -> shift = 228;
        case 238 -> shift = 200;
        case 239 -> shift = 138;
        case 240 -> shift = 163;
        case 241 -> shift = 69;
        case 242 -> shift = 9;
        case 243 -> shift = 101;
        case 244 -> shift = 91;
        case 245 -> shift = 223;
        case 246 -> shift = 174;
        case 247 -> shift = 33;
        case 248 -> shift = 31;
        case 249 -> shift = 36;
        case 250 -> shift = 105;
        case 251 -> shift = 226;
        case 252 -> shift = 170;
        case 253 -> shift = 205;
        case 254 -> shift = 60;
        default -> shift = 160;
      }

      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // even and odd positions each run their own rolling key
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }

      DECODED_STRINGS[index] = new String(chars).intern();
    }

    return DECODED_STRINGS[index];
  }

  // lets checked exceptions pass through methods that do not declare them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
