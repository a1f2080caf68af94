package com.intellij.ide.V.V;

import com.intellij.A.W.V;
import com.intellij.icons.AllIcons;
import com.intellij.ide.V.W.VA;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.JBColor;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class v implements ListCellRenderer {
    private final Map<String, Icon> A;
    private final AE t;
    private boolean V;
    private static final String[] a;
    private static final String[] b;

    // decodes the encrypted string table
    static {
        String[] decoded = new String[18];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u0004';
        int position = -1;
        if (dataLength == 0) { a = decoded; b = new String[18]; } else
        outer: while (true) {
            int seed = 61;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int offset = 0;
                int limit = charCount;
                char[] target = chars;
                int mask = seed;
                int decoding;
                if (charCount <= 1) {
                    decoding = 0;
                } else {
                    decoding = 1;
                }
                while (true) {
                    if (decoding != 0) {
                        if (limit <= offset) {
                            String value = new String(target).intern();
                            switch (currentStage) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        break;
                                    }
                                    a = decoded;
                                    b = new String[18];
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        continue outer;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u0011';
                                    position = -1;
                                    break;
                            }
                            seed = 56;
                            position++;
                            chunk = data.substring(position, position + chunkLength);
                            stage = 0;
                            break;
                        }
                        decoding = 0;
                        continue;
                    }
                    int chunkMask = mask;
                    char[] buffer = target;
                    int at = offset;
                    while (true) {
                        char current = buffer[at];
                        int salt;
                        switch (offset % 7) {
                            case 0:
                                salt = 103;
                                break;
                            case 1:
                                salt = 102;
                                break;
                            case 2:
                                salt = 88;
                                break;
                            case 3:
                                salt = 70;
                                break;
                            case 4:
                                salt = 48;
                                break;
                            case 5:
                                salt = 78;
                                break;
                            default:
                                salt = 127;
                                break;
                        }
                        buffer[at] = (char) (current ^ (chunkMask ^ salt));
                        offset++;
                        if (mask != 0) {
                            decoding = 1;
                            break;
                        }
                        chunkMask = mask;
                        buffer = target;
                        at = mask;
                    }
                }
            }
        }
    }

    private static void A(long key, Consumer consumer) {
        try {
            int[] flag = R.A();
            if (key < 0L) {
                return;
            }
            if (flag == null) {
                if (PluginManagerCore.arePluginsInitialized()) {
                    Object[] pluginArgs = com.jetbrains.codeWithMe.model.x.a(PluginManagerCore.getPlugins());
                    Method pluginMethod = com.jetbrains.codeWithMe.model.x.d(7948840090743101798L, key);
                    Object plugins;
                    try {
                        plugins = pluginMethod.invoke(null, pluginArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] consumerArgs = com.jetbrains.codeWithMe.model.x.a(plugins);
                    Method consumerMethod = com.jetbrains.codeWithMe.model.x.d(7869544960045175854L, key);
                    try {
                        consumerMethod.invoke(consumer, consumerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return;
                }
            } else if (key <= 0L) {
                return;
            }
            // otherwise wait for the enabled plugin list, handing it over on the EDT
            CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
            Object[] futureArgs = com.jetbrains.codeWithMe.model.x.a(consumer,
                    (Executor) runnable -> SwingUtilities.invokeLater(runnable));
            Method futureMethod = com.jetbrains.codeWithMe.model.x.d(7939296469258307017L, key);
            try {
                futureMethod.invoke(enabledPluginRawList, futureArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public v(long key, AE context) {
        try {
            long loaderKey = key ^ 0x4d965fc3e460L;
            A = new HashMap<>();
            com.jetbrains.codeWithMe.model.x.c(-8482444120621899917L, key).setBoolean(this, true);
            // collect plugin icons by product code
            Object[] loaderArgs = com.jetbrains.codeWithMe.model.x.a(loaderKey, (Consumer<List>) plugins -> {
                try {
                    long iterationKey = 37893871843736L;
                    int[] flag = R.A();
                    Object[] iteratorArgs = com.jetbrains.codeWithMe.model.x.d();
                    Method iteratorMethod = com.jetbrains.codeWithMe.model.x.d(4093354802893235846L, iterationKey);
                    Iterator iterator;
                    try {
                        iterator = (Iterator) iteratorMethod.invoke(plugins, iteratorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    do {
                        Object[] hasNextArgs = com.jetbrains.codeWithMe.model.x.d();
                        Method hasNextMethod = com.jetbrains.codeWithMe.model.x.d(4093201320960340651L, iterationKey);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!hasNext) {
                            return;
                        }
                        Object[] nextArgs = com.jetbrains.codeWithMe.model.x.d();
                        Method nextMethod = com.jetbrains.codeWithMe.model.x.d(4093234054104536666L, iterationKey);
                        Object next;
                        try {
                            next = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor) next;
                        if (flag == null && descriptor.getProductCode() == null) {
                            continue;
                        }
                        Icon icon = PluginLogoApi.getIcon(descriptor, 40, 40, null);
                        Object icons = com.jetbrains.codeWithMe.model.x.c(4319476908895936702L, iterationKey).get(this);
                        Object[] putArgs = com.jetbrains.codeWithMe.model.x.a(descriptor.getProductCode(), icon);
                        Method putMethod = com.jetbrains.codeWithMe.model.x.d(4093467221421814052L, iterationKey);
                        try {
                            putMethod.invoke(icons, putArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } while (flag == null);
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method loaderMethod = com.jetbrains.codeWithMe.model.x.d(-8480641015255127334L, key);
            try {
                loaderMethod.invoke(null, loaderArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.t = context;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void A(long key, boolean value) {
        try {
            com.jetbrains.codeWithMe.model.x.c(-1532615790159102080L, key).setBoolean(this, value);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public Component A(JList list, int keyHigh, char keyMiddle, com.intellij.ide.V.f value, short keyLow, int index,
            boolean isSelected, boolean cellHasFocus) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long detailsKey = key ^ 0x1dfb34202921L;
            int detailsHigh = (int) (detailsKey >>> 32);
            int detailsMiddle = (int) (detailsKey << 32 >>> 48);
            int detailsLow = (int) (detailsKey << 48 >>> 48);
            long versionKey = key ^ 0x5a11fdf05e2bL;
            int versionHigh = (int) (versionKey >>> 32);
            int versionMiddle = (int) (versionKey << 32 >>> 48);
            int versionLow = (int) (versionKey << 48 >>> 48);
            long exemptKey = key ^ 0x4a8661fcc90L;
            long versionFlagKey = key ^ 0x6bdefc7e15f0L;
            long iconKey = key ^ 0x620af3e7e21L;
            int iconHigh = (int) (iconKey >>> 32);
            int iconMiddle = (int) (iconKey << 32 >>> 48);
            int iconLow = (int) (iconKey << 48 >>> 48);
            long nameKey = key ^ 0x5cdfc5a970c7L;
            long dateKey = key ^ 0x4800f708efe4L;
            long colorKey = key ^ 0x310f01566660L;
            long matchKey = key ^ 0x6546026c2754L;
            long captionKey = key ^ 0x1e09e6d9dea3L;
            long groupKey = key ^ 0x15701d072f4fL;
            JPanel panel = new JPanel(new BorderLayout());
            int[] flag = R.A();
            panel.setOpaque(false);
            Color listForeground = UIUtil.getListForeground(isSelected, true);
            Object owner = com.jetbrains.codeWithMe.model.x.c(9011895763190405788L, key).get(this);
            Object[] detailsArgs = com.jetbrains.codeWithMe.model.x.a(detailsHigh, (char) detailsMiddle,
                    (short) detailsLow, value);
            Method detailsMethod = com.jetbrains.codeWithMe.model.x.d(9034343972081268890L, key);
            com.intellij.ide.V.u details;
            try {
                details = (com.intellij.ide.V.u) detailsMethod.invoke(owner, detailsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            V version;
            Object current = details;
            if (keyHigh >= 0 && flag == null && current == null) {
                version = null;
            } else {
                if (keyHigh >= 0) {
                    Object[] versionArgs = com.jetbrains.codeWithMe.model.x.a(versionHigh, (char) versionMiddle,
                            (short) versionLow);
                    Method versionMethod = com.jetbrains.codeWithMe.model.x.d(9079285239056715660L, key);
                    try {
                        current = versionMethod.invoke(current, versionArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                version = (V) current;
            }
            boolean disabled;
            Object[] exemptArgs = com.jetbrains.codeWithMe.model.x.a(exemptKey, value);
            Method exemptMethod = com.jetbrains.codeWithMe.model.x.d(9128035060317617817L, key);
            boolean exempt;
            try {
                exempt = (Boolean) exemptMethod.invoke(null, exemptArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (exempt) {
                disabled = false;
            } else {
                current = version;
                if (keyMiddle > '\0' && flag == null && current == null) {
                    disabled = true;
                } else {
                    if (keyMiddle > '\0') {
                        Object[] flagArgs = com.jetbrains.codeWithMe.model.x.a(versionFlagKey);
                        Method flagMethod = com.jetbrains.codeWithMe.model.x.d(9079588168752200006L, key);
                        try {
                            current = flagMethod.invoke(current, flagArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    disabled = (Boolean) current;
                }
            }
            Object[] iconArgs = com.jetbrains.codeWithMe.model.x.a(value, iconHigh, (char) iconMiddle, (short) iconLow,
                    disabled);
            Method iconMethod = com.jetbrains.codeWithMe.model.x.d(9011926377642296393L, key);
            Icon icon;
            try {
                icon = (Icon) iconMethod.invoke(this, iconArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JLabel iconLabel = new JLabel(icon);
            iconLabel.setBorder(JBUI.Borders.empty(6, 10));
            panel.add(iconLabel, a(-1135328340 + -(char) -9044, 1135459410 - (char) -2986, (int) key));
            Box box = new JBBox(1);
            box.add(Box.createVerticalGlue());
            box.setBorder(JBUI.Borders.emptyRight(10));
            Object[] nameArgs = com.jetbrains.codeWithMe.model.x.a(nameKey, value);
            Method nameMethod = com.jetbrains.codeWithMe.model.x.d(9011994625035111171L, key);
            String name;
            try {
                name = (String) nameMethod.invoke(this, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JLabel nameLabel = new JLabel(name);
            nameLabel.setFont(nameLabel.getFont().deriveFont(13.0F).deriveFont(1));
            nameLabel.setForeground(listForeground);
            box.add(nameLabel);
            box.add(Box.createVerticalStrut(JBUI.scale(3)));
            Object[] dateArgs = com.jetbrains.codeWithMe.model.x.a(dateKey, value);
            Method dateMethod = com.jetbrains.codeWithMe.model.x.d(9012067206416887420L, key);
            String dateText;
            try {
                dateText = (String) dateMethod.invoke(this, dateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JLabel dateLabel = new JLabel(dateText);
            Color color;
            current = version;
            if (keyLow > 0 && flag == null && current == null) {
                color = listForeground;
            } else {
                if (keyLow > 0) {
                    Object[] flagArgs = com.jetbrains.codeWithMe.model.x.a(versionFlagKey);
                    Method flagMethod = com.jetbrains.codeWithMe.model.x.d(9079588168752200006L, key);
                    try {
                        current = flagMethod.invoke(current, flagArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                boolean highlight = (Boolean) current;
                if (flag == null && !highlight) {
                    color = listForeground;
                } else {
                    if (flag == null) {
                        highlight = isSelected;
                    }
                    if (highlight) {
                        Object[] colorArgs = com.jetbrains.codeWithMe.model.x.d();
                        Method colorMethod = com.jetbrains.codeWithMe.model.x.d(9012185454927967416L, key);
                        try {
                            color = (JBColor) colorMethod.invoke(null, colorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } else {
                        Object[] colorArgs = com.jetbrains.codeWithMe.model.x.a(colorKey);
                        Method colorMethod = com.jetbrains.codeWithMe.model.x.d(9012228160901115778L, key);
                        try {
                            color = (JBColor) colorMethod.invoke(null, colorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }
            }
            dateLabel.setForeground(color);
            if (flag == null) {
                if (!SystemInfo.isWindows) {
                    Font font = dateLabel.getFont();
                    dateLabel.setFont(font.deriveFont(font.getSize() - 1.0F));
                }
                box.add(dateLabel);
                box.add(Box.createVerticalGlue());
                panel.add(box, a(-1135328340 + -(char) -9045, 1135328340 + (char) -4254, (int) key));
            }
            SelectablePanel selectablePanel = SelectablePanel.wrap(panel);
            int state = com.jetbrains.codeWithMe.model.x.c(9011805237902239787L, key).getBoolean(this) ? 1 : 0;
            if (keyMiddle >= '\0' && flag == null) {
                if (state == 0) {
                    selectablePanel.setOpaque(false);
                }
                state = isSelected ? 1 : 0;
            }
            if (flag == null) {
                if (state != 0) {
                    selectablePanel.setSelectionColor(UIUtil.getListBackground(isSelected, true));
                }
                selectablePanel.setBackground(UIUtil.getListBackground());
                selectablePanel.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());
                state = 0;
            }
            JBInsets insets = JBUI.insets(state, JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get());
            selectablePanel.setSelectionInsets(insets);
            selectablePanel.setBorder(JBUI.Borders.empty(insets));
            Component cell = selectablePanel;
            Object[] matchArgs = com.jetbrains.codeWithMe.model.x.a(matchKey, value);
            Method matchMethod = com.jetbrains.codeWithMe.model.x.d(9011707904253061796L, key);
            int marker;
            try {
                marker = ((Boolean) matchMethod.invoke(this, matchArgs)).booleanValue() ? 1 : 0;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // decide whether the entry opens a group header
            boolean opacityOnly = false;
            boolean withHeader = false;
            boolean hideLine = false;
            if (flag != null) {
                opacityOnly = true;
            } else {
                boolean decided = false;
                if (marker != 0) {
                    marker = index;
                    if (keyHigh > 0 && marker == 0) {
                        withHeader = true;
                        decided = true;
                    } else {
                        if (keyHigh > 0) {
                            Object[] previousArgs = com.jetbrains.codeWithMe.model.x.a(matchKey,
                                    (com.intellij.ide.V.f) list.getModel().getElementAt(index - 1));
                            Method previousMethod = com.jetbrains.codeWithMe.model.x.d(9011707904253061796L, key);
                            try {
                                marker = ((Boolean) previousMethod.invoke(this, previousArgs)).booleanValue() ? 1 : 0;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        if (keyMiddle > '\0') {
                            if (marker == 0) {
                                withHeader = true;
                                decided = true;
                            } else {
                                Object[] againArgs = com.jetbrains.codeWithMe.model.x.a(matchKey, value);
                                Method againMethod = com.jetbrains.codeWithMe.model.x.d(9011707904253061796L, key);
                                try {
                                    marker = ((Boolean) againMethod.invoke(this, againArgs)).booleanValue() ? 1 : 0;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                        }
                    }
                } else {
                    Object[] againArgs = com.jetbrains.codeWithMe.model.x.a(matchKey, value);
                    Method againMethod = com.jetbrains.codeWithMe.model.x.d(9011707904253061796L, key);
                    try {
                        marker = ((Boolean) againMethod.invoke(this, againArgs)).booleanValue() ? 1 : 0;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                if (!decided && marker == 0) {
                    marker = index;
                    if (keyHigh <= 0) {
                        opacityOnly = true;
                    } else if (marker == 0) {
                        withHeader = true;
                        hideLine = true;
                    }
                }
            }
            if (withHeader) {
                Object[] captionArgs = com.jetbrains.codeWithMe.model.x.a(hideLine
                        ? a(-1135328340 + -(char) -9047, -1135328340 + -(char) -13277, (int) key)
                        : a(-1135328340 + -(char) -9046, -1135328340 + -(char) -9229, (int) key),
                        captionKey, new Object[0]);
                Method captionMethod = com.jetbrains.codeWithMe.model.x.d(9087816909787960301L, key);
                Object caption;
                try {
                    caption = captionMethod.invoke(null, captionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] groupArgs = com.jetbrains.codeWithMe.model.x.a(list, selectablePanel, caption, groupKey,
                        hideLine);
                Method groupMethod = com.jetbrains.codeWithMe.model.x.d(9013456621551010399L, key);
                try {
                    cell = (JPanel) groupMethod.invoke(this, groupArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Component component = cell;
            boolean adjustOpacity = true;
            if (!opacityOnly) {
                if (keyMiddle < '\0' || flag != null) {
                    adjustOpacity = false;
                } else {
                    ((JPanel) component).getAccessibleContext()
                            .setAccessibleName(AccessibleContextUtil.combineAccessibleStrings(nameLabel.getText(),
                            a(-1135328340 + -(char) -9048, -1135459410 - -(char) -3458, (int) key),
                            dateLabel.getText()));
                    marker = com.jetbrains.codeWithMe.model.x.c(9011805237902239787L, key).getBoolean(this) ? 1 : 0;
                }
            }
            if (adjustOpacity) {
                if (marker == 0) {
                    ((JPanel) cell).setOpaque(false);
                }
                component = cell;
            }
            if (keyMiddle >= '\0' && com.intellij.ide.V.g.A() == null) {
                R.A(new int[3]);
            }
            return component;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Nls
    private String V(long key, com.intellij.ide.V.f value) {
        try {
            long messageKey = key ^ 0x42d62370ae64L;
            if (value == (com.intellij.ide.V.f) com.jetbrains.codeWithMe.model.x.c(981808187786518058L, key).get(null)) {
                Object[] messageArgs = com.jetbrains.codeWithMe.model.x.a(a(2046395910 + (char) -28228,
                        -2046395910 + -(char) -22944, (int) key), messageKey, new Object[0]);
                Method messageMethod = com.jetbrains.codeWithMe.model.x.d(1069945258770064170L, key);
                try {
                    return (String) messageMethod.invoke(null, messageArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object owner = com.jetbrains.codeWithMe.model.x.c(997533766042167899L, key).get(this);
            Object[] nameArgs = com.jetbrains.codeWithMe.model.x.a(value);
            Method nameMethod = com.jetbrains.codeWithMe.model.x.d(977064984994951727L, key);
            try {
                return (String) nameMethod.invoke(owner, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    private JPanel A(JList list, SelectablePanel panel, @Nls String caption, long key, boolean hideLine) {
        try {
            Box box = new JBBox(0);
            box.setOpaque(com.jetbrains.codeWithMe.model.x.c(5935542471637190500L, key).getBoolean(this));
            box.setBackground(list.getBackground());
            GroupHeaderSeparator separator = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));
            separator.setCaption(caption);
            separator.setHideLine(hideLine);
            separator.setCaptionCentered(false);
            box.add(separator);
            JPanel group = new AL(this, new BorderLayout());
            group.add(panel, a(-1588306260 - 5731, 1588306260 + 21876, (int) key));
            group.add(box, a(-1588306260 - 5732, 1588306260 + 23523, (int) key));
            return group;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private boolean A(long key, com.intellij.ide.V.f value) {
        try {
            long selectionKey = key ^ 0x2af0317a0b12L;
            int selectionHigh = (int) (selectionKey >>> 32);
            int selectionMiddle = (int) (selectionKey << 32 >>> 48);
            int selectionLow = (int) (selectionKey << 48 >>> 48);
            int[] flag = R.A();
            Object owner = com.jetbrains.codeWithMe.model.x.c(6504546091208539592L, key).get(this);
            Object[] selectionArgs = com.jetbrains.codeWithMe.model.x.a(selectionHigh, (char) selectionMiddle,
                    (short) selectionLow);
            Method selectionMethod = com.jetbrains.codeWithMe.model.x.d(6500800431049633733L, key);
            com.intellij.ide.V.f selected;
            try {
                selected = (com.intellij.ide.V.f) selectionMethod.invoke(owner, selectionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            boolean equals = value.equals(selected);
            if (flag == null) {
                equals = !equals;
            }
            return equals;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NlsContexts.Label
    private String A_3(long key, com.intellij.ide.V.f value) {
        try {
            long blankKey = key ^ 0x4ca891172374L;
            long detailsKey = key ^ 0x55fbc328c6c5L;
            int detailsHigh = (int) (detailsKey >>> 32);
            int detailsMiddle = (int) (detailsKey << 32 >>> 48);
            int detailsLow = (int) (detailsKey << 48 >>> 48);
            long versionKey = key ^ 0x12110af8b1cfL;
            int versionHigh = (int) (versionKey >>> 32);
            int versionMiddle = (int) (versionKey << 32 >>> 48);
            int versionLow = (int) (versionKey << 48 >>> 48);
            long matchKey = key ^ 0x2d46f564c8b0L;
            long messageKey = key ^ 0x560911d13147L;
            long versionFlagKey = key ^ 0x23de0b76fa14L;
            long dateKey = key ^ 0x5677306225afL;
            int[] flag = R.A();
            if (flag == null
                    && value == (com.intellij.ide.V.f) com.jetbrains.codeWithMe.model.x.c(-7889460440806964983L, key)
                            .get(null)) {
                return " ";
            }
            Object[] blankArgs = com.jetbrains.codeWithMe.model.x.a(blankKey, value);
            Method blankMethod = com.jetbrains.codeWithMe.model.x.d(-7977841388358069891L, key);
            boolean blank;
            try {
                blank = (Boolean) blankMethod.invoke(null, blankArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (blank) {
                return " ";
            }
            Object owner = com.jetbrains.codeWithMe.model.x.c(-7857400964942711432L, key).get(this);
            Object[] detailsArgs = com.jetbrains.codeWithMe.model.x.a(detailsHigh, (char) detailsMiddle,
                    (short) detailsLow, value);
            Method detailsMethod = com.jetbrains.codeWithMe.model.x.d(-7889136688431065218L, key);
            com.intellij.ide.V.u details;
            try {
                details = (com.intellij.ide.V.u) detailsMethod.invoke(owner, detailsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            V version;
            Object current = details;
            if (key >= 0L && flag == null && current == null) {
                version = null;
            } else {
                if (key >= 0L) {
                    Object[] versionArgs = com.jetbrains.codeWithMe.model.x.a(versionHigh, (char) versionMiddle,
                            (short) versionLow);
                    Method versionMethod = com.jetbrains.codeWithMe.model.x.d(-7934126677521293208L, key);
                    try {
                        current = versionMethod.invoke(current, versionArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                version = (V) current;
            }
            current = version;
            if (key >= 0L && flag == null && current == null) {
                Object[] matchArgs = com.jetbrains.codeWithMe.model.x.a(matchKey, value);
                Method matchMethod = com.jetbrains.codeWithMe.model.x.d(-7857571237564938944L, key);
                boolean matches;
                try {
                    matches = (Boolean) matchMethod.invoke(this, matchArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (matches) {
                    Object[] messageArgs = com.jetbrains.codeWithMe.model.x.a(a(1264301220 - 11192,
                            1264301220 - 182, (int) key), messageKey, new Object[0]);
                    Method messageMethod = com.jetbrains.codeWithMe.model.x.d(-7927987547412890615L, key);
                    try {
                        return (String) messageMethod.invoke(null, messageArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] messageArgs = com.jetbrains.codeWithMe.model.x.a(a(1264301220 - 11191,
                        -1264301220 - 5667, (int) key), messageKey, new Object[0]);
                Method messageMethod = com.jetbrains.codeWithMe.model.x.d(-7927987547412890615L, key);
                try {
                    return (String) messageMethod.invoke(null, messageArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (flag == null) {
                Object[] flagArgs = com.jetbrains.codeWithMe.model.x.a(versionFlagKey);
                Method flagMethod = com.jetbrains.codeWithMe.model.x.d(-7933823750542682462L, key);
                boolean flagged;
                try {
                    flagged = (Boolean) flagMethod.invoke(current, flagArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (flagged) {
                    Object[] messageArgs = com.jetbrains.codeWithMe.model.x.a(a(1264301220 - 11190,
                            -1264301220 - -3577, (int) key), messageKey, new Object[0]);
                    Method messageMethod = com.jetbrains.codeWithMe.model.x.d(-7927987547412890615L, key);
                    try {
                        return (String) messageMethod.invoke(null, messageArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            Object[] dateArgs = com.jetbrains.codeWithMe.model.x.a(dateKey);
            Method dateMethod = com.jetbrains.codeWithMe.model.x.d(-7884832902567698675L, key);
            Object dateResult;
            try {
                dateResult = dateMethod.invoke(version, dateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Date date = (Date) dateResult;
            Object dateValue = date;
            if (key < 0L) {
                return (String) dateValue;
            }
            if (dateValue != null) {
                int textId = version instanceof VA ? 1 : 0;
                if (key <= 0L || textId == 0) {
                    if (key > 0L) {
                        textId = 1264301220 - 11196;
                    }
                    Object[] messageArgs = com.jetbrains.codeWithMe.model.x.a(a(textId, -1264301220 - 10378, (int) key),
                            messageKey, new Object[]{});
                    Method messageMethod = com.jetbrains.codeWithMe.model.x.d(-7927987547412890615L, key);
                    try {
                        return (String) messageMethod.invoke(null, messageArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            Object[] messageArgs = com.jetbrains.codeWithMe.model.x.a(a(1264301220 - 11189, 1264301220 - 7914,
                    (int) key), messageKey, new Object[0]);
            Method messageMethod = com.jetbrains.codeWithMe.model.x.d(-7927987547412890615L, key);
            try {
                return (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private Icon A(com.intellij.ide.V.f value, int keyHigh, char keyMiddle, short keyLow, boolean disabled) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long pluginKey = key ^ 0x6366ad525975L;
            long productCodeKey = key ^ 0x272fc247b9bcL;
            int[] flag = R.A();
            Icon icon;
            if (flag != null) {
                icon = (Icon) (Object) this;
            } else {
                Object[] pluginArgs = com.jetbrains.codeWithMe.model.x.a(pluginKey, value);
                Method pluginMethod = com.jetbrains.codeWithMe.model.x.d(229968042781250693L, key);
                boolean usePluginIcon;
                try {
                    usePluginIcon = (Boolean) pluginMethod.invoke(this, pluginArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (usePluginIcon) {
                    Object icons = com.jetbrains.codeWithMe.model.x.c(230470265385425021L, key).get(this);
                    Object[] codeArgs = com.jetbrains.codeWithMe.model.x.a(productCodeKey);
                    Method codeMethod = com.jetbrains.codeWithMe.model.x.d(13401744615431462L, key);
                    Object productCode;
                    try {
                        productCode = codeMethod.invoke(value, codeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] lookupArgs = com.jetbrains.codeWithMe.model.x.a(productCode);
                    Method lookupMethod = com.jetbrains.codeWithMe.model.x.d(15897047256753907L, key);
                    try {
                        icon = (Icon) lookupMethod.invoke(icons, lookupArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else {
                    icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
                }
            }
            Icon result = icon;
            if (keyMiddle >= '\0'
                    && value == (com.intellij.ide.V.f) com.jetbrains.codeWithMe.model.x.c(235963609765826764L, key)
                            .get(null)) {
                result = AllIcons.Plugins.PluginLogo;
            }
            if (flag != null || result == null) {
                result = AllIcons.Plugins.PluginLogo;
            }
            if (disabled) {
                LayeredIcon layeredIcon = new LayeredIcon(2);
                layeredIcon.setIcon(result, 0, 0);
                layeredIcon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
                result = layeredIcon;
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    private static JBColor V(long key) {
        return JBColor.namedColor(a(-1123794180 - -(char) -16783, -1123663110 + -(char) -10014, (int) key),
                new JBColor(new Color(13050413), DarculaColors.RED));
    }

    private static JBColor A() {
        return JBColor.PINK;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        try {
            long key = 16659628872088L;
            long rendererKey = key ^ 0x3d506311aee2L;
            Object[] rendererArgs = com.jetbrains.codeWithMe.model.x.a(list, (int) (rendererKey >>> 32),
                    (char) (int) (rendererKey << 32 >>> 48), (com.intellij.ide.V.f) value,
                    (short) (int) (rendererKey << 48 >>> 48), index, isSelected, cellHasFocus);
            Method rendererMethod = com.jetbrains.codeWithMe.model.x.d(-3190780275079970403L, key);
            try {
                return (Component) rendererMethod.invoke(this, rendererArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // decrypts a string table entry on first use and caches it
    private static String a(int id, int seed, int salt) {
        int slot = (id ^ salt ^ 0x187a) & 0xffff;
        if (slot >= a.length || a[slot] == null) return "";
        if (b[slot] == null) {
            char[] chars = a[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 173;
                    break;
                case 1:
                    shift = 131;
                    break;
                case 2:
                    shift = 147;
                    break;
                case 3:
                    shift = 150;
                    break;
                case 4:
                    shift = 75;
                    break;
                case 5:
                    shift = 50;
                    break;
                case 6:
                    shift = 64;
                    break;
                case 7:
                    shift = 181;
                    break;
                case 8:
                    shift = 54;
                    break;
                case 9:
                    shift = 79;
                    break;
                case 10:
                    shift = 178;
                    break;
                case 11:
                    shift = 70;
                    break;
                case 12:
                    shift = 33;
                    break;
                case 13:
                    shift = 167;
                    break;
                case 14:
                    shift = 194;
                    break;
                case 15:
                    shift = 102;
                    break;
                case 16:
                    shift = 168;
                    break;
                case 17:
                    shift = 53;
                    break;
                case 18:
                    shift = 135;
                    break;
                case 19:
                    shift = 27;
                    break;
                case 20:
                    shift = 182;
                    break;
                case 21:
                    shift = 6;
                    break;
                case 22:
                    shift = 205;
                    break;
                case 23:
                    shift = 191;
                    break;
                case 24:
                    shift = 246;
                    break;
                case 25:
                    shift = 209;
                    break;
                case 26:
                    shift = 44;
                    break;
                case 27:
                    shift = 232;
                    break;
                case 28:
                    shift = 216;
                    break;
                case 29:
                    shift = 179;
                    break;
                case 30:
                    shift = 63;
                    break;
                case 31:
                    shift = 17;
                    break;
                case 32:
                    shift = 100;
                    break;
                case 33:
                    shift = 213;
                    break;
                case 34:
                    shift = 245;
                    break;
                case 35:
                    shift = 59;
                    break;
                case 36:
                    shift = 74;
                    break;
                case 37:
                    shift = 51;
                    break;
                case 38:
                    shift = 129;
                    break;
                case 39:
                    shift = 8;
                    break;
                case 40:
                    shift = 106;
                    break;
                case 41:
                    shift = 114;
                    break;
                case 42:
                    shift = 69;
                    break;
                case 43:
                    shift = 47;
                    break;
                case 44:
                    shift = 141;
                    break;
                case 45:
                    shift = 76;
                    break;
                case 46:
                    shift = 125;
                    break;
                case 47:
                    shift = 67;
                    break;
                case 48:
                    shift = 45;
                    break;
                case 49:
                    shift = 85;
                    break;
                case 50:
                    shift = 130;
                    break;
                case 51:
                    shift = 146;
                    break;
                case 52:
                    shift = 3;
                    break;
                case 53:
                    shift = 239;
                    break;
                case 54:
                    shift = 200;
                    break;
                case 55:
                    shift = 108;
                    break;
                case 56:
                    shift = 137;
                    break;
                case 57:
                    shift = 115;
                    break;
                case 58:
                    shift = 37;
                    break;
                case 59:
                    shift = 233;
                    break;
                case 60:
                    shift = 224;
                    break;
                case 61:
                    shift = 55;
                    break;
                case 62:
                    shift = 116;
                    break;
                case 63:
                    shift = 211;
                    break;
                case 64:
                    shift = 171;
                    break;
                case 65:
                    shift = 119;
                    break;
                case 66:
                    shift = 93;
                    break;
                case 67:
                    shift = 10;
                    break;
                case 68:
                    shift = 174;
                    break;
                case 69:
                    shift = 184;
                    break;
                case 70:
                    shift = 229;
                    break;
                case 71:
                    shift = 240;
                    break;
                case 72:
                    shift = 142;
                    break;
                case 73:
                    shift = 94;
                    break;
                case 74:
                    shift = 23;
                    break;
                case 75:
                    shift = 92;
                    break;
                case 76:
                    shift = 80;
                    break;
                case 77:
                    shift = 242;
                    break;
                case 78:
                    shift = 14;
                    break;
                case 79:
                    shift = 46;
                    break;
                case 80:
                    shift = 20;
                    break;
                case 81:
                    shift = 212;
                    break;
                case 82:
                    shift = 254;
                    break;
                case 83:
                    shift = 235;
                    break;
                case 84:
                    shift = 72;
                    break;
                case 85:
                    shift = 121;
                    break;
                case 86:
                    shift = 187;
                    break;
                case 87:
                    shift = 95;
                    break;
                case 88:
                    shift = 139;
                    break;
                case 89:
                    shift = 18;
                    break;
                case 90:
                    shift = 177;
                    break;
                case 91:
                    shift = 57;
                    break;
                case 92:
                    shift = 105;
                    break;
                case 93:
                    shift = 117;
                    break;
                case 94:
                    shift = 236;
                    break;
                case 95:
                    shift = 154;
                    break;
                case 96:
                    shift = 166;
                    break;
                case 97:
                    shift = 82;
                    break;
                case 98:
                    shift = 241;
                    break;
                case 99:
                    shift = 206;
                    break;
                case 100:
                    shift = 16;
                    break;
                case 101:
                    shift = 189;
                    break;
                case 102:
                    shift = 2;
                    break;
                case 103:
                    shift = 210;
                    break;
                case 104:
                    shift = 234;
                    break;
                case 105:
                    shift = 197;
                    break;
                case 106:
                    shift = 7;
                    break;
                case 107:
                    shift = 164;
                    break;
                case 108:
                    shift = 15;
                    break;
                case 109:
                    shift = 230;
                    break;
                case 110:
                    shift = 56;
                    break;
                case 111:
                    shift = 238;
                    break;
                case 112:
                    shift = 86;
                    break;
                case 113:
                    shift = 185;
                    break;
                case 114:
                    shift = 204;
                    break;
                case 115:
                    shift = 180;
                    break;
                case 116:
                    shift = 217;
                    break;
                case 117:
                    shift = 132;
                    break;
                case 118:
                    shift = 9;
                    break;
                case 119:
                    shift = 58;
                    break;
                case 120:
                    shift = 222;
                    break;
                case 121:
                    shift = 68;
                    break;
                case 122:
                    shift = 149;
                    break;
                case 123:
                    shift = 190;
                    break;
                case 124:
                    shift = 101;
                    break;
                case 125:
                    shift = 176;
                    break;
                case 126:
                    shift = 153;
                    break;
                case 127:
                    shift = 169;
                    break;
                case 128:
                    shift = 61;
                    break;
                case 129:
                    shift = 202;
                    break;
                case 130:
                    shift = 208;
                    break;
                case 131:
                    shift = 133;
                    break;
                case 132:
                    shift = 227;
                    break;
                case 133:
                    shift = 175;
                    break;
                case 134:
                    shift = 225;
                    break;
                case 135:
                    shift = 28;
                    break;
                case 136:
                    shift = 195;
                    break;
                case 137:
                    shift = 12;
                    break;
                case 138:
                    shift = 143;
                    break;
                case 139:
                    shift = 32;
                    break;
                case 140:
                    shift = 127;
                    break;
                case 141:
                    shift = 22;
                    break;
                case 142:
                    shift = 21;
                    break;
                case 143:
                    shift = 11;
                    break;
                case 144:
                    shift = 77;
                    break;
                case 145:
                    shift = 170;
                    break;
                case 146:
                    shift = 252;
                    break;
                case 147:
                    shift = 19;
                    break;
                case 148:
                    shift = 60;
                    break;
                case 149:
                    shift = 244;
                    break;
                case 150:
                    shift = 223;
                    break;
                case 151:
                    shift = 145;
                    break;
                case 152:
                    shift = 91;
                    break;
                case 153:
                    shift = 134;
                    break;
                case 154:
                    shift = 99;
                    break;
                case 155:
                    shift = 104;
                    break;
                case 156:
                    shift = 29;
                    break;
                case 157:
                    shift = 62;
                    break;
                case 158:
                    shift = 49;
                    break;
                case 159:
                    shift = 26;
                    break;
                case 160:
                    shift = 123;
                    break;
                case 161:
                    shift = 203;
                    break;
                case 162:
                    shift = 65;
                    break;
                case 163:
                    shift = 161;
                    break;
                case 164:
                    shift = 255;
                    break;
                case 165:
                    shift = 98;
                    break;
                case 166:
                    shift = 73;
                    break;
                case 167:
                    shift = 196;
                    break;
                case 168:
                    shift = 41;
                    break;
                case 169:
                    shift = 4;
                    break;
                case 170:
                    shift = 136;
                    break;
                case 171:
                    shift = 112;
                    break;
                case 172:
                    shift = 84;
                    break;
                case 173:
                    shift = 151;
                    break;
                case 174:
                    shift = 215;
                    break;
                case 175:
                    shift = 172;
                    break;
                case 176:
                    shift = 39;
                    break;
                case 177:
                    shift = 237;
                    break;
                case 178:
                    shift = 198;
                    break;
                case 179:
                    shift = 183;
                    break;
                case 180:
                    shift = 24;
                    break;
                case 181:
                    shift = 118;
                    break;
                case 182:
                    shift = 162;
                    break;
                case 183:
                    shift = 113;
                    break;
                case 184:
                    shift = 163;
                    break;
                case 185:
                    shift = 0;
                    break;
                case 186:
                    shift = 248;
                    break;
                case 187:
                    shift = 107;
                    break;
                case 188:
                    shift = 120;
                    break;
                case 189:
                    shift = 35;
                    break;
                case 190:
                    shift = 88;
                    break;
                case 191:
                    shift = 201;
                    break;
                case 192:
                    shift = 128;
                    break;
                case 193:
                    shift = 78;
                    break;
                case 194:
                    shift = 103;
                    break;
                case 195:
                    shift = 43;
                    break;
                case 196:
                    shift = 158;
                    break;
                case 197:
                    shift = 247;
                    break;
                case 198:
                    shift = 188;
                    break;
                case 199:
                    shift = 38;
                    break;
                case 200:
                    shift = 89;
                    break;
                case 201:
                    shift = 111;
                    break;
                case 202:
                    shift = 249;
                    break;
                case 203:
                    shift = 1;
                    break;
                case 204:
                    shift = 87;
                    break;
                case 205:
                    shift = 199;
                    break;
                case 206:
                    shift = 40;
                    break;
                case 207:
                    shift = 144;
                    break;
                case 208:
                    shift = 157;
                    break;
                case 209:
                    shift = 109;
                    break;
                case 210:
                    shift = 251;
                    break;
                case 211:
                    shift = 207;
                    break;
                case 212:
                    shift = 250;
                    break;
                case 213:
                    shift = 155;
                    break;
                case 214:
                    shift = 140;
                    break;
                case 215:
                    shift = 13;
                    break;
                case 216:
                    shift = 152;
                    break;
                case 217:
                    shift = 220;
                    break;
                case 218:
                    shift = 218;
                    break;
                case 219:
                    shift = 156;
                    break;
                case 220:
                    shift = 122;
                    break;
                case 221:
                    shift = 226;
                    break;
                case 222:
                    shift = 66;
                    break;
                case 223:
                    shift = 228;
                    break;
                case 224:
                    shift = 36;
                    break;
                case 225:
                    shift = 25;
                    break;
                case 226:
                    shift = 110;
                    break;
                case 227:
                    shift = 253;
                    break;
                case 228:
                    shift = 243;
                    break;
                case 229:
                    shift = 138;
                    break;
                case 230:
                    shift = 165;
                    break;
                case 231:
                    shift = 90;
                    break;
                case 232:
                    shift = 97;
                    break;
                case 233:
                    shift = 42;
                    break;
                case 234:
                    shift = 231;
                    break;
                case 235:
                    shift = 126;
                    break;
                case 236:
                    shift = 34;
                    break;
                case 237:
                    shift = 214;
                    break;
                case 238:
                    shift = 96;
                    break;
                case 239:
                    shift = 193;
                    break;
                case 240:
                    shift = 5;
                    break;
                case 241:
                    shift = 148;
                    break;
                case 242:
                    shift = 52;
                    break;
                case 243:
                    shift = 124;
                    break;
                case 244:
                    shift = 186;
                    break;
                case 245:
                    shift = 30;
                    break;
                case 246:
                    shift = 48;
                    break;
                case 247:
                    shift = 83;
                    break;
                case 248:
                    shift = 71;
                    break;
                case 249:
                    shift = 159;
                    break;
                case 250:
                    shift = 221;
                    break;
                case 251:
                    shift = 192;
                    break;
                case 252:
                    shift = 219;
                    break;
                case 253:
                    shift = 31;
                    break;
                case 254:
                    shift = 81;
                    break;
                default:
                    shift = 160;
                    break;
            }
            int mixed;
            int evenMask = ((mixed = seed ^ salt) & 0xff) - shift;
            if (evenMask < 0) {
                evenMask += 256;
            }
            int oddMask = ((mixed & 0xffff) >>> 8) - shift;
            if (oddMask < 0) {
                oddMask += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                char c = chars[position];
                if (parity == 0) {
                    chars[position] = (char) (c ^ evenMask);
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (c ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
                }
            }
            b[slot] = new String(chars).intern();
        }
        return b[slot];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
