/*
 * Builds a UI state object from three packed ID parts, a project and a context object, and offers
 * static helpers that act on the focused dialog, look up IDE actions and pick a project data
 * context. Most calls go through methods and static values resolved at run time from numeric
 * handles plus a 64-bit key, and the results are invoked through `invoke`. The constructor first
 * checks its arguments. It then builds an optional single option whose handler runs a resolved
 * runnable, sets a titled value and the project on `this`, and binds one property to another
 * through `context.V`. The string table filled in the static block is shared by all methods
 * through `decodeString`, which decodes each slot on first use and caches it.
 */
package com.intellij.ide.V.V.V;

import com.intellij.ide.DataManager;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionUiKind;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.ex.ActionUtil;
import com.intellij.openapi.actionSystem.impl.SimpleDataContext;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.util.PlatformUtils;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.intellij.ide.V.V.AE;
import com.intellij.ide.V.V.Ai;
import com.intellij.ide.V.V.J;
import com.jetbrains.codeWithMe.model.x;

/**
 * Instances are built only through the constructor, which derives every key it uses from the three
 * ID parameters. The static helpers each take a long `id` and XOR it with their own fixed constant
 * before passing it to resolved calls, so every caller must pass the same id convention.
 */
class f extends B implements i {
    private static final Logger LOG;
    /**
     * Twelve slots are filled in order by the static block; any slot left unfilled stays null, and
     * `decodeString` treats a null slot as missing rather than failing.
     */
    private static final String[] ENCODED_STRINGS;
    /**
     * Lazily filled cache parallel to `ENCODED_STRINGS`, with the same length and the same slot
     * index, so one bounds check in `decodeString` covers both arrays.
     */
    private static final String[] DECODED_STRINGS;

    // Unpacks the encoded string table from two packed blocks, each with its own mask
    static {
        // `count` advances once per chunk, so the two packed blocks together must hold at most
        // twelve chunks or the store at the end of the loop would go past the array.
        String[] encoded = new String[12];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // Only the first chunk of each block has a fixed length; each later length is read from
        // the single character that follows the previous chunk.
        int chunkLength = 26;
        // Starts at -1 because the loop increments before reading, so the first chunk starts at 0;
        // on later passes the same increment steps over the length character.
        int position = -1;
        int mask = 5;
        boolean secondBlock = false;
        // Runs only while the current block has characters; the second block is loaded by the
        // reset at the bottom of the loop rather than by a separate loop.
        while (packedLength > 0) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int salt;
                // The salt repeats with period 7 over the character index and is combined with the
                // block's mask. For example, in the first block (mask 5) index 0 is XORed with 5 ^
                // 97 = 100, and index 8 (8 % 7 = 1) is XORed with 5 ^ 84 = 81.
                switch (index % 7) {
                    case 0:
                        salt = 97;
                        break;
                    case 1:
                        salt = 84;
                        break;
                    case 2:
                        salt = 12;
                        break;
                    case 3:
                        salt = 113;
                        break;
                    case 4:
                        salt = 98;
                        break;
                    case 5:
                        salt = 56;
                        break;
                    default:
                        salt = 25;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (mask ^ salt));
                index++;
            } while (index < chars.length);
            // Interning lets equal decoded strings share one instance with the literals of the
            // running program.
            encoded[count++] = new String(chars).intern();
            position += chunkLength;
            // When data remains, the character at `position` gives the next chunk length; the
            // `position++` at the top of the next pass then skips that length character.
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // The second block's end ends the whole unpacking, which prevents the reset below from
            // running a second time.
            if (secondBlock) {
                break;
            }
            // Switches to the second block, which has its own first chunk length (21) and mask
            // (32); `position` returns to -1 for the same reason as at the start.
            packed = "";
            packedLength = packed.length();
            chunkLength = 21;
            position = -1;
            mask = 32;
            secondBlock = true;
        }
        ENCODED_STRINGS = encoded;
        // Same length as the encoded table, so a slot that passes the bounds check in
        // `decodeString` is always valid here as well.
        DECODED_STRINGS = new String[12];
        LOG = Logger.getInstance(f.class);
    }

    f(@NotNull int hostId, @NotNull com.intellij.ide.V.f project, char ideaId, @NotNull AE context, short guestId) {
        // The three IDs are packed into one long: `hostId` fills the top 32 bits, `ideaId` (16
        // bits) lands in bits 16–31, and `guestId` is zero-extended into bits 0–15. For example,
        // hostId 1, ideaId 2 and guestId -1 give 0x1_0002_FFFF. The super call must come first, so
        // the packing is written inline here, and the `registry` lookup is a static method because
        // no instance exists yet.
        super(((long) hostId << 32 | (long) ideaId << 48 >>> 32 | (long) guestId << 48 >>> 48) ^ 0x1b15ad07ad7eL,
            registry((long) hostId << 32 | (long) ideaId << 48 >>> 32 | (long) guestId << 48 >>> 48));
        // Recomputes the same packed key as the super call, because a value computed inside the
        // super call's arguments cannot be kept in a local.
        long key = (long) hostId << 32 | (long) ideaId << 48 >>> 32 | (long) guestId << 48 >>> 48;
        // Each derived key is the packed key XORed with its own fixed constant; `superKey` is the
        // same value passed as the first super argument.
        long superKey = key ^ 0x1b15ad07ad7eL;
        long actionKey = key ^ 0x54877c1c9d85L;
        long messageKey = key ^ 0x775f7b01d37L;
        long propertyKey = key ^ 0x73ca5965277eL;
        long bindingKey = key ^ 0x40a005ae1b92L;
        // The null checks can only run after `super`, so the superclass has already been built by
        // this point; `throwArgumentError` always throws, with 0 for the project and 1 for the
        // context.
        if (project == null) {
            throwArgumentError(0);
        }
        if (context == null) {
            throwArgumentError(1);
        }
        // Any throwable from the resolved calls, checked or not, leaves the constructor unchanged
        // through `rethrow`, so construction fails with the target's own exception.
        try {
            Object[] actionArgs = x.a(actionKey,
                    decodeString(-1388686650 - -(char) -24782, 1388686650 - 20118, (int) key));
            Method actionMethod = x.d(-4683312091875444439L, key);
            // A null runnable means no option is offered; the options array below then has zero
            // elements.
            Runnable runnable = (Runnable) invoke(actionMethod, null, actionArgs);
            s option;
            if (runnable != null) {
                Object[] nameArgs = x.a(decodeString(-1388686650 - -(char) -24781,
                        -1388686650 - -13802, (int) key), messageKey, new Object[0]);
                Method nameMethod = x.d(-4788891934190284679L, key);
                String name = (String) invoke(nameMethod, null, nameArgs);
                // The option's handler first calls a resolved static method using a fixed key that
                // does not depend on the constructor's IDs, and only then runs the captured
                // runnable. A failure in the first call stops the runnable from running.
                option = new s(name, event -> {
                    try {
                        long lambdaKey = 74800747871726L;
                        Object[] lambdaArgs = x.a(lambdaKey ^ 0x533a0e7a28d0L);
                        Method lambdaMethod = x.d(9088040306760114118L, lambdaKey);
                        invoke(lambdaMethod, null, lambdaArgs);
                        runnable.run();
                    } catch (Throwable e) {
                        throw rethrow(e);
                    }
                });
            } else {
                option = null;
            }
            // Holds zero or one option, never null, so `U` always receives an array.
            s[] options = option != null ? new s[]{option} : new s[0];
            Object[] titleArgs = x.a(decodeString(-1388686650 - -(char) -24780,
                    -1388686650 - -(char) -27890, (int) key), messageKey, new Object[0]);
            // Uses the same method handle as the option label at 126, with different arguments, so
            // the title and the label come from one resolved method.
            Method titleMethod = x.d(-4788891934190284679L, key);
            String title = (String) invoke(titleMethod, null, titleArgs);
            // The `false` argument is fixed here; the title and the zero-or-one options are the
            // only values that vary.
            U update = new U(title, false, options);
            // The resolved setter is called on `this` with `propertyKey`, a property object read
            // statically, and the value. The same handle is used again below for the project, so
            // both values go through one setter.
            Object[] updateArgs = x.a(propertyKey, x.c(-4711161654420100236L, key).get(null), update);
            Method updateMethod = x.d(-4693123348557882903L, key);
            invoke(updateMethod, this, updateArgs);
            Object[] projectArgs = x.a(propertyKey, x.c(-4714108326858909445L, key).get(null), project);
            Method projectMethod = x.d(-4693123348557882903L, key);
            invoke(projectMethod, this, projectArgs);
            // `targetProperty` is read through the same handle as the project property at 151, so
            // the binding below targets the property that was just set to the project.
            Object sourceProperty = x.c(-4722054509932411561L, key).get(null);
            Object targetProperty = x.c(-4714108326858909445L, key).get(null);
            // The context is passed to a resolved static method before the binding is created, so
            // that call happens before any mapping through `context.V`.
            Object[] contextArgs = x.a(context);
            Method contextMethod = x.d(-4724611070534188962L, key);
            invoke(contextMethod, null, contextArgs);
            // Each item is mapped through `context.V`; the captured `context` is known to be
            // non-null because of the check above.
            Object[] bindingArgs = x.a(sourceProperty, bindingKey, targetProperty,
                    (Function<com.intellij.ide.V.f, String>) item -> context.V(item));
            Method bindingMethod = x.d(-4720352330184822773L, key);
            invoke(bindingMethod, this, bindingArgs);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Reads a boolean from the focused dialog through a resolved method. It returns null when the
     * non-lenient mode is active and the focused `DialogWrapper` is not a `J`, which includes the
     * case where no dialog has focus, since `instanceof` is false for null.
     */
    @Nullable
    private static Boolean queryFocusedDialogFlag(long id) {
        try {
            long flagKey = id ^ 0x5ee2c7eb17f1L;
            boolean lenient = A7.A();
            DialogWrapper wrapper = DialogWrapper.findInstanceFromFocus();
            if (!lenient && !(wrapper instanceof J)) {
                return null;
            }
            J dialog = (J) wrapper;
            Object[] args = x.a(flagKey);
            Method method = x.d(-8770012904810044665L, id);
            // The resolved result is unboxed here and boxed again on return, so a null result from
            // the target throws instead of being passed on as null.
            boolean flag = (Boolean) invoke(method, dialog, args);
            return flag;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Closes the focused `DialogWrapper` unless the resolved check returns `Boolean.FALSE`; a null
     * check result does not stop it, because `Boolean.FALSE.equals(null)` is false.
     */
    private static void closeFocusedDialog(long id) {
        try {
            long checkKey = id ^ 0x66be5508d09bL;
            boolean checked = A7.V();
            Object[] args = x.a(checkKey);
            Method method = x.d(6254956403297592655L, id);
            // Only an explicit false result returns early, as noted above; every other result,
            // including true, goes on to find and close the dialog.
            if (Boolean.FALSE.equals((Boolean) invoke(method, null, args))) {
                return;
            }
            DialogWrapper dialog = DialogWrapper.findInstanceFromFocus();
            // The exit code starts as 1 when `checked` holds and as 0 otherwise. `DialogWrapper`
            // treats 0 as OK and 1 as cancel.
            int exitCode = checked ? 1 : 0;
            // For a positive id the code is forced to 0, and the method returns early when
            // `checked` holds but no dialog has focus. For example, id 5 with `checked` and a
            // focused dialog closes it with 0, while id 0 with `checked` closes it with 1.
            if (id > 0L) {
                if (checked && dialog == null) {
                    return;
                }
                exitCode = 0;
            }
            dialog.close(exitCode, true);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Nullable
    private static Runnable createActionRunnable(@NotNull long id, @NotNull String action) {
        try {
            long runnableKey = id ^ 0xd4d1a7d4f78L;
            boolean checked = A7.V();
            // When `checked` holds and `action` is null, a resolved method is called with argument
            // 2 before the main lookup.
            if (checked && action == null) {
                Object[] args = x.a(2);
                Method method = x.d(2493649268577872166L, id);
                invoke(method, null, args);
            }
            // Because `invoke` unwraps the target's exception, this inner catch sees the real
            // exception type. `Exception`s are logged and turned into null, while `Error`s fall
            // through to the outer catch and are rethrown.
            try {
                Object[] args = x.a(runnableKey, action);
                Method method = x.d(2493727786934297276L, id);
                return (Runnable) invoke(method, null, args);
            } catch (Exception e) {
                ((Logger) x.c(2493410726718896670L, id).get(null)).error(e);
                return null;
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Nullable
    private static Runnable createVisibleActionRunnable(@NotNull long id, @NotNull String action) {
        try {
            long checkKey = id ^ 0x3437828ebb6L;
            long contextKey = id ^ 0x6e83b246680L;
            boolean checked = A7.V();
            // A null action id triggers a resolved call with argument 3 before any lookup.
            if (action == null) {
                Object[] args = x.a(3);
                Method method = x.d(7918231398643820126L, id);
                invoke(method, null, args);
            }
            // For a non-negative id, no running application means there is nothing to look actions
            // up in, so null is returned at once.
            if (id >= 0L && ApplicationManager.getApplication() == null) {
                return null;
            }

            boolean frontendAction = PlatformUtils.isJetBrainsClient();
            // With a non-negative id and `checked`, a JetBrains client returns null at once.
            // Otherwise the resolved check decides, and an explicit false result is treated like
            // the client case and returns null below.
            if (id >= 0L && checked) {
                if (frontendAction) {
                    return null;
                }
                Object[] args = x.a(checkKey);
                Method method = x.d(7918300423595466338L, id);
                frontendAction = Boolean.FALSE.equals((Boolean) invoke(method, null, args));
            }
            if (frontendAction) {
                return null;
            }

            AnAction actionObj = ActionManager.getInstance().getAction(action);
            Object contextSource = actionObj;
            // For a non-negative id a missing action returns null, and the data context comes from
            // a resolved static method rather than from the action.
            if (id >= 0L) {
                if (actionObj == null) {
                    return null;
                }
                Object[] args = x.a(contextKey);
                Method method = x.d(7918437945300012939L, id);
                contextSource = invoke(method, null, args);
            }
            DataContext dataContext = (DataContext) contextSource;
            if (dataContext == null) {
                return null;
            }

            // The place string is decoded with the caller's id as its key. `ActionUiKind.NONE` and
            // the null input event mark this as a call made from code rather than from a UI
            // component.
            AnActionEvent actionEvent = AnActionEvent.createEvent(actionObj, dataContext, null,
                    decodeString(-883280730 - -(char) -4512, 883149660 + (char) -4665, (int) id),
                    ActionUiKind.NONE, null);
            // A non-negative id without `checked` returns the runnable at once, skipping both the
            // update and the enabled/visible check. With `checked`, `updateAction` fills in the
            // presentation first so the check below reflects the action's current state.
            if (id >= 0L) {
                if (!checked) {
                    return () -> ActionUtil.performAction(actionObj, actionEvent);
                }
                ActionUtil.updateAction(actionObj, actionEvent);
            }
            if (!actionEvent.getPresentation().isEnabledAndVisible()) {
                return null;
            }
            // The runnable keeps the event built here, so it performs the action with the data
            // context captured at creation, not the one current when it runs.
            return () -> ActionUtil.performAction(actionObj, actionEvent);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Nullable
    private static DataContext getProjectDataContext(long id) {
        boolean lenient = A7.A();
        Project project = null;
        Window window = WindowManager.getInstance().getMostRecentFocusedWindow();
        if (lenient || window != null) {
            Object found = window;
            // In non-lenient mode the project is read from the window's data context through
            // `CommonDataKeys.PROJECT`, which can yield null when the window has no project.
            if (!lenient) {
                found = CommonDataKeys.PROJECT.getData(DataManager.getInstance().getDataContext(window));
            }
            project = (Project) found;
        }
        // Without a focused project fall back to the first open one
        if (id >= 0L && !lenient && project == null) {
            Project[] openProjects = ProjectManager.getInstance().getOpenProjects();
            // A positive id with no open projects returns null; for id 0 the code goes straight on
            // to index the first element.
            if (id > 0L && openProjects.length == 0) {
                return null;
            }
            project = openProjects[0];
        }
        // A disposed project is rejected in non-lenient mode, so the returned context never refers
        // to a disposed project on that path.
        if (!lenient && project.isDisposed()) {
            return null;
        }
        // `SimpleDataContext.getProjectContext` wraps the single project into a data context for
        // action events.
        return SimpleDataContext.getProjectContext(project);
    }

    /**
     * Always throws `IllegalArgumentException`; `field` only chooses which table entries fill the
     * first and third format arguments. For example, 0 uses the default entry for both, and 1 uses
     * the case-1 entry first and the default entry third.
     */
    private static void throwArgumentError(int field) {
        // A fixed key, independent of any caller's ID, so the message text is the same for every
        // instance.
        long key = 5824846832344L;
        boolean filled = A7.V();
        String format = decodeString(871222290 - 23624, -871222290 - -24693, (int) key);
        Object[] args = new Object[3];
        // When `filled` is false, `args[0]` and `args[2]` stay null and only `args[1]` is set
        // before formatting.
        if (filled) {
            switch (field) {
                case 1:
                    args[0] = decodeString(871222290 - 23626, 871222290 - (char) -19895, (int) key);
                    break;
                case 2:
                case 3:
                    args[0] = decodeString(871222290 - 23625, -871222290 - -23216, (int) key);
                    break;
                default:
                    args[0] = decodeString(871222290 - 23623, 871222290 - (char) -23847, (int) key);
                    break;
            }
        }
        args[1] = decodeString(871222290 - 23628, 871222290 - 23428, (int) key);
        if (filled) {
            // Cases 2 and 3 choose different third arguments but share the first argument chosen
            // above.
            switch (field) {
                case 2:
                    args[2] = decodeString(871222290 - 23630, 871222290 - 21441, (int) key);
                    break;
                case 3:
                    args[2] = decodeString(871222290 - 23629, -871222290 - -27814, (int) key);
                    break;
                default:
                    args[2] = decodeString(871222290 - 23627, 871222290 - 26857, (int) key);
                    break;
            }
        }
        String message = String.format(format, args);
        throw new IllegalArgumentException(message);
    }

    // Calls a reflectively resolved method and rethrows whatever the target threw
    private static Object invoke(Method method, Object target, Object[] arguments) throws Throwable {
        try {
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            // Unwrapping lets callers' catch blocks see the target's own exception type, which
            // `createActionRunnable` relies on to tell `Exception`s from `Error`s. Access failures
            // from `Method.invoke` itself are not unwrapped and propagate as they are.
            throw e.getTargetException();
        }
    }

    // Decrypts an entry of the string table once and caches it
    private static String decodeString(int index, int seed, int key) {
        // The slot is the low 16 bits of `index ^ key ^ 0x4d16`. For example, when `index ^ key`
        // equals 0x4d17 the slot is 1.
        int slot = (index ^ key ^ 0x4d16) & 0xffff;
        // An out-of-range slot or an unfilled entry yields the empty string and leaves the cache
        // untouched, so a bad index never throws here.
        if (slot >= ENCODED_STRINGS.length || ENCODED_STRINGS[slot] == null) return "";
        // Decoding happens once per slot, and `seed` and `key` only matter on that first call.
        // Later calls for the same slot return the cached string whatever seed they pass.
        if (DECODED_STRINGS[slot] == null) {
            char[] chars = ENCODED_STRINGS[slot].toCharArray();
            int offset;
            // The low byte of the first encoded character selects an offset from a 256-entry table
            // whose values are all distinct; the default branch covers 255.
            switch (chars[0] & 0xff) {
                case 0:
                    offset = 108;
                    break;
                case 1:
                    offset = 251;
                    break;
                case 2:
                    offset = 229;
                    break;
                case 3:
                    offset = 144;
                    break;
                case 4:
                    offset = 5;
                    break;
                case 5:
                    offset = 214;
                    break;
                case 6:
                    offset = 247;
                    break;
                case 7:
                    offset = 58;
                    break;
                case 8:
                    offset = 15;
                    break;
                case 9:
                    offset = 236;
                    break;
                case 10:
                    offset = 198;
                    break;
                case 11:
                    offset = 17;
                    break;
                case 12:
                    offset = 63;
                    break;
                case 13:
                    offset = 221;
                    break;
                case 14:
                    offset = 136;
                    break;
                case 15:
                    offset = 250;
                    break;
                case 16:
                    offset = 169;
                    break;
                case 17:
                    offset = 24;
                    break;
                case 18:
                    offset = 248;
                    break;
                case 19:
                    offset = 38;
                    break;
                case 20:
                    offset = 8;
                    break;
                case 21:
                    offset = 225;
                    break;
                case 22:
                    offset = 195;
                    break;
                case 23:
                    offset = 65;
                    break;
                case 24:
                    offset = 6;
                    break;
                case 25:
                    offset = 253;
                    break;
                case 26:
                    offset = 113;
                    break;
                case 27:
                    offset = 168;
                    break;
                case 28:
                    offset = 14;
                    break;
                case 29:
                    offset = 215;
                    break;
                case 30:
                    offset = 254;
                    break;
                case 31:
                    offset = 175;
                    break;
                case 32:
                    offset = 12;
                    break;
                case 33:
                    offset = 240;
                    break;
                case 34:
                    offset = 106;
                    break;
                case 35:
                    offset = 224;
                    break;
                case 36:
                    offset = 145;
                    break;
                case 37:
                    offset = 237;
                    break;
                case 38:
                    offset = 0;
                    break;
                case 39:
                    offset = 96;
                    break;
                case 40:
                    offset = 59;
                    break;
                case 41:
                    offset = 99;
                    break;
                case 42:
                    offset = 40;
                    break;
                case 43:
                    offset = 196;
                    break;
                case 44:
                    offset = 56;
                    break;
                case 45:
                    offset = 129;
                    break;
                case 46:
                    offset = 122;
                    break;
                case 47:
                    offset = 142;
                    break;
                case 48:
                    offset = 13;
                    break;
                case 49:
                    offset = 93;
                    break;
                case 50:
                    offset = 243;
                    break;
                case 51:
                    offset = 208;
                    break;
                case 52:
                    offset = 201;
                    break;
                case 53:
                    offset = 51;
                    break;
                case 54:
                    offset = 137;
                    break;
                case 55:
                    offset = 47;
                    break;
                case 56:
                    offset = 194;
                    break;
                case 57:
                    offset = 7;
                    break;
                case 58:
                    offset = 249;
                    break;
                case 59:
                    offset = 255;
                    break;
                case 60:
                    offset = 95;
                    break;
                case 61:
                    offset = 43;
                    break;
                case 62:
                    offset = 9;
                    break;
                case 63:
                    offset = 107;
                    break;
                case 64:
                    offset = 190;
                    break;
                case 65:
                    offset = 23;
                    break;
                case 66:
                    offset = 18;
                    break;
                case 67:
                    offset = 112;
                    break;
                case 68:
                    offset = 218;
                    break;
                case 69:
                    offset = 178;
                    break;
                case 70:
                    offset = 83;
                    break;
                case 71:
                    offset = 82;
                    break;
                case 72:
                    offset = 154;
                    break;
                case 73:
                    offset = 30;
                    break;
                case 74:
                    offset = 104;
                    break;
                case 75:
                    offset = 161;
                    break;
                case 76:
                    offset = 89;
                    break;
                case 77:
                    offset = 132;
                    break;
                case 78:
                    offset = 48;
                    break;
                case 79:
                    offset = 57;
                    break;
                case 80:
                    offset = 70;
                    break;
                case 81:
                    offset = 81;
                    break;
                case 82:
                    offset = 1;
                    break;
                case 83:
                    offset = 206;
                    break;
                case 84:
                    offset = 183;
                    break;
                case 85:
                    offset = 185;
                    break;
                case 86:
                    offset = 233;
                    break;
                case 87:
                    offset = 227;
                    break;
                case 88:
                    offset = 182;
                    break;
                case 89:
                    offset = 203;
                    break;
                case 90:
                    offset = 205;
                    break;
                case 91:
                    offset = 68;
                    break;
                case 92:
                    offset = 232;
                    break;
                case 93:
                    offset = 188;
                    break;
                case 94:
                    offset = 147;
                    break;
                case 95:
                    offset = 76;
                    break;
                case 96:
                    offset = 115;
                    break;
                case 97:
                    offset = 231;
                    break;
                case 98:
                    offset = 217;
                    break;
                case 99:
                    offset = 126;
                    break;
                case 100:
                    offset = 223;
                    break;
                case 101:
                    offset = 111;
                    break;
                case 102:
                    offset = 119;
                    break;
                case 103:
                    offset = 149;
                    break;
                case 104:
                    offset = 50;
                    break;
                case 105:
                    offset = 114;
                    break;
                case 106:
                    offset = 204;
                    break;
                case 107:
                    offset = 210;
                    break;
                case 108:
                    offset = 109;
                    break;
                case 109:
                    offset = 156;
                    break;
                case 110:
                    offset = 135;
                    break;
                case 111:
                    offset = 167;
                    break;
                case 112:
                    offset = 246;
                    break;
                case 113:
                    offset = 22;
                    break;
                case 114:
                    offset = 164;
                    break;
                case 115:
                    offset = 216;
                    break;
                case 116:
                    offset = 54;
                    break;
                case 117:
                    offset = 121;
                    break;
                case 118:
                    offset = 102;
                    break;
                case 119:
                    offset = 143;
                    break;
                case 120:
                    offset = 211;
                    break;
                case 121:
                    offset = 199;
                    break;
                case 122:
                    offset = 98;
                    break;
                case 123:
                    offset = 124;
                    break;
                case 124:
                    offset = 32;
                    break;
                case 125:
                    offset = 73;
                    break;
                case 126:
                    offset = 77;
                    break;
                case 127:
                    offset = 42;
                    break;
                case 128:
                    offset = 127;
                    break;
                case 129:
                    offset = 20;
                    break;
                case 130:
                    offset = 94;
                    break;
                case 131:
                    offset = 75;
                    break;
                case 132:
                    offset = 28;
                    break;
                case 133:
                    offset = 91;
                    break;
                case 134:
                    offset = 44;
                    break;
                case 135:
                    offset = 245;
                    break;
                case 136:
                    offset = 4;
                    break;
                case 137:
                    offset = 130;
                    break;
                case 138:
                    offset = 39;
                    break;
                case 139:
                    offset = 242;
                    break;
                case 140:
                    offset = 16;
                    break;
                case 141:
                    offset = 123;
                    break;
                case 142:
                    offset = 152;
                    break;
                case 143:
                    offset = 172;
                    break;
                case 144:
                    offset = 238;
                    break;
                case 145:
                    offset = 66;
                    break;
                case 146:
                    offset = 10;
                    break;
                case 147:
                    offset = 79;
                    break;
                case 148:
                    offset = 159;
                    break;
                case 149:
                    offset = 202;
                    break;
                case 150:
                    offset = 179;
                    break;
                case 151:
                    offset = 166;
                    break;
                case 152:
                    offset = 160;
                    break;
                case 153:
                    offset = 3;
                    break;
                case 154:
                    offset = 239;
                    break;
                case 155:
                    offset = 148;
                    break;
                case 156:
                    offset = 34;
                    break;
                case 157:
                    offset = 140;
                    break;
                case 158:
                    offset = 69;
                    break;
                case 159:
                    offset = 78;
                    break;
                case 160:
                    offset = 118;
                    break;
                case 161:
                    offset = 2;
                    break;
                case 162:
                    offset = 110;
                    break;
                case 163:
                    offset = 244;
                    break;
                case 164:
                    offset = 158;
                    break;
                case 165:
                    offset = 131;
                    break;
                case 166:
                    offset = 153;
                    break;
                case 167:
                    offset = 101;
                    break;
                case 168:
                    offset = 234;
                    break;
                case 169:
                    offset = 212;
                    break;
                case 170:
                    offset = 116;
                    break;
                case 171:
                    offset = 209;
                    break;
                case 172:
                    offset = 213;
                    break;
                case 173:
                    offset = 29;
                    break;
                case 174:
                    offset = 128;
                    break;
                case 175:
                    offset = 155;
                    break;
                case 176:
                    offset = 171;
                    break;
                case 177:
                    offset = 133;
                    break;
                case 178:
                    offset = 174;
                    break;
                case 179:
                    offset = 27;
                    break;
                case 180:
                    offset = 41;
                    break;
                case 181:
                    offset = 184;
                    break;
                case 182:
                    offset = 117;
                    break;
                case 183:
                    offset = 226;
                    break;
                case 184:
                    offset = 191;
                    break;
                case 185:
                    offset = 31;
                    break;
                case 186:
                    offset = 207;
                    break;
                case 187:
                    offset = 230;
                    break;
                case 188:
                    offset = 21;
                    break;
                case 189:
                    offset = 192;
                    break;
                case 190:
                    offset = 125;
                    break;
                case 191:
                    offset = 157;
                    break;
                case 192:
                    offset = 193;
                    break;
                case 193:
                    offset = 100;
                    break;
                case 194:
                    offset = 181;
                    break;
                case 195:
                    offset = 219;
                    break;
                case 196:
                    offset = 25;
                    break;
                case 197:
                    offset = 72;
                    break;
                case 198:
                    offset = 162;
                    break;
                case 199:
                    offset = 151;
                    break;
                case 200:
                    offset = 61;
                    break;
                case 201:
                    offset = 84;
                    break;
                case 202:
                    offset = 222;
                    break;
                case 203:
                    offset = 120;
                    break;
                case 204:
                    offset = 252;
                    break;
                case 205:
                    offset = 80;
                    break;
                case 206:
                    offset = 64;
                    break;
                case 207:
                    offset = 45;
                    break;
                case 208:
                    offset = 146;
                    break;
                case 209:
                    offset = 52;
                    break;
                case 210:
                    offset = 186;
                    break;
                case 211:
                    offset = 49;
                    break;
                case 212:
                    offset = 176;
                    break;
                case 213:
                    offset = 200;
                    break;
                case 214:
                    offset = 165;
                    break;
                case 215:
                    offset = 26;
                    break;
                case 216:
                    offset = 87;
                    break;
                case 217:
                    offset = 141;
                    break;
                case 218:
                    offset = 74;
                    break;
                case 219:
                    offset = 35;
                    break;
                case 220:
                    offset = 138;
                    break;
                case 221:
                    offset = 92;
                    break;
                case 222:
                    offset = 86;
                    break;
                case 223:
                    offset = 37;
                    break;
                case 224:
                    offset = 197;
                    break;
                case 225:
                    offset = 235;
                    break;
                case 226:
                    offset = 180;
                    break;
                case 227:
                    offset = 228;
                    break;
                case 228:
                    offset = 85;
                    break;
                case 229:
                    offset = 103;
                    break;
                case 230:
                    offset = 241;
                    break;
                case 231:
                    offset = 134;
                    break;
                case 232:
                    offset = 67;
                    break;
                case 233:
                    offset = 173;
                    break;
                case 234:
                    offset = 11;
                    break;
                case 235:
                    offset = 97;
                    break;
                case 236:
                    offset = 170;
                    break;
                case 237:
                    offset = 53;
                    break;
                case 238:
                    offset = 163;
                    break;
                case 239:
                    offset = 62;
                    break;
                case 240:
                    offset = 187;
                    break;
                case 241:
                    offset = 55;
                    break;
                case 242:
                    offset = 90;
                    break;
                case 243:
                    offset = 46;
                    break;
                case 244:
                    offset = 88;
                    break;
                case 245:
                    offset = 36;
                    break;
                case 246:
                    offset = 177;
                    break;
                case 247:
                    offset = 19;
                    break;
                case 248:
                    offset = 150;
                    break;
                case 249:
                    offset = 71;
                    break;
                case 250:
                    offset = 189;
                    break;
                case 251:
                    offset = 105;
                    break;
                case 252:
                    offset = 139;
                    break;
                case 253:
                    offset = 60;
                    break;
                case 254:
                    offset = 33;
                    break;
                default:
                    offset = 220;
                    break;
            }

            // Both starting masks come from `seed ^ key` minus the offset, wrapped into 0–255. For
            // example, mixed 0x1234 with offset 64 gives evenMask 52 − 64 + 256 = 244 and oddMask
            // 18 − 64 + 256 = 210.
            int mixed = seed ^ key;
            int evenMask = (mixed & 0xff) - offset;
            if (evenMask < 0) {
                evenMask += 256;
            }

            int oddMask = ((mixed & 0xffff) >>> 8) - offset;
            if (oddMask < 0) {
                oddMask += 256;
            }

            // Even and odd positions form two separate chains, and position 0, the character that
            // chose the offset, is decoded too. After each character its chain's mask is rotated
            // right by 3 within 8 bits and XORed with the decoded character. For example, mask 244
            // rotates to 158 before the XOR.
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenMask);
                    // The `& 0xff` keeps the mask a byte even when a decoded character is above
                    // 0xff, so only its low byte feeds the chain.
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
                }
            }

            // Stored interned, so repeated lookups of a slot return the same instance.
            DECODED_STRINGS[slot] = new String(chars).intern();
        }

        return DECODED_STRINGS[slot];
    }

    /**
     * Static because it feeds the super call, before any instance exists; it reads a static value
     * through a resolved handle and casts it to `Ai`, rethrowing any failure unchanged.
     */
    private static Ai registry(long key) {
        try {
            return (Ai) x.c(-4727040037706021178L, key).get(null);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Throws its argument as the inferred type `T`, which the compiler takes as unchecked at these
     * call sites, so checked exceptions pass through without a `throws` clause. It never returns;
     * the `RuntimeException` return type only lets callers write `throw rethrow(e)` so the
     * compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
