package com.intellij.ide.cards;

import com.intellij.icons.AllIcons;
import com.intellij.ide.V.V.ToggleLink;
import com.intellij.ide.remote.proxy.ConnectionSettings;
import com.intellij.ide.remote.proxy.SubscriptionTip;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBUI;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class OptionsPanel extends JBPanel<OptionsPanel> {
  private final @NotNull AtomicBoolean started = new AtomicBoolean(false);
  final @NotNull SettingsPanel2 settingsPanel;
  private @Nullable ToggleLink toggleIcon;
  private @Nullable JEditorPane details;
  private static final String[] strings;
  private static final String[] decodedCache;

  // Builds the encrypted string table; each chunk is XOR-masked with the part key and a 7-byte pattern.
  static {
    String[] table = new String[7];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '=';
    int position = -1;
    int key = 102;
    boolean lastPart = false;
    while (dataLength > 0) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 98;
            break;
          case 1:
            mask = 26;
            break;
          case 2:
            mask = 3;
            break;
          case 3:
            mask = 8;
            break;
          case 4:
            mask = 57;
            break;
          case 5:
            mask = 50;
            break;
          default:
            mask = 107;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      table[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0006';
      position = -1;
      key = 38;
      lastPart = true;
    }
    strings = table;
    decodedCache = new String[7];
  }

  OptionsPanel(final SettingsPanel2 settingsPanel, @NotNull final ConnectionSettings connectionSettings) {
    super(new GridBagLayout());
    this.settingsPanel = settingsPanel;
    UiUtils.configurePanel(this);
    connectionSettings.requestTips(OptionsDefaults.SCOPE, OptionsDefaults.CONTEXT,
        (Consumer<Pair<List<SubscriptionTip>, Boolean>>) result -> refresh(connectionSettings, result));
  }

  private void populate(@NotNull final ConnectionSettings connectionSettings, final List<SubscriptionTip> tips, final boolean updateRequired) {
    // key of the encrypted strings used below
    int stringKey = (int) (83655015350896L ^ 0x297178f9864L);
    GridBag bag = new GridBag().setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1.0).setDefaultFill(GridBagConstraints.HORIZONTAL);
    if (updateRequired) {
      JPanel updatePanel = settingsPanel.createUpdatePanel();
      add(updatePanel, bag.nextLine().insetBottom(20));
    }
    if (tips.isEmpty()) {
      settingsPanel.setPreferredFocusedComponent(settingsPanel.defaultFocusedComponent);
      return;
    }
    for (int i = 0; i < tips.size(); i++) {
      final SubscriptionTip abstractSettings = tips.get(i);
      JCheckBox abstractCheckBox = UiUtils.createCheckBox(abstractSettings.getComment());
      abstractCheckBox.setSelected(connectionSettings.getUseSshTunnel(abstractSettings.getId()));
      abstractCheckBox.addActionListener(event -> onCheckBoxChanged(connectionSettings, abstractSettings, abstractCheckBox, event));

      GridBag nextLineBag = bag.nextLine();
      if (i != tips.size() - 1) {
        nextLineBag = nextLineBag.insetBottom(4);
      }

      add(abstractCheckBox, nextLineBag);

      if (i == 0) {
        settingsPanel.setPreferredFocusedComponent(abstractCheckBox);
      }
    }

    String text = OptionsBundle.message(decodeString(-1693817610 + -(char) -4781, -1693948680 - -(char) -17832, stringKey));
    details = UiUtils.createHtmlPane(text, JBUI.Fonts.label());
    details.addHyperlinkListener(new BrowserHyperlinkListener());
    details.setVisible(false);
    started.set(false);

    String labelText = OptionsBundle.message(decodeString(-1693817610 + -(char) -4780, -1693948680 - -(char) -25735, stringKey));
    JEditorPane label = UiUtils.createHtmlPane(labelText, JBUI.Fonts.label());
    label.addHyperlinkListener(new OptionsHyperlinkListener(this));
    label.setFont(JBUI.Fonts.smallFont());
    toggleIcon = ToggleLink.create(null, AllIcons.General.ArrowRight, this::onAction);
    Box box = JBBox.createHorizontalBox();
    box.add(toggleIcon);
    box.add(label);
    add(box, bag.nextLine().insetTop(15));
    add(details, bag.nextLine().insetTop(10));
  }

  private void updateVisibility() {
    boolean expanded = !started.get();

    started.set(expanded);
    if (details != null) {
      details.setVisible(started.get());
    }

    if (toggleIcon != null) {
      toggleIcon.setIcon(started.get() ? AllIcons.General.ArrowDown : AllIcons.General.ArrowRight);
    }
    settingsPanel.revalidate();
    settingsPanel.repaint();
  }

  private void onAction() {
    this.updateVisibility();
  }

  private static void onCheckBoxChanged(ConnectionSettings connectionSettings, SubscriptionTip abstractSettings, JCheckBox abstractCheckBox, ActionEvent event) {
    connectionSettings.updateUseSshTunnel(abstractSettings.getId(), abstractCheckBox.isSelected());
  }

  private void refresh(ConnectionSettings connectionSettings, Pair<List<SubscriptionTip>, Boolean> settings) {
    List<SubscriptionTip> tips = settings.first;
    Boolean updateRequired = settings.second;
    removeAll();
    populate(connectionSettings, tips, Boolean.TRUE.equals(updateRequired));
    settingsPanel.revalidate();
    settingsPanel.repaint();
  }

  // Decrypts and caches an entry of the string table.
  private static String decodeString(final int firstArg, final int secArg, final int thirdArg) {
    int index = (firstArg ^ thirdArg ^ 0xFFFFADB7) & 0xFFFF;
    if (index >= strings.length || strings[index] == null) return "";
    if (decodedCache[index] == null) {
      char[] chars = strings[index].toCharArray();
      int seed;
      switch (chars[0] & 0xFF) {
        case 0: {
          seed = 97;
          break;
        }
        case 1: {
          seed = 46;
          break;
        }
        case 2: {
          seed = 15;
          break;
        }
        case 3: {
          seed = 58;
          break;
        }
        case 4: {
          seed = 23;
          break;
        }
        case 5: {
          seed = 250;
          break;
        }
        case 6: {
          seed = 127;
          break;
        }
        case 7: {
          seed = 228;
          break;
        }
        case 8: {
          seed = 195;
          break;
        }
        case 9: {
          seed = 214;
          break;
        }
        case 10: {
          seed = 184;
          break;
        }
        case 11: {
          seed = 80;
          break;
        }
        case 12: {
          seed = 13;
          break;
        }
        case 13: {
          seed = 213;
          break;
        }
        case 14: {
          seed = 165;
          break;
        }
        case 15: {
          seed = 161;
          break;
        }
        case 16: {
          seed = 252;
          break;
        }
        case 17: {
          seed = 57;
          break;
        }
        case 18: {
          seed = 139;
          break;
        }
        case 19: {
          seed = 201;
          break;
        }
        case 20: {
          seed = 196;
          break;
        }
        case 21: {
          seed = 239;
          break;
        }
        case 22: {
          seed = 232;
          break;
        }
        case 23: {
          seed = 156;
          break;
        }
        case 24: {
          seed = 167;
          break;
        }
        case 25: {
          seed = 135;
          break;
        }
        case 26: {
          seed = 22;
          break;
        }
        case 27: {
          seed = 99;
          break;
        }
        case 28: {
          seed = 140;
          break;
        }
        case 29: {
          seed = 247;
          break;
        }
        case 30: {
          seed = 193;
          break;
        }
        case 31: {
          seed = 94;
          break;
        }
        case 32: {
          seed = 190;
          break;
        }
        case 33: {
          seed = 85;
          break;
        }
        case 34: {
          seed = 81;
          break;
        }
        case 35: {
          seed = 59;
          break;
        }
        case 36: {
          seed = 182;
          break;
        }
        case 37: {
          seed = 67;
          break;
        }
        case 38: {
          seed = 52;
          break;
        }
        case 39: {
          seed = 62;
          break;
        }
        case 40: {
          seed = 4;
          break;
        }
        case 41: {
          seed = 163;
          break;
        }
        case 42: {
          seed = 92;
          break;
        }
        case 43: {
          seed = 207;
          break;
        }
        case 44: {
          seed = 88;
          break;
        }
        case 45: {
          seed = 101;
          break;
        }
        case 46: {
          seed = 254;
          break;
        }
        case 47: {
          seed = 63;
          break;
        }
        case 48: {
          seed = 48;
          break;
        }
        case 49: {
          seed = 55;
          break;
        }
        case 50: {
          seed = 1;
          break;
        }
        case 51: {
          seed = 177;
          break;
        }
        case 52: {
          seed = 98;
          break;
        }
        case 53: {
          seed = 175;
          break;
        }
        case 54: {
          seed = 108;
          break;
        }
        case 55: {
          seed = 111;
          break;
        }
        case 56: {
          seed = 89;
          break;
        }
        case 57: {
          seed = 249;
          break;
        }
        case 58: {
          seed = 18;
          break;
        }
        case 59: {
          seed = 14;
          break;
        }
        case 60: {
          seed = 230;
          break;
        }
        case 61: {
          seed = 150;
          break;
        }
        case 62: {
          seed = 205;
          break;
        }
        case 63: {
          seed = 44;
          break;
        }
        case 64: {
          seed = 28;
          break;
        }
        case 65: {
          seed = 178;
          break;
        }
        case 66: {
          seed = 243;
          break;
        }
        case 67: {
          seed = 37;
          break;
        }
        case 68: {
          seed = 84;
          break;
        }
        case 69: {
          seed = 95;
          break;
        }
        case 70: {
          seed = 206;
          break;
        }
        case 71: {
          seed = 221;
          break;
        }
        case 72: {
          seed = 41;
          break;
        }
        case 73: {
          seed = 183;
          break;
        }
        case 74: {
          seed = 185;
          break;
        }
        case 75: {
          seed = 241;
          break;
        }
        case 76: {
          seed = 42;
          break;
        }
        case 77: {
          seed = 87;
          break;
        }
        case 78: {
          seed = 26;
          break;
        }
        case 79: {
          seed = 246;
          break;
        }
        case 80: {
          seed = 73;
          break;
        }
        case 81: {
          seed = 130;
          break;
        }
        case 82: {
          seed = 240;
          break;
        }
        case 83: {
          seed = 194;
          break;
        }
        case 84: {
          seed = 224;
          break;
        }
        case 85: {
          seed = 142;
          break;
        }
        case 86: {
          seed = 236;
          break;
        }
        case 87: {
          seed = 179;
          break;
        }
        case 88: {
          seed = 157;
          break;
        }
        case 89: {
          seed = 2;
          break;
        }
        case 90: {
          seed = 138;
          break;
        }
        case 91: {
          seed = 123;
          break;
        }
        case 92: {
          seed = 35;
          break;
        }
        case 93: {
          seed = 24;
          break;
        }
        case 94: {
          seed = 106;
          break;
        }
        case 95: {
          seed = 45;
          break;
        }
        case 96: {
          seed = 116;
          break;
        }
        case 97: {
          seed = 189;
          break;
        }
        case 98: {
          seed = 251;
          break;
        }
        case 99: {
          seed = 225;
          break;
        }
        case 100: {
          seed = 216;
          break;
        }
        case 101: {
          seed = 133;
          break;
        }
        case 102: {
          seed = 164;
          break;
        }
        case 103: {
          seed = 238;
          break;
        }
        case 104: {
          seed = 38;
          break;
        }
        case 105: {
          seed = 244;
          break;
        }
        case 106: {
          seed = 188;
          break;
        }
        case 107: {
          seed = 49;
          break;
        }
        case 108: {
          seed = 56;
          break;
        }
        case 109: {
          seed = 203;
          break;
        }
        case 110: {
          seed = 198;
          break;
        }
        case 111: {
          seed = 248;
          break;
        }
        case 112: {
          seed = 147;
          break;
        }
        case 113: {
          seed = 17;
          break;
        }
        case 114: {
          seed = 47;
          break;
        }
        case 115: {
          seed = 69;
          break;
        }
        case 116: {
          seed = 168;
          break;
        }
        case 117: {
          seed = 170;
          break;
        }
        case 118: {
          seed = 220;
          break;
        }
        case 119: {
          seed = 50;
          break;
        }
        case 120: {
          seed = 40;
          break;
        }
        case 121: {
          seed = 3;
          break;
        }
        case 122: {
          seed = 117;
          break;
        }
        case 123: {
          seed = 226;
          break;
        }
        case 124: {
          seed = 191;
          break;
        }
        case 125: {
          seed = 119;
          break;
        }
        case 126: {
          seed = 7;
          break;
        }
        case 127: {
          seed = 6;
          break;
        }
        case 128: {
          seed = 212;
          break;
        }
        case 129: {
          seed = 197;
          break;
        }
        case 130: {
          seed = 245;
          break;
        }
        case 131: {
          seed = 145;
          break;
        }
        case 132: {
          seed = 11;
          break;
        }
        case 133: {
          seed = 104;
          break;
        }
        case 134: {
          seed = 70;
          break;
        }
        case 135: {
          seed = 77;
          break;
        }
        case 136: {
          seed = 204;
          break;
        }
        case 137: {
          seed = 126;
          break;
        }
        case 138: {
          seed = 136;
          break;
        }
        case 139: {
          seed = 211;
          break;
        }
        case 140: {
          seed = 159;
          break;
        }
        case 141: {
          seed = 74;
          break;
        }
        case 142: {
          seed = 217;
          break;
        }
        case 143: {
          seed = 152;
          break;
        }
        case 144: {
          seed = 180;
          break;
        }
        case 145: {
          seed = 68;
          break;
        }
        case 146: {
          seed = 86;
          break;
        }
        case 147: {
          seed = 21;
          break;
        }
        case 148: {
          seed = 210;
          break;
        }
        case 149: {
          seed = 155;
          break;
        }
        case 150: {
          seed = 66;
          break;
        }
        case 151: {
          seed = 255;
          break;
        }
        case 152: {
          seed = 144;
          break;
        }
        case 153: {
          seed = 218;
          break;
        }
        case 154: {
          seed = 76;
          break;
        }
        case 155: {
          seed = 83;
          break;
        }
        case 156: {
          seed = 8;
          break;
        }
        case 157: {
          seed = 186;
          break;
        }
        case 158: {
          seed = 51;
          break;
        }
        case 159: {
          seed = 100;
          break;
        }
        case 160: {
          seed = 146;
          break;
        }
        case 161: {
          seed = 114;
          break;
        }
        case 162: {
          seed = 54;
          break;
        }
        case 163: {
          seed = 234;
          break;
        }
        case 164: {
          seed = 31;
          break;
        }
        case 165: {
          seed = 5;
          break;
        }
        case 166: {
          seed = 128;
          break;
        }
        case 167: {
          seed = 209;
          break;
        }
        case 168: {
          seed = 27;
          break;
        }
        case 169: {
          seed = 122;
          break;
        }
        case 170: {
          seed = 124;
          break;
        }
        case 171: {
          seed = 154;
          break;
        }
        case 172: {
          seed = 39;
          break;
        }
        case 173: {
          seed = 237;
          break;
        }
        case 174: {
          seed = 187;
          break;
        }
        case 175: {
          seed = 173;
          break;
        }
        case 176: {
          seed = 192;
          break;
        }
        case 177: {
          seed = 25;
          break;
        }
        case 178: {
          seed = 171;
          break;
        }
        case 179: {
          seed = 132;
          break;
        }
        case 180: {
          seed = 53;
          break;
        }
        case 181: {
          seed = 90;
          break;
        }
        case 182: {
          seed = 137;
          break;
        }
        case 183: {
          seed = 172;
          break;
        }
        case 184: {
          seed = 19;
          break;
        }
        case 185: {
          seed = 112;
          break;
        }
        case 186: {
          seed = 71;
          break;
        }
        case 187: {
          seed = 96;
          break;
        }
        case 188: {
          seed = 125;
          break;
        }
        case 189: {
          seed = 30;
          break;
        }
        case 190: {
          seed = 143;
          break;
        }
        case 191: {
          seed = 43;
          break;
        }
        case 192: {
          seed = 82;
          break;
        }
        case 193: {
          seed = 33;
          break;
        }
        case 194: {
          seed = 107;
          break;
        }
        case 195: {
          seed = 202;
          break;
        }
        case 196: {
          seed = 174;
          break;
        }
        case 197: {
          seed = 79;
          break;
        }
        case 198: {
          seed = 10;
          break;
        }
        case 199: {
          seed = 93;
          break;
        }
        case 200: {
          seed = 29;
          break;
        }
        case 201: {
          seed = 78;
          break;
        }
        case 202: {
          seed = 61;
          break;
        }
        case 203: {
          seed = 253;
          break;
        }
        case 204: {
          seed = 9;
          break;
        }
        case 205: {
          seed = 110;
          break;
        }
        case 206: {
          seed = 219;
          break;
        }
        case 207: {
          seed = 169;
          break;
        }
        case 208: {
          seed = 148;
          break;
        }
        case 209: {
          seed = 34;
          break;
        }
        case 210: {
          seed = 134;
          break;
        }
        case 211: {
          seed = 103;
          break;
        }
        case 212: {
          seed = 131;
          break;
        }
        case 213: {
          seed = 118;
          break;
        }
        case 214: {
          seed = 60;
          break;
        }
        case 215: {
          seed = 200;
          break;
        }
        case 216: {
          seed = 215;
          break;
        }
        case 217: {
          seed = 91;
          break;
        }
        case 218: {
          seed = 20;
          break;
        }
        case 219: {
          seed = 231;
          break;
        }
        case 220: {
          seed = 141;
          break;
        }
        case 221: {
          seed = 105;
          break;
        }
        case 222: {
          seed = 166;
          break;
        }
        case 223: {
          seed = 115;
          break;
        }
        case 224: {
          seed = 75;
          break;
        }
        case 225: {
          seed = 162;
          break;
        }
        case 226: {
          seed = 64;
          break;
        }
        case 227: {
          seed = 160;
          break;
        }
        case 228: {
          seed = 12;
          break;
        }
        case 229: {
          seed = 235;
          break;
        }
        case 230: {
          seed = 65;
          break;
        }
        case 231: {
          seed = 32;
          break;
        }
        case 232: {
          seed = 129;
          break;
        }
        case 233: {
          seed = 176;
          break;
        }
        case 234: {
          seed = 227;
          break;
        }
        case 235: {
          seed = 233;
          break;
        }
        case 236: {
          seed = 229;
          break;
        }
        case 237: {
          seed = 72;
          break;
        }
        case 238: {
          seed = 120;
          break;
        }
        case 239: {
          seed = 149;
          break;
        }
        case 240: {
          seed = 208;
          break;
        }
        case 241: {
          seed = 151;
          break;
        }
        case 242: {
          seed = 102;
          break;
        }
        case 243: {
          seed = 109;
          break;
        }
        case 244: {
          seed = 181;
          break;
        }
        case 245: {
          seed = 158;
          break;
        }
        case 246: {
          seed = 16;
          break;
        }
        case 247: {
          seed = 242;
          break;
        }
        case 248: {
          seed = 222;
          break;
        }
        case 249: {
          seed = 199;
          break;
        }
        case 250: {
          seed = 121;
          break;
        }
        case 251: {
          seed = 223;
          break;
        }
        case 252: {
          seed = 0;
          break;
        }
        case 253: {
          seed = 153;
          break;
        }
        case 254: {
          seed = 113;
          break;
        }
        default: {
          seed = 36;
          break;
        }
      }
      int mixed = secArg ^ thirdArg;
      int lowXor = (mixed & 0xFF) - seed;
      if (lowXor < 0) {
        lowXor += 256;
      }
      int highXor = ((mixed & 0xFFFF) >>> 8) - seed;
      if (highXor < 0) {
        highXor += 256;
      }

      for (int k = 0; k < chars.length; k++) {
        if (k % 2 == 0) {
          chars[k] = (char) (chars[k] ^ lowXor);
          lowXor = ((lowXor >>> 3 | lowXor << 5) ^ chars[k]) & 0xFF;
        } else {
          chars[k] = (char) (chars[k] ^ highXor);
          highXor = ((highXor >>> 3 | highXor << 5) ^ chars[k]) & 0xFF;
        }
      }
      decodedCache[index] = new String(chars).intern();
    }
    return decodedCache[index];
  }
}
