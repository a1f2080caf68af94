package com.intellij.ide.V.V;

import com.intellij.ide.account.session.ClientContext;
import com.intellij.ide.flags.EventPayload;
import com.intellij.ide.collaboration.ui.cards.CardContainer;
import com.intellij.ide.licensing.ui.model.CardModel;
import com.intellij.ide.remote.proxy.ListActions;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.ui.components.JBBox;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CollaborationDialog
        extends DialogWrapper {
    private final ListActions decodedStrings;

    private final ClientContext connectionState;

    private final LicensePresenter listener;

    private static final String[] encryptedStrings;

    private static final String[] decodeCache;

    // Splits the packed blobs into chunks and unmasks each chunk into the string table
    static {
        String[] strings = new String[13];
        int count = 0;
        String blob = "";
        int blobLength = blob.length();
        char chunkLength = '!';
        int offset = -1;
        int blobKey = 79;
        boolean lastBlob = false;
        while (blobLength > 0) {
            offset++;
            String chunk = blob.substring(offset, offset + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 55;
                        break;
                    case 1:
                        mask = 88;
                        break;
                    case 2:
                        mask = 29;
                        break;
                    case 3:
                        mask = 13;
                        break;
                    case 4:
                        mask = 89;
                        break;
                    case 5:
                        mask = 29;
                        break;
                    default:
                        mask = 17;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (blobKey ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((offset += chunkLength) < blobLength) {
                chunkLength = blob.charAt(offset);
                continue;
            }
            if (lastBlob) {
                break;
            }
            blob = "";
            blobLength = blob.length();
            chunkLength = '\u0010';
            offset = -1;
            blobKey = 8;
            lastBlob = true;
        }
        encryptedStrings = strings;
        decodeCache = new String[13];
    }

    CollaborationDialog(int keyHigh, char keyMid, short keyLow, ListActions actions, ClientContext context) {
        this(
                actions,
                context,
                (int) ((((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0xcf07e5b7e85L) >>> 32),
                (char) (int) ((((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0xcf07e5b7e85L) << 32
                        >>> 48),
                (short) (int) ((((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0xcf07e5b7e85L) << 48
                        >>> 48),
                new RemoteFormatter(
                        (int) ((((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x4ad1aa951d40L)
                                >>> 32),
                        (char) (int) ((((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x4ad1aa951d40L)
                                << 32 >>> 48),
                        (short) (int) ((((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48)
                                ^ 0x4ad1aa951d40L)
                                << 48 >>> 48),
                context));
    }

    CollaborationDialog(ListActions actions, ClientContext context, int keyHigh, char keyMid, short keyLow,
            LicensePresenter presenter) {
        super(true);
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long argsKey = key ^ 0x23ddb0e8f1ccL;
        long titleKey = key ^ 0x626566312ef3L;
        try {
            Object[] args = ReflectionHelper.args(argsKey);
            Method method = ReflectionHelper.method(-8187689474975455348L, key);
            Object target;
            try {
                target = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.noArgs();
            method = ReflectionHelper.method(-8266303541838119391L, key);
            boolean flag;
            try {
                flag = (Boolean) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String title;
            if (flag) {
                args = ReflectionHelper.args(
                        decodeString(-1018938180 - -5326, -1018938180 - 12612, (int) key),
                        titleKey,
                        new Object[0]);
                method = ReflectionHelper.method(-8192587341821647939L, key);
                try {
                    title = (String) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                args = ReflectionHelper.args(
                        decodeString(-1018938180 - -5327, 1018938180 + 2972, (int) key),
                        titleKey,
                        new Object[0]);
                method = ReflectionHelper.method(-8192587341821647939L, key);
                try {
                    title = (String) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            this.setTitle(title);
            this.decodedStrings = actions;
            this.connectionState = context;
            this.listener = presenter;
            this.getCancelAction().setEnabled(false);
            args = ReflectionHelper.noArgs();
            method = ReflectionHelper.method(-8266104179864510419L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    protected void init() {
        try {
            long key = 124889777060150L;
            long argsKey = key ^ 0x5e18da9077c3L;
            int keyHigh = (int) (argsKey >>> 32);
            int keyMid = (int) (argsKey << 32 >>> 48);
            int keyLow = (int) (argsKey << 48 >>> 48);
            super.init();
            Object target = ReflectionHelper.field(4276154325896719839L, key).get(this);
            Object[] args = ReflectionHelper.args(
                    keyHigh,
                    (char) keyMid,
                    (short) keyLow,
                    ReflectionHelper.field(4274830284065086545L, key).get(null),
                    (Consumer<Boolean>) this::updateOkButtonText);
            Method method = ReflectionHelper.method(4274227484086504073L, key);
            try {
                method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            this.getButton(this.getCancelAction()).setVisible(false);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void show() {
        try {
            long key = 98367405239492L;
            long argsKey = key ^ 0x18d7030b30bfL;
            int keyHigh = (int) (argsKey >>> 32);
            int keyMid = (int) (argsKey << 32 >>> 48);
            int keyLow = (int) (argsKey << 48 >>> 48);
            Object[] args = ReflectionHelper.args(
                    keyHigh,
                    (char) keyMid,
                    ReflectionHelper.field(3361659779217342930L, key).get(this),
                    (short) keyLow);
            Method method = ReflectionHelper.method(3360130011227998991L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            super.show();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public boolean isAllowed(long key) {
        try {
            long argsKey = key ^ 0x8c820d41b42L;
            Object target = ReflectionHelper.field(-8055341853840095555L, key).get(this);
            Object[] args = ReflectionHelper.args(
                    argsKey,
                    ReflectionHelper.field(-8056551013817206989L, key).get(null));
            Method method = ReflectionHelper.method(-8056669864510809324L, key);
            Object result;
            try {
                result = method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            return (Boolean) result;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    @Nullable
    protected Border createContentPaneBorder() {
        return null;
    }

    @Override
    public void doCancelAction() {
        try {
            long key = 10816469482894L;
            long argsKey = key ^ 0x74a625ebfda1L;
            int keyHigh = (int) (argsKey >>> 32);
            int keyMid = (int) (argsKey << 32 >>> 48);
            int keyLow = (int) (argsKey << 48 >>> 48);
            Object[] args = ReflectionHelper.args(
                    keyHigh,
                    (char) keyMid,
                    1,
                    (short) keyLow);
            Method method = ReflectionHelper.method(4604437340105765275L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void doOKAction() {
        try {
            long key = 59846433612960L;
            long argsKey = key ^ 0x4b1e5753648fL;
            int keyHigh = (int) (argsKey >>> 32);
            int keyMid = (int) (argsKey << 32 >>> 48);
            int keyLow = (int) (argsKey << 48 >>> 48);
            Object[] args = ReflectionHelper.args(
                    keyHigh,
                    (char) keyMid,
                    0,
                    (short) keyLow);
            Method method = ReflectionHelper.method(-6428887480275769163L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    @NotNull
    protected JPanel createSouthPanel(
            @NotNull List<? extends JButton> leftSideButtons, @NotNull List<? extends JButton> rightSideButtons,
            boolean addHelpToLeftSide) {
        try {
            long key = 11770958452550L;
            long formKey = key ^ 0x1d16c7693018L;
            int formHigh = (int) (formKey >>> 32);
            int formMid = (int) (formKey << 32 >>> 48);
            int formLow = (int) (formKey << 48 >>> 48);
            long panelKey = key ^ 0x71d8d9358b40L;
            int[] flags = NotificationHub.getState();
            List buttons;
            rightChecked:
            {
                leftChecked:
                {
                    try {
                        buttons = leftSideButtons;
                        if (flags != null) {
                            break rightChecked;
                        }
                        if (buttons != null) {
                            break leftChecked;
                        }
                    } catch (IllegalArgumentException e) {
                        throw unwrap(e);
                    }

                    try {
                        Object[] args = ReflectionHelper.args(0);
                        Method method = ReflectionHelper.method(1524432064188578440L, key);
                        try {
                            method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalArgumentException e) {
                        throw unwrap(e);
                    }
                }

                buttons = rightSideButtons;
            }

            try {
                if (buttons == null) {
                    Object[] args = ReflectionHelper.args(1);
                    Method method = ReflectionHelper.method(1524432064188578440L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }

            JPanel panel = super.createSouthPanel(leftSideButtons, rightSideButtons, addHelpToLeftSide);
            JBBox box = JBBox.createHorizontalBox();
            Object[] formArgs = ReflectionHelper.args(formHigh, (char) formMid, (short) formLow);
            Method formMethod = ReflectionHelper.method(1523362005687500722L, key);
            JComponent form;
            try {
                form = (JComponent) formMethod.invoke(this, formArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            box.add(form);
            box.add(Box.createHorizontalStrut(20));
            Object[] iteratorArgs = ReflectionHelper.noArgs();
            Method iteratorMethod = ReflectionHelper.method(1589960072478197848L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(rightSideButtons, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            while (true) {
                Object[] hasNextArgs = ReflectionHelper.noArgs();
                Method hasNextMethod = ReflectionHelper.method(1590843965002292341L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                if (hasNext) {
                    Object[] nextArgs = ReflectionHelper.noArgs();
                    Method nextMethod = ReflectionHelper.method(1589839306475174020L, key);
                    Object next;
                    try {
                        next = nextMethod.invoke(iterator, nextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    JButton button = (JButton) next;
                    try {
                        box.add(button);
                        if (flags != null) {
                            break;
                        }
                        if (flags == null) {
                            continue;
                        }
                    } catch (IllegalArgumentException e) {
                        throw unwrap(e);
                    }
                }

                panel.removeAll();
                panel.add(
                        new ConsentPolicyPanel(
                                panelKey,
                                (ListActions) ReflectionHelper.field(1524337178976633775L, key).get(this)),
                        decodeString(1546888140 + 9752, 1546888140 + 1169, (int) key));
                panel.add(box, decodeString(1546888140 + 9753, -1546888140 - 4140, (int) key));
                panel.setBorder(this.createDefaultBorder());
                break;
            }

            try {
                if (panel == null) {
                    Object[] args = ReflectionHelper.args(2);
                    Method method = ReflectionHelper.method(1524432064188578440L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return panel;
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    @Nullable
    protected JComponent createCenterPanel() {
        try {
            long key = 33036915155584L;
            long argsKey = key ^ 0x39a862c46601L;
            int keyHigh = (int) (argsKey >>> 32);
            int keyMid = (int) (argsKey << 32 >>> 48);
            int keyLow = (int) (argsKey << 48 >>> 48);
            Object[] args = ReflectionHelper.args(
                    keyHigh,
                    ReflectionHelper
                            .field(-6854025435885767063L, key)
                            .get(this),
                    ReflectionHelper
                            .field(-6853558647367184490L, key)
                            .get(this),
                    (char) keyMid,
                    (short) keyLow,
                    ReflectionHelper
                            .field(-6852323356752386344L, key)
                            .get(this));
            Method method = ReflectionHelper.method(-6852273711532364896L, key);
            try {
                return (JPanel) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private JComponent createFormPanel(int keyHigh, char keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long modelKey = key ^ 0x300b30e9ae48L;
            long closeKey = key ^ 0x608ce1cdc93aL;
            long cardKey = key ^ 0x2f10d2bf184bL;
            int cardHigh = (int) (cardKey >>> 32);
            int cardMid = (int) (cardKey << 32 >>> 48);
            int cardLow = (int) (cardKey << 48 >>> 48);
            long reportKey = key ^ 0x27de917a1fc0L;
            Object owner = ReflectionHelper.field(2684028281027294135L, key).get(this);
            Object[] args = ReflectionHelper.args(modelKey,
                    ReflectionHelper
                            .field(2681911786066675671L, key)
                            .get(null));
            Method method = ReflectionHelper.method(2682682695342927390L, key);
            Object result;
            try {
                result = method.invoke(owner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            CardModel model = (CardModel) result;
            args = ReflectionHelper.args(
                    ReflectionHelper.field(2681969178221435642L, key).get(null),
                    (Supplier<Runnable>) this::createCloseTask,
                    closeKey);
            method = ReflectionHelper.method(2682097199020558295L, key);
            try {
                method.invoke(model, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            args = ReflectionHelper.args(cardHigh, (char) cardMid, model, (short) cardLow);
            method = ReflectionHelper.method(2682117331151395115L, key);
            CardContainer container;
            try {
                container = (CardContainer) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            args = ReflectionHelper.args(reportKey, (Runnable) this::reportState);
            method = ReflectionHelper.method(2682217088222360175L, key);
            try {
                method.invoke(container, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            return container;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void confirmAndClose(int keyHigh, char keyMid, int exitCode, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long stateKey = key ^ 0x5ad916754939L;
            long confirmKey = key ^ 0x6bea741bb989L;
            long checkKey = key ^ 0x3cf7a9ee3a21L;
            long eventKey = key ^ 0x43e48321a0daL;
            long applyKey = key ^ 0x3cee419c14a4L;
            long finishKey = key ^ 0x7ff2257ad80fL;
            int[] flags = NotificationHub.getState();
            closing:
            {
                finishing:
                {
                    CollaborationDialog dialog;
                    reporting:
                    {
                        handled:
                        {
                            try {
                                dialog = this;
                                if (flags != null) {
                                    break reporting;
                                }
                                Object owner = ReflectionHelper.field(-4445335052785085242L, key).get(dialog);
                                Object[] args = ReflectionHelper.args(stateKey,
                                        ReflectionHelper
                                                .field(-4446684950317636280L, key)
                                                .get(null));
                                Method method = ReflectionHelper.method(-4446276173997258385L, key);
                                Object result;
                                try {
                                    result = method.invoke(owner, args);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if ((Boolean) result) {
                                    break handled;
                                }
                            } catch (IllegalArgumentException e) {
                                throw unwrap(e);
                            }

                            ClientContext context;
                            Object value;
                            applying:
                            {
                                resolved:
                                {
                                    boolean confirmed;
                                    checked:
                                    {
                                        try {
                                            Object[] args = ReflectionHelper.args(
                                                    ReflectionHelper.field(-4446135006872392391L, key).get(this),
                                                    getRootPane(),
                                                    confirmKey);
                                            Method method = ReflectionHelper.method(-4446647787962239621L, key);
                                            try {
                                                confirmed = (Boolean) method.invoke(null, args);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            if (flags != null) {
                                                break checked;
                                            }
                                            if (!confirmed) {
                                                return;
                                            }

                                            context = (ClientContext) ReflectionHelper
                                                    .field(-4446135006872392391L, key)
                                                    .get(this);
                                            value = flags;
                                            if (keyHigh < 0) {
                                                break applying;
                                            }
                                            if (value != null) {
                                                break resolved;
                                            }
                                            args = ReflectionHelper.args(checkKey);
                                            method = ReflectionHelper.method(-4446050962964544798L, key);
                                            try {
                                                confirmed = (Boolean) method.invoke(context, args);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                        } catch (IllegalArgumentException e) {
                                            throw unwrap(e);
                                        }
                                    }

                                    try {
                                        if (confirmed) {
                                            Object reportContext = ReflectionHelper.field(-4446135006872392391L, key)
                                                    .get(this);
                                            Object reportTarget = ReflectionHelper.field(-4432184170563220541L, key)
                                                    .get(null);
                                            Object owner = ReflectionHelper.field(-4445335052785085242L, key).get(this);
                                            Object[] args = ReflectionHelper.args(stateKey,
                                                    ReflectionHelper
                                                            .field(-4446504220626198431L, key)
                                                            .get(null));
                                            Method method = ReflectionHelper.method(-4446276173997258385L, key);
                                            Object payload;
                                            try {
                                                payload = method.invoke(owner, args);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }

                                            Object[] reportArgs = ReflectionHelper.args(eventKey, reportContext,
                                                    reportTarget, (EventPayload) payload);
                                            Method reportMethod = ReflectionHelper.method(-4446440232541876976L, key);
                                            try {
                                                reportMethod.invoke(null, reportArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            if (keyMid < '\0') {
                                                break closing;
                                            }
                                            if (flags == null) {
                                                break finishing;
                                            }
                                        }

                                        context = (ClientContext) ReflectionHelper
                                                .field(-4446135006872392391L, key)
                                                .get(this);
                                        break resolved;
                                    } catch (IllegalArgumentException e) {
                                        throw unwrap(e);
                                    }
                                }

                                try {
                                    value = ReflectionHelper.field(-4432184170563220541L, key).get(null);
                                } catch (IllegalArgumentException e) {
                                    throw unwrap(e);
                                }
                            }

                            try {
                                Object[] args = ReflectionHelper.args(context, value, applyKey);
                                Method method = ReflectionHelper.method(-4446205312873814248L, key);
                                try {
                                    method.invoke(null, args);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (keyHigh >= 0) {
                                    if (flags != null) {
                                        break handled;
                                    }
                                    break finishing;
                                }
                                break closing;
                            } catch (IllegalArgumentException e) {
                                throw unwrap(e);
                            }
                        }

                        dialog = this;
                    }

                    Object reportContext = ReflectionHelper.field(-4446135006872392391L, key).get(dialog);
                    Object reportTarget = ReflectionHelper.field(-4432184170563220541L, key).get(null);
                    Object owner = ReflectionHelper.field(-4445335052785085242L, key).get(this);
                    Object[] args = ReflectionHelper.args(stateKey,
                            ReflectionHelper
                                    .field(-4446504220626198431L, key)
                                    .get(null));
                    Method method = ReflectionHelper.method(-4446276173997258385L, key);
                    Object payload;
                    try {
                        payload = method.invoke(owner, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    Object[] reportArgs = ReflectionHelper.args(eventKey, reportContext, reportTarget,
                            (EventPayload) payload);
                    Method reportMethod = ReflectionHelper.method(-4446440232541876976L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                Object[] args = ReflectionHelper.args(
                        ReflectionHelper.field(-4446135006872392391L, key).get(this),
                        finishKey);
                Method method = ReflectionHelper.method(-4446360434960119221L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            this.close(exitCode);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void reportState() {
        try {
            long key = 62188586886037L;
            long sourceKey = key ^ 0x18c9765c7e59L;
            long valueKey = key ^ 0x3e7553c6ffbL;
            long reportKey = key ^ 0x12bb182878daL;
            int reportHigh = (int) (reportKey >>> 32);
            int reportMid = (int) (reportKey << 32 >>> 48);
            int reportLow = (int) (reportKey << 48 >>> 48);
            Object[] args = ReflectionHelper.args(sourceKey);
            Method method = ReflectionHelper.method(7076214606103511072L, key);
            Object reporter;
            try {
                reporter = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object target = ReflectionHelper.field(7045866249307351161L, key).get(null);
            args = ReflectionHelper.args(ReflectionHelper.field(7058471769492928380L, key).get(this), valueKey);
            method = ReflectionHelper.method(7058984590765552102L, key);
            Object value;
            try {
                value = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            args = ReflectionHelper.args(reportHigh, target, (char) reportMid, (short) reportLow, value);
            method = ReflectionHelper.method(7059096855340920540L, key);
            try {
                method.invoke(reporter, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private Runnable createCloseTask() {
        return this::onCancelClicked;
    }

    private void onCancelClicked() {
        try {
            long key = 10196050542398L;
            long argsKey = key ^ 0x7435b1c1bf11L;
            int keyHigh = (int) (argsKey >>> 32);
            int keyMid = (int) (argsKey << 32 >>> 48);
            int keyLow = (int) (argsKey << 48 >>> 48);
            Object[] args = ReflectionHelper.args(keyHigh, (char) keyMid, 0, (short) keyLow);
            Method method = ReflectionHelper.method(9031476257197798187L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void updateOkButtonText(Boolean state) {
        try {
            long key = 78393743242811L;
            long checkKey = key ^ 0x6cb9ce00c35L;
            long textKey = key ^ 0x6b332dbd57e2L;
            long customKey = key ^ 0x307a192a2748L;
            int customHigh = (int) (customKey >>> 32);
            int customMid = (int) (customKey << 32 >>> 48);
            int customLow = (int) (customKey << 48 >>> 48);
            int[] flags = NotificationHub.getState();
            String text;
            resolved:
            {
                ClientContext context;
                custom:
                {
                    standard:
                    {
                        boolean enabled;
                        checked:
                        {
                            try {
                                enabled = state;
                                if (flags != null) {
                                    break checked;
                                }
                                if (enabled) {
                                    break standard;
                                }

                                context = (ClientContext) ReflectionHelper.field(-839888376713766099L, key).get(this);
                                if (flags != null) {
                                    break custom;
                                }
                                Object[] args = ReflectionHelper.args(checkKey);
                                Method method = ReflectionHelper.method(-839835531449125642L, key);
                                try {
                                    enabled = (Boolean) method.invoke(context, args);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (IllegalArgumentException e) {
                                throw unwrap(e);
                            }
                        }

                        if (enabled) {
                            break standard;
                        }
                        context = (ClientContext) ReflectionHelper.field(-839888376713766099L, key).get(this);
                        break custom;
                    }

                    try {
                        Object[] args = ReflectionHelper.args(
                                decodeString(-2000128200 - 20121, 2000128200 + 22016, (int) key),
                                textKey,
                                new Object[0]);
                        Method method = ReflectionHelper.method(-621746963559769428L, key);
                        try {
                            text = (String) method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalArgumentException e) {
                        throw unwrap(e);
                    }
                    break resolved;
                }

                Object[] args = ReflectionHelper.args(customHigh, context, (char) customMid, (short) customLow);
                Method method = ReflectionHelper.method(-839472800311242522L, key);
                try {
                    text = (String) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            this.setOKButtonText(text);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Raises the error for a null @NotNull parameter (index 0, 1) or a null @NotNull result (index 2)
    private static void reportNull(int index) {
        long key = 105161439772563L;
        int[] flags = NotificationHub.getState();
        String format;
        formatChosen:
        {
            try {
                switch (index) {
                    case 2:
                        break;
                    default:
                        format = decodeString(
                                834522690 - (char) -21236,
                                834522690 - 21412,
                                (int) key);
                        break formatChosen;
                }
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }

            format = decodeString(
                    834522690 - (char) -21235,
                    834522690 - 24437,
                    (int) key);
        }

        int size;
        sized:
        {
            try {
                size = index;
                if (flags != null) {
                    break sized;
                }
                switch (size) {
                    case 2:
                        size = 2;
                        break sized;
                    default:
                        break;
                }
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }

            size = 3;
        }

        Object[] formatArgs;
        filled:
        {
            resultName:
            {
                secondName:
                {
                    try {
                        formatArgs = new Object[size];
                        if (flags != null) {
                            break filled;
                        }
                        switch (index) {
                            case 1:
                                break secondName;
                            case 2:
                                break resultName;
                            default:
                                break;
                        }
                        formatArgs[0] = decodeString(
                                834522690 - (char) -21234,
                                834522690 - 24665,
                                (int) key);
                        if (flags != null) {
                            break secondName;
                        }
                        break filled;
                    } catch (IllegalArgumentException e) {
                        throw unwrap(e);
                    }
                }

                try {
                    formatArgs[0] = decodeString(
                            834522690 - (char) -21241,
                            -834522690 - -(char) -20657,
                            (int) key);
                    if (flags != null) {
                        break resultName;
                    }
                    break filled;
                } catch (IllegalArgumentException e) {
                    throw unwrap(e);
                }
            }

            try {
                formatArgs[0] = decodeString(
                        834522690 - (char) -21240,
                        -834522690 - -(char) -26025,
                        (int) key);
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        }

        secondFilled:
        {
            try {
                switch (index) {
                    case 2:
                        break;
                    default:
                        formatArgs[1] = decodeString(
                                834522690 - (char) -21239,
                                834522690 - (char) -19336,
                                (int) key);
                        if (flags != null) {
                            break;
                        }
                        break secondFilled;
                }
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }

            try {
                formatArgs[1] = decodeString(834522690 - (char) -21238, 834522690 - (char) -25907, (int) key);
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        }

        try {
            switch (index) {
                case 2:
                    break;
                default:
                    formatArgs[2] = decodeString(834522690 - (char) -21245, 834522690 - 32518, (int) key);
                    break;
            }
        } catch (IllegalArgumentException e) {
            throw unwrap(e);
        }

        RuntimeException exception;
        created:
        {
            String message;
            try {
                message = String.format(format, formatArgs);
                switch (index) {
                    case 2:
                        break;
                    default:
                        exception = new IllegalArgumentException(message);
                        break created;
                }
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }

            exception = new IllegalStateException(message);
        }

        throw exception;
    }

    private static IllegalArgumentException unwrap(IllegalArgumentException exception) {
        return exception;
    }

    // Decrypts a string table entry on first use and caches it
    private static String decodeString(int slot, int salt, int key) {
        int index = slot ^ key ^ -8544;
        index &= '\uffff';
        if (index >= encryptedStrings.length || encryptedStrings[index] == null) return "";
        if (decodeCache[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0:
                    seed = 115;
                    break;
                case 1:
                    seed = 164;
                    break;
                case 2:
                    seed = 96;
                    break;
                case 3:
                    seed = 159;
                    break;
                case 4:
                    seed = 226;
                    break;
                case 5:
                    seed = 197;
                    break;
                case 6:
                    seed = 8;
                    break;
                case 7:
                    seed = 77;
                    break;
                case 8:
                    seed = 248;
                    break;
                case 9:
                    seed = 60;
                    break;
                case 10:
                    seed = 125;
                    break;
                case 11:
                    seed = 19;
                    break;
                case 12:
                    seed = 47;
                    break;
                case 13:
                    seed = 232;
                    break;
                case 14:
                    seed = 165;
                    break;
                case 15:
                    seed = 75;
                    break;
                case 16:
                    seed = 203;
                    break;
                case 17:
                    seed = 170;
                    break;
                case 18:
                    seed = 80;
                    break;
                case 19:
                    seed = 11;
                    break;
                case 20:
                    seed = 67;
                    break;
                case 21:
                    seed = 196;
                    break;
                case 22:
                    seed = 108;
                    break;
                case 23:
                    seed = 144;
                    break;
                case 24:
                    seed = 73;
                    break;
                case 25:
                    seed = 141;
                    break;
                case 26:
                    seed = 91;
                    break;
                case 27:
                    seed = 209;
                    break;
                case 28:
                    seed = 107;
                    break;
                case 29:
                    seed = 6;
                    break;
                case 30:
                    seed = 175;
                    break;
                case 31:
                    seed = 173;
                    break;
                case 32:
                    seed = 42;
                    break;
                case 33:
                    seed = 139;
                    break;
                case 34:
                    seed = 174;
                    break;
                case 35:
                    seed = 188;
                    break;
                case 36:
                    seed = 78;
                    break;
                case 37:
                    seed = 252;
                    break;
                case 38:
                    seed = 250;
                    break;
                case 39:
                    seed = 29;
                    break;
                case 40:
                    seed = 101;
                    break;
                case 41:
                    seed = 95;
                    break;
                case 42:
                    seed = 230;
                    break;
                case 43:
                    seed = 198;
                    break;
                case 44:
                    seed = 33;
                    break;
                case 45:
                    seed = 215;
                    break;
                case 46:
                    seed = 56;
                    break;
                case 47:
                    seed = 12;
                    break;
                case 48:
                    seed = 68;
                    break;
                case 49:
                    seed = 255;
                    break;
                case 50:
                    seed = 55;
                    break;
                case 51:
                    seed = 18;
                    break;
                case 52:
                    seed = 69;
                    break;
                case 53:
                    seed = 1;
                    break;
                case 54:
                    seed = 132;
                    break;
                case 55:
                    seed = 213;
                    break;
                case 56:
                    seed = 241;
                    break;
                case 57:
                    seed = 242;
                    break;
                case 58:
                    seed = 234;
                    break;
                case 59:
                    seed = 223;
                    break;
                case 60:
                    seed = 179;
                    break;
                case 61:
                    seed = 138;
                    break;
                case 62:
                    seed = 51;
                    break;
                case 63:
                    seed = 5;
                    break;
                case 64:
                    seed = 168;
                    break;
                case 65:
                    seed = 130;
                    break;
                case 66:
                    seed = 57;
                    break;
                case 67:
                    seed = 84;
                    break;
                case 68:
                    seed = 205;
                    break;
                case 69:
                    seed = 9;
                    break;
                case 70:
                    seed = 111;
                    break;
                case 71:
                    seed = 54;
                    break;
                case 72:
                    seed = 251;
                    break;
                case 73:
                    seed = 244;
                    break;
                case 74:
                    seed = 149;
                    break;
                case 75:
                    seed = 15;
                    break;
                case 76:
                    seed = 154;
                    break;
                case 77:
                    seed = 254;
                    break;
                case 78:
                    seed = 112;
                    break;
                case 79:
                    seed = 38;
                    break;
                case 80:
                    seed = 10;
                    break;
                case 81:
                    seed = 53;
                    break;
                case 82:
                    seed = 43;
                    break;
                case 83:
                    seed = 199;
                    break;
                case 84:
                    seed = 131;
                    break;
                case 85:
                    seed = 153;
                    break;
                case 86:
                    seed = 152;
                    break;
                case 87:
                    seed = 249;
                    break;
                case 88:
                    seed = 34;
                    break;
                case 89:
                    seed = 122;
                    break;
                case 90:
                    seed = 186;
                    break;
                case 91:
                    seed = 35;
                    break;
                case 92:
                    seed = 191;
                    break;
                case 93:
                    seed = 195;
                    break;
                case 94:
                    seed = 110;
                    break;
                case 95:
                    seed = 169;
                    break;
                case 96:
                    seed = 145;
                    break;
                case 97:
                    seed = 225;
                    break;
                case 98:
                    seed = 3;
                    break;
                case 99:
                    seed = 137;
                    break;
                case 100:
                    seed = 157;
                    break;
                case 101:
                    seed = 129;
                    break;
                case 102:
                    seed = 66;
                    break;
                case 103:
                    seed = 85;
                    break;
                case 104:
                    seed = 212;
                    break;
                case 105:
                    seed = 79;
                    break;
                case 106:
                    seed = 64;
                    break;
                case 107:
                    seed = 143;
                    break;
                case 108:
                    seed = 217;
                    break;
                case 109:
                    seed = 190;
                    break;
                case 110:
                    seed = 81;
                    break;
                case 111:
                    seed = 126;
                    break;
                case 112:
                    seed = 219;
                    break;
                case 113:
                    seed = 233;
                    break;
                case 114:
                    seed = 44;
                    break;
                case 115:
                    seed = 189;
                    break;
                case 116:
                    seed = 185;
                    break;
                case 117:
                    seed = 253;
                    break;
                case 118:
                    seed = 160;
                    break;
                case 119:
                    seed = 158;
                    break;
                case 120:
                    seed = 119;
                    break;
                case 121:
                    seed = 238;
                    break;
                case 122:
                    seed = 31;
                    break;
                case 123:
                    seed = 236;
                    break;
                case 124:
                    seed = 243;
                    break;
                case 125:
                    seed = 109;
                    break;
                case 126:
                    seed = 82;
                    break;
                case 127:
                    seed = 156;
                    break;
                case 128:
                    seed = 30;
                    break;
                case 129:
                    seed = 36;
                    break;
                case 130:
                    seed = 192;
                    break;
                case 131:
                    seed = 237;
                    break;
                case 132:
                    seed = 99;
                    break;
                case 133:
                    seed = 97;
                    break;
                case 134:
                    seed = 71;
                    break;
                case 135:
                    seed = 180;
                    break;
                case 136:
                    seed = 88;
                    break;
                case 137:
                    seed = 133;
                    break;
                case 138:
                    seed = 24;
                    break;
                case 139:
                    seed = 118;
                    break;
                case 140:
                    seed = 50;
                    break;
                case 141:
                    seed = 239;
                    break;
                case 142:
                    seed = 121;
                    break;
                case 143:
                    seed = 41;
                    break;
                case 144:
                    seed = 151;
                    break;
                case 145:
                    seed = 102;
                    break;
                case 146:
                    seed = 246;
                    break;
                case 147:
                    seed = 63;
                    break;
                case 148:
                    seed = 4;
                    break;
                case 149:
                    seed = 72;
                    break;
                case 150:
                    seed = 207;
                    break;
                case 151:
                    seed = 146;
                    break;
                case 152:
                    seed = 27;
                    break;
                case 153:
                    seed = 208;
                    break;
                case 154:
                    seed = 220;
                    break;
                case 155:
                    seed = 184;
                    break;
                case 156:
                    seed = 245;
                    break;
                case 157:
                    seed = 136;
                    break;
                case 158:
                    seed = 49;
                    break;
                case 159:
                    seed = 177;
                    break;
                case 160:
                    seed = 211;
                    break;
                case 161:
                    seed = 40;
                    break;
                case 162:
                    seed = 231;
                    break;
                case 163:
                    seed = 13;
                    break;
                case 164:
                    seed = 128;
                    break;
                case 165:
                    seed = 83;
                    break;
                case 166:
                    seed = 200;
                    break;
                case 167:
                    seed = 140;
                    break;
                case 168:
                    seed = 58;
                    break;
                case 169:
                    seed = 21;
                    break;
                case 170:
                    seed = 16;
                    break;
                case 171:
                    seed = 39;
                    break;
                case 172:
                    seed = 52;
                    break;
                case 173:
                    seed = 65;
                    break;
                case 174:
                    seed = 90;
                    break;
                case 175:
                    seed = 26;
                    break;
                case 176:
                    seed = 89;
                    break;
                case 177:
                    seed = 214;
                    break;
                case 178:
                    seed = 94;
                    break;
                case 179:
                    seed = 22;
                    break;
                case 180:
                    seed = 86;
                    break;
                case 181:
                    seed = 20;
                    break;
                case 182:
                    seed = 229;
                    break;
                case 183:
                    seed = 135;
                    break;
                case 184:
                    seed = 163;
                    break;
                case 185:
                    seed = 17;
                    break;
                case 186:
                    seed = 116;
                    break;
                case 187:
                    seed = 117;
                    break;
                case 188:
                    seed = 87;
                    break;
                case 189:
                    seed = 106;
                    break;
                case 190:
                    seed = 23;
                    break;
                case 191:
                    seed = 216;
                    break;
                case 192:
                    seed = 167;
                    break;
                case 193:
                    seed = 113;
                    break;
                case 194:
                    seed = 182;
                    break;
                case 195:
                    seed = 193;
                    break;
                case 196:
                    seed = 120;
                    break;
                case 197:
                    seed = 148;
                    break;
                case 198:
                    seed = 235;
                    break;
                case 199:
                    seed = 59;
                    break;
                case 200:
                    seed = 123;
                    break;
                case 201:
                    seed = 37;
                    break;
                case 202:
                    seed = 183;
                    break;
                case 203:
                    seed = 202;
                    break;
                case 204:
                    seed = 0;
                    break;
                case 205:
                    seed = 98;
                    break;
                case 206:
                    seed = 103;
                    break;
                case 207:
                    seed = 142;
                    break;
                case 208:
                    seed = 201;
                    break;
                case 209:
                    seed = 92;
                    break;
                case 210:
                    seed = 46;
                    break;
                case 211:
                    seed = 227;
                    break;
                case 212:
                    seed = 187;
                    break;
                case 213:
                    seed = 171;
                    break;
                case 214:
                    seed = 48;
                    break;
                case 215:
                    seed = 124;
                    break;
                case 216:
                    seed = 93;
                    break;
                case 217:
                    seed = 155;
                    break;
                case 218:
                    seed = 178;
                    break;
                case 219:
                    seed = 222;
                    break;
                case 220:
                    seed = 45;
                    break;
                case 221:
                    seed = 181;
                    break;
                case 222:
                    seed = 166;
                    break;
                case 223:
                    seed = 100;
                    break;
                case 224:
                    seed = 150;
                    break;
                case 225:
                    seed = 2;
                    break;
                case 226:
                    seed = 134;
                    break;
                case 227:
                    seed = 210;
                    break;
                case 228:
                    seed = 32;
                    break;
                case 229:
                    seed = 127;
                    break;
                case 230:
                    seed = 114;
                    break;
                case 231:
                    seed = 104;
                    break;
                case 232:
                    seed = 206;
                    break;
                case 233:
                    seed = 162;
                    break;
                case 234:
                    seed = 218;
                    break;
                case 235:
                    seed = 176;
                    break;
                case 236:
                    seed = 62;
                    break;
                case 237:
                    seed = 224;
                    break;
                case 238:
                    seed = 221;
                    break;
                case 239:
                    seed = 147;
                    break;
                case 240:
                    seed = 161;
                    break;
                case 241:
                    seed = 76;
                    break;
                case 242:
                    seed = 28;
                    break;
                case 243:
                    seed = 61;
                    break;
                case 244:
                    seed = 194;
                    break;
                case 245:
                    seed = 7;
                    break;
                case 246:
                    seed = 204;
                    break;
                case 247:
                    seed = 172;
                    break;
                case 248:
                    seed = 247;
                    break;
                case 249:
                    seed = 70;
                    break;
                case 250:
                    seed = 105;
                    break;
                case 251:
                    seed = 240;
                    break;
                case 252:
                    seed = 228;
                    break;
                case 253:
                    seed = 14;
                    break;
                case 254:
                    seed = 74;
                    break;
                default:
                    seed = 25;
                    break;
            }

            int mixed = salt ^ key;
            int evenKey = (mixed & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate rolling keys fed by the decoded characters
            for (int position = 0; position < chars.length; position++) {
                char current = chars[position];
                if (position % 2 == 0) {
                    chars[position] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            decodeCache[index] = new String(chars).intern();
        }

        return decodeCache[index];
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
