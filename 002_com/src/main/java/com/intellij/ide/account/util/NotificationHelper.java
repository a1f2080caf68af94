package com.intellij.ide.account.util;

import com.intellij.feature.target.Target;
import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.account.session.NotificationActionEntry;
import com.intellij.ide.account.session.NotificationDescriptor;
import com.intellij.ide.account.session.NotificationKind;
import com.intellij.ide.ui.InProductNotificationDialog;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.ReflectionSupport;
import com.jetbrains.common.ref.ValueHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

public final class NotificationHelper {
  // Guard value checked by the control flow; null unless set from outside
  private static int[] guard;
  private static final String[] encryptedStrings;
  private static final String[] decodedStrings;

  // Builds the encrypted string table
  static {
    String[] strings = new String[21];
    int count = 0;
    setGuard(null);
    String data = "";
    int dataLength = ""
      .length();
    char chunkLength = '\u000b';
    int offset = -1;
    if (dataLength == 0) { encryptedStrings = strings; decodedStrings = new String[21]; } else
    outer: while (true) {
      int seed = 95;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int pass = -1;
      while (true) {
        int passValue = pass;
        int passCopy = pass;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int seedValue = seed;
        int decoding;
        if (charCount <= 1) {
          decoding = 0;
        }
        else {
          decoding = 1;
        }
        while (true) {
          if (decoding != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int seedCopy = seedValue;
            limit = limitCopy;
            if (limitCopy <= index) {
              String decoded = new String(buffer).intern();
              int limitValue = limit;
              switch (passValue) {
                case 0:
                  strings[count++] = decoded;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  encryptedStrings = strings;
                  decodedStrings = new String[21];
                  break outer;
                default:
                  strings[count++] = decoded;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue outer;
                  }
                  data = "";
                  dataLength = ""
                    .length();
                  chunkLength = '\u0018';
                  offset = -1;
                  break;
              }
              seed = 91;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              pass = 0;
              break;
            }
            decoding = 0;
            continue;
          }
          int currentSeed = seedValue;
          char[] target = buffer;
          int position = index;
          while (true) {
            char[] targetCopy = target;
            int positionCopy = position;
            int seedCopy = currentSeed;
            char current = target[position];
            int mask;
            switch (index % 7) {
              case 0:
                mask = 9;
                break;
              case 1:
                mask = 20;
                break;
              case 2:
                mask = 105;
                break;
              case 3:
                mask = 38;
                break;
              case 4:
                mask = 19;
                break;
              case 5:
                mask = 121;
                break;
              default:
                mask = 49;
                break;
            }
            targetCopy[positionCopy] = (char) (current ^ (seedCopy ^ mask));
            index++;
            if (seedValue != 0) {
              decoding = 1;
              break;
            }
            currentSeed = seedValue;
            target = buffer;
            position = seedValue;
          }
        }
      }
    }
  }

  public static void setFocusTraversalKeys(int keyHigh, char keyMid, JTextArea area, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Object[] forwardArgs = ReflectionSupport.args(KeyStroke.getKeyStroke(decode(2106557040 - 31524,
                                                                                  2106557040 - 2502, (int) key)));
      Method forwardSetMethod = ReflectionSupport.method(-867091271537134621L, key);
      Set forwardKeys;
      try {
        forwardKeys = (Set) forwardSetMethod.invoke(null, forwardArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      area.setFocusTraversalKeys(0, forwardKeys);
      Object[] backwardArgs = ReflectionSupport.args(KeyStroke.getKeyStroke(decode(2106557040 - 31523,
                                                                                   -2106557040 - -1270, (int) key)));
      Method backwardSetMethod = ReflectionSupport.method(-867091271537134621L, key);
      Set backwardKeys;
      try {
        backwardKeys = (Set) backwardSetMethod.invoke(null, backwardArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      area.setFocusTraversalKeys(1, backwardKeys);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void showXmlNotification(@NlsContexts.NotificationTitle int keyHigh, @NlsContexts.NotificationContent char keyMid, short keyLow,
                                         @NlsContexts.NotificationTitle String title, @NlsContexts.NotificationContent String content, NotificationType type) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long parseKey = key ^ 0x28426d2a8de6L;
      long showKey = key ^ 0x5f153bb132d8L;
      long kindKey = key ^ 0x6eacef3b3444L;
      long titleKey = key ^ 0x3eed5344b172L;
      long contentKey = key ^ 0x4972cca1782dL;
      int contentKeyHigh = (int) (contentKey >>> 32);
      int contentKeyMid = (int) (contentKey << 32 >>> 48);
      int contentKeyLow = (int) (contentKey << 48 >>> 48);
      long typeKey = key ^ 0x241fcd2cebccL;
      int typeKeyHigh = (int) (typeKey >>> 32);
      int typeKeyMid = (int) (typeKey << 32 >>> 48);
      int typeKeyLow = (int) (typeKey << 48 >>> 48);
      int[] guardValue = getGuard();
      Object[] parseArgs = ReflectionSupport.args(title, content, parseKey);
      Method parseMethod = ReflectionSupport.method(-2198576171796597097L, key);
      NotificationDescriptor descriptor;
      int[] guardCopy;
      try {
        descriptor = (NotificationDescriptor) parseMethod.invoke(null, parseArgs);
        guardCopy = guardValue;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object kindValue;
      InvocationTargetException invocationError;
      kindResolved: {
        lookupKind: {
          IllegalArgumentException failure;
          fromDescriptor: {
            IllegalArgumentException pending;
            rethrow: {
              try {
                kindValue = descriptor;
                if (keyHigh < 0) {
                  break kindResolved;
                }
                if (guardCopy != null) {
                  break lookupKind;
                }
                if (kindValue != null) {
                  break fromDescriptor;
                }
              }
              catch (IllegalArgumentException e) {
                try {
                  throw passThrough(e);
                }
                catch (IllegalArgumentException caught) {
                  pending = caught;
                  break rethrow;
                }
              }
              try {
                try {
                  Object[] showArgs = ReflectionSupport.args(title, showKey, content, type,
                                                             (Function<Notification, Notification>) notification -> notification);
                  Method showMethod = ReflectionSupport.method(-2099404496226220890L, key);
                  try {
                    showMethod.invoke(null, showArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (guardCopy != null) {
                    break fromDescriptor;
                  }
                  return;
                }
                catch (IllegalArgumentException e) {
                  pending = e;
                }
              }
              catch (IllegalArgumentException e) {
                failure = e;
                throw passThrough(failure);
              }
            }
            try {
              throw passThrough(pending);
            }
            catch (IllegalArgumentException e) {
              failure = e;
              throw passThrough(failure);
            }
          }
          try {
            kindValue = descriptor;
            break lookupKind;
          }
          catch (IllegalArgumentException e) {
            failure = e;
          }
          throw passThrough(failure);
        }
        Object[] kindArgs = ReflectionSupport.args(kindKey);
        Method kindMethod = ReflectionSupport.method(-2198897231071111872L, key);
        Object kindOwner = kindValue;
        try {
          kindValue = kindMethod.invoke(kindOwner, kindArgs);
        }
        catch (InvocationTargetException e) {
          invocationError = e;
          throw invocationError.getTargetException();
        }
      }
      NotificationKind kind;
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        kind = (NotificationKind) kindValue;
      }
      catch (InvocationTargetException e) {
        invocationError = e;
        throw invocationError.getTargetException();
      }
      String resolvedTitle;
      String resolvedContent;
      NotificationType resolvedType;
      typeResolved: {
        Object typeValue;
        InvocationTargetException typeError;
        castType: {
          lookupType: {
            useKind: {
              IllegalArgumentException failure;
              try {
                Object[] titleArgs = ReflectionSupport.args(titleKey);
                Method titleMethod = ReflectionSupport.method(-2198841078071468013L, key);
                try {
                  resolvedTitle = (String) titleMethod.invoke(descriptor, titleArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] contentArgs = ReflectionSupport.args(contentKeyHigh, (char) contentKeyMid, (short) contentKeyLow);
                Method contentMethod = ReflectionSupport.method(-2198754217563971309L, key);
                try {
                  resolvedContent = (String) contentMethod.invoke(descriptor, contentArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                typeValue = kind;
                if (keyHigh <= 0) {
                  break castType;
                }
                if (guardCopy != null) {
                  break lookupType;
                }
                if (typeValue != null) {
                  break useKind;
                }
              }
              catch (IllegalArgumentException e) {
                try {
                  throw passThrough(e);
                }
                catch (IllegalArgumentException caught) {
                  failure = caught;
                  throw passThrough(failure);
                }
              }
              try {
                resolvedType = type;
                break typeResolved;
              }
              catch (IllegalArgumentException e) {
                failure = e;
              }
              throw passThrough(failure);
            }
            typeValue = kind;
          }
          Object[] typeArgs = ReflectionSupport.args(typeKeyHigh, (char) typeKeyMid, (short) typeKeyLow);
          Method typeMethod = ReflectionSupport.method(-2198696481419263286L, key);
          Object typeOwner = typeValue;
          try {
            typeValue = typeMethod.invoke(typeOwner, typeArgs);
          }
          catch (InvocationTargetException e) {
            typeError = e;
            throw typeError.getTargetException();
          }
        }
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          resolvedType = (NotificationType) typeValue;
          break typeResolved;
        }
        catch (InvocationTargetException e) {
          typeError = e;
        }
        throw typeError.getTargetException();
      }
      // Adds the actions of the descriptor to the notification
      Function addActions = (Function<Notification, Notification>) notification -> {
        try {
          long lambdaKey = 107589542916936L;
          long actionsKey = lambdaKey ^ 0x1eacb3772e0bL;
          int actionsKeyHigh = (int) (actionsKey >>> 32);
          int actionsKeyMid = (int) (actionsKey << 32 >>> 48);
          int actionsKeyLow = (int) (actionsKey << 48 >>> 48);
          long actionKey = lambdaKey ^ 0x46cd2bf3f1a9L;
          int[] lambdaGuard = getGuard();
          Object[] actionsArgs = ReflectionSupport.args(actionsKeyHigh, (char) actionsKeyMid, (short) actionsKeyLow);
          Method actionsMethod = ReflectionSupport.method(-5662534217573446269L, lambdaKey);
          Object actions;
          try {
            actions = actionsMethod.invoke(descriptor, actionsArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] iteratorArgs = ReflectionSupport.noArgs();
          Method iteratorMethod = ReflectionSupport.method(-5613785996316399674L, lambdaKey);
          Iterator iterator;
          int[] lambdaGuardCopy;
          try {
            iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
            lambdaGuardCopy = lambdaGuard;
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Notification result;
          while (true) {
            Object[] hasNextArgs = ReflectionSupport.noArgs();
            Method hasNextMethod = ReflectionSupport.method(-5612123647742723973L, lambdaKey);
            boolean hasNext;
            try {
              hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            if (!hasNext) {
              break;
            }
            Object[] nextArgs = ReflectionSupport.noArgs();
            Method nextMethod = ReflectionSupport.method(-5611954611870540662L, lambdaKey);
            Object next;
            try {
              next = nextMethod.invoke(iterator, nextArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            NotificationActionEntry entry = (NotificationActionEntry) next;
            try {
              Object[] createArgs = ReflectionSupport.args(actionKey);
              Method createMethod = ReflectionSupport.method(-5662354007194664171L, lambdaKey);
              NotificationAction action;
              try {
                action = (NotificationAction) createMethod.invoke(entry, createArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              result = notification.addAction(action);
              if (lambdaGuardCopy != null) {
                return result;
              }
              if (lambdaGuardCopy == null) {
                continue;
              }
            }
            catch (IllegalArgumentException ex) {
              throw passThrough(ex);
            }
            break;
          }
          result = notification;
          return result;
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };
      NotificationType finalType = resolvedType;
      Object[] showArgs = ReflectionSupport.args(resolvedTitle, showKey, resolvedContent, finalType, addActions);
      Method showMethod = ReflectionSupport.method(-2099404496226220890L, key);
      try {
        showMethod.invoke(null, showArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static NotificationDescriptor parseDescriptor(@NlsContexts.NotificationTitle String title, String xml, long key) {
    int @NlsSafe [] guardValue = getGuard();
    try {
      @NlsSafe Element root = JDOMUtil.load(xml);
      if (decode(900188760 + (char) -12883, -900188760 + -(char) -11591, (int) key).equals(root.getName())) {
        Namespace namespace = root.getNamespace();
        String primaryText = root.getChildText(decode(900188760 + (char) -12884, 900188760 + (char) -2131, (int) key),
                                               namespace);
        String text;
        textResolved: {
          try {
            text = primaryText;
            if (guardValue != null) {
              break textResolved;
            }
            if (text == null) {
              return null;
            }
          }
          catch (Throwable ex) {
            throw passThrough(ex);
          }
          text = root.getChildText(decode(900188760 + (char) -12885, 900188760 + (char) -15417, (int) key),
                                   namespace);
        }
        String secondaryText = text;
        String kindText = root.getChildText(decode(900188760 + (char) -12886, -900188760 + -(char) -193,
                                                   (int) key), namespace);
        NotificationKind kind;
        kindResolved: {
          boolean matches;
          int[] guardCopy;
          Throwable failure;
          secondCheck: {
            afterFirst: {
              Throwable pending;
              firstMismatch: {
                try {
                  matches = decode(900188760 + (char) -12887, 900319830 - (char) -4231, (int) key)
                    .equals(kindText);
                  guardCopy = guardValue;
                  if (key <= 0L) {
                    break secondCheck;
                  }
                  if (guardCopy != null) {
                    break afterFirst;
                  }
                  if (!matches) {
                    break firstMismatch;
                  }
                }
                catch (Throwable ex) {
                  throw passThrough(ex);
                }
                kind = (NotificationKind) ReflectionSupport.field(7826286462106416685L,
                                                                  key).get(null);
                try {
                  if (guardValue == null) {
                    break kindResolved;
                  }
                }
                catch (Throwable ex) {
                  pending = ex;
                  throw passThrough(pending);
                }
              }
              try {
                matches = decode(900188760 + (char) -12888, -900188760 + -(char) -1625, (int) key)
                  .equals(kindText);
                break afterFirst;
              }
              catch (Throwable ex) {
                pending = ex;
              }
              throw passThrough(pending);
            }
            try {
              guardCopy = guardValue;
            }
            catch (Throwable ex) {
              failure = ex;
              throw passThrough(failure);
            }
          }
          thirdCheck: {
            Throwable pending;
            secondMismatch: {
              try {
                if (guardCopy != null) {
                  break thirdCheck;
                }
                if (!matches) {
                  break secondMismatch;
                }
              }
              catch (Throwable ex) {
                failure = ex;
                throw passThrough(failure);
              }
              kind = (NotificationKind) ReflectionSupport.field(7826217133455089759L, key)
                .get(null);
              try {
                if (guardValue == null) {
                  break kindResolved;
                }
              }
              catch (Throwable ex) {
                pending = ex;
                throw passThrough(pending);
              }
            }
            try {
              matches = decode(900188760 + (char) -12873, 900319830 - (char) -11309, (int) key).equals(kindText);
              break thirdCheck;
            }
            catch (Throwable ex) {
              pending = ex;
            }
            throw passThrough(pending);
          }
          if (matches) {
            kind = (NotificationKind) ReflectionSupport.field(7826160934363504552L, key)
              .get(null);
            if (guardValue == null) {
              break kindResolved;
            }
          }
          kind = null;
        }
        Element actionsElement = root.getChild(decode(900188760 + (char) -12874, -900188760 + -(char) -8911, (int) key),
                                               namespace);
        Object current = actionsElement;
        List actions;
        listResolved: {
          InvocationTargetException castError;
          emptyFallback: {
            if (key > 0L) {
              if (current != null) {
                actions = new ArrayList<>();
                List children = actionsElement.getChildren(decode(900188760 + (char) -12875, 900188760 + (char) -6684,
                                                                  (int) key), namespace);
                Object[] iteratorArgs = ReflectionSupport.noArgs();
                Method iteratorMethod = ReflectionSupport.method(8063879156695658912L, key);
                Iterator iterator;
                try {
                  iterator = (Iterator) iteratorMethod.invoke(children, iteratorArgs);
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                entries: while (true) {
                  Object[] hasNextArgs = ReflectionSupport.noArgs();
                  Method hasNextMethod = ReflectionSupport.method(8064780579399427469L, key);
                  boolean hasNext;
                  try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                  }
                  catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  int step;
                  if (hasNext) {
                    Object[] nextArgs = ReflectionSupport.noArgs();
                    Method nextMethod = ReflectionSupport.method(8063753889603420540L, key);
                    try {
                      current = nextMethod.invoke(iterator, nextArgs);
                    }
                    catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    step = 0;
                  }
                  else {
                    step = 1;
                  }
                  while (true) {
                    if (step == 0) {
                      Element entryElement = (Element) current;
                      String entryText = entryElement.getChildText(decode(900188760 + (char) -12876,
                                                                          900188760 + (char) -14276, (int) key), namespace);
                      entryDone: {
                        String value;
                        valueRead: {
                          Throwable pending;
                          valueFailed: {
                            Throwable inner;
                            try {
                              if (guardValue != null) {
                                break listResolved;
                              }
                              try {
                                value = entryText;
                                if (guardValue == null) {
                                  try {
                                    if (value == null) {
                                      break entryDone;
                                    }
                                    value = entryElement.getChildText(decode(900188760
                                                                             + (char) -12877,
                                                                             -900188760 + -(char) -1302, (int) key),
                                                                      namespace);
                                  }
                                  catch (Throwable ex) {
                                    pending = ex;
                                    break valueFailed;
                                  }
                                }
                                break valueRead;
                              }
                              catch (Throwable ex) {
                                inner = ex;
                              }
                            }
                            catch (Throwable ex) {
                              try {
                                throw passThrough(ex);
                              }
                              catch (Throwable caught) {
                                inner = caught;
                              }
                            }
                            try {
                              throw passThrough(inner);
                            }
                            catch (Throwable ex) {
                              pending = ex;
                            }
                          }
                          throw passThrough(pending);
                        }
                        String entryValue = value;
                        try {
                          if (key >= 0L && entryValue != null) {
                            List actionList = actions;
                            Object[] addArgs = ReflectionSupport.args(new ActionEntry(entryText,
                                                                                      entryValue));
                            Method addMethod = ReflectionSupport.method(8003362965072487792L,
                                                                        key);
                            try {
                              addMethod.invoke(actionList, addArgs);
                            }
                            catch (InvocationTargetException ex) {
                              throw ex.getTargetException();
                            }
                          }
                        }
                        catch (Throwable ex) {
                          throw passThrough(ex);
                        }
                      }
                      if (guardValue != null) {
                        step = 1;
                        continue;
                      }
                      break;
                    }
                    current = guardValue;
                    if (key > 0L) {
                      if (key >= 0L) {
                        if (current != null) {
                          break entries;
                        }
                        break listResolved;
                      }
                      break emptyFallback;
                    }
                    step = 0;
                  }
                }
              }
              Object[] emptyArgs = ReflectionSupport.noArgs();
              Method emptyMethod = ReflectionSupport.method(8006710733959899081L, key);
              try {
                current = emptyMethod.invoke(null, emptyArgs);
              }
              catch (InvocationTargetException ex) {
                castError = ex;
                throw castError.getTargetException();
              }
            }
          }
          try {
            if (false) {
              throw (InvocationTargetException) null;
            }
            actions = (List) current;
            break listResolved;
          }
          catch (InvocationTargetException ex) {
            castError = ex;
          }
          throw castError.getTargetException();
        }
        return new NotificationData(kind, secondaryText, title, primaryText, actions);
      }
      return null;
    }
    catch (Throwable e) {
      return null;
    }
  }

  public static void showDescriptor(Target target, long key, NotificationDescriptor descriptor) {
    try {
      long checkKey = key ^ 0x2bc5eee3a04dL;
      int checkKeyHigh = (int) (checkKey >>> 32);
      int checkKeyMid = (int) (checkKey << 32 >>> 48);
      int checkKeyLow = (int) (checkKey << 48 >>> 48);
      long dialogKey = key ^ 0x5819926c537L;
      long titleKey = key ^ 0x4938bb2cf54cL;
      long contentKey = key ^ 0x3ea724c93c13L;
      int contentKeyHigh = (int) (contentKey >>> 32);
      int contentKeyMid = (int) (contentKey << 32 >>> 48);
      int contentKeyLow = (int) (contentKey << 48 >>> 48);
      long kindKey = key ^ 0x19790753707aL;
      long typeKey = key ^ 0x53ca2544aff2L;
      int typeKeyHigh = (int) (typeKey >>> 32);
      int typeKeyMid = (int) (typeKey << 32 >>> 48);
      int typeKeyLow = (int) (typeKey << 48 >>> 48);
      long showKey = key ^ 0x28c0d3d976e6L;
      int[] guardValue = getGuard();
      Object titleValue;
      titleResolved: {
        lookupTitle: {
          IllegalArgumentException failure;
          showNotification: {
            int dialogState;
            checkDialog: {
              IllegalArgumentException pending;
              IllegalArgumentException inner;
              rethrow: {
                try {
                  Object[] checkArgs = ReflectionSupport.args(checkKeyHigh, (char) checkKeyMid, (short) checkKeyLow);
                  Method checkMethod = ReflectionSupport.method(-6524289508656988731L, key);
                  try {
                    dialogState = ((Boolean) checkMethod.invoke(target, checkArgs)).booleanValue() ? 1 : 0;
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (guardValue != null) {
                    break checkDialog;
                  }
                  if (dialogState == 0) {
                    break showNotification;
                  }
                }
                catch (IllegalArgumentException e) {
                  try {
                    throw passThrough(e);
                  }
                  catch (IllegalArgumentException caught) {
                    pending = caught;
                    break rethrow;
                  }
                }
                try {
                  try {
                    titleValue = descriptor;
                    if (key <= 0L) {
                      break titleResolved;
                    }
                    if (guardValue != null) {
                      break lookupTitle;
                    }
                  }
                  catch (IllegalArgumentException e) {
                    pending = e;
                    break rethrow;
                  }
                  Object[] dialogArgs = ReflectionSupport.args(dialogKey);
                  Method dialogMethod = ReflectionSupport.method(-6537564137751437246L, key);
                  Object dialogOwner = titleValue;
                  try {
                    dialogState = (Integer) dialogMethod.invoke(dialogOwner, dialogArgs);
                    break checkDialog;
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                catch (IllegalArgumentException e) {
                  inner = e;
                  throw passThrough(inner);
                }
              }
              try {
                throw passThrough(pending);
              }
              catch (IllegalArgumentException e) {
                inner = e;
              }
              throw passThrough(inner);
            }
            IllegalArgumentException pending;
            showDialog: {
              try {
                if (key >= 0L) {
                  if (dialogState < 0) {
                    break showNotification;
                  }
                  dialogState = InProductNotificationDialog.enabled() ? 1 : 0;
                }
                if (dialogState == 0) {
                  break showNotification;
                }
              }
              catch (IllegalArgumentException e) {
                try {
                  throw passThrough(e);
                }
                catch (IllegalArgumentException caught) {
                  pending = caught;
                  break showDialog;
                }
              }
              try {
                try {
                  Application application = ApplicationManager.getApplication();
                  Object[] invokeArgs = ReflectionSupport.args((Runnable) () -> {
                    try {
                      long lambdaKey = 63722388692835L;
                      Object[] valueArgs = ReflectionSupport.args(lambdaKey ^ 0x624b5064fd32L);
                      Method valueMethod = ReflectionSupport.method(-7115529325683926969L,
                                                                    lambdaKey);
                      int dialogValue;
                      try {
                        dialogValue = (Integer) valueMethod.invoke(descriptor, valueArgs);
                      }
                      catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                      }
                      Object[] timeArgs = ReflectionSupport.noArgs();
                      Method timeMethod = ReflectionSupport.method(-6994369435824021458L,
                                                                   lambdaKey);
                      long timeValue;
                      try {
                        timeValue = (Long) timeMethod.invoke(null, timeArgs);
                      }
                      catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                      }
                      InProductNotificationDialog dialog = new InProductNotificationDialog(null,
                                                                                           dialogValue, timeValue);
                      dialog.show();
                      dialog.handleAction();
                    }
                    catch (Throwable thrown) {
                      throw sneakyThrow(thrown);
                    }
                  }, ModalityState.nonModal());
                  Method invokeMethod = ReflectionSupport.method(-6414561574518108766L, key);
                  try {
                    invokeMethod.invoke(application, invokeArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (guardValue != null) {
                    break showNotification;
                  }
                  return;
                }
                catch (IllegalArgumentException e) {
                  pending = e;
                }
              }
              catch (IllegalArgumentException e) {
                failure = e;
                throw passThrough(failure);
              }
            }
            try {
              throw passThrough(pending);
            }
            catch (IllegalArgumentException e) {
              failure = e;
              throw passThrough(failure);
            }
          }
          try {
            titleValue = descriptor;
            break lookupTitle;
          }
          catch (IllegalArgumentException e) {
            failure = e;
          }
          throw passThrough(failure);
        }
        Object[] titleArgs = ReflectionSupport.args(titleKey);
        Method titleMethod = ReflectionSupport.method(-6538573113491512275L, key);
        Object titleOwner = titleValue;
        try {
          titleValue = titleMethod.invoke(titleOwner, titleArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] contentArgs = ReflectionSupport.args(contentKeyHigh, (char) contentKeyMid, (short) contentKeyLow);
      Method contentMethod = ReflectionSupport.method(-6538659973946317523L, key);
      Object contentValue;
      try {
        contentValue = contentMethod.invoke(descriptor, contentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] kindArgs = ReflectionSupport.args(kindKey);
      Method kindMethod = ReflectionSupport.method(-6537672723869281922L, key);
      Object kindValue;
      try {
        kindValue = kindMethod.invoke(descriptor, kindArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] typeArgs = ReflectionSupport.args(typeKeyHigh, (char) typeKeyMid, (short) typeKeyLow);
      Method typeMethod = ReflectionSupport.method(-6538418625799076108L, key);
      Object typeValue;
      try {
        typeValue = typeMethod.invoke(kindValue, typeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] showArgs = ReflectionSupport.args(titleValue, showKey, contentValue, typeValue,
                                                 (Function<Notification, Notification>) notification -> {
        try {
          long lambdaKey = 98862822984645L;
          long actionsKey = lambdaKey ^ 0x269cdc799686L;
          int actionsKeyHigh = (int) (actionsKey >>> 32);
          int actionsKeyMid = (int) (actionsKey << 32 >>> 48);
          int actionsKeyLow = (int) (actionsKey << 48 >>> 48);
          long actionKey = lambdaKey ^ 0x7efd44fd4924L;
          int[] lambdaGuard = getGuard();
          Object[] actionsArgs = ReflectionSupport.args(actionsKeyHigh, (char) actionsKeyMid, (short) actionsKeyLow);
          Method actionsMethod = ReflectionSupport.method(713709563379250446L, lambdaKey);
          Object actions;
          try {
            actions = actionsMethod.invoke(descriptor, actionsArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] iteratorArgs = ReflectionSupport.noArgs();
          Method iteratorMethod = ReflectionSupport.method(764181821183303499L, lambdaKey);
          Iterator iterator;
          int[] lambdaGuardCopy;
          try {
            iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
            lambdaGuardCopy = lambdaGuard;
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Notification result;
          while (true) {
            Object[] hasNextArgs = ReflectionSupport.noArgs();
            Method hasNextMethod = ReflectionSupport.method(761252883004326134L, lambdaKey);
            boolean hasNext;
            try {
              hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            if (!hasNext) {
              break;
            }
            Object[] nextArgs = ReflectionSupport.noArgs();
            Method nextMethod = ReflectionSupport.method(762072831538881543L, lambdaKey);
            Object next;
            try {
              next = nextMethod.invoke(iterator, nextArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            NotificationActionEntry entry = (NotificationActionEntry) next;
            try {
              Object[] createArgs = ReflectionSupport.args(actionKey);
              Method createMethod = ReflectionSupport.method(713397467460778904L, lambdaKey);
              NotificationAction action;
              try {
                action = (NotificationAction) createMethod.invoke(entry, createArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              result = notification.addAction(action);
              if (lambdaGuardCopy != null) {
                return result;
              }
              if (lambdaGuardCopy == null) {
                continue;
              }
            }
            catch (IllegalArgumentException ex) {
              throw passThrough(ex);
            }
            break;
          }
          result = notification;
          return result;
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method showMethod = ReflectionSupport.method(-6421256284561194856L, key);
      try {
        showMethod.invoke(null, showArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void showNotification(@NlsContexts.NotificationTitle String title, @NlsContexts.NotificationContent long key,
                                      @NlsContexts.NotificationContent String content, NotificationType type, Function function) {
    try {
      Object[] callbackArgs = ReflectionSupport.args(key ^ 0x587291841ed6L, (AppCallback) application -> {
        try {
          long lambdaKey = 26819836697034L;
          long expireKey = lambdaKey ^ 0x38f7c2883d44L;
          long notificationKey = lambdaKey ^ 0x4c3f82adb0c1L;
          // Expires earlier notifications with the same type, title and content
          Object[] expireArgs = ReflectionSupport.args(expireKey, (Predicate<Notification>) notification -> {
            try {
              long predicateKey = 111369950600807L;
              int[] guardValue = getGuard();
              boolean matches;
              mismatch: {
                titleCompared: {
                  IllegalArgumentException failure;
                  try {
                    Object[] compareArgs = ReflectionSupport.args(type, notification.getType());
                    Method equalsMethod = ReflectionSupport.method(2293332411868235642L, predicateKey);
                    try {
                      matches = (Boolean) equalsMethod.invoke(null, compareArgs);
                    }
                    catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    if (guardValue != null) {
                      break titleCompared;
                    }
                    if (!matches) {
                      break mismatch;
                    }
                  }
                  catch (IllegalArgumentException ex) {
                    try {
                      throw passThrough(ex);
                    }
                    catch (IllegalArgumentException caught) {
                      failure = caught;
                      throw passThrough(failure);
                    }
                  }
                  try {
                    Object[] compareArgs = ReflectionSupport.args(title, notification.getTitle());
                    Method equalsMethod = ReflectionSupport.method(2293332411868235642L, predicateKey);
                    try {
                      matches = (Boolean) equalsMethod.invoke(null, compareArgs);
                      break titleCompared;
                    }
                    catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                  }
                  catch (IllegalArgumentException ex) {
                    failure = ex;
                  }
                  throw passThrough(failure);
                }
                contentCompared: {
                  IllegalArgumentException failure;
                  try {
                    if (guardValue != null) {
                      break contentCompared;
                    }
                    if (!matches) {
                      break mismatch;
                    }
                  }
                  catch (IllegalArgumentException ex) {
                    try {
                      throw passThrough(ex);
                    }
                    catch (IllegalArgumentException caught) {
                      failure = caught;
                      throw passThrough(failure);
                    }
                  }
                  try {
                    Object[] compareArgs = ReflectionSupport.args(content, notification.getContent());
                    Method equalsMethod = ReflectionSupport.method(2293332411868235642L, predicateKey);
                    try {
                      matches = (Boolean) equalsMethod.invoke(null, compareArgs);
                      break contentCompared;
                    }
                    catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                  }
                  catch (IllegalArgumentException ex) {
                    failure = ex;
                  }
                  throw passThrough(failure);
                }
                try {
                  if (guardValue != null) {
                    return matches;
                  }
                  if (matches) {
                    return true;
                  }
                }
                catch (IllegalArgumentException ex) {
                  throw passThrough(ex);
                }
              }
              matches = false;
              return matches;
            }
            catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
          Method expireMethod = ReflectionSupport.method(-2598911779607669582L, lambdaKey);
          try {
            expireMethod.invoke(null, expireArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] applyArgs = ReflectionSupport.args(new HelperNotification(notificationKey, title, content, type));
          Method applyMethod = ReflectionSupport.method(-2848085208072492743L, lambdaKey);
          Object decorated;
          try {
            decorated = applyMethod.invoke(function, applyArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Notifications.Bus.notify((Notification) decorated);
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method callbackMethod = ReflectionSupport.method(-3451263086090533683L, key);
      try {
        callbackMethod.invoke(null, callbackArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void expireNotifications(long key, Predicate predicate) {
    try {
      int[] guardValue = getGuard();
      HelperNotification[] notifications = (HelperNotification[]) NotificationsManager.getNotificationsManager()
        .getNotificationsOfType(HelperNotification.class, null);
      int[] guardCopy = guardValue;
      int length = notifications.length;
      int i = 0;
      while (i < length) {
        HelperNotification notification = notifications[i];
        int[] current;
        done: {
          next: {
            skip: {
              IllegalArgumentException failure;
              try {
                current = guardCopy;
                if (key <= 0L) {
                  break done;
                }
                if (current != null) {
                  break next;
                }
                Object[] testArgs = ReflectionSupport.args(notification);
                Method testMethod = ReflectionSupport.method(-1935717092026554863L, key);
                boolean matches;
                try {
                  matches = (Boolean) testMethod.invoke(predicate, testArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (!matches) {
                  break skip;
                }
              }
              catch (IllegalArgumentException e) {
                try {
                  throw passThrough(e);
                }
                catch (IllegalArgumentException caught) {
                  failure = caught;
                  throw passThrough(failure);
                }
              }
              try {
                notification.expire();
                break skip;
              }
              catch (IllegalArgumentException e) {
                failure = e;
              }
              throw passThrough(failure);
            }
            i++;
          }
          current = guardCopy;
        }
        if (current != null) {
          break;
        }
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void callWhenAppReady(long key, Consumer consumer, Runnable runnable) {
    try {
      Object[] callArgs = ReflectionSupport.args(key ^ 0x617629d4b7b7L, new ConsumerCallback(consumer, runnable));
      Method callMethod = ReflectionSupport.method(8753765700871876012L, key);
      try {
        callMethod.invoke(null, callArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void invokeWhenAppReady(@NotNull long key, @NotNull AppCallback callback) {
    try {
      int[] guardValue = getGuard();
      AppCallback checkedCallback;
      checked: {
        nonNull: {
          IllegalArgumentException failure;
          try {
            if (key <= 0L) {
              return;
            }
            checkedCallback = callback;
            if (guardValue != null) {
              break checked;
            }
            if (checkedCallback != null) {
              break nonNull;
            }
          }
          catch (IllegalArgumentException e) {
            try {
              throw passThrough(e);
            }
            catch (IllegalArgumentException caught) {
              failure = caught;
              throw passThrough(failure);
            }
          }
          try {
            Object[] reportArgs = ReflectionSupport.args(0);
            Method reportMethod = ReflectionSupport.method(-3641927916725260762L, key);
            try {
              reportMethod.invoke(null, reportArgs);
              break nonNull;
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (IllegalArgumentException e) {
            failure = e;
          }
          throw passThrough(failure);
        }
        checkedCallback = callback;
      }
      final AppCallback finalCallback = checkedCallback;
      SwingUtilities.invokeLater(() -> {
        try {
          long lambdaKey = 88444054354104L;
          long retryKey = lambdaKey ^ 0x3bba25cb7445L;
          long disposedKey = lambdaKey ^ 0x1b94c6704309L;
          int disposedKeyHigh = (int) (disposedKey >>> 32);
          int disposedKeyMid = (int) (disposedKey << 32 >>> 48);
          int disposedKeyLow = (int) (disposedKey << 48 >>> 48);
          int[] lambdaGuard = getGuard();
          Application application = ApplicationManager.getApplication();
          int[] guardCopy = lambdaGuard;
          boolean state;
          stateKnown: {
            IllegalArgumentException failure;
            ready: {
              Application currentApplication;
              schedule: {
                notReady: {
                  IllegalArgumentException pending;
                  IllegalArgumentException inner;
                  rethrow: {
                    try {
                      currentApplication = application;
                      if (guardCopy != null) {
                        break schedule;
                      }
                      if (currentApplication == null) {
                        break notReady;
                      }
                    }
                    catch (IllegalArgumentException ex) {
                      try {
                        throw passThrough(ex);
                      }
                      catch (IllegalArgumentException caught) {
                        pending = caught;
                        break rethrow;
                      }
                    }
                    try {
                      try {
                        state = LoadingState.APP_READY.isOccurred();
                        if (guardCopy != null) {
                          break stateKnown;
                        }
                      }
                      catch (IllegalArgumentException ex) {
                        pending = ex;
                        break rethrow;
                      }
                      if (!state) {
                        break notReady;
                      }
                      break ready;
                    }
                    catch (IllegalArgumentException ex) {
                      inner = ex;
                      throw passThrough(inner);
                    }
                  }
                  try {
                    throw passThrough(pending);
                  }
                  catch (IllegalArgumentException ex) {
                    inner = ex;
                  }
                  throw passThrough(inner);
                }
                currentApplication = application;
              }
              try {
                // Retry later: 3 s without an application, 100 ms while it is loading
                Object[] retryArgs = ReflectionSupport.args(currentApplication == null ? 3000L : 100L,
                                                            (Runnable) () -> {
                  try {
                    long innerKey = 56092209970223L;
                    Object[] invokeArgs = ReflectionSupport.args(innerKey ^ 0x1d8ff1773379L, finalCallback);
                    Method invokeMethod = ReflectionSupport.method(-164975675121014430L, innerKey);
                    try {
                      invokeMethod.invoke(null, invokeArgs);
                      return;
                    }
                    catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                  }
                  catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                  }
                }, retryKey);
                Method retryMethod = ReflectionSupport.method(4223592959992920016L, lambdaKey);
                try {
                  retryMethod.invoke(null, retryArgs);
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                if (guardCopy == null) {
                  return;
                }
              }
              catch (IllegalArgumentException ex) {
                failure = ex;
                throw passThrough(failure);
              }
            }
            try {
              state = application.isDisposed();
              break stateKnown;
            }
            catch (IllegalArgumentException ex) {
              failure = ex;
            }
            throw passThrough(failure);
          }
          IllegalArgumentException failure;
          try {
            if (state) {
              Object[] disposedArgs = ReflectionSupport.args(disposedKeyHigh, (char) disposedKeyMid, (short) disposedKeyLow);
              Method disposedMethod = ReflectionSupport.method(4223773045036583767L, lambdaKey);
              try {
                disposedMethod.invoke(finalCallback, disposedArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              if (guardCopy == null) {
                return;
              }
            }
          }
          catch (IllegalArgumentException ex) {
            try {
              throw passThrough(ex);
            }
            catch (IllegalArgumentException caught) {
              failure = caught;
              throw passThrough(failure);
            }
          }
          try {
            Object[] readyArgs = ReflectionSupport.args(application);
            Method readyMethod = ReflectionSupport.method(4137054302449206546L, lambdaKey);
            try {
              readyMethod.invoke(finalCallback, readyArgs);
              return;
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          catch (IllegalArgumentException ex) {
            failure = ex;
          }
          throw passThrough(failure);
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void executeWhenAppReady(@NotNull Runnable runnable, long key) {
    try {
      try {
        if (key > 0L && runnable == null) {
          Object[] reportArgs = ReflectionSupport.args(1);
          Method reportMethod = ReflectionSupport.method(-5881944299854344948L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      IllegalArgumentException failure;
      notReady: {
        try {
          LoadingState state = LoadingState.APP_READY;
          if (key < 0L) {
            return;
          }
          if (!state.isOccurred()) {
            break notReady;
          }
          Application application = ApplicationManager.getApplication();
          if (key <= 0L) {
            return;
          }
          if (application == null) {
            break notReady;
          }
        }
        catch (IllegalArgumentException e) {
          try {
            throw passThrough(e);
          }
          catch (IllegalArgumentException caught) {
            failure = caught;
            throw passThrough(failure);
          }
        }
        ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
        Object[] executeArgs = ReflectionSupport.args(runnable);
        Method executeMethod = ReflectionSupport.method(-5928646598300949861L, key);
        try {
          executeMethod.invoke(appExecutorService, executeArgs);
          return;
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        ScheduledExecutorService appScheduledExecutorService = AppExecutorUtil.getAppScheduledExecutorService();
        Object[] scheduleArgs = ReflectionSupport.args((Runnable) () -> {
          try {
            long innerKey = 75301026813443L;
            Object[] retryArgs = ReflectionSupport.args(runnable, innerKey ^ 0xdf9d733fa7fL);
            Method retryMethod = ReflectionSupport.method(6053228739383704165L, innerKey);
            try {
              retryMethod.invoke(null, retryArgs);
              return;
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }, 3000L, TimeUnit.MILLISECONDS);
        Method scheduleMethod = ReflectionSupport.method(-5976031382582416239L, key);
        try {
          scheduleMethod.invoke(appScheduledExecutorService, scheduleArgs);
          return;
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (IllegalArgumentException e) {
        failure = e;
      }
      throw passThrough(failure);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void runOnAppClosing(@NotNull long key, @NotNull Runnable runnable) {
    try {
      long retryKey = key ^ 0x73a445bf9093L;
      try {
        if (runnable == null) {
          Object[] reportArgs = ReflectionSupport.args(2);
          Method reportMethod = ReflectionSupport.method(-2428157935108604642L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      IllegalArgumentException failure;
      finished: {
        retry: {
          Application application;
          loaded: {
            try {
              LoadingState state = LoadingState.APP_READY;
              if (key < 0L) {
                break finished;
              }
              if (!state.isOccurred()) {
                break retry;
              }
              application = ApplicationManager.getApplication();
              if (key <= 0L) {
                break loaded;
              }
              if (application == null) {
                break retry;
              }
            }
            catch (IllegalArgumentException e) {
              try {
                throw passThrough(e);
              }
              catch (IllegalArgumentException caught) {
                failure = caught;
                throw passThrough(failure);
              }
            }
            application = ApplicationManager.getApplication();
          }
          Application readyApplication = application;
          Application targetApplication;
          try {
            targetApplication = readyApplication;
            if (key >= 0L) {
              if (targetApplication.isDisposed()) {
                runnable.run();
                return;
              }
              targetApplication = readyApplication;
            }
          }
          catch (IllegalArgumentException e) {
            throw passThrough(e);
          }
          targetApplication.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, new ShutdownListener(runnable));
          return;
        }
        try {
          Object[] scheduleArgs = ReflectionSupport.args(3000L, (Runnable) () -> {
            try {
              long innerKey = 93983859585755L;
              Object[] retryArgs = ReflectionSupport.args(innerKey ^ 0x4d144e956eb5L, runnable);
              Method retryMethod = ReflectionSupport.method(-5499605044879381550L, innerKey);
              try {
                retryMethod.invoke(null, retryArgs);
                return;
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
            catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          }, retryKey);
          Method scheduleMethod = ReflectionSupport.method(-2428707433409735930L, key);
          try {
            scheduleMethod.invoke(null, scheduleArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (IllegalArgumentException e) {
          failure = e;
          throw passThrough(failure);
        }
      }
      try {
        return;
      }
      catch (IllegalArgumentException e) {
        failure = e;
      }
      throw passThrough(failure);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static boolean invokeAndWaitNonModal(long key, Runnable runnable) {
    try {
      Object[] invokeArgs = ReflectionSupport.args(key ^ 0x3e0802a5ae2aL, runnable, ModalityState.nonModal());
      Method invokeMethod = ReflectionSupport.method(-5150801059053179716L, key);
      try {
        return (Boolean) invokeMethod.invoke(null, invokeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static boolean invokeAndWait(long key, @NotNull Runnable runnable, @NotNull ModalityState state) {
    try {
      long holderKey = key ^ 0x7de77866cc3aL;
      long resultKey = key ^ 0x4aead48db3beL;
      try {
        if (state == null) {
          Object[] reportArgs = ReflectionSupport.args(3);
          Method reportMethod = ReflectionSupport.method(1531251390785451539L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      // Holds whether the runnable was run
      ValueHolder holder = new ValueHolder<>(holderKey, Boolean.TRUE);
      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          long lambdaKey = 85902171125925L;
          long setKey = lambdaKey ^ 0x11704d95c60eL;
          int setKeyHigh = (int) (setKey >>> 32);
          int setKeyMid = (int) (setKey << 32 >>> 48);
          int setKeyLow = (int) (setKey << 48 >>> 48);
          int[] guardValue = getGuard();
          Application application = ApplicationManager.getApplication();
          int[] guardCopy = guardValue;
          IllegalArgumentException failure;
          accepted: {
            try {
              try {
                if (application == null || ModalityState.current().accepts(state)) {
                  break accepted;
                }
              }
              catch (IllegalArgumentException ex) {
                throw passThrough(ex);
              }
              Object[] setArgs = ReflectionSupport.args(setKeyHigh, (char) setKeyMid, Boolean.FALSE, (short) setKeyLow);
              Method setMethod = ReflectionSupport.method(4224521159765497831L, lambdaKey);
              try {
                setMethod.invoke(holder, setArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              if (guardCopy == null) {
                return;
              }
            }
            catch (IllegalArgumentException ex) {
              try {
                throw passThrough(ex);
              }
              catch (IllegalArgumentException caught) {
                failure = caught;
                throw passThrough(failure);
              }
            }
          }
          try {
            runnable.run();
            return;
          }
          catch (IllegalArgumentException ex) {
            failure = ex;
          }
          throw passThrough(failure);
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Object[] resultArgs = ReflectionSupport.args(resultKey);
      Method resultMethod = ReflectionSupport.method(1542153640420855712L, key);
      Object result;
      try {
        result = resultMethod.invoke(holder, resultArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) result;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Throws the exception for a null argument at the given position
  private static void reportNullArgument(int index) {
    try {
      long key = 19983283160403L;
      String format;
      Object[] formatArgs;
      firstArg: {
        try {
          format = decode(1199683710 - 17559, -1199683710 - -(char) -24790, (int) key);
          formatArgs = new Object[3];
          switch (index) {
            case 3:
              break;
            default:
              formatArgs[0] = decode(1199683710 - 17562, 1199683710 - (char) -26592, (int) key);
              break firstArg;
          }
        }
        catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        formatArgs[0] = decode(1199683710 - 17561, 1199683710 - 31390, (int) key);
      }
      thirdArg: {
        indexOne: {
          indexTwo: {
            try {
              formatArgs[1] = decode(1199683710 - 17540, 1199683710 - 19425, (int) key);
              switch (index) {
                case 1:
                  break indexOne;
                case 2:
                  break indexTwo;
                case 3:
                  break;
                default:
                  formatArgs[2] = decode(1199683710 - 17539, 1199683710 - 26570, (int) key);
                  break thirdArg;
              }
            }
            catch (IllegalArgumentException e) {
              throw passThrough(e);
            }
            formatArgs[2] = decode(1199683710 - 17536, -1199683710 - -(char) -28905, (int) key);
            break thirdArg;
          }
          formatArgs[2] = decode(1199683710 - 17541, -1199683710 - -15216, (int) key);
          break thirdArg;
        }
        formatArgs[2] = decode(1199683710 - 17542, -1199683710 - -24223, (int) key);
      }
      String message = String.format(format, formatArgs);
      throw new IllegalArgumentException(message);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void setGuard(int[] value) {
    guard = value;
  }

  public static int[] getGuard() {
    return guard;
  }

  private static Throwable passThrough(Throwable e) {
    return e;
  }

  // Decodes an entry of the string table once and caches it
  private static String decode(int id, int seed, int key) {
    int index = (id ^ key ^ 0xfffff6b9) & 0xffff;
    if (index >= encryptedStrings.length || encryptedStrings[index] == null) return "";
    if (decodedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int mask;
      switch (chars[0] & 0xff) {
        case 0:
          mask = 9;
          break;
        case 1:
          mask = 37;
          break;
        case 2:
          mask = 50;
          break;
        case 3:
          mask = 35;
          break;
        case 4:
          mask = 5;
          break;
        case 5:
          mask = 83;
          break;
        case 6:
          mask = 98;
          break;
        case 7:
          mask = 89;
          break;
        case 8:
          mask = 96;
          break;
        case 9:
          mask = 3;
          break;
        case 10:
          mask = 65;
          break;
        case 11:
          mask = 36;
          break;
        case 12:
          mask = 162;
          break;
        case 13:
          mask = 164;
          break;
        case 14:
          mask = 51;
          break;
        case 15:
          mask = 222;
          break;
        case 16:
          mask = 15;
          break;
        case 17:
          mask = 24;
          break;
        case 18:
          mask = 251;
          break;
        case 19:
          mask = 113;
          break;
        case 20:
          mask = 106;
          break;
        case 21:
          mask = 91;
          break;
        case 22:
          mask = 198;
          break;
        case 23:
          mask = 160;
          break;
        case 24:
          mask = 217;
          break;
        case 25:
          mask = 216;
          break;
        case 26:
          mask = 177;
          break;
        case 27:
          mask = 236;
          break;
        case 28:
          mask = 133;
          break;
        case 29:
          mask = 70;
          break;
        case 30:
          mask = 178;
          break;
        case 31:
          mask = 200;
          break;
        case 32:
          mask = 69;
          break;
        case 33:
          mask = 59;
          break;
        case 34:
          mask = 169;
          break;
        case 35:
          mask = 108;
          break;
        case 36:
          mask = 207;
          break;
        case 37:
          mask = 244;
          break;
        case 38:
          mask = 22;
          break;
        case 39:
          mask = 30;
          break;
        case 40:
          mask = 57;
          break;
        case 41:
          mask = 242;
          break;
        case 42:
          mask = 52;
          break;
        case 43:
          mask = 105;
          break;
        case 44:
          mask = 134;
          break;
        case 45:
          mask = 253;
          break;
        case 46:
          mask = 224;
          break;
        case 47:
          mask = 140;
          break;
        case 48:
          mask = 227;
          break;
        case 49:
          mask = 148;
          break;
        case 50:
          mask = 53;
          break;
        case 51:
          mask = 195;
          break;
        case 52:
          mask = 80;
          break;
        case 53:
          mask = 39;
          break;
        case 54:
          mask = 163;
          break;
        case 55:
          mask = 214;
          break;
        case 56:
          mask = 156;
          break;
        case 57:
          mask = 173;
          break;
        case 58:
          mask = 245;
          break;
        case 59:
          mask = 137;
          break;
        case 60:
          mask = 2;
          break;
        case 61:
          mask = 170;
          break;
        case 62:
          mask = 102;
          break;
        case 63:
          mask = 154;
          break;
        case 64:
          mask = 121;
          break;
        case 65:
          mask = 21;
          break;
        case 66:
          mask = 255;
          break;
        case 67:
          mask = 159;
          break;
        case 68:
          mask = 145;
          break;
        case 69:
          mask = 112;
          break;
        case 70:
          mask = 84;
          break;
        case 71:
          mask = 118;
          break;
        case 72:
          mask = 150;
          break;
        case 73:
          mask = 99;
          break;
        case 74:
          mask = 212;
          break;
        case 75:
          mask = 168;
          break;
        case 76:
          mask = 220;
          break;
        case 77:
          mask = 28;
          break;
        case 78:
          mask = 43;
          break;
        case 79:
          mask = 210;
          break;
        case 80:
          mask = 128;
          break;
        case 81:
          mask = 213;
          break;
        case 82:
          mask = 66;
          break;
        case 83:
          mask = 219;
          break;
        case 84:
          mask = 4;
          break;
        case 85:
          mask = 45;
          break;
        case 86:
          mask = 54;
          break;
        case 87:
          mask = 14;
          break;
        case 88:
          mask = 111;
          break;
        case 89:
          mask = 129;
          break;
        case 90:
          mask = 92;
          break;
        case 91:
          mask = 174;
          break;
        case 92:
          mask = 201;
          break;
        case 93:
          mask = 192;
          break;
        case 94:
          mask = 87;
          break;
        case 95:
          mask = 90;
          break;
        case 96:
          mask = 197;
          break;
        case 97:
          mask = 252;
          break;
        case 98:
          mask = 34;
          break;
        case 99:
          mask = 215;
          break;
        case 100:
          mask = 246;
          break;
        case 101:
          mask = 6;
          break;
        case 102:
          mask = 82;
          break;
        case 103:
          mask = 109;
          break;
        case 104:
          mask = 60;
          break;
        case 105:
          mask = 95;
          break;
        case 106:
          mask = 94;
          break;
        case 107:
          mask = 55;
          break;
        case 108:
          mask = 76;
          break;
        case 109:
          mask = 193;
          break;
        case 110:
          mask = 77;
          break;
        case 111:
          mask = 184;
          break;
        case 112:
          mask = 85;
          break;
        case 113:
          mask = 123;
          break;
        case 114:
          mask = 153;
          break;
        case 115:
          mask = 141;
          break;
        case 116:
          mask = 56;
          break;
        case 117:
          mask = 20;
          break;
        case 118:
          mask = 151;
          break;
        case 119:
          mask = 25;
          break;
        case 120:
          mask = 247;
          break;
        case 121:
          mask = 225;
          break;
        case 122:
          mask = 122;
          break;
        case 123:
          mask = 155;
          break;
        case 124:
          mask = 67;
          break;
        case 125:
          mask = 33;
          break;
        case 126:
          mask = 81;
          break;
        case 127:
          mask = 135;
          break;
        case 128:
          mask = 138;
          break;
        case 129:
          mask = 241;
          break;
        case 130:
          mask = 125;
          break;
        case 131:
          mask = 190;
          break;
        case 132:
          mask = 136;
          break;
        case 133:
          mask = 254;
          break;
        case 134:
          mask = 132;
          break;
        case 135:
          mask = 88;
          break;
        case 136:
          mask = 167;
          break;
        case 137:
          mask = 116;
          break;
        case 138:
          mask = 176;
          break;
        case 139:
          mask = 179;
          break;
        case 140:
          mask = 171;
          break;
        case 141:
          mask = 63;
          break;
        case 142:
          mask = 31;
          break;
        case 143:
          mask = 209;
          break;
        case 144:
          mask = 223;
          break;
        case 145:
          mask = 13;
          break;
        case 146:
          mask = 146;
          break;
        case 147:
          mask = 249;
          break;
        case 148:
          mask = 161;
          break;
        case 149:
          mask = 114;
          break;
        case 150:
          mask = 237;
          break;
        case 151:
          mask = 144;
          break;
        case 152:
          mask = 203;
          break;
        case 153:
          mask = 38;
          break;
        case 154:
          mask = 101;
          break;
        case 155:
          mask = 68;
          break;
        case 156:
          mask = 239;
          break;
        case 157:
          mask = 29;
          break;
        case 158:
          mask = 104;
          break;
        case 159:
          mask = 149;
          break;
        case 160:
          mask = 93;
          break;
        case 161:
          mask = 218;
          break;
        case 162:
          mask = 58;
          break;
        case 163:
          mask = 204;
          break;
        case 164:
          mask = 79;
          break;
        case 165:
          mask = 143;
          break;
        case 166:
          mask = 186;
          break;
        case 167:
          mask = 103;
          break;
        case 168:
          mask = 183;
          break;
        case 169:
          mask = 199;
          break;
        case 170:
          mask = 147;
          break;
        case 171:
          mask = 61;
          break;
        case 172:
          mask = 41;
          break;
        case 173:
          mask = 182;
          break;
        case 174:
          mask = 202;
          break;
        case 175:
          mask = 232;
          break;
        case 176:
          mask = 229;
          break;
        case 177:
          mask = 196;
          break;
        case 178:
          mask = 130;
          break;
        case 179:
          mask = 71;
          break;
        case 180:
          mask = 17;
          break;
        case 181:
          mask = 211;
          break;
        case 182:
          mask = 1;
          break;
        case 183:
          mask = 208;
          break;
        case 184:
          mask = 243;
          break;
        case 185:
          mask = 11;
          break;
        case 186:
          mask = 73;
          break;
        case 187:
          mask = 62;
          break;
        case 188:
          mask = 86;
          break;
        case 189:
          mask = 226;
          break;
        case 190:
          mask = 0;
          break;
        case 191:
          mask = 107;
          break;
        case 192:
          mask = 157;
          break;
        case 193:
          mask = 189;
          break;
        case 194:
          mask = 32;
          break;
        case 195:
          mask = 40;
          break;
        case 196:
          mask = 188;
          break;
        case 197:
          mask = 206;
          break;
        case 198:
          mask = 131;
          break;
        case 199:
          mask = 180;
          break;
        case 200:
          mask = 221;
          break;
        case 201:
          mask = 166;
          break;
        case 202:
          mask = 8;
          break;
        case 203:
          mask = 172;
          break;
        case 204:
          mask = 175;
          break;
        case 205:
          mask = 126;
          break;
        case 206:
          mask = 181;
          break;
        case 207:
          mask = 18;
          break;
        case 208:
          mask = 205;
          break;
        case 209:
          mask = 158;
          break;
        case 210:
          mask = 194;
          break;
        case 211:
          mask = 64;
          break;
        case 212:
          mask = 42;
          break;
        case 213:
          mask = 100;
          break;
        case 214:
          mask = 185;
          break;
        case 215:
          mask = 48;
          break;
        case 216:
          mask = 248;
          break;
        case 217:
          mask = 127;
          break;
        case 218:
          mask = 231;
          break;
        case 219:
          mask = 44;
          break;
        case 220:
          mask = 191;
          break;
        case 221:
          mask = 115;
          break;
        case 222:
          mask = 250;
          break;
        case 223:
          mask = 12;
          break;
        case 224:
          mask = 124;
          break;
        case 225:
          mask = 97;
          break;
        case 226:
          mask = 19;
          break;
        case 227:
          mask = 187;
          break;
        case 228:
          mask = 230;
          break;
        case 229:
          mask = 27;
          break;
        case 230:
          mask = 233;
          break;
        case 231:
          mask = 139;
          break;
        case 232:
          mask = 7;
          break;
        case 233:
          mask = 235;
          break;
        case 234:
          mask = 234;
          break;
        case 235:
          mask = 152;
          break;
        case 236:
          mask = 10;
          break;
        case 237:
          mask = 26;
          break;
        case 238:
          mask = 240;
          break;
        case 239:
          mask = 119;
          break;
        case 240:
          mask = 49;
          break;
        case 241:
          mask = 23;
          break;
        case 242:
          mask = 46;
          break;
        case 243:
          mask = 120;
          break;
        case 244:
          mask = 110;
          break;
        case 245:
          mask = 117;
          break;
        case 246:
          mask = 16;
          break;
        case 247:
          mask = 74;
          break;
        case 248:
          mask = 228;
          break;
        case 249:
          mask = 75;
          break;
        case 250:
          mask = 238;
          break;
        case 251:
          mask = 165;
          break;
        case 252:
          mask = 78;
          break;
        case 253:
          mask = 47;
          break;
        case 254:
          mask = 72;
          break;
        default:
          mask = 142;
          break;
      }
      int maskValue = mask;
      int mixed;
      int evenKey = ((mixed = seed ^ key) & 0xff) - maskValue;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - maskValue;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int slot = pos;
        char ch = chars[slot];
        if (parity == 0) {
          chars[slot] = (char) (ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        }
        else {
          chars[slot] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
