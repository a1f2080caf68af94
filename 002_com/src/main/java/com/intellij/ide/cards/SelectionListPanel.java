/*
 * Shows a single-selection list of ListItem rows on the left and a details area on the right, both
 * driven by a PanelModel. The model pushes three kinds of updates through subscriptions set up in
 * the constructor: a new item list goes to setItems, a selected item goes to selectItem, and
 * details go to layoutItems. In the other direction, the list's selection listener reports the
 * user's choice back to the model. Most model and factory calls are made by reflection, through
 * members that MemberResolver finds from long keys made by XORing the constructor key with
 * constants. Exceptions from those calls are unwrapped and rethrown unchecked through sneakyThrow.
 */
package com.intellij.ide.cards;

import com.intellij.ide.license.ListItem;
import com.intellij.ide.license.StateFlag;
import com.intellij.ide.license.ui.ListContext;
import com.intellij.ide.license.ui.PanelController;
import com.intellij.ide.license.ui.PanelDescriptor;
import com.intellij.ide.license.ui.model.DetailsModel;
import com.intellij.ide.license.ui.model.PanelModel;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class SelectionListPanel extends BasePanel<PanelModel> implements Resettable {
    /**
     * The single-selection list backed by listModel. Its selection listener reports the chosen row
     * to the model.
     */
    @NotNull
    private final ItemList list;
    /**
     * The right-hand area. layoutItems empties and rebuilds it each time the model publishes
     * details.
     */
    @NotNull
    private final JPanel contentPanel;
    @NotNull
    private final PanelController controller;
    /**
     * Created in the constructor and disposed in removeNotify.
     */
    @NotNull
    private final Disposable disposable;
    /**
     * The rows of the list. setItems clears and refills it as a whole, so it holds only the latest
     * list received from the model.
     */
    @NotNull
    private final DefaultListModel<ListItem> listModel;
    /**
     * The packed strings produced by the static initializer, in nine slots; any slot may stay
     * null.
     */
    private static final String[] ENCODED;
    /**
     * A lazy cache that parallels ENCODED. decryptString fills a slot the first time that slot is
     * read.
     */
    private static final String[] DECODED;

    // Decodes the string table read by decryptString.
    static {
        // The packed text is split into chunks. The char just before each chunk gives that chunk's
        // length, and chunkLength holds the length of the first chunk. Each char is XORed with
        // chunkKey XOR a mask that cycles through seven values by position, so index 7 reuses the
        // mask of index 0.
        String[] decoded = new String[9];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        int chunkLength = '"';
        int position = -1;
        int chunkKey = 19;
        boolean lastBlock = false;
        while (packedLength > 0) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask = switch (index % 7) {
                    case 0 -> 3;
                    case 1 -> 114;
                    case 2 -> 38;
                    case 3 -> 120;
                    case 4 -> 21;
                    case 5 -> 8;
                    default -> 63;
                };
                chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            // After each chunk, position points at the next length char. When the text is used up,
            // a second packed text with its own length and key is processed, and lastBlock ends
            // the loop after that second pass.
            position += chunkLength;
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            chunkLength = 6;
            position = -1;
            chunkKey = 33;
            lastBlock = true;
        }
        ENCODED = decoded;
        DECODED = new String[9];
    }

    // Members are resolved reflectively from encoded keys.
    SelectionListPanel(@NotNull PanelModel model, long key, @NotNull ListContext context, @NotNull PanelController controller)
            throws IllegalAccessException {
        // The key XOR a constant is split into three parts: bits 63–32 as an int, bits 31–16 as a
        // char and bits 15–0 as a short. For example, 0x0000123456789ABC gives 0x1234, 0x5678 and
        // 0x9ABC; setItems shows how the parts are joined again.
        super((int) ((key ^ 0x469ee20a9aeaL) >>> 32),
                (PanelDescriptor) MemberResolver.field(3837668950853897698L, key).get(null), model,
                (char) ((key ^ 0x469ee20a9aeaL) << 32 >>> 48), (short) ((key ^ 0x469ee20a9aeaL) << 48 >>> 48));
        this.listModel = new DefaultListModel<>();
        // Each derived key is the constructor key XOR its own constant, so every reflective call
        // below receives a different value.
        long panelKey = key ^ 0x4913fa9cb535L;
        long listKey = key ^ 0x1f5253a0cef9L;
        long installKey = key ^ 0x3cb65c867f6cL;
        long messageKey = key ^ 0xac773fa9613L;
        long scrollKey = key ^ 0x7268795795b7L;
        long subscribeKey = key ^ 0x936d92c793fL;
        // subscribeKey is split only once, and all three subscriptions below reuse the same three
        // parts.
        int subscribeHigh = (int) (subscribeKey >>> 32);
        char subscribeMid = (char) (subscribeKey << 32 >>> 48);
        short subscribeLow = (short) (subscribeKey << 48 >>> 48);
        // Everything below runs in one try block, so any Throwable, checked or not, leaves the
        // constructor unchanged through sneakyThrow.
        try {
            Object[] panelArguments = MemberResolver.args(panelKey);
            Method panelFactory = MemberResolver.method(3841678756423089365L, key);
            JBPanel panel;
            try {
                panel = (JBPanel) panelFactory.invoke(null, panelArguments);
            } catch (InvocationTargetException e) {
                // The target exception is unwrapped so that callers see the exception raised
                // inside the invoked method, not the reflection wrapper around it.
                throw e.getTargetException();
            }
            this.contentPanel = panel;
            this.disposable = Disposer.newDisposable();
            this.controller = controller;
            this.list = new ItemList(listModel, context, listKey);
            // The list must already exist here, because it is one of the arguments to the install
            // call.
            Object[] installArguments = MemberResolver.args(list, installKey);
            Method install = MemberResolver.method(3843289741134673293L, key);
            try {
                install.invoke(null, installArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // 0 is ListSelectionModel.SINGLE_SELECTION, so getSelectedValue in the listener refers
            // to the one chosen row.
            this.list.setSelectionMode(0);
            this.list.setExpandableItemsEnabled(true);
            AccessibleContext accessibleContext = this.list.getAccessibleContext();
            // The accessible name comes from a reflected method called with a string key from
            // decryptString and an empty argument array.
            Object[] messageArguments = MemberResolver.args(decryptString(-695195280 - 30905, -695195280 + -(char) -27984,
                    (int) key), messageKey, new Object[0]);
            Method message = MemberResolver.method(3940224824752757597L, key);
            String accessibleName;
            try {
                accessibleName = (String) message.invoke(null, messageArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            accessibleContext.setAccessibleName(accessibleName);
            Object[] scrollArguments = MemberResolver.args((int) (scrollKey >>> 32), (char) (scrollKey << 32 >>> 48),
                    (short) (scrollKey << 48 >>> 48), list);
            Method scrollFactory = MemberResolver.method(3832963563649504228L, key);
            JScrollPane listPane;
            try {
                listPane = (JScrollPane) scrollFactory.invoke(null, scrollArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // 31 is ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER, so the list never scrolls
            // sideways.
            listPane.setHorizontalScrollBarPolicy(31);
            // The list gets separator lines on its top, bottom and right sides plus 4 pixels of
            // top padding. contentPanel gets lines on its top and bottom only plus 20 pixels of
            // right padding, so together the lines frame both areas.
            listPane.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(),
                    1, 0, 1, 1), JBUI.Borders.emptyTop(4)));
            contentPanel.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(),
                    1, 0, 1, 0), JBUI.Borders.emptyRight(20)));
            GroupLayout layout = new GroupLayout(this);
            setLayout(layout);
            GroupLayout.SequentialGroup groupH = layout.createSequentialGroup();
            GroupLayout.ParallelGroup groupV = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            layout.setHorizontalGroup(groupH);
            layout.setVerticalGroup(groupV);
            // -2 is GroupLayout.PREFERRED_SIZE for minimum, preferred and maximum, so the list
            // pane keeps its preferred width and contentPanel takes the rest of the width.
            groupH.addComponent(listPane, -2, -2, -2).addComponent(contentPanel);
            // The parallel vertical group gives both components the full height, aligned at the
            // top.
            groupV.addComponent(listPane).addComponent(contentPanel);
            // On each selection change, the currently selected value is passed to a reflected
            // model method together with a static field value. The value is null when nothing is
            // selected.
            list.getSelectionModel().addListSelectionListener(event -> {
                try {
                    // The listener runs later, outside the constructor, so it builds its keys from
                    // its own fixed value rather than the constructor key.
                    long listenerKey = 28721030120843L;
                    Object[] arguments = MemberResolver.args(listenerKey ^ 0x42dfd693de1bL,
                            MemberResolver.field(5094646711823664934L, listenerKey).get(null),
                            (ListItem) list.getSelectedValue());
                    Method method = MemberResolver.method(5180251094753813057L, listenerKey);
                    try {
                        method.invoke(model, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            // The model calls this consumer with each new item list. When both flags and the list
            // are null, a list from a reflected static method is used instead, so setItems still
            // receives a value.
            Object[] itemsArguments = MemberResolver.args(subscribeHigh, subscribeMid, subscribeLow,
                    MemberResolver.field(3815527721203740647L, key).get(null), (Consumer<List>) items -> {
                try {
                    long itemsKey = 80918707479627L;
                    long setKey = itemsKey ^ 0x337b287e341bL;
                    StateFlag[] flags = AccessOptions.flags();
                    List shown = items;
                    if (flags == null && items == null) {
                        Object[] arguments = MemberResolver.emptyArgs();
                        Method method = MemberResolver.method(-6495793348584011039L, itemsKey);
                        try {
                            shown = (List) method.invoke(null, arguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    // setKey is split into three parts that setItems joins back into one long.
                    setItems((int) (setKey >>> 32), (char) (setKey << 32 >>> 48), (short) (setKey << 48 >>> 48), shown);
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            // The same reflected subscribe method is used for all three subscriptions; the static
            // field passed with each one selects which model value is observed.
            Method subscribeItems = MemberResolver.method(3867831691343823989L, key);
            try {
                subscribeItems.invoke(model, itemsArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // When the model selects an item, the list selection follows. The key here is an XOR
            // of two positive longs, so it is positive: selectItem then ignores null and scrolls
            // to the item.
            Object[] itemArguments = MemberResolver.args(subscribeHigh, subscribeMid, subscribeLow,
                    MemberResolver.field(3815374162648692071L, key).get(null), (Consumer<ListItem>) item -> {
                selectItem(item, 17546275906301L ^ 0x28b6b4c8ce01L);
            });
            Method subscribeItem = MemberResolver.method(3867831691343823989L, key);
            try {
                subscribeItem.invoke(model, itemArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Each details update from the model rebuilds contentPanel through layoutItems.
            Object[] detailsArguments = MemberResolver.args(subscribeHigh, subscribeMid, subscribeLow,
                    MemberResolver.field(3815260517401173506L, key).get(null), (Consumer<DetailsModel>) details -> {
                layoutItems(59235156711177L ^ 0x1d879bd851d7L, details);
            });
            Method subscribeDetails = MemberResolver.method(3867831691343823989L, key);
            try {
                subscribeDetails.invoke(model, detailsArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Does nothing; all wiring happens in the constructor.
     */
    @Override
    void onAttached(long key) {
    }

    @Override
    public void removeNotify() {
        // Disposal runs before super.removeNotify, so anything registered under disposable is
        // released as soon as the panel leaves the component hierarchy.
        Disposer.dispose(disposable);
        super.removeNotify();
    }

    @Override
    public void refresh(long key) {
        try {
            // The model is read from a field of this by reflection, then a reflected method on it
            // is called with a key derived from the caller's key.
            long refreshKey = key ^ 0x341ffacc3891L;
            PanelModel model = (PanelModel) MemberResolver.field(-7134603374896510576L, key).get(this);
            Object[] arguments = MemberResolver.args(refreshKey);
            Method method = MemberResolver.method(-7076435001752742178L, key);
            try {
                method.invoke(model, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Replaces every row and then sets a selection. Which selection is chosen depends on the
     * flags, on the previous selection and on the sign of keyLow.
     */
    private void setItems(int keyHigh, char keyMid, short keyLow, @NotNull List items) {
        try {
            // Joins the key parts back together. With keyHigh 0x1234, keyMid 0x5678 and keyLow
            // (short) 0x9ABC, the result is 0x0000123456789ABC. The <<48>>>48 step keeps only 16
            // bits of keyLow and drops its sign extension.
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long selectionKey = key ^ 0x5d4a26e21946L;
            long updateKey = key ^ 0x70a06867b0c9L;
            StateFlag[] flags = AccessOptions.flags();
            Object current = items;
            // When flags are absent, the previous selection is read from the model before
            // listModel is cleared.
            if (flags == null) {
                PanelModel model = (PanelModel) MemberResolver.field(-7869794535638857820L, key).get(this);
                Object[] arguments = MemberResolver.args(selectionKey,
                        MemberResolver.field(-7824807757772598531L, key).get(null));
                Method method = MemberResolver.method(-7911521676707555056L, key);
                try {
                    current = method.invoke(model, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            ListItem selected = (ListItem) current;
            // Clearing and then calling addAll replaces all rows, and the reflected update on the
            // list runs after that.
            listModel.clear();
            listModel.addAll(items);
            Object[] updateArguments = MemberResolver.args((int) (updateKey >>> 32), (char) (updateKey << 32 >>> 48),
                    (short) (updateKey << 48 >>> 48));
            Method update = MemberResolver.method(-7782720127981936503L, key);
            try {
                update.invoke(list, updateArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            boolean isEmpty;
            if (keyLow > 0) {
                isEmpty = (Boolean) (Object) selected;
            } else {
                // This path applies only when there was a previous selection; a reflected call on
                // items then checks whether that item is still in the new list.
                if (selected != null) {
                    Object[] containsArguments = MemberResolver.args(selected);
                    Method contains = MemberResolver.method(-7900795753320446452L, key);
                    boolean isContained;
                    try {
                        isContained = (Boolean) contains.invoke(items, containsArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // keyLow is at most zero here, so this branch runs when flags are set or
                    // keyLow is exactly zero. A previous selection that is no longer in the list
                    // is replaced by the first row; one that is still present leaves nothing to
                    // do.
                    if (flags != null || keyLow >= 0) {
                        if (!isContained) {
                            list.setSelectedIndex(0);
                        }
                        return;
                    }
                    // With a negative keyLow, a previous selection that is still present is
                    // selected again and scrolled into view. When flags are null, the method stops
                    // there.
                    if (isContained) {
                        list.setSelectedValue(selected, true);
                        if (flags == null) {
                            return;
                        }
                    }
                }
                // The fallback asks items whether it is empty and selects the first row only when
                // it is not.
                Object[] emptyArguments = MemberResolver.emptyArgs();
                Method empty = MemberResolver.method(-7940814598272201416L, key);
                try {
                    isEmpty = (Boolean) empty.invoke(items, emptyArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (!isEmpty) {
                list.setSelectedIndex(0);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * With a positive key, a null item returns at once, so a cleared selection in the model leaves
     * the list's selection as it is. Otherwise the item is selected and scrolled into view.
     */
    private void selectItem(@Nullable ListItem item, long key) {
        Object target = item;
        if (key > 0L) {
            if (item == null) {
                return;
            }
            target = list;
        }
        ((ItemList) target).setSelectedValue(item, true);
    }

    /**
     * Rebuilds contentPanel from the given details: fixed gaps around a component created by a
     * reflected static factory.
     */
    private void layoutItems(long key, @Nullable DetailsModel details) {
        try {
            long factoryKey = key ^ 0x74d555041904L;
            // The old children are removed and a new layout is installed on every call, so
            // components from earlier details never pile up.
            contentPanel.removeAll();
            GroupLayout layout = new GroupLayout(contentPanel);
            StateFlag[] flags = AccessOptions.flags();
            contentPanel.setLayout(layout);
            GroupLayout.SequentialGroup columns = layout.createSequentialGroup();
            GroupLayout.SequentialGroup rows = layout.createSequentialGroup();
            layout.setHorizontalGroup(columns);
            layout.setVerticalGroup(rows);
            // JBUI.scale adjusts the 20-pixel leading gap for display scaling; at 200% scaling it
            // becomes 40 pixels.
            columns.addGap(JBUI.scale(20));
            rows.addGap(JBUI.scale(20));
            // When flags are present, the panel keeps only the two leading gaps.
            if (flags != null) {
                return;
            }
            if (key < 0L) {
                ((JPanel) (Object) details).repaint();
                return;
            }
            // For null details only the gaps are added. Otherwise the factory receives the
            // details, two fields of this and factoryKey, and its result fills both layout groups.
            if (details != null) {
                Object[] arguments = MemberResolver.args(details,
                        MemberResolver.field(392288894706467747L, key).get(this), factoryKey,
                        MemberResolver.field(392201176610943760L, key).get(this));
                Method method = MemberResolver.method(399859719300959917L, key);
                AccessOptions options;
                try {
                    options = (AccessOptions) method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                columns.addComponent(options);
                rows.addComponent(options);
            }
            // Adds a trailing 8-pixel gap below the component in the vertical direction.
            rows.addGap(JBUI.scale(8));
            // After the children and layout change, revalidate is needed so Swing lays the panel
            // out again, and repaint then shows the result.
            contentPanel.revalidate();
            contentPanel.repaint();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Looks up a string by index, decodes it on first use and caches it.
     */
    private static String decryptString(int selector, int seedBits, int keyBits) {
        // The index is the low 16 bits of selector XOR keyBits XOR a constant. An index outside
        // the table, or a null slot, yields an empty string.
        int index = (selector ^ keyBits ^ 0xffff877d) & 0xffff;
        if (index >= ENCODED.length || ENCODED[index] == null) return "";
        if (DECODED[index] == null) {
            char[] chars = ENCODED[index].toCharArray();
            // The seed is taken from a 256-entry table indexed by the low byte of the first char.
            int seed = switch (chars[0] & 0xff) {
                case 0 -> 53; case 1 -> 193; case 2 -> 51; case 3 -> 25; case 4 -> 67; case 5 -> 231; case 6 -> 60; case 7 -> 65;
                case 8 -> 135; case 9 -> 20; case 10 -> 198; case 11 -> 69; case 12 -> 226; case 13 -> 31; case 14 -> 78; case 15 -> 50;
                case 16 -> 141; case 17 -> 23; case 18 -> 109; case 19 -> 48; case 20 -> 118; case 21 -> 251; case 22 -> 233; case 23 -> 56;
                case 24 -> 152; case 25 -> 79; case 26 -> 196; case 27 -> 21; case 28 -> 199; case 29 -> 124; case 30 -> 195; case 31 -> 55;
                case 32 -> 186; case 33 -> 171; case 34 -> 241; case 35 -> 147; case 36 -> 144; case 37 -> 38; case 38 -> 1; case 39 -> 153;
                case 40 -> 178; case 41 -> 146; case 42 -> 74; case 43 -> 5; case 44 -> 37; case 45 -> 30; case 46 -> 132; case 47 -> 159;
                case 48 -> 18; case 49 -> 189; case 50 -> 158; case 51 -> 2; case 52 -> 205; case 53 -> 77; case 54 -> 217; case 55 -> 64;
                case 56 -> 137; case 57 -> 149; case 58 -> 95; case 59 -> 80; case 60 -> 39; case 61 -> 34; case 62 -> 131; case 63 -> 248;
                case 64 -> 123; case 65 -> 244; case 66 -> 136; case 67 -> 96; case 68 -> 32; case 69 -> 155; case 70 -> 162; case 71 -> 35;
                case 72 -> 148; case 73 -> 163; case 74 -> 102; case 75 -> 87; case 76 -> 254; case 77 -> 33; case 78 -> 59; case 79 -> 108;
                case 80 -> 250; case 81 -> 179; case 82 -> 14; case 83 -> 114; case 84 -> 150; case 85 -> 202; case 86 -> 175; case 87 -> 97;
                case 88 -> 184; case 89 -> 221; case 90 -> 62; case 91 -> 113; case 92 -> 232; case 93 -> 73; case 94 -> 43; case 95 -> 143;
                case 96 -> 94; case 97 -> 49; case 98 -> 183; case 99 -> 104; case 100 -> 112; case 101 -> 71; case 102 -> 188; case 103 -> 82;
                case 104 -> 165; case 105 -> 204; case 106 -> 117; case 107 -> 239; case 108 -> 129; case 109 -> 125; case 110 -> 8; case 111 -> 3;
                case 112 -> 111; case 113 -> 100; case 114 -> 101; case 115 -> 235; case 116 -> 249; case 117 -> 211; case 118 -> 98; case 119 -> 134;
                case 120 -> 28; case 121 -> 207; case 122 -> 120; case 123 -> 201; case 124 -> 168; case 125 -> 212; case 126 -> 172; case 127 -> 192;
                case 128 -> 70; case 129 -> 119; case 130 -> 173; case 131 -> 170; case 132 -> 181; case 133 -> 99; case 134 -> 216; case 135 -> 106;
                case 136 -> 130; case 137 -> 142; case 138 -> 24; case 139 -> 88; case 140 -> 200; case 141 -> 219; case 142 -> 157; case 143 -> 126;
                case 144 -> 229; case 145 -> 243; case 146 -> 174; case 147 -> 103; case 148 -> 57; case 149 -> 40; case 150 -> 76; case 151 -> 224;
                case 152 -> 66; case 153 -> 107; case 154 -> 15; case 155 -> 26; case 156 -> 91; case 157 -> 75; case 158 -> 17; case 159 -> 83;
                case 160 -> 164; case 161 -> 89; case 162 -> 115; case 163 -> 29; case 164 -> 138; case 165 -> 176; case 166 -> 225; case 167 -> 220;
                case 168 -> 213; case 169 -> 127; case 170 -> 203; case 171 -> 139; case 172 -> 238; case 173 -> 121; case 174 -> 240; case 175 -> 86;
                case 176 -> 253; case 177 -> 4; case 178 -> 227; case 179 -> 247; case 180 -> 167; case 181 -> 145; case 182 -> 63; case 183 -> 180;
                case 184 -> 187; case 185 -> 133; case 186 -> 206; case 187 -> 46; case 188 -> 105; case 189 -> 42; case 190 -> 54; case 191 -> 27;
                case 192 -> 222; case 193 -> 90; case 194 -> 255; case 195 -> 110; case 196 -> 208; case 197 -> 160; case 198 -> 236; case 199 -> 47;
                case 200 -> 215; case 201 -> 234; case 202 -> 246; case 203 -> 58; case 204 -> 84; case 205 -> 177; case 206 -> 156; case 207 -> 182;
                case 208 -> 228; case 209 -> 16; case 210 -> 223; case 211 -> 72; case 212 -> 214; case 213 -> 237; case 214 -> 68; case 215 -> 166;
                case 216 -> 81; case 217 -> 210; case 218 -> 122; case 219 -> 140; case 220 -> 197; case 221 -> 52; case 222 -> 194; case 223 -> 154;
                case 224 -> 9; case 225 -> 242; case 226 -> 161; case 227 -> 185; case 228 -> 19; case 229 -> 11; case 230 -> 61; case 231 -> 36;
                case 232 -> 13; case 233 -> 41; case 234 -> 85; case 235 -> 7; case 236 -> 128; case 237 -> 6; case 238 -> 22; case 239 -> 10;
                case 240 -> 209; case 241 -> 230; case 242 -> 191; case 243 -> 169; case 244 -> 218; case 245 -> 44; case 246 -> 92; case 247 -> 116;
                case 248 -> 45; case 249 -> 252; case 250 -> 245; case 251 -> 190; case 252 -> 151; case 253 -> 93; case 254 -> 0;
                default -> 12;
            };
            // For example, with mixed = 0x1234 and a seed of 0x20, evenKey = 0x34 − 0x20 = 0x14,
            // and oddKey = 0x12 − 0x20 = −14, which becomes 242 after adding 256.
            int mixed = seedBits ^ keyBits;
            int evenKey = (mixed & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Chars at even positions use evenKey and chars at odd positions use oddKey. After
            // each char, its key is rotated right by 3 within 8 bits and XORed with the decoded
            // char; for example, 0x14 rotates to 0x82. Each output char therefore depends on the
            // earlier chars of the same parity.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // The decoded text is interned and cached, so later calls return the same instance
            // without decoding again.
            DECODED[index] = new String(chars).intern();
        }
        return DECODED[index];
    }

    /**
     * T is inferred as an unchecked type, so checked exceptions pass through without being
     * declared. The RuntimeException return type lets callers write throw sneakyThrow(t), which
     * tells the compiler that branch ends there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
