package com.intellij.ide.rpc.proxy;

import com.intellij.ide.V.V.ActionGroupRegistry;
import com.intellij.ide.remote.proxy.ListActions;
import com.intellij.ide.remote.proxy.FeatureFlags;
import com.intellij.ide.remote.proxy.ConnectionModel;
import com.intellij.ide.remote.proxy.Dispatcher;
import com.intellij.ide.remote.proxy.ActiveItem;
import com.intellij.ide.remote.proxy.ActionOwner;
import com.intellij.ide.remote.proxy.ItemSource;
import com.intellij.ide.remote.proxy.ConnectionSettings;
import com.intellij.ide.remote.proxy.Session;
import com.intellij.ide.remote.proxy.LicenseStateProvider;
import com.intellij.ide.remote.proxy.Channel;
import com.intellij.ide.remote.proxy.Bridge;
import com.intellij.ide.remote.proxy.Subscription;
import com.intellij.ide.remote.proxy.Context2;
import com.intellij.ide.remote.model.proxy.RemoteObject;
import com.intellij.ide.flags.Descriptor;
import com.intellij.ide.flags.EventMetadata;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class RemoteObjectProxy<LazyValue extends ActionOwner> implements ActionOwner {
    protected final LazyValue target;
    private static int depth;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Unpacks the length-prefixed string table in two parts, each with its own key
    static {
        String[] strings = new String[4];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        setDepth(39);
        char chunkLength = '*';
        int position = -1;
        int key = 119;
        boolean lastPart = false;
        while (dataLength > 0) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 23;
                        break;
                    case 1:
                        mask = 125;
                        break;
                    case 2:
                        mask = 39;
                        break;
                    case 3:
                        mask = 34;
                        break;
                    case 4:
                        mask = 31;
                        break;
                    case 5:
                        mask = 98;
                        break;
                    default:
                        mask = 15;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\t';
            position = -1;
            key = 19;
            lastPart = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[4];
    }

    protected RemoteObjectProxy(LazyValue target) {
        this.target = target;
    }

    public ActionOwner readField(int keyHigh, char keyMid, short keyLow) {
        try {
            return (ActionOwner) ReflectionHelper.findField(3649867625063250415L, (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48).get(this);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Nullable
    protected ActionEvent currentActionEvent(int keyHigh, char keyMid, short keyLow) {
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        int status = checkStatus();
        AWTEvent currentEvent = EventQueue.getCurrentEvent();

        try {
            AWTEvent event = currentEvent;
            if (status != 0) {
                return (ActionEvent) event;
            }

            if (!(event instanceof ActionEvent)) {
                return null;
            }

            event = currentEvent;
            return (ActionEvent) event;
        } catch (IllegalStateException e) {
            throw unwrap(e);
        }
    }

    @Override
    @NotNull
    public ActionGroupRegistry invokeMethod(long key) {
        try {
            long argsKey = key ^ 0L;

            try {
                Object owner = ReflectionHelper.findField(8327986196281342171L, key).get(this);
                Object[] args = ReflectionHelper.packArgs(argsKey);
                Method method = ReflectionHelper.findMethod(8428972105222118787L, key);

                ActionGroupRegistry result;
                try {
                    result = (ActionGroupRegistry) method.invoke(owner, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                if (key > 0L && result == null) {
                    Object[] failArgs = ReflectionHelper.packArgs(0);
                    Method failMethod = ReflectionHelper.findMethod(8355750418590814136L, key);

                    try {
                        failMethod.invoke((Object) null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                return result;
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @NotNull
    protected Descriptor resolveHandler(int keyHigh, char keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long argsKey = key ^ 0x304439414b61L;

            Descriptor descriptor;
            try {
                int[] ordinalMap = (int[]) ReflectionHelper.findField(4077158336611039808L, key).get((Object) null);
                Object[] args = ReflectionHelper.packArgs(argsKey);
                Method method = ReflectionHelper.findMethod(4077177358844694927L, key);

                ActionGroupRegistry registry;
                try {
                    registry = (ActionGroupRegistry) method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                switch (ordinalMap[registry.ordinal()]) {
                    case 1:
                        descriptor = (Descriptor) ReflectionHelper.findField(4597895549474903885L, key).get((Object) null);
                        break;
                    case 2:
                        descriptor = (Descriptor) ReflectionHelper.findField(4484671161830586242L, key).get((Object) null);
                        break;
                    default:
                        throw new IllegalStateException((String) null, (Throwable) null);
                }
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }

            try {
                if (keyLow > 0 && descriptor == null) {
                    Object[] failArgs = ReflectionHelper.packArgs(1);
                    Method failMethod = ReflectionHelper.findMethod(4077067147072505049L, key);
                    try {
                        failMethod.invoke((Object) null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                return descriptor;
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Nullable
    public EventMetadata lookupResult(long key) {
        try {
            Object[] args = ReflectionHelper.packArgs(key ^ 0x1e6e78d478e1L, ReflectionHelper.findField(-8062918606111810733L, key).get(this));
            Method method = ReflectionHelper.findMethod(-8059964884255348426L, key);

            try {
                return (EventMetadata) method.invoke((Object) null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Each stage tests the kind chosen by the stage before and, while the key and depth allow it, picks the next kind
    @Nullable
    protected static EventMetadata resolveTarget(@Nullable long key, @Nullable ActionOwner owner) {
        try {
            long argsKey = key ^ 0x32cde0a46570L;
            long convertKey = key ^ 0L;
            int currentDepth = getDepth();

            boolean matched = owner instanceof Session;
            if (currentDepth != 0) {
                if (matched) {
                    return (EventMetadata) ReflectionHelper.findField(-1687893090342236996L, key).get((Object) null);
                }
                matched = owner instanceof ActiveItem;
            }

            if (key >= 0L && currentDepth != 0) {
                if (matched) {
                    return (EventMetadata) ReflectionHelper.findField(-1270796200823062706L, key).get((Object) null);
                }
                matched = owner instanceof Bridge;
            }

            if (key >= 0L && currentDepth != 0) {
                if (matched) {
                    return (EventMetadata) ReflectionHelper.findField(-1270658485265363790L, key).get((Object) null);
                }
                matched = owner instanceof Context2;
            }

            if (key >= 0L && currentDepth != 0) {
                if (matched) {
                    return (EventMetadata) ReflectionHelper.findField(-1270658485265363790L, key).get((Object) null);
                }
                matched = owner instanceof Dispatcher;
            }

            if (key >= 0L && currentDepth != 0) {
                if (matched) {
                    return (EventMetadata) ReflectionHelper.findField(-1687965279196566813L, key).get((Object) null);
                }
                matched = owner instanceof ConnectionSettings;
            }

            if (key > 0L && currentDepth != 0) {
                if (matched) {
                    return (EventMetadata) ReflectionHelper.findField(-1270751563802194882L, key).get((Object) null);
                }
                matched = owner instanceof Channel;
            }

            if (key >= 0L && currentDepth != 0) {
                if (matched) {
                    return (EventMetadata) ReflectionHelper.findField(-1687813609134778264L, key).get((Object) null);
                }
                matched = owner instanceof ConnectionModel;
            }

            if (key >= 0L && currentDepth != 0) {
                if (matched) {
                    return (EventMetadata) ReflectionHelper.findField(-1168974686939547857L, key).get((Object) null);
                }
                matched = owner instanceof LicenseStateProvider;
            }

            if (key > 0L && currentDepth != 0) {
                if (matched) {
                    return (EventMetadata) ReflectionHelper.findField(-1168974686939547857L, key).get((Object) null);
                }
                matched = owner instanceof RemoteObject;
            }

            if (key > 0L && currentDepth != 0) {
                if (matched) {
                    Object[] args = ReflectionHelper.packArgs(argsKey, ReflectionHelper.findField(-1232733693157463698L, key).get((Object) null));
                    Method method = ReflectionHelper.findMethod(-1296245643503901402L, key);
                    Object resolved;

                    try {
                        resolved = method.invoke(owner, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    Object[] convertArgs = ReflectionHelper.packArgs(convertKey, (ActionOwner) resolved);
                    Method convertMethod = ReflectionHelper.findMethod(-1674108938405932585L, key);

                    try {
                        return (EventMetadata) convertMethod.invoke((Object) null, convertArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                matched = owner instanceof ListActions;
            }

            if (currentDepth != 0) {
                if (matched) {
                    Object[] args = ReflectionHelper.packArgs(argsKey, ReflectionHelper.findField(-1198321553501207122L, key).get((Object) null));
                    Method method = ReflectionHelper.findMethod(-1296245643503901402L, key);
                    Object resolved;

                    try {
                        resolved = method.invoke(owner, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    Object[] convertArgs = ReflectionHelper.packArgs(convertKey, (ActionOwner) resolved);
                    Method convertMethod = ReflectionHelper.findMethod(-1674108938405932585L, key);

                    try {
                        return (EventMetadata) convertMethod.invoke((Object) null, convertArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                if (key < 0L) {
                    Object fallback = owner;
                    return (EventMetadata) fallback;
                }
                matched = owner instanceof ItemSource;
            }

            if (!matched) {
                return null;
            }

            Object[] args = ReflectionHelper.packArgs(argsKey, ReflectionHelper.findField(-1228463801415960224L, key).get((Object) null));
            Method method = ReflectionHelper.findMethod(-1296245643503901402L, key);
            Object resolved;

            try {
                resolved = method.invoke(owner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] convertArgs = ReflectionHelper.packArgs(convertKey, (ActionOwner) resolved);
            Method convertMethod = ReflectionHelper.findMethod(-1674108938405932585L, key);

            try {
                return (EventMetadata) convertMethod.invoke((Object) null, convertArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public void setValue(long key, FeatureFlags flag, Object value) {
        try {
            long argsKey = key ^ 0L;
            Object owner = ReflectionHelper.findField(-6985766965298965436L, key).get(this);
            Object[] args = ReflectionHelper.packArgs(argsKey, flag, value);
            Method method = ReflectionHelper.findMethod(-7351932656567518118L, key);

            try {
                method.invoke(owner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public Object getValue(long key, FeatureFlags flag) {
        try {
            long argsKey = key ^ 0L;
            Object owner = ReflectionHelper.findField(-8247235935903594814L, key).get(this);
            Object[] args = ReflectionHelper.packArgs(argsKey, flag);
            Method method = ReflectionHelper.findMethod(-8398371381432483754L, key);

            try {
                return method.invoke(owner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public Subscription transformValue(FeatureFlags source, long key, FeatureFlags destination, Function function) {
        try {
            long argsKey = key ^ 0L;
            Object owner = ReflectionHelper.findField(-6637845570616989528L, key).get(this);
            Object[] args = ReflectionHelper.packArgs(source, argsKey, destination, function);
            Method method = ReflectionHelper.findMethod(-6663329937292218871L, key);

            try {
                return (Subscription) method.invoke(owner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public Subscription combineValues(FeatureFlags first, FeatureFlags second, FeatureFlags destination, BiFunction function, long key) {
        try {
            long argsKey = key ^ 0L;
            Object owner = ReflectionHelper.findField(-7651186338643288424L, key).get(this);
            Object[] args = ReflectionHelper.packArgs(first, second, destination, function, argsKey);
            Method method = ReflectionHelper.findMethod(-7658402969235505068L, key);

            try {
                return (Subscription) method.invoke(owner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public Subscription dispatchCall(int keyHigh, char keyMid, short keyLow, FeatureFlags flag, Consumer consumer) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long argsKey = key ^ 0L;
            int argsHigh = (int) (argsKey >>> 32);
            int argsMid = (int) (argsKey << 32 >>> 48);
            int argsLow = (int) (argsKey << 48 >>> 48);
            Object owner = ReflectionHelper.findField(5361789047380476193L, key).get(this);
            Object[] args = ReflectionHelper.packArgs(argsHigh, (char) argsMid, (short) argsLow, flag, consumer);
            Method method = ReflectionHelper.findMethod(5517548741577440586L, key);

            try {
                return (Subscription) method.invoke(owner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public Subscription dispatchCallWith(FeatureFlags first, FeatureFlags second, int keyHigh, char keyMid, Consumer consumer, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long argsKey = key ^ 0L;
            int argsHigh = (int) (argsKey >>> 32);
            int argsMid = (int) (argsKey << 32 >>> 48);
            int argsLow = (int) (argsKey << 48 >>> 48);
            Object owner = ReflectionHelper.findField(6460959962080908000L, key).get(this);
            Object[] args = ReflectionHelper.packArgs(first, second, argsHigh, (char) argsMid, consumer, (short) argsLow);
            Method method = ReflectionHelper.findMethod(6894502760635309912L, key);

            try {
                return (Subscription) method.invoke(owner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static void failWith(int kind) {
        long key = 73971991656964L;
        int currentDepth = getDepth();
        String format = decodeString(-230027850 + -(char) -24511, 230027850 + (char) -781, (int) key);
        Object[] args = new Object[2];
        args[0] = decodeString(-230027850 + -(char) -24510, 230158920 - (char) -1108, (int) key);
        if (currentDepth != 0) {
            switch (kind) {
                case 1:
                    args[1] = decodeString(-230027850 + -(char) -24512, 230158920 - (char) -2231, (int) key);
                    break;
                default:
                    args[1] = decodeString(-230027850 + -(char) -24513, -230027850 + -(char) -5433, (int) key);
                    break;
            }
        }

        throw new IllegalStateException(String.format(format, args));
    }

    public static void setDepth(int value) {
        depth = value;
    }

    public static int getDepth() {
        return depth;
    }

    public static int checkStatus() {
        int currentDepth = getDepth();

        try {
            return currentDepth != 0 ? 0 : 78;
        } catch (IllegalStateException e) {
            throw unwrap(e);
        }
    }

    private static IllegalStateException unwrap(IllegalStateException e) {
        return e;
    }

    // Decodes the table entry selected by index and seed once and caches it
    private static String decodeString(int index, int mix, int seed) {
        int slot = (index ^ seed ^ 0x5771) & 0xffff;
        if (slot >= encodedStrings.length || encodedStrings[slot] == null) return "";
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int offset;
            switch (chars[0] & 0xff) {
                case 0: offset = 97; break;
                case 1: offset = 192; break;
                case 2: offset = 134; break;
                case 3: offset = 160; break;
                case 4: offset = 70; break;
                case 5: offset = 216; break;
                case 6: offset = 226; break;
                case 7: offset = 248; break;
                case 8: offset = 221; break;
                case 9: offset = 182; break;
                case 10: offset = 249; break;
                case 11: offset = 161; break;
                case 12: offset = 170; break;
                case 13: offset = 165; break;
                case 14: offset = 98; break;
                case 15: offset = 11; break;
                case 16: offset = 43; break;
                case 17: offset = 218; break;
                case 18: offset = 96; break;
                case 19: offset = 59; break;
                case 20: offset = 101; break;
                case 21: offset = 67; break;
                case 22: offset = 107; break;
                case 23: offset = 179; break;
                case 24: offset = 48; break;
                case 25: offset = 191; break;
                case 26: offset = 241; break;
                case 27: offset = 66; break;
                case 28: offset = 141; break;
                case 29: offset = 71; break;
                case 30: offset = 202; break;
                case 31: offset = 233; break;
                case 32: offset = 53; break;
                case 33: offset = 181; break;
                case 34: offset = 196; break;
                case 35: offset = 29; break;
                case 36: offset = 225; break;
                case 37: offset = 198; break;
                case 38: offset = 1; break;
                case 39: offset = 144; break;
                case 40: offset = 239; break;
                case 41: offset = 10; break;
                case 42: offset = 8; break;
                case 43: offset = 254; break;
                case 44: offset = 123; break;
                case 45: offset = 166; break;
                case 46: offset = 45; break;
                case 47: offset = 23; break;
                case 48: offset = 72; break;
                case 49: offset = 91; break;
                case 50: offset = 145; break;
                case 51: offset = 178; break;
                case 52: offset = 154; break;
                case 53: offset = 124; break;
                case 54: offset = 119; break;
                case 55: offset = 61; break;
                case 56: offset = 88; break;
                case 57: offset = 203; break;
                case 58: offset = 240; break;
                case 59: offset = 26; break;
                case 60: offset = 65; break;
                case 61: offset = 55; break;
                case 62: offset = 172; break;
                case 63: offset = 164; break;
                case 64: offset = 83; break;
                case 65: offset = 46; break;
                case 66: offset = 163; break;
                case 67: offset = 78; break;
                case 68: offset = 194; break;
                case 69: offset = 44; break;
                case 70: offset = 2; break;
                case 71: offset = 51; break;
                case 72: offset = 79; break;
                case 73: offset = 110; break;
                case 74: offset = 255; break;
                case 75: offset = 81; break;
                case 76: offset = 108; break;
                case 77: offset = 126; break;
                case 78: offset = 6; break;
                case 79: offset = 131; break;
                case 80: offset = 41; break;
                case 81: offset = 115; break;
                case 82: offset = 4; break;
                case 83: offset = 156; break;
                case 84: offset = 150; break;
                case 85: offset = 253; break;
                case 86: offset = 57; break;
                case 87: offset = 153; break;
                case 88: offset = 223; break;
                case 89: offset = 94; break;
                case 90: offset = 117; break;
                case 91: offset = 167; break;
                case 92: offset = 200; break;
                case 93: offset = 185; break;
                case 94: offset = 13; break;
                case 95: offset = 7; break;
                case 96: offset = 206; break;
                case 97: offset = 40; break;
                case 98: offset = 244; break;
                case 99: offset = 193; break;
                case 100: offset = 187; break;
                case 101: offset = 149; break;
                case 102: offset = 215; break;
                case 103: offset = 127; break;
                case 104: offset = 116; break;
                case 105: offset = 230; break;
                case 106: offset = 236; break;
                case 107: offset = 32; break;
                case 108: offset = 129; break;
                case 109: offset = 133; break;
                case 110: offset = 208; break;
                case 111: offset = 68; break;
                case 112: offset = 175; break;
                case 113: offset = 234; break;
                case 114: offset = 35; break;
                case 115: offset = 64; break;
                case 116: offset = 168; break;
                case 117: offset = 252; break;
                case 118: offset = 217; break;
                case 119: offset = 238; break;
                case 120: offset = 89; break;
                case 121: offset = 25; break;
                case 122: offset = 210; break;
                case 123: offset = 132; break;
                case 124: offset = 102; break;
                case 125: offset = 111; break;
                case 126: offset = 197; break;
                case 127: offset = 49; break;
                case 128: offset = 159; break;
                case 129: offset = 128; break;
                case 130: offset = 16; break;
                case 131: offset = 184; break;
                case 132: offset = 14; break;
                case 133: offset = 204; break;
                case 134: offset = 93; break;
                case 135: offset = 58; break;
                case 136: offset = 219; break;
                case 137: offset = 176; break;
                case 138: offset = 36; break;
                case 139: offset = 109; break;
                case 140: offset = 82; break;
                case 141: offset = 38; break;
                case 142: offset = 214; break;
                case 143: offset = 74; break;
                case 144: offset = 54; break;
                case 145: offset = 77; break;
                case 146: offset = 242; break;
                case 147: offset = 106; break;
                case 148: offset = 121; break;
                case 149: offset = 31; break;
                case 150: offset = 152; break;
                case 151: offset = 9; break;
                case 152: offset = 18; break;
                case 153: offset = 229; break;
                case 154: offset = 76; break;
                case 155: offset = 180; break;
                case 156: offset = 251; break;
                case 157: offset = 42; break;
                case 158: offset = 24; break;
                case 159: offset = 151; break;
                case 160: offset = 186; break;
                case 161: offset = 3; break;
                case 162: offset = 34; break;
                case 163: offset = 246; break;
                case 164: offset = 125; break;
                case 165: offset = 195; break;
                case 166: offset = 100; break;
                case 167: offset = 99; break;
                case 168: offset = 69; break;
                case 169: offset = 162; break;
                case 170: offset = 33; break;
                case 171: offset = 80; break;
                case 172: offset = 177; break;
                case 173: offset = 105; break;
                case 174: offset = 17; break;
                case 175: offset = 75; break;
                case 176: offset = 155; break;
                case 177: offset = 213; break;
                case 178: offset = 84; break;
                case 179: offset = 135; break;
                case 180: offset = 28; break;
                case 181: offset = 122; break;
                case 182: offset = 104; break;
                case 183: offset = 27; break;
                case 184: offset = 60; break;
                case 185: offset = 201; break;
                case 186: offset = 247; break;
                case 187: offset = 85; break;
                case 188: offset = 245; break;
                case 189: offset = 50; break;
                case 190: offset = 20; break;
                case 191: offset = 222; break;
                case 192: offset = 169; break;
                case 193: offset = 224; break;
                case 194: offset = 235; break;
                case 195: offset = 190; break;
                case 196: offset = 139; break;
                case 197: offset = 130; break;
                case 198: offset = 183; break;
                case 199: offset = 0; break;
                case 200: offset = 173; break;
                case 201: offset = 12; break;
                case 202: offset = 243; break;
                case 203: offset = 103; break;
                case 204: offset = 95; break;
                case 205: offset = 136; break;
                case 206: offset = 120; break;
                case 207: offset = 19; break;
                case 208: offset = 15; break;
                case 209: offset = 142; break;
                case 210: offset = 250; break;
                case 211: offset = 157; break;
                case 212: offset = 140; break;
                case 213: offset = 39; break;
                case 214: offset = 21; break;
                case 215: offset = 22; break;
                case 216: offset = 199; break;
                case 217: offset = 86; break;
                case 218: offset = 211; break;
                case 219: offset = 220; break;
                case 220: offset = 138; break;
                case 221: offset = 207; break;
                case 222: offset = 73; break;
                case 223: offset = 137; break;
                case 224: offset = 189; break;
                case 225: offset = 227; break;
                case 226: offset = 118; break;
                case 227: offset = 62; break;
                case 228: offset = 171; break;
                case 229: offset = 237; break;
                case 230: offset = 231; break;
                case 231: offset = 232; break;
                case 232: offset = 5; break;
                case 233: offset = 90; break;
                case 234: offset = 212; break;
                case 235: offset = 52; break;
                case 236: offset = 228; break;
                case 237: offset = 112; break;
                case 238: offset = 37; break;
                case 239: offset = 205; break;
                case 240: offset = 113; break;
                case 241: offset = 92; break;
                case 242: offset = 174; break;
                case 243: offset = 63; break;
                case 244: offset = 143; break;
                case 245: offset = 146; break;
                case 246: offset = 56; break;
                case 247: offset = 30; break;
                case 248: offset = 158; break;
                case 249: offset = 87; break;
                case 250: offset = 209; break;
                case 251: offset = 114; break;
                case 252: offset = 147; break;
                case 253: offset = 148; break;
                case 254: offset = 188; break;
                default: offset = 47; break;
            }
            int combined = mix ^ seed;
            int evenKey = (combined & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((combined & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                if (i % 2 == 0) {
                    chars[i] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
