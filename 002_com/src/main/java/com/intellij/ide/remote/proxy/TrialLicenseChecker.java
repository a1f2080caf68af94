/*
 * Works out a license state for a project session and passes it to a method on the proxy base
 * class. Almost every field and method it touches is looked up through ReflectionHelper, using a
 * numeric identifier plus a per-instance long key. Each secondary key comes from XORing that key
 * with a fixed constant. The constructor builds the state through a static method and stores it
 * through an instance method. createTrialState walks from the context to a session state, a file
 * snapshot, a target, and its expiration and start dates, then returns a day-limited state or an
 * early UserItem or PlainItem. Messages for null arguments come from a string table that the
 * static initializer builds and decodeString fills lazily into a cache.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.account.AccountSettings;
import com.intellij.ide.account.FileSnapshot;
import com.intellij.ide.session.Project2;
import com.intellij.ide.V.V.ActionGroupRegistry;
import com.intellij.ide.V.V.RemoteContext;
import com.intellij.ide.V.V.SessionState;
import com.intellij.rpc.proxy.Target;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * Holds no instance fields of its own, so any state it keeps lives in ReflectiveRemoteProxy. The
 * key given to the constructor decides every reflective member and selector value used, so two
 * instances built with different keys take different lookups.
 */
class TrialLicenseChecker extends ReflectiveRemoteProxy implements LocalSession {

    /**
     * Builds the base proxy first, then validates the reference arguments, then creates and stores
     * a state object through two reflective calls. The work runs in that order because Java
     * requires the super call before any other statement.
     */
    TrialLicenseChecker(@NotNull AccountSettings settings,
                        @NotNull long key,
                        @NotNull Project2 project,
                        @NotNull RemoteContext context) throws IllegalAccessException {
        // The base class gets the settings, project and context before the null checks below run,
        // so it may see a null. The registry argument is read from a static field, since
        // Field.get(null) only works on static fields.
        super(key ^ 0x31aa6ffd7f38L, settings, project, context,
                (ActionGroupRegistry) ReflectionHelper.field(7698155533828554187L, key).get(null));

        // trialStateKey feeds the state-building call and storeKey feeds the store call. Because
        // both are key XOR a constant, changing the key shifts both together.
        long trialStateKey = key ^ 0x7287b1f3096eL;
        long storeKey = key ^ 0x5621cd08f33aL;

        // The indices 0, 1 and 2 follow the order of the reference parameters: settings, project,
        // then context. throwNullArgument picks its message parts from that index.
        if (settings == null) {
            throwNullArgument(0);
        }
        if (project == null) {
            throwNullArgument(1);
        }
        if (context == null) {
            throwNullArgument(2);
        }

        try {
            // Members are resolved through the reflection helper by key
            Object slot = ReflectionHelper.field(7752166924521659638L, key).get(null);
            // The argument order (project, context, trialStateKey) matches the parameter list of
            // createTrialState, and the invoked method must accept it in that order.
            Object[] trialArgs = ReflectionHelper.args(project, context, trialStateKey);
            // invoke with a null receiver only works for a static method. The object it returns
            // becomes the last argument of the store call.
            Object state = ReflectionHelper.method(7826395848320368306L, key).invoke(null, trialArgs);
            Object[] storeArgs = ReflectionHelper.args(storeKey, slot, state);
            // Invoked on this, so the resolved method must be an instance method of this class or
            // one of its supertypes, taking storeKey, the static slot value and the new state.
            ReflectionHelper.method(7681602496647679405L, key).invoke(this, storeArgs);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so callers see the exception the invoked method
            // actually threw, not an InvocationTargetException.
            throw rethrow(e.getTargetException());
        } catch (Throwable undeclared) {
            // Anything else, such as an IllegalAccessException or a ClassCastException, passes
            // through rethrow unchanged, even though the constructor declares only
            // IllegalAccessException.
            throw rethrow(undeclared);
        }
    }

    /**
     * Checks run in a fixed order: session state, snapshot, snapshot validity, target, target skip
     * check, expiration date, then start date. The first failing check returns a UserItem or
     * PlainItem. Only a call that passes all of them reaches the ExpiringLicenseState built from
     * the clamped day count. Whether a given check runs at all depends on the feature flag and on
     * the sign of the key.
     */
    private static LicenseState createTrialState(@NotNull Project2 project, @NotNull RemoteContext context, long key) {
        try {
            // Each derived key is the input key XORed with its own constant, so one key value
            // drives every reflective lookup and selector below.
            long stateKey = key ^ 0x7c88add84404L;
            long snapshotKey = key ^ 0x53eb00d7379fL;
            // The key splits into three parts. For snapshotKey 0x123456789ABC, the high part
            // (snapshotKey >>> 32) is 0x1234, the middle part (<< 32 >>> 48, bits 16 to 31) is
            // 0x5678, and the low part (<< 48 >>> 48) is 0x9ABC. The check, target and start keys
            // below are split the same way.
            int snapshotKeyHigh = (int) (snapshotKey >>> 32);
            int snapshotKeyMid = (int) (snapshotKey << 32 >>> 48);
            int snapshotKeyLow = (int) (snapshotKey << 48 >>> 48);
            long checkKey = key ^ 0xca01b75a56eL;
            int checkKeyHigh = (int) (checkKey >>> 32);
            int checkKeyMid = (int) (checkKey << 32 >>> 48);
            int checkKeyLow = (int) (checkKey << 48 >>> 48);
            long targetKey = key ^ 0x1401c9074095L;
            int targetKeyHigh = (int) (targetKey >>> 32);
            int targetKeyMid = (int) (targetKey << 32 >>> 48);
            int targetKeyLow = (int) (targetKey << 48 >>> 48);
            long targetCheckKey = key ^ 0x25cec8890b4eL;
            long expirationKey = key ^ 0x5067f39dd4f5L;
            long startKey = key ^ 0x3671f0f62ff9L;
            int startKeyHigh = (int) (startKey >>> 32);
            int startKeyMid = (int) (startKey << 32 >>> 48);
            int startKeyLow = (int) (startKey << 48 >>> 48);

            // The flag is read once, so every branch in this call sees the same value even if the
            // flag changes during the call.
            final boolean flag = FeatureFlags.isEnabled();

            // On a null project a static method is called with the value 3. If that call returns
            // normally, execution continues and the null project is later passed to the snapshot
            // call.
            if (project == null) {
                Object[] failArgs = ReflectionHelper.args(3);
                ReflectionHelper.method(7346196637294459704L, key).invoke(null, failArgs);
            }

            // The context is checked only when the key is non-negative and the flag is on. In
            // every other case a null context goes straight into the reflective calls below.
            if (key >= 0L && flag && context == null) {
                Object[] failArgs = ReflectionHelper.args(4);
                ReflectionHelper.method(7346196637294459704L, key).invoke(null, failArgs);
            }

            // Without a positive key the selector stays 0 or 1 depending on the flag. A positive
            // key replaces it with the high part of snapshotKey.
            int snapshotSelector = flag ? 1 : 0;
            if (key > 0L) {
                if (flag) {
                    Object[] stateArgs = ReflectionHelper.args(stateKey);
                    final SessionState state = (SessionState) ReflectionHelper.method(7154812134420115853L, key)
                            .invoke(context, stateArgs);
                    // Compares with == against a static field value, so only that exact instance
                    // short-circuits to a UserItem. An equal but distinct object does not.
                    if (state == (SessionState) ReflectionHelper.field(6935998337474886779L, key).get(null)) {
                        return new UserItem();
                    }
                }
                snapshotSelector = snapshotKeyHigh;
            }

            // The char and short casts keep the same 16 bits but box them as Character and Short.
            // For a middle part of 0xFFFF, the char is 65535 and the short is -1. The resolved
            // method has to accept those boxed types.
            Object[] snapshotArgs = ReflectionHelper.args(snapshotSelector, (char) snapshotKeyMid,
                    (short) snapshotKeyLow, project);
            final FileSnapshot snapshot = (FileSnapshot) ReflectionHelper.method(7196226544403965476L, key)
                    .invoke(context, snapshotArgs);

            // A missing snapshot stops the chain with a PlainItem only when the key is positive
            // and the flag is on.
            if (key > 0L && flag && snapshot == null) {
                return new PlainItem();
            }

            // Mirrors the snapshot selector, but the test is key >= 0, so a zero key also takes
            // the high part of targetKey.
            int targetSelector = flag ? 1 : 0;
            if (key >= 0L) {
                if (flag) {
                    Object[] checkArgs = ReflectionHelper.args(checkKeyHigh, (char) checkKeyMid, (short) checkKeyLow);
                    // The validity check runs on the snapshot with the three parts of checkKey. A
                    // false result ends with a PlainItem before any target is read.
                    boolean valid = (Boolean) ReflectionHelper.method(6935961385345322555L, key)
                            .invoke(snapshot, checkArgs);
                    if (!valid) {
                        return new PlainItem();
                    }
                }
                targetSelector = targetKeyHigh;
            }

            // The target is fetched from the snapshot using the selector chosen above plus the
            // middle and low parts of targetKey.
            Object[] targetArgs = ReflectionHelper.args(targetSelector, (char) targetKeyMid, (short) targetKeyLow);
            final Target target = (Target) ReflectionHelper.method(6971105764297101618L, key)
                    .invoke(snapshot, targetArgs);

            // Like the snapshot check, a null target returns early only for a positive key with
            // the flag on.
            if (key > 0L && flag && target == null) {
                return new UserItem();
            }

            if (flag) {
                Object[] targetCheckArgs = ReflectionHelper.args(targetCheckKey);
                // A true result from this target check returns a UserItem before any dates are
                // read. With the flag off the check is never made.
                boolean skip = (Boolean) ReflectionHelper.method(6971399897365309432L, key)
                        .invoke(target, targetCheckArgs);
                if (skip) {
                    return new UserItem();
                }
            }

            Object[] expirationArgs = ReflectionHelper.args(expirationKey);
            // The expiration comes back as a java.util.Date, and the code below needs it as an
            // Instant.
            final Date expirationDate = (Date) ReflectionHelper.method(7190406171094429271L, key)
                    .invoke(target, expirationArgs);

            Object expirationValue = expirationDate;
            // For a positive key the Date is converted by a no-argument method resolved by key.
            // For other keys the Date object itself goes to the Instant cast below.
            if (key > 0L) {
                if (flag && expirationDate == null) {
                    return new UserItem();
                }
                Object[] instantArgs = ReflectionHelper.noArgs();
                expirationValue = ReflectionHelper.method(7108084906941003831L, key)
                        .invoke(expirationDate, instantArgs);
            }

            final Instant expirationInstant = (Instant) expirationValue;
            // One day is added, so the target still counts as unexpired for 24 hours past its
            // stored expiration instant.
            final Instant expiration = expirationInstant.plus(1L, ChronoUnit.DAYS);
            final Instant now = Instant.now();

            // Without the flag this keeps the 0/1 result of the expiry check
            int daysLeft = now.isAfter(expiration) ? 1 : 0;
            // With the flag on, any time past the extended expiration returns a UserItem.
            // Otherwise daysLeft is recomputed as whole days remaining.
            if (flag) {
                if (daysLeft != 0) {
                    return new UserItem();
                }
                // DAYS.between truncates to whole days. If the stored expiration is E, expiration
                // is E plus 24 hours, and now is E minus 36 hours, the gap is 60 hours, so
                // daysLeft is 2.
                daysLeft = (int) ChronoUnit.DAYS.between(now, expiration);
            }

            Object[] startArgs = ReflectionHelper.args(startKeyHigh, (char) startKeyMid, (short) startKeyLow);
            // The start date is fetched from the target with the three parts of startKey and
            // converted with the same no-argument method as the expiration, so it must be the same
            // kind of object.
            Object startDate = ReflectionHelper.method(6944913922923998574L, key).invoke(target, startArgs);
            Object[] startInstantArgs = ReflectionHelper.noArgs();
            final Instant start = (Instant) ReflectionHelper.method(7108084906941003831L, key)
                    .invoke(startDate, startInstantArgs);

            // The total span from start to the extended expiration is clamped to at least 0 and at
            // most daysLeft plus 1. Example: a span of 30 days with daysLeft 2 gives min(max(30,
            // 0), 3) = 3. A start after the expiration gives 0. With the flag off, daysLeft is 0
            // or 1, so the result is at most 1 or 2.
            final int days = Math.min(Math.max((int) ChronoUnit.DAYS.between(start, expiration), 0), daysLeft + 1);

            // This is the only path that returns a state built from a day count. Every earlier
            // return carries no count.
            return new ExpiringLicenseState(days);
        } catch (InvocationTargetException e) {
            // Same handling as in the constructor: reflective failures surface as the underlying
            // exception, and any other throwable passes through unchanged.
            throw rethrow(e.getTargetException());
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Fails a null argument check; the index picks the decoded message parts
    private static void throwNullArgument(int argumentIndex) {
        // The key is fixed here, not passed in, so every message part comes from the same table
        // slots on every call.
        long key = 79280715815177L;
        // With the flag off, the two switches below are skipped and formatArgs[0] and
        // formatArgs[2] stay null when formatted.
        final boolean flag = FeatureFlags.isEnabled();

        // Each int expression folds to a constant. decodeString XORs the first constant with the
        // key and a mask, then keeps 16 bits to pick the table slot, and uses the second constant
        // with the key to seed the decoding.
        String format = decodeString(85457640 + (char) -2690, 85457640 + (char) -9333, (int) key);
        Object[] formatArgs = new Object[3];

        if (flag) {
            // Index 1 shares its first part with 3, and 2 shares with 4. Index 0 and any other
            // value fall to the default. Those are the same values createTrialState passes when
            // project or context is null.
            switch (argumentIndex) {
                case 1:
                case 3:
                    formatArgs[0] = decodeString(85457640 + (char) -2692, -85457640 + -(char) -1031, (int) key);
                    break;
                case 2:
                case 4:
                    formatArgs[0] = decodeString(85457640 + (char) -2691, -85457640 + -(char) -20090, (int) key);
                    break;
                default:
                    formatArgs[0] = decodeString(85457640 + (char) -2689, -85457640 + -(char) -15404, (int) key);
                    break;
            }
        }

        // The middle part is taken on every call, whatever the index or the flag.
        formatArgs[1] = decodeString(85457640 + (char) -2694, -85457640 + -(char) -11910, (int) key);

        if (flag) {
            // The third part only separates indices 3 and 4 from all other indices, including 0, 1
            // and 2.
            switch (argumentIndex) {
                case 3:
                case 4:
                    formatArgs[2] = decodeString(85457640 + (char) -2696, 85457640 + (char) -23514, (int) key);
                    break;
                default:
                    formatArgs[2] = decodeString(85457640 + (char) -2693, 85457640 + (char) -11807, (int) key);
                    break;
            }
        }

        // The decoded format string must hold as many specifiers as the three arguments it is
        // meant to use. The resulting message is always thrown, so this method never returns
        // normally.
        String message = String.format(format, formatArgs);
        throw new IllegalArgumentException(message);
    }

    /**
     * Holds the raw table entries that decodeString turns into text. It is indexed by slot, and a
     * null entry makes decodeString return an empty string.
     */
    private static final String[] decodedStrings6;

    static {
        // The table has seven slots. Each stored chunk fills the next slot in order.
        String[] decoded = new String[7];
        int decodedIndex = 0;

        String encoded = "";
        int encodedLength = "".length();
        // The first chunk length comes from this constant. After that, each chunk's length is read
        // from the character just before the chunk.
        char length = 62;

        int pos = -1;

        // The label lets the inner loop either restart the whole scan with seed 9 or leave it
        // entirely once the input runs out.
        outer:
        while (encodedLength > 0) {
            // The first chunk after each restart of the outer loop is decoded with seed 9. Later
            // chunks in the inner loop use seed 100.
            int seed = 9;
            pos++;

            // pos points at the first character of the chunk, and length is the number of
            // characters taken.
            String chunk = encoded.substring(pos, pos + length);

            int index = -1;
            while (true) {
                char[] chunkChars = chunk.toCharArray();

                int i = 0;
                do {
                    char key;
                    // The position modulo 7 picks one of seven key characters, so position 8 uses
                    // the same key as position 1.
                    switch (i % 7) {
                        case (6):
                            key = 'f';
                            break;
                        case (5):
                            key = 'R';
                            break;
                        case (4):
                            key = 'T';
                            break;
                        case (3):
                            key = 'H';
                            break;
                        case (2):
                            key = '0';
                            break;
                        case (1):
                            key = '_';
                            break;
                        default:
                            key = '{';
                            break;
                    }

                    // Each character is XORed with the seed combined with the chosen key
                    // character. Because the operation is XOR, applying it twice with the same
                    // values gives back the input.
                    chunkChars[i] = (char) (chunkChars[i] ^ (seed ^ key));
                    i++;
                } while (i < chunkChars.length);

                // Interning makes equal decoded strings share one instance across the program.
                String decodedString = new String(chunkChars).intern();

                // index is -1 for the first chunk of each outer pass and 0 for the chunks that
                // follow it inside the inner loop.
                switch (index) {
                    case 0:
                        decoded[decodedIndex++] = decodedString;

                        // Skips past the chunk just read. The character found there, if any, is
                        // the next chunk's length.
                        pos += length;

                        if (pos < encodedLength) {
                            // Leaving the switch with break lets the code after it read the next
                            // chunk with seed 100.
                            length = encoded.charAt(pos);
                            break;
                        }

                        // When the input is used up in the seed-100 phase, the whole initializer
                        // loop ends.
                        break outer;
                    default:
                        decoded[decodedIndex++] = decodedString;

                        pos += length;

                        if (pos < encodedLength) {
                            length = encoded.charAt(pos);
                            // In the seed-9 phase, a remaining length character starts a fresh
                            // outer pass, which resets seed and index.
                            continue outer;
                        }

                        // Once this input is finished, the scan state is reset to a second input
                        // with a chunk length of 6. Control then falls to the seed-100 read below.
                        encoded = "";
                        encodedLength = "".length();
                        length = 6;
                        pos = -1;
                        break;
                }

                seed = 100;
                pos++;
                chunk = encoded.substring(pos, pos + length);
                index = 0;
            }
        }

        // The cache is sized to match the table so that any slot that passes the bounds check in
        // decodeString also has a cache entry.
        decodedStrings6 = decoded;
        stringCache6 = new String[decodedStrings6.length];
    }

    /**
     * Cache of decoded strings, one per table slot. It is filled on first use and keyed only by
     * slot.
     */
    private static final String[] stringCache6;

    /**
     * Maps code to a table slot, decodes that slot once with a rolling two-byte XOR, and caches
     * the result. Because the cache is keyed only by slot, a later call with a different seed or
     * key still returns the first decoded value for that slot.
     */
    private static String decodeString(int code, int seed, int key) {
        // The mask keeps 16 bits, so n falls in 0 to 65535. Any value of 7 or more is out of range
        // for the table and leads to an empty string.
        int n = ((code ^ key ^ 0xFFFFA96F) & 0xffff);

        // Out-of-range or unfilled slots return an empty string instead of throwing.
        if (n >= decodedStrings6.length || decodedStrings6[n] == null) return "";
        String v = stringCache6[n];

        if (v == null) {
            char[] chars = decodedStrings6[n].toCharArray();

            // The low byte of the first character picks a substitution value from the table below.
            // That character is then transformed along with the rest.
            char conversionId = chars[0];

            int conversionType;
            switch ((conversionId & 0xff)) {
                case (254):
                    conversionType = 212;
                    break;
                case (253):
                    conversionType = 118;
                    break;
                case (252):
                    conversionType = 4;
                    break;
                case (251):
                    conversionType = 79;
                    break;
                case (250):
                    conversionType = 253;
                    break;
                case (249):
                    conversionType = 181;
                    break;
                case (248):
                    conversionType = 218;
                    break;
                case (247):
                    conversionType = 134;
                    break;
                case (246):
                    conversionType = 176;
                    break;
                case (245):
                    conversionType = 219;
                    break;
                case (244):
                    conversionType = 166;
                    break;
                case (243):
                    conversionType = 8;
                    break;
                case (242):
                    conversionType = 88;
                    break;
                case (241):
                    conversionType = 10;
                    break;
                case (240):
                    conversionType = 31;
                    break;
                case (239):
                    conversionType = 69;
                    break;
                case (238):
                    conversionType = 158;
                    break;
                case (237):
                    conversionType = 105;
                    break;
                case (236):
                    conversionType = 129;
                    break;
                case (235):
                    conversionType = 145;
                    break;
                case (234):
                    conversionType = 198;
                    break;
                case (233):
                    conversionType = 91;
                    break;
                case (232):
                    conversionType = 23;
                    break;
                case (231):
                    conversionType = 46;
                    break;
                case (230):
                    conversionType = 93;
                    break;
                case (229):
                    conversionType = 54;
                    break;
                case (228):
                    conversionType = 249;
                    break;
                case (227):
                    conversionType = 225;
                    break;
                case (226):
                    conversionType = 229;
                    break;
                case (225):
                    conversionType = 160;
                    break;
                case (224):
                    conversionType = 78;
                    break;
                case (223):
                    conversionType = 216;
                    break;
                case (222):
                    conversionType = 92;
                    break;
                case (221):
                    conversionType = 3;
                    break;
                case (220):
                    conversionType = 233;
                    break;
                case (219):
                    conversionType = 240;
                    break;
                case (218):
                    conversionType = 73;
                    break;
                case (217):
                    conversionType = 66;
                    break;
                case (216):
                    conversionType = 227;
                    break;
                case (215):
                    conversionType = 228;
                    break;
                case (214):
                    conversionType = 204;
                    break;
                case (213):
                    conversionType = 180;
                    break;
                case (212):
                    conversionType = 242;
                    break;
                case (211):
                    conversionType = 126;
                    break;
                case (210):
                    conversionType = 184;
                    break;
                case (209):
                    conversionType = 65;
                    break;
                case (208):
                    conversionType = 51;
                    break;
                case (207):
                    conversionType = 47;
                    break;
                case (206):
                    conversionType = 179;
                    break;
                case (205):
                    conversionType = 150;
                    break;
                case (204):
                    conversionType = 115;
                    break;
                case (203):
                    conversionType = 50;
                    break;
                case (202):
                    conversionType = 42;
                    break;
                case (201):
                    conversionType = 234;
                    break;
                case (200):
                    conversionType = 68;
                    break;
                case (199):
                    conversionType = 5;
                    break;
                case (198):
                    conversionType = 39;
                    break;
                case (197):
                    conversionType = 58;
                    break;
                case (196):
                    conversionType = 70;
                    break;
                case (195):
                    conversionType = 202;
                    break;
                case (194):
                    conversionType = 244;
                    break;
                case (193):
                    conversionType = 142;
                    break;
                case (192):
                    conversionType = 193;
                    break;
                case (191):
                    conversionType = 141;
                    break;
                case (190):
                    conversionType = 182;
                    break;
                case (189):
                    conversionType = 231;
                    break;
                case (188):
                    conversionType = 221;
                    break;
                case (187):
                    conversionType = 130;
                    break;
                case (186):
                    conversionType = 74;
                    break;
                case (185):
                    conversionType = 77;
                    break;
                case (184):
                    conversionType = 116;
                    break;
                case (183):
                    conversionType = 97;
                    break;
                case (182):
                    conversionType = 89;
                    break;
                case (181):
                    conversionType = 215;
                    break;
                case (180):
                    conversionType = 191;
                    break;
                case (179):
                    conversionType = 56;
                    break;
                case (178):
                    conversionType = 33;
                    break;
                case (177):
                    conversionType = 136;
                    break;
                case (176):
                    conversionType = 132;
                    break;
                case (175):
                    conversionType = 100;
                    break;
                case (174):
                    conversionType = 127;
                    break;
                case (173):
                    conversionType = 76;
                    break;
                case (172):
                    conversionType = 53;
                    break;
                case (171):
                    conversionType = 16;
                    break;
                case (170):
                    conversionType = 14;
                    break;
                case (169):
                    conversionType = 206;
                    break;
                case (168):
                    conversionType = 114;
                    break;
                case (167):
                    conversionType = 173;
                    break;
                case (166):
                    conversionType = 6;
                    break;
                case (165):
                    conversionType = 27;
                    break;
                case (164):
                    conversionType = 232;
                    break;
                case (163):
                    conversionType = 241;
                    break;
                case (162):
                    conversionType = 18;
                    break;
                case (161):
                    conversionType = 194;
                    break;
                case (160):
                    conversionType = 29;
                    break;
                case (159):
                    conversionType = 201;
                    break;
                case (158):
                    conversionType = 123;
                    break;
                case (157):
                    conversionType = 243;
                    break;
                case (156):
                    conversionType = 117;
                    break;
                case (155):
                    conversionType = 0;
                    break;
                case (154):
                    conversionType = 223;
                    break;
                case (153):
                    conversionType = 255;
                    break;
                case (152):
                    conversionType = 1;
                    break;
                case (151):
                    conversionType = 95;
                    break;
                case (150):
                    conversionType = 163;
                    break;
                case (149):
                    conversionType = 186;
                    break;
                case (148):
                    conversionType = 144;
                    break;
                case (147):
                    conversionType = 162;
                    break;
                case (146):
                    conversionType = 133;
                    break;
                case (145):
                    conversionType = 183;
                    break;
                case (144):
                    conversionType = 41;
                    break;
                case (143):
                    conversionType = 254;
                    break;
                case (142):
                    conversionType = 140;
                    break;
                case (141):
                    conversionType = 63;
                    break;
                case (140):
                    conversionType = 85;
                    break;
                case (139):
                    conversionType = 40;
                    break;
                case (138):
                    conversionType = 213;
                    break;
                case (137):
                    conversionType = 239;
                    break;
                case (136):
                    conversionType = 207;
                    break;
                case (135):
                    conversionType = 119;
                    break;
                case (134):
                    conversionType = 143;
                    break;
                case (133):
                    conversionType = 109;
                    break;
                case (132):
                    conversionType = 147;
                    break;
                case (131):
                    conversionType = 153;
                    break;
                case (130):
                    conversionType = 49;
                    break;
                case (129):
                    conversionType = 230;
                    break;
                case (128):
                    conversionType = 112;
                    break;
                case (127):
                    conversionType = 131;
                    break;
                case (126):
                    conversionType = 178;
                    break;
                case (125):
                    conversionType = 190;
                    break;
                case (124):
                    conversionType = 120;
                    break;
                case (123):
                    conversionType = 161;
                    break;
                case (122):
                    conversionType = 171;
                    break;
                case (121):
                    conversionType = 30;
                    break;
                case (120):
                    conversionType = 195;
                    break;
                case (119):
                    conversionType = 200;
                    break;
                case (118):
                    conversionType = 252;
                    break;
                case (117):
                    conversionType = 59;
                    break;
                case (116):
                    conversionType = 187;
                    break;
                case (115):
                    conversionType = 101;
                    break;
                case (114):
                    conversionType = 25;
                    break;
                case (113):
                    conversionType = 146;
                    break;
                case (112):
                    conversionType = 108;
                    break;
                case (111):
                    conversionType = 151;
                    break;
                case (110):
                    conversionType = 52;
                    break;
                case (109):
                    conversionType = 83;
                    break;
                case (108):
                    conversionType = 148;
                    break;
                case (107):
                    conversionType = 248;
                    break;
                case (106):
                    conversionType = 224;
                    break;
                case (105):
                    conversionType = 154;
                    break;
                case (104):
                    conversionType = 98;
                    break;
                case (103):
                    conversionType = 57;
                    break;
                case (102):
                    conversionType = 157;
                    break;
                case (101):
                    conversionType = 12;
                    break;
                case (100):
                    conversionType = 250;
                    break;
                case (99):
                    conversionType = 214;
                    break;
                case (98):
                    conversionType = 196;
                    break;
                case (97):
                    conversionType = 106;
                    break;
                case (96):
                    conversionType = 238;
                    break;
                case (95):
                    conversionType = 90;
                    break;
                case (94):
                    conversionType = 121;
                    break;
                case (93):
                    conversionType = 36;
                    break;
                case (92):
                    conversionType = 124;
                    break;
                case (91):
                    conversionType = 156;
                    break;
                case (90):
                    conversionType = 99;
                    break;
                case (89):
                    conversionType = 26;
                    break;
                case (88):
                    conversionType = 155;
                    break;
                case (87):
                    conversionType = 149;
                    break;
                case (86):
                    conversionType = 168;
                    break;
                case (85):
                    conversionType = 32;
                    break;
                case (84):
                    conversionType = 19;
                    break;
                case (83):
                    conversionType = 167;
                    break;
                case (82):
                    conversionType = 251;
                    break;
                case (81):
                    conversionType = 209;
                    break;
                case (80):
                    conversionType = 38;
                    break;
                case (79):
                    conversionType = 45;
                    break;
                case (78):
                    conversionType = 237;
                    break;
                case (77):
                    conversionType = 2;
                    break;
                case (76):
                    conversionType = 222;
                    break;
                case (75):
                    conversionType = 20;
                    break;
                case (74):
                    conversionType = 164;
                    break;
                case (73):
                    conversionType = 188;
                    break;
                case (72):
                    conversionType = 82;
                    break;
                case (71):
                    conversionType = 122;
                    break;
                case (70):
                    conversionType = 44;
                    break;
                case (69):
                    conversionType = 177;
                    break;
                case (68):
                    conversionType = 175;
                    break;
                case (67):
                    conversionType = 15;
                    break;
                case (66):
                    conversionType = 48;
                    break;
                case (65):
                    conversionType = 55;
                    break;
                case (64):
                    conversionType = 135;
                    break;
                case (63):
                    conversionType = 246;
                    break;
                case (62):
                    conversionType = 96;
                    break;
                case (61):
                    conversionType = 61;
                    break;
                case (60):
                    conversionType = 189;
                    break;
                case (59):
                    conversionType = 104;
                    break;
                case (58):
                    conversionType = 247;
                    break;
                case (57):
                    conversionType = 62;
                    break;
                case (56):
                    conversionType = 165;
                    break;
                case (55):
                    conversionType = 226;
                    break;
                case (54):
                    conversionType = 125;
                    break;
                case (53):
                    conversionType = 210;
                    break;
                case (52):
                    conversionType = 35;
                    break;
                case (51):
                    conversionType = 197;
                    break;
                case (50):
                    conversionType = 169;
                    break;
                case (49):
                    conversionType = 174;
                    break;
                case (48):
                    conversionType = 13;
                    break;
                case (47):
                    conversionType = 37;
                    break;
                case (46):
                    conversionType = 102;
                    break;
                case (45):
                    conversionType = 199;
                    break;
                case (44):
                    conversionType = 138;
                    break;
                case (43):
                    conversionType = 139;
                    break;
                case (42):
                    conversionType = 172;
                    break;
                case (41):
                    conversionType = 113;
                    break;
                case (40):
                    conversionType = 137;
                    break;
                case (39):
                    conversionType = 170;
                    break;
                case (38):
                    conversionType = 103;
                    break;
                case (37):
                    conversionType = 220;
                    break;
                case (36):
                    conversionType = 185;
                    break;
                case (35):
                    conversionType = 17;
                    break;
                case (34):
                    conversionType = 75;
                    break;
                case (33):
                    conversionType = 192;
                    break;
                case (32):
                    conversionType = 86;
                    break;
                case (31):
                    conversionType = 9;
                    break;
                case (30):
                    conversionType = 94;
                    break;
                case (29):
                    conversionType = 211;
                    break;
                case (28):
                    conversionType = 67;
                    break;
                case (27):
                    conversionType = 208;
                    break;
                case (26):
                    conversionType = 235;
                    break;
                case (25):
                    conversionType = 11;
                    break;
                case (24):
                    conversionType = 60;
                    break;
                case (23):
                    conversionType = 34;
                    break;
                case (22):
                    conversionType = 72;
                    break;
                case (21):
                    conversionType = 22;
                    break;
                case (20):
                    conversionType = 71;
                    break;
                case (19):
                    conversionType = 64;
                    break;
                case (18):
                    conversionType = 205;
                    break;
                case (17):
                    conversionType = 80;
                    break;
                case (16):
                    conversionType = 128;
                    break;
                case (15):
                    conversionType = 245;
                    break;
                case (14):
                    conversionType = 152;
                    break;
                case (13):
                    conversionType = 28;
                    break;
                case (12):
                    conversionType = 24;
                    break;
                case (11):
                    conversionType = 21;
                    break;
                case (10):
                    conversionType = 111;
                    break;
                case (9):
                    conversionType = 7;
                    break;
                case (8):
                    conversionType = 43;
                    break;
                case (7):
                    conversionType = 159;
                    break;
                case (6):
                    conversionType = 110;
                    break;
                case (5):
                    conversionType = 217;
                    break;
                case (4):
                    conversionType = 236;
                    break;
                case (3):
                    conversionType = 87;
                    break;
                case (2):
                    conversionType = 107;
                    break;
                case (1):
                    conversionType = 81;
                    break;
                case (0):
                    conversionType = 203;
                    break;
                default:
                    conversionType = 84;
                    break;
            }

            // Only the low 16 bits of seed XOR key matter: the low byte starts the even-position
            // stream and the next byte starts the odd-position stream.
            int u = seed ^ key;

            // The subtraction is wrapped into 0 to 255. For example, a low byte of 10 with
            // conversionType 20 gives -10, which becomes 246.
            int t = ((u & 0xff) - conversionType);

            if (t < 0) t += 256;

            // Same wrap for the second byte. The mask to 0xffff before the shift discards the
            // upper bytes.
            int p = (((u & 0xffff) >>> 8) - conversionType);

            if (p < 0) p += 256;

            // Even and odd positions each run their own stream. A change to one character
            // therefore shifts every later character in the same stream, not the other.
            for (int i = 0; i < chars.length; i++) {

                if (i % 2 == 0) {
                    chars[i] = (char) (t ^ chars[i]);
                    // After each XOR, the stream byte rotates right by 3 within 8 bits and mixes
                    // in the just-decoded character. For example, t of 1 rotates to 32 before the
                    // XOR.
                    t = ((t >>> 3 | t << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (p ^ chars[i]);
                    p = ((p >>> 3 | p << 5) ^ chars[i]) & 0xff;
                }
            }

            // The decoded text is interned and stored in the cache, so later calls for this slot
            // skip the decoding entirely.
            v = (new String(chars)).intern();
            stringCache6[n] = v;
        }

        return v;
    }

    /**
     * Throws any Throwable without declaring it. The unchecked cast to T is erased at runtime, so
     * checked exceptions pass through unchanged. The RuntimeException return type lets callers
     * write throw rethrow(e), which tells the compiler that branch ends, even though this method
     * never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
