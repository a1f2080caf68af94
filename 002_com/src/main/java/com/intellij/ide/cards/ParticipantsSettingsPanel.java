/*
 * Builds a panel with an HTML text pane, a component wrapping a ParticipantHandle taken from the
 * shared Context2, a bold-titled column of checkboxes with one box per participant item, and a
 * switch panel whose on/off state is pushed into an action and into a button's enabled state. Each
 * keyed method takes a 64-bit key split into an int, a char and a short, rebuilds it, and XORs it
 * with its own constants to derive the keys it passes on. Other types' methods and fields are
 * reached through ReflectionHelper lookups by numeric id plus key, and text comes from
 * decodeString over the table the static initializer fills. Null parameters and null results are
 * reported through reportInvalidArgument, which throws on every path.
 */
package com.intellij.ide.cards;

import com.intellij.ide.account.AccountSettings;
import com.intellij.ide.remote.ParticipantLabels;
import com.intellij.ide.V.V.LabelComponent;
import com.intellij.ide.remote.proxy.model.Context;
import com.intellij.ide.remote.proxy.Context2;
import com.intellij.ide.remote.proxy.ParticipantHandle;
import com.intellij.ide.remote.proxy.ParticipantItem;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

/**
 * Extends EditorBannerPanel over a Context2; the constructor hands the base class the context, a
 * label and a key triple, and createContentPanel overrides the base hook with the same int, char,
 * short parameter shape.
 */
@SuppressWarnings("ALL")
class ParticipantsSettingsPanel extends EditorBannerPanel<Context2> {
    /**
     * Still-encoded entries filled by the static initializer, one per slot; decodeString reads a
     * slot from here only while its cached decoded form is absent.
     */
    private static final String[] decodedNames;
    /**
     * Cache of decoded, interned strings with the same length as decodedNames; a slot is written
     * once by decodeString and then returned as is on later calls.
     */
    private static final String[] internedNames;

    // Builds the encoded string table used by decodeString.
    static {
        // Fixed room for 18 entries; count is the next free slot, so the data must hold at most 18
        // chunks or the store at the end of a chunk runs past the array.
        String[] strings = new String[18];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        // Length of the first chunk; every later chunk is preceded by one char holding its length,
        // read once the previous chunk has been consumed.
        char chunkLength = '\u001f';
        // Starts one before the data because each chunk is entered with offset++, which steps over
        // the length char (or, the first time, to index 0).
        int offset = -1;
        // A zero data length skips all decoding, so both tables are allocated and every slot stays
        // null.
        if (dataLength == 0) { decodedNames = strings; internedNames = new String[18]; } else
        nextChunk: while (true) {
            // Salt for chunks of the first data block; the second block switches to 87 further
            // down.
            int seed = 65;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int pass = -1;
            while (true) {
                // mode is -1 for the first block and 0 for the second, and picks which switch
                // branch handles a finished chunk.
                int mode = pass;
                int previousMode = pass;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int salt = seed;
                int state;
                // state 1 means check whether the chunk is done, state 0 means transform one char;
                // a chunk of at most one char starts at 0 because its single char needs
                // transforming before any check.
                if (charCount <= 1) {
                    state = 0;
                } else {
                    state = 1;
                }
                // Alternates between the check and one char step, so each pass through the
                // transform loop handles exactly one char before the end test runs again.
                while (true) {
                    if (state != 0) {
                        int currentLimit = limit;
                        char[] currentBuffer = buffer;
                        int currentSalt = salt;
                        limit = currentLimit;
                        // Once index has reached the chunk length every char has been transformed
                        // and the chunk is turned into an interned string.
                        if (currentLimit <= index) {
                            String decoded = new String(buffer).intern();
                            int finalLimit = limit;
                            // Both branches store the chunk and advance past it to read the next
                            // length char; they differ in what happens at the end of the data and
                            // how the next chunk is entered.
                            switch (mode) {
                                // Second-block chunk: with more data the switch exits to the code
                                // below, which reloads the next chunk with salt 87; at the end of
                                // the data the tables are published and decoding stops.
                                case 0:
                                    strings[count++] = decoded;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    decodedNames = strings;
                                    internedNames = new String[18];
                                    break nextChunk;
                                // First-block chunk: with more data the outer loop restarts,
                                // resetting the salt to 65; at the end of the data the second
                                // block is loaded with its own first chunk length and offset -1.
                                default:
                                    strings[count++] = decoded;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue nextChunk;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u0015';
                                    offset = -1;
                                    break;
                            }
                            // Entering a second-block chunk: salt 87, step over the length char,
                            // cut the chunk, and set pass 0 so the restarted loop runs it in mode
                            // 0.
                            seed = 87;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            pass = 0;
                            break;
                        }
                        // Chunk not finished yet, so the next pass transforms another char.
                        state = 0;
                        continue;
                    }
                    int currentSalt = salt;
                    char[] currentBuffer = buffer;
                    int position = index;
                    while (true) {
                        char[] target = currentBuffer;
                        int targetIndex = position;
                        int targetSalt = currentSalt;
                        char original = currentBuffer[position];
                        int mask;
                        // The mask cycles through seven constants by index modulo 7, so char
                        // positions 0, 7, 14 and so on share a mask.
                        switch (index % 7) {
                            case 0:
                                mask = 76;
                                break;
                            case 1:
                                mask = 70;
                                break;
                            case 2:
                                mask = 18;
                                break;
                            case 3:
                                mask = 109;
                                break;
                            case 4:
                                mask = 37;
                                break;
                            case 5:
                                mask = 35;
                                break;
                            default:
                                mask = 31;
                                break;
                        }
                        // Each char is XORed with salt XOR mask; for example index 8 gives 8 % 7 =
                        // 1, mask 70, and with salt 65 the char is XORed with 65 ^ 70 = 7.
                        target[targetIndex] = (char) (original ^ (targetSalt ^ mask));
                        index++;
                        // The salt is nonzero for both blocks, so after every char control goes
                        // back to the end check.
                        if (salt != 0) {
                            state = 1;
                            break;
                        }
                        currentSalt = salt;
                        currentBuffer = buffer;
                        position = salt;
                    }
                }
            }
        }
    }

    /**
     * The key arrives as one long; the base constructor gets the context, a label and three parts
     * cut from key XOR a constant.
     */
    ParticipantsSettingsPanel(@NotNull Context2 context, long key) {


        // Java evaluates the super arguments left to right, so the context is checked before the
        // label is built. The shifts split a value such as 0x123456789ABC into high 0x1234 (bits
        // 32 and up), middle 0x5678 (bits 16 to 31, via << 32 >>> 48) and low 0x9ABC (bits 0 to
        // 15, via << 48 >>> 48).
        super((int) ((key ^ 0x47256e00bee1L) >>> 32), requireContext(context), ParticipantLabels.label(decodeString(-696374910 - -1570, 696374910 - 11941, (int) key), key ^ 0x7e66730b07e1L), (char) (int) ((key ^ 0x47256e00bee1L) << 32 >>> 48), (short) (int) ((key ^ 0x47256e00bee1L) << 48 >>> 48));
    }


    // Null check that has to run while the super call's arguments are evaluated.
    private static Context2 requireContext(Context2 context) {
        // Code 0 selects the three-argument message and an IllegalArgumentException;
        // reportInvalidArgument never returns, so a null context never reaches the base
        // constructor.
        if (context == null)
            reportInvalidArgument(0);
        // Reached only with a non-null context.
        return context;
    }


    @Override
    @NotNull
    JPanel createContentPanel(int high, char middle, short low) {
        try {
            // Rebuilds the 64-bit key from its parts; the << 48 >>> 48 on the short drops the sign
            // extension a negative short gets when widened, so (short) 0x9ABC contributes 0x9ABC
            // and not 0xFFFF...9ABC.
            long key = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
            // Every child call gets its own key, the rebuilt key XOR a fixed constant; the
            // section, options and listener keys are split again because their callees take the
            // int, char, short form.
            long panelKey = key ^ 0x75201f063b7L;
            long messageKey = key ^ 0x448688964091L;
            long sectionKey = key ^ 0xb866fe2662dL;
            int sectionHigh = (int) (sectionKey >>> 32);
            int sectionMiddle = (int) (sectionKey << 32 >>> 48);
            int sectionLow = (int) (sectionKey << 48 >>> 48);
            long optionsKey = key ^ 0x5b57aa6532afL;
            int optionsHigh = (int) (optionsKey >>> 32);
            int optionsMiddle = (int) (optionsKey << 32 >>> 48);
            int optionsLow = (int) (optionsKey << 48 >>> 48);
            long buttonKey = key ^ 0x6f89f075bc42L;
            long wrapperKey = key ^ 0x22d15ad7d427L;
            long switchKey = key ^ 0xf20cee01ea6L;
            long listenerKey = key ^ 0x47772240afbdL;
            int listenerHigh = (int) (listenerKey >>> 32);
            int listenerMiddle = (int) (listenerKey << 32 >>> 48);
            int listenerLow = (int) (listenerKey << 48 >>> 48);
            long addKey = key ^ 0x11feca3bcd9aL;
            // The panel is made by a static reflective call taking panelKey; each reflective call
            // below unwraps InvocationTargetException so the callee's own exception reaches the
            // caller.
            Object[] panelArgs = ReflectionHelper.pack(panelKey);
            Method createPanel = ReflectionHelper.method(-2030511861170967977L, key);
            JBPanel created;
            try {
                created = (JBPanel) createPanel.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JBPanel panel = created;
            // Horizontally every child sits in one leading-aligned parallel group, so all rows
            // share the left edge; vertically they are stacked in a sequential group in insertion
            // order.
            GroupLayout layout = new GroupLayout(panel);
            GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
            // HTML viewer pane whose editor kit carries the default style sheet, so the message
            // markup is rendered with the shared styles.
            JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();
            StyleSheet defaultStyleSheet = StyleSheetUtil.getDefaultStyleSheet();
            pane.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(defaultStyleSheet).build());
            // The text comes from a static message lookup given a decoded key string, messageKey
            // and an empty array of format arguments.
            Object[] textArgs = ReflectionHelper.pack(decodeString(769905180 - 26951, 769905180 - 26007, (int) key), messageKey,
                    new Object[0]);
            Method textMessage = ReflectionHelper.method(-2293401090554819105L, key);
            String text;
            try {
                text = (String) textMessage.invoke(null, textArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            pane.setText(text);
            // Argument shape (int, char, short, Context2) and static call match
            // createSectionWrapper; the Context2 is read from an instance field by id each time it
            // is needed rather than held in a local.
            Object[] sectionArgs = ReflectionHelper.pack(sectionHigh, (char) sectionMiddle, (short) sectionLow,
                    (Context2) ReflectionHelper.field(-2030897437352266052L, key).get(this));
            Method createSection = ReflectionHelper.method(-2026486458346175209L, key);
            JComponent sectionResult;
            try {
                sectionResult = (JComponent) createSection.invoke(null, sectionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JComponent section = sectionResult;
            // Instance call with (int, char, short) matching buildCheckBoxGroupPanel, which
            // produces the checkbox column.
            Object[] optionsArgs = ReflectionHelper.pack(optionsHigh, (char) optionsMiddle, (short) optionsLow);
            Method createOptions = ReflectionHelper.method(-2026576324193949274L, key);
            JComponent optionsResult;
            try {
                optionsResult = (JComponent) createOptions.invoke(this, optionsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JComponent options = optionsResult;
            // Button text uses the same message lookup as the pane, with a different decoded key.
            Object[] buttonTextArgs = ReflectionHelper.pack(decodeString(769905180 - 26950, 769905180 - (char) -29247, (int) key),
                    messageKey, new Object[0]);
            Method buttonMessage = ReflectionHelper.method(-2293401090554819105L, key);
            Object buttonText;
            try {
                buttonText = buttonMessage.invoke(null, buttonTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The button is made from its key, the looked-up text and a value read from an
            // instance field.
            Object[] buttonArgs = ReflectionHelper.pack(buttonKey, buttonText,
                    ReflectionHelper.field(-2030419336569751008L, key).get(this));
            Method createButton = ReflectionHelper.method(-2023601471484850889L, key);
            JButton createdButton;
            try {
                createdButton = (JButton) createButton.invoke(null, buttonArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JButton button = createdButton;
            // The wrapper starts with no children; it is given a top border of 18 (scaled by JBUI)
            // so the switch content sits below the rows above it.
            Object[] wrapperArgs = ReflectionHelper.pack(wrapperKey, new JComponent[]{});
            Method createWrapper = ReflectionHelper.method(-2022249730703032842L, key);
            JComponent wrapperResult;
            try {
                wrapperResult = (JComponent) createWrapper.invoke(null, wrapperArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JComponent wrapper = wrapperResult;
            wrapper.setBorder(JBUI.Borders.emptyTop(18));
            // Same field id as the Context2 reads, cast here to Context, so the value held there
            // must be of both types.
            Context context = (Context) ReflectionHelper.field(-2030897437352266052L,
                    key).get(this);
            // Title and hint texts are two more message lookups with their own decoded keys,
            // passed on to the switch panel.
            Object[] titleArgs = ReflectionHelper.pack(decodeString(769905180 - 26949, 769905180 - (char) -20600, (int) key),
                    messageKey, new Object[0]);
            Method titleMessage = ReflectionHelper.method(-2293401090554819105L, key);
            Object title;
            try {
                title = titleMessage.invoke(null, titleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] hintArgs = ReflectionHelper.pack(decodeString(769905180 - 26956, 769905180 - 27972, (int) key), messageKey,
                    new Object[0]);
            Method hintMessage = ReflectionHelper.method(-2293401090554819105L, key);
            Object hint;
            try {
                hint = hintMessage.invoke(null, hintArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Invoked on this and returning a CardSwitchPanel; the order of context, wrapper,
            // title, the two true flags, key, hint, null and false must match the callee's
            // parameter list exactly, since reflection checks only at run time.
            Object[] switchArgs = ReflectionHelper.pack(context, wrapper, title, true, switchKey, hint, true, null, false);
            Method createSwitch = ReflectionHelper.method(-2030005986580971307L, key);
            CardSwitchPanel switchPanel;
            try {
                switchPanel = (CardSwitchPanel) createSwitch.invoke(this, switchArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                Context2 actionContext = (Context2) ReflectionHelper.field(-2030897437352266052L,
                        key).get(this);
                // Subscribes a Consumer<Boolean> on the context with the listener key parts and a
                // value from a static field; the consumer runs later, outside this method's key.
                Object[] actionListenerArgs = ReflectionHelper.pack(listenerHigh, (char) listenerMiddle, (short) listenerLow,
                        ReflectionHelper.field(-2022360970855979110L, key).get(null),
                        (Consumer<Boolean>) enabled -> {
                    try {
                        // The lambda derives its keys from its own constant because it cannot rely
                        // on the outer key at call time.
                        long lambdaKey = 64942184569894L;
                        long actionKey = lambdaKey ^ 0x3ca125977124L;
                        Object[] getActionArgs = ReflectionHelper.pack((int) (actionKey >>> 32),
                                (char) (int) (actionKey << 32 >>> 48), (short) (int) (actionKey << 48 >>> 48));
                        Method getAction = ReflectionHelper.method(-7008807500746798708L, lambdaKey);
                        Object actionResult;
                        try {
                            // Fetches the action from the switch panel with a no-data key triple,
                            // then passes the received boolean to it, so the action follows every
                            // state change the context reports.
                            actionResult = getAction.invoke(switchPanel, getActionArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        ParticipantAction action = (ParticipantAction) actionResult;
                        Object[] stateArgs = ReflectionHelper.pack(enabled.booleanValue());
                        Method applyState = ReflectionHelper.method(-7021284154821757994L, lambdaKey);
                        try {
                            applyState.invoke(action, stateArgs);
                            return;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable undeclared) {
                        // The consumer cannot declare checked exceptions, so anything thrown is
                        // passed through rethrow unchanged.
                        throw rethrow(undeclared);
                    }
                });
                Method subscribeAction = ReflectionHelper.method(-2076438498971168009L, key);
                try {
                    subscribeAction.invoke(actionContext, actionListenerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Context2 buttonContext = (Context2) ReflectionHelper.field(-2030897437352266052L,
                        key).get(this);
                // Second subscription through the same method id but a different static field; it
                // keeps the button's enabled state equal to the reported boolean.
                Object[] buttonListenerArgs = ReflectionHelper.pack(listenerHigh, (char) listenerMiddle, (short) listenerLow,
                        ReflectionHelper.field(-2022299977510788834L, key).get(null),
                        (Consumer<Boolean>) enabled -> button.setEnabled(enabled));
                Method subscribeButton = ReflectionHelper.method(-2076438498971168009L, key);
                try {
                    subscribeButton.invoke(buttonContext, buttonListenerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // On click, reads a Context2 from an instance field under the lambda's own seed
                // and invokes a method on it with runKey.
                button.addActionListener(event -> {
                    try {
                        long listenerSeed = 14210934631291L;
                        long runKey = listenerSeed ^ 0xcde6df44d26L;
                        Context2 target = (Context2) ReflectionHelper.field(-1593243342375420785L,
                                listenerSeed).get(this);
                        Object[] runArgs = ReflectionHelper.pack(runKey);
                        Method run = ReflectionHelper.method(-1598181124483489505L, listenerSeed);
                        try {
                            run.invoke(target, runArgs);
                            return;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable undeclared) {
                        throw rethrow(undeclared);
                    }
                });
                // The button is added through a call on this rather than into the GroupLayout, so
                // it is not one of the laid-out rows.
                Object[] addArgs = ReflectionHelper.pack(addKey, button);
                Method addButton = ReflectionHelper.method(-2022148128599167379L, key);
                try {
                    addButton.invoke(this, addArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Row order top to bottom is pane, section, checkbox column, switch panel;
                // changing it here needs the same change in the vertical group.
                horizontalGroup.addComponent(pane).addComponent(section).addComponent(options).addComponent(switchPanel);
                // -1 and -2 are GroupLayout.DEFAULT_SIZE and PREFERRED_SIZE, so the pane and
                // switch panel never grow past their preferred height; gaps are a related gap, 26
                // and 8 scaled pixels, and a final 0 to 32767 gap that takes all spare height and
                // keeps the rows at the top.
                verticalGroup.addComponent(pane, -1, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(section).addGap(JBUI.scale(26)).addComponent(options).addGap(JBUI.scale(8))
                        .addComponent(switchPanel, -1, -1, -2).addGap(0, 0, 32767);
                // The groups are set only after all components are added, and the layout is
                // installed on the panel last.
                layout.setHorizontalGroup(horizontalGroup);
                layout.setVerticalGroup(verticalGroup);
                panel.setLayout(layout);
                if (high > 0 && panel == null) {
                    Object[] reportArgs = ReflectionHelper.pack(1);
                    Method report = ReflectionHelper.method(-2022607190503822688L, key);
                    try {
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // The finished panel is returned to the base class, which owns it from here on.
                return panel;
            } catch (IllegalArgumentException e) {
                // Rethrows the same IllegalArgumentException instance.
                throw passThrough(e);
            }
        } catch (Throwable undeclared) {
            // Any Throwable, checked or not, leaves the method unchanged through rethrow, since
            // the override declares none.
            throw rethrow(undeclared);
        }
    }


    @NotNull
    private JComponent buildCheckBoxGroupPanel(int high, char middle, short low) {
        try {
            // Same key rebuild as createContentPanel; three child keys are derived for the panel,
            // the title text and the item query.
            long key = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
            long panelKey = key ^ 0x5c05ab955118L;
            long titleKey = key ^ 0x1fd122f3723eL;
            long itemsKey = key ^ 0x14072c355af1L;
            // Snapshot used as guard in the loops below; the layout trace given there holds when
            // it is null.
            AccountSettings[] settings = RequestContext.settings();
            Object[] panelArgs = ReflectionHelper.pack(panelKey);
            Method createPanel = ReflectionHelper.method(-3351391225834186504L, key);
            JBPanel created;
            try {
                created = (JBPanel) createPanel.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JBPanel panel = created;
            // With a null guard and high >= 0 the first loop adds the label and then every
            // checkbox to the horizontal group; after the last one it adds the label to the
            // vertical group and starts a fresh iterator for the vertical pass.
            AccountSettings[] guard = settings;
            GroupLayout layout = new GroupLayout(panel);
            GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
            Object[] titleArgs = ReflectionHelper.pack(decodeString(-2021230470 - 7676, -2021230470 - -282, (int) key), titleKey,
                    new Object[0]);
            Method titleMessage = ReflectionHelper.method(-3277661152089620624L, key);
            String title;
            try {
                title = (String) titleMessage.invoke(null, titleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The title label is bold so it reads as a heading over the boxes.
            JLabel label = new JLabel(title);
            label.setFont(JBFont.regular().asBold());
            Context2 context = (Context2) ReflectionHelper.field(-3350793718096935917L,
                    key).get(this);
            // Items come from the context, queried with itemsKey and a static field value; they
            // must form a Collection for the mapping below.
            Object[] itemsArgs = ReflectionHelper.pack(itemsKey,
                    ReflectionHelper.field(-3367866404333559753L, key).get(null));
            Method getItems = ReflectionHelper.method(-3349576692596450649L, key);
            Object items;
            try {
                items = getItems.invoke(context, itemsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // One checkbox per item in iteration order, each built by checkBoxFor; the list is
            // walked twice, once per layout axis.
            List checkboxes = ContainerUtil.map((Collection) items, item -> checkBoxFor((ParticipantItem) item));
            horizontalGroup.addComponent(label);
            // Iterator, hasNext and next are all reached by reflection on the list, so each
            // element is cast back to JCheckBox.
            Object[] iteratorArgs = ReflectionHelper.empty();
            Method iteratorMethod = ReflectionHelper.method(-3264664041814242055L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(checkboxes, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            InvocationTargetException failure;
            while (true) {
                Object[] hasNextArgs = ReflectionHelper.empty();
                Method hasNextMethod = ReflectionHelper.method(-3264290376638474028L, key);
                boolean more;
                try {
                    more = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object next;
                skipToVertical: {
                    restartVertical: {
                        if (more) {
                            Object[] nextArgs = ReflectionHelper.empty();
                            Method nextMethod = ReflectionHelper.method(-3264820043630625755L, key);
                            Object element;
                            try {
                                element = nextMethod.invoke(iterator, nextArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            JCheckBox box = (JCheckBox) element;
                            try {
                                horizontalGroup.addComponent(box);
                                // next is set from guard here; a null guard with high >= 0 falls
                                // to the continue below, which takes the next box.
                                next = guard;
                                if (high < 0) {
                                    break skipToVertical;
                                }
                                if (next != null) {
                                    break restartVertical;
                                }
                                if (guard == null) {
                                    continue;
                                }
                            } catch (IllegalArgumentException e) {
                                throw passThrough(e);
                            }
                            if (high > 0) {
                                verticalGroup.addComponent(label);
                            }
                        } else {
                            // With no boxes left the label opens the vertical group, above every
                            // box.
                            verticalGroup.addComponent(label);
                        }
                    }
                    // A new iterator for the vertical pass, since the first one is used up.
                    Object[] secondIteratorArgs = ReflectionHelper.empty();
                    Method secondIteratorMethod = ReflectionHelper.method(-3264664041814242055L, key);
                    try {
                        next = secondIteratorMethod.invoke(checkboxes, secondIteratorArgs);
                    } catch (InvocationTargetException e) {
                        failure = e;
                        break;
                    }
                }
                // The iterator is handed over through next; a failure to make it is kept and
                // rethrown after the loop.
                Iterator verticalIterator;
                try {
                    if (false) {
                        throw (InvocationTargetException) null;
                    }
                    verticalIterator = (Iterator) next;
                } catch (InvocationTargetException e) {
                    failure = e;
                    break;
                }
                // vertical
                while (true) {
                    Object[] verticalHasNextArgs = ReflectionHelper.empty();
                    Method verticalHasNext = ReflectionHelper.method(-3264290376638474028L, key);
                    boolean moreVertical;
                    try {
                        moreVertical = (Boolean) verticalHasNext.invoke(verticalIterator, verticalHasNextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (moreVertical) {
                        Object[] verticalNextArgs = ReflectionHelper.empty();
                        Method verticalNext = ReflectionHelper.method(-3264820043630625755L, key);
                        Object element;
                        try {
                            element = verticalNext.invoke(verticalIterator, verticalNextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        JCheckBox box = (JCheckBox) element;
                        try {
                            // With a null guard each box is preceded by a related gap, so the
                            // label and the boxes stack with standard spacing.
                            verticalGroup.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
                            verticalGroup.addComponent(box);
                            if (high < 0 || guard != null) {
                                break;
                            }
                            if (guard == null) {
                                continue;
                            }
                        } catch (IllegalArgumentException e) {
                            throw passThrough(e);
                        }
                        if (middle < '\0') {
                            break;
                        }
                    }
                    // After the vertical pass both groups are installed and the panel gets the
                    // layout, then the method returns it.
                    layout.setHorizontalGroup(horizontalGroup);
                    layout.setVerticalGroup(verticalGroup);
                    panel.setLayout(layout);
                    break;
                }
                try {
                    if (high >= 0 && panel == null) {
                        Object[] reportArgs = ReflectionHelper.pack(2);
                        Method report = ReflectionHelper.method(-3368382260020815857L, key);
                        try {
                            report.invoke(null, reportArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    return panel;
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
            }
            // Reached only when making the vertical iterator failed; the callee's own exception is
            // thrown.
            throw failure.getTargetException();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }


    @NotNull
    private JCheckBox createCheckBox(@NotNull int high, char middle, short low, @NotNull ParticipantItem item) {
        try {
            // Same key rebuild; boxKey creates the box and selectionKey reads the selected items.
            long key = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
            long boxKey = key ^ 0x59962ab704c6L;
            long selectionKey = key ^ 0x639999bd07c1L;
            AccountSettings[] settings = RequestContext.settings();
            ParticipantItem checked;
            resolved: {
                validated: {
                    IllegalArgumentException failure;
                    try {
                        // With a null settings snapshot a non-null item goes on to build the box,
                        // and a null item goes to the code 3 report, which throws.
                        checked = item;
                        if (settings != null) {
                            break resolved;
                        }
                        if (checked != null) {
                            break validated;
                        }
                    } catch (IllegalArgumentException e) {
                        try {
                            throw passThrough(e);
                        } catch (IllegalArgumentException again) {
                            failure = again;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        // Code 3 selects the three-argument message and an
                        // IllegalArgumentException.
                        Object[] reportArgs = ReflectionHelper.pack(3);
                        Method report = ReflectionHelper.method(-8326753629487561409L, key);
                        try {
                            report.invoke(null, reportArgs);
                            break validated;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalArgumentException e) {
                        failure = e;
                    }
                    throw passThrough(failure);
                }
                checked = item;
            }
            // The box label is taken from the item through a no-argument call on it.
            Object[] nameArgs = ReflectionHelper.empty();
            Method getName = ReflectionHelper.method(-8326720898289468285L, key);
            ParticipantItem target = checked;
            Object name;
            try {
                name = getName.invoke(target, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The box is made by a static call from that label and boxKey.
            Object[] boxArgs = ReflectionHelper.pack(name, boxKey);
            Method createBox = ReflectionHelper.method(-8326615679459266894L, key);
            JCheckBox box;
            try {
                box = (JCheckBox) createBox.invoke(null, boxArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JCheckBox result;
            int selected;
            report: {
                IllegalArgumentException failure;
                try {
                    result = box;
                    Context2 context = (Context2) ReflectionHelper.field(-8336196705604036317L,
                            key).get(this);
                    // The selection is a Set read from the context; the box starts checked exactly
                    // when the set contains this item, recorded as 1 or 0.
                    Object[] selectionArgs = ReflectionHelper.pack(selectionKey,
                            ReflectionHelper.field(-8326826860133983071L, key).get(null));
                    Method getSelection = ReflectionHelper.method(-8308123027219675241L, key);
                    Object selection;
                    try {
                        selection = getSelection.invoke(context, selectionArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Set selectedItems = (Set) selection;
                    Object[] containsArgs = ReflectionHelper.pack(item);
                    Method contains = ReflectionHelper.method(-8136748257944482923L, key);
                    try {
                        selected = ((Boolean) contains.invoke(selectedItems, containsArgs)).booleanValue() ? 1 : 0;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (settings != null) {
                        break report;
                    }
                    // Initial state is set before the listener is attached, so setting it does not
                    // write back to the context.
                    result.setSelected(selected != 0);
                    // On each click the item, a key from the lambda's own seed and the new
                    // isSelected value go to a method on a Context2 read from a field, which keeps
                    // the stored selection in step with the box.
                    box.addActionListener(event -> {
                        try {
                            long listenerSeed = 121558255094899L;
                            long toggleKey = listenerSeed ^ 0x10f0004c45b4L;
                            Context2 owner = (Context2) ReflectionHelper.field(5686863245627644807L,
                                    listenerSeed).get(this);
                            Object[] toggleArgs = ReflectionHelper.pack(item, toggleKey, box.isSelected());
                            Method toggle = ReflectionHelper.method(5682331207771354626L, listenerSeed);
                            try {
                                toggle.invoke(owner, toggleArgs);
                                return;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable undeclared) {
                            throw rethrow(undeclared);
                        }
                    });
                    // A non-null box is returned here; only a null one goes on to the code 4
                    // report.
                    result = box;
                    if (result != null) {
                        return result;
                    }
                } catch (IllegalArgumentException e) {
                    try {
                        throw passThrough(e);
                    } catch (IllegalArgumentException again) {
                        failure = again;
                        throw passThrough(failure);
                    }
                }
                try {
                    // Code 4 selects the two-argument message and an IllegalStateException.
                    selected = 4;
                    break report;
                } catch (IllegalArgumentException e) {
                    failure = e;
                }
                throw passThrough(failure);
            }
            Object[] reportArgs = ReflectionHelper.pack(selected);
            Method reportMethod = ReflectionHelper.method(-8326753629487561409L, key);
            try {
                reportMethod.invoke(null, reportArgs);
                return result;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }


    @NotNull
    private static JComponent createSectionWrapper(@NotNull int high, char middle, short low, @NotNull Context2 context) {
        try {
            // Same key rebuild; handleKey fetches the handle and componentKey goes to the
            // LabelComponent.
            long key = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
            long handleKey = key ^ 0x44d6e9b20e73L;
            long componentKey = key ^ 0x69941d174e37L;
            try {
                // A null context goes to the code 5 report, which throws before the handle lookup.
                if (context == null) {
                    Object[] reportArgs = ReflectionHelper.pack(5);
                    Method report = ReflectionHelper.method(-8808113984608924531L, key);
                    try {
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            // The handle is read from the context with handleKey and a static field value, then
            // wrapped as a LabelComponent.
            Object[] handleArgs = ReflectionHelper.pack(handleKey,
                    ReflectionHelper.field(-8805102055113658600L, key).get(null));
            Method getHandle = ReflectionHelper.method(-8862598703343792603L, key);
            Object handle;
            try {
                handle = getHandle.invoke(context, handleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return new LabelComponent((ParticipantHandle) handle, componentKey);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }


    /**
     * One-argument bridge used as the map function in buildCheckBoxGroupPanel; it builds its key
     * triple from a fixed seed and makes an instance call shaped like createCheckBox.
     */
    private JCheckBox checkBoxFor(ParticipantItem item) {
        try {
            long seed = 119870152735104L;
            long boxKey = seed ^ 0x2935bc2ef757L;
            Object[] args = ReflectionHelper.pack((int) (boxKey >>> 32), (char) (int) (boxKey << 32 >>> 48),
                    (short) (int) (boxKey << 48 >>> 48), item);
            Method create = ReflectionHelper.method(8874868241573923196L, seed);
            try {
                return (JCheckBox) create.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }


    /**
     * Throws for a code chosen at the call site: 0, 3 and 5 come from null parameters, 1, 2 and 4
     * from null results; it never returns normally.
     */
    private static void reportInvalidArgument(int code) {
        long key = 100743778512058L;
        AccountSettings[] settings = RequestContext.settings();
        String format;
        chooseFormat: {
            try {
                // Codes 1, 2 and 4 share one format string; every other code takes the other.
                switch (code) {
                    case 1:
                    case 2:
                    case 4:
                        break;
                    default:
                        format = decodeString(-1025622750 - 6146, 1025622750 - 7736, (int) key);
                        break chooseFormat;
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            format = decodeString(-1025622750 - 6145, 1025622750 - 7217, (int) key);
        }
        int argCount;
        countChosen: {
            IllegalArgumentException failure;
            try {
                // With a null settings snapshot codes 1, 2 and 4 get two format arguments and all
                // others three.
                argCount = code;
                if (settings != null) {
                    break countChosen;
                }
                switch (argCount) {
                    case 1:
                    case 2:
                    case 4:
                        argCount = 2;
                        break countChosen;
                    default:
                        break;
                }
            } catch (IllegalArgumentException e) {
                try {
                    throw passThrough(e);
                } catch (IllegalArgumentException again) {
                    failure = again;
                    throw passThrough(failure);
                }
            }
            try {
                argCount = 3;
                break countChosen;
            } catch (IllegalArgumentException e) {
                failure = e;
            }
            throw passThrough(failure);
        }
        Object[] args;
        firstDone: {
            IllegalArgumentException failure;
            firstOfThird: {
                IllegalArgumentException pending;
                rethrowFirstPending: {
                    firstOfSecond: {
                        IllegalArgumentException caught;
                        rethrowFirstCaught: {
                            try {
                                // The args array is sized by argCount, so with a null snapshot a
                                // two-argument code never writes args[2].
                                args = new Object[argCount];
                                if (settings != null) {
                                    break firstDone;
                                }
                                // First argument: codes 1, 2 and 4 take one string, code 3
                                // another, and codes 0 and 5 a third.
                                switch (code) {
                                    case 1:
                                    case 2:
                                    case 4:
                                        break firstOfSecond;
                                    case 3:
                                        break firstOfThird;
                                    default:
                                        break;
                                }
                            } catch (IllegalArgumentException e) {
                                try {
                                    throw passThrough(e);
                                } catch (IllegalArgumentException again) {
                                    caught = again;
                                    break rethrowFirstCaught;
                                }
                            }
                            try {
                                try {
                                    args[0] = decodeString(-1025622750 - 6132, 1025622750 - 5152, (int) key);
                                    if (settings != null) {
                                        break firstOfSecond;
                                    }
                                    break firstDone;
                                } catch (IllegalArgumentException e) {
                                    caught = e;
                                }
                            } catch (IllegalArgumentException e) {
                                pending = e;
                                break rethrowFirstPending;
                            }
                        }
                        try {
                            throw passThrough(caught);
                        } catch (IllegalArgumentException e) {
                            pending = e;
                            break rethrowFirstPending;
                        }
                    }
                    try {
                        try {
                            args[0] = decodeString(-1025622750 - 6131, -1025622750 - -14713, (int) key);
                            if (settings != null) {
                                break firstOfThird;
                            }
                            break firstDone;
                        } catch (IllegalArgumentException e) {
                            pending = e;
                        }
                    } catch (IllegalArgumentException e) {
                        failure = e;
                        throw passThrough(failure);
                    }
                }
                try {
                    throw passThrough(pending);
                } catch (IllegalArgumentException e) {
                    failure = e;
                    throw passThrough(failure);
                }
            }
            try {
                args[0] = decodeString(-1025622750 - 6134, 1025622750 - 15278, (int) key);
                break firstDone;
            } catch (IllegalArgumentException e) {
                failure = e;
            }
            throw passThrough(failure);
        }
        secondDone: {
            IllegalArgumentException failure;
            secondOfFourth: {
                IllegalArgumentException pending;
                rethrowSecondPending: {
                    secondOfSecond: {
                        IllegalArgumentException caught;
                        rethrowSecondCaught: {
                            try {
                                // Second argument: code 1, code 2 and code 4 each take their own
                                // string, and codes 0, 3 and 5 share the default one.
                                switch (code) {
                                    case 1:
                                        break;
                                    case 2:
                                        break secondOfSecond;
                                    case 4:
                                        break secondOfFourth;
                                    default:
                                        args[1] = decodeString(-1025622750 - 6133, -1025622750 - -7305, (int) key);
                                        if (settings != null) {
                                            break;
                                        }
                                        break secondDone;
                                }
                            } catch (IllegalArgumentException e) {
                                try {
                                    throw passThrough(e);
                                } catch (IllegalArgumentException again) {
                                    caught = again;
                                    break rethrowSecondCaught;
                                }
                            }
                            try {
                                try {
                                    args[1] = decodeString(-1025622750 - 6136, 1025622750 - 10441, (int) key);
                                    if (settings != null) {
                                        break secondOfSecond;
                                    }
                                    break secondDone;
                                } catch (IllegalArgumentException e) {
                                    caught = e;
                                }
                            } catch (IllegalArgumentException e) {
                                pending = e;
                                break rethrowSecondPending;
                            }
                        }
                        try {
                            throw passThrough(caught);
                        } catch (IllegalArgumentException e) {
                            pending = e;
                            break rethrowSecondPending;
                        }
                    }
                    try {
                        try {
                            args[1] = decodeString(-1025622750 - 6135, 1025622750 + 13000, (int) key);
                            if (settings != null) {
                                break secondOfFourth;
                            }
                            break secondDone;
                        } catch (IllegalArgumentException e) {
                            pending = e;
                        }
                    } catch (IllegalArgumentException e) {
                        failure = e;
                        throw passThrough(failure);
                    }
                }
                try {
                    throw passThrough(pending);
                } catch (IllegalArgumentException e) {
                    failure = e;
                    throw passThrough(failure);
                }
            }
            try {
                args[1] = decodeString(-1025622750 - 6138, 1025622750 + 11878, (int) key);
                break secondDone;
            } catch (IllegalArgumentException e) {
                failure = e;
            }
            throw passThrough(failure);
        }
        thirdDone: {
            IllegalArgumentException failure;
            thirdOfFifth: {
                IllegalArgumentException pending;
                rethrowThirdPending: {
                    thirdOfThird: {
                        IllegalArgumentException caught;
                        rethrowThirdCaught: {
                            try {
                                // Third argument: codes 1, 2 and 4 take none, code 3 and code 5
                                // each take their own, and code 0 takes the default one.
                                switch (code) {
                                    case 1:
                                    case 2:
                                    case 4:
                                        break;
                                    case 3:
                                        break thirdOfThird;
                                    case 5:
                                        break thirdOfFifth;
                                    default:
                                        args[2] = decodeString(-1025622750 - 6137, 1025622750 + 5169, (int) key);
                                        if (settings != null) {
                                            break;
                                        }
                                        break thirdDone;
                                }
                            } catch (IllegalArgumentException e) {
                                try {
                                    throw passThrough(e);
                                } catch (IllegalArgumentException again) {
                                    caught = again;
                                    break rethrowThirdCaught;
                                }
                            }
                            try {
                                try {
                                    if (settings != null) {
                                        break thirdOfThird;
                                    }
                                    break thirdDone;
                                } catch (IllegalArgumentException e) {
                                    caught = e;
                                }
                            } catch (IllegalArgumentException e) {
                                pending = e;
                                break rethrowThirdPending;
                            }
                        }
                        try {
                            throw passThrough(caught);
                        } catch (IllegalArgumentException e) {
                            pending = e;
                            break rethrowThirdPending;
                        }
                    }
                    try {
                        try {
                            args[2] = decodeString(-1025622750 - 6124, 1025622750 - 10561, (int) key);
                            if (settings != null) {
                                break thirdOfFifth;
                            }
                            break thirdDone;
                        } catch (IllegalArgumentException e) {
                            pending = e;
                        }
                    } catch (IllegalArgumentException e) {
                        failure = e;
                        throw passThrough(failure);
                    }
                }
                try {
                    throw passThrough(pending);
                } catch (IllegalArgumentException e) {
                    failure = e;
                    throw passThrough(failure);
                }
            }
            try {
                args[2] = decodeString(-1025622750 - 6123, 1025622750 - 8592, (int) key);
                break thirdDone;
            } catch (IllegalArgumentException e) {
                failure = e;
            }
            throw passThrough(failure);
        }
        RuntimeException error;
        buildError: {
            String message;
            try {
                // String.format fills the chosen format with the args; codes 1, 2 and 4 then
                // become an IllegalStateException and the rest an IllegalArgumentException.
                message = String.format(format, args);
                switch (code) {
                    case 1:
                    case 2:
                    case 4:
                        break;
                    default:
                        error = new IllegalArgumentException(message);
                        break buildError;
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            error = new IllegalStateException(message);
        }
        throw error;
    }


    /**
     * Returns its argument unchanged, so throw passThrough(e) rethrows the same instance.
     */
    private static IllegalArgumentException passThrough(IllegalArgumentException exception) {
        return exception;
    }


    // Decodes an entry of the string table once and caches the interned result.
    private static String decodeString(int index, int seed, int key) {
        // Only the low 16 bits of index ^ key ^ 0xffff899c pick the slot; for example low bits
        // 0x899F in index ^ key give slot 3.
        int slot = (index ^ key ^ 0xffff899c) & 0xffff;
        // A slot past the table or without an entry yields an empty string, not an exception.
        if (slot >= decodedNames.length || decodedNames[slot] == null) return "";
        // Decoding runs once per slot; later calls return the cached string even with a different
        // seed or key.
        if (internedNames[slot] == null) {
            char[] array = decodedNames[slot].

                    toCharArray();
            int shift;
            // The low byte of the first encoded char picks the base value, read before the loop
            // changes the array.
            switch (array[0] & 0xFF) {
                case 0:
                    shift = 150;
                    break;
                case 1:
                    shift = 107;
                    break;
                case 2:
                    shift = 220;
                    break;
                case 3:
                    shift = 92;
                    break;
                case 4:
                    shift = 194;
                    break;
                case 5:
                    shift = 144;
                    break;
                case 6:
                    shift = 135;
                    break;
                case 7:
                    shift = 28;
                    break;
                case 8:
                    shift = 240;
                    break;
                case 9:
                    shift = 232;
                    break;
                case 10:
                    shift = 126;
                    break;
                case 11:
                    shift = 11;
                    break;
                case 12:
                    shift = 161;
                    break;
                case 13:
                    shift = 127;
                    break;
                case 14:
                    shift = 119;
                    break;
                case 15:
                    shift = 200;
                    break;
                case 16:
                    shift = 171;
                    break;
                case 17:
                    shift = 217;
                    break;
                case 18:
                    shift = 151;
                    break;
                case 19:
                    shift = 27;
                    break;
                case 20:
                    shift = 66;
                    break;
                case 21:
                    shift = 99;
                    break;
                case 22:
                    shift = 123;
                    break;
                case 23:
                    shift = 173;
                    break;
                case 24:
                    shift = 141;
                    break;
                case 25:
                    shift = 38;
                    break;
                case 26:
                    shift = 112;
                    break;
                case 27:
                    shift = 159;
                    break;
                case 28:
                    shift = 1;
                    break;
                case 29:
                    shift = 17;
                    break;
                case 30:
                    shift = 250;
                    break;
                case 31:
                    shift = 177;
                    break;
                case 32:
                    shift = 16;
                    break;
                case 33:
                    shift = 160;
                    break;
                case 34:
                    shift = 193;
                    break;
                case 35:
                    shift = 109;
                    break;
                case 36:
                    shift = 156;
                    break;
                case 37:
                    shift = 152;
                    break;
                case 38:
                    shift = 178;
                    break;
                case 39:
                    shift = 155;
                    break;
                case 40:
                    shift = 242;
                    break;
                case 41:
                    shift = 91;
                    break;
                case 42:
                    shift = 47;
                    break;
                case 43:
                    shift = 131;
                    break;
                case 44:
                    shift = 96;
                    break;
                case 45:
                    shift = 2;
                    break;
                case 46:
                    shift = 87;
                    break;
                case 47:
                    shift = 201;
                    break;
                case 48:
                    shift = 191;
                    break;
                case 49:
                    shift = 42;
                    break;
                case 50:
                    shift = 137;
                    break;
                case 51:
                    shift = 203;
                    break;
                case 52:
                    shift = 187;
                    break;
                case 53:
                    shift = 71;
                    break;
                case 54:
                    shift = 37;
                    break;
                case 55:
                    shift = 76;
                    break;
                case 56:
                    shift = 44;
                    break;
                case 57:
                    shift = 165;
                    break;
                case 58:
                    shift = 163;
                    break;
                case 59:
                    shift = 100;
                    break;
                case 60:
                    shift = 175;
                    break;
                case 61:
                    shift = 51;
                    break;
                case 62:
                    shift = 90;
                    break;
                case 63:
                    shift = 54;
                    break;
                case 64:
                    shift = 237;
                    break;
                case 65:
                    shift = 60;
                    break;
                case 66:
                    shift = 199;
                    break;
                case 67:
                    shift = 128;
                    break;
                case 68:
                    shift = 58;
                    break;
                case 69:
                    shift = 251;
                    break;
                case 70:
                    shift = 84;
                    break;
                case 71:
                    shift = 49;
                    break;
                case 72:
                    shift = 234;
                    break;
                case 73:
                    shift = 188;
                    break;
                case 74:
                    shift = 102;
                    break;
                case 75:
                    shift = 72;
                    break;
                case 76:
                    shift = 120;
                    break;
                case 77:
                    shift = 198;
                    break;
                case 78:
                    shift = 30;
                    break;
                case 79:
                    shift = 61;
                    break;
                case 80:
                    shift = 192;
                    break;
                case 81:
                    shift = 236;
                    break;
                case 82:
                    shift = 97;
                    break;
                case 83:
                    shift = 13;
                    break;
                case 84:
                    shift = 45;
                    break;
                case 85:
                    shift = 208;
                    break;
                case 86:
                    shift = 75;
                    break;
                case 87:
                    shift = 10;
                    break;
                case 88:
                    shift = 24;
                    break;
                case 89:
                    shift = 132;
                    break;
                case 90:
                    shift = 214;
                    break;
                case 91:
                    shift = 239;
                    break;
                case 92:
                    shift = 167;
                    break;
                case 93:
                    shift = 79;
                    break;
                case 94:
                    shift = 230;
                    break;
                case 95:
                    shift = 95;
                    break;
                case 96:
                    shift = 204;
                    break;
                case 97:
                    shift = 111;
                    break;
                case 98:
                    shift = 81;
                    break;
                case 99:
                    shift = 162;
                    break;
                case 100:
                    shift = 213;
                    break;
                case 101:
                    shift = 125;
                    break;
                case 102:
                    shift = 138;
                    break;
                case 103:
                    shift = 249;
                    break;
                case 104:
                    shift = 233;
                    break;
                case 105:
                    shift = 180;
                    break;
                case 106:
                    shift = 252;
                    break;
                case 107:
                    shift = 89;
                    break;
                case 108:
                    shift = 212;
                    break;
                case 109:
                    shift = 244;
                    break;
                case 110:
                    shift = 228;
                    break;
                case 111:
                    shift = 130;
                    break;
                case 112:
                    shift = 241;
                    break;
                case 113:
                    shift = 164;
                    break;
                case 114:
                    shift = 52;
                    break;
                case 115:
                    shift = 153;
                    break;
                case 116:
                    shift = 231;
                    break;
                case 117:
                    shift = 184;
                    break;
                case 118:
                    shift = 32;
                    break;
                case 119:
                    shift = 115;
                    break;
                case 120:
                    shift = 166;
                    break;
                case 121:
                    shift = 218;
                    break;
                case 122:
                    shift = 67;
                    break;
                case 123:
                    shift = 196;
                    break;
                case 124:
                    shift = 224;
                    break;
                case 125:
                    shift = 85;
                    break;
                case 126:
                    shift = 121;
                    break;
                case 127:
                    shift = 219;
                    break;
                case 128:
                    shift = 55;
                    break;
                case 129:
                    shift = 36;
                    break;
                case 130:
                    shift = 103;
                    break;
                case 131:
                    shift = 136;
                    break;
                case 132:
                    shift = 25;
                    break;
                case 133:
                    shift = 46;
                    break;
                case 134:
                    shift = 235;
                    break;
                case 135:
                    shift = 247;
                    break;
                case 136:
                    shift = 181;
                    break;
                case 137:
                    shift = 139;
                    break;
                case 138:
                    shift = 154;
                    break;
                case 139:
                    shift = 223;
                    break;
                case 140:
                    shift = 238;
                    break;
                case 141:
                    shift = 6;
                    break;
                case 142:
                    shift = 70;
                    break;
                case 143:
                    shift = 106;
                    break;
                case 144:
                    shift = 20;
                    break;
                case 145:
                    shift = 39;
                    break;
                case 146:
                    shift = 222;
                    break;
                case 147:
                    shift = 33;
                    break;
                case 148:
                    shift = 104;
                    break;
                case 149:
                    shift = 93;
                    break;
                case 150:
                    shift = 105;
                    break;
                case 151:
                    shift = 169;
                    break;
                case 152:
                    shift = 124;
                    break;
                case 153:
                    shift = 8;
                    break;
                case 154:
                    shift = 80;
                    break;
                case 155:
                    shift = 211;
                    break;
                case 156:
                    shift = 183;
                    break;
                case 157:
                    shift = 179;
                    break;
                case 158:
                    shift = 229;
                    break;
                case 159:
                    shift = 205;
                    break;
                case 160:
                    shift = 116;
                    break;
                case 161:
                    shift = 243;
                    break;
                case 162:
                    shift = 7;
                    break;
                case 163:
                    shift = 77;
                    break;
                case 164:
                    shift = 195;
                    break;
                case 165:
                    shift = 21;
                    break;
                case 166:
                    shift = 19;
                    break;
                case 167:
                    shift = 68;
                    break;
                case 168:
                    shift = 98;
                    break;
                case 169:
                    shift = 82;
                    break;
                case 170:
                    shift = 12;
                    break;
                case 171:
                    shift = 108;
                    break;
                case 172:
                    shift = 248;
                    break;
                case 173:
                    shift = 129;
                    break;
                case 174:
                    shift = 157;
                    break;
                case 175:
                    shift = 0;
                    break;
                case 176:
                    shift = 185;
                    break;
                case 177:
                    shift = 50;
                    break;
                case 178:
                    shift = 22;
                    break;
                case 179:
                    shift = 74;
                    break;
                case 180:
                    shift = 148;
                    break;
                case 181:
                    shift = 59;
                    break;
                case 182:
                    shift = 149;
                    break;
                case 183:
                    shift = 117;
                    break;
                case 184:
                    shift = 174;
                    break;
                case 185:
                    shift = 43;
                    break;
                case 186:
                    shift = 78;
                    break;
                case 187:
                    shift = 118;
                    break;
                case 188:
                    shift = 190;
                    break;
                case 189:
                    shift = 114;
                    break;
                case 190:
                    shift = 41;
                    break;
                case 191:
                    shift = 253;
                    break;
                case 192:
                    shift = 158;
                    break;
                case 193:
                    shift = 88;
                    break;
                case 194:
                    shift = 29;
                    break;
                case 195:
                    shift = 56;
                    break;
                case 196:
                    shift = 209;
                    break;
                case 197:
                    shift = 4;
                    break;
                case 198:
                    shift = 83;
                    break;
                case 199:
                    shift = 226;
                    break;
                case 200:
                    shift = 216;
                    break;
                case 201:
                    shift = 133;
                    break;
                case 202:
                    shift = 57;
                    break;
                case 203:
                    shift = 26;
                    break;
                case 204:
                    shift = 172;
                    break;
                case 205:
                    shift = 254;
                    break;
                case 206:
                    shift = 31;
                    break;
                case 207:
                    shift = 86;
                    break;
                case 208:
                    shift = 34;
                    break;
                case 209:
                    shift = 48;
                    break;
                case 210:
                    shift = 23;
                    break;
                case 211:
                    shift = 255;
                    break;
                case 212:
                    shift = 15;
                    break;
                case 213:
                    shift = 140;
                    break;
                case 214:
                    shift = 186;
                    break;
                case 215:
                    shift = 94;
                    break;
                case 216:
                    shift = 63;
                    break;
                case 217:
                    shift = 202;
                    break;
                case 218:
                    shift = 245;
                    break;
                case 219:
                    shift = 221;
                    break;
                case 220:
                    shift = 73;
                    break;
                case 221:
                    shift = 5;
                    break;
                case 222:
                    shift = 182;
                    break;
                case 223:
                    shift = 14;
                    break;
                case 224:
                    shift = 246;
                    break;
                case 225:
                    shift = 176;
                    break;
                case 226:
                    shift = 215;
                    break;
                case 227:
                    shift = 189;
                    break;
                case 228:
                    shift = 134;
                    break;
                case 229:
                    shift = 197;
                    break;
                case 230:
                    shift = 143;
                    break;
                case 231:
                    shift = 69;
                    break;
                case 232:
                    shift = 3;
                    break;
                case 233:
                    shift = 64;
                    break;
                case 234:
                    shift = 142;
                    break;
                case 235:
                    shift = 40;
                    break;
                case 236:
                    shift = 170;
                    break;
                case 237:
                    shift = 207;
                    break;
                case 238:
                    shift = 206;
                    break;
                case 239:
                    shift = 168;
                    break;
                case 240:
                    shift = 147;
                    break;
                case 241:
                    shift = 65;
                    break;
                case 242:
                    shift = 101;
                    break;
                case 243:
                    shift = 210;
                    break;
                case 244:
                    shift = 110;
                    break;
                case 245:
                    shift = 122;
                    break;
                case 246:
                    shift = 9;
                    break;
                case 247:
                    shift = 227;
                    break;
                case 248:
                    shift = 53;
                    break;
                case 249:
                    shift = 146;
                    break;
                case 250:
                    shift = 145;
                    break;
                case 251:
                    shift = 62;
                    break;
                case 252:
                    shift = 225;
                    break;
                case 253:
                    shift = 113;
                    break;
                case 254:
                    shift = 35;
                    break;
                default:
                    shift = 18;
                    break;
            }
            int base = shift;
            int mixed;
            // Both keys come from seed ^ key minus the base, wrapped into 0 to 255; for example
            // low byte 16 with base 150 gives 16 - 150 + 256 = 122.
            int evenKey = ((mixed = seed ^ key) & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd key uses bits 8 to 15 of the same mixed value with the same base and wrap.
            int oddKey = ((mixed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even positions use evenKey and odd positions oddKey; after each char its key is
            // rotated right by 3 within eight bits and XORed with the char just decoded, so chars
            // must be decoded in order from the start.
            for (int position = 0; position < array.length; position++) {
                int parity = position % 2;
                int current = position;
                char original = array[current];
                if (parity == 0) {
                    array[current] = (char) (original ^ evenKey);
                    // For example evenKey 1 rotates to 32 before the XOR with the decoded char.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ array[position]) & 0xff;
                } else {
                    array[current] = (char) (original ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ array[position]) & 0xff;
                }
            }

            // The interned result is cached in the slot so every later lookup returns the same
            // instance.
            internedNames[slot] = new String(array).


                    intern();
        }
        return internedNames[slot];
    }


    /**
     * T is inferred as RuntimeException at each call site and the cast is unchecked, so the
     * original Throwable, checked or not, is thrown as is; the RuntimeException return type lets
     * callers write throw rethrow(x) so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
