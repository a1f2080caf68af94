package com.intellij.ide.V.V.V;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.V.W.Aa;
import com.intellij.ide.V.W.VE;
import com.intellij.ide.V.t.A;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class t {
  private static final Logger P;
  private final List<Consumer<String>> t;
  @NotNull
  private final com.intellij.ide.V.V.AE B;
  @NotNull
  private final com.intellij.ide.V.t.P V;
  @NotNull
  private final com.intellij.ide.V.G.V G;
  @NotNull
  private final Runnable A;
  @Nullable
  private com.intellij.ide.V.V.g W;
  private static final String[] a;
  private static final String[] b;

  // unpacks the string table used by a(int, int, int) and creates the logger
  static {
    long seed = 119608546633931L;
    String[] decoded = new String[20];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    char chunkLength = '\u0018';
    int offset = -1;
    if (packedLength == 0) { a = decoded; b = new String[20]; P = Logger.getInstance(a(1997637870 - (char) -11348, -1997637870 - -(char) -10916, (int) seed)); } else
    decode: while (true) {
      int salt = 97;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        int stageCopy = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int saltValue = salt;
        int finished;
        if (charCount <= 1) {
          finished = 0;
        } else {
          finished = 1;
        }
        while (true) {
          if (finished != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int saltCopy = saltValue;
            limit = limitCopy;
            if (limitCopy <= index) {
              String value = new String(buffer).intern();
              int limitAlias = limit;
              switch (currentStage) {
                case 0:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  a = decoded;
                  b = new String[20];
                  P = Logger.getInstance(a(1997637870 - (char) -11348, -1997637870 - -(char) -10916,
                      (int) seed));
                  break decode;
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue decode;
                  }
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u000f';
                  offset = -1;
                  break;
              }
              salt = 9;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            finished = 0;
            continue;
          }
          int mask = saltValue;
          char[] target = buffer;
          int position = index;
          while (true) {
            char[] targetCopy = target;
            int slot = position;
            int maskCopy = mask;
            char current = target[position];
            int round;
            switch (index % 7) {
              case 0:
                round = 69;
                break;
              case 1:
                round = 50;
                break;
              case 2:
                round = 112;
                break;
              case 3:
                round = 72;
                break;
              case 4:
                round = 116;
                break;
              case 5:
                round = 110;
                break;
              default:
                round = 35;
                break;
            }
            targetCopy[slot] = (char) (current ^ (maskCopy ^ round));
            index++;
            if (saltValue != 0) {
              finished = 1;
              break;
            }
            mask = saltValue;
            target = buffer;
            position = saltValue;
          }
        }
      }
    }
  }

  public t(@NotNull com.intellij.ide.V.V.AE manager, @NotNull long key, @NotNull com.intellij.ide.V.G.V context,
      @NotNull Runnable onDone) {
    try {
      long accountKey = key ^ 0x2e300d1e5f17L;
      int accountKeyHigh = (int) (accountKey >>> 32);
      int accountKeyMid = (int) (accountKey << 32 >>> 48);
      int accountKeyLow = (int) (accountKey << 48 >>> 48);
      t = new ArrayList<>();
      B = manager;
      Object[] accountArgs = com.jetbrains.codeWithMe.model.x.a(accountKeyHigh, (char) accountKeyMid, (short) accountKeyLow);
      Method accountGetter = com.jetbrains.codeWithMe.model.x.d(7940442173491621717L, key);
      com.intellij.ide.V.W.f account;
      try {
        account = (com.intellij.ide.V.W.f) accountGetter.invoke(manager, accountArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      V = new A(account,
          (com.intellij.ide.V.W.Z) com.jetbrains.codeWithMe.model.x.c(7940060734258635720L, key).get(null));
      A = onDone;
      G = context;
    } catch (Throwable failure) {
      throw rethrow$(failure);
    }
  }

  @Nullable
  public com.intellij.ide.V.V.g A(int keyHigh, char keyMid, short keyLow) {
    try {
      return (com.intellij.ide.V.V.g) com.jetbrains.codeWithMe.model.x.c(4515145234329282896L,
          (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48).get(this);
    } catch (Throwable failure) {
      throw rethrow$(failure);
    }
  }

  @NlsSafe
  @NotNull
  public String V(int keyHigh, char keyMid, short keyLow) {
    try {
      try {
        String fullApplicationName = ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
        return fullApplicationName;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable failure) {
      throw rethrow$(failure);
    }
  }

  @NotNull
  public String A(long key) {
    try {
      try {
        String versionName = ApplicationInfoImpl.getShadowInstance().getVersionName();
        return versionName;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable failure) {
      throw rethrow$(failure);
    }
  }

  public List A_3(int keyHigh, char keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long messageKey = key ^ 0xcac6faf1e76L;
      long textKey = key ^ 0x3e4508a2ae55L;
      long stateKey = key ^ 0x5d13ba60ec93L;
      int stateKeyHigh = (int) (stateKey >>> 32);
      int stateKeyMid = (int) (stateKey << 32 >>> 48);
      int stateKeyLow = (int) (stateKey << 48 >>> 48);
      long checkKey = key ^ 0x6ff209f1112dL;
      int checkKeyHigh = (int) (checkKey >>> 32);
      int checkKeyMid = (int) (checkKey << 32 >>> 48);
      int checkKeyLow = (int) (checkKey << 48 >>> 48);
      boolean flowFlag = A7.A();
      Object[] exitArgs = com.jetbrains.codeWithMe.model.x.a(a(-891669210 - 4855, 891669210 - 11965, (int) key), messageKey,
          new Object[0]);
      Method exitLabelLookup = com.jetbrains.codeWithMe.model.x.d(-4698525511032909000L, key);
      String exitLabel;
      try {
        exitLabel = (String) exitLabelLookup.invoke(null, exitArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AbstractAction exit = new Af(this, exitLabel);
      Object[] copyArgs = com.jetbrains.codeWithMe.model.x.a(a(-891669210 - 4856, 891669210 + 5677, (int) key), messageKey,
          new Object[0]);
      Method copyLabelLookup = com.jetbrains.codeWithMe.model.x.d(-4698525511032909000L, key);
      String copyLabel;
      try {
        copyLabel = (String) copyLabelLookup.invoke(null, copyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      T copyAction = new T(this, copyLabel);
      boolean flowFlagCopy = flowFlag;
      String docsMessageKey = a(-891669210 - 4857, -891669210 - -14123, (int) key);
      Object[] docsParams = new Object[1];
      Object[] textArgs = com.jetbrains.codeWithMe.model.x.a(textKey);
      Method textGetter = com.jetbrains.codeWithMe.model.x.d(-4885680097135479071L, key);
      String text;
      try {
        text = (String) textGetter.invoke(this, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      docsParams[0] = text;
      Object[] docsArgs = com.jetbrains.codeWithMe.model.x.a(docsMessageKey, messageKey, docsParams);
      Method docsLabelLookup = com.jetbrains.codeWithMe.model.x.d(-4698525511032909000L, key);
      String docsLabel;
      try {
        docsLabel = (String) docsLabelLookup.invoke(null, docsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AbstractAction docsAction = new D(this, docsLabel);
      Object stateHolder = com.jetbrains.codeWithMe.model.x.c(-4885561923564318747L, key).get(this);
      Object[] stateArgs = com.jetbrains.codeWithMe.model.x.a(stateKeyHigh, (char) stateKeyMid, (short) stateKeyLow);
      Method stateGetter = com.jetbrains.codeWithMe.model.x.d(-4776616683170068412L, key);
      com.intellij.ide.V.f docsItem;
      try {
        docsItem = (com.intellij.ide.V.f) stateGetter.invoke(stateHolder, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int actionCount;
      sized: {
        defaultSize: {
          markExit: {
            IllegalArgumentException outer;
            IllegalArgumentException failed;
            rethrowOuter: {
              IllegalArgumentException inner;
              rethrowInner: {
                try {
                  if (flowFlagCopy) {
                    break defaultSize;
                  }
                  if (docsItem == null) {
                    break markExit;
                  }
                } catch (IllegalArgumentException caught) {
                  try {
                    throw a(caught);
                  } catch (IllegalArgumentException wrapped) {
                    inner = wrapped;
                    break rethrowInner;
                  }
                }
                try {
                  try {
                    Object[] checkArgs = com.jetbrains.codeWithMe.model.x.a(checkKeyHigh, (char) checkKeyMid, (short) checkKeyLow);
                    Method checkMethod = com.jetbrains.codeWithMe.model.x.d(-4794279077011688803L, key);
                    try {
                      actionCount = ((Boolean) checkMethod.invoke(docsItem, checkArgs)).booleanValue() ? 1 : 0;
                    } catch (InvocationTargetException caught) {
                      throw caught.getTargetException();
                    }
                    if (flowFlagCopy) {
                      break sized;
                    }
                  } catch (IllegalArgumentException caught) {
                    inner = caught;
                    break rethrowInner;
                  }
                  if (actionCount == 0) {
                    break markExit;
                  }
                } catch (IllegalArgumentException caught) {
                  outer = caught;
                  break rethrowOuter;
                }
                try {
                  docsAction.putValue(a(-891669210 - 4858, -891669210 - -10746, (int) key), true);
                  Object[] emptyArgs = com.jetbrains.codeWithMe.model.x.a(new Action[]{});
                  Method emptyListFactory = com.jetbrains.codeWithMe.model.x.d(-4782048899168433525L, key);
                  try {
                    return (List) emptyListFactory.invoke(null, emptyArgs);
                  } catch (InvocationTargetException caught) {
                    throw caught.getTargetException();
                  }
                } catch (IllegalArgumentException caught) {
                  failed = caught;
                  throw a(failed);
                }
              }
              try {
                throw a(inner);
              } catch (IllegalArgumentException caught) {
                outer = caught;
              }
            }
            try {
              throw a(outer);
            } catch (IllegalArgumentException caught) {
              failed = caught;
            }
            throw a(failed);
          }
          exit.putValue(a(-891669210 - 4859, 891669210 - 1423, (int) key), true);
        }
        actionCount = 2;
      }
      Action[] actions = new Action[actionCount];
      actions[0] = exit;
      actions[1] = copyAction;
      Object[] actionArgs = com.jetbrains.codeWithMe.model.x.a(actions);
      Method actionListFactory = com.jetbrains.codeWithMe.model.x.d(-4782048899168433525L, key);
      try {
        return (List) actionListFactory.invoke(null, actionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable failure) {
      throw rethrow$(failure);
    }
  }

  public void A_4(int keyHigh, char keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long eventKey = key ^ 0x2da568b82dd0L;
      int eventKeyHigh = (int) (eventKey >>> 32);
      int eventKeyMid = (int) (eventKey << 32 >>> 48);
      int eventKeyLow = (int) (eventKey << 48 >>> 48);
      long infoKey = key ^ 0x5620fdf9d91aL;
      long linkKey = key ^ 0x23f356347814L;
      long sourceKey = key ^ 0x4627feeff4c0L;
      int sourceKeyHigh = (int) (sourceKey >>> 32);
      int sourceKeyMid = (int) (sourceKey << 32 >>> 48);
      int sourceKeyLow = (int) (sourceKey << 48 >>> 48);
      long urlKey = key ^ 0x4e5050af9aacL;
      int urlKeyHigh = (int) (urlKey >>> 32);
      int urlKeyMid = (int) (urlKey << 32 >>> 48);
      int urlKeyLow = (int) (urlKey << 48 >>> 48);
      Object recorder = com.jetbrains.codeWithMe.model.x.c(-6602960888238863383L, key).get(this);
      Object[] eventArgs = com.jetbrains.codeWithMe.model.x.a(eventKeyHigh, (char) eventKeyMid,
          com.jetbrains.codeWithMe.model.x.c(-6603068285913166625L, key).get(null), (short) eventKeyLow,
          com.jetbrains.codeWithMe.model.x.c(-6603164132029416267L, key).get(null));
      Method logEvent = com.jetbrains.codeWithMe.model.x.d(-6603017398803277709L, key);
      try {
        logEvent.invoke(recorder, eventArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] infoArgs = com.jetbrains.codeWithMe.model.x.a(infoKey);
      Method infoGetter = com.jetbrains.codeWithMe.model.x.d(-6446605788827676838L, key);
      Object info;
      try {
        info = infoGetter.invoke(null, infoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] linkArgs = com.jetbrains.codeWithMe.model.x.a(linkKey);
      Method linkGetter = com.jetbrains.codeWithMe.model.x.d(-6451317635423699025L, key);
      com.intellij.ide.V.N dynamicLink;
      try {
        dynamicLink = (com.intellij.ide.V.N) linkGetter.invoke(info, linkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      com.intellij.ide.V.N linkResolver = dynamicLink;
      Object source = com.jetbrains.codeWithMe.model.x.c(-6601744456351131722L, key).get(this);
      Object[] sourceArgs = com.jetbrains.codeWithMe.model.x.a(sourceKeyHigh, (char) sourceKeyMid, (short) sourceKeyLow);
      Method sourceGetter = com.jetbrains.codeWithMe.model.x.d(-6492757606296285161L, key);
      Object sourceValue;
      try {
        sourceValue = sourceGetter.invoke(source, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] urlArgs = com.jetbrains.codeWithMe.model.x.a(sourceValue, urlKeyHigh, false, (char) urlKeyMid, (short) urlKeyLow);
      Method urlBuilder = com.jetbrains.codeWithMe.model.x.d(-6450537585309140359L, key);
      String url;
      try {
        url = (String) urlBuilder.invoke(linkResolver, urlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      BrowserUtil.browse(url);
    } catch (Throwable failure) {
      throw rethrow$(failure);
    }
  }

  public void A(Runnable task, Runnable onFinally, long key) {
    try {
      long startKey = key ^ 0x157727b900c3L;
      long asyncKey = key ^ 0x779c8776c752L;
      Object tracker = com.jetbrains.codeWithMe.model.x.c(-2110343249359090430L, key).get(this);
      Object[] startArgs = com.jetbrains.codeWithMe.model.x.a(startKey);
      Method startMethod = com.jetbrains.codeWithMe.model.x.d(-2110513721435928876L, key);
      try {
        startMethod.invoke(tracker, startArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      task.run();
      Object[] asyncArgs = com.jetbrains.codeWithMe.model.x.a((Callable<m>) () -> {
        try {
          long innerKey = 130183959091935L;
          long createKey = innerKey ^ 0x1d27ce1c7c60L;
          Object[] createArgs = com.jetbrains.codeWithMe.model.x.a((int) (createKey >>> 32), (char) (int) (createKey << 32 >>> 48),
              (short) (int) (createKey << 48 >>> 48));
          Method createMethod = com.jetbrains.codeWithMe.model.x.d(1836486521873473683L, innerKey);
          try {
            return (m) createMethod.invoke(this, createArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable failure) {
          throw rethrow$(failure);
        }
      }, asyncKey, (Consumer<m>) presentation -> {
        try {
          long innerKey = 51758160429491L;
          long messageKey = innerKey ^ 0x36db84ee06aL;
          long notifyKey = innerKey ^ 0x5b092680641fL;
          int notifyKeyHigh = (int) (notifyKey >>> 32);
          int notifyKeyMid = (int) (notifyKey << 32 >>> 48);
          int notifyKeyLow = (int) (notifyKey << 48 >>> 48);
          long handlerKey = innerKey ^ 0x52d26d81128fL;
          int handlerKeyHigh = (int) (handlerKey >>> 32);
          int handlerKeyMid = (int) (handlerKey << 32 >>> 48);
          int handlerKeyLow = (int) (handlerKey << 48 >>> 48);
          long bindKey = innerKey ^ 0x7a32eb6def7aL;
          long refreshKey = innerKey ^ 0xfe7eb04256fL;
          long finishKey = innerKey ^ 0x11c2cd7c7a0eL;
          int finishKeyHigh = (int) (finishKey >>> 32);
          int finishKeyMid = (int) (finishKey << 32 >>> 48);
          int finishKeyLow = (int) (finishKey << 48 >>> 48);
          boolean flowFlag = A7.A();
          checked: {
            Exception pending;
            try {
              if (flowFlag) {
                return;
              }
              try {
                if ((com.intellij.A.W.V) com.jetbrains.codeWithMe.model.x.c(4768434500517899840L, innerKey)
                    .get(presentation) == null) {
                  ((Logger) com.jetbrains.codeWithMe.model.x.c(4768304918430848118L, innerKey).get(null))
                      .error(a(490463940 - 1680, -490463940 - -8076, (int) innerKey));
                  Object[] messageArgs = com.jetbrains.codeWithMe.model.x.a(a(490463940 - 1673,
                      -490463940 - -17275, (int) innerKey), messageKey, new Object[0]);
                  Method messageLookup = com.jetbrains.codeWithMe.model.x.d(4672330891637566756L, innerKey);
                  Object errorMessage;
                  try {
                    errorMessage = messageLookup.invoke(null, messageArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] notifyArgs = com.jetbrains.codeWithMe.model.x.a(errorMessage, notifyKeyHigh, (char) notifyKeyMid,
                      com.jetbrains.codeWithMe.model.x.c(4768681087867296470L, innerKey).get(null),
                      (short) notifyKeyLow);
                  Method notifyMethod = com.jetbrains.codeWithMe.model.x.d(4768362097617297118L, innerKey);
                  try {
                    notifyMethod.invoke(this, notifyArgs);
                    return;
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                break checked;
              } catch (Exception caught) {
                pending = caught;
              }
            } catch (Exception caught) {
              try {
                throw a(caught);
              } catch (Exception rethrown) {
                pending = rethrown;
              }
            }
            throw a(pending);
          }
          try {
            Object handler = com.jetbrains.codeWithMe.model.x.c(4769013562840953337L, innerKey).get(this);
            Object handlerOwner = com.jetbrains.codeWithMe.model.x.c(4769013562840953337L, innerKey).get(this);
            Object[] handlerArgs = com.jetbrains.codeWithMe.model.x.a(handlerKeyHigh, (char) handlerKeyMid, (short) handlerKeyLow);
            Method handlerGetter = com.jetbrains.codeWithMe.model.x.d(4875713596678501976L, innerKey);
            Object handlerValue;
            try {
              handlerValue = handlerGetter.invoke(handlerOwner, handlerArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] bindArgs = com.jetbrains.codeWithMe.model.x.a(handlerValue,
                com.jetbrains.codeWithMe.model.x.c(4761180968700195729L, innerKey).get(presentation), bindKey);
            Method bindMethod = com.jetbrains.codeWithMe.model.x.d(4646950447564851222L, innerKey);
            try {
              bindMethod.invoke(handler, bindArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            ((Runnable) com.jetbrains.codeWithMe.model.x.c(4761252003270789515L, innerKey).get(this)).run();
            Object[] refreshArgs = com.jetbrains.codeWithMe.model.x.a(refreshKey);
            Method refreshMethod = com.jetbrains.codeWithMe.model.x.d(4761310195592612823L, innerKey);
            try {
              refreshMethod.invoke(this, refreshArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object finisher = com.jetbrains.codeWithMe.model.x.c(4769013562840953337L, innerKey).get(this);
            Object[] finishArgs = com.jetbrains.codeWithMe.model.x.a(false, finishKeyHigh, (char) finishKeyMid, (short) finishKeyLow);
            Method finishMethod = com.jetbrains.codeWithMe.model.x.d(4768203915757861431L, innerKey);
            try {
              finishMethod.invoke(finisher, finishArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Exception ex) {
            ((Logger) com.jetbrains.codeWithMe.model.x.c(4768304918430848118L, innerKey).get(null)).error(ex);
            Object[] notifyArgs = com.jetbrains.codeWithMe.model.x.a(ex.getMessage(), notifyKeyHigh, (char) notifyKeyMid,
                com.jetbrains.codeWithMe.model.x.c(4768681087867296470L, innerKey).get(null), (short) notifyKeyLow);
            Method notifyMethod = com.jetbrains.codeWithMe.model.x.d(4768362097617297118L, innerKey);
            try {
              notifyMethod.invoke(this, notifyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } finally {
            onFinally.run();
          }
        } catch (Throwable failure) {
          throw rethrow$(failure);
        }
      }, (Consumer<Exception>) error -> {
        try {
          long innerKey = 66132544009597L;
          long detailKey = innerKey ^ 0x7c0a31f4f85cL;
          long notifyKey = innerKey ^ 0x483e6a8f10d1L;
          int notifyKeyHigh = (int) (notifyKey >>> 32);
          int notifyKeyMid = (int) (notifyKey << 32 >>> 48);
          int notifyKeyLow = (int) (notifyKey << 48 >>> 48);
          boolean flowFlag = A7.A();
          ((Logger) com.jetbrains.codeWithMe.model.x.c(3954863301411659960L, innerKey).get(null)).error(error);
          String message = error.getMessage();
          boolean flowFlagCopy = flowFlag;
          boolean condition;
          decided: {
            checkDetail: {
              try {
                condition = error instanceof com.intellij.ide.V.S;
                if (flowFlagCopy) {
                  break decided;
                }
                if (!condition) {
                  break checkDetail;
                }
              } catch (IllegalArgumentException e) {
                throw a(e);
              }
              com.intellij.ide.V.S formatError = (com.intellij.ide.V.S) error;
              try {
                Object[] detailArgs = com.jetbrains.codeWithMe.model.x.a(detailKey);
                Method detailGetter = com.jetbrains.codeWithMe.model.x.d(3802371361629189167L, innerKey);
                String detail;
                try {
                  detail = (String) detailGetter.invoke(formatError, detailArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                condition = StringUtil.isEmpty(detail);
                if (flowFlagCopy) {
                  break decided;
                }
                if (condition) {
                  break checkDetail;
                }
              } catch (IllegalArgumentException e) {
                throw a(e);
              }
              Object[] messageArgs = com.jetbrains.codeWithMe.model.x.a(detailKey);
              Method messageGetter = com.jetbrains.codeWithMe.model.x.d(3802371361629189167L, innerKey);
              try {
                message = (String) messageGetter.invoke(formatError, messageArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            condition = error instanceof AV;
          }
          com.intellij.ide.V.G.t event;
          chosen: {
            try {
              if (condition) {
                event = (com.intellij.ide.V.G.t) com.jetbrains.codeWithMe.model.x.c(3953259736563597388L,
                    innerKey).get(null);
                break chosen;
              }
            } catch (IllegalArgumentException e) {
              throw a(e);
            }
            event = (com.intellij.ide.V.G.t) com.jetbrains.codeWithMe.model.x.c(3955234800339217944L, innerKey)
                .get(null);
          }
          com.intellij.ide.V.G.t reportedEvent = event;
          Object[] notifyArgs = com.jetbrains.codeWithMe.model.x.a(message, notifyKeyHigh, (char) notifyKeyMid, reportedEvent,
              (short) notifyKeyLow);
          Method notifyMethod = com.jetbrains.codeWithMe.model.x.d(3954920403153267216L, innerKey);
          try {
            notifyMethod.invoke(this, notifyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          onFinally.run();
        } catch (Throwable failure) {
          throw rethrow$(failure);
        }
      });
      Method asyncRunner = com.jetbrains.codeWithMe.model.x.d(-2111010593903071032L, key);
      try {
        asyncRunner.invoke(null, asyncArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable failure) {
      throw rethrow$(failure);
    }
  }

  private void V(long key) {
    try {
      long stateKey = key ^ 0x4d3285931a3aL;
      long buildKey = key ^ 0x73dae80d8666L;
      long baselineKey = key ^ 0x71ad983bc652L;
      int baselineKeyHigh = (int) (baselineKey >>> 32);
      int baselineKeyMid = (int) (baselineKey << 32 >>> 48);
      int baselineKeyLow = (int) (baselineKey << 48 >>> 48);
      long itemKey = key ^ 0x5d35868537e0L;
      int itemKeyHigh = (int) (itemKey >>> 32);
      int itemKeyMid = (int) (itemKey << 32 >>> 48);
      int itemKeyLow = (int) (itemKey << 48 >>> 48);
      long codeKey = key ^ 0x338cd8eadc3bL;
      long infoKey = key ^ 0x7be6b0c67580L;
      int infoKeyHigh = (int) (infoKey >>> 32);
      int infoKeyMid = (int) (infoKey << 32 >>> 48);
      int infoKeyLow = (int) (infoKey << 48 >>> 48);
      long infoTextKey = key ^ 0x7e5195f21ac1L;
      long linkHolderKey = key ^ 0x38e12e5ebb34L;
      long linkKey = key ^ 0x2dbb7c5b6560L;
      long urlKey = key ^ 0x3e70ce865238L;
      boolean flowFlag = A7.V();
      Object[] stateArgs = com.jetbrains.codeWithMe.model.x.a(stateKey);
      Method stateGetter = com.jetbrains.codeWithMe.model.x.d(7325409507714649210L, key);
      com.intellij.ide.V.g loaded;
      try {
        loaded = (com.intellij.ide.V.g) stateGetter.invoke(null, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      com.intellij.ide.V.g state = loaded;
      boolean flowFlagCopy = flowFlag;
      Object[] buildArgs = com.jetbrains.codeWithMe.model.x.a(buildKey);
      Method buildGetter = com.jetbrains.codeWithMe.model.x.d(7325338804539993542L, key);
      Object build;
      try {
        build = buildGetter.invoke(state, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] baselineArgs = com.jetbrains.codeWithMe.model.x.a(baselineKeyHigh, (char) baselineKeyMid, (short) baselineKeyLow);
      Method baselineGetter = com.jetbrains.codeWithMe.model.x.d(7311842349850904403L, key);
      int baseline;
      try {
        baseline = (Integer) baselineGetter.invoke(build, baselineArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String version = Integer.toString(baseline);
      Object itemHolder = com.jetbrains.codeWithMe.model.x.c(7440508943897695382L, key).get(this);
      Object[] itemArgs = com.jetbrains.codeWithMe.model.x.a(itemKeyHigh, (char) itemKeyMid, (short) itemKeyLow);
      Method itemGetter = com.jetbrains.codeWithMe.model.x.d(7405338670348391223L, key);
      com.intellij.ide.V.f docsItem;
      try {
        docsItem = (com.intellij.ide.V.f) itemGetter.invoke(itemHolder, itemArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String productCode;
      resolved: {
        Object codeSource;
        InvocationTargetException invocationFailure;
        convert: {
          lookup: {
            present: {
              IllegalArgumentException rethrown;
              try {
                codeSource = docsItem;
                if (key < 0L) {
                  break convert;
                }
                if (!flowFlagCopy) {
                  break lookup;
                }
                if (codeSource != null) {
                  break present;
                }
              } catch (IllegalArgumentException caught) {
                try {
                  throw a(caught);
                } catch (IllegalArgumentException wrapped) {
                  rethrown = wrapped;
                  throw a(rethrown);
                }
              }
              try {
                productCode = null;
                break resolved;
              } catch (IllegalArgumentException caught) {
                rethrown = caught;
              }
              throw a(rethrown);
            }
            codeSource = docsItem;
          }
          Object[] codeArgs = com.jetbrains.codeWithMe.model.x.a(codeKey);
          Method codeGetter = com.jetbrains.codeWithMe.model.x.d(7325254824801417377L, key);
          Object codeTarget = codeSource;
          try {
            codeSource = codeGetter.invoke(codeTarget, codeArgs);
          } catch (InvocationTargetException caught) {
            invocationFailure = caught;
            throw invocationFailure.getTargetException();
          }
        }
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          productCode = (String) codeSource;
          break resolved;
        } catch (InvocationTargetException caught) {
          invocationFailure = caught;
        }
        throw invocationFailure.getTargetException();
      }
      String productCodeValue = productCode;
      Object infoHolder = com.jetbrains.codeWithMe.model.x.c(7440535637716008484L, key).get(this);
      Object[] infoArgs = com.jetbrains.codeWithMe.model.x.a(infoKeyHigh, (char) infoKeyMid, (short) infoKeyLow);
      Method infoGetter = com.jetbrains.codeWithMe.model.x.d(7418541294338774179L, key);
      Object info;
      try {
        info = infoGetter.invoke(infoHolder, infoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] infoTextArgs = com.jetbrains.codeWithMe.model.x.a(infoTextKey);
      Method infoTextGetter = com.jetbrains.codeWithMe.model.x.d(7408985523192531853L, key);
      String infoText;
      try {
        infoText = (String) infoTextGetter.invoke(info, infoTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String infoTextValue = infoText;
      Object[] linkHolderArgs = com.jetbrains.codeWithMe.model.x.a(linkHolderKey);
      Method linkHolderGetter = com.jetbrains.codeWithMe.model.x.d(7302670191147728015L, key);
      Object linkHolder;
      try {
        linkHolder = linkHolderGetter.invoke(state, linkHolderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] linkArgs = com.jetbrains.codeWithMe.model.x.a(linkKey);
      Method linkGetter = com.jetbrains.codeWithMe.model.x.d(7414769218743120477L, key);
      Object link;
      try {
        link = linkGetter.invoke(linkHolder, linkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] urlArgs = com.jetbrains.codeWithMe.model.x.a(productCodeValue, version, infoTextValue, urlKey);
      Method urlBuilder = com.jetbrains.codeWithMe.model.x.d(7389504342365002058L, key);
      String url;
      try {
        url = (String) urlBuilder.invoke(link, urlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String browseUrl;
      try {
        browseUrl = url;
        if (flowFlagCopy) {
          if (browseUrl == null) {
            return;
          }
          browseUrl = url;
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
      BrowserUtil.browse(browseUrl);
    } catch (Throwable failure) {
      throw rethrow$(failure);
    }
  }

  public void A(JComponent parent, long key) {
    try {
      long eventKey = key ^ 0x448e3a655220L;
      Object recorder = com.jetbrains.codeWithMe.model.x.c(-7308328015306509017L, key).get(this);
      Object[] eventArgs = com.jetbrains.codeWithMe.model.x.a(eventKey,
          com.jetbrains.codeWithMe.model.x.c(-7308436152252845551L, key).get(null));
      Method logEvent = com.jetbrains.codeWithMe.model.x.d(-7309332202382991712L, key);
      try {
        logEvent.invoke(recorder, eventArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      HttpConfigurable.editConfigurable(parent);
    } catch (Throwable failure) {
      throw rethrow$(failure);
    }
  }

  public void A(Consumer listener, long key) {
    try {
      Object listeners = com.jetbrains.codeWithMe.model.x.c(8891059415032806841L, key).get(this);
      Object[] addArgs = com.jetbrains.codeWithMe.model.x.a(listener);
      Method addMethod = com.jetbrains.codeWithMe.model.x.d(8742002355531461424L, key);
      try {
        addMethod.invoke(listeners, addArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable failure) {
      throw rethrow$(failure);
    }
  }

  private m A_5(int keyHigh, char keyMid, short keyLow) throws com.intellij.ide.V.S {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long modeKey = key ^ 0x14bde7201855L;
      long findKey = key ^ 0x33d862c1327bL;
      long messageKey = key ^ 0x473e4435c766L;
      long errorKey = key ^ 0x1fbb63f7ad7bL;
      long sessionKey = key ^ 0x3052a7b977e3L;
      int sessionKeyHigh = (int) (sessionKey >>> 32);
      int sessionKeyMid = (int) (sessionKey << 32 >>> 48);
      int sessionKeyLow = (int) (sessionKey << 48 >>> 48);
      long requestKey = key ^ 0x2e90e31f3166L;
      long startKey = key ^ 0x26e8ad21f83dL;
      int startKeyHigh = (int) (startKey >>> 32);
      int startKeyMid = (int) (startKey << 32 >>> 48);
      int startKeyLow = (int) (startKey << 48 >>> 48);
      long resultKey = key ^ 0x425c1911701eL;
      long contentKey = key ^ 0x1c14641d2964L;
      long configKey = key ^ 0x3fa78718f9edL;
      long applyKey = key ^ 0x5ca4c6001bc1L;
      boolean flowFlag = A7.V();
      t self;
      contentPath: {
        modePath: {
          try {
            self = this;
            if (!flowFlag) {
              break contentPath;
            }
            Object modeHolder = com.jetbrains.codeWithMe.model.x.c(7287206869004549191L, key).get(self);
            Object[] modeArgs = com.jetbrains.codeWithMe.model.x.a(modeKey);
            Method modeGetter = com.jetbrains.codeWithMe.model.x.d(7273474239921236542L, key);
            com.intellij.ide.V.t.q mode;
            try {
              mode = (com.intellij.ide.V.t.q) modeGetter.invoke(modeHolder, modeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (mode != (com.intellij.ide.V.t.q) com.jetbrains.codeWithMe.model.x.c(7276205802003869550L, key)
                .get(null)) {
              break modePath;
            }
          } catch (com.intellij.ide.V.S caught) {
            throw a(caught);
          }
          Object[] findArgs = com.jetbrains.codeWithMe.model.x.a(findKey,
              com.jetbrains.codeWithMe.model.x.c(7287585894811080437L, key).get(this));
          Method finder = com.jetbrains.codeWithMe.model.x.d(7287174054423322929L, key);
          com.intellij.ide.V.W.Y runner;
          try {
            runner = (com.intellij.ide.V.W.Y) finder.invoke(null, findArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          try {
            if (runner == null) {
              Object[] messageArgs = com.jetbrains.codeWithMe.model.x.a(a(-515891520 - -(char) -9094,
                  -515891520 - -29058, (int) key), messageKey, new Object[0]);
              Method messageLookup = com.jetbrains.codeWithMe.model.x.d(7483628408125983272L, key);
              String message;
              try {
                message = (String) messageLookup.invoke(null, messageArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              throw new AV(errorKey, message);
            }
          } catch (com.intellij.ide.V.S caught) {
            throw a(caught);
          }
          Object sessionHolder = com.jetbrains.codeWithMe.model.x.c(7287206869004549191L, key).get(this);
          Object[] sessionArgs = com.jetbrains.codeWithMe.model.x.a(sessionKeyHigh, (char) sessionKeyMid, (short) sessionKeyLow);
          Method sessionGetter = com.jetbrains.codeWithMe.model.x.d(7246502582936278720L, key);
          com.intellij.ide.V.V.o session;
          try {
            session = (com.intellij.ide.V.V.o) sessionGetter.invoke(sessionHolder, sessionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Aa options = (Aa) com.jetbrains.codeWithMe.model.x.c(7435302277459336599L, key).get(null);
          Object[] chainArgs = com.jetbrains.codeWithMe.model.x.d();
          Method chainFactory = com.jetbrains.codeWithMe.model.x.d(7430066464869363656L, key);
          List chain;
          try {
            chain = (List) chainFactory.invoke(null, chainArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] startArgs = com.jetbrains.codeWithMe.model.x.a(new com.intellij.ide.V.W.AD(session, options, requestKey, chain),
              startKeyHigh, (char) startKeyMid, (short) startKeyLow);
          Method startMethod = com.jetbrains.codeWithMe.model.x.d(7434909481910040025L, key);
          try {
            startMethod.invoke(runner, startArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] resultArgs = com.jetbrains.codeWithMe.model.x.a(resultKey);
          Method resultGetter = com.jetbrains.codeWithMe.model.x.d(7435126248176408183L, key);
          VE result;
          try {
            result = (VE) resultGetter.invoke(runner, resultArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return new m(runner, result);
        }
        self = this;
      }
      Object[] contentArgs = com.jetbrains.codeWithMe.model.x.a(com.jetbrains.codeWithMe.model.x.c(7287585894811080437L, key)
          .get(self), contentKey);
      Method contentFinder = com.jetbrains.codeWithMe.model.x.d(7287347781645110361L, key);
      com.intellij.ide.V.W.F forwardingHandler;
      try {
        forwardingHandler = (com.intellij.ide.V.W.F) contentFinder.invoke(null, contentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object value;
      InvocationTargetException invocationFailure;
      modelPath: {
        configured: {
          present: {
            com.intellij.ide.V.S formatFailure;
            try {
              if (false) {
                throw (com.intellij.ide.V.S) null;
              }
              value = forwardingHandler;
              if (keyHigh < 0) {
                break modelPath;
              }
              if (!flowFlag) {
                break configured;
              }
              if (value != null) {
                break present;
              }
            } catch (com.intellij.ide.V.S caught) {
              try {
                throw a(caught);
              } catch (com.intellij.ide.V.S wrapped) {
                formatFailure = wrapped;
                throw a(formatFailure);
              }
            }
            try {
              Object[] messageArgs = com.jetbrains.codeWithMe.model.x.a(a(-515891520 - -(char) -9095,
                  515891520 - 29295, (int) key), messageKey, new Object[0]);
              Method messageLookup = com.jetbrains.codeWithMe.model.x.d(7483628408125983272L, key);
              String message;
              try {
                message = (String) messageLookup.invoke(null, messageArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              throw new AV(errorKey, message);
            } catch (com.intellij.ide.V.S caught) {
              formatFailure = caught;
            }
            throw a(formatFailure);
          }
          Object[] configArgs = com.jetbrains.codeWithMe.model.x.a(configKey);
          Method configGetter = com.jetbrains.codeWithMe.model.x.d(7436471812222010293L, key);
          Object config;
          try {
            config = configGetter.invoke(forwardingHandler, configArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] applyArgs = com.jetbrains.codeWithMe.model.x.a(applyKey, config);
          Method applyMethod = com.jetbrains.codeWithMe.model.x.d(7436082515922087122L, key);
          try {
            applyMethod.invoke(forwardingHandler, applyArgs);
            value = forwardingHandler;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] modelArgs = com.jetbrains.codeWithMe.model.x.d();
        Method modelGetter = com.jetbrains.codeWithMe.model.x.d(7436539428393839357L, key);
        Object holder = value;
        try {
          value = modelGetter.invoke(holder, modelArgs);
        } catch (InvocationTargetException caught) {
          invocationFailure = caught;
          throw invocationFailure.getTargetException();
        }
      }
      com.intellij.A.W.V model;
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        model = (com.intellij.A.W.V) value;
      } catch (InvocationTargetException caught) {
        invocationFailure = caught;
        throw invocationFailure.getTargetException();
      }
      return new m(forwardingHandler, model);
    } catch (Throwable failure) {
      throw rethrow$(failure);
    }
  }

  private void A(String message, int keyHigh, char keyMid, com.intellij.ide.V.G.t event, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long eventKey = key ^ 0x768740923401L;
      Object recorder = com.jetbrains.codeWithMe.model.x.c(2742091783538674105L, key).get(this);
      Object[] eventArgs = com.jetbrains.codeWithMe.model.x.a(event, eventKey);
      Method logEvent = com.jetbrains.codeWithMe.model.x.d(2742413004348614214L, key);
      try {
        logEvent.invoke(recorder, eventArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((List) com.jetbrains.codeWithMe.model.x.c(2752097642984136939L, key).get(this))
          .forEach((Consumer<Consumer>) listener -> {
        try {
          long innerKey = 138458271567821L;
          Object[] acceptArgs = com.jetbrains.codeWithMe.model.x.a(message);
          Method acceptMethod = com.jetbrains.codeWithMe.model.x.d(-3550758030211287135L, innerKey);
          try {
            acceptMethod.invoke(listener, acceptArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable failure) {
          throw rethrow$(failure);
        }
      });
    } catch (Throwable failure) {
      throw rethrow$(failure);
    }
  }

  private static com.intellij.ide.V.W.Y A(long key, com.intellij.ide.V.V.AE manager) {
    try {
      long sourceKey = key ^ 0x2559f33b07f8L;
      int sourceKeyHigh = (int) (sourceKey >>> 32);
      int sourceKeyMid = (int) (sourceKey << 32 >>> 48);
      int sourceKeyLow = (int) (sourceKey << 48 >>> 48);
      long itemsKey = key ^ 0x3ec0b5edcfa0L;
      Object[] sourceArgs = com.jetbrains.codeWithMe.model.x.a(sourceKeyHigh, (char) sourceKeyMid, (short) sourceKeyLow);
      Method sourceGetter = com.jetbrains.codeWithMe.model.x.d(6259286761024414511L, key);
      Object source;
      try {
        source = sourceGetter.invoke(manager, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] itemsArgs = com.jetbrains.codeWithMe.model.x.a(source, itemsKey);
      Method itemsGetter = com.jetbrains.codeWithMe.model.x.d(6263923351500759176L, key);
      Object items;
      try {
        items = itemsGetter.invoke(manager, itemsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = com.jetbrains.codeWithMe.model.x.d();
      Method streamMethod = com.jetbrains.codeWithMe.model.x.d(6130216359612094289L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(items, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] filterArgs = com.jetbrains.codeWithMe.model.x.a((Predicate<com.intellij.ide.V.q>) item -> item instanceof com.intellij.ide.V.W.Y);
      Method filterMethod = com.jetbrains.codeWithMe.model.x.d(6130057558019024949L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = com.jetbrains.codeWithMe.model.x.a((Function<com.intellij.ide.V.q, com.intellij.ide.V.W.Y>) item -> (com.intellij.ide.V.W.Y) item);
      Method mapMethod = com.jetbrains.codeWithMe.model.x.d(6125936587033671196L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = com.jetbrains.codeWithMe.model.x.d();
      Method firstMethod = com.jetbrains.codeWithMe.model.x.d(6294077112396229512L, key);
      Object first;
      try {
        first = firstMethod.invoke(mapped, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fallbackArgs = com.jetbrains.codeWithMe.model.x.a(null);
      Method fallbackMethod = com.jetbrains.codeWithMe.model.x.d(6327678963972573446L, key);
      Object found;
      try {
        found = fallbackMethod.invoke(first, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (com.intellij.ide.V.W.Y) found;
    } catch (Throwable failure) {
      throw rethrow$(failure);
    }
  }

  private static com.intellij.ide.V.W.F A(com.intellij.ide.V.V.AE manager, long key) {
    try {
      long sourceKey = key ^ 0xa95f5e71ce7L;
      int sourceKeyHigh = (int) (sourceKey >>> 32);
      int sourceKeyMid = (int) (sourceKey << 32 >>> 48);
      int sourceKeyLow = (int) (sourceKey << 48 >>> 48);
      long itemsKey = key ^ 0x110cb331d4bfL;
      Object[] sourceArgs = com.jetbrains.codeWithMe.model.x.a(sourceKeyHigh, (char) sourceKeyMid, (short) sourceKeyLow);
      Method sourceGetter = com.jetbrains.codeWithMe.model.x.d(5603141944381700144L, key);
      Object source;
      try {
        source = sourceGetter.invoke(manager, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] itemsArgs = com.jetbrains.codeWithMe.model.x.a(source, itemsKey);
      Method itemsGetter = com.jetbrains.codeWithMe.model.x.d(5616765908533263255L, key);
      Object items;
      try {
        items = itemsGetter.invoke(manager, itemsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = com.jetbrains.codeWithMe.model.x.d();
      Method streamMethod = com.jetbrains.codeWithMe.model.x.d(5624371964826848334L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(items, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] filterArgs = com.jetbrains.codeWithMe.model.x.a((Predicate<com.intellij.ide.V.q>) item -> item instanceof com.intellij.ide.V.W.F);
      Method filterMethod = com.jetbrains.codeWithMe.model.x.d(5624284631507415850L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = com.jetbrains.codeWithMe.model.x.a((Function<com.intellij.ide.V.q, com.intellij.ide.V.W.F>) item -> (com.intellij.ide.V.W.F) item);
      Method mapMethod = com.jetbrains.codeWithMe.model.x.d(5628546337297001731L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = com.jetbrains.codeWithMe.model.x.d();
      Method firstMethod = com.jetbrains.codeWithMe.model.x.d(5496117801457758359L, key);
      Object first;
      try {
        first = firstMethod.invoke(mapped, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fallbackArgs = com.jetbrains.codeWithMe.model.x.a(null);
      Method fallbackMethod = com.jetbrains.codeWithMe.model.x.d(5534714699864609305L, key);
      Object found;
      try {
        found = fallbackMethod.invoke(first, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (com.intellij.ide.V.W.F) found;
    } catch (Throwable failure) {
      throw rethrow$(failure);
    }
  }

  private static void V(Callable chain, long theArgument, Consumer first, Consumer second) {
    try {
      Application application = ApplicationManager.getApplication();
      Object[] taskArgs = com.jetbrains.codeWithMe.model.x.a((Runnable) () -> {
        try {
          long innerKey = 9908299252693L;
          try {
            Object[] callArgs = com.jetbrains.codeWithMe.model.x.d();
            Method callMethod = com.jetbrains.codeWithMe.model.x.d(4645054527506123176L, innerKey);
            Object result;
            try {
              result = (Object) callMethod.invoke(chain, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            SwingUtilities.invokeLater(() -> {
              try {
                long deliverKey = 45060968537036L;
                Object[] deliverArgs = com.jetbrains.codeWithMe.model.x.a(result);
                Method deliverMethod = com.jetbrains.codeWithMe.model.x.d(-2686263636003789920L, deliverKey);
                try {
                  deliverMethod.invoke(first, deliverArgs);
                  return;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable failure) {
                throw rethrow$(failure);
              }
            });
          } catch (Exception ex) {
            SwingUtilities.invokeLater(() -> {
              try {
                long deliverKey = 115591468059954L;
                Object[] deliverArgs = com.jetbrains.codeWithMe.model.x.a(ex);
                Method deliverMethod = com.jetbrains.codeWithMe.model.x.d(-8338915339155753634L, deliverKey);
                try {
                  deliverMethod.invoke(second, deliverArgs);
                  return;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable failure) {
                throw rethrow$(failure);
              }
            });
          }
        } catch (Throwable failure) {
          throw rethrow$(failure);
        }
      });
      Method executor = com.jetbrains.codeWithMe.model.x.d(2663953880109347336L, theArgument);
      try {
        executor.invoke(application, taskArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable failure) {
      throw rethrow$(failure);
    }
  }

  // passes the exception through unchanged
  private static Exception a(Exception e) {
    return e;
  }

  // decodes one entry of the string table on first use and caches it
  private static String a(int id, int mix, int key) {
    int slot = (id ^ key ^ 0xffff9d80) & 0xffff;
    if (slot >= a.length || a[slot] == null) return "";
    if (b[slot] == null) {
      char[] chars = a[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 127;
          break;
        case 1:
          shift = 113;
          break;
        case 2:
          shift = 32;
          break;
        case 3:
          shift = 60;
          break;
        case 4:
          shift = 31;
          break;
        case 5:
          shift = 160;
          break;
        case 6:
          shift = 219;
          break;
        case 7:
          shift = 237;
          break;
        case 8:
          shift = 183;
          break;
        case 9:
          shift = 56;
          break;
        case 10:
          shift = 5;
          break;
        case 11:
          shift = 120;
          break;
        case 12:
          shift = 64;
          break;
        case 13:
          shift = 189;
          break;
        case 14:
          shift = 149;
          break;
        case 15:
          shift = 97;
          break;
        case 16:
          shift = 227;
          break;
        case 17:
          shift = 166;
          break;
        case 18:
          shift = 156;
          break;
        case 19:
          shift = 172;
          break;
        case 20:
          shift = 18;
          break;
        case 21:
          shift = 252;
          break;
        case 22:
          shift = 9;
          break;
        case 23:
          shift = 111;
          break;
        case 24:
          shift = 175;
          break;
        case 25:
          shift = 107;
          break;
        case 26:
          shift = 251;
          break;
        case 27:
          shift = 47;
          break;
        case 28:
          shift = 58;
          break;
        case 29:
          shift = 43;
          break;
        case 30:
          shift = 15;
          break;
        case 31:
          shift = 70;
          break;
        case 32:
          shift = 170;
          break;
        case 33:
          shift = 245;
          break;
        case 34:
          shift = 197;
          break;
        case 35:
          shift = 86;
          break;
        case 36:
          shift = 176;
          break;
        case 37:
          shift = 29;
          break;
        case 38:
          shift = 191;
          break;
        case 39:
          shift = 213;
          break;
        case 40:
          shift = 40;
          break;
        case 41:
          shift = 116;
          break;
        case 42:
          shift = 188;
          break;
        case 43:
          shift = 33;
          break;
        case 44:
          shift = 130;
          break;
        case 45:
          shift = 94;
          break;
        case 46:
          shift = 173;
          break;
        case 47:
          shift = 27;
          break;
        case 48:
          shift = 117;
          break;
        case 49:
          shift = 36;
          break;
        case 50:
          shift = 78;
          break;
        case 51:
          shift = 250;
          break;
        case 52:
          shift = 89;
          break;
        case 53:
          shift = 51;
          break;
        case 54:
          shift = 224;
          break;
        case 55:
          shift = 228;
          break;
        case 56:
          shift = 79;
          break;
        case 57:
          shift = 152;
          break;
        case 58:
          shift = 30;
          break;
        case 59:
          shift = 203;
          break;
        case 60:
          shift = 194;
          break;
        case 61:
          shift = 19;
          break;
        case 62:
          shift = 134;
          break;
        case 63:
          shift = 41;
          break;
        case 64:
          shift = 115;
          break;
        case 65:
          shift = 109;
          break;
        case 66:
          shift = 168;
          break;
        case 67:
          shift = 230;
          break;
        case 68:
          shift = 39;
          break;
        case 69:
          shift = 182;
          break;
        case 70:
          shift = 198;
          break;
        case 71:
          shift = 243;
          break;
        case 72:
          shift = 4;
          break;
        case 73:
          shift = 84;
          break;
        case 74:
          shift = 11;
          break;
        case 75:
          shift = 55;
          break;
        case 76:
          shift = 196;
          break;
        case 77:
          shift = 63;
          break;
        case 78:
          shift = 140;
          break;
        case 79:
          shift = 148;
          break;
        case 80:
          shift = 212;
          break;
        case 81:
          shift = 3;
          break;
        case 82:
          shift = 247;
          break;
        case 83:
          shift = 7;
          break;
        case 84:
          shift = 139;
          break;
        case 85:
          shift = 216;
          break;
        case 86:
          shift = 48;
          break;
        case 87:
          shift = 72;
          break;
        case 88:
          shift = 187;
          break;
        case 89:
          shift = 101;
          break;
        case 90:
          shift = 98;
          break;
        case 91:
          shift = 1;
          break;
        case 92:
          shift = 231;
          break;
        case 93:
          shift = 119;
          break;
        case 94:
          shift = 206;
          break;
        case 95:
          shift = 157;
          break;
        case 96:
          shift = 158;
          break;
        case 97:
          shift = 180;
          break;
        case 98:
          shift = 205;
          break;
        case 99:
          shift = 17;
          break;
        case 100:
          shift = 145;
          break;
        case 101:
          shift = 81;
          break;
        case 102:
          shift = 202;
          break;
        case 103:
          shift = 171;
          break;
        case 104:
          shift = 21;
          break;
        case 105:
          shift = 88;
          break;
        case 106:
          shift = 62;
          break;
        case 107:
          shift = 179;
          break;
        case 108:
          shift = 137;
          break;
        case 109:
          shift = 95;
          break;
        case 110:
          shift = 225;
          break;
        case 111:
          shift = 220;
          break;
        case 112:
          shift = 104;
          break;
        case 113:
          shift = 57;
          break;
        case 114:
          shift = 226;
          break;
        case 115:
          shift = 138;
          break;
        case 116:
          shift = 253;
          break;
        case 117:
          shift = 52;
          break;
        case 118:
          shift = 12;
          break;
        case 119:
          shift = 125;
          break;
        case 120:
          shift = 10;
          break;
        case 121:
          shift = 74;
          break;
        case 122:
          shift = 26;
          break;
        case 123:
          shift = 190;
          break;
        case 124:
          shift = 129;
          break;
        case 125:
          shift = 100;
          break;
        case 126:
          shift = 144;
          break;
        case 127:
          shift = 73;
          break;
        case 128:
          shift = 96;
          break;
        case 129:
          shift = 254;
          break;
        case 130:
          shift = 67;
          break;
        case 131:
          shift = 99;
          break;
        case 132:
          shift = 83;
          break;
        case 133:
          shift = 123;
          break;
        case 134:
          shift = 167;
          break;
        case 135:
          shift = 248;
          break;
        case 136:
          shift = 105;
          break;
        case 137:
          shift = 234;
          break;
        case 138:
          shift = 133;
          break;
        case 139:
          shift = 124;
          break;
        case 140:
          shift = 114;
          break;
        case 141:
          shift = 186;
          break;
        case 142:
          shift = 22;
          break;
        case 143:
          shift = 24;
          break;
        case 144:
          shift = 136;
          break;
        case 145:
          shift = 132;
          break;
        case 146:
          shift = 159;
          break;
        case 147:
          shift = 222;
          break;
        case 148:
          shift = 126;
          break;
        case 149:
          shift = 8;
          break;
        case 150:
          shift = 91;
          break;
        case 151:
          shift = 147;
          break;
        case 152:
          shift = 221;
          break;
        case 153:
          shift = 218;
          break;
        case 154:
          shift = 87;
          break;
        case 155:
          shift = 34;
          break;
        case 156:
          shift = 154;
          break;
        case 157:
          shift = 121;
          break;
        case 158:
          shift = 255;
          break;
        case 159:
          shift = 25;
          break;
        case 160:
          shift = 23;
          break;
        case 161:
          shift = 71;
          break;
        case 162:
          shift = 181;
          break;
        case 163:
          shift = 204;
          break;
        case 164:
          shift = 193;
          break;
        case 165:
          shift = 150;
          break;
        case 166:
          shift = 66;
          break;
        case 167:
          shift = 45;
          break;
        case 168:
          shift = 102;
          break;
        case 169:
          shift = 75;
          break;
        case 170:
          shift = 46;
          break;
        case 171:
          shift = 135;
          break;
        case 172:
          shift = 163;
          break;
        case 173:
          shift = 162;
          break;
        case 174:
          shift = 161;
          break;
        case 175:
          shift = 13;
          break;
        case 176:
          shift = 54;
          break;
        case 177:
          shift = 106;
          break;
        case 178:
          shift = 92;
          break;
        case 179:
          shift = 241;
          break;
        case 180:
          shift = 185;
          break;
        case 181:
          shift = 229;
          break;
        case 182:
          shift = 238;
          break;
        case 183:
          shift = 65;
          break;
        case 184:
          shift = 103;
          break;
        case 185:
          shift = 223;
          break;
        case 186:
          shift = 239;
          break;
        case 187:
          shift = 151;
          break;
        case 188:
          shift = 142;
          break;
        case 189:
          shift = 50;
          break;
        case 190:
          shift = 2;
          break;
        case 191:
          shift = 169;
          break;
        case 192:
          shift = 195;
          break;
        case 193:
          shift = 85;
          break;
        case 194:
          shift = 93;
          break;
        case 195:
          shift = 131;
          break;
        case 196:
          shift = 201;
          break;
        case 197:
          shift = 143;
          break;
        case 198:
          shift = 235;
          break;
        case 199:
          shift = 42;
          break;
        case 200:
          shift = 165;
          break;
        case 201:
          shift = 141;
          break;
        case 202:
          shift = 122;
          break;
        case 203:
          shift = 28;
          break;
        case 204:
          shift = 0;
          break;
        case 205:
          shift = 49;
          break;
        case 206:
          shift = 214;
          break;
        case 207:
          shift = 146;
          break;
        case 208:
          shift = 61;
          break;
        case 209:
          shift = 110;
          break;
        case 210:
          shift = 82;
          break;
        case 211:
          shift = 76;
          break;
        case 212:
          shift = 184;
          break;
        case 213:
          shift = 112;
          break;
        case 214:
          shift = 69;
          break;
        case 215:
          shift = 192;
          break;
        case 216:
          shift = 174;
          break;
        case 217:
          shift = 53;
          break;
        case 218:
          shift = 37;
          break;
        case 219:
          shift = 200;
          break;
        case 220:
          shift = 242;
          break;
        case 221:
          shift = 80;
          break;
        case 222:
          shift = 209;
          break;
        case 223:
          shift = 14;
          break;
        case 224:
          shift = 20;
          break;
        case 225:
          shift = 236;
          break;
        case 226:
          shift = 232;
          break;
        case 227:
          shift = 178;
          break;
        case 228:
          shift = 199;
          break;
        case 229:
          shift = 217;
          break;
        case 230:
          shift = 246;
          break;
        case 231:
          shift = 208;
          break;
        case 232:
          shift = 108;
          break;
        case 233:
          shift = 118;
          break;
        case 234:
          shift = 233;
          break;
        case 235:
          shift = 215;
          break;
        case 236:
          shift = 59;
          break;
        case 237:
          shift = 44;
          break;
        case 238:
          shift = 177;
          break;
        case 239:
          shift = 35;
          break;
        case 240:
          shift = 153;
          break;
        case 241:
          shift = 210;
          break;
        case 242:
          shift = 240;
          break;
        case 243:
          shift = 90;
          break;
        case 244:
          shift = 211;
          break;
        case 245:
          shift = 128;
          break;
        case 246:
          shift = 244;
          break;
        case 247:
          shift = 6;
          break;
        case 248:
          shift = 249;
          break;
        case 249:
          shift = 164;
          break;
        case 250:
          shift = 77;
          break;
        case 251:
          shift = 16;
          break;
        case 252:
          shift = 155;
          break;
        case 253:
          shift = 38;
          break;
        case 254:
          shift = 68;
          break;
        default:
          shift = 207;
          break;
      }
      int offset = shift;
      int mixed;
      int evenKey = ((mixed = mix ^ key) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int index = 0; index < chars.length; index++) {
        int parity = index % 2;
        int position = index;
        char current = chars[position];
        if (parity == 0) {
          chars[position] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[position] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      b[slot] = new String(chars).intern();
    }
    return b[slot];
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
