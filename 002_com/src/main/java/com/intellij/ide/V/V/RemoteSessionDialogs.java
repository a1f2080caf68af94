/*
 * Drives a modal, multi-step dialog flow for a RemoteContext and builds the Swing dialogs and
 * texts it uses, with almost every step dispatched reflectively through methods resolved by
 * CallSites.lookup. runRemoteFlow is the entry point: it gets account settings and a
 * ConfirmationDialog, may show a RemoteDialog, may hand a session-derived task the dialog's
 * context, may show a NoticeDialog with a message built from a session, and closes the
 * confirmation dialog on the paths that run to the end. Most calls carry a key made by XORing the
 * caller's long argument with a fixed constant, often split into int, char and short parts that
 * the receiving static method packs back into one long. Branches depend on the sign of that long
 * and on whether FlowGuard.flags() returned null. Texts come from a nine-slot string table that
 * the static initializer unpacks and decodeString decodes lazily, one entry at a time.
 */
package com.intellij.ide.V.V;

import com.intellij.ide.account.AccountSettings;
import com.intellij.ide.remote.Session;
import com.intellij.ide.account.SessionProject;
import com.intellij.ide.flags.EventBucket;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.rpc.proxy.Target;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.CallSites;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * Marked for removal, so new callers should not be added. Only runRemoteFlow is an instance
 * method; every other member is static and reached either directly or through reflective dispatch.
 */
@Deprecated(since = "2024.3", forRemoval = true)
public class RemoteSessionDialogs implements RemoteFlowHandler {
    /**
     * Filled once by the static initializer with nine packed entries. decodeString indexes into it
     * and treats an out-of-range index or a null slot as missing.
     */
    private static final String[] encodedStrings;
    /**
     * Lazy cache parallel to encodedStrings with the same nine slots. A slot stays null until
     * decodeString first decodes that entry, and after that it holds the interned result.
     */
    private static final String[] decodedStrings;

    /**
     * Steps run in a fixed order: settings, confirmation dialog, proceed check, optional
     * RemoteDialog, context and session-task step, session lookup, running check, optional notice,
     * close. Any exception thrown by a reflective target escapes unchanged through the outer
     * catch.
     */
    @Override
    public void runRemoteFlow(RemoteContext remoteContext, long l) {
        try {
            // Each per-step key is l XORed with its own constant, so a different l changes every
            // key passed to the call sites. Keys are computed once up front and reused: closeKey
            // at all three close points, the check parts at both running checks, the session parts
            // at both session lookups.
            long settingsKey = l ^ 0x35557fd00453L;
            long windowKey = l ^ 0x5e31a38cb296L;
            long confirmationKey = l ^ 0x6dae9bfadc5L;
            long closeKey = l ^ 0x65153616dfcL;
            long fallbackKey = l ^ 0x500c49f0d406L;
            long dialogKey = l ^ 0x58b47e07bfa9L;
            // Splits dialogKey into bits 32 to 63 as an int, bits 16 to 31 and bits 0 to 15. For
            // dialogKey 0x123456789ABC the parts are 0x1234, 0x5678 and 0x9ABC; the later casts to
            // char and short keep exactly those 16 bits.
            int dialogKeyHigh = (int) (dialogKey >>> 32);
            int dialogKeyMiddle = (int) (dialogKey << 32 >>> 48);
            int dialogKeyLow = (int) (dialogKey << 48 >>> 48);
            long showKey = l ^ 0x65be62cecffcL;
            long checkKey = l ^ 0x50fb2a5a3720L;
            int checkKeyHigh = (int) (checkKey >>> 32);
            int checkKeyMiddle = (int) (checkKey << 32 >>> 48);
            int checkKeyLow = (int) (checkKey << 48 >>> 48);
            long contextKey = l ^ 0x779b3989e00dL;
            long sessionKey = l ^ 0x25527cc62989L;
            int sessionKeyHigh = (int) (sessionKey >>> 32);
            int sessionKeyMiddle = (int) (sessionKey << 32 >>> 48);
            int sessionKeyLow = (int) (sessionKey << 48 >>> 48);
            long messageCheckKey = l ^ 0x20b0f5de9599L;
            long noticeKey = l ^ 0x1a9b2736dd25L;
            // Fetched once and consulted at every branch below. A null result selects the
            // conditional returns; a non-null one skips them and changes how showNotice is
            // decided.
            int[] flags = FlowGuard.flags();
            // A null target means a static method is invoked. The result is cast to
            // AccountSettings and used only as the receiver of the proceed check that follows.
            AccountSettings accountSettings = (AccountSettings) invoke(CallSites.lookup(8917247406653493779L, l), null,
                    CallSites.args(settingsKey));
            // The dialog created here is the receiver of every close call, at the early return and
            // at the two later close points. It also feeds the session-to-task mapping.
            ConfirmationDialog dialog = (ConfirmationDialog) invoke(CallSites.lookup(8748654749872489823L, l), null,
                    CallSites.args(remoteContext, windowKey));
            boolean proceed = (Boolean) invoke(CallSites.lookup(8880184095966052785L, l), accountSettings,
                    CallSites.args(confirmationKey));
            // With null flags, a true first answer closes the dialog and ends the flow at once. A
            // false answer is replaced by a second static query with fallbackKey. With non-null
            // flags the first answer is used unchanged.
            if (flags == null) {
                if (proceed) {
                    invoke(CallSites.lookup(8748535633250233327L, l), dialog, CallSites.args(closeKey));
                    return;
                }
                proceed = (Boolean) invoke(CallSites.lookup(8721420123591911700L, l), null,
                        CallSites.args(fallbackKey));
            }

            // These two locals default to doing the session lookup after the proceed branch. Only
            // the negative-l path inside that branch swaps the looked-up value for flags and skips
            // the lookup.
            Object sessionSource = null;
            boolean lookUpSession = true;
            if (proceed) {
                // The three parts are passed as int, char and short around remoteContext, in the
                // same order that askConfirmation and createDialog take their parameters.
                RemoteDialog remoteDialog = (RemoteDialog) invoke(CallSites.lookup(8748754797264031367L, l), null,
                        CallSites.args(dialogKeyHigh, (char) dialogKeyMiddle, remoteContext, (short) dialogKeyLow));
                invoke(CallSites.lookup(8748729265969137036L, l), remoteDialog, CallSites.args(showKey));
                // First of two identical running checks, sharing call-site id and split key. This
                // one decides whether the flow stops right after the RemoteDialog step; the second
                // one, after the branch, feeds showNotice.
                boolean sessionRunning = (Boolean) invoke(CallSites.lookup(8748342372434717148L, l), null,
                        CallSites.args(checkKeyHigh, remoteContext, (char) checkKeyMiddle, (short) checkKeyLow));
                Object contextSource = remoteDialog;
                boolean lookUpContext = true;
                // With null flags a running session ends the flow here without closing the dialog.
                // A non-positive l skips the context lookup, and for positive l an exit code of 3
                // from remoteDialog also returns without closing.
                if (flags == null) {
                    if (sessionRunning) {
                        return;
                    }
                    if (l <= 0L) {
                        lookUpContext = false;
                    } else if (remoteDialog.getExitCode() == 3) {
                        return;
                    }
                }
                // When the lookup is skipped, contextSource is still the RemoteDialog object, and
                // that object goes through the Context cast on the next line.
                if (lookUpContext) {
                    contextSource = invoke(CallSites.lookup(8748309570163012152L, l), remoteDialog,
                            CallSites.args(contextKey));
                }
                Context context = (Context) contextSource;
                // Entered only for a positive l with null flags. The session step runs only when
                // context is non-null, but the close call at the end of this block runs either
                // way.
                if (l > 0L && flags == null) {
                    if (context != null) {
                        // Same call-site id and key parts as the later session lookup, so both
                        // read the current session of remoteContext through one resolved method.
                        Object currentSession = invoke(CallSites.lookup(8695452725453213022L, l), remoteContext,
                                CallSites.args(sessionKeyHigh, (char) sessionKeyMiddle, (short) sessionKeyLow));
                        Object optionalSession = invoke(CallSites.lookup(8710594035248430897L, l), null,
                                CallSites.args(currentSession));
                        // A Function from Session to SessionTask is passed, and the receiver is
                        // optionalSession. The lambda reaches dialog, which is why dialog has to
                        // stay effectively final.
                        Object optionalTask = invoke(CallSites.lookup(8710777793230478880L, l), optionalSession,
                                CallSites.args((Function<Session, SessionTask>) entry -> {
                                    try {
                                        // The lambda builds its key from a literal rather than
                                        // from l, so it captures only dialog and never the outer
                                        // key. It splits that key into the same int, char and
                                        // short layout used elsewhere.
                                        long key = 102751631897174L;
                                        long argumentKey = key ^ 0x521671f0f1c1L;
                                        return (SessionTask) invoke(CallSites.lookup(-1041528233872123781L, key), dialog,
                                                CallSites.args(entry, (int) (argumentKey >>> 32),
                                                        (char) (int) (argumentKey << 32 >>> 48),
                                                        (short) (int) (argumentKey << 48 >>> 48)));
                                    } catch (Throwable thrown) {
                                        // Function.apply cannot declare checked exceptions, so
                                        // sneakyThrow lets a checked Throwable from the reflective
                                        // call leave the lambda unwrapped.
                                        throw sneakyThrow(thrown);
                                    }
                                }));
                        // A Consumer is handed to the call on optionalTask; each task it receives
                        // is invoked with context and a key derived from the lambda's own literal.
                        invoke(CallSites.lookup(8710733322002286238L, l), optionalTask,
                                CallSites.args((Consumer<SessionTask>) task -> {
                                    try {
                                        long key = 62641139663420L;
                                        invoke(CallSites.lookup(-4476153448019475335L, key), task,
                                                CallSites.args(context, key ^ 0x52edb2031aa7L));
                                    } catch (Throwable thrown) {
                                        throw sneakyThrow(thrown);
                                    }
                                }));
                    }
                    // Closes the confirmation dialog after the session step. On this path l is
                    // positive and flags is null, so the check below then returns.
                    invoke(CallSites.lookup(8748535633250233327L, l), dialog, CallSites.args(closeKey));
                }
                // For negative l the session lookup below is skipped. For non-negative l with null
                // flags the method returns here. Only the remaining cases, non-negative l with
                // non-null flags, continue to the lookup.
                if (l < 0L) {
                    sessionSource = flags;
                    lookUpSession = false;
                } else if (flags == null) {
                    return;
                }
            }
            // Reached either when proceed was false or from the branch above with non-negative l
            // and non-null flags. It uses the same call and key parts as the lookup at the context
            // step.
            if (lookUpSession) {
                sessionSource = invoke(CallSites.lookup(8695452725453213022L, l), remoteContext,
                        CallSites.args(sessionKeyHigh, (char) sessionKeyMiddle, (short) sessionKeyLow));
            }
            Session session = (Session) sessionSource;

            // Queries the running state again after any dialog interaction, because the first
            // check's answer may no longer hold.
            boolean sessionStillRunning = (Boolean) invoke(CallSites.lookup(8748342372434717148L, l), null,
                    CallSites.args(checkKeyHigh, remoteContext, (char) checkKeyMiddle, (short) checkKeyLow));
            boolean showNotice;
            // With non-null flags the notice shows exactly when the check is true. With null flags
            // it needs the check to be false and the static call on messageCheckKey and session to
            // return true; the && operator makes that call run only when the check is false.
            if (flags != null) {
                showNotice = sessionStillRunning;
            } else {
                showNotice = !sessionStillRunning && (Boolean) invoke(CallSites.lookup(8722177509389162291L, l), null,
                        CallSites.args(messageCheckKey, session));
            }
            if (showNotice) {
                // The message is built by a call on remoteContext with the session as argument.
                // The NoticeDialog gets noticeKey, which is derived from l like the other keys.
                String message = (String) invoke(CallSites.lookup(8684925072972039975L, l), remoteContext,
                        CallSites.args(session));
                new NoticeDialog(message, noticeKey).show();
            }
            // Final close, reached on every path that did not return earlier. The early returns
            // after the running check and after exit code 3 leave the dialog as is.
            invoke(CallSites.lookup(8748535633250233327L, l), dialog, CallSites.args(closeKey));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rebuilds one long key from three parts, gets a handle from remoteContext and a collection of
     * sessions from it, then applies the same call-site id three times with a Function each, going
     * from Session to SessionProject, then to Target, then to Boolean. A final call with Boolean
     * false gives the answer. A null result throws NullPointerException when it is unboxed on
     * return.
     */
    private static boolean askConfirmation(int keyHigh, RemoteContext remoteContext, char keyMiddle, short keyLow) {
        try {
            // Inverse of the splitting in runRemoteFlow. For parts 0x1234, 0x5678 and 0x9ABC:
            // 0x1234 << 32 gives 0x123400000000; the char shifted left 48 then right 32 gives
            // 0x56780000; the short shifted left 48 then right 48 drops its sign extension and
            // gives 0x9ABC. ORed together they rebuild 0x123456789ABC exactly, for any 64-bit
            // value.
            long l = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long handleKey = l ^ 0x75a9569c1ea9L;
            // The handle key is re-split into int, char and short before it is passed, so the
            // receiving method can rebuild it the same way.
            Object handle = invoke(CallSites.lookup(5731996926330370686L, l), remoteContext,
                    CallSites.args((int) (handleKey >>> 32), (char) (int) (handleKey << 32 >>> 48),
                            (short) (int) (handleKey << 48 >>> 48)));
            Object sessions = invoke(CallSites.lookup(5747279103812454417L, l), null, CallSites.args(handle));
            // Each mapping lambda builds its own key from a literal and reaches only what it is
            // given, plus remoteContext in this first step.
            Object projects = invoke(CallSites.lookup(5747356990775437568L, l), sessions,
                    CallSites.args((Function<Session, SessionProject>) session -> {
                        try {
                            long key = 47321242868063L;
                            long argumentKey = key ^ 0x4845dac4f04L;
                            return (SessionProject) invoke(CallSites.lookup(1965107127816298175L, key), remoteContext,
                                    CallSites.args((int) (argumentKey >>> 32), (char) (int) (argumentKey << 32 >>> 48),
                                            (short) (int) (argumentKey << 48 >>> 48), session));
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }));
            Object targets = invoke(CallSites.lookup(5747356990775437568L, l), projects,
                    CallSites.args((Function<SessionProject, Target>) project -> {
                        try {
                            long key = 52000176303455L;
                            long argumentKey = key ^ 0x472c7daa4c0eL;
                            return (Target) invoke(CallSites.lookup(7792640157466123689L, key), project,
                                    CallSites.args((int) (argumentKey >>> 32), (char) (int) (argumentKey << 32 >>> 48),
                                            (short) (int) (argumentKey << 48 >>> 48)));
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }));
            // With null flags each target's flag is negated before it is returned, so the meaning
            // of the mapped Booleans flips with the FlowGuard result. Any change here changes the
            // final answer.
            Object states = invoke(CallSites.lookup(5747356990775437568L, l), targets,
                    CallSites.args((Function<Target, Boolean>) target -> {
                        try {
                            long key = 46610805042660L;
                            long argumentKey = key ^ 0x73cc2c57476eL;
                            int[] flags = FlowGuard.flags();
                            boolean value = (Boolean) invoke(CallSites.lookup(3215347240733846488L, key), target,
                                    CallSites.args(argumentKey));
                            if (flags == null) {
                                value = !value;
                            }
                            return value;
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }));
            // Boolean.valueOf(false) is passed as the only argument to the last call on the mapped
            // values.
            Object result = invoke(CallSites.lookup(5656871389276868695L, l), states,
                    CallSites.args(Boolean.valueOf(false)));
            return (Boolean) result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rebuilds the long from the three parts and XORs it with a constant to form the constructor
     * key. The dialog is packed first so getSize reflects its laid-out content, then widened to at
     * least 670 pixels with the packed height kept. That width is not passed through JBUI.scale.
     * The dialog is then made modal and fixed in size.
     */
    private static RemoteDialog createDialog(int key1, char key2, RemoteContext remoteContext, short key3) {
        // Same packing rule as askConfirmation, so callers must pass the int, char and short parts
        // in that order for the key to round-trip.
        RemoteDialog result = new RemoteDialog(((long) key1 << 32 | (long) key2 << 48 >>> 32 | (long) key3 << 48 >>> 48) ^ 0x7dc02af01ca3L, remoteContext);
        result.pack();
        Dimension size = result.getSize();
        result.setSize(Math.max(size.width, 670), size.height);
        result.setModal(true);
        result.setResizable(false);
        return result;
    }

    /**
     * Builds a modal ConfirmationDialog keyed by ide XOR a constant and titles it with text from a
     * static call on a decoded table entry. The preferred size is raised to at least 800 by 540
     * after JBUI.scale. That size is applied, along with a minimum window size, only when ide is
     * positive and FlowGuard.flags() is null; otherwise the packed size stays.
     */
    private static @NotNull ConfirmationDialog createWindow(RemoteContext remoteContext, long ide) {
        try {
            ConfirmationDialog dialog = new ConfirmationDialog(ide ^ 0x346e6c8c266bL, remoteContext);
            dialog.setModal(true);
            // decodeString gets the low 32 bits of ide as its key, so the selected table entry
            // depends on ide; the empty Object array fills the trailing parameter of the target.
            String title = (String) invoke(CallSites.lookup(-3943080138229439308L, ide), null,
                    CallSites.args(decodeString(-1343205360 - -426, 1343205360 + 11266, (int) ide),
                            ide ^ 0x2adc0a8569faL, new Object[0]));
            dialog.setTitle(title);
            // pack runs before getPreferredSize is read, so the size reflects the laid-out
            // content.
            dialog.pack();
            int[] flags = FlowGuard.flags();

            Dimension size = dialog.getPreferredSize();
            size.width = Math.max(JBUI.scale(800), size.width);
            size.height = Math.max(JBUI.scale(540), size.height);
            // For a non-positive ide the dialog is returned packed but without the enforced size
            // or minimum.
            if (ide <= 0L) {
                return dialog;
            }
            if (flags == null) {
                dialog.setSize(size.width, size.height);
                dialog.getWindow().setMinimumSize(new JBDimension(800, 540));
            }

            return dialog;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Gets four texts from one static call, each selected by a different decoded table entry with
     * the same textKey: message, title, confirm label and cancel label. A two-button message
     * dialog lists cancel first, and the method returns true only when the chosen text equals the
     * confirm label. Calling equals on buttonText means a null result from show gives false rather
     * than an exception.
     */
    private static boolean askConfirmation(long key, Component component) {
        try {
            long textKey = key ^ 0x71c8836e6cbL;
            String fullProductName = ApplicationNamesInfo.getInstance().getFullProductName();
            String message = (String) invoke(CallSites.lookup(5077369058364238725L, key), null,
                    CallSites.args(decodeString(759419580 + 3022, 759419580 - 12667, (int) key), textKey, new Object[0]));
            String title = (String) invoke(CallSites.lookup(5077369058364238725L, key), null,
                    CallSites.args(decodeString(759419580 + 3021, 759419580 + 866, (int) key), textKey, new Object[]{}));
            String buttonText = (String) invoke(CallSites.lookup(5077369058364238725L, key), null,
                    CallSites.args(decodeString(759419580 + 3020, 759419580 + 6007, (int) key), textKey, new Object[0]));
            String cancelButtonText = (String) invoke(CallSites.lookup(5077369058364238725L, key), null,
                    CallSites.args(decodeString(759419580 + 3027, 759419580 - 15958, (int) key), textKey, new Object[0]));
            return buttonText.equals(new MessageDialogBuilder.Message(title, message)
                    .buttons(new String[]{cancelButtonText, buttonText})
                    .show(null, component));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Splits key XOR a constant into int, char and short parts and forwards them with
     * remoteContext to a static call whose String result is returned as is; the NotNull annotation
     * depends on that target never returning null.
     */
    static @Nls @NotNull String getDialogText(long key, RemoteContext remoteContext) {
        try {
            long argumentKey = key ^ 0x6060738ac2eeL;
            int keyHigh = (int) (argumentKey >>> 32);
            int keyMiddle = (int) (argumentKey << 32 >>> 48);
            int keyLow = (int) (argumentKey << 48 >>> 48);
            return (String) invoke(CallSites.lookup(1296975076955551040L, key), null,
                    CallSites.args(keyHigh, remoteContext, (char) keyMiddle, (short) keyLow));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rebuilds the long from its parts as askConfirmation does, XORs it with a constant, splits it
     * again and forwards it with remoteContext, returning the result cast to EventBucket.
     */
    static EventBucket getRemoteSession(int key, RemoteContext remoteContext, char key1, short key2) {
        try {
            long l = (long) key << 32 | (long) key1 << 48 >>> 32 | (long) key2 << 48 >>> 48;
            long argumentKey = l ^ 0x1d2807c7035cL;
            return (EventBucket) invoke(CallSites.lookup(3734943565369088494L, l), null,
                    CallSites.args((int) (argumentKey >>> 32), (char) (int) (argumentKey << 32 >>> 48), remoteContext,
                            (short) (int) (argumentKey << 48 >>> 48)));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Like getDialogText but with no result: the key ide XOR a constant is split and passed with
     * remoteContext, with the context between the char part and the short part.
     */
    static void configure(long ide, RemoteContext remoteContext) {
        try {
            long argumentKey = ide ^ 0x42dcafce4434L;
            invoke(CallSites.lookup(6497232439752703876L, ide), null,
                    CallSites.args((int) (argumentKey >>> 32), (char) (int) (argumentKey << 32 >>> 48), remoteContext,
                            (short) (int) (argumentKey << 48 >>> 48)));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Passes remoteContext and key XOR a constant as one long, with no splitting, to a static
     * call.
     */
    static void initialize(RemoteContext remoteContext, long key) {
        try {
            invoke(CallSites.lookup(3191153195120731209L, key), null,
                    CallSites.args(remoteContext, key ^ 0x65a04ca5360dL));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Invokes a resolved method and rethrows what the target itself threw.
    private static Object invoke(Method method, Object target, Object[] arguments) throws Throwable {
        // A null target invokes a static method. Exceptions from reflection itself, such as access
        // errors, are not caught here and pass straight up.
        try {
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    // Decodes an entry of the string table once and caches it.
    private static String decodeString(int idx1, int idx2, int key) {
        // XORs idx1 with the key and a fixed mask and keeps the low 16 bits, so the index falls in
        // 0 to 65535 before the bounds check against the nine-slot table.
        int index = (idx1 ^ key ^ 0xffff9999) & 0xffff;
        // Out-of-range indices and empty slots give the empty string instead of an exception, and
        // nothing is cached for them.
        if (index >= encodedStrings.length || encodedStrings[index] == null) return "";
        // Decoding runs only on the first request for a slot; later requests return the cached,
        // interned string.
        if ((decodedStrings[index]) == null) {
            char[] chars = (encodedStrings[index]).toCharArray();
            int seed = 152;
            // The seed is picked from the low byte of the first stored character; a byte of 255
            // has no case and keeps the default set just above.
            switch (chars[0] & 0xff) {
                case 0:
                    seed = 2;
                    break;
                case 1:
                    seed = 56;
                    break;
                case 2:
                    seed = 112;
                    break;
                case 3:
                    seed = 237;
                    break;
                case 4:
                    seed = 139;
                    break;
                case 5:
                    seed = 119;
                    break;
                case 6:
                    seed = 238;
                    break;
                case 7:
                    seed = 228;
                    break;
                case 8:
                    seed = 60;
                    break;
                case 9:
                    seed = 195;
                    break;
                case 10:
                    seed = 78;
                    break;
                case 11:
                    seed = 193;
                    break;
                case 12:
                    seed = 77;
                    break;
                case 13:
                    seed = 123;
                    break;
                case 14:
                    seed = 212;
                    break;
                case 15:
                    seed = 241;
                    break;
                case 16:
                    seed = 94;
                    break;
                case 17:
                    seed = 86;
                    break;
                case 18:
                    seed = 29;
                    break;
                case 19:
                    seed = 27;
                    break;
                case 20:
                    seed = 184;
                    break;
                case 21:
                    seed = 37;
                    break;
                case 22:
                    seed = 213;
                    break;
                case 23:
                    seed = 254;
                    break;
                case 24:
                    seed = 222;
                    break;
                case 25:
                    seed = 200;
                    break;
                case 26:
                    seed = 165;
                    break;
                case 27:
                    seed = 54;
                    break;
                case 28:
                    seed = 216;
                    break;
                case 29:
                    seed = 180;
                    break;
                case 30:
                    seed = 127;
                    break;
                case 31:
                    seed = 234;
                    break;
                case 32:
                    seed = 206;
                    break;
                case 33:
                    seed = 251;
                    break;
                case 34:
                    seed = 118;
                    break;
                case 35:
                    seed = 177;
                    break;
                case 36:
                    seed = 84;
                    break;
                case 37:
                    seed = 63;
                    break;
                case 38:
                    seed = 13;
                    break;
                case 39:
                    seed = 183;
                    break;
                case 40:
                    seed = 67;
                    break;
                case 41:
                    seed = 220;
                    break;
                case 42:
                    seed = 75;
                    break;
                case 43:
                    seed = 16;
                    break;
                case 44:
                    seed = 147;
                    break;
                case 45:
                    seed = 170;
                    break;
                case 46:
                    seed = 144;
                    break;
                case 47:
                    seed = 146;
                    break;
                case 48:
                    seed = 1;
                    break;
                case 49:
                    seed = 24;
                    break;
                case 50:
                    seed = 203;
                    break;
                case 51:
                    seed = 176;
                    break;
                case 52:
                    seed = 99;
                    break;
                case 53:
                    seed = 227;
                    break;
                case 54:
                    seed = 116;
                    break;
                case 55:
                    seed = 39;
                    break;
                case 56:
                    seed = 45;
                    break;
                case 57:
                    seed = 178;
                    break;
                case 58:
                    seed = 186;
                    break;
                case 59:
                    seed = 97;
                    break;
                case 60:
                    seed = 104;
                    break;
                case 61:
                    seed = 168;
                    break;
                case 62:
                    seed = 191;
                    break;
                case 63:
                    seed = 117;
                    break;
                case 64:
                    seed = 68;
                    break;
                case 65:
                    seed = 208;
                    break;
                case 66:
                    seed = 196;
                    break;
                case 67:
                    seed = 132;
                    break;
                case 68:
                    seed = 106;
                    break;
                case 69:
                    seed = 34;
                    break;
                case 70:
                    seed = 76;
                    break;
                case 71:
                    seed = 20;
                    break;
                case 72:
                    seed = 52;
                    break;
                case 73:
                    seed = 14;
                    break;
                case 74:
                    seed = 40;
                    break;
                case 75:
                    seed = 190;
                    break;
                case 76:
                    seed = 249;
                    break;
                case 77:
                    seed = 185;
                    break;
                case 78:
                    seed = 166;
                    break;
                case 79:
                    seed = 105;
                    break;
                case 80:
                    seed = 88;
                    break;
                case 81:
                    seed = 91;
                    break;
                case 82:
                    seed = 167;
                    break;
                case 83:
                    seed = 62;
                    break;
                case 84:
                    seed = 192;
                    break;
                case 85:
                    seed = 179;
                    break;
                case 86:
                    seed = 240;
                    break;
                case 87:
                    seed = 221;
                    break;
                case 88:
                    seed = 162;
                    break;
                case 89:
                    seed = 244;
                    break;
                case 90:
                    seed = 50;
                    break;
                case 91:
                    seed = 158;
                    break;
                case 92:
                    seed = 121;
                    break;
                case 93:
                    seed = 219;
                    break;
                case 94:
                    seed = 103;
                    break;
                case 95:
                    seed = 150;
                    break;
                case 96:
                    seed = 25;
                    break;
                case 97:
                    seed = 95;
                    break;
                case 98:
                    seed = 188;
                    break;
                case 99:
                    seed = 207;
                    break;
                case 100:
                    seed = 70;
                    break;
                case 101:
                    seed = 101;
                    break;
                case 102:
                    seed = 92;
                    break;
                case 103:
                    seed = 59;
                    break;
                case 104:
                    seed = 46;
                    break;
                case 105:
                    seed = 246;
                    break;
                case 106:
                    seed = 31;
                    break;
                case 107:
                    seed = 74;
                    break;
                case 108:
                    seed = 202;
                    break;
                case 109:
                    seed = 223;
                    break;
                case 110:
                    seed = 10;
                    break;
                case 111:
                    seed = 72;
                    break;
                case 112:
                    seed = 138;
                    break;
                case 113:
                    seed = 115;
                    break;
                case 114:
                    seed = 145;
                    break;
                case 115:
                    seed = 90;
                    break;
                case 116:
                    seed = 224;
                    break;
                case 117:
                    seed = 66;
                    break;
                case 118:
                    seed = 163;
                    break;
                case 119:
                    seed = 164;
                    break;
                case 120:
                    seed = 255;
                    break;
                case 121:
                    seed = 3;
                    break;
                case 122:
                    seed = 217;
                    break;
                case 123:
                    seed = 242;
                    break;
                case 124:
                    seed = 41;
                    break;
                case 125:
                    seed = 153;
                    break;
                case 126:
                    seed = 149;
                    break;
                case 127:
                    seed = 133;
                    break;
                case 128:
                    seed = 120;
                    break;
                case 129:
                    seed = 55;
                    break;
                case 130:
                    seed = 129;
                    break;
                case 131:
                    seed = 189;
                    break;
                case 132:
                    seed = 108;
                    break;
                case 133:
                    seed = 253;
                    break;
                case 134:
                    seed = 96;
                    break;
                case 135:
                    seed = 47;
                    break;
                case 136:
                    seed = 43;
                    break;
                case 137:
                    seed = 18;
                    break;
                case 138:
                    seed = 38;
                    break;
                case 139:
                    seed = 243;
                    break;
                case 140:
                    seed = 12;
                    break;
                case 141:
                    seed = 143;
                    break;
                case 142:
                    seed = 61;
                    break;
                case 143:
                    seed = 230;
                    break;
                case 144:
                    seed = 174;
                    break;
                case 145:
                    seed = 225;
                    break;
                case 146:
                    seed = 248;
                    break;
                case 147:
                    seed = 85;
                    break;
                case 148:
                    seed = 49;
                    break;
                case 149:
                    seed = 15;
                    break;
                case 150:
                    seed = 130;
                    break;
                case 151:
                    seed = 231;
                    break;
                case 152:
                    seed = 36;
                    break;
                case 153:
                    seed = 205;
                    break;
                case 154:
                    seed = 235;
                    break;
                case 155:
                    seed = 0;
                    break;
                case 156:
                    seed = 80;
                    break;
                case 157:
                    seed = 42;
                    break;
                case 158:
                    seed = 89;
                    break;
                case 159:
                    seed = 71;
                    break;
                case 160:
                    seed = 245;
                    break;
                case 161:
                    seed = 7;
                    break;
                case 162:
                    seed = 194;
                    break;
                case 163:
                    seed = 58;
                    break;
                case 164:
                    seed = 131;
                    break;
                case 165:
                    seed = 124;
                    break;
                case 166:
                    seed = 140;
                    break;
                case 167:
                    seed = 187;
                    break;
                case 168:
                    seed = 125;
                    break;
                case 169:
                    seed = 252;
                    break;
                case 170:
                    seed = 142;
                    break;
                case 171:
                    seed = 126;
                    break;
                case 172:
                    seed = 30;
                    break;
                case 173:
                    seed = 51;
                    break;
                case 174:
                    seed = 215;
                    break;
                case 175:
                    seed = 57;
                    break;
                case 176:
                    seed = 247;
                    break;
                case 177:
                    seed = 28;
                    break;
                case 178:
                    seed = 209;
                    break;
                case 179:
                    seed = 214;
                    break;
                case 180:
                    seed = 87;
                    break;
                case 181:
                    seed = 44;
                    break;
                case 182:
                    seed = 100;
                    break;
                case 183:
                    seed = 21;
                    break;
                case 184:
                    seed = 199;
                    break;
                case 185:
                    seed = 4;
                    break;
                case 186:
                    seed = 160;
                    break;
                case 187:
                    seed = 156;
                    break;
                case 188:
                    seed = 122;
                    break;
                case 189:
                    seed = 204;
                    break;
                case 190:
                    seed = 11;
                    break;
                case 191:
                    seed = 182;
                    break;
                case 192:
                    seed = 8;
                    break;
                case 193:
                    seed = 26;
                    break;
                case 194:
                    seed = 53;
                    break;
                case 195:
                    seed = 198;
                    break;
                case 196:
                    seed = 111;
                    break;
                case 197:
                    seed = 69;
                    break;
                case 198:
                    seed = 181;
                    break;
                case 199:
                    seed = 173;
                    break;
                case 200:
                    seed = 226;
                    break;
                case 201:
                    seed = 134;
                    break;
                case 202:
                    seed = 157;
                    break;
                case 203:
                    seed = 98;
                    break;
                case 204:
                    seed = 197;
                    break;
                case 205:
                    seed = 102;
                    break;
                case 206:
                    seed = 211;
                    break;
                case 207:
                    seed = 141;
                    break;
                case 208:
                    seed = 148;
                    break;
                case 209:
                    seed = 93;
                    break;
                case 210:
                    seed = 109;
                    break;
                case 211:
                    seed = 113;
                    break;
                case 212:
                    seed = 107;
                    break;
                case 213:
                    seed = 236;
                    break;
                case 214:
                    seed = 218;
                    break;
                case 215:
                    seed = 83;
                    break;
                case 216:
                    seed = 151;
                    break;
                case 217:
                    seed = 135;
                    break;
                case 218:
                    seed = 32;
                    break;
                case 219:
                    seed = 23;
                    break;
                case 220:
                    seed = 64;
                    break;
                case 221:
                    seed = 239;
                    break;
                case 222:
                    seed = 250;
                    break;
                case 223:
                    seed = 110;
                    break;
                case 224:
                    seed = 136;
                    break;
                case 225:
                    seed = 229;
                    break;
                case 226:
                    seed = 114;
                    break;
                case 227:
                    seed = 169;
                    break;
                case 228:
                    seed = 233;
                    break;
                case 229:
                    seed = 6;
                    break;
                case 230:
                    seed = 17;
                    break;
                case 231:
                    seed = 175;
                    break;
                case 232:
                    seed = 33;
                    break;
                case 233:
                    seed = 19;
                    break;
                case 234:
                    seed = 48;
                    break;
                case 235:
                    seed = 155;
                    break;
                case 236:
                    seed = 232;
                    break;
                case 237:
                    seed = 172;
                    break;
                case 238:
                    seed = 201;
                    break;
                case 239:
                    seed = 137;
                    break;
                case 240:
                    seed = 79;
                    break;
                case 241:
                    seed = 154;
                    break;
                case 242:
                    seed = 73;
                    break;
                case 243:
                    seed = 82;
                    break;
                case 244:
                    seed = 159;
                    break;
                case 245:
                    seed = 22;
                    break;
                case 246:
                    seed = 128;
                    break;
                case 247:
                    seed = 9;
                    break;
                case 248:
                    seed = 161;
                    break;
                case 249:
                    seed = 210;
                    break;
                case 250:
                    seed = 171;
                    break;
                case 251:
                    seed = 81;
                    break;
                case 252:
                    seed = 35;
                    break;
                case 253:
                    seed = 5;
                    break;
                case 254:
                    seed = 65;
                    break;
            }
            // The starting key for even positions is the low byte of idx2 XOR key minus the seed,
            // wrapped into 0 to 255. For a low byte of 10 and a seed of 20 the result is -10,
            // which becomes 246.
            int evenKey = ((idx2 ^
                            key) &
                           0xff) -
                          seed;
            if ((evenKey) < 0)
                evenKey += 256;
            // The starting key for odd positions uses bits 8 to 15 of key XOR idx2, minus the same
            // seed and wrapped the same way.
            int oddKey = ((((key ^
                             idx2) &
                            0xffff) >>>
                           8) -
                          seed);
            if ((oddKey) < 0)
                oddKey += 256;
            // Even and odd positions each keep their own running key. After a character is
            // decoded, its key is rotated right by 3 within one byte and XORed with the decoded
            // character. For a key of 11, shifting right 3 gives 1 and shifting left 5 gives 352;
            // ORed and masked to a byte that is 97, which is then XORed with the character. Each
            // character depends on the earlier ones of the same parity, so decoding must run from
            // first to last.
            for (int i = 0; (i) < (chars).length; i++) {
                int parity = ((i % 2));
                chars[i] = ((char) (chars[i] ^
                                    (parity == 0 ? (evenKey) : (oddKey))));
                if ((parity) == 0)
                    evenKey = (((evenKey >>> 3) |
                                (evenKey << (8 - 3))) ^
                               chars[i]) & 0xff;
                else
                    oddKey = (((oddKey >>> 3) |
                               (oddKey << (8 - 3))) ^
                              chars[i]) & 0xff;
            }
            // Interning makes repeated calls for the same slot return the same instance.
            decodedStrings[index] = ((new String(chars)).intern());
        }
        return (decodedStrings[index]);
    }

    /**
     * The unchecked cast to T is erased at run time, so any Throwable is rethrown unchanged, and
     * type inference lets callers treat it as unchecked. The method never returns normally; its
     * RuntimeException return type only lets callers write throw sneakyThrow(...), which ends
     * their control flow.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Unpacks the string table: chunks of the first block use key 105, those of the second block key 2.
    static {
        // values has nine slots, so both blocks together must yield at most nine chunks.
        // decodedStrings is given the same size at the end.
        String[] values = new String[9];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u0015';
        // position starts at -1 because each pass pre-increments it. The first chunk therefore
        // starts at 0 and has the initial chunkLength, and each later chunk starts just after the
        // character holding its length.
        int position = -1;
        int key = 105;
        boolean lastBlock = false;
        while (packedLength > 0) {
            String chunk = packed.substring(++position, position + chunkLength);
            char[] chars = chunk.toCharArray();
            int length = chars.length;
            int index = 0;
            do {
                int mask;
                // The mask cycles through seven values by position within the chunk, and each
                // character is XORed with the block key XOR that mask.
                switch (index % 7) {
                    case 0:
                        mask = 27;
                        break;
                    case 1:
                        mask = 71;
                        break;
                    case 2:
                        mask = 59;
                        break;
                    case 3:
                        mask = 56;
                        break;
                    case 4:
                        mask = 67;
                        break;
                    case 5:
                        mask = 42;
                        break;
                    default:
                        mask = 124;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < length);
            values[count++] = new String(chars).intern();
            // After a chunk, position points at the next length character. If it is still inside
            // the block, that character becomes the next chunk length; otherwise the loop moves on
            // to the second block, or stops after it.
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastBlock)
                break;
            // Switching blocks resets the position and sets a new initial chunk length and key
            // before setting lastBlock, so the end of the second block breaks out of the loop.
            packed = "";
            packedLength = packed.length();
            chunkLength = '\u0013';
            position = -1;
            key = 2;
            lastBlock = true;
        }
        encodedStrings = values;
        decodedStrings = new String[9];
    }
}
