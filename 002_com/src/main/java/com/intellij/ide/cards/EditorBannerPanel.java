package com.intellij.ide.cards;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.licensing.ui.ActionContext;
import com.intellij.ide.licensing.ui.PanelKind;
import com.intellij.ide.licensing.ui.model.CardModel;
import com.intellij.ide.licensing.ui.model.Notice;
import com.intellij.ide.licensing.ui.model.NoticeAction;
import com.intellij.ide.licensing.ui.model.NoticeKey;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.InlineBanner;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.accessibility.AccessibleAnnouncerUtil;
import com.jetbrains.codeWithMe.model.x;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

abstract class EditorBannerPanel<T extends CardModel> extends LicenseBasePanel<T> {
  private final @NlsContexts.DialogTitle @Nullable String title;
  private JLabel label;
  private static final String[] ENCRYPTED_STRINGS;
  private static final String[] DECRYPTED_STRINGS;

  // Decodes the string table from its two encoded blocks.
  static {
    String[] strings = new String[17];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u0005';
    int position = -1;
    int mask = 48;
    boolean lastBlock = false;
    while (dataLength > 0) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int shift;
        switch (index % 7) {
          case 0:
            shift = 36;
            break;
          case 1:
            shift = 114;
            break;
          case 2:
            shift = 3;
            break;
          case 3:
            shift = 4;
            break;
          case 4:
            shift = 86;
            break;
          case 5:
            shift = 104;
            break;
          default:
            shift = 6;
            break;
        }
        chars[index] = (char) (chars[index] ^ (mask ^ shift));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0006';
      position = -1;
      mask = 54;
      lastBlock = true;
    }
    ENCRYPTED_STRINGS = strings;
    DECRYPTED_STRINGS = new String[17];
  }

  EditorBannerPanel(int keyHigh, char keyMiddle, @NotNull CardModel owner, short keyLow) {
    this((int) ((packKey(keyHigh, keyMiddle, keyLow) ^ 0x605e1e0b83aeL) >>> 32),
         owner,
         null,
         (char) ((packKey(keyHigh, keyMiddle, keyLow) ^ 0x605e1e0b83aeL) << 32 >>> 48),
         (short) ((packKey(keyHigh, keyMiddle, keyLow) ^ 0x605e1e0b83aeL) << 48 >>> 48));
  }

  EditorBannerPanel(int keyHigh, @NotNull CardModel owner, @NlsContexts.DialogTitle @Nullable String title,
                    char keyMiddle, short keyLow) {
    super(packKey(keyHigh, keyMiddle, keyLow) ^ 0x36e9de277cb2L, owner);
    this.title = title;

    setLayout(new BorderLayout());
  }

  // Joins the three key parts into one 48-bit key.
  private static long packKey(int high, char middle, short low) {
    return (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
  }

  static @NotNull JBFont createTitleFont(long key) {
    return JBFont.regular().biggerOn(7.0F).asBold();
  }

  void setLabelVisible(long key, boolean visible) {
    try {
      JLabel label = (JLabel) x.c(-4283855868277247282L, key).get(this);
      label.setVisible(visible && ((JLabel) x.c(-4283855868277247282L, key).get(this)).getText() != null);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  final void init(long key) {
    try {
      long labelKey = key ^ 0x41983afb0c9bL;
      long contentKey = key ^ 0x472efae2a1cdL;
      int contentKeyHigh = (int) (contentKey >>> 32);
      int contentKeyMiddle = (int) (contentKey << 32 >>> 48);
      int contentKeyLow = (int) (contentKey << 48 >>> 48);
      long panelKey = key ^ 0x71e24033eba1L;

      Object[] labelArgs = x.a(labelKey);
      Method labelMethod = x.d(4943794785171777697L, key);
      Object createdLabel;
      try {
        createdLabel = labelMethod.invoke(this, labelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      x.c(4943700028959371993L, key).set(this, createdLabel);
      add((JLabel) x.c(4943700028959371993L, key).get(this),
          decryptString(-687724290 - 15851, -687724290 - 29104, (int) key));

      Object[] contentArgs = x.a(contentKeyHigh, (char) contentKeyMiddle, (short) contentKeyLow);
      Method contentMethod = x.d(4943283125596450886L, key);
      JPanel contentPanel;
      try {
        contentPanel = (JPanel) contentMethod.invoke(this, contentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      add(contentPanel, decryptString(-687724290 - 15852, 687724290 + 15358, (int) key));

      Object[] panelArgs = x.a(panelKey, contentPanel);
      Method panelMethod = x.d(4943400583110770654L, key);
      JPanel panel;
      try {
        panel = (JPanel) panelMethod.invoke(this, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (panel != null) {
        add(panel, decryptString(-687724290 - 15853, -687724290 - 23171, (int) key));
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  JLabel createLabel(long key) {
    try {
      long fontKey = key ^ 0x1db4e6fb618L;
      long insetKey = key ^ 0x3ec72d1a7189L;
      int insetKeyHigh = (int) (insetKey >>> 32);
      int insetKeyMiddle = (int) (insetKey << 32 >>> 48);
      int insetKeyLow = (int) (insetKey << 48 >>> 48);
      JLabel label = new JLabel((String) x.c(5188215149301453995L, key).get(this));

      Object[] fontArgs = x.a(fontKey);
      Method fontMethod = x.d(5714835896284490849L, key);
      JBFont font;
      try {
        font = (JBFont) fontMethod.invoke(null, fontArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      label.setFont(font);

      Object[] insetArgs = x.a(insetKeyHigh, (char) insetKeyMiddle, (short) insetKeyLow);
      Method insetMethod = x.d(5658568483183962625L, key);
      int leftInset;
      try {
        leftInset = (Integer) insetMethod.invoke(this, insetArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      label.setBorder(JBUI.Borders.empty(24, leftInset, 20, 0));
      label.setVisible(false);
      return label;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  abstract JPanel createContentPanel(int keyHigh, char keyMiddle, short keyLow);

  protected boolean isCompact() {
    return false;
  }

  @Nullable
  JPanel createPanel(long key, @Nullable JPanel contentPanel) {
    try {
      long panelKey = key ^ 0x319ebb2129dbL;
      long subscribeKey = key ^ 0x67da06faf610L;
      int subscribeKeyHigh = (int) (subscribeKey >>> 32);
      int subscribeKeyMiddle = (int) (subscribeKey << 32 >>> 48);
      int subscribeKeyLow = (int) (subscribeKey << 48 >>> 48);

      Object[] panelArgs = x.a(panelKey);
      Method panelMethod = x.d(-6215500796952403909L, key);
      JBPanel createdPanel;
      try {
        createdPanel = (JBPanel) panelMethod.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JBPanel panel = createdPanel;
      Object source = x.c(-6215817104163291952L, key).get(this);
      Object[] subscribeArgs = x.a(x.c(-6243195455210800045L, key).get(null),
                                   x.c(-6245117948400354114L, key).get(null),
                                   subscribeKeyHigh,
                                   (char) subscribeKeyMiddle,
                                   (Consumer<Pair>) pair -> {
        try {
          long handlerKey = 98247116497959L;
          long bannerKey = handlerKey ^ 0x5cd57a83d83fL;
          Notice error = (Notice) pair.first;
          Notice info = (Notice) pair.second;
          if (error != null) {
            Object[] bannerArgs = x.a(error, panel, contentPanel,
                                      x.c(-6460218363965295792L, handlerKey).get(null),
                                      bannerKey, EditorNotificationPanel.Status.Error);
            Method bannerMethod = x.d(-6900788318121889225L, handlerKey);
            try {
              bannerMethod.invoke(this, bannerArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return;
          }
          if (info != null) {
            Object[] bannerArgs = x.a(info, panel, contentPanel,
                                      x.c(-6460443077506419779L, handlerKey).get(null),
                                      bannerKey, EditorNotificationPanel.Status.Info);
            Method bannerMethod = x.d(-6900788318121889225L, handlerKey);
            try {
              bannerMethod.invoke(this, bannerArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return;
          }
          Object[] bannerArgs = x.a(null, panel, contentPanel, null, bannerKey, null);
          Method bannerMethod = x.d(-6900788318121889225L, handlerKey);
          try {
            bannerMethod.invoke(this, bannerArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, (short) subscribeKeyLow);
      Method subscribeMethod = x.d(-6215435459361445560L, key);
      try {
        subscribeMethod.invoke(source, subscribeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      panel.setBorder(JBUI.Borders.empty(1));
      return panel;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void updateBanner(@NlsSafe @Nullable Notice notice,
                            @NotNull JPanel panel,
                            @Nullable JComponent contentPanel,
                            @Nullable NoticeKey noticeKey,
                            long key,
                            @Nullable EditorNotificationPanel.Status bannerStatus) {
    try {
      long insetKey = key ^ 0x5507b5e6418fL;
      int insetKeyHigh = (int) (insetKey >>> 32);
      int insetKeyMiddle = (int) (insetKey << 32 >>> 48);
      int insetKeyLow = (int) (insetKey << 48 >>> 48);
      long registerKey = key ^ 0x1f81ff0f34beL;

      panel.removeAll();
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(hGroup);
      layout.setVerticalGroup(vGroup);

      Object[] compactArgs = x.d();
      Method compactMethod = x.d(8648190936931489307L, key);
      boolean compact;
      try {
        compact = (Boolean) compactMethod.invoke(this, compactArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int borderInset;
      if (compact) {
        borderInset = 0;
      }
      else {
        Object[] insetArgs = x.a(insetKeyHigh, (char) insetKeyMiddle, (short) insetKeyLow);
        Method insetMethod = x.d(9115617485735500295L, key);
        Object insetValue;
        try {
          insetValue = insetMethod.invoke(this, insetArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        borderInset = (Integer) insetValue;
      }
      if (contentPanel != null) {
        contentPanel.setBorder(JBUI.Borders.empty(0, borderInset));
      }

      if (notice != null && noticeKey != null && bannerStatus != null) {
        int minContentWidth = switch (((int[]) x.c(8648280875803335751L, key).get(null))[
          ((PanelKind) x.c(9116109354528499568L, key).get(this)).ordinal()]) {
          case 1 -> 450;
          case 2 -> 320;
          default -> throw new IllegalStateException(null, null);
        };
        int maxContentWidth = switch (((int[]) x.c(8648280875803335751L, key).get(null))[
          ((PanelKind) x.c(9116109354528499568L, key).get(this)).ordinal()]) {
          case 1 -> 660;
          case 2 -> 480;
          default -> throw new IllegalStateException(null, null);
        };
        int size = JBUI.scale(maxContentWidth);

        Object[] textArgs = x.d();
        Method textMethod = x.d(8648368398068746400L, key);
        String bannerText;
        try {
          bannerText = (String) textMethod.invoke(notice, textArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String html = HtmlChunk.raw(bannerText)
          .wrapWith(HtmlChunk.div(decryptString(1963428600 - (char) -19605, 1963297530 + (char) -1178, (int) key)
                                  + minContentWidth
                                  + decryptString(1963428600 - (char) -19602, -1963428600 - -(char) -7533, (int) key)))
          .wrapWith(HtmlChunk.html())
          .toString();

        InlineBanner banner = new CustomBanner(this, html, bannerStatus);
        Object[] actionsArgs = x.d();
        Method actionsMethod = x.d(8648399923158663466L, key);
        NoticeAction[] actions;
        try {
          actions = (NoticeAction[]) actionsMethod.invoke(notice, actionsArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        for (NoticeAction action : actions) {
          Object[] labelArgs = x.d();
          Method labelMethod = x.d(8648478006686027002L, key);
          String actionLabel;
          try {
            actionLabel = (String) labelMethod.invoke(action, labelArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          banner.addAction(actionLabel, () -> {
            try {
              long actionKey = 67260111286151L;
              long contextKey = actionKey ^ 0x1a856346e691L;
              Object[] handlerArgs = x.d();
              Method handlerMethod = x.d(7754308332804305766L, actionKey);
              Object handler;
              try {
                handler = handlerMethod.invoke(action, handlerArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object contextSource = x.c(7863171010655910003L, actionKey).get(this);
              Object[] contextArgs = x.a(contextKey, x.c(7917673396079382286L, actionKey).get(null));
              Method contextMethod = x.d(7918426819004458695L, actionKey);
              Object context;
              try {
                context = contextMethod.invoke(contextSource, contextArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] performArgs = x.a((ActionContext) context);
              Method performMethod = x.d(7994853211905087467L, actionKey);
              try {
                performMethod.invoke(handler, performArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
        }
        Object[] registerArgs = x.a(banner, registerKey);
        Method registerMethod = x.d(9116473803649941087L, key);
        try {
          registerMethod.invoke(null, registerArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        Object[] closableArgs = x.d();
        Method closableMethod = x.d(8648584312442117147L, key);
        boolean closable;
        try {
          closable = (Boolean) closableMethod.invoke(notice, closableArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (closable) {
          banner.setCloseAction(() -> {
            try {
              long closeKey = 127808767064168L;
              long dismissKey = closeKey ^ 0x2cfd387763f8L;
              Object target = x.c(-364561435110805604L, closeKey).get(this);
              Object[] dismissArgs = x.a(dismissKey, noticeKey, null);
              Method dismissMethod = x.d(-432173154563678302L, closeKey);
              try {
                dismissMethod.invoke(target, dismissArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
        }
        banner.showCloseButton(closable);
        hGroup.addComponent(banner, size, size, size);
        vGroup.addComponent(banner);

        if (contentPanel != null) {
          Object[] nestedArgs = x.d();
          Method nestedMethod = x.d(8648656828058941058L, key);
          boolean nested;
          try {
            nested = (Boolean) nestedMethod.invoke(this, nestedArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (nested) {
            contentPanel.setBorder(JBUI.Borders.empty(JBInsets.create(
              () -> new Insets(panel.getHeight(), borderInset, 0, borderInset), new Insets(0, 0, 0, 0))));
          }
        }
        if (AccessibleAnnouncerUtil.isAnnouncingAvailable()) {
          AccessibleAnnouncerUtil.announce(banner,
                                           IdeBundle.message(decryptString(1963428600 - (char) -19603,
                                                                           -1963428600 - -(char) -7453, (int) key),
                                                             new Object[0])
                                           + decryptString(1963428600 - (char) -19600, -1963428600 - -(char) -4982, (int) key)
                                           + bannerText,
                                           false);
        }
      }

      revalidate();
      repaint();
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static String decryptString(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xffffab96) & 0xffff;
    if (slot >= ENCRYPTED_STRINGS.length || ENCRYPTED_STRINGS[slot] == null) return "";
    if (DECRYPTED_STRINGS[slot] == null) {
      char[] chars = ENCRYPTED_STRINGS[slot].toCharArray();
      int offset;
      switch (chars[0] & 0xff) {
        case 0:
          offset = 226;
          break;
        case 1:
          offset = 222;
          break;
        case 2:
          offset = 46;
          break;
        case 3:
          offset = 31;
          break;
        case 4:
          offset = 205;
          break;
        case 5:
          offset = 77;
          break;
        case 6:
          offset = 234;
          break;
        case 7:
          offset = 105;
          break;
        case 8:
          offset = 232;
          break;
        case 9:
          offset = 104;
          break;
        case 10:
          offset = 122;
          break;
        case 11:
          offset = 59;
          break;
        case 12:
          offset = 38;
          break;
        case 13:
          offset = 35;
          break;
        case 14:
          offset = 39;
          break;
        case 15:
          offset = 213;
          break;
        case 16:
          offset = 0;
          break;
        case 17:
          offset = 247;
          break;
        case 18:
          offset = 97;
          break;
        case 19:
          offset = 9;
          break;
        case 20:
          offset = 253;
          break;
        case 21:
          offset = 220;
          break;
        case 22:
          offset = 127;
          break;
        case 23:
          offset = 67;
          break;
        case 24:
          offset = 214;
          break;
        case 25:
          offset = 197;
          break;
        case 26:
          offset = 183;
          break;
        case 27:
          offset = 32;
          break;
        case 28:
          offset = 252;
          break;
        case 29:
          offset = 49;
          break;
        case 30:
          offset = 69;
          break;
        case 31:
          offset = 60;
          break;
        case 32:
          offset = 15;
          break;
        case 33:
          offset = 165;
          break;
        case 34:
          offset = 135;
          break;
        case 35:
          offset = 125;
          break;
        case 36:
          offset = 68;
          break;
        case 37:
          offset = 249;
          break;
        case 38:
          offset = 193;
          break;
        case 39:
          offset = 229;
          break;
        case 40:
          offset = 187;
          break;
        case 41:
          offset = 255;
          break;
        case 42:
          offset = 133;
          break;
        case 43:
          offset = 114;
          break;
        case 44:
          offset = 22;
          break;
        case 45:
          offset = 137;
          break;
        case 46:
          offset = 245;
          break;
        case 47:
          offset = 123;
          break;
        case 48:
          offset = 94;
          break;
        case 49:
          offset = 124;
          break;
        case 50:
          offset = 231;
          break;
        case 51:
          offset = 132;
          break;
        case 52:
          offset = 44;
          break;
        case 53:
          offset = 43;
          break;
        case 54:
          offset = 134;
          break;
        case 55:
          offset = 2;
          break;
        case 56:
          offset = 243;
          break;
        case 57:
          offset = 11;
          break;
        case 58:
          offset = 171;
          break;
        case 59:
          offset = 208;
          break;
        case 60:
          offset = 167;
          break;
        case 61:
          offset = 139;
          break;
        case 62:
          offset = 101;
          break;
        case 63:
          offset = 24;
          break;
        case 64:
          offset = 200;
          break;
        case 65:
          offset = 159;
          break;
        case 66:
          offset = 227;
          break;
        case 67:
          offset = 61;
          break;
        case 68:
          offset = 140;
          break;
        case 69:
          offset = 170;
          break;
        case 70:
          offset = 138;
          break;
        case 71:
          offset = 70;
          break;
        case 72:
          offset = 108;
          break;
        case 73:
          offset = 131;
          break;
        case 74:
          offset = 153;
          break;
        case 75:
          offset = 195;
          break;
        case 76:
          offset = 64;
          break;
        case 77:
          offset = 242;
          break;
        case 78:
          offset = 241;
          break;
        case 79:
          offset = 244;
          break;
        case 80:
          offset = 75;
          break;
        case 81:
          offset = 128;
          break;
        case 82:
          offset = 149;
          break;
        case 83:
          offset = 201;
          break;
        case 84:
          offset = 196;
          break;
        case 85:
          offset = 147;
          break;
        case 86:
          offset = 217;
          break;
        case 87:
          offset = 238;
          break;
        case 88:
          offset = 20;
          break;
        case 89:
          offset = 8;
          break;
        case 90:
          offset = 5;
          break;
        case 91:
          offset = 186;
          break;
        case 92:
          offset = 110;
          break;
        case 93:
          offset = 230;
          break;
        case 94:
          offset = 47;
          break;
        case 95:
          offset = 45;
          break;
        case 96:
          offset = 219;
          break;
        case 97:
          offset = 19;
          break;
        case 98:
          offset = 83;
          break;
        case 99:
          offset = 225;
          break;
        case 100:
          offset = 120;
          break;
        case 101:
          offset = 63;
          break;
        case 102:
          offset = 48;
          break;
        case 103:
          offset = 251;
          break;
        case 104:
          offset = 96;
          break;
        case 105:
          offset = 129;
          break;
        case 106:
          offset = 99;
          break;
        case 107:
          offset = 221;
          break;
        case 108:
          offset = 40;
          break;
        case 109:
          offset = 175;
          break;
        case 110:
          offset = 33;
          break;
        case 111:
          offset = 91;
          break;
        case 112:
          offset = 55;
          break;
        case 113:
          offset = 50;
          break;
        case 114:
          offset = 3;
          break;
        case 115:
          offset = 142;
          break;
        case 116:
          offset = 194;
          break;
        case 117:
          offset = 14;
          break;
        case 118:
          offset = 235;
          break;
        case 119:
          offset = 180;
          break;
        case 120:
          offset = 41;
          break;
        case 121:
          offset = 54;
          break;
        case 122:
          offset = 169;
          break;
        case 123:
          offset = 87;
          break;
        case 124:
          offset = 116;
          break;
        case 125:
          offset = 157;
          break;
        case 126:
          offset = 161;
          break;
        case 127:
          offset = 218;
          break;
        case 128:
          offset = 6;
          break;
        case 129:
          offset = 228;
          break;
        case 130:
          offset = 236;
          break;
        case 131:
          offset = 53;
          break;
        case 132:
          offset = 62;
          break;
        case 133:
          offset = 57;
          break;
        case 134:
          offset = 203;
          break;
        case 135:
          offset = 16;
          break;
        case 136:
          offset = 28;
          break;
        case 137:
          offset = 207;
          break;
        case 138:
          offset = 198;
          break;
        case 139:
          offset = 51;
          break;
        case 140:
          offset = 26;
          break;
        case 141:
          offset = 10;
          break;
        case 142:
          offset = 150;
          break;
        case 143:
          offset = 168;
          break;
        case 144:
          offset = 237;
          break;
        case 145:
          offset = 189;
          break;
        case 146:
          offset = 81;
          break;
        case 147:
          offset = 210;
          break;
        case 148:
          offset = 181;
          break;
        case 149:
          offset = 144;
          break;
        case 150:
          offset = 103;
          break;
        case 151:
          offset = 199;
          break;
        case 152:
          offset = 111;
          break;
        case 153:
          offset = 160;
          break;
        case 154:
          offset = 115;
          break;
        case 155:
          offset = 184;
          break;
        case 156:
          offset = 102;
          break;
        case 157:
          offset = 56;
          break;
        case 158:
          offset = 173;
          break;
        case 159:
          offset = 36;
          break;
        case 160:
          offset = 85;
          break;
        case 161:
          offset = 248;
          break;
        case 162:
          offset = 223;
          break;
        case 163:
          offset = 202;
          break;
        case 164:
          offset = 143;
          break;
        case 165:
          offset = 23;
          break;
        case 166:
          offset = 145;
          break;
        case 167:
          offset = 224;
          break;
        case 168:
          offset = 95;
          break;
        case 169:
          offset = 179;
          break;
        case 170:
          offset = 216;
          break;
        case 171:
          offset = 178;
          break;
        case 172:
          offset = 72;
          break;
        case 173:
          offset = 89;
          break;
        case 174:
          offset = 80;
          break;
        case 175:
          offset = 37;
          break;
        case 176:
          offset = 174;
          break;
        case 177:
          offset = 30;
          break;
        case 178:
          offset = 158;
          break;
        case 179:
          offset = 113;
          break;
        case 180:
          offset = 155;
          break;
        case 181:
          offset = 146;
          break;
        case 182:
          offset = 42;
          break;
        case 183:
          offset = 106;
          break;
        case 184:
          offset = 27;
          break;
        case 185:
          offset = 206;
          break;
        case 186:
          offset = 119;
          break;
        case 187:
          offset = 240;
          break;
        case 188:
          offset = 93;
          break;
        case 189:
          offset = 182;
          break;
        case 190:
          offset = 98;
          break;
        case 191:
          offset = 90;
          break;
        case 192:
          offset = 164;
          break;
        case 193:
          offset = 12;
          break;
        case 194:
          offset = 65;
          break;
        case 195:
          offset = 84;
          break;
        case 196:
          offset = 73;
          break;
        case 197:
          offset = 215;
          break;
        case 198:
          offset = 254;
          break;
        case 199:
          offset = 191;
          break;
        case 200:
          offset = 21;
          break;
        case 201:
          offset = 88;
          break;
        case 202:
          offset = 109;
          break;
        case 203:
          offset = 250;
          break;
        case 204:
          offset = 211;
          break;
        case 205:
          offset = 86;
          break;
        case 206:
          offset = 188;
          break;
        case 207:
          offset = 121;
          break;
        case 208:
          offset = 100;
          break;
        case 209:
          offset = 192;
          break;
        case 210:
          offset = 79;
          break;
        case 211:
          offset = 209;
          break;
        case 212:
          offset = 136;
          break;
        case 213:
          offset = 204;
          break;
        case 214:
          offset = 25;
          break;
        case 215:
          offset = 7;
          break;
        case 216:
          offset = 17;
          break;
        case 217:
          offset = 107;
          break;
        case 218:
          offset = 82;
          break;
        case 219:
          offset = 117;
          break;
        case 220:
          offset = 18;
          break;
        case 221:
          offset = 239;
          break;
        case 222:
          offset = 176;
          break;
        case 223:
          offset = 92;
          break;
        case 224:
          offset = 172;
          break;
        case 225:
          offset = 185;
          break;
        case 226:
          offset = 166;
          break;
        case 227:
          offset = 163;
          break;
        case 228:
          offset = 58;
          break;
        case 229:
          offset = 130;
          break;
        case 230:
          offset = 74;
          break;
        case 231:
          offset = 66;
          break;
        case 232:
          offset = 52;
          break;
        case 233:
          offset = 13;
          break;
        case 234:
          offset = 233;
          break;
        case 235:
          offset = 212;
          break;
        case 236:
          offset = 118;
          break;
        case 237:
          offset = 154;
          break;
        case 238:
          offset = 141;
          break;
        case 239:
          offset = 152;
          break;
        case 240:
          offset = 148;
          break;
        case 241:
          offset = 162;
          break;
        case 242:
          offset = 71;
          break;
        case 243:
          offset = 151;
          break;
        case 244:
          offset = 78;
          break;
        case 245:
          offset = 246;
          break;
        case 246:
          offset = 112;
          break;
        case 247:
          offset = 190;
          break;
        case 248:
          offset = 156;
          break;
        case 249:
          offset = 34;
          break;
        case 250:
          offset = 4;
          break;
        case 251:
          offset = 76;
          break;
        case 252:
          offset = 1;
          break;
        case 253:
          offset = 29;
          break;
        case 254:
          offset = 126;
          break;
        default:
          offset = 177;
          break;
      }
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      DECRYPTED_STRINGS[slot] = new String(chars).intern();
    }
    return DECRYPTED_STRINGS[slot];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
    throw (E) thrown;
  }
}
