package com.intellij.ide.account.session;

import com.intellij.ide.account.ChannelHandler;
import com.intellij.ide.session.DescriptorType;
import com.intellij.ide.account.FileSnapshot;
import com.intellij.ide.account.Project;
import com.intellij.ide.V.V.Context;
import com.intellij.ide.V.V.RemoteContext;
import com.intellij.ide.V.V.SessionState;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.rpc.proxy.Target;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.NotNull;

import static com.jetbrains.codeWithMe.model.ReflectionCache.args;
import static com.jetbrains.codeWithMe.model.ReflectionCache.field;
import static com.jetbrains.codeWithMe.model.ReflectionCache.method;
import static com.jetbrains.codeWithMe.model.ReflectionCache.noArgs;

/**
 * State of a shared project inside a session. Fields and collaborators are reached through
 * keyed reflective handles; the {@code key} arguments select those handles.
 */
public class SharedProjectState extends BaseRegistry implements RemoteContext {
    private final @NlsSafe String displayName;
    private final Project myFile;
    private final @NotNull Context source;
    private final @NotNull SessionState state;
    private final DescriptorType description;
    private final Project rootFile;
    private final Map<Project, ParticipantEntry> entriesByFile = new HashMap<>();
    final SessionBase sessionBase;

    SharedProjectState(SessionBase sessionBase, String rootPath, @NotNull Project rootFile, @NotNull Context source, SessionState state, @NlsContexts.DetailedDescription DescriptorType myDescription, long key, String myName) {
        super(sessionBase, myName);
        this.sessionBase = sessionBase;
        long ownerKey = key ^ 0x1e17b00f1597L;
        long rootKey = key ^ 0x35904bee8907L;
        long entryKey = key ^ 0x4901f0519b2cL;
        String guard = FlowGuard.token();
        try {
            this.displayName = rootPath;
            this.myFile = rootFile;
            this.source = source;
            this.state = state;
            this.description = myDescription;

            Object owner = invoke(sessionBase, args(ownerKey), method(-3545446896951990865L, key));
            this.rootFile = (Project) invoke(owner, args(rootKey), method(-3596998441490552548L, key));

            // Index the session's participant entries by their file
            Object participants = field(-3533345412389565303L, key).get(sessionBase);
            Iterator iterator = (Iterator) invoke(participants, noArgs(), method(-3586931567829331856L, key));
            do {
                boolean hasNext = (Boolean) invoke(iterator, noArgs(), method(-3586038666743331747L, key));
                if (!hasNext) {
                    return;
                }
                ParticipantEntry entry = (ParticipantEntry) invoke(iterator, noArgs(), method(-3587052711597825876L, key));
                Object entries = field(-3547002282803441707L, key).get(this);
                Object entryFile = invoke(entry, args((int) (entryKey >>> 32), (char) (entryKey << 32 >>> 48), (short) (entryKey << 48 >>> 48)), method(-3532304988834990202L, key));
                invoke(entries, args(entryFile, entry), method(-3586898846527027246L, key));
            } while (guard == null);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public Project getFile(long key) {
        try {
            long fallbackKey = key ^ 0x762fc32bc609L;
            String guard = FlowGuard.token();
            Project file = (Project) field(-7738512556595517394L, key).get(this);
            if (guard != null || file != null) {
                return file;
            }
            return (Project) invoke(this, args((int) (fallbackKey >>> 32), (char) (fallbackKey << 32 >>> 48), (short) (fallbackKey << 48 >>> 48)), method(-7737350488545146812L, key));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public @NotNull Context getOwner(int keyHigh, char keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            return (Context) field(-955090115990851636L, key).get(this);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public @NotNull SessionState getState(long key) {
        try {
            return (SessionState) field(2625266589667159673L, key).get(this);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public Project getFileById(int keyHigh, char keyMid, short keyLow) {
        try {
            return (Project) field(5950219990685328868L,
                    (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48).get(this);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public Collection getFileEntries(int keyHigh, char keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            Object entries = field(-3313837862924365039L, key).get(this);
            Object files = invoke(entries, noArgs(), method(-3312937342154971229L, key));
            return (Collection) invoke(null, args(files), method(-3312719508481519007L, key));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public FileSnapshot findSnapshot(int keyHigh, char keyMid, short keyLow, Project data) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long rootKey = key ^ 0x524d07360567L;
            long rootSnapshotKey = key ^ 0x3fd3c54b8ca2L;
            long handlerKey = key ^ 0x31d508a891b3L;
            long infoKey = key ^ 0x5b6b312754a7L;
            long flagKey = key ^ 0x4dbf0db1e65aL;
            long snapshotKey = key ^ 0x2df5da87c301L;
            String guard = FlowGuard.token();
            Object found = data;
            if (guard == null) {
                Project root = (Project) invoke(this, args((int) (rootKey >>> 32), (char) (rootKey << 32 >>> 48), (short) (rootKey << 48 >>> 48)), method(6336930655637572394L, key));
                if (data.equals(root)) {
                    Object holder = field(6337166554705418051L, key).get(this);
                    return (FileSnapshot) invoke(holder, args(rootSnapshotKey), method(6339145300442021018L, key));
                }
                found = invoke(field(6337591563757344480L, key).get(this), args(data), method(6284880603270164979L, key));
            }
            ParticipantEntry entry = (ParticipantEntry) found;
            if (entry != null) {
                ChannelHandler handler = (ChannelHandler) invoke(entry, args(handlerKey), method(6339279313451971524L, key));
                Object info = invoke(entry, args(infoKey), method(6337025972928886486L, key));
                boolean flag = (Boolean) invoke(info, args(flagKey), method(6336875535348044634L, key));
                return new FileSnapshot(data, handler, snapshotKey, true, flag);
            }
            return null;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public boolean isRegistered(long key, Project data) {
        try {
            long stateKey = key ^ 0x3e87e4c34abcL;
            String guard = FlowGuard.token();
            ParticipantEntry entry = (ParticipantEntry) invoke(field(598896457705490780L, key).get(this), args(data), method(613740005934460495L, key));
            Object registered = entry;
            if (key > 0L) {
                if (guard == null && entry == null) {
                    return false;
                }
                registered = invoke(entry, args(stateKey), method(598400280715595281L, key));
            }
            return (Boolean) registered;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public @NotNull Collection getChildren(Project data, long key) {
        try {
            long rootKey = key ^ 0x1b9946d6c858L;
            long childrenKey = key ^ 0x71326068f22L;
            String guard = FlowGuard.token();
            Object found = data;
            SessionMethodRouter router;
            if (guard != null) {
                router = (SessionMethodRouter) found;
            } else {
                Project root = (Project) invoke(this, args((int) (rootKey >>> 32), (char) (rootKey << 32 >>> 48), (short) (rootKey << 48 >>> 48)), method(-7291885184307214827L, key));
                if (data.equals(root)) {
                    Object holder = field(-7292054901955028356L, key).get(this);
                    router = (SessionMethodRouter) field(-7283019457696446882L, key).get(holder);
                } else {
                    router = (SessionMethodRouter) invoke(field(-7292194043287299105L, key).get(this), args(data), method(-7347859975646348084L, key));
                }
            }

            Collection collection;
            if (key > 0L && guard == null && router == null) {
                collection = (List) invoke(null, noArgs(), method(-7293602627227987437L, key));
            } else {
                Object result = router;
                if (key > 0L) {
                    result = invoke(result, args((int) (childrenKey >>> 32), (char) (childrenKey << 32 >>> 48), (short) (childrenKey << 48 >>> 48)), method(-7283828861385918940L, key));
                }
                collection = (Collection) result;
            }
            return collection;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public FileSnapshot createSnapshot(Project data, ChannelHandler handler, long key) {
        try {
            long rootKey = key ^ 0x28e086ecfdf5L;
            long checkKey = key ^ 0xb68139579b9L;
            long idKey = key ^ 0x4659d883162eL;
            long buildKey = key ^ 0x67db4cbf44beL;
            long refreshKey = key ^ 0xaf48b6a7674L;
            long entryKey = key ^ 0x699abf93f2eeL;
            long routeKey = key ^ 0x79409ef00a6bL;
            long registerKey = key ^ 0x7ecab460e066L;
            long statusKey = key ^ 0x640b3f0505c7L;
            long recordKey = key ^ 0x6a0b354a5e07L;
            long attachKey = key ^ 0x75187dd65e3aL;
            long notifyKey = key ^ 0x7c6f92b4462aL;
            long resultKey = key ^ 0x7aad81daf892L;
            String guard = FlowGuard.token();
            Project root = (Project) invoke(this, args((int) (rootKey >>> 32), (char) (rootKey << 32 >>> 48), (short) (rootKey << 48 >>> 48)), method(-5808739210347842632L, key));
            boolean isRoot = data.equals(root);
            SessionMethodRouter router;
            if (isRoot) {
                Object owner = field(-5809544793605722159L, key).get(this);
                router = (SessionMethodRouter) field(-5818449395535514637L, key).get(owner);
            } else {
                router = (SessionMethodRouter) invoke(field(-5809116447353459086L, key).get(this), args(data), method(-5788784471004952223L, key));
            }

            register:
            {
                if (key > 0L && router == null) {
                    break register;
                }
                boolean isBrowser = handler instanceof BrowserHandler;
                if (key > 0L && guard == null) {
                    if (isBrowser) {
                        boolean allowed = (Boolean) invoke(field(-5809544793605722159L, key).get(this), args(checkKey), method(-5818424424553278003L, key));
                        if (!allowed) {
                            break register;
                        }
                        if (!isRoot) {
                            Object owner = field(-5809544793605722159L, key).get(this);
                            Object fileId = invoke(data, args(idKey), method(-5783187453679963468L, key));
                            allowed = (Boolean) invoke(owner, args(fileId), method(-5818045270685530555L, key));
                            if (!allowed) {
                                break register;
                            }
                        }
                        boolean recent = (Boolean) invoke(field(-5809544793605722159L, key).get(this),
                                args(router, new Date(ApplicationInfoImpl.getShadowInstance().getBuildTime().toInstant().toEpochMilli()), buildKey),
                                method(-5811081180356908333L, key));
                        if (!recent) {
                            break register;
                        }
                        invoke(field(-5809544793605722159L, key).get(this), args((int) (refreshKey >>> 32), (char) (refreshKey << 32 >>> 48), (short) (refreshKey << 48 >>> 48)), method(-5809203815417380241L, key));
                        break register;
                    }
                    isBrowser = router instanceof ParticipantEntry;
                }

                RegistrationResult result;
                if (isBrowser) {
                    result = (RegistrationResult) invoke(field(-5809544793605722159L, key).get(this), args((ParticipantEntry) router, handler, entryKey, null), method(-5809026147893418193L, key));
                } else {
                    Object owner = field(-5809544793605722159L, key).get(this);
                    Object channel = invoke(router, args((int) (routeKey >>> 32), (char) (routeKey << 32 >>> 48), (short) (routeKey << 48 >>> 48)), method(-5806109837597831142L, key));
                    result = (RegistrationResult) invoke(owner, args(registerKey, channel, handler), method(-5816916537648264808L, key));
                }

                boolean accepted = (Boolean) invoke(result, args((int) (statusKey >>> 32), (char) (statusKey << 32 >>> 48), (short) (statusKey << 48 >>> 48)), method(-5817554366721669524L, key));
                if (accepted) {
                    Target target = (Target) invoke(handler, noArgs(), method(-5817241797734745246L, key));
                    if (key < 0L) {
                        break register;
                    }
                    if (guard == null) {
                        if (isRoot && result == (RegistrationResult) field(-5812732302348761307L, key).get(null) && target != null) {
                            Object owner = field(-5809544793605722159L, key).get(this);
                            Object history = field(-5813252140727791844L, key).get(owner);
                            Object fileId = invoke(data, args(idKey), method(-5783187453679963468L, key));
                            invoke(history, args(fileId, recordKey, target, new Date()), method(-5785331967576708026L, key));
                        }
                        invoke(router, args(handler, (int) (attachKey >>> 32), (char) (attachKey << 32 >>> 48), (short) (attachKey << 48 >>> 48), true), method(-5816714242295303435L, key));
                        invoke(field(-5809544793605722159L, key).get(this), args(true, notifyKey, null), method(-5813209280094428890L, key));
                    }
                    invoke(field(-5809544793605722159L, key).get(this), args((int) (refreshKey >>> 32), (char) (refreshKey << 32 >>> 48), (short) (refreshKey << 48 >>> 48)), method(-5809203815417380241L, key));
                }
            }

            return (FileSnapshot) invoke(this, args((int) (resultKey >>> 32), (char) (resultKey << 32 >>> 48), (short) (resultKey << 48 >>> 48), data), method(-5808835457413754946L, key));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public String getDisplayName(Project data) {
        try {
            long key = 69512422670965L;
            long rootKey = key ^ 0x42f810079149L;
            long infoKey = key ^ 0x4bde2616c089L;
            long nameKey = key ^ 0x282f45db4670L;
            long presentableKey = key ^ 0x2042ea756b93L;
            String guard = FlowGuard.token();
            String result = null;
            lookup:
            {
                Object found = data;
                if (guard == null) {
                    Project root = (Project) invoke(this, args((int) (rootKey >>> 32), (char) (rootKey << 32 >>> 48), (short) (rootKey << 48 >>> 48)), method(-4332642687904768252L, key));
                    if (data.equals(root)) {
                        result = (String) field(-4334429958425231884L, key).get(this);
                        break lookup;
                    }
                    found = invoke(field(-4333107953831427378L, key).get(this), args(data), method(-4389196365069507107L, key));
                }
                ParticipantEntry entry = (ParticipantEntry) found;
                if (guard == null && entry == null) {
                    break lookup;
                }
                Object info = invoke(entry, args(infoKey), method(-4332547258174659848L, key));
                result = (String) invoke(info, args(nameKey), method(-4332787070221605835L, key));
            }

            if (guard != null || result != null) {
                return result;
            }
            return (String) invoke(data, args(presentableKey), method(-4327646722231040695L, key));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public void removeFile(Project data, long key) {
        try {
            long childrenKey = key ^ 0x4fe1c2246f26L;
            long releaseKey = key ^ 0x7df1d4794451L;
            long resetKey = key ^ 0x303cc8506312L;
            long stateKey = key ^ 0x70104b9a9ec8L;
            long snapshotKey = key ^ 0x7c98021e5a8bL;
            long cleanupKey = key ^ 0x766c89742cffL;
            String guard = FlowGuard.token();
            try {
                scan:
                {
                    Collection children = (Collection) invoke(this, args(data, childrenKey), method(-726383395260508135L, key));
                    Object iterator = (Iterator) invoke(children, noArgs(), method(-784300322708987700L, key));
                    // First pass releases every child handler, second pass re-registers the first inactive one
                    while (true) {
                        boolean hasNext = (Boolean) invoke(iterator, noArgs(), method(-785892269789872271L, key));
                        Object next = null;
                        boolean exhausted;
                        if (hasNext) {
                            next = invoke(iterator, noArgs(), method(-786971729747764352L, key));
                            exhausted = false;
                        } else {
                            exhausted = true;
                        }
                        while (true) {
                            Object pending = null;
                            boolean checkPending;
                            prepare:
                            {
                                if (!exhausted) {
                                    ChannelHandler handler = (ChannelHandler) next;
                                    released:
                                    {
                                        try {
                                            invoke(handler, args((int) (releaseKey >>> 32), (char) (releaseKey << 32 >>> 48), (short) (releaseKey << 48 >>> 48)), method(-726340526630348045L, key));
                                        } catch (Throwable ignored) {
                                            break released;
                                        }
                                        pending = guard;
                                        if (key <= 0L) {
                                            checkPending = true;
                                            break prepare;
                                        }
                                        if (pending != null) {
                                            checkPending = false;
                                            break prepare;
                                        }
                                    }
                                    if (guard != null) {
                                        exhausted = true;
                                        continue;
                                    }
                                    break;
                                }
                                next = (Iterator) invoke(children, noArgs(), method(-784300322708987700L, key));
                                if (key < 0L) {
                                    exhausted = false;
                                    continue;
                                }
                                iterator = next;
                                checkPending = false;
                            }
                            while (true) {
                                if (!checkPending) {
                                    pending = invoke(iterator, noArgs(), method(-785892269789872271L, key));
                                    checkPending = true;
                                    continue;
                                }
                                if (!(Boolean) pending) {
                                    break;
                                }
                                ChannelHandler handler = (ChannelHandler) invoke(iterator, noArgs(), method(-786971729747764352L, key));
                                invoke(handler, args(resetKey), method(-734874895922584426L, key));
                                Target target = (Target) invoke(handler, noArgs(), method(-734511150960909847L, key));
                                if (guard != null) {
                                    return;
                                }
                                if (key <= 0L || target != null) {
                                    Object active = target;
                                    if (key > 0L) {
                                        active = invoke(active, args(stateKey), method(-776529418063121794L, key));
                                    }
                                    if (!(Boolean) active) {
                                        invoke(this, args(data, handler, snapshotKey), method(-726231479062566414L, key));
                                        if (key > 0L) {
                                            break;
                                        }
                                        return;
                                    }
                                }
                                checkPending = false;
                            }
                            break scan;
                        }
                    }
                }
            } catch (Throwable e) {
                invoke(field(-726445879221324454L, key).get(this), args((int) (cleanupKey >>> 32), (char) (cleanupKey << 32 >>> 48), (short) (cleanupKey << 48 >>> 48)), method(-726500725220550428L, key));
                throw e;
            }
            invoke(field(-726445879221324454L, key).get(this), args((int) (cleanupKey >>> 32), (char) (cleanupKey << 32 >>> 48), (short) (cleanupKey << 48 >>> 48)), method(-726500725220550428L, key));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public void scheduleStart(boolean enable, int keyHigh, char keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            String guard = FlowGuard.token();
            CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
            if (guard != null) {
                return;
            }
            if (enable && (keyLow < 0 || isInitialStart != null) && !isInitialStart.isCompleted()) {
                isInitialStart.complete(false);
            }
            ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
            invoke(appExecutorService, args((Runnable) () -> startSession(enable)), method(4184502163389442141L, key));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private void startSession(boolean enable) {
        try {
            long key = 120627182042332L;
            long prepareKey = key ^ 0x3bbcf7da56e5L;
            long resetKey = key ^ 0x48814bd26471L;
            long restartKey = key ^ 0x15068b3845b5L;
            long snapshotKey = key ^ 0x7debf96d2625L;
            long targetKey = key ^ 0x5d2f5f6dd8dL;
            long validKey = key ^ 0x341df4789656L;
            long channelKey = key ^ 0x566c028cbab5L;
            long idKey = key ^ 0x7ecc657f443bL;
            long acceptKey = key ^ 0x33eb4a2bc6aL;
            long selectKey = key ^ 0x44fa2f48143fL;
            long startKey = key ^ 0x3126a7a6e87fL;
            long failKey = key ^ 0x16de482a3e7bL;
            long finishKey = key ^ 0x4c20be86b6ceL;
            String guard = FlowGuard.token();
            Object prepared = invoke(field(-183133145370624572L, key).get(this), args(prepareKey), method(-184252526731392910L, key));
            invoke(prepared, args(resetKey), method(-184342921633332886L, key));
            if (guard == null && enable) {
                invoke(field(-183133145370624572L, key).get(this), args(restartKey), method(-170431613376356667L, key));
                return;
            }

            Predicate filter = (Predicate<Target>) SharedProjectState::isSharedFile;
            FileSnapshot snapshot = (FileSnapshot) invoke(field(-183133145370624572L, key).get(this), args(snapshotKey), method(-180591311436884451L, key));
            Target target = (Target) invoke(snapshot, args((int) (targetKey >>> 32), (char) (targetKey << 32 >>> 48), (short) (targetKey << 48 >>> 48)), method(-169370896473338838L, key));
            if (guard == null) {
                boolean proceed = false;
                if (target != null && (Boolean) invoke(filter, args(target), method(-184437949447668157L, key))) {
                    proceed = true;
                    if ((Boolean) invoke(target, args(validKey), method(-169040470396699936L, key))) {
                        Object owner = field(-183133145370624572L, key).get(this);
                        Object registry = field(-196445963368768247L, key).get(owner);
                        Object channel = invoke(snapshot, args(channelKey), method(-169299476472636754L, key));
                        Object channelId = invoke(channel, args(idKey), method(-168668161244880735L, key));
                        proceed = (Boolean) invoke(registry, args(channelId, acceptKey, target), method(-184118015863537414L, key));
                    }
                }
                if (!proceed) {
                    invoke(field(-183133145370624572L, key).get(this), args(restartKey), method(-170431613376356667L, key));
                    return;
                }
            }

            SessionBase session;
            try {
                session = (SessionBase) field(-183133145370624572L, key).get(this);
                if (guard == null) {
                    Object selection = invoke(field(-183133145370624572L, key).get(this), args(false, selectKey, filter), method(-196350373583391949L, key));
                    Object started = invoke(session, args(selection, startKey), method(-180897595593815249L, key));
                    boolean succeeded = (Boolean) invoke(started, noArgs(), method(-170519295043601643L, key));
                    if (!succeeded) {
                        invoke(field(-183133145370624572L, key).get(this), args(failKey), method(-184207800053729196L, key));
                    }
                }
            } catch (Throwable e) {
                invoke(field(-183133145370624572L, key).get(this), args(finishKey, field(-183995239926951907L, key).get(this)), method(-195764104386500782L, key));
                throw e;
            }
            if (guard == null) {
                session = (SessionBase) field(-183133145370624572L, key).get(this);
            }
            invoke(session, args(finishKey, field(-183995239926951907L, key).get(this)), method(-195764104386500782L, key));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static boolean isSharedFile(Target target) {
        try {
            long key = 21996681615058L;
            long validKey = key ^ 0x5c22ce36f9e1L;
            String guard = FlowGuard.token();
            boolean isRecord = target instanceof Record;
            if (guard != null) {
                return isRecord;
            }
            if (!isRecord) {
                return true;
            }
            Record record = (Record) target;
            return (Boolean) invoke(record, args(validKey), method(-2934608351299022934L, key));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Invokes a reflective handle and unwraps the exception thrown by the target
    private static Object invoke(Object target, Object[] arguments, Method method) throws Throwable {
        try {
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
