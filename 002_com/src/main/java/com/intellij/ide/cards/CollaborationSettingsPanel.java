/*
 * Builds the body of a banner card as a Swing panel with four stacked rows: an HTML help pane, a
 * single labelled row, a participant section, and a section holding a primary button, a second
 * button and a loading label. Most collaborators are reached through reflection: `invoke` looks up
 * a Method from a numeric id and a long key through ReflectionHelper, and fields of this object
 * are read the same way. Each method derives its own keys by XORing its incoming key with
 * constants, and some keys travel as an int high part, a char middle part and a short low part
 * that the callee rebuilds. User-visible text comes from a static table through decodeString,
 * which decodes each entry once and caches it. Checkbox rows keep their state in step with the
 * bridge in both directions: a registered consumer pushes bridge values into the box, and an
 * action listener writes the box's state back.
 */
package com.intellij.ide.cards;

import com.intellij.ide.account.AccountSettings;
import com.intellij.ide.remote.ParticipantLabels;
import com.intellij.ide.V.V.LabelComponent;
import com.intellij.ide.remote.proxy.ActionEvent2;
import com.intellij.ide.remote.proxy.Bridge;
import com.intellij.ide.remote.proxy.CardId;
import com.intellij.ide.remote.proxy.ParticipantHandle;
import com.intellij.ide.ui.laf.darcula.ui.DarculaCheckBoxUI;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.ButtonUI;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

/**
 * Banner panel typed on Bridge; the superclass receives a title message and a key split into three
 * parts, and calls back into createContentPanel with that split key.
 */
class CollaborationSettingsPanel extends EditorBannerPanel<Bridge> {
  /**
   * Encoded entries filled by the static initializer; decodeString indexes into this array and
   * never changes it.
   */
  private static final String[] decodedStrings;
  /**
   * Lazily filled twin of decodedStrings with the same length; a null slot means that entry has
   * not been decoded yet.
   */
  private static final String[] decodeCache4;

  // Unpacks the encoded string table: each chunk is prefixed by its length and masked with a rotating key.
  static {
    // Room for 35 entries; count is the next free slot and grows by one per decoded chunk.
    String[] strings = new String[35];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    // Length of the first chunk; each later chunk's length is read from the single char that comes
    // just before it in the blob.
    char chunkLength = '\u001b';
    // Starts at -1 because the loop increments before slicing, which steps over the length char
    // that precedes each chunk.
    int position = -1;
    int key = 77;
    // Marks that the second blob is being read, so running out of chunks there ends the loop
    // instead of switching blobs again.
    boolean lastBlob = false;
    while (blobLength > 0) {
      position++;
      char[] chars = blob.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles with period seven over the chunk's positions and is XORed with the blob
        // key; for example, with key 77 the char at index 8 uses mask 114 (8 % 7 = 1), so it is
        // XORed with 77 ^ 114 = 63.
        switch (index % 7) {
          case 0:
            mask = 2;
            break;
          case 1:
            mask = 114;
            break;
          case 2:
            mask = 89;
            break;
          case 3:
            mask = 70;
            break;
          case 4:
            mask = 78;
            break;
          case 5:
            mask = 80;
            break;
          default:
            mask = 23;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interning lets equal decoded strings share one instance across the table.
      strings[count++] = new String(chars).intern();
      // Moves past the chunk just read; if the blob still has chars, the char at the new position
      // gives the next chunk's length and the loop continues.
      if ((position += chunkLength) < blobLength) {
        chunkLength = blob.charAt(position);
        continue;
      }
      // The second blob is the last one, so reaching its end stops decoding.
      if (lastBlob) {
        break;
      }
      // Switches to the second blob, which has its own first chunk length and its own key, and
      // resets position so the first char is not skipped.
      blob = "";
      blobLength = "".length();
      chunkLength = '\u0013';
      position = -1;
      key = 18;
      lastBlob = true;
    }
    // The tables are published only after all chunks are decoded, so decodeString always sees the
    // finished array.
    decodedStrings = strings;
    decodeCache4 = new String[35];
  }

  /**
   * Splits key ^ constant into three parts: the high 32 bits as an int, bits 16 to 31 as a char
   * through << 32 >>> 48, and bits 0 to 15 as a short through << 48 >>> 48. The title text is
   * looked up with a decoded message name and a second derived key.
   */
  CollaborationSettingsPanel(@NotNull Bridge bridge, long key) {
    super((int) ((key ^ 0x27d5d82b7d5L) >>> 32), bridge,
          ParticipantLabels.message(decodeString(-436463100 - 1513, -436463100 - 707, (int) key), key ^ 0x3b3e40890ed5L),
          (char) ((key ^ 0x27d5d82b7d5L) << 32 >>> 48), (short) ((key ^ 0x27d5d82b7d5L) << 48 >>> 48));
  }

  @Override
  @NotNull
  JPanel createContentPanel(int keyHigh, char keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // Every sub-key below is the rebuilt key XORed with its own constant; the values passed to
      // each reflective call must match what ReflectionHelper expects for that method id.
      long panelKey = key ^ 0x416cc0512fedL;
      long messageKey = key ^ 0x448688964091L;
      long buttonKey = key ^ 0x3e53aca71a43L;
      int buttonKeyHigh = (int) (buttonKey >>> 32);
      int buttonKeyMid = (int) (buttonKey << 32 >>> 48);
      int buttonKeyLow = (int) (buttonKey << 48 >>> 48);
      long loadingKey = key ^ 0x47772240afbdL;
      int loadingKeyHigh = (int) (loadingKey >>> 32);
      int loadingKeyMid = (int) (loadingKey << 32 >>> 48);
      int loadingKeyLow = (int) (loadingKey << 48 >>> 48);
      long secondButtonKey = key ^ 0x516f9aa256d0L;
      long buttonRowKey = key ^ 0x22d15ad7d427L;
      long pairKey = key ^ 0x5ef2ce3710ebL;
      long buttonSectionKey = key ^ 0xf8baa519692L;
      long sectionKey = key ^ 0x28607c871958L;
      long rowKey = key ^ 0x33a225d51fa3L;
      int rowKeyHigh = (int) (rowKey >>> 32);
      int rowKeyMid = (int) (rowKey << 32 >>> 48);
      int rowKeyLow = (int) (rowKey << 48 >>> 48);
      long labelledKey = key ^ 0xf20cee01ea6L;

      // The result panel comes from a reflected factory that receives a GridBagLayout, so each add
      // below is placed by the GridBag constraints.
      JBPanel result = (JBPanel) invoke(null, ReflectionHelper.args(new GridBagLayout(), panelKey), -2030917820100630361L, key);
      // Each cell fills both directions, hugs the top-left corner and shares spare width equally,
      // because weightx defaults to 1.0.
      GridBag bag = new GridBag().setDefaultFill(GridBagConstraints.BOTH).setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1.0);

      // Message lookups in this method all go through the same method id and messageKey and pass
      // an empty argument array, so the resulting text has no substituted parameters.
      Object buttonText = invoke(null, ReflectionHelper.args(decodeString(769905180 - 30654, -769905180 - -25657, (int) key), messageKey,
                                                             new Object[0]), -2293401090554819105L, key);
      // The same field id is read several times below and cast to Bridge or ParticipantHandle;
      // each read goes back to the field, so the value in use is whatever the field holds at that
      // moment.
      Bridge bridge = (Bridge) ReflectionHelper.field(-2030897437352266052L, key).get(this);
      // Passes the bridge to a static reflected call before any widget is created from it.
      invoke(null, ReflectionHelper.args(bridge), -2033220543917269512L, key);
      // The primary button gets its key as three parts plus a Runnable, so a click calls
      // performPrimaryAction on the bridge read just above.
      JButton enableFollowMode = (JButton) invoke(this, ReflectionHelper.args(buttonText, buttonKeyHigh, (char) buttonKeyMid, (short) buttonKeyLow,
                                                                              (Runnable) () -> bridge.performPrimaryAction()),
                                                  -2141328449882122257L, key);
      // The help pane is an HTML viewer whose editor kit is replaced below so that the added style
      // sheets apply to the text set afterwards.
      JEditorPane helpLink = new SwingHelper.HtmlViewerBuilder().create();
      StyleSheet currentStylesheet = StyleSheetUtil.getDefaultStyleSheet();
      // Two style sheets loaded by decoded name are layered onto the default sheet; the order of
      // addStyleSheet calls sets their order within that sheet.
      currentStylesheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString(769905180 - 30655, 769905180 - (char) -18445, (int) key)));
      currentStylesheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString(769905180 - 30656, 769905180 - 29161, (int) key)));
      // The editor kit must be set before setText, or the text would be parsed with the viewer's
      // own kit and miss these styles.
      helpLink.setEditorKit(new HTMLEditorKitBuilder()
        .withStyleSheet(currentStylesheet)
        .build());
      String helpText = (String) invoke(null, ReflectionHelper.args(decodeString(769905180 - 30657, -769905180 - -(char) -21309, (int) key),
                                                                    messageKey, new Object[0]), -2293401090554819105L, key);
      helpLink.setText(helpText);
      String loadingText = (String) invoke(null, ReflectionHelper.args(decodeString(769905180 - 30658, 769905180 - (char) -14194, (int) key),
                                                                       messageKey, new Object[0]), -2293401090554819105L, key);
      // The loading label shows the animated spinner before its text and starts hidden; only the
      // bridge callback below makes it visible.
      JLabel enableFollowModeLoading = new JLabel(
        loadingText,
        AnimatedIcon.Default.INSTANCE,
        SwingConstants.LEADING
      );
      // JBUI.Borders.emptyTop gives a 14 pixel gap, scaled for the screen, between the button row
      // and the spinner.
      enableFollowModeLoading.setBorder(JBUI.Borders.emptyTop(14));
      enableFollowModeLoading.setVisible(false);
      Bridge stateBridge = (Bridge) ReflectionHelper.field(-2030897437352266052L, key).get(this);
      // Registers a consumer on the bridge, passing the loading key as three parts and a static
      // field value; each ActionEvent2 it receives decides whether the spinner shows.
      invoke(stateBridge, ReflectionHelper.args(loadingKeyHigh, (char) loadingKeyMid, (short) loadingKeyLow,
                                                ReflectionHelper.field(-2078504943444882966L, key).get(null), (Consumer<ActionEvent2>) event -> {
          try {
            // The listener uses a fixed key of its own rather than the enclosing method's key, so
            // it stays valid when it runs later on its own.
            long eventKey = 94095246823140L;
            long checkKey = eventKey ^ 0xc5e74bb1a5fL;
            int checkKeyHigh = (int) (checkKey >>> 32);
            int checkKeyMid = (int) (checkKey << 32 >>> 48);
            int checkKeyLow = (int) (checkKey << 48 >>> 48);
            AccountSettings[] flags = SettingsState.current();
            boolean visible;
            // With no settings state and no event, the spinner is hidden; otherwise the event is
            // asked through a reflected call, and the Boolean it returns is unboxed to set
            // visibility.
            if (flags == null && event == null) {
              visible = false;
            } else {
              visible = (Boolean) invoke(event, ReflectionHelper.args(checkKeyHigh, (char) checkKeyMid, (short) checkKeyLow),
                                         906773178234179250L, eventKey);
            }
            enableFollowModeLoading.setVisible(visible);
          } catch (Throwable t) {
            // Any throwable, checked or not, leaves the listener unchanged in type through
            // rethrow, without being wrapped.
            throw rethrow(t);
          }
        }), -2076438498971168009L, key);

      // The button row holds exactly two components, in this order: the primary button, then the
      // second button made by a reflected instance call.
      JComponent[] buttons = new JComponent[2];
      buttons[0] = enableFollowMode;
      JButton secondButton = (JButton) invoke(this, ReflectionHelper.args(secondButtonKey), -2039031471280398908L, key);
      buttons[1] = secondButton;
      Object buttonRow = invoke(null, ReflectionHelper.args(buttonRowKey, buttons), -2022249730703032842L, key);
      // Combines the button row and the spinner label into one section through a reflected static
      // factory; this section is later placed inside the follow mode card.
      JPanel enableFollowModeSection = (JPanel) invoke(null, ReflectionHelper.args(pairKey, buttonRow, enableFollowModeLoading),
                                                       -1923321495676550524L, key);

      // State for the participant section is read from another field of this object; the handle
      // comes from the same field id as the bridge.
      Object sectionState = ReflectionHelper.field(-2030419336569751008L, key).get(this);
      ParticipantHandle participantHandle = (ParticipantHandle) ReflectionHelper.field(-2030897437352266052L, key).get(this);
      // An empty panel is passed as a placeholder slot to the participant section factory.
      JBPanel gainControlLoading = new JBPanel();
      // The nested section gets the bridge, its own key and the primary button, so it can act on
      // that same button.
      Object gainControlSection = invoke(this, ReflectionHelper.args((Bridge) ReflectionHelper.field(-2030897437352266052L, key).get(this),
                                                                     buttonSectionKey, enableFollowMode), -1923442445439537827L, key);
      // The trailing null, null and false are passed as they stand to the reflected section
      // factory.
      CardSection participantSection = (CardSection) invoke(null, ReflectionHelper.args(sectionState, participantHandle, gainControlLoading,
                                                                                        sectionKey, gainControlSection, null, null, false),
                                                            -2111684907304642663L, key);

      // Rows are added top to bottom: help pane, labelled row, participant section, follow mode
      // section. nextLine().next() starts each row at its first cell, and coverLine makes the cell
      // span the full width.
      result
        .add(helpLink, bag.nextLine().next().coverLine());
      // The labelled row receives its key as three parts, matching the split parameter list of
      // createTwoRowLabelledSection.
      JPanel labelledRow = (JPanel) invoke(this, ReflectionHelper.args(rowKeyHigh, (char) rowKeyMid, (short) rowKeyLow), -1923193641589891203L, key);
      result
        .add(labelledRow, bag.nextLine().next().coverLine());
      // Unlike the other rows, this one does not call coverLine, so it occupies only its own cell
      // instead of the whole line.
      result
        .add(participantSection, bag.nextLine().next());

      ParticipantHandle sectionHandle = (ParticipantHandle) ReflectionHelper.field(-2030897437352266052L, key).get(this);
      // The title and description for the follow mode card are two separate message lookups with
      // the same messageKey.
      Object sectionTitle = invoke(null, ReflectionHelper.args(decodeString(769905180 - 30659, 769905180 - (char) -15266, (int) key), messageKey,
                                                               new Object[0]), -2293401090554819105L, key);
      Object sectionDescription = invoke(null, ReflectionHelper.args(decodeString(769905180 - 30660, 769905180 - (char) -21340, (int) key),
                                                                     messageKey, new Object[0]), -2293401090554819105L, key);
      // Builds the card around the earlier button and spinner section; the false and null flags
      // are passed through unchanged.
      CardSection followModeSection = (CardSection) invoke(this, ReflectionHelper.args(sectionHandle, enableFollowModeSection, sectionTitle, false,
                                                                                       labelledKey, sectionDescription, false, null, false),
                                                           -2030005986580971307L, key);
      // A 16 pixel top inset separates this card from the rows above, and weighty 1.0 makes it the
      // only row that takes extra height, so the rows above keep their preferred size at the top.
      result
        .add(followModeSection, bag.nextLine().next().coverLine().insetTop(16).weighty(1.0));
      return result;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private static JPanel createPairPanel(@NotNull long key, @NotNull JComponent fst, @NotNull JComponent snd) {
    try {
      long panelKey = key ^ 0x59a0cfc7735cL;
      AccountSettings[] flags = SettingsState.current();
      // Picks one of the two components from the settings state, but any positive key replaces
      // that choice with the factory panel below.
      Object panel = flags != null ? fst : snd;
      if (key > 0L) {
        panel = invoke(null, ReflectionHelper.args(panelKey), -920578434150106436L, key);
      }
      JBPanel result = (JBPanel) panel;
      // A GroupLayout must be created for the same container it lays out, and it is installed
      // right away so the groups defined next belong to this panel.
      GroupLayout layout = new GroupLayout(result);
      result.setLayout(layout);
      // The horizontal parallel group puts both components at the same leading x, while the
      // vertical sequential group puts them one after the other.
      GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      horizontalGroup.addComponent(fst).addComponent(snd);
      // The trailing gap can grow from 0 up to Short.MAX_VALUE, so any extra height collects below
      // snd and the pair stays at the top.
      verticalGroup.addComponent(fst).addComponent(snd).addGap(0, 0, Short.MAX_VALUE);
      return result;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private JPanel createTwoRowLabelledSection(int keyHigh, char keyMid, short keyLow) {
    try {
      // For example, keyHigh 1, keyMid 2 and keyLow 3 rebuild to 0x1_0002_0003, with each part in
      // its own 16 or 32 bit field.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long panelKey = key ^ 0x34f024257c14L;
      long messageKey = key ^ 0x7724ad435f32L;
      long valueKey = key ^ 0x7cf2a38577fdL;
      long labelKey = key ^ 0x51b0572037b9L;
      // The panel comes from a reflected factory; the GroupLayout below is built for it and
      // installed last, once both groups are set.
      JBPanel result = (JBPanel) invoke(null, ReflectionHelper.args(panelKey), -256388956164524556L, key);
      GroupLayout layout = new GroupLayout(result);
      GroupLayout.SequentialGroup bodyRow = layout.createSequentialGroup();
      // Baseline alignment in the vertical group keeps the plain label's text and the participant
      // label's text on one baseline even if their heights differ.
      GroupLayout.ParallelGroup labelGroup = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
      String subjectName = (String) invoke(null, ReflectionHelper.args(decodeString(137754570 + 20010, -137754570 - 2966, (int) key), messageKey,
                                                                       new Object[0]), -31806149319093636L, key);
      // The appended space keeps the message text from running into the participant label that
      // follows it.
      JLabel label = new JLabel(subjectName + " ");
      Bridge bridge = (Bridge) ReflectionHelper.field(-255581304693135073L, key).get(this);
      // The bridge is asked for a value using a static field as a selector, and the result is used
      // as the CardId shown by the label.
      Object value = invoke(bridge, ReflectionHelper.args(valueKey, ReflectionHelper.field(-215669618049212896L, key).get(null)),
                            -247837294312261717L, key);
      LabelComponent participantLabel = new LabelComponent((CardId) value, labelKey);

      // The trailing gap can grow without limit, so the label pair stays at the leading edge when
      // the row is wider than needed.
      bodyRow.addComponent(label).addComponent(participantLabel).addGap(0, 0, Short.MAX_VALUE);
      labelGroup.addComponent(label).addComponent(participantLabel);
      layout.setHorizontalGroup(bodyRow);
      layout.setVerticalGroup(labelGroup);
      // setLayout comes after both groups are assigned; the layout was already created for this
      // panel in its constructor.
      result.setLayout(layout);
      return result;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private JComponent createButtonSection(@NotNull Bridge bridge, @NotNull long key, @NotNull JButton button) {
    try {
      long panelKey = key ^ 0x8d9aba1f525L;
      long enabledKey = key ^ 0x48fc8811392fL;
      int enabledKeyHigh = (int) (enabledKey >>> 32);
      int enabledKeyMid = (int) (enabledKey << 32 >>> 48);
      int enabledKeyLow = (int) (enabledKey << 48 >>> 48);
      long checkBoxKey = key ^ 0x6eb8100f235eL;
      long valueKey = key ^ 0x40db2c01feccL;
      long optionKey = key ^ 0x58e465997e68L;
      // A positive key replaces the starting value with a panel from a reflected factory, and that
      // panel is the one laid out and returned.
      Object panel = button;
      if (key > 0L) {
        panel = invoke(null, ReflectionHelper.args(panelKey), 8448792155891072197L, key);
      }
      JBPanel result = (JBPanel) panel;
      GroupLayout layout = new GroupLayout(result);
      // One leading-aligned parallel group for x and one sequential group for y; each row added
      // later appends to both, so rows stack downward.
      GroupLayout.ParallelGroup hGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(hGroup);
      layout.setVerticalGroup(vGroup);
      result.setLayout(layout);

      // The consumer keeps the button enabled or disabled to match each Boolean the bridge sends,
      // for as long as the bridge keeps it registered.
      invoke(bridge, ReflectionHelper.args(enabledKeyHigh, (char) enabledKeyMid, (short) enabledKeyLow,
                                           ReflectionHelper.field(8372348572290567821L, key).get(null),
                                           (Consumer<Boolean>) enabled -> button.setEnabled(enabled)), 8483952272885236837L, key);
      // The checkbox row is added through a reflected instance call that receives the same layout
      // and groups, so its components land in this panel.
      invoke(this, ReflectionHelper.args(bridge, layout, hGroup, checkBoxKey, vGroup), 8349025206824811603L, key);
      // A second bridge value, read with its own static selector, decides whether an option row
      // follows.
      Object value = invoke(bridge, ReflectionHelper.args(valueKey, ReflectionHelper.field(8372748356083514487L, key).get(null)),
                            8484426979601874586L, key);
      CardId cardId = (CardId) value;
      // A null card or a non-positive key skips the option row, leaving only the checkbox row in
      // the panel.
      if (key > 0L && cardId != null) {
        invoke(null, ReflectionHelper.args(bridge, layout, hGroup, vGroup, cardId, optionKey), 8345839149393754712L, key);
      }
      return result;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Appends a checkbox, a participant label and an indented description to the given layout. The
   * checkbox's state is mirrored both ways with the bridge, and the description's text starts at
   * the same x as the checkbox's text.
   */
  private void addCheckBoxRow(
    @NotNull Bridge bridge,
    @NotNull GroupLayout layout,
    @NotNull GroupLayout.ParallelGroup hGroup,
    @NotNull long key,
    @NotNull GroupLayout.SequentialGroup vGroup
  ) {
    try {
      long messageKey = key ^ 0x25b532c8f55dL;
      long checkBoxKey = key ^ 0x146c8f04de95L;
      long selectedKey = key ^ 0x2644981e1a71L;
      int selectedKeyHigh = (int) (selectedKey >>> 32);
      int selectedKeyMid = (int) (selectedKey << 32 >>> 48);
      int selectedKeyLow = (int) (selectedKey << 48 >>> 48);
      long registerKey = key ^ 0x16ed3a13f486L;
      long descriptionKey = key ^ 0x5340eee29619L;
      long valueKey = key ^ 0x2e633c0edd92L;
      long labelKey = key ^ 0x321c8ab9dd6L;
      long offsetKey = key ^ 0x2ad5080806b4L;
      Object text = vGroup;
      // With a positive key the checkbox text is a decoded message lookup; the starting value only
      // stands in when the key is not positive.
      if (key > 0L) {
        text = invoke(null, ReflectionHelper.args(decodeString(-1749129150 - 30888, 1749129150 + (char) -19246, (int) key), messageKey,
                                                  new Object[0]), 6188037045863200787L, key);
      }
      String checkBoxText = (String) text;
      // The checkbox comes from a reflected factory that takes the text and a derived key.
      JCheckBox followupCheck = (JCheckBox) invoke(null, ReflectionHelper.args(checkBoxText + "", checkBoxKey), 6206706705679660257L, key);
      // Bridge to UI: each Boolean the bridge emits for this setting becomes the checkbox's
      // selected state.
      invoke(bridge, ReflectionHelper.args(selectedKeyHigh, (char) selectedKeyMid, (short) selectedKeyLow,
                                           ReflectionHelper.field(6300219300597722579L, key).get(null),
                                           (Consumer<Boolean>) selected -> followupCheck.setSelected(selected)), 6260956880978208571L, key);
      // UI to bridge: each click sends the new selected state back to the bridge as a Boolean,
      // together with a static field value that names the setting.
      followupCheck.addActionListener(event -> {
        try {
          // The listener uses its own fixed key, because it runs long after this method has
          // returned.
          long listenerKey = 81820573860087L;
          invoke(bridge, ReflectionHelper.args(listenerKey ^ 0x12aaa2621b67L, ReflectionHelper.field(-8998856491938072160L, listenerKey).get(null),
                                               Boolean.valueOf(followupCheck.isSelected())), -9034323545797105859L, listenerKey);
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      // The checkbox is handed to a reflected instance method with a registration key, so this
      // object keeps a reference to it.
      invoke(this, ReflectionHelper.args(registerKey, followupCheck), 6231823422409404749L, key);
      Object descriptionText = invoke(null, ReflectionHelper.args(decodeString(-1749129150 - 30889, -1749129150 + -(char) -23936, (int) key),
                                                                  messageKey, new Object[0]), 6188037045863200787L, key);
      // The description pane uses the medium JBFont, and BrowserHyperlinkListener opens clicked
      // links in the browser.
      JEditorPane checkboxDescription = (JEditorPane) invoke(null, ReflectionHelper.args(descriptionKey, descriptionText, JBFont.medium()),
                                                             6324755804629730360L, key);
      checkboxDescription.addHyperlinkListener(new BrowserHyperlinkListener());
      Object value = invoke(bridge, ReflectionHelper.args(valueKey, ReflectionHelper.field(6300291660807286497L, key).get(null)),
                            6260236418017648068L, key);
      LabelComponent participantLabel = new LabelComponent((CardId) value, labelKey);
      // GroupLayout's addGroup returns the same parallel group, so rowGroup is hGroup and the
      // description row becomes a sibling of the checkbox line in the horizontal layout.
      GroupLayout.ParallelGroup rowGroup = hGroup.addGroup(layout.createSequentialGroup().addComponent(followupCheck)
                                                             .addComponent(participantLabel));
      GroupLayout.SequentialGroup descriptionRow = layout.createSequentialGroup();
      // The offset comes from a reflected call given the checkbox and is treated as an unscaled
      // value, so JBUI.scale is applied below.
      int textOffset = (Integer) invoke(null, ReflectionHelper.args(offsetKey, followupCheck), 5801629541690847179L, key);
      // Subtracting the pane's left inset lines its text up with the checkbox text; for example,
      // an offset of 28 at 100 percent scale and an inset of 2 give a gap of 26.
      rowGroup.addGroup(descriptionRow.addGap(JBUI.scale(textOffset) - checkboxDescription.getInsets().left).addComponent(checkboxDescription));
      // Vertical order is a 14 pixel gap, the checkbox and label on one baseline, a 1 pixel gap,
      // then the description; all gaps are scaled for the screen.
      vGroup.addGap(JBUI.scale(14))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(followupCheck).addComponent(participantLabel))
        .addGap(JBUI.scale(1)).addComponent(checkboxDescription);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns an unscaled x where checkbox text begins. With settings state present it returns 1 for
   * the Darcula UI and 0 otherwise; without it, Darcula reports its real text rectangle and any
   * other UI falls back to 28.
   */
  private static int getCheckBoxTextOffset(@NotNull long key, @NotNull JCheckBox followupCheck) {
    AccountSettings[] flags = SettingsState.current();
    ButtonUI ui = followupCheck.getUI();
    if (flags != null) {
      return ui instanceof DarculaCheckBoxUI ? 1 : 0;
    }
    // getTextRect is specific to DarculaCheckBoxUI, which is why the instanceof check must come
    // before the cast.
    return ui instanceof DarculaCheckBoxUI ? ((DarculaCheckBoxUI) ui).getTextRect(followupCheck).x : 28;
  }

  /**
   * Appends one more checkbox and participant-label line for the given card, with the same two-way
   * bridge binding as addCheckBoxRow but with no description text and a smaller gap above.
   */
  private static void addOptionRow(
    @NotNull Bridge bridge,
    @NotNull GroupLayout layout,
    @NotNull GroupLayout.ParallelGroup hGroup,
    @NotNull GroupLayout.SequentialGroup vGroup,
    @NotNull CardId cardId,
    long key
  ) {
    try {
      long messageKey = key ^ 0x13e9475ea86bL;
      long checkBoxKey = key ^ 0x2230fa9283a3L;
      long selectedKey = key ^ 0x1018ed884747L;
      int selectedKeyHigh = (int) (selectedKey >>> 32);
      int selectedKeyMid = (int) (selectedKey << 32 >>> 48);
      int selectedKeyLow = (int) (selectedKey << 48 >>> 48);
      long labelKey = key ^ 0x357dbd3dc0e0L;
      // With a positive key the checkbox text is a decoded message lookup; the card only stands in
      // as the starting value.
      Object text = cardId;
      if (key > 0L) {
        text = invoke(null, ReflectionHelper.args(decodeString(-500425260 - 27430, -500425260 - 22459, (int) key), messageKey,
                                                  new Object[0]), 636807122150253861L, key);
      }
      String checkBoxText = (String) text;
      JCheckBox followupCheck = (JCheckBox) invoke(null, ReflectionHelper.args(checkBoxText + "", checkBoxKey), 798421918557694423L, key);
      // Bridge to UI: each Boolean from the bridge sets the checkbox's selected state.
      invoke(bridge, ReflectionHelper.args(selectedKeyHigh, (char) selectedKeyMid, (short) selectedKeyLow,
                                           ReflectionHelper.field(745722034284656994L, key).get(null),
                                           (Consumer<Boolean>) selected -> followupCheck.setSelected(selected)), 852681437976476173L, key);
      // UI to bridge: each click writes the checkbox's new state back to the bridge, keyed by a
      // fixed listener key and a static selector field.
      followupCheck.addActionListener(event -> {
        try {
          long listenerKey = 67097814431567L;
          invoke(bridge, ReflectionHelper.args(listenerKey ^ 0x65c6993b6cdfL, ReflectionHelper.field(-818436129026537569L, listenerKey).get(null),
                                               Boolean.valueOf(followupCheck.isSelected())), -781420758297898875L, listenerKey);
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      // The label shows the card passed in directly, instead of one read from the bridge.
      LabelComponent participantLabel = new LabelComponent(cardId, labelKey);
      hGroup.addGroup(layout.createSequentialGroup().addComponent(followupCheck).addComponent(participantLabel));
      // The 3 pixel scaled gap keeps this line close under the checkbox row above it, and baseline
      // alignment keeps the checkbox and label text level.
      vGroup.addGap(JBUI.scale(3))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(followupCheck).addComponent(participantLabel));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Resolves a method by its id and key, calls it and rethrows what the called method threw.
  private static Object invoke(Object target, Object[] arguments, long methodId, long key) throws Throwable {
    // The Method is looked up again on every call from its id and key. A null target suits static
    // methods, and arguments must match the resolved signature in count and order.
    Method method = ReflectionHelper.method(methodId, key);
    try {
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      // Unwrapping InvocationTargetException gives callers the exception the called method threw;
      // other reflection failures propagate unchanged.
      throw e.getTargetException();
    }
  }

    // Decodes an entry of the string table once and caches it.
    private static String decodeString(int pos1, int pos2, int deobfuscatorIndex) {
        int cacheIndex = (pos1 ^ deobfuscatorIndex ^ 0xffffbb17) & 0xffff;
        if (cacheIndex >= decodedStrings.length || decodedStrings[cacheIndex] == null) return "";
        // Each slot is decoded only on its first request; later calls return the cached, interned
        // result.
        if (decodeCache4[cacheIndex] == null) {
            char[] charArray = decodedStrings[cacheIndex].toCharArray();
            int offset;
            // The low byte of the entry's first char picks baseOffset from this switch, and the
            // default case covers the one remaining byte value.
            switch (charArray[0] & 0xff) {
                case 0:
                    offset = 153;
                    break;
                case 1:
                    offset = 242;
                    break;
                case 2:
                    offset = 144;
                    break;
                case 3:
                    offset = 27;
                    break;
                case 4:
                    offset = 193;
                    break;
                case 5:
                    offset = 142;
                    break;
                case 6:
                    offset = 138;
                    break;
                case 7:
                    offset = 253;
                    break;
                case 8:
                    offset = 199;
                    break;
                case 9:
                    offset = 78;
                    break;
                case 10:
                    offset = 31;
                    break;
                case 11:
                    offset = 32;
                    break;
                case 12:
                    offset = 126;
                    break;
                case 13:
                    offset = 34;
                    break;
                case 14:
                    offset = 135;
                    break;
                case 15:
                    offset = 207;
                    break;
                case 16:
                    offset = 198;
                    break;
                case 17:
                    offset = 134;
                    break;
                case 18:
                    offset = 240;
                    break;
                case 19:
                    offset = 181;
                    break;
                case 20:
                    offset = 146;
                    break;
                case 21:
                    offset = 64;
                    break;
                case 22:
                    offset = 168;
                    break;
                case 23:
                    offset = 75;
                    break;
                case 24:
                    offset = 23;
                    break;
                case 25:
                    offset = 187;
                    break;
                case 26:
                    offset = 170;
                    break;
                case 27:
                    offset = 216;
                    break;
                case 28:
                    offset = 221;
                    break;
                case 29:
                    offset = 241;
                    break;
                case 30:
                    offset = 226;
                    break;
                case 31:
                    offset = 149;
                    break;
                case 32:
                    offset = 62;
                    break;
                case 33:
                    offset = 56;
                    break;
                case 34:
                    offset = 246;
                    break;
                case 35:
                    offset = 60;
                    break;
                case 36:
                    offset = 37;
                    break;
                case 37:
                    offset = 72;
                    break;
                case 38:
                    offset = 202;
                    break;
                case 39:
                    offset = 201;
                    break;
                case 40:
                    offset = 180;
                    break;
                case 41:
                    offset = 143;
                    break;
                case 42:
                    offset = 167;
                    break;
                case 43:
                    offset = 232;
                    break;
                case 44:
                    offset = 17;
                    break;
                case 45:
                    offset = 247;
                    break;
                case 46:
                    offset = 150;
                    break;
                case 47:
                    offset = 245;
                    break;
                case 48:
                    offset = 76;
                    break;
                case 49:
                    offset = 52;
                    break;
                case 50:
                    offset = 186;
                    break;
                case 51:
                    offset = 10;
                    break;
                case 52:
                    offset = 117;
                    break;
                case 53:
                    offset = 174;
                    break;
                case 54:
                    offset = 130;
                    break;
                case 55:
                    offset = 5;
                    break;
                case 56:
                    offset = 192;
                    break;
                case 57:
                    offset = 158;
                    break;
                case 58:
                    offset = 83;
                    break;
                case 59:
                    offset = 152;
                    break;
                case 60:
                    offset = 45;
                    break;
                case 61:
                    offset = 140;
                    break;
                case 62:
                    offset = 103;
                    break;
                case 63:
                    offset = 89;
                    break;
                case 64:
                    offset = 205;
                    break;
                case 65:
                    offset = 164;
                    break;
                case 66:
                    offset = 155;
                    break;
                case 67:
                    offset = 99;
                    break;
                case 68:
                    offset = 71;
                    break;
                case 69:
                    offset = 156;
                    break;
                case 70:
                    offset = 53;
                    break;
                case 71:
                    offset = 69;
                    break;
                case 72:
                    offset = 36;
                    break;
                case 73:
                    offset = 47;
                    break;
                case 74:
                    offset = 25;
                    break;
                case 75:
                    offset = 35;
                    break;
                case 76:
                    offset = 160;
                    break;
                case 77:
                    offset = 70;
                    break;
                case 78:
                    offset = 28;
                    break;
                case 79:
                    offset = 200;
                    break;
                case 80:
                    offset = 91;
                    break;
                case 81:
                    offset = 233;
                    break;
                case 82:
                    offset = 33;
                    break;
                case 83:
                    offset = 100;
                    break;
                case 84:
                    offset = 4;
                    break;
                case 85:
                    offset = 148;
                    break;
                case 86:
                    offset = 119;
                    break;
                case 87:
                    offset = 137;
                    break;
                case 88:
                    offset = 8;
                    break;
                case 89:
                    offset = 95;
                    break;
                case 90:
                    offset = 235;
                    break;
                case 91:
                    offset = 14;
                    break;
                case 92:
                    offset = 121;
                    break;
                case 93:
                    offset = 218;
                    break;
                case 94:
                    offset = 92;
                    break;
                case 95:
                    offset = 26;
                    break;
                case 96:
                    offset = 243;
                    break;
                case 97:
                    offset = 169;
                    break;
                case 98:
                    offset = 109;
                    break;
                case 99:
                    offset = 222;
                    break;
                case 100:
                    offset = 157;
                    break;
                case 101:
                    offset = 108;
                    break;
                case 102:
                    offset = 159;
                    break;
                case 103:
                    offset = 255;
                    break;
                case 104:
                    offset = 178;
                    break;
                case 105:
                    offset = 220;
                    break;
                case 106:
                    offset = 120;
                    break;
                case 107:
                    offset = 251;
                    break;
                case 108:
                    offset = 68;
                    break;
                case 109:
                    offset = 219;
                    break;
                case 110:
                    offset = 237;
                    break;
                case 111:
                    offset = 7;
                    break;
                case 112:
                    offset = 214;
                    break;
                case 113:
                    offset = 224;
                    break;
                case 114:
                    offset = 211;
                    break;
                case 115:
                    offset = 11;
                    break;
                case 116:
                    offset = 42;
                    break;
                case 117:
                    offset = 22;
                    break;
                case 118:
                    offset = 15;
                    break;
                case 119:
                    offset = 151;
                    break;
                case 120:
                    offset = 147;
                    break;
                case 121:
                    offset = 50;
                    break;
                case 122:
                    offset = 197;
                    break;
                case 123:
                    offset = 58;
                    break;
                case 124:
                    offset = 217;
                    break;
                case 125:
                    offset = 203;
                    break;
                case 126:
                    offset = 12;
                    break;
                case 127:
                    offset = 171;
                    break;
                case 128:
                    offset = 87;
                    break;
                case 129:
                    offset = 238;
                    break;
                case 130:
                    offset = 176;
                    break;
                case 131:
                    offset = 188;
                    break;
                case 132:
                    offset = 30;
                    break;
                case 133:
                    offset = 43;
                    break;
                case 134:
                    offset = 113;
                    break;
                case 135:
                    offset = 177;
                    break;
                case 136:
                    offset = 133;
                    break;
                case 137:
                    offset = 190;
                    break;
                case 138:
                    offset = 244;
                    break;
                case 139:
                    offset = 82;
                    break;
                case 140:
                    offset = 127;
                    break;
                case 141:
                    offset = 215;
                    break;
                case 142:
                    offset = 21;
                    break;
                case 143:
                    offset = 65;
                    break;
                case 144:
                    offset = 80;
                    break;
                case 145:
                    offset = 182;
                    break;
                case 146:
                    offset = 125;
                    break;
                case 147:
                    offset = 2;
                    break;
                case 148:
                    offset = 59;
                    break;
                case 149:
                    offset = 24;
                    break;
                case 150:
                    offset = 141;
                    break;
                case 151:
                    offset = 184;
                    break;
                case 152:
                    offset = 154;
                    break;
                case 153:
                    offset = 88;
                    break;
                case 154:
                    offset = 6;
                    break;
                case 155:
                    offset = 179;
                    break;
                case 156:
                    offset = 74;
                    break;
                case 157:
                    offset = 161;
                    break;
                case 158:
                    offset = 116;
                    break;
                case 159:
                    offset = 79;
                    break;
                case 160:
                    offset = 66;
                    break;
                case 161:
                    offset = 94;
                    break;
                case 162:
                    offset = 131;
                    break;
                case 163:
                    offset = 172;
                    break;
                case 164:
                    offset = 252;
                    break;
                case 165:
                    offset = 85;
                    break;
                case 166:
                    offset = 249;
                    break;
                case 167:
                    offset = 128;
                    break;
                case 168:
                    offset = 49;
                    break;
                case 169:
                    offset = 3;
                    break;
                case 170:
                    offset = 132;
                    break;
                case 171:
                    offset = 145;
                    break;
                case 172:
                    offset = 104;
                    break;
                case 173:
                    offset = 111;
                    break;
                case 174:
                    offset = 90;
                    break;
                case 175:
                    offset = 38;
                    break;
                case 176:
                    offset = 225;
                    break;
                case 177:
                    offset = 93;
                    break;
                case 178:
                    offset = 67;
                    break;
                case 179:
                    offset = 122;
                    break;
                case 180:
                    offset = 191;
                    break;
                case 181:
                    offset = 173;
                    break;
                case 182:
                    offset = 139;
                    break;
                case 183:
                    offset = 114;
                    break;
                case 184:
                    offset = 196;
                    break;
                case 185:
                    offset = 206;
                    break;
                case 186:
                    offset = 229;
                    break;
                case 187:
                    offset = 209;
                    break;
                case 188:
                    offset = 118;
                    break;
                case 189:
                    offset = 40;
                    break;
                case 190:
                    offset = 77;
                    break;
                case 191:
                    offset = 39;
                    break;
                case 192:
                    offset = 165;
                    break;
                case 193:
                    offset = 63;
                    break;
                case 194:
                    offset = 13;
                    break;
                case 195:
                    offset = 1;
                    break;
                case 196:
                    offset = 162;
                    break;
                case 197:
                    offset = 18;
                    break;
                case 198:
                    offset = 223;
                    break;
                case 199:
                    offset = 9;
                    break;
                case 200:
                    offset = 123;
                    break;
                case 201:
                    offset = 231;
                    break;
                case 202:
                    offset = 204;
                    break;
                case 203:
                    offset = 107;
                    break;
                case 204:
                    offset = 16;
                    break;
                case 205:
                    offset = 86;
                    break;
                case 206:
                    offset = 97;
                    break;
                case 207:
                    offset = 0;
                    break;
                case 208:
                    offset = 110;
                    break;
                case 209:
                    offset = 51;
                    break;
                case 210:
                    offset = 19;
                    break;
                case 211:
                    offset = 55;
                    break;
                case 212:
                    offset = 210;
                    break;
                case 213:
                    offset = 54;
                    break;
                case 214:
                    offset = 208;
                    break;
                case 215:
                    offset = 29;
                    break;
                case 216:
                    offset = 124;
                    break;
                case 217:
                    offset = 115;
                    break;
                case 218:
                    offset = 57;
                    break;
                case 219:
                    offset = 234;
                    break;
                case 220:
                    offset = 166;
                    break;
                case 221:
                    offset = 195;
                    break;
                case 222:
                    offset = 254;
                    break;
                case 223:
                    offset = 194;
                    break;
                case 224:
                    offset = 239;
                    break;
                case 225:
                    offset = 61;
                    break;
                case 226:
                    offset = 112;
                    break;
                case 227:
                    offset = 102;
                    break;
                case 228:
                    offset = 81;
                    break;
                case 229:
                    offset = 185;
                    break;
                case 230:
                    offset = 96;
                    break;
                case 231:
                    offset = 189;
                    break;
                case 232:
                    offset = 212;
                    break;
                case 233:
                    offset = 20;
                    break;
                case 234:
                    offset = 84;
                    break;
                case 235:
                    offset = 98;
                    break;
                case 236:
                    offset = 106;
                    break;
                case 237:
                    offset = 44;
                    break;
                case 238:
                    offset = 73;
                    break;
                case 239:
                    offset = 236;
                    break;
                case 240:
                    offset = 175;
                    break;
                case 241:
                    offset = 183;
                    break;
                case 242:
                    offset = 248;
                    break;
                case 243:
                    offset = 129;
                    break;
                case 244:
                    offset = 41;
                    break;
                case 245:
                    offset = 230;
                    break;
                case 246:
                    offset = 228;
                    break;
                case 247:
                    offset = 105;
                    break;
                case 248:
                    offset = 48;
                    break;
                case 249:
                    offset = 163;
                    break;
                case 250:
                    offset = 250;
                    break;
                case 251:
                    offset = 213;
                    break;
                case 252:
                    offset = 136;
                    break;
                case 253:
                    offset = 227;
                    break;
                case 254:
                    offset = 101;
                    break;
                default:
                    offset = 46;
                    break;
            }
            int baseOffset = offset;

            int val = pos2 ^ deobfuscatorIndex;
            int evenKey = (val & 0xff) - baseOffset;
            if (evenKey < 0) {
                evenKey += 256;
            }

            int oddKey = ((val & 0xffff) >>> 8) - baseOffset;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // Even and odd positions keep separate running keys. After each char is decoded, its
            // key is rotated right by 3 within eight bits and XORed with that decoded char, so the
            // chars must be decoded in order. For example, a key of 1 rotates to 32.
            for (int index = 0; index < charArray.length; index++) {
                if (index % 2 == 0) {
                    charArray[index] = (char) (charArray[index] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ charArray[index]) & 0xff;
                } else {
                    charArray[index] = (char) (charArray[index] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ charArray[index]) & 0xff;
                }
            }

            // Interning the decoded string before caching it lets equal results share one instance
            // across callers.
            decodeCache4[cacheIndex] = new String(charArray).intern();
        }

        return decodeCache4[cacheIndex];
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure makes the cast unchecked, so any throwable, checked or not, leaves
        // unwrapped. The RuntimeException return type lets callers write throw rethrow(t), so the
        // compiler sees the statement as ending the method.
        throw (T) thrown;
    }
}
