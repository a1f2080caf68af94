/*
 * Builds a Swing panel around an AL settings object. A_6 lays out a GridBag panel with a status
 * area, a row of two buttons and trailing glue, then passes it with a model to a reflectively
 * invoked factory that returns the AN card. Nearly every collaborator call goes through call,
 * which resolves a Method from a numeric id plus a 48-bit key, so each method's key must match the
 * ids it uses. A listener registered on the settings object swaps the status area's content as
 * state pairs arrive. Text comes from decode, which caches each table entry after first use, and
 * throwError raises IllegalStateException or IllegalArgumentException.
 */
package com.intellij.ide.V.V.A;

import com.intellij.ide.V.V.V.AL;
import com.intellij.ide.V.V.V.Az;
import com.intellij.ide.V.g;
import com.intellij.ide.V.t.q;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.SwingHelper;
import com.jetbrains.codeWithMe.model.x;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

class l extends E<AL> {
  private JButton actionButton;
  /**
   * Filled once by the static initializer; slots can stay null, and decode returns an empty string
   * for a null slot or an index past the end.
   */
  private static final String[] stringTable;
  /**
   * Lazily filled per index by decode; it has the same length as stringTable, so both arrays share
   * indices.
   */
  private static final String[] decodeCache3;

  // Decrypts the packed string table
  static {
    // Sixteen slots; count advances once per decoded chunk, so the data must yield at most sixteen
    // chunks or the store throws ArrayIndexOutOfBoundsException.
    String[] table = new String[16];
    int count = 0;
    String data = "";
    int dataLength = ""
      .length();
    // Length of the first chunk; each later chunk length is read from the character that follows
    // the previous chunk.
    int chunkLength = 15;
    // Starts at -1 because the loop increments before slicing, so the first chunk begins at offset
    // 0.
    int position = -1;
    int key = 38;
    boolean secondPart = false;
    while (dataLength > 0) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // Masks cycle with period seven, so character i is XORed with key ^ mask(i % 7), and the
        // eighth character reuses the first character's mask.
        switch (index % 7) {
          case 0:
            mask = 50;
            break;
          case 1:
            mask = 122;
            break;
          case 2:
            mask = 85;
            break;
          case 3:
            mask = 6;
            break;
          case 4:
            mask = 4;
            break;
          case 5:
            mask = 8;
            break;
          default:
            mask = 72;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interning lets equal decoded entries share one String instance.
      table[count++] = new String(chars).intern();
      // Moves past the chunk; if data remains, the next character gives the following chunk length
      // and the loop goes on.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // The second segment ends the loop; after the first, the loop restarts on a new segment with
      // its own chunk length and key.
      if (secondPart) {
        break;
      }
      data = "";
      dataLength = ""
        .length();
      chunkLength = 6;
      position = -1;
      key = 50;
      secondPart = true;
    }
    stringTable = table;
    decodeCache3 = new String[16];
  }

  /**
   * The key is XORed with a constant and split into three parts: the high 32 bits as an int, bits
   * 16 to 31 as a char and the low 16 bits as a short. A_6 and createHtmlPanel receive such
   * triples and rejoin them.
   */
  l(@NotNull AL settings, long key) {
    super((int) ((key ^ 0x2bd2aee04aaeL) >>> 32),
          (char) ((key ^ 0x2bd2aee04aaeL) << 32 >>> 48),
          checkSettings(settings),
          (short) ((key ^ 0x2bd2aee04aaeL) << 48 >>> 48));
  }

  // Runs the null check before the superclass constructor
  private static AL checkSettings(AL settings) {
    // A null settings object goes to throwError with kind 0, which takes the default branch and
    // throws IllegalArgumentException.
    if (settings == null) {
      throwError(0);
    }
    return settings;
  }

  @Override
  @NotNull
  JPanel A_6(int keyHigh, char keyMiddle, short keyLow) {
    try {
      // Rebuilds the 48-bit key from its parts
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // Each per-call key is the main key XORed with a fixed constant; the reflective helpers
      // expect these derived keys, so changing the main key changes every one of them.
      long layoutKey = key ^ 0x416cc0512fedL;
      long htmlPanelKey = key ^ 0x24f696be4cdaL;
      long messageKey = key ^ 0x448688964091L;
      long buttonKey = key ^ 0x450b11d52694L;
      long statePanelKey = key ^ 0x434750d27b05L;
      long buttonSetupKey = key ^ 0x12d870702d5dL;
      long listenerKey = key ^ 0x5116bc2bbc7cL;
      long secondButtonKey = key ^ 0x516f9aa256d0L;
      long buttonRowKey = key ^ 0x22d15ad7d427L;
      long checkKey = key ^ 0x5b7715dd047dL;
      long wrapperKey = key ^ 0xf20cee01ea6L;
      long fallbackKey = key ^ 0x20902782325fL;
      long cardKey = key ^ 0x28607c871958L;
      // Z.A() supplies flags that gate the wrapping branch below; only a null result enters it.
      g[] flags = Z.A();
      JBPanel panel = (JBPanel) call(null, x.a(new GridBagLayout(), layoutKey), -2030917820100630361L, key);
      // These defaults make every cell fill both ways, anchor top-left and take all horizontal
      // weight, so rows stretch across the panel's width.
      GridBag bag = new GridBag()
        .setDefaultFill(GridBagConstraints.BOTH)
        .setDefaultAnchor(GridBagConstraints.NORTHWEST)
        .setDefaultWeightX(1.0);
      // Built by a reflective call on this, with htmlPanelKey split into the same int, char and
      // short parts.
      JPanel htmlPanel = (JPanel) call(this, x.a((int) (htmlPanelKey >>> 32), (char) (htmlPanelKey << 32 >>> 48),
                                                 (short) (htmlPanelKey << 48 >>> 48)), -2158884800695841566L, key);
      // Title and description use the same method id with messageKey and no arguments; they differ
      // only in the decoded entry passed first.
      Object title = call(null, x.a(decode(769905180 - (char) -22495, 769905180 - (char) -21004, (int) key),
                                    messageKey, new Object[0]), -2293401090554819105L, key);
      Object description = call(null, x.a(decode(769905180 - (char) -22494, 769905180 - (char) -17517, (int) key),
                                          messageKey, new Object[0]), -2293401090554819105L, key);
      // Settings is read from a field of this through x.c; the same field id recurs below each
      // time settings is needed.
      AL settings = (AL) x.c(-2030897437352266052L, key).get(this);
      call(null, x.a(settings), -2033220543917269512L, key);
      // The button's action is a Supplier that calls settings.P() and yields a CompletionStage;
      // the lambda captures the settings read just above.
      Object button = call(this, x.a(title, description, (Supplier<CompletionStage>) () -> settings.P(), buttonKey),
                           -2108700057606327338L, key);
      // Stores the button in a field so later calls can read it back by the same field id.
      x.c(-2158687874607880240L, key).set(this, button);
      t statePanel = new t(this, statePanelKey, (AL) x.c(-2030897437352266052L, key).get(this));
      call(null, x.a(buttonSetupKey, (AL) x.c(-2030897437352266052L, key).get(this),
                     x.c(-2158687874607880240L, key).get(this)), -1927262346554482851L, key);
      // BorderLayout makes the single child added by the listener fill the holder; the holder
      // takes the first GridBag row.
      JBPanel statusHolder = (JBPanel) call(null, x.a(new BorderLayout(), layoutKey), -2030917820100630361L, key);
      panel.add(statusHolder, bag.nextLine());
      AL listenerOwner = (AL) x.c(-2030897437352266052L, key).get(this);
      // Registers on the settings object a Consumer of pairs, together with two static field
      // values and listenerKey's three parts.
      call(listenerOwner, x.a(x.c(-2074333946992924707L, key).get(null),
                              x.c(-2139162833376934803L, key).get(null),
                              (int) (listenerKey >>> 32),
                              (char) (listenerKey << 32 >>> 48),
                              (Consumer<Pair>) pair -> {
        try {
          long lambdaKey = 122308726460322L;
          g[] lambdaFlags = Z.A();
          // Clearing first means each event leaves at most one child: the state panel, the HTML
          // panel or nothing.
          statusHolder.removeAll();
          Az event = (Az) pair.first;
          // pair.second is unboxed below, so a null value reaching that branch would throw
          // NullPointerException.
          Boolean expanded = (Boolean) pair.second;
          q state = (q) call(event, x.a(lambdaKey ^ 0x221768489981L), -8227426540740608999L, lambdaKey);
          // A non-null Z.A() result returns before the holder is refilled or revalidated.
          if (lambdaFlags != null) {
            return;
          }
          if (state != null) {
            JPanel content;
            // This compares by identity against a static value: that state shows statePanel
            // whatever expanded says, and any other state shows htmlPanel only when expanded is
            // true.
            if (state == (q) x.c(-8221529081618020749L, lambdaKey).get(null)) {
              content = statePanel;
            }
            else {
              content = expanded.booleanValue() ? htmlPanel : null;
            }
            if (content != null) {
              statusHolder.add(content, decode(-942786510 - -3810, -942786510 - -1755, (int) lambdaKey));
            }
          }
          // After removeAll and add, Swing needs revalidate to lay out the holder again and
          // repaint to redraw it.
          revalidate();
          repaint();
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, (short) (listenerKey << 48 >>> 48)), -2030454182309944540L, key);
      // The row holds the stored button first, then a second button built by a reflective call on
      // this.
      JComponent[] buttons = new JComponent[2];
      buttons[0] = (JButton) x.c(-2158687874607880240L, key).get(this);
      buttons[1] = (JButton) call(this, x.a(secondButtonKey), -2039031471280398908L, key);
      JComponent buttonRow = (JComponent) call(null, x.a(buttonRowKey, buttons), -2022249730703032842L, key);
      // The 22-pixel top inset separates the button row from the status area.
      panel.add(buttonRow, bag.nextLine().insetTop(22));
      // The glue row takes all vertical weight, so earlier rows stay at the top instead of
      // spreading out.
      panel.add(Box.createVerticalGlue(), bag.nextLine().weighty(1.0).fillCell());
      Object owner = this;
      Object source = flags;
      // A negative keyLow selects the path that may wrap the panel; after it, owner and source are
      // replaced by field values.
      if (keyLow < 0) {
        if (flags == null) {
          AL currentSettings = (AL) x.c(-2030897437352266052L, key).get(owner);
          // Only runs when flags is null; the Boolean result decides whether the wrapped card is
          // built.
          boolean wrapped = (Boolean) call(currentSettings, x.a(checkKey), -1927494159164557864L, key);
          if (wrapped) {
            com.intellij.ide.V.V.V.l wrappedModel =
              (com.intellij.ide.V.V.V.l) x.c(-2030897437352266052L, key).get(this);
            Object wrapperTitle = call(null, x.a(decode(769905180 - (char) -22493, 769905180 - (char) -22464, (int) key),
                                                 messageKey, new Object[0]), -2293401090554819105L, key);
            Object wrapperDescription = call(null, x.a(decode(769905180 - (char) -22492, 769905180 - (char) -20755, (int) key),
                                                       messageKey, new Object[0]), -2293401090554819105L, key);
            // Nine-argument factory call; a non-null card is returned at once.
            AN wrapperCard = (AN) call(this, x.a(wrappedModel, panel, wrapperTitle, false, wrapperKey, wrapperDescription,
                                                 false, null, true), -2030005986580971307L, key);
            if (wrapperCard != null) {
              return wrapperCard;
            }
            // With a null card, passes kind 1 to a reflective call and then returns the null card.
            call(null, x.a(1), -1927333475521106571L, key);
            return wrapperCard;
          }
        }
        owner = x.c(-2030419336569751008L, key).get(owner);
        source = x.c(-2030897437352266052L, key).get(this);
      }
      com.intellij.ide.V.V.V.l model = (com.intellij.ide.V.V.V.l) source;
      // The fallback is computed from the current settings and passed to the factory along with
      // the panel, which appears twice in the argument list.
      Object fallback = call(null, x.a(fallbackKey, (AL) x.c(-2030897437352266052L, key).get(this)),
                             -1927121679023373231L, key);
      AN card = (AN) call(null, x.a(owner, model, panel, cardKey, panel, fallback, null, false),
                          -2111684907304642663L, key);
      // Only the negative-keyLow path passes kind 2 to the reflective call when the factory
      // returns null.
      if (keyLow < 0 && card == null) {
        call(null, x.a(2), -1927333475521106571L, key);
      }
      return card;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds a panel holding one component at its preferred size in the top-left corner; trailing
   * gaps absorb any extra space. A null settings object passes kind 3 to a reflective call before
   * the panel is built.
   */
  @NotNull
  private static JComponent createGroupedPanel(@NotNull long key, @NotNull AL settings) {
    try {
      long panelKey = key ^ 0x27c2267251e8L;
      long componentKey = key ^ 0x437d2b4695ceL;
      if (settings == null) {
        call(null, x.a(3), -2945463031634960598L, key);
      }
      JBPanel panel = (JBPanel) call(null, x.a(panelKey), -3347005031077521400L, key);
      // GroupLayout needs both a horizontal and a vertical group; the component and a stretchable
      // gap are added to each.
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(hGroup);
      layout.setVerticalGroup(vGroup);
      JComponent component = (JComponent) call(null, x.a((int) (componentKey >>> 32), (char) (componentKey << 32 >>> 48),
                                                         (short) (componentKey << 48 >>> 48), settings),
                                               -2945673062462375380L, key);
      // A maximum of PREFERRED_SIZE keeps the component from stretching, and the gap from 0 to
      // Short.MAX_VALUE takes the leftover width.
      hGroup.addComponent(component, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, Short.MAX_VALUE);
      // Same sizing vertically, so leftover height goes below the component.
      vGroup.addComponent(component, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, Short.MAX_VALUE);
      if (key > 0L && panel == null) {
        call(null, x.a(4), -2945463031634960598L, key);
      }
      return panel;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns a BorderLayout panel holding an HTML viewer whose text is replaced each time the
   * settings object delivers a string to the registered consumer.
   */
  @NotNull
  private JPanel createHtmlPanel(int keyHigh, char keyMiddle, short keyLow) {
    try {
      // The shift pairs strip sign extension: keyMiddle 0x0001 becomes 0x10000, and keyLow -1
      // contributes only 0xFFFF in the low 16 bits.
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long layoutKey = key ^ 0x659a56ef6337L;
      long contentKey = key ^ 0x6381b4fee367L;
      JPanel panel = (JBPanel) call(null, x.a(new BorderLayout(), layoutKey), -5833674487683718019L, key);
      JEditorPane editorPane = new SwingHelper.HtmlViewerBuilder().create();
      AL settings = (AL) x.c(-5833593644730041754L, key).get(this);
      // Registers a String consumer on the settings object, passing contentKey's three parts and a
      // static field value.
      call(settings, x.a((int) (contentKey >>> 32), (char) (contentKey << 32 >>> 48), (short) (contentKey << 48 >>> 48),
                         x.c(-5833424353845668821L, key).get(null),
                         (Consumer<String>) content -> {
        try {
          long lambdaKey = 103665170862889L;
          // Each string passes through a provider and then a processor, both reached reflectively,
          // and the processed result replaces the pane's whole text.
          Object provider = call(null, x.a(lambdaKey ^ 0x338fe1fc2dcfL), 5934736743134067599L, lambdaKey);
          Object processor = call(provider, x.a(lambdaKey ^ 0x465c4a318cc1L), 5957476592595667834L, lambdaKey);
          String resultContent = (String) call(processor, x.a(lambdaKey ^ 0x5f4fce7ba4fcL, content),
                                               6278075402163596448L, lambdaKey);
          editorPane.setText(resultContent);
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }), -5767661032979915219L, key);
      // The editor pane is added with a decoded BorderLayout constraint.
      panel.add(editorPane, decode(-1151449950 + -(char) -8323, -1151581020 - -(char) -8414, (int) key));
      if (keyLow < 0 && panel == null) {
        call(null, x.a(5), -6225495735657946705L, key);
      }
      return panel;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Kinds 1, 2, 4 and 5 throw IllegalStateException, and all other kinds throw
   * IllegalArgumentException. Each message is formatted from decoded table entries.
   */
  private static void throwError(int kind) {
    long key = 14931919353792L;
    g[] flags = Z.A();
    String format;
    switch (kind) {
      case 1:
      case 2:
      case 4:
      case 5:
        format = decode(1681890240 + (char) -7244, -1681890240 + -(char) -27902, (int) key);
        break;
      default:
        format = decode(1681890240 + (char) -7243, 1681890240 + (char) -14484, (int) key);
        break;
    }

    // With null flags, kinds 1, 2, 4 and 5 get two format arguments and the others three;
    // otherwise the array length equals kind itself.
    int size = kind;
    if (flags == null) {
      switch (kind) {
        case 1:
        case 2:
        case 4:
        case 5:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }
    Object[] args = new Object[size];

    if (flags == null) {
      switch (kind) {
        case 1:
        case 2:
        case 4:
        case 5:
          args[0] = decode(1681890240 + (char) -7238, 1681890240 + (char) -14028, (int) key);
          break;
        default:
          args[0] = decode(1681890240 + (char) -7237, 1681890240 + (char) -20196, (int) key);
          break;
      }
    }

    // While flags are set, each branch falls through to the next one
    switch (kind) {
      // With null flags, only the branch for the given kind writes args[1].
      default:
        args[1] = decode(1681890240 + (char) -7239, 1681890240 + (char) -25069, (int) key);
        if (flags == null) {
          break;
        }
      case 1:
      case 2:
        args[1] = decode(1681890240 + (char) -7240, 1681890240 + 29958, (int) key);
        if (flags == null) {
          break;
        }
      case 4:
        args[1] = decode(1681890240 + (char) -7233, -1681890240 - 31667, (int) key);
        if (flags == null) {
          break;
        }
      case 5:
        args[1] = decode(1681890240 + (char) -7234, 1681890240 + (char) -8720, (int) key);
    }

    // Default kinds write args[2] and, with null flags, stop at the break; kind 3 matches its own
    // case and writes a different args[2]; kinds 1, 2, 4 and 5 write nothing here when flags is
    // null.
    switch (kind) {
      default:
        args[2] = decode(1681890240 + (char) -7235, 1681890240 + (char) -17148, (int) key);
      case 1:
      case 2:
      case 4:
      case 5:
        if (flags == null) {
          break;
        }
      case 3:
        args[2] = decode(1681890240 + (char) -7236, -1681890240 + -(char) -15668, (int) key);
    }

    // Formats with the arguments chosen above; the exception type then depends only on kind.
    String msg = String.format(format, args);
    switch (kind) {
      case 1:
      case 2:
      case 4:
      case 5:
        throw new IllegalStateException(msg);
      default:
        throw new IllegalArgumentException(msg);
    }
  }

  // Decrypts an entry of the string table on first use and caches it
  private static String decode(int index, int first, int second) {
    // The slot index is index ^ second ^ a constant, kept to 16 bits, so callers must pass pairs
    // whose low 16 bits XOR to the right slot.
    int idx = (index ^ second ^ 0xffffc8b3) & 0xffff;
    // An out-of-range or null slot yields an empty string, and nothing is cached for it.
    if (idx >= stringTable.length || stringTable[idx] == null) return "";
    if (decodeCache3[idx] == null) {
      char[] data = stringTable[idx].toCharArray();
      // The low byte of the entry's first character selects, through a fixed 256-way mapping, a
      // byte subtracted from both starting masks.
      int constant = switch (data[0] & 0xff) {
        case 0 -> 0xaf;
        case 1 -> 0x6c;
        case 2 -> 0xce;
        case 3 -> 0xd4;
        case 4 -> 0xd;
        case 5 -> 0xa0;
        case 6 -> 0x22;
        case 7 -> 0x6f;
        case 8 -> 0x9a;
        case 9 -> 0xd8;
        case 10 -> 0x35;
        case 11 -> 0x4d;
        case 12 -> 0x7e;
        case 13 -> 0x95;
        case 14 -> 0x2f;
        case 15 -> 0xca;
        case 16 -> 0xdd;
        case 17 -> 0x9f;
        case 18 -> 0xe3;
        case 19 -> 0xad;
        case 20 -> 0x66;
        case 21 -> 0x0f;
        case 22 -> 0x17;
        case 23 -> 0x7f;
        case 24 -> 0x8c;
        case 25 -> 0xe5;
        case 26 -> 0xf7;
        case 27 -> 0x74;
        case 28 -> 0xa3;
        case 29 -> 0xa2;
        case 30 -> 0xb0;
        case 31 -> 0x53;
        case 32 -> 0xd7;
        case 33 -> 0x40;
        case 34 -> 0x87;
        case 35 -> 0x33;
        case 36 -> 0x29;
        case 37 -> 0xcb;
        case 38 -> 0x85;
        case 39 -> 0x99;
        case 40 -> 0x63;
        case 41 -> 0x1e;
        case 42 -> 0xdb;
        case 43 -> 0x83;
        case 44 -> 0x19;
        case 45 -> 0xef;
        case 46 -> 0xdc;
        case 47 -> 0xf3;
        case 48 -> 0x56;
        case 49 -> 0xe2;
        case 50 -> 0xc1;
        case 51 -> 0x72;
        case 52 -> 0x48;
        case 53 -> 0xfe;
        case 54 -> 0xd9;
        case 55 -> 0x69;
        case 56 -> 0xc4;
        case 57 -> 0xf8;
        case 58 -> 0xd1;
        case 59 -> 0x89;
        case 60 -> 0x1f;
        case 61 -> 0x8e;
        case 62 -> 0xb9;
        case 63 -> 0x09;
        case 64 -> 0x65;
        case 65 -> 0xa6;
        case 66 -> 0xa9;
        case 67 -> 0x5a;
        case 68 -> 0xfc;
        case 69 -> 0x16;
        case 70 -> 0xb7;
        case 71 -> 0x3f;
        case 72 -> 0x7c;
        case 73 -> 0x20;
        case 74 -> 0x04;
        case 75 -> 0x7d;
        case 76 -> 0x3d;
        case 77 -> 0x1c;
        case 78 -> 0x60;
        case 79 -> 0x5f;
        case 80 -> 0x34;
        case 81 -> 0x14;
        case 82 -> 0xc9;
        case 83 -> 0x94;
        case 84 -> 0x1b;
        case 85 -> 0x70;
        case 86 -> 0x49;
        case 87 -> 0x41;
        case 88 -> 0x76;
        case 89 -> 0x06;
        case 90 -> 0x11;
        case 91 -> 0x39;
        case 92 -> 0x84;
        case 93 -> 0xe4;
        case 94 -> 0x88;
        case 95 -> 0x73;
        case 96 -> 0x80;
        case 97 -> 0x37;
        case 98 -> 0xbd;
        case 99 -> 0x5e;
        case 100 -> 0x26;
        case 101 -> 0x58;
        case 102 -> 0xf5;
        case 103 -> 0x23;
        case 104 -> 0x5d;
        case 105 -> 0xf9;
        case 106 -> 0x02;
        case 107 -> 0xe1;
        case 108 -> 0xb5;
        case 109 -> 0x67;
        case 110 -> 0x81;
        case 111 -> 0x6a;
        case 112 -> 0xa8;
        case 113 -> 0xdf;
        case 114 -> 0xf6;
        case 115 -> 0x50;
        case 116 -> 0x77;
        case 117 -> 0xda;
        case 118 -> 0x6d;
        case 119 -> 0xe7;
        case 120 -> 0x8f;
        case 121 -> 0x43;
        case 122 -> 0x13;
        case 123 -> 0xbe;
        case 124 -> 0xe0;
        case 125 -> 0xfd;
        case 126 -> 0x0b;
        case 127 -> 0xbf;
        case 128 -> 0x18;
        case 129 -> 0xb4;
        case 130 -> 0x4b;
        case 131 -> 0xcf;
        case 132 -> 0x0a;
        case 133 -> 0xde;
        case 134 -> 0x68;
        case 135 -> 0xb3;
        case 136 -> 0x28;
        case 137 -> 0xb6;
        case 138 -> 0x3c;
        case 139 -> 0xc6;
        case 140 -> 0x0e;
        case 141 -> 0x78;
        case 142 -> 0x57;
        case 143 -> 0x27;
        case 144 -> 0xc5;
        case 145 -> 0x15;
        case 146 -> 0xb1;
        case 147 -> 0xab;
        case 148 -> 0xa5;
        case 149 -> 0x2e;
        case 150 -> 0x12;
        case 151 -> 0xee;
        case 152 -> 0x61;
        case 153 -> 0x05;
        case 154 -> 0xc7;
        case 155 -> 0x91;
        case 156 -> 0x93;
        case 157 -> 0xf1;
        case 158 -> 0x21;
        case 159 -> 0x10;
        case 160 -> 0x3a;
        case 161 -> 0xd5;
        case 162 -> 0x9d;
        case 163 -> 0xcc;
        case 164 -> 0x5b;
        case 165 -> 0x54;
        case 166 -> 0x59;
        case 167 -> 0x07;
        case 168 -> 0xa1;
        case 169 -> 0xbc;
        case 170 -> 0x51;
        case 171 -> 0x1a;
        case 172 -> 0x25;
        case 173 -> 0xe6;
        case 174 -> 0x86;
        case 175 -> 0xd3;
        case 176 -> 0x4f;
        case 177 -> 0x2d;
        case 178 -> 0x30;
        case 179 -> 0xa7;
        case 180 -> 0x4e;
        case 181 -> 0xc0;
        case 182 -> 0x32;
        case 183 -> 0x90;
        case 184 -> 0x46;
        case 185 -> 0x92;
        case 186 -> 0x9e;
        case 187 -> 0x96;
        case 188 -> 0x5c;
        case 189 -> 0xf2;
        case 190 -> 0xec;
        case 191 -> 0x8b;
        case 192 -> 0x2b;
        case 193 -> 0xfb;
        case 194 -> 0x0c;
        case 195 -> 0x42;
        case 196 -> 0x71;
        case 197 -> 0x2a;
        case 198 -> 0x24;
        case 199 -> 0x6e;
        case 200 -> 0xa4;
        case 201 -> 0x7b;
        case 202 -> 0xae;
        case 203 -> 0xed;
        case 204 -> 0x52;
        case 205 -> 0x4c;
        case 206 -> 0x7a;
        case 207 -> 0xff;
        case 208 -> 0x6b;
        case 209 -> 0x62;
        case 210 -> 0xaa;
        case 211 -> 0xfa;
        case 212 -> 0x8d;
        case 213 -> 0xba;
        case 214 -> 0x00;
        case 215 -> 0x1d;
        case 216 -> 0xd2;
        case 217 -> 0xc8;
        case 218 -> 0x64;
        case 219 -> 0xe9;
        case 220 -> 0x03;
        case 221 -> 0xea;
        case 222 -> 0xd6;
        case 223 -> 0xeb;
        case 224 -> 0x08;
        case 225 -> 0xb8;
        case 226 -> 0x98;
        case 227 -> 0xe8;
        case 228 -> 0x2c;
        case 229 -> 0xc2;
        case 230 -> 0x45;
        case 231 -> 0x31;
        case 232 -> 0xf4;
        case 233 -> 0x75;
        case 234 -> 0x8a;
        case 235 -> 0xb2;
        case 236 -> 0x97;
        case 237 -> 0x4a;
        case 238 -> 0x38;
        case 239 -> 0xf0;
        case 240 -> 0x3b;
        case 241 -> 0xbb;
        case 242 -> 0x3e;
        case 243 -> 0x47;
        case 244 -> 0x82;
        case 245 -> 0x44;
        case 246 -> 0x9b;
        case 247 -> 0xac;
        case 248 -> 0x9c;
        case 249 -> 0x79;
        case 250 -> 0x36;
        case 251 -> 0xcd;
        case 252 -> 0x55;
        case 253 -> 0xd0;
        case 254 -> 0x01;
        default -> 0xc3;
      };
      // Both starting masks come from first ^ second: the low byte and the second byte, each minus
      // the selected constant and wrapped into 0 to 255. For example, a low byte of 0x10 with a
      // constant of 0x20 gives -16, corrected to 240.
      int hash = first ^ second;
      int mask2 = (hash & 0xff) - constant;
      if (mask2 < 0) mask2 += 256;
      int mask3 = ((hash & 0xffff) >>> 8) - constant;
      if (mask3 < 0) mask3 += 256;
      // Even positions use mask2 and odd positions mask3. After each XOR the mask is rotated right
      // by 3 within a byte and mixed with the decoded character; for example, a mask of 0x08
      // rotates to 0x01 before mixing. Each output therefore depends on every earlier character of
      // the same parity.
      for (int i = 0; i < data.length; ++i) {
        if (i % 2 == 0) {
          data[i] ^= mask2;
          int rotate = (mask2 >>> 3) | (mask2 << 5);
          mask2 = (rotate ^ data[i]) & 0xff;
        }
        else {
          data[i] ^= mask3;
          int rotate = (mask3 >>> 3) | (mask3 << 5);
          mask3 = (rotate ^ data[i]) & 0xff;
        }
      }
      // Caches the interned result, so later calls with the same slot skip the work.
      decodeCache3[idx] = new String(data).intern();
    }

    return decodeCache3[idx];
  }

  // Invokes a reflectively resolved method and unwraps the exception it threw
  private static Object call(Object target, Object[] args, long methodId, long key) throws Throwable {
    // x.d maps the id and key to a Method; static methods are invoked with a null target.
    Method method = x.d(methodId, key);
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      // Throws the invoked method's own exception instead of the reflection wrapper, so callers
      // see the collaborator's exception type.
      throw e.getTargetException();
    }
  }

  /**
   * The unchecked cast to T lets any Throwable, checked or not, leave a method without a throws
   * clause. The RuntimeException return type lets callers write throw rethrow(thrown), although
   * the method never returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
