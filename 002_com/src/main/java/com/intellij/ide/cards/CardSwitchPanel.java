package com.intellij.ide.cards;

import com.intellij.ide.account.AccountSettings;
import com.intellij.ide.V.V.ActionGroupRegistry;
import com.intellij.ide.remote.proxy.ActionEvent2;
import com.intellij.ide.remote.proxy.CardId;
import com.intellij.ide.consent.ConsentChoice;
import com.intellij.ui.components.JBPanel;

import java.awt.CardLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

class CardSwitchPanel<T extends JBPanel<?>> extends AccessOptions<CardId> {

  @NotNull
  private final T cardPanel;

  @NotNull
  private final JComponent mainComponent;

  @Nullable
  private final JComponent sideComponent;

  @Nullable
  private final Consumer<ActionEvent2<ConsentChoice>> selectionListener;

  private final boolean animated;

  private static final String[] decodedStrings;
  private static final String[] decodedCache;

  static {
    String[] strings = new String[17];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    char partLength = '\n';
    int index = -1;
    if (dataLength == 0) { decodedStrings = strings; decodedCache = new String[17]; } else
    decoding:
    while (true) {
      int xorKey = 118;
      index++;
      String part = data.substring(index, index + partLength);
      int stage = -1;
      while (true) {
        char[] chars = part.toCharArray();
        int position = 0;
        do {
          int mask;
          switch (position % 7) {
            case 0:
              mask = 36;
              break;
            case 1:
              mask = 37;
              break;
            case 2:
              mask = 34;
              break;
            case 3:
              mask = 60;
              break;
            case 4:
              mask = 80;
              break;
            case 5:
              mask = 89;
              break;
            default:
              mask = 115;
              break;
          }
          chars[position] = (char) (chars[position] ^ (xorKey ^ mask));
          position++;
        } while (position < chars.length);
        String value = new String(chars).intern();
        if (stage == 0) {
          strings[count++] = value;
          if ((index += partLength) < dataLength) {
            partLength = data.charAt(index);
          } else {
            decodedStrings = strings;
            decodedCache = new String[17];
            break decoding;
          }
        } else {
          strings[count++] = value;
          if ((index += partLength) < dataLength) {
            partLength = data.charAt(index);
            continue decoding;
          }
          data = "";
          dataLength = data.length();
          partLength = '\u0006';
          index = -1;
        }
        xorKey = 109;
        index++;
        part = data.substring(index, index + partLength);
        stage = 0;
      }
    }
  }

  CardSwitchPanel(@NotNull ActionGroupRegistry actionRegistry,
                  @NotNull CardId cardId,
                  @NotNull T cardPanel,
                  @NotNull long key,
                  @NotNull @Nullable JComponent mainComponent,
                  @Nullable JComponent sideComponent,
                  @Nullable Consumer<ActionEvent2<ConsentChoice>> selectionListener,
                  boolean animated) {
    super(cardId, key ^ 0x2de7ced0613eL);
    this.cardPanel = cardPanel;
    this.mainComponent = mainComponent;
    this.sideComponent = sideComponent;
    this.selectionListener = selectionListener;
    this.animated = animated;
  }

  @NotNull
  JBPanel obtainPanel(int high, char middle, short low) {
    try {
      long key = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
      JBPanel panel = (JBPanel) ReflectionHelper.field(-1648999997250937817L, key).get(this);
      return panel;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  void refresh(long key) {
    try {
      long mixed = key ^ 0x0059d8a20e70L;
      int high = (int) (mixed >>> 32);
      int middle = (int) (mixed << 32 >>> 48);
      int low = (int) (mixed << 48 >>> 48);

      CardLayout layout = new CardLayout();
      setLayout(layout);
      AccountSettings[] flags = AccessOptions.settings();

      add(((ConsentChoice) ReflectionHelper.field(4810406342705160215L, key).get(null)).name(),
          (JBPanel) ReflectionHelper.field(4943469543923282336L, key).get(this));
      // With the layout flag set, all cards are registered up front
      if (flags == null && ReflectionHelper.field(4943478267130837427L, key).getBoolean(this)) {
        JComponent component = (JComponent) ReflectionHelper.field(4946385707118460439L, key).get(this);
        if (key >= 0L) {
          if (component != (JBPanel) ReflectionHelper.field(4943469543923282336L, key).get(this)) {
            add(((ConsentChoice) ReflectionHelper.field(4809846833173137748L, key).get(null)).name(),
                (JComponent) ReflectionHelper.field(4946385707118460439L, key).get(this));
          }
          component = (JComponent) ReflectionHelper.field(4946457512738145964L, key).get(this);
        }
        if (key > 0L && component != null) {
          add(decodeString(687724290 + 23812, 687724290 + 32138, (int) key),
              (JComponent) ReflectionHelper.field(4946457512738145964L, key).get(this));
        }
      }

      CardId card = (CardId) ReflectionHelper.field(4764116420185249649L, key).get(this);
      Object[] arguments = ReflectionHelper.args(high, (char) middle, (short) low,
          ReflectionHelper.field(4826516765214328336L, key).get(null), (Consumer<ActionEvent2>) event -> {
        try {
          long handlerKey = 122441028081950L;
          long handlerMixed = handlerKey ^ 0x369630840da5L;
          int handlerHigh = (int) (handlerMixed >>> 32);
          int handlerMiddle = (int) (handlerMixed << 32 >>> 48);
          int handlerLow = (int) (handlerMixed << 48 >>> 48);
          long showKey = handlerKey ^ 0x6389510020faL;
          long choiceKey = handlerKey ^ 0x227655850f3dL;
          AccountSettings[] handlerFlags = AccessOptions.settings();
          handled:
          {
            Object result;
            if (handlerFlags != null) {
              result = event;
            } else {
              Object[] matchArgs = ReflectionHelper.args(handlerHigh, (char) handlerMiddle, (short) handlerLow);
              Method matcher = ReflectionHelper.method(1977005121610914120L, handlerKey);
              boolean matched;
              try {
                matched = (Boolean) matcher.invoke(event, matchArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              if (matched) {
                // The side card is shown when there is one, the panel card otherwise
                if ((JComponent) ReflectionHelper.field(2107148533467684663L, handlerKey).get(this) != null) {
                  Object[] showArgs = ReflectionHelper.args(this, showKey, layout,
                      decodeString(100399620 + 29592, 100399620 + 18864, (int) handlerKey),
                      ReflectionHelper.field(2107148533467684663L, handlerKey).get(this),
                      ReflectionHelper.field(2090096571293114408L, handlerKey).getBoolean(this));
                  Method show = ReflectionHelper.method(2107372718931510603L, handlerKey);
                  try {
                    show.invoke(null, showArgs);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  break handled;
                }
                Object[] showArgs = ReflectionHelper.args(this, showKey, layout,
                    ((ConsentChoice) ReflectionHelper.field(1971098473045981580L, handlerKey).get(null)).name(),
                    ReflectionHelper.field(2090228576715548731L, handlerKey).get(this),
                    ReflectionHelper.field(2090096571293114408L, handlerKey).getBoolean(this));
                Method show = ReflectionHelper.method(2107372718931510603L, handlerKey);
                try {
                  show.invoke(null, showArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                break handled;
              }
              Object[] choiceArgs = ReflectionHelper.args(choiceKey);
              Method chooser = ReflectionHelper.method(1976604456485481125L, handlerKey);
              try {
                result = chooser.invoke(event, choiceArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
            ConsentChoice choice = (ConsentChoice) result;
            if (choice == null) {
              break handled;
            }
            switch (((int[]) ReflectionHelper.field(2107286121556322342L, handlerKey).get(null))[choice.ordinal()]) {
              case 1: {
                Object[] showArgs = ReflectionHelper.args(this, showKey, layout,
                    ((ConsentChoice) ReflectionHelper.field(1971098473045981580L, handlerKey).get(null)).name(),
                    ReflectionHelper.field(2090228576715548731L, handlerKey).get(this),
                    ReflectionHelper.field(2090096571293114408L, handlerKey).getBoolean(this));
                Method show = ReflectionHelper.method(2107372718931510603L, handlerKey);
                try {
                  show.invoke(null, showArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                if (handlerFlags == null) {
                  break;
                }
              }
              // fall through
              case 2: {
                if (handlerFlags == null
                    && (JComponent) ReflectionHelper.field(2107217457182615436L, handlerKey).get(this)
                    != (JBPanel) ReflectionHelper.field(2090228576715548731L, handlerKey).get(this)) {
                  Object[] showArgs = ReflectionHelper.args(this, showKey, layout,
                      ((ConsentChoice) ReflectionHelper.field(1971242642063806671L, handlerKey).get(null)).name(),
                      ReflectionHelper.field(2107217457182615436L, handlerKey).get(this),
                      ReflectionHelper.field(2090096571293114408L, handlerKey).getBoolean(this));
                  Method show = ReflectionHelper.method(2107372718931510603L, handlerKey);
                  try {
                    show.invoke(null, showArgs);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                } else {
                  Object[] showArgs = ReflectionHelper.args(this, showKey, layout,
                      ((ConsentChoice) ReflectionHelper.field(1971098473045981580L, handlerKey).get(null)).name(),
                      ReflectionHelper.field(2090228576715548731L, handlerKey).get(this),
                      ReflectionHelper.field(2090096571293114408L, handlerKey).getBoolean(this));
                  Method show = ReflectionHelper.method(2107372718931510603L, handlerKey);
                  try {
                    show.invoke(null, showArgs);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                }
                break;
              }
              default:
                break;
            }
          }

          Consumer listener = (Consumer) ReflectionHelper.field(2107537294706476401L, handlerKey).get(this);
          if (handlerFlags == null) {
            if (listener == null) {
              return;
            }
            listener = (Consumer) ReflectionHelper.field(2107537294706476401L, handlerKey).get(this);
          }
          Object[] acceptArgs = ReflectionHelper.args(event);
          Method accept = ReflectionHelper.method(1759287680602481010L, handlerKey);
          try {
            accept.invoke(listener, acceptArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });

      Method method = ReflectionHelper.method(4819490422843929402L, key);
      try {
        method.invoke(card, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void showCard(@NotNull JComponent container, @NotNull long key, @NotNull CardLayout layout,
                               @NotNull String name, @NotNull JComponent card, boolean switchWithLayout) {
    AccountSettings[] flags = AccessOptions.settings();
    if (key <= 0L) {
      return;
    }
    if (switchWithLayout) {
      layout.show(container, name);
      if (flags == null) {
        return;
      }
    }

    // Without the card layout the container content is replaced
    container.removeAll();
    container.add(name, card);
    container.revalidate();
    container.repaint();
  }

  private static String decodeString(int seedA, int seedB, int key) {
    int seed = (seedA ^ key ^ 0x7483) & 0xFFFF;
    if (seed >= decodedStrings.length || decodedStrings[seed] == null) return "";
    if (decodedCache[seed] == null) {
      char[] chars = decodedStrings[seed].toCharArray();

      int increment;
      switch (chars[0] & 0xff) {
        case 0x00:
          increment = 0x3d;
          break;
        case 0x01:
          increment = 0x3c;
          break;
        case 0x02:
          increment = 0x87;
          break;
        case 0x03:
          increment = 0xc4;
          break;
        case 0x04:
          increment = 0x56;
          break;
        case 0x05:
          increment = 0x1e;
          break;
        case 0x06:
          increment = 0x3b;
          break;
        case 0x07:
          increment = 0x39;
          break;
        case 0x08:
          increment = 0x44;
          break;
        case 0x09:
          increment = 0x6a;
          break;
        case 0x0a:
          increment = 0xaa;
          break;
        case 0x0b:
          increment = 0x00;
          break;
        case 0x0c:
          increment = 0x34;
          break;
        case 0x0d:
          increment = 0x8d;
          break;
        case 0x0e:
          increment = 0xb9;
          break;
        case 0x0f:
          increment = 0x62;
          break;
        case 0x10:
          increment = 0x57;
          break;
        case 0x11:
          increment = 0x7a;
          break;
        case 0x12:
          increment = 0x54;
          break;
        case 0x13:
          increment = 0xbf;
          break;
        case 0x14:
          increment = 0xac;
          break;
        case 0x15:
          increment = 0x01;
          break;
        case 0x16:
          increment = 0x97;
          break;
        case 0x17:
          increment = 0xd9;
          break;
        case 0x18:
          increment = 0xf6;
          break;
        case 0x19:
          increment = 0xc7;
          break;
        case 0x1a:
          increment = 0xb3;
          break;
        case 0x1b:
          increment = 0x10;
          break;
        case 0x1c:
          increment = 0xde;
          break;
        case 0x1d:
          increment = 0x59;
          break;
        case 0x1e:
          increment = 0xdb;
          break;
        case 0x1f:
          increment = 0xa0;
          break;
        case 0x20:
          increment = 0x2d;
          break;
        case 0x21:
          increment = 0xa5;
          break;
        case 0x22:
          increment = 0xdc;
          break;
        case 0x23:
          increment = 0x73;
          break;
        case 0x24:
          increment = 0x4b;
          break;
        case 0x25:
          increment = 0x8f;
          break;
        case 0x26:
          increment = 0xcf;
          break;
        case 0x27:
          increment = 0x11;
          break;
        case 0x28:
          increment = 0x08;
          break;
        case 0x29:
          increment = 0x2a;
          break;
        case 0x2a:
          increment = 0xfc;
          break;
        case 0x2b:
          increment = 0xce;
          break;
        case 0x2c:
          increment = 0x72;
          break;
        case 0x2d:
          increment = 0x42;
          break;
        case 0x2e:
          increment = 0xbb;
          break;
        case 0x2f:
          increment = 0xa3;
          break;
        case 0x30:
          increment = 0xf9;
          break;
        case 0x31:
          increment = 0xb1;
          break;
        case 0x32:
          increment = 0x9c;
          break;
        case 0x33:
          increment = 0xcb;
          break;
        case 0x34:
          increment = 0x65;
          break;
        case 0x35:
          increment = 0xfb;
          break;
        case 0x36:
          increment = 0xc3;
          break;
        case 0x37:
          increment = 0x5a;
          break;
        case 0x38:
          increment = 0x3f;
          break;
        case 0x39:
          increment = 0x8c;
          break;
        case 0x3a:
          increment = 0x88;
          break;
        case 0x3b:
          increment = 0x5f;
          break;
        case 0x3c:
          increment = 0x2c;
          break;
        case 0x3d:
          increment = 0xc1;
          break;
        case 0x3e:
          increment = 0xd8;
          break;
        case 0x3f:
          increment = 0x2b;
          break;
        case 0x40:
          increment = 0x81;
          break;
        case 0x41:
          increment = 0x38;
          break;
        case 0x42:
          increment = 0xcd;
          break;
        case 0x43:
          increment = 0xbd;
          break;
        case 0x44:
          increment = 0x77;
          break;
        case 0x45:
          increment = 0x15;
          break;
        case 0x46:
          increment = 0x74;
          break;
        case 0x47:
          increment = 0xfa;
          break;
        case 0x48:
          increment = 0xf0;
          break;
        case 0x49:
          increment = 0x0f;
          break;
        case 0x4a:
          increment = 0x25;
          break;
        case 0x4b:
          increment = 0x03;
          break;
        case 0x4c:
          increment = 0xe2;
          break;
        case 0x4d:
          increment = 0x6d;
          break;
        case 0x4e:
          increment = 0xe8;
          break;
        case 0x4f:
          increment = 0xa4;
          break;
        case 0x50:
          increment = 0xd1;
          break;
        case 0x51:
          increment = 0x4e;
          break;
        case 0x52:
          increment = 0xbc;
          break;
        case 0x53:
          increment = 0xaf;
          break;
        case 0x54:
          increment = 0x7d;
          break;
        case 0x55:
          increment = 0x36;
          break;
        case 0x56:
          increment = 0xdf;
          break;
        case 0x57:
          increment = 0x18;
          break;
        case 0x58:
          increment = 0x43;
          break;
        case 0x59:
          increment = 0xa1;
          break;
        case 0x5a:
          increment = 0xb2;
          break;
        case 0x5b:
          increment = 0xad;
          break;
        case 0x5c:
          increment = 0x35;
          break;
        case 0x5d:
          increment = 0x0d;
          break;
        case 0x5e:
          increment = 0x95;
          break;
        case 0x5f:
          increment = 0xe0;
          break;
        case 0x60:
          increment = 0x06;
          break;
        case 0x61:
          increment = 0xae;
          break;
        case 0x62:
          increment = 0x2e;
          break;
        case 0x63:
          increment = 0x67;
          break;
        case 0x64:
          increment = 0xeb;
          break;
        case 0x65:
          increment = 0x21;
          break;
        case 0x66:
          increment = 0x53;
          break;
        case 0x67:
          increment = 0x47;
          break;
        case 0x68:
          increment = 0xff;
          break;
        case 0x69:
          increment = 0x0a;
          break;
        case 0x6a:
          increment = 0xee;
          break;
        case 0x6b:
          increment = 0x84;
          break;
        case 0x6c:
          increment = 0xc5;
          break;
        case 0x6d:
          increment = 0x6c;
          break;
        case 0x6e:
          increment = 0xba;
          break;
        case 0x6f:
          increment = 0x19;
          break;
        case 0x70:
          increment = 0xb4;
          break;
        case 0x71:
          increment = 0x45;
          break;
        case 0x72:
          increment = 0x0e;
          break;
        case 0x73:
          increment = 0x51;
          break;
        case 0x74:
          increment = 0x46;
          break;
        case 0x75:
          increment = 0x4d;
          break;
        case 0x76:
          increment = 0x99;
          break;
        case 0x77:
          increment = 0xec;
          break;
        case 0x78:
          increment = 0x9e;
          break;
        case 0x79:
          increment = 0x55;
          break;
        case 0x7a:
          increment = 0x2f;
          break;
        case 0x7b:
          increment = 0x63;
          break;
        case 0x7c:
          increment = 0x75;
          break;
        case 0x7d:
          increment = 0xc2;
          break;
        case 0x7e:
          increment = 0x32;
          break;
        case 0x7f:
          increment = 0x02;
          break;
        case 0x80:
          increment = 0x31;
          break;
        case 0x81:
          increment = 0x5c;
          break;
        case 0x82:
          increment = 0x17;
          break;
        case 0x83:
          increment = 0x8e;
          break;
        case 0x84:
          increment = 0x12;
          break;
        case 0x85:
          increment = 0xea;
          break;
        case 0x86:
          increment = 0x93;
          break;
        case 0x87:
          increment = 0x1d;
          break;
        case 0x88:
          increment = 0x27;
          break;
        case 0x89:
          increment = 0x78;
          break;
        case 0x8a:
          increment = 0x29;
          break;
        case 0x8b:
          increment = 0xf8;
          break;
        case 0x8c:
          increment = 0x4f;
          break;
        case 0x8d:
          increment = 0x8a;
          break;
        case 0x8e:
          increment = 0x60;
          break;
        case 0x8f:
          increment = 0x3a;
          break;
        case 0x90:
          increment = 0x1f;
          break;
        case 0x91:
          increment = 0x96;
          break;
        case 0x92:
          increment = 0x70;
          break;
        case 0x93:
          increment = 0xd7;
          break;
        case 0x94:
          increment = 0xef;
          break;
        case 0x95:
          increment = 0x92;
          break;
        case 0x96:
          increment = 0x28;
          break;
        case 0x97:
          increment = 0xf7;
          break;
        case 0x98:
          increment = 0xc0;
          break;
        case 0x99:
          increment = 0x58;
          break;
        case 0x9a:
          increment = 0x6b;
          break;
        case 0x9b:
          increment = 0x4a;
          break;
        case 0x9c:
          increment = 0x5d;
          break;
        case 0x9d:
          increment = 0x26;
          break;
        case 0x9e:
          increment = 0x89;
          break;
        case 0x9f:
          increment = 0xa6;
          break;
        case 0xa0:
          increment = 0x05;
          break;
        case 0xa1:
          increment = 0x48;
          break;
        case 0xa2:
          increment = 0x20;
          break;
        case 0xa3:
          increment = 0x98;
          break;
        case 0xa4:
          increment = 0xca;
          break;
        case 0xa5:
          increment = 0x79;
          break;
        case 0xa6:
          increment = 0x1a;
          break;
        case 0xa7:
          increment = 0x86;
          break;
        case 0xa8:
          increment = 0x1b;
          break;
        case 0xa9:
          increment = 0x7c;
          break;
        case 0xaa:
          increment = 0xda;
          break;
        case 0xab:
          increment = 0x76;
          break;
        case 0xac:
          increment = 0xd4;
          break;
        case 0xad:
          increment = 0xe3;
          break;
        case 0xae:
          increment = 0x6e;
          break;
        case 0xaf:
          increment = 0x04;
          break;
        case 0xb0:
          increment = 0xf4;
          break;
        case 0xb1:
          increment = 0xa7;
          break;
        case 0xb2:
          increment = 0x91;
          break;
        case 0xb3:
          increment = 0xb8;
          break;
        case 0xb4:
          increment = 0xc8;
          break;
        case 0xb5:
          increment = 0x68;
          break;
        case 0xb6:
          increment = 0x90;
          break;
        case 0xb7:
          increment = 0xf1;
          break;
        case 0xb8:
          increment = 0xe7;
          break;
        case 0xb9:
          increment = 0x33;
          break;
        case 0xba:
          increment = 0xb5;
          break;
        case 0xbb:
          increment = 0xa8;
          break;
        case 0xbc:
          increment = 0x7f;
          break;
        case 0xbd:
          increment = 0x22;
          break;
        case 0xbe:
          increment = 0xb0;
          break;
        case 0xbf:
          increment = 0x8b;
          break;
        case 0xc0:
          increment = 0x71;
          break;
        case 0xc1:
          increment = 0x16;
          break;
        case 0xc2:
          increment = 0x07;
          break;
        case 0xc3:
          increment = 0x13;
          break;
        case 0xc4:
          increment = 0xf5;
          break;
        case 0xc5:
          increment = 0xd5;
          break;
        case 0xc6:
          increment = 0xdd;
          break;
        case 0xc7:
          increment = 0xe1;
          break;
        case 0xc8:
          increment = 0x23;
          break;
        case 0xc9:
          increment = 0x94;
          break;
        case 0xca:
          increment = 0xc9;
          break;
        case 0xcb:
          increment = 0x0b;
          break;
        case 0xcc:
          increment = 0x61;
          break;
        case 0xcd:
          increment = 0x14;
          break;
        case 0xce:
          increment = 0xd6;
          break;
        case 0xcf:
          increment = 0x24;
          break;
        case 0xd0:
          increment = 0xd2;
          break;
        case 0xd1:
          increment = 0x30;
          break;
        case 0xd2:
          increment = 0xf2;
          break;
        case 0xd3:
          increment = 0xed;
          break;
        case 0xd4:
          increment = 0x6f;
          break;
        case 0xd5:
          increment = 0x0c;
          break;
        case 0xd6:
          increment = 0x82;
          break;
        case 0xd7:
          increment = 0xa2;
          break;
        case 0xd8:
          increment = 0xc6;
          break;
        case 0xd9:
          increment = 0x5e;
          break;
        case 0xda:
          increment = 0xe6;
          break;
        case 0xdb:
          increment = 0x9a;
          break;
        case 0xdc:
          increment = 0xd3;
          break;
        case 0xdd:
          increment = 0x69;
          break;
        case 0xde:
          increment = 0x66;
          break;
        case 0xdf:
          increment = 0x40;
          break;
        case 0xe0:
          increment = 0x7e;
          break;
        case 0xe1:
          increment = 0xbe;
          break;
        case 0xe2:
          increment = 0x52;
          break;
        case 0xe3:
          increment = 0x49;
          break;
        case 0xe4:
          increment = 0xab;
          break;
        case 0xe5:
          increment = 0x41;
          break;
        case 0xe6:
          increment = 0x4c;
          break;
        case 0xe7:
          increment = 0xd0;
          break;
        case 0xe8:
          increment = 0x7b;
          break;
        case 0xe9:
          increment = 0x83;
          break;
        case 0xea:
          increment = 0x9d;
          break;
        case 0xeb:
          increment = 0x3e;
          break;
        case 0xec:
          increment = 0x37;
          break;
        case 0xed:
          increment = 0xa9;
          break;
        case 0xee:
          increment = 0xfe;
          break;
        case 0xef:
          increment = 0x85;
          break;
        case 0xf0:
          increment = 0x9b;
          break;
        case 0xf1:
          increment = 0xcc;
          break;
        case 0xf2:
          increment = 0x50;
          break;
        case 0xf3:
          increment = 0xfd;
          break;
        case 0xf4:
          increment = 0x80;
          break;
        case 0xf5:
          increment = 0x1c;
          break;
        case 0xf6:
          increment = 0xe5;
          break;
        case 0xf7:
          increment = 0x64;
          break;
        case 0xf8:
          increment = 0x5b;
          break;
        case 0xf9:
          increment = 0xe4;
          break;
        case 0xfa:
          increment = 0xf3;
          break;
        case 0xfb:
          increment = 0x09;
          break;
        case 0xfc:
          increment = 0x9f;
          break;
        case 0xfd:
          increment = 0xb6;
          break;
        case 0xfe:
          increment = 0xe9;
          break;
        default:
          increment = 0xb7;
          break;
      }

      int j = (key ^ seedB) & 0xff, k = j - increment;
      if (k < 0) {
        k = k + 256;
      }
      int l = (j = (key ^ seedB) & 0xffff) >>> 8;
      int max = l - increment;
      if (max < 0) {
        max = max + 256;
      }

      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ k);
          k = ((k >>> 3) | (k << 5)) & 0xff;
          k = (k ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ max);
          max = ((max >>> 3) | (max << 5)) & 0xff;
          max = (max ^ chars[i]) & 0xff;
        }
      }
      decodedCache[seed] = new String(chars).intern();
    }
    return decodedCache[seed];
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
