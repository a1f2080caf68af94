/*
 * Builds and runs a Swing panel for an AD model: a labelled text field, a link, several buttons
 * and two stacked components, all inside a LoadingDecorator that can overlay the content while
 * work is pending. Almost every call goes through a Method from x.d, invoked with an argument
 * array from x.a. Fields are read and written through handles from x.c, and each call site XORs
 * the 64-bit key with its own constant. The constructor builds the layout and registers listeners
 * on the model; those listeners set boolean fields and then invoke refresh methods. G toggles the
 * loading overlay from such flags, P recomputes which controls are enabled, and A and V pass text
 * to the model and to the field, each under a flag held for the duration of the write. Strings
 * come from b, which decodes entries of table c on first use and caches them in e.
 */
package com.intellij.ide.V.V.A;

import com.intellij.ide.V.V.Af;
import com.intellij.ide.V.V.Ai;
import com.intellij.ide.V.V.V.AD;
import com.intellij.ide.V.V.V.Az;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.ui.LoadingDecorator;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StatusText;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// License server panel: a text field, a link and buttons inside a loading decorator.
class o extends Z<AD> {
  @NotNull
  private final Af M = new Af();
  @NotNull
  private final JButton I;
  @Nullable
  private final JButton q;
  @NotNull
  private final JButton O;
  @NotNull
  private final JButton L;
  @NotNull
  private final JBTextField Q;
  @NotNull
  private final JButton d;
  @NotNull
  private final LoadingDecorator z;
  /**
   * Boolean fields that the listeners and methods below can set and read through x.c handles; G
   * and P combine flags of this kind into the overlay state and the enabled states.
   */
  private boolean K;
  private boolean Y;
  private boolean u;
  private boolean g_2;
  private boolean F;
  private boolean X;
  private boolean B;
  /**
   * Encoded string table filled once by the static initializer; b reads it by slot.
   */
  private static final String[] c;
  /**
   * Decoded cache with the same length as c; a null slot means that entry has not been decoded
   * yet.
   */
  private static final String[] e;

  // Decodes the packed string table.
  static {
    // Room for up to 16 strings; count is the next free slot and rises by one per chunk stored.
    String[] table = new String[16];
    int count = 0;
    // Packed input: chunks of encoded characters, each followed by a character that gives the
    // length of the next chunk.
    String packed = "";
    int packedLength = "".length();
    // Length of the first chunk; after each chunk, the character at the cursor gives the next
    // chunk's length.
    char chunkSize = '\u0018';
    int cursor = -1;
    // With a packed length of zero both tables are published straight away; otherwise the labelled
    // loop below unpacks chunk by chunk.
    if (packedLength == 0) { c = table; e = new String[16]; } else
    decode:
    while (true) {
      // Salt for the first pass; the second pass switches to 29, so the same characters decode
      // differently in each pass.
      int salt = 18;
      cursor++;
      // The cursor is advanced once before each substring, which skips the length character that
      // came before the chunk.
      String chunk = packed.substring(cursor, cursor + chunkSize);
      // round is -1 during the first pass and 0 during the second; the switch below uses it to
      // decide whether to start the second pass or to finish.
      int round = -1;
      while (true) {
        int currentRound = round;
        int roundSnapshot = round;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int end = charCount;
        char[] target = chars;
        int saltCopy = salt;
        int done;
        // A one-character chunk goes straight to the decode step; longer chunks run the end test
        // first, which fails, and then decode. Either way each character is decoded once.
        if (charCount <= 1) {
          done = 0;
        } else {
          done = 1;
        }
        while (true) {
          if (done != 0) {
            int endSnapshot = end;
            char[] targetSnapshot = target;
            int saltSnapshot = saltCopy;
            end = endSnapshot;
            // Once position reaches the chunk end every character has been rewritten in place, so
            // the array becomes the finished string.
            if (endSnapshot <= position) {
              // Interned so that equal decoded strings share one instance.
              String value = new String(target).intern();
              int endCopy = end;
              switch (currentRound) {
                case 0:
                  table[count++] = value;
                  // Moves past the chunk; if input remains, the character there is the next
                  // chunk's length.
                  if ((cursor += chunkSize) < packedLength) {
                    chunkSize = packed.charAt(cursor);
                    break;
                  }
                  // End of the second pass: table is published as c and a fresh cache of 16 empty
                  // slots as e, then the whole loop is left.
                  c = table;
                  e = new String[16];
                  break decode;
                default:
                  table[count++] = value;
                  if ((cursor += chunkSize) < packedLength) {
                    chunkSize = packed.charAt(cursor);
                    continue decode;
                  }
                  // End of the first pass: cursor, length and chunk size are reset before the
                  // second pass begins with salt 29.
                  packed = "";
                  packedLength = "".length();
                  chunkSize = '\u0018';
                  cursor = -1;
                  break;
              }
              // Second-pass setup: a new salt, the first chunk taken again, and round 0 so the
              // next end of input finishes the loop.
              salt = 29;
              cursor++;
              chunk = packed.substring(cursor, cursor + chunkSize);
              round = 0;
              break;
            }
            done = 0;
            continue;
          }
          int saltValue = saltCopy;
          char[] source = target;
          int sourceIndex = position;
          while (true) {
            char[] output = source;
            int outputIndex = sourceIndex;
            int saltPart = saltValue;
            char encoded = source[sourceIndex];
            int keyPart;
            // The key part cycles with period 7 over the position. Example: position 9 gives 9 % 7
            // = 2, so keyPart is 62, and with salt 18 the mask is 18 ^ 62 = 44.
            switch (position % 7) {
              case 0:
                keyPart = 93;
                break;
              case 1:
                keyPart = 119;
                break;
              case 2:
                keyPart = 62;
                break;
              case 3:
                keyPart = 84;
                break;
              case 4:
                keyPart = 80;
                break;
              case 5:
                keyPart = 1;
                break;
              default:
                keyPart = 63;
                break;
            }
            // Each character is XORed with the salt and the positional key part, so running the
            // same step again restores the input.
            output[outputIndex] = (char) (encoded ^ (saltPart ^ keyPart));
            position++;
            // saltCopy is only ever 18 or 29, so this branch runs after every character and
            // control returns to the end test between characters.
            if (saltCopy != 0) {
              done = 1;
              break;
            }
            saltValue = saltCopy;
            source = target;
            sourceIndex = saltCopy;
          }
        }
      }
    }
  }

  /**
   * Builds the UI and registers the model listeners; host is only null-checked here, and key is
   * the seed for every derived key below.
   */
  o(
      @NotNull Ai host,
      @NotNull AD model,
      @NotNull long key,
      @NotNull Disposable parentDisposable) {
    // The supertype gets key XOR a fixed constant; every per-call key below is derived the same
    // way, so each reflective call receives its own value.
    super(model, key ^ 0x7b54e9ac412L);
    long superKey = key ^ 0x7b54e9ac412L;
    long panelKey = key ^ 0x34da5d3ac893L;
    // messageKey goes with every text lookup, so all texts come from the same lookup method with
    // one key.
    long messageKey = key ^ 0x313015fda7efL;
    long fieldKey = key ^ 0x7413a814e90L;
    long linkKey = key ^ 0x4be531ccfd3dL;
    // Split into three parts for calls that take (int, char, short): high holds bits 32-63, mid
    // bits 16-31 and low bits 0-15. Example: linkKey 0x123456789ABC gives 0x1234, 0x5678 and
    // 0x9ABC.
    int linkKeyHigh = (int) (linkKey >>> 32);
    int linkKeyMid = (int) (linkKey << 32 >>> 48);
    int linkKeyLow = (int) (linkKey << 48 >>> 48);
    long extraKey = key ^ 0x24d907c9b1aeL;
    long buttonKey = key ^ 0x5d995ef378b3L;
    long sideKey = key ^ 0x278f91790fe0L;
    int sideKeyHigh = (int) (sideKey >>> 32);
    int sideKeyMid = (int) (sideKey << 32 >>> 48);
    int sideKeyLow = (int) (sideKey << 48 >>> 48);
    long textKey = key ^ 0x5767c7bc3359L;
    long registerKey = key ^ 0x2681d26a634L;
    long stateKey = key ^ 0x32c1bf2b48c3L;
    int stateKeyHigh = (int) (stateKey >>> 32);
    int stateKeyMid = (int) (stateKey << 32 >>> 48);
    int stateKeyLow = (int) (stateKey << 48 >>> 48);
    long serverKey = key ^ 0x24a021405b02L;
    int serverKeyHigh = (int) (serverKey >>> 32);
    int serverKeyMid = (int) (serverKey << 32 >>> 48);
    int serverKeyLow = (int) (serverKey << 48 >>> 48);
    // Several branches in this class test whether the array from Z.A() is null; the constructor
    // reads it only after the listeners are registered.
    com.intellij.ide.V.g[] guard = Z.A();
    // Null arguments are reported by V(int) with their index 0, 1 or 2, which picks the name
    // placed in the exception message.
    if (host == null) {
      V(0);
    }
    if (model == null) {
      V(1);
    }
    if (parentDisposable == null) {
      V(2);
    }
    try {
      // Pattern used throughout: x.a packs the arguments, x.d yields a Method, invoke runs it, and
      // an InvocationTargetException is unwrapped so callers see the exception the target threw.
      Object[] panelArgs = com.jetbrains.codeWithMe.model.x.a(new GridBagLayout(), panelKey);
      Method createPanel = com.jetbrains.codeWithMe.model.x.d(337434303741808601L, key);
      JBPanel panel;
      try {
        // Static call (null receiver) that returns the JBPanel used as the decorator's content.
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      JBPanel content = panel;
      // A 1x1 grid makes the single decorator component fill this whole panel.
      setLayout(new GridLayout(1, 1));
      // 300 is the delay in milliseconds before the loading layer appears, and parentDisposable
      // ties the decorator's lifetime to its parent.
      z = new LoadingDecorator(content, parentDisposable, 300);
      // Reads a LoadingDecorator field back through its handle so that the text shown while
      // loading can be set.
      LoadingDecorator decorator =
          (LoadingDecorator) com.jetbrains.codeWithMe.model.x.c(416795866393555339L, key).get(this);
      // Each text is fetched by passing a table string from b, messageKey and an empty argument
      // array to the same lookup method; only the index given to b differs between texts.
      Object[] loadingTextArgs =
          com.jetbrains.codeWithMe.model.x.a(
              b(-1333244040 - -20513, 1333244040 - 30267, (int) key), messageKey, new Object[0]);
      Method loadingTextLookup = com.jetbrains.codeWithMe.model.x.d(527561542210120353L, key);
      String loadingText;
      try {
        loadingText = (String) loadingTextLookup.invoke(null, loadingTextArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      decorator.setLoadingText(loadingText);
      // Only the decorator's component is added; the content panel is reached through it.
      add(
          ((LoadingDecorator) com.jetbrains.codeWithMe.model.x.c(416795866393555339L, key).get(this))
              .getComponent());

      // GroupLayout needs a horizontal and a vertical group, and every component placed in one
      // must also be placed in the other.
      GroupLayout layout = new GroupLayout(content);
      content.setLayout(layout);
      GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);

      // Caption for the label that sits left of the text field.
      Object[] labelTextArgs =
          com.jetbrains.codeWithMe.model.x.a(
              b(-1333244040 - -20512, 1333244040 - 20561, (int) key), messageKey, new Object[0]);
      Method labelTextLookup = com.jetbrains.codeWithMe.model.x.d(527561542210120353L, key);
      String labelText;
      try {
        labelText = (String) labelTextLookup.invoke(null, labelTextArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      JLabel label = new JLabel(labelText);
      // Thirty columns set the field's preferred width, which then sets the width of the
      // left-aligned column.
      Q = new JBTextField(30);
      Object[] fieldArgs =
          com.jetbrains.codeWithMe.model.x.a(
              com.jetbrains.codeWithMe.model.x.c(416896159253713178L, key).get(this), fieldKey);
      // Static setup call on the field read back through its handle, with fieldKey.
      Method setupField = com.jetbrains.codeWithMe.model.x.d(336116715848664177L, key);
      try {
        setupField.invoke(null, fieldArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The empty text is the placeholder shown while the field holds no text.
      StatusText emptyText =
          ((JBTextField) com.jetbrains.codeWithMe.model.x.c(416896159253713178L, key).get(this))
              .getEmptyText();
      // Placeholder text comes from the same lookup as the other captions.
      Object[] emptyTextArgs =
          com.jetbrains.codeWithMe.model.x.a(
              b(-1333244040 - -20515, 1333244040 - 30550, (int) key), messageKey, new Object[0]);
      Method emptyTextLookup = com.jetbrains.codeWithMe.model.x.d(527561542210120353L, key);
      String emptyTextValue;
      try {
        emptyTextValue = (String) emptyTextLookup.invoke(null, emptyTextArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      emptyText.setText(emptyTextValue);
      // Ties the label to the field, so the label's mnemonic and accessible name refer to the
      // field.
      label.setLabelFor(
          (JBTextField) com.jetbrains.codeWithMe.model.x.c(416896159253713178L, key).get(this));

      // Text for the link button.
      Object[] linkTextArgs =
          com.jetbrains.codeWithMe.model.x.a(
              b(-1333244040 - -20514, 1333244040 - (char) -23297, (int) key),
              messageKey,
              new Object[0]);
      Method linkTextLookup = com.jetbrains.codeWithMe.model.x.d(527561542210120353L, key);
      Object linkText;
      try {
        linkText = linkTextLookup.invoke(null, linkTextArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Passes model to a static method before the link is created; any exception it throws ends
      // the constructor.
      Object[] modelArgs = com.jetbrains.codeWithMe.model.x.a(model);
      Method checkModel = com.jetbrains.codeWithMe.model.x.d(339732628437678726L, key);
      try {
        checkModel.invoke(null, modelArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The link factory is an instance method taking the text, the split linkKey and a Runnable
      // that calls model.W().
      Object[] linkArgs =
          com.jetbrains.codeWithMe.model.x.a(
              linkText,
              linkKeyHigh,
              (char) linkKeyMid,
              (short) linkKeyLow,
              (Runnable) () -> model.W());
      Method createLink = com.jetbrains.codeWithMe.model.x.d(375501535166951569L, key);
      JButton linkButton;
      try {
        // Invoked on this, so the factory can use this panel's own state.
        linkButton = (JButton) createLink.invoke(this, linkArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The link is stored, and then a button read back through its handle is disabled until flags
      // enable it.
      I = linkButton;
      ((JButton) com.jetbrains.codeWithMe.model.x.c(416994375858386372L, key).get(this))
          .setEnabled(false);
      // Instance factory for the extra button, given extraKey only.
      Object[] extraArgs = com.jetbrains.codeWithMe.model.x.a(extraKey);
      Method createExtra = com.jetbrains.codeWithMe.model.x.d(346093380320017082L, key);
      JButton extraButton;
      try {
        extraButton = (JButton) createExtra.invoke(this, extraArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // May hold null, matching the @Nullable field.
      q = extraButton;
      Object[] firstTextArgs =
          com.jetbrains.codeWithMe.model.x.a(
              b(-1333244040 - -20517, 1333244040 - (char) -22839, (int) key),
              messageKey,
              new Object[0]);
      Method firstTextLookup = com.jetbrains.codeWithMe.model.x.d(527561542210120353L, key);
      Object firstText;
      try {
        firstText = firstTextLookup.invoke(null, firstTextArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Caption and buttonKey go to the shared instance factory; the result becomes O.
      Object[] firstButtonArgs = com.jetbrains.codeWithMe.model.x.a(buttonKey, firstText);
      Method createFirstButton = com.jetbrains.codeWithMe.model.x.d(363625955330603777L, key);
      JButton firstButton;
      try {
        firstButton = (JButton) createFirstButton.invoke(this, firstButtonArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // First action button stored; its listener is registered later through a handle.
      O = firstButton;
      Object[] secondTextArgs =
          com.jetbrains.codeWithMe.model.x.a(
              b(-1333244040 - -20516, 1333244040 - 16329, (int) key), messageKey, new Object[0]);
      Method secondTextLookup = com.jetbrains.codeWithMe.model.x.d(527561542210120353L, key);
      Object secondText;
      try {
        secondText = secondTextLookup.invoke(null, secondTextArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Same factory, second caption.
      Object[] secondButtonArgs = com.jetbrains.codeWithMe.model.x.a(buttonKey, secondText);
      Method createSecondButton = com.jetbrains.codeWithMe.model.x.d(363625955330603777L, key);
      JButton secondButton;
      try {
        secondButton = (JButton) createSecondButton.invoke(this, secondButtonArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Second button stored and then disabled right away through its handle.
      L = secondButton;
      ((JButton) com.jetbrains.codeWithMe.model.x.c(417039317070114234L, key).get(this))
          .setEnabled(false);
      // Side button from a static factory given only the split sideKey.
      Object[] sideArgs =
          com.jetbrains.codeWithMe.model.x.a(sideKeyHigh, (char) sideKeyMid, (short) sideKeyLow);
      Method createSide = com.jetbrains.codeWithMe.model.x.d(417100946887082719L, key);
      JButton sideButton;
      try {
        sideButton = (JButton) createSide.invoke(null, sideArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      d = sideButton;

      // Two components from the same static factory, each given textKey and an empty component
      // array; they sit above and below the separator.
      Object[] topArgs = com.jetbrains.codeWithMe.model.x.a(textKey, new JComponent[] {});
      Method createTop = com.jetbrains.codeWithMe.model.x.d(329311579679693448L, key);
      JComponent topCreated;
      try {
        topCreated = (JComponent) createTop.invoke(null, topArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      JComponent topComponent = topCreated;
      // JSeparator(0) is horizontal, since SwingConstants.HORIZONTAL is 0; its colour comes from
      // the current theme.
      JSeparator separator = new JSeparator(0);
      separator.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseServer.getSeparatorColor());
      Object[] bottomArgs = com.jetbrains.codeWithMe.model.x.a(textKey, new JComponent[] {});
      Method createBottom = com.jetbrains.codeWithMe.model.x.d(329311579679693448L, key);
      JComponent bottomComponent;
      try {
        bottomComponent = (JComponent) createBottom.invoke(null, bottomArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      try {
        // Horizontal: label, a 4-pixel gap scaled for the display, then one left-aligned column
        // holding the field, the top component, the separator and the bottom component.
        horizontal
            .addComponent(label)
            .addGap(JBUI.scale(4))
            .addGroup(
                layout
                    .createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(
                        (JBTextField)
                            com.jetbrains.codeWithMe.model.x.c(416896159253713178L, key).get(this))
                    .addComponent(topComponent)
                    .addComponent(separator)
                    .addComponent(bottomComponent));

        // Vertical: label and field share a baseline row, then the top component, separator and
        // bottom component follow with scaled 8-pixel gaps. The sizes -1, -1, -2 are DEFAULT_SIZE
        // for minimum and preferred and PREFERRED_SIZE for maximum, so these rows never grow past
        // their preferred height.
        vertical
            .addGroup(
                layout
                    .createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label, -1, -1, -2)
                    .addComponent(
                        (JBTextField)
                            com.jetbrains.codeWithMe.model.x.c(416896159253713178L, key).get(this),
                        -1,
                        -1,
                        -2))
            .addGap(JBUI.scale(8))
            .addComponent(topComponent, -1, -1, -2)
            .addGap(JBUI.scale(8))
            .addComponent(separator, -1, -1, -2)
            .addGap(JBUI.scale(8))
            .addComponent(bottomComponent, -1, -1, -2);

        // Axis 0 is SwingConstants.HORIZONTAL, so the three stacked components are given one
        // common width.
        layout.linkSize(0, new Component[] {topComponent, separator, bottomComponent});

        // Instance method on this, given registerKey and the text field read back through its
        // handle.
        Object[] registerArgs =
            com.jetbrains.codeWithMe.model.x.a(
                registerKey, com.jetbrains.codeWithMe.model.x.c(416896159253713178L, key).get(this));
        Method registerField = com.jetbrains.codeWithMe.model.x.d(345078321498727423L, key);
        try {
          registerField.invoke(this, registerArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }

        ((JBTextField) com.jetbrains.codeWithMe.model.x.c(416896159253713178L, key).get(this))
            .getDocument()
            .addDocumentListener(new Y(this));

        ((JButton) com.jetbrains.codeWithMe.model.x.c(159399866892688086L, key).get(this))
            .addActionListener(
                event -> {
                  try {
                    // Each listener carries a fixed key and splits it the same way as the
                    // constructor, for a method that takes (int, char, short).
                    long lambdaKey = 24080487488428L;
                    long actionKey = lambdaKey ^ 0x72e734792a8fL;
                    Object[] actionArgs =
                        com.jetbrains.codeWithMe.model.x.a(
                            (int) (actionKey >>> 32),
                            (char) (int) (actionKey << 32 >>> 48),
                            (short) (int) (actionKey << 48 >>> 48));
                    Method action =
                        com.jetbrains.codeWithMe.model.x.d(2283213378126438889L, lambdaKey);
                    try {
                      // Runs on model; return skips the catch-all.
                      action.invoke(model, actionArgs);
                      return;
                    } catch (InvocationTargetException inner) {
                      throw inner.getTargetException();
                    }
                  } catch (Throwable thrown) {
                    // Any Throwable leaves the listener through rethrow$ unchanged instead of
                    // being wrapped.
                    throw rethrow$(thrown);
                  }
                });
        ((JButton) com.jetbrains.codeWithMe.model.x.c(417039317070114234L, key).get(this))
            .addActionListener(
                event -> {
                  try {
                    long lambdaKey = 44211181394082L;
                    long actionKey = lambdaKey ^ 0x3ea6aaafabacL;
                    Object[] actionArgs =
                        com.jetbrains.codeWithMe.model.x.a(
                            (int) (actionKey >>> 32),
                            (char) (int) (actionKey << 32 >>> 48),
                            (short) (int) (actionKey << 48 >>> 48));
                    Method action =
                        com.jetbrains.codeWithMe.model.x.d(2064579289774381766L, lambdaKey);
                    try {
                      // This call targets this panel with an (int, char, short) argument list, the
                      // parameter shape of B.
                      action.invoke(this, actionArgs);
                      return;
                    } catch (InvocationTargetException inner) {
                      throw inner.getTargetException();
                    }
                  } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                  }
                });

        // Registers a Consumer<Az> on model, together with the split stateKey and a static value
        // read with get(null).
        Object[] stateListenerArgs =
            com.jetbrains.codeWithMe.model.x.a(
                stateKeyHigh,
                (char) stateKeyMid,
                (short) stateKeyLow,
                com.jetbrains.codeWithMe.model.x.c(307340127250973781L, key).get(null),
                (Consumer<Az>)
                    state -> {
                      try {
                        // The listener derives four keys from its own fixed seed, one for each
                        // reflective step below.
                        @NotNull long lambdaKey = 43493245980729L;
                        long readKey = lambdaKey ^ 0x6aa4df03061aL;
                        long matchKey = lambdaKey ^ 0x2572cc0f736cL;
                        long refreshKey = lambdaKey ^ 0x62296d8d7debL;
                        long applyKey = lambdaKey ^ 0x2998dc558342L;
                        com.intellij.ide.V.g[] lambdaGuard = Z.A();
                        String text = "";
                        com.intellij.ide.V.g[] activeGuard = lambdaGuard;
                        read:
                        {
                          try {
                            // A non-null array from Z.A() ends the listener without changing
                            // anything.
                            if (activeGuard != null) {
                              return;
                            }
                            // A null state leaves text empty, and the match, refresh and apply
                            // steps still run with "".
                            if (state == null) {
                              break read;
                            }
                          } catch (IllegalArgumentException inner) {
                            throw a(inner);
                          }
                          Object[] readArgs = com.jetbrains.codeWithMe.model.x.a(readKey);
                          Method readText =
                              com.jetbrains.codeWithMe.model.x.d(1317592703869084546L, lambdaKey);
                          Object rawText;
                          try {
                            // Reads a String from the state; the cast below fails for any other
                            // type.
                            rawText = readText.invoke(state, readArgs);
                          } catch (InvocationTargetException inner) {
                            throw inner.getTargetException();
                          }
                          String found = (String) rawText;
                          try {
                            if (activeGuard != null) {
                              return;
                            }
                            // A null result also falls back to "", so the later steps never get
                            // null.
                            if (found != null) {
                              text = found;
                            }
                          } catch (IllegalArgumentException inner) {
                            throw a(inner);
                          }
                        }
                        // Matches text using an object read from a field of this, then stores the
                        // boolean result in another field.
                        Object matcher =
                            com.jetbrains.codeWithMe.model.x.c(1457772464024811924L, lambdaKey)
                                .get(this);
                        Object[] matchArgs = com.jetbrains.codeWithMe.model.x.a(text, matchKey);
                        Method match =
                            com.jetbrains.codeWithMe.model.x.d(1457851081936193306L, lambdaKey);
                        boolean matches;
                        try {
                          matches = (Boolean) match.invoke(matcher, matchArgs);
                        } catch (InvocationTargetException inner) {
                          throw inner.getTargetException();
                        }
                        // The result is stored before the refresh, so the refresh reads the new
                        // value.
                        com.jetbrains.codeWithMe.model.x.c(1457168969093151388L, lambdaKey)
                            .setBoolean(this, matches);
                        Object[] refreshArgs = com.jetbrains.codeWithMe.model.x.a(refreshKey);
                        Method refresh =
                            com.jetbrains.codeWithMe.model.x.d(1457068069621522093L, lambdaKey);
                        try {
                          refresh.invoke(this, refreshArgs);
                        } catch (InvocationTargetException inner) {
                          throw inner.getTargetException();
                        }
                        // Last, the text goes to a method of this taking (String, long), the
                        // parameter shape of V(String, long).
                        Object[] applyArgs = com.jetbrains.codeWithMe.model.x.a(text, applyKey);
                        Method apply =
                            com.jetbrains.codeWithMe.model.x.d(1457962027652817029L, lambdaKey);
                        try {
                          apply.invoke(this, applyArgs);
                          return;
                        } catch (InvocationTargetException inner) {
                          throw inner.getTargetException();
                        }
                      } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                      }
                    });
        // The registration method is invoked on model, not on this.
        Method addStateListener = com.jetbrains.codeWithMe.model.x.d(311161349814826377L, key);
        try {
          addStateListener.invoke(model, stateListenerArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }

        // Registers a Consumer<Pair> on model; each pair holds two Az values, and each becomes one
        // flag.
        Object[] serverListenerArgs =
            com.jetbrains.codeWithMe.model.x.a(
                com.jetbrains.codeWithMe.model.x.c(313527332809272980L, key).get(null),
                com.jetbrains.codeWithMe.model.x.c(307340127250973781L, key).get(null),
                serverKeyHigh,
                (char) serverKeyMid,
                (Consumer<Pair>)
                    pair -> {
                      try {
                        long lambdaKey = 83482993193098L;
                        long checkKey = lambdaKey ^ 0x1227535f6431L;
                        int checkHigh = (int) (checkKey >>> 32);
                        int checkMid = (int) (checkKey << 32 >>> 48);
                        int checkLow = (int) (checkKey << 48 >>> 48);
                        long refreshKey = lambdaKey ^ 0x249f04b144a8L;
                        // As in the other listeners, a non-null array from Z.A() changes which
                        // branches run below.
                        com.intellij.ide.V.g[] lambdaGuard = Z.A();
                        // Unchecked casts from the raw Pair; an element of another type fails here
                        // with ClassCastException.
                        Az first = (Az) pair.first;
                        com.intellij.ide.V.g[] activeGuard = lambdaGuard;
                        Az second = (Az) pair.second;
                        boolean firstFlag;
                        firstDone:
                        {
                          firstMissing:
                          {
                            Az current;
                            try {
                              current = first;
                              // With a null array from Z.A(), a null first element gives false
                              // without calling the check method.
                              if (activeGuard == null) {
                                if (current == null) {
                                  break firstMissing;
                                }
                                current = first;
                              }
                            } catch (IllegalArgumentException inner) {
                              throw a(inner);
                            }
                            try {
                              Object[] checkArgs =
                                  com.jetbrains.codeWithMe.model.x.a(
                                      checkHigh, (char) checkMid, (short) checkLow);
                              Method check =
                                  com.jetbrains.codeWithMe.model.x.d(
                                      8285390897578012892L, lambdaKey);
                              Az receiver = current;
                              try {
                                // The check is an instance method on the element, given the split
                                // checkKey; its Boolean result is unboxed.
                                firstFlag = (Boolean) check.invoke(receiver, checkArgs);
                              } catch (InvocationTargetException inner) {
                                throw inner.getTargetException();
                              }
                              if (activeGuard != null) {
                                break firstDone;
                              }
                              // A true result leaves the block at once; a false one falls through
                              // to the shared false assignment.
                              if (firstFlag) {
                                firstFlag = true;
                                break firstDone;
                              }
                            } catch (IllegalArgumentException inner) {
                              throw a(inner);
                            }
                          }
                          // Reached for a null element or a false check, so firstFlag is false in
                          // both cases.
                          firstFlag = false;
                        }
                        boolean secondFlag;
                        secondDone:
                        {
                          secondMissing:
                          {
                            Az current;
                            try {
                              // firstFlag is stored here, at the start of the second element's
                              // check, so both flags are written before the one refresh.
                              com.jetbrains.codeWithMe.model.x.c(8397352970353989160L, lambdaKey)
                                  .setBoolean(this, firstFlag);
                              current = second;
                              if (activeGuard == null) {
                                if (current == null) {
                                  break secondMissing;
                                }
                                current = second;
                              }
                            } catch (IllegalArgumentException inner) {
                              throw a(inner);
                            }
                            try {
                              Object[] checkArgs =
                                  com.jetbrains.codeWithMe.model.x.a(
                                      checkHigh, (char) checkMid, (short) checkLow);
                              Method check =
                                  com.jetbrains.codeWithMe.model.x.d(
                                      8285390897578012892L, lambdaKey);
                              Az receiver = current;
                              try {
                                secondFlag = (Boolean) check.invoke(receiver, checkArgs);
                              } catch (InvocationTargetException inner) {
                                throw inner.getTargetException();
                              }
                              if (activeGuard != null) {
                                break secondDone;
                              }
                              if (secondFlag) {
                                secondFlag = true;
                                break secondDone;
                              }
                            } catch (IllegalArgumentException inner) {
                              throw a(inner);
                            }
                          }
                          // Same rule for the second element. Example: a first element whose check
                          // passes and a null second element give true and false.
                          secondFlag = false;
                        }
                        // Stores secondFlag and then refreshes once for both values.
                        com.jetbrains.codeWithMe.model.x.c(8397265036394651602L, lambdaKey)
                            .setBoolean(this, secondFlag);
                        Object[] refreshArgs = com.jetbrains.codeWithMe.model.x.a(refreshKey);
                        Method refresh =
                            com.jetbrains.codeWithMe.model.x.d(8397111873317355103L, lambdaKey);
                        try {
                          refresh.invoke(this, refreshArgs);
                          return;
                        } catch (InvocationTargetException inner) {
                          throw inner.getTargetException();
                        }
                      } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                      }
                    },
                (short) serverKeyLow);
        Method addServerListener = com.jetbrains.codeWithMe.model.x.d(336667279194211418L, key);
        try {
          addServerListener.invoke(model, serverListenerArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (key > 0L && guard != null) {
          com.intellij.ide.V.g.A("");
        }
        return;
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Starts a model request: it sets a flag, refreshes, runs the request and attaches a completion
   * callback that clears the flag and refreshes again. The key arrives split into int, char and
   * short.
   */
  private void B(int high, char mid, short low) {
    try {
      // Rebuilds the 64-bit key: high<<32 gives bits 32-63, mid<<48>>>32 gives bits 16-31, and
      // low<<48>>>48 keeps only 16 bits of the sign-extended short. Example: (0x1234, 0x5678,
      // (short) 0x9ABC) gives 0x123456789ABC.
      long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
      long refreshKey = key ^ 0x79e17ffa872cL;
      long requestKey = key ^ 0x4c98977fc189L;
      int requestHigh = (int) (requestKey >>> 32);
      int requestMid = (int) (requestKey << 32 >>> 48);
      int requestLow = (int) (requestKey << 48 >>> 48);
      // The flag is set before the request, so the refresh below and any reads during the request
      // see it.
      com.jetbrains.codeWithMe.model.x.c(-5257340284413108991L, key).setBoolean(this, true);
      Object[] refreshArgs = com.jetbrains.codeWithMe.model.x.a(refreshKey);
      Method refresh = com.jetbrains.codeWithMe.model.x.d(-5256591660694864421L, key);
      try {
        refresh.invoke(this, refreshArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The model is read from a field of this, and the request is invoked on it with the split
      // requestKey.
      AD model = (AD) com.jetbrains.codeWithMe.model.x.c(-5650130904745663238L, key).get(this);
      Object[] requestArgs =
          com.jetbrains.codeWithMe.model.x.a(requestHigh, (char) requestMid, (short) requestLow);
      Method request = com.jetbrains.codeWithMe.model.x.d(-5256313771824301646L, key);
      Object pending;
      try {
        // The request returns an object on which the completion callback is then registered.
        pending = request.invoke(model, requestArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Clears the flag and refreshes again once the request completes.
      Object[] completionArgs =
          com.jetbrains.codeWithMe.model.x.a(
              (BiConsumer<Void, Throwable>)
                  (result, error) -> {
                    // Result and error are both ignored, so the flag is cleared and the view
                    // refreshed whatever the callback receives.
                    try {
                      long lambdaKey = 7040913776194L;
                      long lambdaRefreshKey = lambdaKey ^ 0x691535bc2a60L;
                      com.jetbrains.codeWithMe.model.x.c(1893266844013441101L, lambdaKey)
                          .setBoolean(this, false);
                      Object[] lambdaArgs = com.jetbrains.codeWithMe.model.x.a(lambdaRefreshKey);
                      Method lambdaRefresh =
                          com.jetbrains.codeWithMe.model.x.d(1891728758625718423L, lambdaKey);
                      try {
                        lambdaRefresh.invoke(this, lambdaArgs);
                        return;
                      } catch (InvocationTargetException inner) {
                        throw inner.getTargetException();
                      }
                    } catch (Throwable thrown) {
                      throw rethrow$(thrown);
                    }
                  });
      Method onComplete = com.jetbrains.codeWithMe.model.x.d(-5762446226395296236L, key);
      try {
        // Registers the callback on the returned object; B returns without waiting for it.
        onComplete.invoke(pending, completionArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  // Shows or hides the loading overlay when the combined busy state changes.
  private void G(long key) {
    // refreshKey goes to the refresh call made when the overlay state changes.
    try {
      long refreshKey = key ^ 0x2ad5806159f0L;
      com.intellij.ide.V.g[] guard = Z.A();
      boolean busy;
      computed:
      {
        busyFound:
        {
          IllegalArgumentException ex;
          IllegalArgumentException inner;
          thirdFailed:
          {
            IllegalArgumentException nested;
            secondFailed:
            {
              IllegalArgumentException cause;
              firstFailed:
              {
                try {
                  // busy is the OR of three boolean fields, read in order, and the first true one
                  // stops the reads. Example: false, then true, gives busy true without reading
                  // the third.
                  busy =
                      com.jetbrains.codeWithMe.model.x.c(3468124201430553216L, key).getBoolean(this);
                  // A non-null array from Z.A() takes the first value read as the result.
                  if (guard != null) {
                    break computed;
                  }
                  if (busy) {
                    break busyFound;
                  }
                } catch (IllegalArgumentException caught) {
                  // The catch paths in this method only pass the same IllegalArgumentException on
                  // through a(), so they never change the result.
                  try {
                    throw a(caught);
                  } catch (IllegalArgumentException raised) {
                    cause = raised;
                    break firstFailed;
                  }
                }
                try {
                  try {
                    busy =
                        com.jetbrains.codeWithMe.model.x.c(3468106584690596730L, key)
                            .getBoolean(this);
                    if (guard != null) {
                      break computed;
                    }
                  } catch (IllegalArgumentException caught) {
                    cause = caught;
                    break firstFailed;
                  }
                  if (busy) {
                    break busyFound;
                  }
                } catch (IllegalArgumentException caught) {
                  nested = caught;
                  break secondFailed;
                }
                try {
                  try {
                    busy =
                        com.jetbrains.codeWithMe.model.x.c(3469554282675444269L, key)
                            .getBoolean(this);
                    if (guard != null) {
                      break computed;
                    }
                  } catch (IllegalArgumentException caught) {
                    ex = caught;
                    break thirdFailed;
                  }
                  if (busy) {
                    break busyFound;
                  }
                } catch (IllegalArgumentException caught) {
                  inner = caught;
                  throw a(inner);
                }
                // All three flags false: the overlay should be hidden.
                busy = false;
                break computed;
              }
              try {
                throw a(cause);
              } catch (IllegalArgumentException caught) {
                nested = caught;
              }
            }
            try {
              throw a(nested);
            } catch (IllegalArgumentException caught) {
              ex = caught;
            }
          }
          try {
            throw a(ex);
          } catch (IllegalArgumentException caught) {
            inner = caught;
          }
          throw a(inner);
        }
        busy = true;
      }
      // loading is the state to apply; the field read next holds the state applied last.
      boolean loading = busy;
      Object target;
      decoratorReady:
      {
        decoratorPending:
        {
          boolean shown;
          applyState:
          {
            IllegalArgumentException ex;
            IllegalArgumentException inner;
            stateFailed:
            {
              try {
                // Reads the state applied last, for comparison with the new one.
                shown =
                    com.jetbrains.codeWithMe.model.x.c(3469736235956458428L, key).getBoolean(this);
                // A non-positive key or a non-null array from Z.A() applies the stored state as it
                // is, without storing or refreshing.
                if (key <= 0L || guard != null) {
                  break applyState;
                }
                if (shown == loading) {
                  // No change means nothing to do, so repeated calls with the same flags cost one
                  // field read.
                  return;
                }
              } catch (IllegalArgumentException caught) {
                try {
                  throw a(caught);
                } catch (IllegalArgumentException raised) {
                  ex = raised;
                  break stateFailed;
                }
              }
              try {
                try {
                  // The new state is stored before the refresh so the refresh reads it.
                  com.jetbrains.codeWithMe.model.x.c(3469736235956458428L, key)
                      .setBoolean(this, loading);
                  target = this;
                  if (key <= 0L) {
                    break decoratorReady;
                  }
                  if (guard != null) {
                    break decoratorPending;
                  }
                } catch (IllegalArgumentException caught) {
                  ex = caught;
                  break stateFailed;
                }
                Object[] refreshArgs = com.jetbrains.codeWithMe.model.x.a(refreshKey);
                Method refresh = com.jetbrains.codeWithMe.model.x.d(3468830871651809974L, key);
                Object receiver = target;
                try {
                  // Refresh on this; afterwards shown holds the new state and control moves on to
                  // applying it.
                  refresh.invoke(receiver, refreshArgs);
                  shown = loading;
                  break applyState;
                } catch (InvocationTargetException caught) {
                  throw caught.getTargetException();
                }
              } catch (IllegalArgumentException caught) {
                inner = caught;
                throw a(inner);
              }
            }
            try {
              throw a(ex);
            } catch (IllegalArgumentException caught) {
              inner = caught;
            }
            throw a(inner);
          }
          IllegalArgumentException ex;
          try {
            // startLoading(false) shows the overlay without taking a snapshot of the content; the
            // hidden state goes on to stopLoading below.
            if (shown) {
              ((LoadingDecorator)
                      com.jetbrains.codeWithMe.model.x.c(4025289653683487647L, key).get(this))
                  .startLoading(false);
              if (guard == null) {
                return;
              }
            }
          } catch (IllegalArgumentException caught) {
            try {
              throw a(caught);
            } catch (IllegalArgumentException raised) {
              ex = raised;
              throw a(ex);
            }
          }
          try {
            target = this;
            break decoratorPending;
          } catch (IllegalArgumentException caught) {
            ex = caught;
          }
          throw a(ex);
        }
        // Reads the decorator from the target through its handle, for stopLoading.
        target = com.jetbrains.codeWithMe.model.x.c(4025289653683487647L, key).get(target);
      }
      ((LoadingDecorator) target).stopLoading();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  // Updates the enabled state of the field and buttons from the current flags.
  private void P(long key) {
    try {
      com.intellij.ide.V.g[] guard = Z.A();
      JButton primaryButton;
      boolean enabled;
      resolved:
      {
        disabled:
        {
          com.intellij.ide.V.g[] guardCopy;
          IllegalArgumentException ex;
          checkGuard:
          {
            copyGuard:
            {
              IllegalArgumentException inner;
              try {
                // The primary button is enabled when flag A is true and flag B is false, worked
                // out through the labelled blocks below. Example: A true, B false gives enabled; A
                // true, B true gives disabled; A false gives disabled whatever B is.
                primaryButton =
                    (JButton) com.jetbrains.codeWithMe.model.x.c(7939053138611248672L, key).get(this);
                enabled =
                    com.jetbrains.codeWithMe.model.x.c(7625585230980155255L, key).getBoolean(this);
                guardCopy = guard;
                // A non-positive key or a non-null array from Z.A() skips parts of this logic;
                // these notes trace a positive key and a null array.
                if (key <= 0L) {
                  break checkGuard;
                }
                if (guardCopy != null) {
                  break copyGuard;
                }
                if (!enabled) {
                  break disabled;
                }
              } catch (IllegalArgumentException nested) {
                try {
                  throw a(nested);
                } catch (IllegalArgumentException cause) {
                  inner = cause;
                  throw a(inner);
                }
              }
              try {
                // Reached only when flag A is true; flag B then decides.
                enabled =
                    com.jetbrains.codeWithMe.model.x.c(7626512183959816780L, key).getBoolean(this);
                break copyGuard;
              } catch (IllegalArgumentException nested) {
                inner = nested;
              }
              throw a(inner);
            }
            try {
              guardCopy = guard;
            } catch (IllegalArgumentException inner) {
              ex = inner;
              throw a(ex);
            }
          }
          try {
            if (guardCopy != null) {
              break resolved;
            }
            if (enabled) {
              break disabled;
            }
            // Flag B is false, so the button is enabled.
            enabled = true;
            break resolved;
          } catch (IllegalArgumentException inner) {
            ex = inner;
          }
          throw a(ex);
        }
        // Either flag A was false or flag B was true.
        enabled = false;
      }
      JButton secondaryButton;
      boolean secondaryEnabled;
      try {
        primaryButton.setEnabled(enabled);
        secondaryButton =
            (JButton) com.jetbrains.codeWithMe.model.x.c(7625181021505483058L, key).get(this);
        // With a null array from Z.A(), the secondary button is enabled when flag B is false.
        secondaryEnabled =
            com.jetbrains.codeWithMe.model.x.c(7626512183959816780L, key).getBoolean(this);
        if (guard == null) {
          secondaryEnabled = !secondaryEnabled;
        }
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
      Object target;
      IllegalArgumentException ex;
      fieldReady:
      {
        fieldPending:
        {
          optionalDone:
          {
            IllegalArgumentException inner;
            IllegalArgumentException nested;
            optionalFailed:
            {
              try {
                secondaryButton.setEnabled(secondaryEnabled);
                target = this;
                if (key <= 0L) {
                  break fieldReady;
                }
                if (guard != null) {
                  break fieldPending;
                }
                // The optional button field may be null; it is only updated when present, and the
                // text field comes next either way.
                if ((JButton) com.jetbrains.codeWithMe.model.x.c(7625241494512018983L, key).get(target)
                    == null) {
                  break optionalDone;
                }
              } catch (IllegalArgumentException cause) {
                try {
                  throw a(cause);
                } catch (IllegalArgumentException caught) {
                  inner = caught;
                  break optionalFailed;
                }
              }
              JButton optionalButton;
              boolean optionalEnabled;
              try {
                try {
                  optionalButton =
                      (JButton)
                          com.jetbrains.codeWithMe.model.x.c(7625241494512018983L, key).get(this);
                  // The optional button follows the same not-B rule as the secondary button.
                  optionalEnabled =
                      com.jetbrains.codeWithMe.model.x.c(7626512183959816780L, key)
                          .getBoolean(this);
                  if (guard == null) {
                    optionalEnabled = !optionalEnabled;
                  }
                } catch (IllegalArgumentException cause) {
                  inner = cause;
                  break optionalFailed;
                }
              } catch (IllegalArgumentException cause) {
                nested = cause;
                throw a(nested);
              }
              optionalButton.setEnabled(optionalEnabled);
              break optionalDone;
            }
            try {
              throw a(inner);
            } catch (IllegalArgumentException cause) {
              nested = cause;
            }
            throw a(nested);
          }
          target = this;
        }
        try {
          // Reads the text field from this through its handle.
          target = com.jetbrains.codeWithMe.model.x.c(7939076698405518078L, key).get(target);
        } catch (IllegalArgumentException inner) {
          ex = inner;
          throw a(ex);
        }
      }
      JBTextField textField;
      boolean fieldEnabled;
      try {
        textField = (JBTextField) target;
        // The text field is enabled when flag B is false, the same rule as the secondary button.
        fieldEnabled =
            com.jetbrains.codeWithMe.model.x.c(7626512183959816780L, key).getBoolean(this);
        if (guard == null) {
          fieldEnabled = !fieldEnabled;
        }
      } catch (IllegalArgumentException inner) {
        ex = inner;
        throw a(ex);
      }
      JButton tertiaryButton;
      boolean tertiaryEnabled;
      tertiaryResolved:
      {
        tertiaryDisabled:
        {
          com.intellij.ide.V.g[] guardCopy;
          IllegalArgumentException inner;
          tertiaryCheck:
          {
            tertiaryCopy:
            {
              IllegalArgumentException nested;
              try {
                textField.setEnabled(fieldEnabled);
                // The third button uses the primary rule again: flag A and not flag B, read from
                // the same two fields.
                tertiaryButton =
                    (JButton) com.jetbrains.codeWithMe.model.x.c(7939221501043377758L, key).get(this);
                tertiaryEnabled =
                    com.jetbrains.codeWithMe.model.x.c(7625585230980155255L, key).getBoolean(this);
                guardCopy = guard;
                if (key < 0L) {
                  break tertiaryCheck;
                }
                if (guardCopy != null) {
                  break tertiaryCopy;
                }
                if (!tertiaryEnabled) {
                  break tertiaryDisabled;
                }
              } catch (IllegalArgumentException cause) {
                try {
                  throw a(cause);
                } catch (IllegalArgumentException caught) {
                  nested = caught;
                  throw a(nested);
                }
              }
              try {
                tertiaryEnabled =
                    com.jetbrains.codeWithMe.model.x.c(7626512183959816780L, key).getBoolean(this);
                break tertiaryCopy;
              } catch (IllegalArgumentException cause) {
                nested = cause;
              }
              throw a(nested);
            }
            try {
              guardCopy = guard;
            } catch (IllegalArgumentException nested) {
              inner = nested;
              throw a(inner);
            }
          }
          try {
            if (guardCopy != null) {
              break tertiaryResolved;
            }
            if (tertiaryEnabled) {
              break tertiaryDisabled;
            }
            tertiaryEnabled = true;
            break tertiaryResolved;
          } catch (IllegalArgumentException nested) {
            inner = nested;
          }
          throw a(inner);
        }
        tertiaryEnabled = false;
      }
      JButton lastButton;
      boolean lastEnabled;
      try {
        tertiaryButton.setEnabled(tertiaryEnabled);
        lastButton =
            (JButton) com.jetbrains.codeWithMe.model.x.c(7625431472425576379L, key).get(this);
        // The last button is enabled when flag B is false and is made visible on every call.
        lastEnabled =
            com.jetbrains.codeWithMe.model.x.c(7626512183959816780L, key).getBoolean(this);
        if (guard == null) {
          lastEnabled = !lastEnabled;
        }
      } catch (IllegalArgumentException inner) {
        throw a(inner);
      }
      lastButton.setEnabled(lastEnabled);
      ((JButton) com.jetbrains.codeWithMe.model.x.c(7625431472425576379L, key).get(this))
          .setVisible(true);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  // Passes the text on to the model unless an update is already running.
  private void A(@NotNull int high, char mid, @NotNull String text, short low) {
    try {
      // Same recombination as in B: high, mid and low give bits 32-63, 16-31 and 0-15.
      long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
      // updateKey goes to the model update call below.
      long updateKey = key ^ 0x8c7fe619ab6L;
      com.intellij.ide.V.g[] guard = Z.A();
      try {
        // A null text is reported through a static failure method with argument index 3.
        if (text == null) {
          Object[] failureArgs = com.jetbrains.codeWithMe.model.x.a(3);
          Method fail = com.jetbrains.codeWithMe.model.x.d(371175948242605707L, key);
          try {
            fail.invoke(null, failureArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
      o owner;
      applied:
      {
        boolean blocked;
        checked:
        {
          IllegalArgumentException ex;
          failed:
          {
            IllegalArgumentException inner;
            try {
              // Write-in-progress flag: if it is set, the call returns at once, so a nested call
              // made while text is being pushed does nothing.
              blocked =
                  com.jetbrains.codeWithMe.model.x.c(371373951541227589L, key).getBoolean(this);
              if (guard != null) {
                break checked;
              }
              try {
                if (!blocked) {
                  try {
                    // A negative low part of the key ends the call without writing.
                    if (low >= 0) {
                      owner = this;
                      if (guard == null) {
                        // A second flag is also checked, and if it is set the write is skipped as
                        // well.
                        blocked =
                            com.jetbrains.codeWithMe.model.x.c(371320773337444432L, key)
                                .getBoolean(owner);
                        break checked;
                      }
                      break applied;
                    }
                    return;
                  } catch (IllegalArgumentException nested) {
                    ex = nested;
                    break failed;
                  }
                }
                return;
              } catch (IllegalArgumentException nested) {
                inner = nested;
              }
            } catch (IllegalArgumentException nested) {
              try {
                throw a(nested);
              } catch (IllegalArgumentException cause) {
                inner = cause;
              }
            }
            try {
              throw a(inner);
            } catch (IllegalArgumentException nested) {
              ex = nested;
            }
          }
          throw a(ex);
        }
        if (blocked) {
          return;
        }
        // Set before the model update and cleared on both the normal path and the failure path, so
        // it never stays set after this call.
        com.jetbrains.codeWithMe.model.x.c(371373951541227589L, key).setBoolean(this, true);
        try {
          AD model = (AD) com.jetbrains.codeWithMe.model.x.c(269922909198161618L, key).get(this);
          Object kind = com.jetbrains.codeWithMe.model.x.c(239721571920216901L, key).get(null);
          // Converts the text with a static method, then calls an update on the model with
          // updateKey, a static value read with get(null) and the converted value.
          Object[] convertArgs = com.jetbrains.codeWithMe.model.x.a(text);
          Method convert = com.jetbrains.codeWithMe.model.x.d(240798075071364204L, key);
          Object converted;
          try {
            converted = convert.invoke(null, convertArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] updateArgs = com.jetbrains.codeWithMe.model.x.a(updateKey, kind, converted);
          Method update = com.jetbrains.codeWithMe.model.x.d(238331190670747372L, key);
          try {
            update.invoke(model, updateArgs);
            owner = this;
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (Throwable ex) {
          // Clears the flag before rethrowing, so a failed update does not block later calls.
          com.jetbrains.codeWithMe.model.x.c(371373951541227589L, key).setBoolean(this, false);
          throw ex;
        }
      }
      // Normal path: the flag is cleared once the update has returned.
      com.jetbrains.codeWithMe.model.x.c(371373951541227589L, key).setBoolean(owner, false);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  // Sets the field text unless an update is already running.
  private void V(@NotNull String text, long key) {
    try {
      com.intellij.ide.V.g[] guard = Z.A();
      try {
        // A null text is reported with index 4, but only when key is non-negative.
        if (key >= 0L && text == null) {
          Object[] failureArgs = com.jetbrains.codeWithMe.model.x.a(4);
          Method fail = com.jetbrains.codeWithMe.model.x.d(-7531161383317355306L, key);
          try {
            fail.invoke(null, failureArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
      o owner;
      applied:
      {
        boolean blocked;
        checked:
        {
          IllegalArgumentException ex;
          failed:
          {
            IllegalArgumentException inner;
            try {
              // Same rule as in A: a set flag, a non-positive key or a set second flag ends the
              // call without touching the field.
              blocked =
                  com.jetbrains.codeWithMe.model.x.c(-7531588301852909043L, key).getBoolean(this);
              if (guard != null) {
                break checked;
              }
              try {
                if (!blocked) {
                  try {
                    if (key > 0L) {
                      owner = this;
                      if (guard == null) {
                        blocked =
                            com.jetbrains.codeWithMe.model.x.c(-7531640676767555048L, key)
                                .getBoolean(owner);
                        break checked;
                      }
                      break applied;
                    }
                    return;
                  } catch (IllegalArgumentException nested) {
                    ex = nested;
                    break failed;
                  }
                }
                return;
              } catch (IllegalArgumentException nested) {
                inner = nested;
              }
            } catch (IllegalArgumentException nested) {
              try {
                throw a(nested);
              } catch (IllegalArgumentException cause) {
                inner = cause;
              }
            }
            try {
              throw a(inner);
            } catch (IllegalArgumentException nested) {
              ex = nested;
            }
          }
          throw a(ex);
        }
        if (blocked) {
          return;
        }
        // Set around setText, so any code that reads this flag during setText, such as the
        // document listeners it fires, sees it set.
        com.jetbrains.codeWithMe.model.x.c(-7531588301852909043L, key).setBoolean(this, true);
        try {
          ((JBTextField) com.jetbrains.codeWithMe.model.x.c(-8033278792811002793L, key).get(this))
              .setText(text);
          owner = this;
        } catch (Throwable ex) {
          com.jetbrains.codeWithMe.model.x.c(-7531588301852909043L, key).setBoolean(this, false);
          throw ex;
        }
      }
      // Cleared after a successful setText; the failure path clears it before rethrowing.
      com.jetbrains.codeWithMe.model.x.c(-7531588301852909043L, key).setBoolean(owner, false);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Overrides the supertype's V(long) and does no work.
   */
  @Override
  void V(long key) {}

  /**
   * Reads the model from a field of this and invokes a model method on it with a key derived from
   * key.
   */
  void A_4(long key) {
    try {
      long callKey = key ^ 0x72fbef1a99f2L;
      AD model = (AD) com.jetbrains.codeWithMe.model.x.c(-2304181714536434327L, key).get(this);
      Object[] callArgs = com.jetbrains.codeWithMe.model.x.a(callKey);
      Method call = com.jetbrains.codeWithMe.model.x.d(-1830364607669614435L, key);
      try {
        call.invoke(model, callArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  // Throws an IllegalArgumentException describing the null argument at the given index.
  private static void V(int argument) {
    // Fixed key used to pick the message strings from b, independent of any caller's key.
    long key = 20276620871415L;
    com.intellij.ide.V.g[] guard = Z.A();
    String format;
    Object[] formatArgs;
    nameChosen:
    {
      IllegalArgumentException ex;
      case4:
      {
        IllegalArgumentException inner;
        case3Failed:
        {
          case3:
          {
            IllegalArgumentException nested;
            case2Failed:
            {
              case2:
              {
                IllegalArgumentException cause;
                case1Failed:
                {
                  case1:
                  {
                    IllegalArgumentException caught;
                    defaultFailed:
                    {
                      try {
                        // format is one table entry; formatArgs gets three entries chosen by
                        // argument.
                        format = b(-80214840 + -(char) -23190, 80214840 + (char) -27963, (int) key);
                        formatArgs = new Object[3];
                        if (guard != null) {
                          break nameChosen;
                        }
                        // Arguments 1 to 4 jump to their own [0] entry; 0 and any other value use
                        // the default entry just below.
                        switch (argument) {
                          case 1:
                            break case1;
                          case 2:
                            break case2;
                          case 3:
                            break case3;
                          case 4:
                            break case4;
                          default:
                            break;
                        }
                      } catch (IllegalArgumentException raised) {
                        // These catch paths only rethrow the same exception through a(), so the
                        // net effect is the switch.
                        try {
                          throw a(raised);
                        } catch (IllegalArgumentException again) {
                          caught = again;
                          break defaultFailed;
                        }
                      }
                      try {
                        try {
                          formatArgs[0] =
                              b(-80214840 + -(char) -23191, -80345910 - -(char) -613, (int) key);
                          if (guard != null) {
                            break case1;
                          }
                          break nameChosen;
                        } catch (IllegalArgumentException raised) {
                          caught = raised;
                        }
                      } catch (IllegalArgumentException raised) {
                        cause = raised;
                        break case1Failed;
                      }
                    }
                    try {
                      throw a(caught);
                    } catch (IllegalArgumentException raised) {
                      cause = raised;
                      break case1Failed;
                    }
                  }
                  try {
                    try {
                      formatArgs[0] =
                          b(-80214840 + -(char) -23176, -80214840 + -(char) -27527, (int) key);
                      if (guard != null) {
                        break case2;
                      }
                      break nameChosen;
                    } catch (IllegalArgumentException caught) {
                      cause = caught;
                    }
                  } catch (IllegalArgumentException caught) {
                    nested = caught;
                    break case2Failed;
                  }
                }
                try {
                  throw a(cause);
                } catch (IllegalArgumentException caught) {
                  nested = caught;
                  break case2Failed;
                }
              }
              try {
                try {
                  formatArgs[0] = b(-80214840 + -(char) -23177, 80345910 - (char) -238, (int) key);
                  if (guard != null) {
                    break case3;
                  }
                  break nameChosen;
                } catch (IllegalArgumentException cause) {
                  nested = cause;
                }
              } catch (IllegalArgumentException cause) {
                inner = cause;
                break case3Failed;
              }
            }
            try {
              throw a(nested);
            } catch (IllegalArgumentException cause) {
              inner = cause;
              break case3Failed;
            }
          }
          try {
            try {
              formatArgs[0] = b(-80214840 + -(char) -23178, -80214840 + -(char) -31531, (int) key);
              if (guard != null) {
                break case4;
              }
              break nameChosen;
            } catch (IllegalArgumentException nested) {
              inner = nested;
            }
          } catch (IllegalArgumentException nested) {
            ex = nested;
            throw a(ex);
          }
        }
        try {
          throw a(inner);
        } catch (IllegalArgumentException nested) {
          ex = nested;
          throw a(ex);
        }
      }
      try {
        formatArgs[0] = b(-80214840 + -(char) -23179, 80214840 + (char) -5008, (int) key);
        break nameChosen;
      } catch (IllegalArgumentException inner) {
        ex = inner;
      }
      throw a(ex);
    }
    argsChosen:
    {
      IllegalArgumentException ex;
      secondCase4:
      {
        IllegalArgumentException inner;
        secondCase3Failed:
        {
          secondCase3:
          {
            IllegalArgumentException nested;
            secondDefaultFailed:
            {
              try {
                // [1] is the same for every argument index.
                formatArgs[1] = b(-80214840 + -(char) -23180, -80214840 + -(char) -168, (int) key);
                if (guard != null) {
                  break argsChosen;
                }
                // [2] has three choices: argument 3, argument 4, or the default for 0, 1, 2 and
                // any other value. Example: argument 2 gets the case-2 entry in [0] and the
                // default entry in [2].
                switch (argument) {
                  case 3:
                    break secondCase3;
                  case 4:
                    break secondCase4;
                  default:
                    break;
                }
              } catch (IllegalArgumentException cause) {
                try {
                  throw a(cause);
                } catch (IllegalArgumentException caught) {
                  nested = caught;
                  break secondDefaultFailed;
                }
              }
              try {
                try {
                  formatArgs[2] =
                      b(-80214840 + -(char) -23181, -80214840 + -(char) -10740, (int) key);
                  if (guard != null) {
                    break secondCase3;
                  }
                  break argsChosen;
                } catch (IllegalArgumentException cause) {
                  nested = cause;
                }
              } catch (IllegalArgumentException cause) {
                inner = cause;
                break secondCase3Failed;
              }
            }
            try {
              throw a(nested);
            } catch (IllegalArgumentException cause) {
              inner = cause;
              break secondCase3Failed;
            }
          }
          try {
            try {
              formatArgs[2] = b(-80214840 + -(char) -23182, -80214840 + -(char) -1347, (int) key);
              if (guard != null) {
                break secondCase4;
              }
              break argsChosen;
            } catch (IllegalArgumentException nested) {
              inner = nested;
            }
          } catch (IllegalArgumentException nested) {
            ex = nested;
            throw a(ex);
          }
        }
        try {
          throw a(inner);
        } catch (IllegalArgumentException nested) {
          ex = nested;
          throw a(ex);
        }
      }
      try {
        formatArgs[2] = b(-80214840 + -(char) -23183, 80214840 + (char) -6202, (int) key);
        break argsChosen;
      } catch (IllegalArgumentException inner) {
        ex = inner;
      }
      throw a(ex);
    }
    // Formats the message and throws; this method never returns normally.
    String message = String.format(format, formatArgs);
    throw new IllegalArgumentException(message);
  }

  /**
   * Identity: each throw a(ex) rethrows ex unchanged.
   */
  private static IllegalArgumentException a(IllegalArgumentException e) {
    return e;
  }

  // Decodes and caches an entry of the string table.
  private static String b(int index, int seed, int key) {
    // The slot is index XOR key XOR a constant, cut to its low 16 bits; a slot outside c or an
    // empty slot gives "".
    int slot = (index ^ key ^ 0xffff99af) & 0xffff;
    if (slot >= c.length || c[slot] == null) return "";
    // Each slot is decoded once; later calls return the cached interned string.
    if (e[slot] == null) {
      char[] chars = o.c[slot].toCharArray();
      int shift;
      // The low byte of the first character picks a base from a 256-entry table.
      switch (chars[0] & 0xff) {
        case 0: shift = 27; break;
        case 1: shift = 254; break;
        case 2: shift = 109; break;
        case 3: shift = 12; break;
        case 4: shift = 250; break;
        case 5: shift = 33; break;
        case 6: shift = 101; break;
        case 7: shift = 36; break;
        case 8: shift = 112; break;
        case 9: shift = 128; break;
        case 10: shift = 40; break;
        case 11: shift = 219; break;
        case 12: shift = 174; break;
        case 13: shift = 122; break;
        case 14: shift = 42; break;
        case 15: shift = 110; break;
        case 16: shift = 19; break;
        case 17: shift = 91; break;
        case 18: shift = 87; break;
        case 19: shift = 143; break;
        case 20: shift = 221; break;
        case 21: shift = 163; break;
        case 22: shift = 39; break;
        case 23: shift = 199; break;
        case 24: shift = 154; break;
        case 25: shift = 93; break;
        case 26: shift = 52; break;
        case 27: shift = 120; break;
        case 28: shift = 195; break;
        case 29: shift = 171; break;
        case 30: shift = 146; break;
        case 31: shift = 227; break;
        case 32: shift = 239; break;
        case 33: shift = 151; break;
        case 34: shift = 217; break;
        case 35: shift = 184; break;
        case 36: shift = 72; break;
        case 37: shift = 106; break;
        case 38: shift = 230; break;
        case 39: shift = 99; break;
        case 40: shift = 92; break;
        case 41: shift = 79; break;
        case 42: shift = 149; break;
        case 43: shift = 201; break;
        case 44: shift = 0; break;
        case 45: shift = 178; break;
        case 46: shift = 115; break;
        case 47: shift = 63; break;
        case 48: shift = 224; break;
        case 49: shift = 226; break;
        case 50: shift = 252; break;
        case 51: shift = 29; break;
        case 52: shift = 235; break;
        case 53: shift = 177; break;
        case 54: shift = 162; break;
        case 55: shift = 141; break;
        case 56: shift = 123; break;
        case 57: shift = 168; break;
        case 58: shift = 118; break;
        case 59: shift = 228; break;
        case 60: shift = 144; break;
        case 61: shift = 193; break;
        case 62: shift = 167; break;
        case 63: shift = 229; break;
        case 64: shift = 139; break;
        case 65: shift = 16; break;
        case 66: shift = 137; break;
        case 67: shift = 108; break;
        case 68: shift = 183; break;
        case 69: shift = 35; break;
        case 70: shift = 66; break;
        case 71: shift = 90; break;
        case 72: shift = 38; break;
        case 73: shift = 150; break;
        case 74: shift = 3; break;
        case 75: shift = 64; break;
        case 76: shift = 161; break;
        case 77: shift = 190; break;
        case 78: shift = 223; break;
        case 79: shift = 24; break;
        case 80: shift = 172; break;
        case 81: shift = 30; break;
        case 82: shift = 86; break;
        case 83: shift = 210; break;
        case 84: shift = 57; break;
        case 85: shift = 43; break;
        case 86: shift = 73; break;
        case 87: shift = 179; break;
        case 88: shift = 32; break;
        case 89: shift = 165; break;
        case 90: shift = 251; break;
        case 91: shift = 98; break;
        case 92: shift = 89; break;
        case 93: shift = 50; break;
        case 94: shift = 119; break;
        case 95: shift = 203; break;
        case 96: shift = 186; break;
        case 97: shift = 187; break;
        case 98: shift = 97; break;
        case 99: shift = 170; break;
        case 100: shift = 209; break;
        case 101: shift = 95; break;
        case 102: shift = 225; break;
        case 103: shift = 202; break;
        case 104: shift = 159; break;
        case 105: shift = 71; break;
        case 106: shift = 130; break;
        case 107: shift = 197; break;
        case 108: shift = 236; break;
        case 109: shift = 7; break;
        case 110: shift = 28; break;
        case 111: shift = 111; break;
        case 112: shift = 173; break;
        case 113: shift = 77; break;
        case 114: shift = 140; break;
        case 115: shift = 246; break;
        case 116: shift = 156; break;
        case 117: shift = 31; break;
        case 118: shift = 107; break;
        case 119: shift = 196; break;
        case 120: shift = 4; break;
        case 121: shift = 47; break;
        case 122: shift = 125; break;
        case 123: shift = 26; break;
        case 124: shift = 75; break;
        case 125: shift = 67; break;
        case 126: shift = 51; break;
        case 127: shift = 49; break;
        case 128: shift = 88; break;
        case 129: shift = 22; break;
        case 130: shift = 145; break;
        case 131: shift = 233; break;
        case 132: shift = 212; break;
        case 133: shift = 56; break;
        case 134: shift = 134; break;
        case 135: shift = 18; break;
        case 136: shift = 81; break;
        case 137: shift = 218; break;
        case 138: shift = 148; break;
        case 139: shift = 231; break;
        case 140: shift = 44; break;
        case 141: shift = 211; break;
        case 142: shift = 85; break;
        case 143: shift = 76; break;
        case 144: shift = 245; break;
        case 145: shift = 249; break;
        case 146: shift = 70; break;
        case 147: shift = 105; break;
        case 148: shift = 247; break;
        case 149: shift = 169; break;
        case 150: shift = 237; break;
        case 151: shift = 53; break;
        case 152: shift = 155; break;
        case 153: shift = 15; break;
        case 154: shift = 45; break;
        case 155: shift = 185; break;
        case 156: shift = 204; break;
        case 157: shift = 216; break;
        case 158: shift = 59; break;
        case 159: shift = 207; break;
        case 160: shift = 194; break;
        case 161: shift = 244; break;
        case 162: shift = 192; break;
        case 163: shift = 188; break;
        case 164: shift = 243; break;
        case 165: shift = 54; break;
        case 166: shift = 104; break;
        case 167: shift = 147; break;
        case 168: shift = 213; break;
        case 169: shift = 14; break;
        case 170: shift = 25; break;
        case 171: shift = 41; break;
        case 172: shift = 55; break;
        case 173: shift = 20; break;
        case 174: shift = 234; break;
        case 175: shift = 9; break;
        case 176: shift = 8; break;
        case 177: shift = 152; break;
        case 178: shift = 253; break;
        case 179: shift = 205; break;
        case 180: shift = 58; break;
        case 181: shift = 127; break;
        case 182: shift = 164; break;
        case 183: shift = 5; break;
        case 184: shift = 60; break;
        case 185: shift = 241; break;
        case 186: shift = 113; break;
        case 187: shift = 180; break;
        case 188: shift = 13; break;
        case 189: shift = 153; break;
        case 190: shift = 175; break;
        case 191: shift = 62; break;
        case 192: shift = 176; break;
        case 193: shift = 121; break;
        case 194: shift = 182; break;
        case 195: shift = 157; break;
        case 196: shift = 100; break;
        case 197: shift = 158; break;
        case 198: shift = 220; break;
        case 199: shift = 114; break;
        case 200: shift = 116; break;
        case 201: shift = 222; break;
        case 202: shift = 83; break;
        case 203: shift = 214; break;
        case 204: shift = 240; break;
        case 205: shift = 189; break;
        case 206: shift = 103; break;
        case 207: shift = 2; break;
        case 208: shift = 68; break;
        case 209: shift = 78; break;
        case 210: shift = 238; break;
        case 211: shift = 215; break;
        case 212: shift = 198; break;
        case 213: shift = 142; break;
        case 214: shift = 124; break;
        case 215: shift = 34; break;
        case 216: shift = 6; break;
        case 217: shift = 37; break;
        case 218: shift = 131; break;
        case 219: shift = 82; break;
        case 220: shift = 74; break;
        case 221: shift = 208; break;
        case 222: shift = 129; break;
        case 223: shift = 181; break;
        case 224: shift = 132; break;
        case 225: shift = 61; break;
        case 226: shift = 21; break;
        case 227: shift = 117; break;
        case 228: shift = 1; break;
        case 229: shift = 96; break;
        case 230: shift = 17; break;
        case 231: shift = 11; break;
        case 232: shift = 23; break;
        case 233: shift = 191; break;
        case 234: shift = 248; break;
        case 235: shift = 136; break;
        case 236: shift = 80; break;
        case 237: shift = 69; break;
        case 238: shift = 102; break;
        case 239: shift = 133; break;
        case 240: shift = 138; break;
        case 241: shift = 126; break;
        case 242: shift = 46; break;
        case 243: shift = 206; break;
        case 244: shift = 10; break;
        case 245: shift = 242; break;
        case 246: shift = 65; break;
        case 247: shift = 94; break;
        case 248: shift = 232; break;
        case 249: shift = 255; break;
        case 250: shift = 166; break;
        case 251: shift = 84; break;
        case 252: shift = 48; break;
        case 253: shift = 135; break;
        case 254: shift = 200; break;
        default: shift = 160; break;
      }
      int base = shift;
      int mixed;
      // evenKey is the low byte of seed ^ key minus base, wrapped into 0-255. Example: low byte 16
      // and base 27 give 16 - 27 = -11, plus 256 = 245.
      int evenKey = ((mixed = seed ^ key) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // oddKey takes bits 8-15 of seed ^ key and subtracts base with the same wraparound.
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even positions use evenKey and odd positions use oddKey, so the two key streams change
      // independently.
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char current = chars[at];
        if (parity == 0) {
          chars[at] = (char) (current ^ evenKey);
          // After each character its key is rotated right by 3 within 8 bits and XORed with the
          // decoded character. Example: 245 (11110101) rotates to 190 (10111110).
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[at] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interned so that repeated lookups share one instance.
      e[slot] = new String(chars).intern();
    }
    return e[slot];
  }

  /**
   * Throws any Throwable without wrapping it: the cast to T is erased, so checked exceptions
   * escape without a throws clause. Callers write throw rethrow$(t) so the compiler sees the
   * statement end.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
