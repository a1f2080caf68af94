package com.intellij.ide.account.session;

import com.intellij.ide.account.ChannelHandler;
import com.intellij.ide.session.DescriptorType;
import com.intellij.ide.account.FileSnapshot;
import com.intellij.ide.account.SessionKey;
import com.intellij.ide.V.V.Context;
import com.intellij.ide.V.V.RemoteContext;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.rpc.proxy.Target;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

final class SharedStateProxy
extends BaseRegistry
implements RemoteContext {

    private final SessionKey owner;
    @NotNull
    private final Context handler;
    private final DescriptorType descriptor;
    private final Map<SessionKey, ParticipantEntry> entriesByKey = new HashMap<SessionKey, ParticipantEntry>();
    final ProductInfo productInfo;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    SharedStateProxy(int n, @NotNull ProductInfo productInfo, @NotNull SessionKey key, @NlsContexts.DetailedDescription Context handler, @NlsContexts.DetailedDescription DescriptorType descriptor, String name, char c, short s) {
        super(productInfo, name);
        long l = (long)n << 32 | (long)c << 48 >>> 32 | (long)s << 48 >>> 48;
        long entryKey = l ^ 0x5734EDA397BCL;
        int entryHigh = (int)(entryKey >>> 32);
        int entryMid = (int)(entryKey << 32 >>> 48);
        int entryLow = (int)(entryKey << 48 >>> 48);
        String flow = ProductInfo.flowState();
        if (handler == null) {
            SharedStateProxy.throwInvalidArgument(0);
        }
        this.productInfo = productInfo;
        this.owner = key;
        this.handler = handler;
        this.descriptor = descriptor;
        try {
            Object source = ReflectionHelper.field(-4438553462280454119L, l).get(productInfo);
            Iterator iterator = (Iterator)ReflectionHelper.method(-4420082324870800160L, l).invoke(source, ReflectionHelper.noArgs());
            do {
                if (!(Boolean)ReflectionHelper.method(-4419215545644037939L, l).invoke(iterator, ReflectionHelper.noArgs())) break;
                ParticipantEntry participantEntry = (ParticipantEntry)ReflectionHelper.method(-4420242741910426564L, l).invoke(iterator, ReflectionHelper.noArgs());
                Object entries = ReflectionHelper.field(-4454729023671827020L, l).get(this);
                Object entryId = ReflectionHelper.method(-4437552622029473002L, l).invoke(participantEntry, ReflectionHelper.args(entryHigh, (char)entryMid, (short)entryLow));
                ReflectionHelper.method(-4420044758965187774L, l).invoke(entries, ReflectionHelper.args(entryId, participantEntry));
            } while (flow == null);
        }
        catch (InvocationTargetException invocationTargetException) {
            throw SharedStateProxy.rethrow(invocationTargetException.getTargetException());
        }
        catch (Throwable throwable) {
            throw SharedStateProxy.rethrow(throwable);
        }
    }

    public SessionKey findSession(long l) {
        try {
            long ownerKey = l ^ 0x762FC32BC609L;
            int ownerHigh = (int)(ownerKey >>> 32);
            int ownerMid = (int)(ownerKey << 32 >>> 48);
            int ownerLow = (int)(ownerKey << 48 >>> 48);
            String flow = ProductInfo.flowState();
            SessionKey key = (SessionKey)ReflectionHelper.field(-7719060875813015551L, l).get(this);
            if (flow != null) return key;
            if (key != null) return key;
            SessionKey found = (SessionKey)ReflectionHelper.method(-7719023100472869293L, l).invoke(this, ReflectionHelper.args(ownerHigh, (char)ownerMid, (short)ownerLow));
            return found;
        }
        catch (InvocationTargetException invocationTargetException) {
            throw SharedStateProxy.rethrow(invocationTargetException.getTargetException());
        }
        catch (Throwable throwable) {
            throw SharedStateProxy.rethrow(throwable);
        }
    }

    @NotNull
    public Context getHandler(int n, char c, short s) {
        try {
            long l = (long)n << 32 | (long)c << 48 >>> 32 | (long)s << 48 >>> 48;
            Context context = (Context)ReflectionHelper.field(-953191436557659999L, l).get(this);
            if (context != null) return context;
            ReflectionHelper.method(-953400478546043544L, l).invoke(null, ReflectionHelper.args(1));
            return context;
        }
        catch (InvocationTargetException invocationTargetException) {
            throw SharedStateProxy.rethrow(invocationTargetException.getTargetException());
        }
        catch (Throwable throwable) {
            throw SharedStateProxy.rethrow(throwable);
        }
    }

    public SessionKey findProvider(int n, char c, short s) {
        return null;
    }

    public Collection listEntries(int n, char c, short s) {
        try {
            long l = (long)n << 32 | (long)c << 48 >>> 32 | (long)s << 48 >>> 48;
            Object entries = ReflectionHelper.field(-3280336277467163168L, l).get(this);
            Object values = ReflectionHelper.method(-3312937342154971229L, l).invoke(entries, ReflectionHelper.noArgs());
            return (Collection)ReflectionHelper.method(-3312719508481519007L, l).invoke(null, ReflectionHelper.args(values));
        }
        catch (InvocationTargetException invocationTargetException) {
            throw SharedStateProxy.rethrow(invocationTargetException.getTargetException());
        }
        catch (Throwable throwable) {
            throw SharedStateProxy.rethrow(throwable);
        }
    }

    public FileSnapshot createSessionInfo(int n, char c, short s, SessionKey key) {
        try {
            long l = (long)n << 32 | (long)c << 48 >>> 32 | (long)s << 48 >>> 48;
            long handlerKey = l ^ 0x31D508A891B3L;
            long stateKey = l ^ 0x5B6B312754A7L;
            long flagKey = l ^ 0x4DBF0DB1E65AL;
            long snapshotKey = l ^ 0x2DF5DA87C301L;
            Object entries = ReflectionHelper.field(6307467747431125009L, l).get(this);
            ParticipantEntry participantEntry = (ParticipantEntry)ReflectionHelper.method(6284880603270164979L, l).invoke(entries, ReflectionHelper.args(key));
            if (participantEntry == null) return null;
            ChannelHandler channelHandler = (ChannelHandler)ReflectionHelper.method(6339279313451971524L, l).invoke(participantEntry, ReflectionHelper.args(handlerKey));
            Object state = ReflectionHelper.method(6337025972928886486L, l).invoke(participantEntry, ReflectionHelper.args(stateKey));
            boolean flag = (Boolean)ReflectionHelper.method(6336875535348044634L, l).invoke(state, ReflectionHelper.args(flagKey));
            return new FileSnapshot(key, channelHandler, snapshotKey, true, flag);
        }
        catch (InvocationTargetException invocationTargetException) {
            throw SharedStateProxy.rethrow(invocationTargetException.getTargetException());
        }
        catch (Throwable throwable) {
            throw SharedStateProxy.rethrow(throwable);
        }
    }

    public boolean hasSession(long l, SessionKey key) {
        try {
            long activeKey = l ^ 0x3E87E4C34ABCL;
            String flow = ProductInfo.flowState();
            Object entries = ReflectionHelper.field(591291703040659373L, l).get(this);
            ParticipantEntry participantEntry = (ParticipantEntry)ReflectionHelper.method(613740005934460495L, l).invoke(entries, ReflectionHelper.args(key));
            Object result = participantEntry;
            if (l >= 0L) {
                if (flow == null && participantEntry == null) return false;
                result = ReflectionHelper.method(598400280715595281L, l).invoke(participantEntry, ReflectionHelper.args(activeKey));
            }
            return (Boolean)result;
        }
        catch (InvocationTargetException invocationTargetException) {
            throw SharedStateProxy.rethrow(invocationTargetException.getTargetException());
        }
        catch (Throwable throwable) {
            throw SharedStateProxy.rethrow(throwable);
        }
    }

    @NotNull
    public Collection collectEntries(SessionKey key, long l) {
        try {
            long listKey = l ^ 0x71326068F22L;
            int listHigh = (int)(listKey >>> 32);
            int listMid = (int)(listKey << 32 >>> 48);
            int listLow = (int)(listKey << 48 >>> 48);
            String flow = ProductInfo.flowState();
            Object routers = ReflectionHelper.field(-7298107749605483218L, l).get(this);
            SessionMethodRouter sessionMethodRouter = (SessionMethodRouter)ReflectionHelper.method(-7347859975646348084L, l).invoke(routers, ReflectionHelper.args(key));
            Collection collection;
            if (l >= 0L && flow == null && sessionMethodRouter == null) {
                collection = (List)ReflectionHelper.method(-7293602627227987437L, l).invoke(null, ReflectionHelper.noArgs());
            } else {
                Object result = sessionMethodRouter;
                if (l >= 0L) {
                    result = ReflectionHelper.method(-7283828861385918940L, l).invoke(sessionMethodRouter, ReflectionHelper.args(listHigh, (char)listMid, (short)listLow));
                }
                collection = (Collection)result;
            }
            if (l >= 0L && collection == null) {
                ReflectionHelper.method(-7300053985664944868L, l).invoke(null, ReflectionHelper.args(2));
            }
            return collection;
        }
        catch (InvocationTargetException invocationTargetException) {
            throw SharedStateProxy.rethrow(invocationTargetException.getTargetException());
        }
        catch (Throwable throwable) {
            throw SharedStateProxy.rethrow(throwable);
        }
    }

    public String describeSession(SessionKey key) {
        try {
            long l = 69512422670965L;
            long entryKey = l ^ 0x4BDE2616C089L;
            long nameKey = l ^ 0x282F45DB4670L;
            long fallbackKey = l ^ 0x2042EA756B93L;
            String description = null;
            String flow = ProductInfo.flowState();
            Object entries = ReflectionHelper.field(-4348594006890118081L, l).get(this);
            ParticipantEntry participantEntry = (ParticipantEntry)ReflectionHelper.method(-4389196365069507107L, l).invoke(entries, ReflectionHelper.args(key));
            if (flow != null || participantEntry != null) {
                Object info = ReflectionHelper.method(-4332547258174659848L, l).invoke(participantEntry, ReflectionHelper.args(entryKey));
                description = (String)ReflectionHelper.method(-4332787070221605835L, l).invoke(info, ReflectionHelper.args(nameKey));
            }
            if (flow != null) return description;
            if (description != null) return description;
            return (String)ReflectionHelper.method(-4327646722231040695L, l).invoke(key, ReflectionHelper.args(fallbackKey));
        }
        catch (InvocationTargetException invocationTargetException) {
            throw SharedStateProxy.rethrow(invocationTargetException.getTargetException());
        }
        catch (Throwable throwable) {
            throw SharedStateProxy.rethrow(throwable);
        }
    }

    public FileSnapshot registerSession(SessionKey key, ChannelHandler channelHandler, long l) {
        try {
            long factoryKey = l ^ 0x699ABF93F2EEL;
            long acceptKey = l ^ 0x640B3F0505C7L;
            int acceptHigh = (int)(acceptKey >>> 32);
            int acceptMid = (int)(acceptKey << 32 >>> 48);
            int acceptLow = (int)(acceptKey << 48 >>> 48);
            long attachKey = l ^ 0x75187DD65E3AL;
            int attachHigh = (int)(attachKey >>> 32);
            int attachMid = (int)(attachKey << 32 >>> 48);
            int attachLow = (int)(attachKey << 48 >>> 48);
            long notifyKey = l ^ 0x7C6F92B4462AL;
            long refreshKey = l ^ 0xAF48B6A7674L;
            int refreshHigh = (int)(refreshKey >>> 32);
            int refreshMid = (int)(refreshKey << 32 >>> 48);
            int refreshLow = (int)(refreshKey << 48 >>> 48);
            long infoKey = l ^ 0x7AAD81DAF892L;
            int infoHigh = (int)(infoKey >>> 32);
            int infoMid = (int)(infoKey << 32 >>> 48);
            int infoLow = (int)(infoKey << 48 >>> 48);
            String flow = ProductInfo.flowState();
            Object entries = ReflectionHelper.field(-5829106168105572221L, l).get(this);
            ParticipantEntry participantEntry = (ParticipantEntry)ReflectionHelper.method(-5788784471004952223L, l).invoke(entries, ReflectionHelper.args(key));
            Object result = this;
            if (participantEntry == null || l >= 0L) {
                if (participantEntry != null && flow == null) {
                    Object object = ReflectionHelper.field(-5829148150616157080L, l).get(this);
                    Object[] objectArray = ReflectionHelper.args(participantEntry, channelHandler, factoryKey, null);
                    EntryFactory entryFactory = (EntryFactory)ReflectionHelper.method(-5809026147893418193L, l).invoke(object, objectArray);
                    if ((Boolean)ReflectionHelper.method(-5817554366721669524L, l).invoke(entryFactory, ReflectionHelper.args(acceptHigh, (char)acceptMid, (short)acceptLow))) {
                        ReflectionHelper.method(-5833683179163238076L, l).invoke(participantEntry, ReflectionHelper.args(channelHandler, attachHigh, (char)attachMid, (short)attachLow, true));
                        Object object2 = ReflectionHelper.field(-5829148150616157080L, l).get(this);
                        Object[] objectArray2 = ReflectionHelper.args(true, notifyKey, null);
                        ReflectionHelper.method(-5813209280094428890L, l).invoke(object2, objectArray2);
                        Object object3 = ReflectionHelper.field(-5829148150616157080L, l).get(this);
                        Object[] objectArray3 = ReflectionHelper.args(refreshHigh, (char)refreshMid, (short)refreshLow);
                        ReflectionHelper.method(-5809203815417380241L, l).invoke(object3, objectArray3);
                    }
                }
                Object[] objectArray = ReflectionHelper.args(infoHigh, (char)infoMid, (short)infoLow, key);
                result = ReflectionHelper.method(-5828339817280643419L, l).invoke(result, objectArray);
            }
            return (FileSnapshot)result;
        }
        catch (InvocationTargetException invocationTargetException) {
            throw SharedStateProxy.rethrow(invocationTargetException.getTargetException());
        }
        catch (Throwable throwable) {
            throw SharedStateProxy.rethrow(throwable);
        }
    }

    public void removeSession(SessionKey key, long l) {
        try {
            long listKey = l ^ 0x4FE1C2246F26L;
            long closeKey = l ^ 0x7DF1D4794451L;
            int closeHigh = (int)(closeKey >>> 32);
            int closeMid = (int)(closeKey << 32 >>> 48);
            int closeLow = (int)(closeKey << 48 >>> 48);
            long prepareKey = l ^ 0x303CC8506312L;
            long checkKey = l ^ 0x70104B9A9EC8L;
            long removeKey = l ^ 0x7C98021E5A8BL;
            long releaseKey = l ^ 0x766C89742CFFL;
            int releaseHigh = (int)(releaseKey >>> 32);
            int releaseMid = (int)(releaseKey << 32 >>> 48);
            int releaseLow = (int)(releaseKey << 48 >>> 48);
            String flow = ProductInfo.flowState();
            Collection collection = (Collection)ReflectionHelper.method(-750371074769053341L, l).invoke(this, ReflectionHelper.args(key, listKey));
            try {
                Object iterator = (Iterator)ReflectionHelper.method(-784300322708987700L, l).invoke(collection, ReflectionHelper.noArgs());
                Object hasMore = null;
                boolean checkNext;
                // first pass: close every handler, ignoring failures
                firstPass:
                while (true) {
                    Object element = null;
                    boolean exhausted;
                    if ((Boolean)ReflectionHelper.method(-785892269789872271L, l).invoke(iterator, ReflectionHelper.noArgs())) {
                        element = ReflectionHelper.method(-786971729747764352L, l).invoke(iterator, ReflectionHelper.noArgs());
                        exhausted = false;
                    } else {
                        exhausted = true;
                    }
                    while (true) {
                        if (!exhausted) {
                            ChannelHandler channelHandler = (ChannelHandler)element;
                            boolean closed = true;
                            try {
                                ReflectionHelper.method(-726340526630348045L, l).invoke(channelHandler, ReflectionHelper.args(closeHigh, (char)closeMid, (short)closeLow));
                            }
                            catch (Throwable ignored) {
                                closed = false;
                            }
                            if (closed) {
                                hasMore = flow;
                                if (l < 0L) {
                                    checkNext = true;
                                    break firstPass;
                                }
                                if (hasMore != null) {
                                    checkNext = false;
                                    break firstPass;
                                }
                            }
                            if (flow != null) {
                                exhausted = true;
                                continue;
                            }
                            continue firstPass;
                        }
                        element = (Iterator)ReflectionHelper.method(-784300322708987700L, l).invoke(collection, ReflectionHelper.noArgs());
                        if (l <= 0L) {
                            exhausted = false;
                            continue;
                        }
                        iterator = element;
                        checkNext = false;
                        break firstPass;
                    }
                }
                // second pass: remove the first handler whose target fails the check
                while (true) {
                    if (!checkNext) {
                        hasMore = ReflectionHelper.method(-785892269789872271L, l).invoke(iterator, ReflectionHelper.noArgs());
                        checkNext = true;
                        continue;
                    }
                    if (!(Boolean)hasMore) break;
                    ChannelHandler channelHandler = (ChannelHandler)ReflectionHelper.method(-786971729747764352L, l).invoke(iterator, ReflectionHelper.noArgs());
                    ReflectionHelper.method(-734874895922584426L, l).invoke(channelHandler, ReflectionHelper.args(prepareKey));
                    Target target = (Target)ReflectionHelper.method(-734511150960909847L, l).invoke(channelHandler, ReflectionHelper.noArgs());
                    if (flow != null) return;
                    Object state = target;
                    if (l > 0L) {
                        if (target == null) {
                            checkNext = false;
                            continue;
                        }
                        state = ReflectionHelper.method(-776529418063121794L, l).invoke(target, ReflectionHelper.args(checkKey));
                    }
                    if (!(Boolean)state) {
                        ReflectionHelper.method(-750285548882489307L, l).invoke(this, ReflectionHelper.args(key, channelHandler, removeKey));
                        if (l > 0L) break;
                        return;
                    }
                    checkNext = false;
                }
            }
            catch (Throwable throwable) {
                Object object = ReflectionHelper.field(-751599502209036573L, l).get(this);
                Object[] objectArray = ReflectionHelper.args(releaseHigh, (char)releaseMid, (short)releaseLow);
                ReflectionHelper.method(-726500725220550428L, l).invoke(object, objectArray);
                throw throwable;
            }
            Object object = ReflectionHelper.field(-751599502209036573L, l).get(this);
            Object[] objectArray = ReflectionHelper.args(releaseHigh, (char)releaseMid, (short)releaseLow);
            ReflectionHelper.method(-726500725220550428L, l).invoke(object, objectArray);
        }
        catch (InvocationTargetException invocationTargetException) {
            throw SharedStateProxy.rethrow(invocationTargetException.getTargetException());
        }
        catch (Throwable throwable) {
            throw SharedStateProxy.rethrow(throwable);
        }
    }

    public void scheduleRefresh(boolean skipScan, int n, char c, short s) {
        try {
            long l = (long)n << 32 | (long)c << 48 >>> 32 | (long)s << 48 >>> 48;
            ExecutorService executorService = AppExecutorUtil.getAppExecutorService();
            Object[] objectArray = ReflectionHelper.args((Runnable)() -> this.refreshOnExecutor(skipScan));
            ReflectionHelper.method(4213187824965268826L, l).invoke(executorService, objectArray);
        }
        catch (InvocationTargetException invocationTargetException) {
            throw SharedStateProxy.rethrow(invocationTargetException.getTargetException());
        }
        catch (Throwable throwable) {
            throw SharedStateProxy.rethrow(throwable);
        }
    }

    private void refreshOnExecutor(boolean skipScan) {
        try {
            long l = 43769388228716L;
            long lockKey = l ^ 0x71C79959CA55L;
            long acquireKey = l ^ 0x2FA2551F8C1L;
            long skipKey = l ^ 0x5F7DE5BBD905L;
            long scanKey = l ^ 0xE8141CB888FL;
            long resolveKey = l ^ 0x7B5DC92574CFL;
            long fallbackKey = l ^ 0x5CA526A9A2CBL;
            long releaseKey = l ^ 0x65BD0052A7EL;
            String flow = ProductInfo.flowState();
            Object owner = ReflectionHelper.field(7043566367388850893L, l).get(this);
            Object lock = ReflectionHelper.method(7043961006258033858L, l).invoke(owner, ReflectionHelper.args(lockKey));
            ReflectionHelper.method(7044016216250490330L, l).invoke(lock, ReflectionHelper.args(acquireKey));
            if (flow == null && skipScan) {
                Object skipOwner = ReflectionHelper.field(7043566367388850893L, l).get(this);
                ReflectionHelper.method(6994876521046803061L, l).invoke(skipOwner, ReflectionHelper.args(skipKey));
                return;
            }
            ProductInfo info;
            try {
                boolean found = skipScan;
                if (flow == null) {
                    info = (ProductInfo)ReflectionHelper.field(7043566367388850893L, l).get(this);
                    Object scanOwner = ReflectionHelper.field(7043566367388850893L, l).get(this);
                    Object[] objectArray = ReflectionHelper.args(false, scanKey, (Predicate<Target>)SharedStateProxy::isMarkerCandidate);
                    Object scanned = ReflectionHelper.method(7058871364656590723L, l).invoke(scanOwner, objectArray);
                    Object resolved = ReflectionHelper.method(7047316355400013727L, l).invoke(info, ReflectionHelper.args(scanned, resolveKey));
                    found = (Boolean)ReflectionHelper.method(6994789380394117029L, l).invoke(resolved, ReflectionHelper.noArgs());
                }
                if (!found) {
                    Object fallbackOwner = ReflectionHelper.field(7043566367388850893L, l).get(this);
                    ReflectionHelper.method(7044128446644184292L, l).invoke(fallbackOwner, ReflectionHelper.args(fallbackKey));
                }
            }
            catch (Throwable throwable) {
                Object releaseOwner = ReflectionHelper.field(7043566367388850893L, l).get(this);
                Object[] objectArray = ReflectionHelper.args(releaseKey, ReflectionHelper.field(7041699244860756387L, l).get(this));
                ReflectionHelper.method(7035966270709836743L, l).invoke(releaseOwner, objectArray);
                throw throwable;
            }
            info = (ProductInfo)ReflectionHelper.field(7043566367388850893L, l).get(this);
            Object[] objectArray = ReflectionHelper.args(releaseKey, ReflectionHelper.field(7041699244860756387L, l).get(this));
            ReflectionHelper.method(7035966270709836743L, l).invoke(info, objectArray);
        }
        catch (InvocationTargetException invocationTargetException) {
            throw SharedStateProxy.rethrow(invocationTargetException.getTargetException());
        }
        catch (Throwable throwable) {
            throw SharedStateProxy.rethrow(throwable);
        }
    }

    private static boolean isMarkerCandidate(Target target) {
        try {
            long l = 132260607554875L;
            long markerKey = l ^ 0x30691CD5DA08L;
            String flow = ProductInfo.flowState();
            boolean result = target instanceof Record;
            if (flow != null) return result;
            if (!result) return true;
            result = (Boolean)ReflectionHelper.method(-815361490368435133L, l).invoke((Record)target, ReflectionHelper.args(markerKey));
            return result;
        }
        catch (InvocationTargetException invocationTargetException) {
            throw SharedStateProxy.rethrow(invocationTargetException.getTargetException());
        }
        catch (Throwable throwable) {
            throw SharedStateProxy.rethrow(throwable);
        }
    }

    private static void throwInvalidArgument(int n) {
        long l = 62530551091619L;
        String flow = ProductInfo.flowState();
        String format;
        switch (n) {
            case 1, 2 -> format = decodeString(122288310 - (char)-2700, 122288310 - (char)-14390, (int)l);
            default -> format = decodeString(122288310 - (char)-2701, -122288310 - -(char)-9218, (int)l);
        }
        int size;
        if (flow != null) {
            size = n;
        } else {
            size = switch (n) {
                case 1, 2 -> 2;
                default -> 3;
            };
        }
        Object[] objectArray = new Object[size];
        if (flow == null) {
            objectArray[0] = n == 1 || n == 2 ? decodeString(122288310 - (char)-2698, 122288310 - (char)-3393, (int)l) : decodeString(122288310 - (char)-2699, -122288310 - -(char)-17584, (int)l);
        }
        switch (n) {
            case 1 -> {
                objectArray[1] = decodeString(122288310 - (char)-2704, -122288310 - -(char)-16543, (int)l);
                if (flow != null) {
                    objectArray[1] = decodeString(122288310 - (char)-2703, 122288310 - (char)-29728, (int)l);
                }
            }
            case 2 -> objectArray[1] = decodeString(122288310 - (char)-2703, 122288310 - (char)-29728, (int)l);
            default -> {
                objectArray[1] = decodeString(122288310 - (char)-2705, 122288310 - (char)-26065, (int)l);
                if (flow != null) {
                    objectArray[1] = decodeString(122288310 - (char)-2704, -122288310 - -(char)-16543, (int)l);
                    objectArray[1] = decodeString(122288310 - (char)-2703, 122288310 - (char)-29728, (int)l);
                }
            }
        }
        switch (n) {
            case 1, 2 -> {
            }
            default -> objectArray[2] = decodeString(122288310 - (char)-2702, -122288310 - -(char)-20759, (int)l);
        }
        String message = String.format(format, objectArray);
        RuntimeException runtimeException = n != 1 && n != 2 ? new IllegalArgumentException(message) : new IllegalStateException(message);
        throw runtimeException;
    }

    // Decodes an entry of the encrypted string table once and caches it.
    private static String decodeString(int index, int seed, int key) {
        int slot = (index ^ key ^ 0x12E0) & 0xFFFF;
        if (slot >= SharedStateProxy.encodedStrings.length || SharedStateProxy.encodedStrings[slot] == null) return "";
        if (SharedStateProxy.decodedStrings[slot] == null) {
            char[] chars = SharedStateProxy.encodedStrings[slot].toCharArray();
            int shift = switch (chars[0] & 0xFF) {
                case 0 -> 11;
                case 1 -> 77;
                case 2 -> 94;
                case 3 -> 13;
                case 4 -> 50;
                case 5 -> 194;
                case 6 -> 201;
                case 7 -> 81;
                case 8 -> 121;
                case 9 -> 0;
                case 10 -> 169;
                case 11 -> 189;
                case 12 -> 18;
                case 13 -> 195;
                case 14 -> 228;
                case 15 -> 191;
                case 16 -> 39;
                case 17 -> 102;
                case 18 -> 250;
                case 19 -> 131;
                case 20 -> 154;
                case 21 -> 203;
                case 22 -> 240;
                case 23 -> 85;
                case 24 -> 19;
                case 25 -> 107;
                case 26 -> 113;
                case 27 -> 145;
                case 28 -> 235;
                case 29 -> 213;
                case 30 -> 80;
                case 31 -> 70;
                case 32 -> 82;
                case 33 -> 208;
                case 34 -> 132;
                case 35 -> 23;
                case 36 -> 221;
                case 37 -> 47;
                case 38 -> 190;
                case 39 -> 52;
                case 40 -> 184;
                case 41 -> 234;
                case 42 -> 72;
                case 43 -> 231;
                case 44 -> 254;
                case 45 -> 1;
                case 46 -> 200;
                case 47 -> 24;
                case 48 -> 62;
                case 49 -> 181;
                case 50 -> 140;
                case 51 -> 233;
                case 52 -> 255;
                case 53 -> 164;
                case 54 -> 48;
                case 55 -> 179;
                case 56 -> 175;
                case 57 -> 32;
                case 58 -> 172;
                case 59 -> 109;
                case 60 -> 165;
                case 61 -> 127;
                case 62 -> 246;
                case 63 -> 209;
                case 64 -> 188;
                case 65 -> 99;
                case 66 -> 30;
                case 67 -> 21;
                case 68 -> 2;
                case 69 -> 15;
                case 70 -> 245;
                case 71 -> 53;
                case 72 -> 232;
                case 73 -> 14;
                case 74 -> 36;
                case 75 -> 249;
                case 76 -> 211;
                case 77 -> 237;
                case 78 -> 95;
                case 79 -> 119;
                case 80 -> 68;
                case 81 -> 110;
                case 82 -> 27;
                case 83 -> 22;
                case 84 -> 42;
                case 85 -> 38;
                case 86 -> 142;
                case 87 -> 61;
                case 88 -> 4;
                case 89 -> 8;
                case 90 -> 76;
                case 91 -> 236;
                case 92 -> 120;
                case 93 -> 186;
                case 94 -> 84;
                case 95 -> 171;
                case 96 -> 44;
                case 97 -> 3;
                case 98 -> 64;
                case 99 -> 230;
                case 100 -> 5;
                case 101 -> 6;
                case 102 -> 251;
                case 103 -> 106;
                case 104 -> 137;
                case 105 -> 248;
                case 106 -> 88;
                case 107 -> 98;
                case 108 -> 112;
                case 109 -> 193;
                case 110 -> 183;
                case 111 -> 60;
                case 112 -> 177;
                case 113 -> 114;
                case 114 -> 54;
                case 115 -> 92;
                case 116 -> 214;
                case 117 -> 253;
                case 118 -> 215;
                case 119 -> 226;
                case 120 -> 108;
                case 121 -> 20;
                case 122 -> 35;
                case 123 -> 37;
                case 124 -> 33;
                case 125 -> 26;
                case 126 -> 101;
                case 127 -> 153;
                case 128 -> 180;
                case 129 -> 124;
                case 130 -> 100;
                case 131 -> 204;
                case 132 -> 34;
                case 133 -> 58;
                case 134 -> 158;
                case 135 -> 25;
                case 136 -> 51;
                case 137 -> 134;
                case 138 -> 105;
                case 139 -> 41;
                case 140 -> 66;
                case 141 -> 31;
                case 142 -> 222;
                case 143 -> 16;
                case 144 -> 104;
                case 145 -> 163;
                case 146 -> 192;
                case 147 -> 238;
                case 148 -> 166;
                case 149 -> 78;
                case 150 -> 133;
                case 151 -> 227;
                case 152 -> 220;
                case 153 -> 73;
                case 154 -> 125;
                case 155 -> 97;
                case 156 -> 151;
                case 157 -> 242;
                case 158 -> 45;
                case 159 -> 89;
                case 160 -> 239;
                case 161 -> 212;
                case 162 -> 173;
                case 163 -> 46;
                case 164 -> 67;
                case 165 -> 136;
                case 166 -> 224;
                case 167 -> 244;
                case 168 -> 229;
                case 169 -> 143;
                case 170 -> 116;
                case 171 -> 128;
                case 172 -> 170;
                case 173 -> 40;
                case 174 -> 71;
                case 175 -> 187;
                case 176 -> 79;
                case 177 -> 207;
                case 178 -> 12;
                case 179 -> 225;
                case 180 -> 130;
                case 181 -> 28;
                case 182 -> 59;
                case 183 -> 115;
                case 184 -> 123;
                case 185 -> 43;
                case 186 -> 196;
                case 187 -> 161;
                case 188 -> 86;
                case 189 -> 75;
                case 190 -> 252;
                case 191 -> 176;
                case 192 -> 69;
                case 193 -> 63;
                case 194 -> 111;
                case 195 -> 217;
                case 196 -> 87;
                case 197 -> 223;
                case 198 -> 178;
                case 199 -> 17;
                case 200 -> 55;
                case 201 -> 141;
                case 202 -> 117;
                case 203 -> 149;
                case 204 -> 152;
                case 205 -> 91;
                case 206 -> 159;
                case 207 -> 139;
                case 208 -> 174;
                case 209 -> 135;
                case 210 -> 185;
                case 211 -> 83;
                case 212 -> 219;
                case 213 -> 148;
                case 214 -> 157;
                case 215 -> 247;
                case 216 -> 90;
                case 217 -> 56;
                case 218 -> 74;
                case 219 -> 126;
                case 220 -> 155;
                case 221 -> 162;
                case 222 -> 210;
                case 223 -> 118;
                case 224 -> 167;
                case 225 -> 103;
                case 226 -> 202;
                case 227 -> 65;
                case 228 -> 57;
                case 229 -> 199;
                case 230 -> 138;
                case 231 -> 122;
                case 232 -> 160;
                case 233 -> 156;
                case 234 -> 168;
                case 235 -> 198;
                case 236 -> 197;
                case 237 -> 241;
                case 238 -> 49;
                case 239 -> 9;
                case 240 -> 243;
                case 241 -> 146;
                case 242 -> 96;
                case 243 -> 129;
                case 244 -> 10;
                case 245 -> 182;
                case 246 -> 93;
                case 247 -> 216;
                case 248 -> 205;
                case 249 -> 144;
                case 250 -> 218;
                case 251 -> 29;
                case 252 -> 7;
                case 253 -> 206;
                case 254 -> 150;
                default -> 147;
            };
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xFF) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xFFFF) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char)(chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
                } else {
                    chars[i] = (char)(chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
                }
            }
            SharedStateProxy.decodedStrings[slot] = new String(chars).intern();
        }
        return SharedStateProxy.decodedStrings[slot];
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }

    // Builds the encrypted string table from two length-prefixed segments.
    static {
        String[] strings = new String[8];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '>';
        int position = -1;
        int key = 63;
        boolean lastSegment = false;
        while (dataLength > 0) {
            position++;
            String chunk = data.substring(position, position + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;
            do {
                int mask = switch (index % 7) {
                    case 0 -> 105;
                    case 1 -> 38;
                    case 2 -> 16;
                    case 3 -> 44;
                    case 4 -> 119;
                    case 5 -> 51;
                    default -> 61;
                };
                chars[index] = (char)(chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastSegment) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u001a';
            position = -1;
            key = 69;
            lastSegment = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[8];
    }
}
