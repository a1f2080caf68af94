package com.intellij.ide.V.W;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.x;

public class An extends A_ {
    // Fields are located reflectively through x, so their names are fixed.
    private final com.intellij.ide.V.u K;
    private final com.intellij.ide.V.w z;
    private final com.intellij.ide.V.N g;
    private final BiConsumer<? super Project, Boolean> Q;
    private final BiConsumer<? super Project, ? super LicensingFacade> M;
    private final Future<? extends Project> O;
    private final com.intellij.ide.V.f C;
    private final String u;
    private final File X;
    private final Collection<com.intellij.ide.V.A.G> N;
    private final String R;
    private volatile boolean w;

    public An(com.intellij.ide.V.f project, int keyHigh, char keyMid, int port, short keyLow, String hostName,
              Collection pluginDescriptors, String label, @NotNull Future projectFuture,
              BiConsumer onProjectOpened, BiConsumer onLicensingFacade, @NotNull File file) {
        // the three key parts are packed into one 48-bit key
        super(((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x113d45e6220cL,
                new VU(() -> null));
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long connectionKey = key ^ 0x5294fe22b2d6L;
        long stateKey = key ^ 0x71680767d01L;
        long pathKey = key ^ 0x5e4103d64d96L;
        long sourceKey = key ^ 0x68fa8da36082L;
        long presenterKey = key ^ 0x6ad36208c1e2L;
        if (file == null) {
            t(0);
        }
        try {
            x.c(-1811899519587250466L, key).setBoolean(this, true);
            C = project;
            R = label;
            Object[] javaArgs = x.a(pluginDescriptors);
            Method method = x.d(-1883364015413729861L, key);
            Collection descriptors;
            try {
                descriptors = (Collection) method.invoke(null, javaArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            N = descriptors;
            O = projectFuture;
            u = hostName;
            X = file;
            z = new Au(project, connectionKey, hostName, port);
            K = new com.intellij.ide.V.u(stateKey, project);
            Object[] javaArgs1 = x.a(pathKey);
            Method method1 = x.d(-1876767118735039668L, key);
            String path;
            try {
                path = (String) method1.invoke(project, javaArgs1);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            g = new com.intellij.ide.V.V.Al(presenterKey, new com.intellij.ide.V.A.A(sourceKey, path));
            Q = onProjectOpened;
            M = onLicensingFacade;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    protected boolean F(long key) {
        try {
            return x.c(7217446704310094893L, key).getBoolean(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public com.intellij.ide.V.N A_3(long key) {
        try {
            return (com.intellij.ide.V.N) x.c(-2503065377046349201L, key).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @NotNull
    public com.intellij.ide.V.u A_4(long key) {
        try {
            try {
                com.intellij.ide.V.u state = (com.intellij.ide.V.u) x.c(-2859051052316079576L, key).get(this);
                if (key >= 0L && state == null) {
                    Object[] javaArgs = x.a(1);
                    Method method = x.d(-2859513272444507242L, key);
                    try {
                        method.invoke(null, javaArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return state;
            } catch (IllegalArgumentException e) {
                throw b(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public String V_3(long key) {
        try {
            Object[] javaArgs = x.a(c(-789696750 + -(char) -25775, -789696750 - 13878, (int) key),
                    key ^ 0x39057598b232L, new Object[]{});
            Method method = x.d(1337373754500743036L, key);
            try {
                return (String) method.invoke(null, javaArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @NotNull
    public com.intellij.ide.V.w A_7(long key) {
        try {
            try {
                com.intellij.ide.V.w connection = (com.intellij.ide.V.w) x.c(-2300877821158832489L, key).get(this);
                if (key > 0L && connection == null) {
                    Object[] javaArgs = x.a(2);
                    Method method = x.d(-2300296361450728491L, key);
                    try {
                        method.invoke(null, javaArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return connection;
            } catch (IllegalArgumentException e) {
                throw b(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    protected final boolean d(long key) {
        return false;
    }

    @Override
    public void A(@NotNull com.intellij.ide.V.d descriptorType, long key) {
        try {
            long entriesKey = key ^ 0x44619ce4c659L;
            long collectKey = key ^ 0x5f60853cd652L;
            long fallbackKey = key ^ 0x57ba14f274a3L;
            long intervalKey = key ^ 0x59aa5abe6cfeL;
            long scheduleKey = key ^ 0x1338e1f0b147L;
            int scheduleHigh = (int) (scheduleKey >>> 32);
            int scheduleMid = (int) (scheduleKey << 32 >>> 48);
            int scheduleLow = (int) (scheduleKey << 48 >>> 48);
            long resolveKey = key ^ 0x316713476af3L;
            int resolveHigh = (int) (resolveKey >>> 32);
            int resolveMid = (int) (resolveKey << 32 >>> 48);
            int resolveLow = (int) (resolveKey << 48 >>> 48);
            long openKey = key ^ 0x108229bba879L;
            int openHigh = (int) (openKey >>> 32);
            int openMid = (int) (openKey << 32 >>> 48);
            int openLow = (int) (openKey << 48 >>> 48);
            String flag = A_.t();
            try {
                if (flag == null && descriptorType == null) {
                    Object[] javaArgs = x.a(3);
                    Method method = x.d(4330371181425709022L, key);
                    try {
                        method.invoke(null, javaArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw b(e);
            }
            boolean invoked = false;
            try {
                Object[] javaArgs = x.d();
                Method method = x.d(4551037998389811252L, key);
                try {
                    method.invoke(descriptorType, javaArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                invoked = true;
            } finally {
                // the entries are registered whether or not the call above succeeded
                Object[] entryArgs = x.a((Iterable<Object>) () -> {
                    try {
                        long lambdaKey = 22500985342054L;
                        Object[] listArgs = x.a(x.c(777537193012437876L, lambdaKey).get(this),
                                lambdaKey ^ 0x43a014d08248L);
                        Method listMethod = x.d(688769300551185491L, lambdaKey);
                        Object descriptors;
                        try {
                            descriptors = listMethod.invoke(null, listArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] mapArgs = x.a(descriptors,
                                (Function<com.intellij.ide.V.A.G, VY>) descriptor -> {
                                    try {
                                        long entryKey = 104731247391453L;
                                        long packedKey = entryKey ^ 0x4842992a75ddL;
                                        return new VY(this, descriptor, entryKey ^ 0x215d0a0dd296L,
                                                new com.intellij.ide.V.A.B(descriptor, (int) (packedKey >>> 32),
                                                        (char) (int) (packedKey << 32 >>> 48),
                                                        (String) x.c(3490823814721459729L, entryKey).get(this),
                                                        (File) x.c(3490716870695295256L, entryKey).get(this),
                                                        (short) (int) (packedKey << 48 >>> 48)));
                                    } catch (Throwable thrown) {
                                        throw rethrow(thrown);
                                    }
                                });
                        Method mapMethod = x.d(703151755052201518L, lambdaKey);
                        try {
                            return (Iterator) mapMethod.invoke(null, mapArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                }, entriesKey);
                Method entryMethod = x.d(4573942785628673783L, key);
                try {
                    entryMethod.invoke(this, entryArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] collectArgs = x.a(true, collectKey, null);
                Method collectMethod = x.d(4551863766320361822L, key);
                Collection collection;
                try {
                    collection = (Collection) collectMethod.invoke(this, collectArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                open:
                {
                    Object target;
                    try {
                        x.c(4551120882808720733L, key).setBoolean(this, true);
                        target = collection;
                        if (invoked ? key >= 0L : key > 0L) {
                            if (flag == null) {
                                Object[] emptyArgs = x.d();
                                Method emptyMethod = x.d(4555446035924213177L, key);
                                boolean empty;
                                try {
                                    empty = (Boolean) emptyMethod.invoke(collection, emptyArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (empty) {
                                    Object[] fallbackArgs = x.a(fallbackKey,
                                            x.c(4550071930293913485L, key).get(null));
                                    Method fallbackMethod = x.d(4573853929153852698L, key);
                                    try {
                                        fallbackMethod.invoke(this, fallbackArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (flag == null) {
                                        break open;
                                    }
                                }
                                Object scheduler = x.c(4551748295120953188L, key).get(this);
                                Object[] intervalArgs = x.a(intervalKey);
                                Method intervalMethod = x.d(4551977374535000450L, key);
                                long interval;
                                try {
                                    interval = (Long) intervalMethod.invoke(null, intervalArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // the interval is kept between 5 seconds and 15 minutes
                                Object[] scheduleArgs = x.a(Math.min(Math.max(5000L, interval), 900000L),
                                        scheduleHigh, (char) scheduleMid, this, (short) scheduleLow);
                                Method scheduleMethod = x.d(4553687773961338807L, key);
                                try {
                                    scheduleMethod.invoke(scheduler, scheduleArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] iteratorArgs = x.d();
                                Method iteratorMethod = x.d(4606835609286355519L, key);
                                Object iterator;
                                try {
                                    iterator = iteratorMethod.invoke(collection, iteratorArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] nextArgs = x.d();
                                Method nextMethod = x.d(4604722771384783219L, key);
                                try {
                                    target = nextMethod.invoke(iterator, nextArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            VY entry = (VY) target;
                            Object[] resolveArgs = x.a(resolveHigh, (char) resolveMid, (short) resolveLow);
                            Method resolveMethod = x.d(4550257631955027545L, key);
                            try {
                                target = resolveMethod.invoke(entry, resolveArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        throw b(e);
                    }
                    com.intellij.ide.V.f owner = (com.intellij.ide.V.f) target;
                    Object[] openArgs = x.a(openHigh, x.c(4331158269643562695L, key).get(this), (char) openMid,
                            (com.intellij.ide.V.V.T) application -> {
                                try {
                                    long callbackKey = 97381162265980L;
                                    Object[] callbackArgs = x.a(application, owner,
                                            callbackKey ^ 0x45b2051ef0aeL, null);
                                    Method callbackMethod = x.d(-6004125592604025682L, callbackKey);
                                    try {
                                        callbackMethod.invoke(this, callbackArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                } catch (Throwable thrown) {
                                    throw rethrow(thrown);
                                }
                            }, (short) openLow);
                    Method openMethod = x.d(4563403656570043233L, key);
                    try {
                        openMethod.invoke(null, openArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    protected final void W_3(long key) {
        try {
            Object[] javaArgs = x.a(key ^ 0x354dac433e2dL, false);
            Method method = x.d(-4916433105591599491L, key);
            try {
                method.invoke(this, javaArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    protected final void V(int keyHigh, char keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            Object[] javaArgs = x.a(key ^ 0x2b4492d94d08L, true);
            Method method = x.d(-3972091125020783272L, key);
            try {
                method.invoke(this, javaArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void A(long key, boolean force) {
        String flag = A_.t();
        try {
            Object future = x.c(-8795980123672795342L, key).get(this);
            Object[] getArgs = x.a(10L, TimeUnit.MILLISECONDS);
            Method getMethod = x.d(-8745520935937252041L, key);
            Object result;
            try {
                result = getMethod.invoke(future, getArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Project project = (Project) result;
            if (flag == null && project == null) {
                return;
            }
            if (!project.isDisposed()) {
                Application application = ApplicationManager.getApplication();
                if (key <= 0L) {
                    return;
                }
                if (flag == null && application == null) {
                    return;
                }
                Object[] laterArgs = x.a((Runnable) () -> {
                    try {
                        long callbackKey = 67826200106930L;
                        try {
                            if (!project.isDisposed()) {
                                Object consumer = x.c(6131958343699548982L, callbackKey).get(this);
                                Object[] acceptArgs = x.a(project, Boolean.valueOf(force));
                                Method acceptMethod = x.d(6256746001924547649L, callbackKey);
                                try {
                                    acceptMethod.invoke(consumer, acceptArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                        } catch (IllegalArgumentException e) {
                            throw b(e);
                        }
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                }, ModalityState.nonModal());
                Method laterMethod = x.d(-8729957419192324736L, key);
                try {
                    laterMethod.invoke(application, laterArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable ignored) {
            // a project that is not ready yet or any failure here is ignored
        }
    }

    @Override
    @NotNull
    public Deferred A_13(int keyHigh, char keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long superKey = key ^ 0L;
            int superHigh = (int) (superKey >>> 32);
            int superMid = (int) (superKey << 32 >>> 48);
            int superLow = (int) (superKey << 48 >>> 48);
            long launchKey = key ^ 0x4debd5f87b70L;
            String flag = A_.t();
            Deferred deferred = super.A_13(superHigh, (char) superMid, (short) superLow);
            try {
                Object checker = x.c(-2731586537937733429L, key).get(this);
                Object[] firstArgs = x.d();
                Method firstMethod = x.d(-2751353769380479905L, key);
                boolean checked;
                try {
                    checked = (Boolean) firstMethod.invoke(checker, firstArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                boolean launch;
                if (flag != null) {
                    launch = !checked;
                } else if (checked) {
                    Object secondChecker = x.c(-2731586537937733429L, key).get(this);
                    Object[] secondArgs = x.d();
                    Method secondMethod = x.d(-2786083637544008621L, key);
                    boolean confirmed;
                    try {
                        confirmed = (Boolean) secondMethod.invoke(secondChecker, secondArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    launch = !confirmed;
                } else {
                    launch = false;
                }
                if (launch) {
                    Object[] launchArgs = x.a(launchKey, GlobalScope.INSTANCE, deferred,
                            (Function<Object, Object>) value -> {
                                try {
                                    long lambdaKey = 128804775731896L;
                                    String lambdaFlag = A_.t();
                                    if (lambdaFlag != null) {
                                        return value;
                                    }
                                    if (value instanceof LicensingFacade) {
                                        try {
                                            Object projectHolder = x.c(2311013415883080398L, lambdaKey).get(this);
                                            Object[] projectArgs = x.d();
                                            Method projectMethod = x.d(2548587743808589826L, lambdaKey);
                                            Object current;
                                            try {
                                                current = projectMethod.invoke(projectHolder, projectArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            Project project = (Project) current;
                                            Application application = ApplicationManager.getApplication();
                                            Object[] laterArgs = x.a((Runnable) () -> {
                                                try {
                                                    long notifyKey = 78136883807595L;
                                                    Object listener = x.c(558897145432773742L, notifyKey).get(this);
                                                    Object[] notifyArgs = x.a(project, (LicensingFacade) value);
                                                    Method notifyMethod = x.d(291915897842087576L, notifyKey);
                                                    try {
                                                        notifyMethod.invoke(listener, notifyArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                } catch (Throwable thrown) {
                                                    throw rethrow(thrown);
                                                }
                                            }, ModalityState.any());
                                            Method laterMethod = x.d(2532374428433041532L, lambdaKey);
                                            try {
                                                laterMethod.invoke(application, laterArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                        } catch (Throwable ignored) {
                                            // failures while passing on the licensing facade are ignored
                                        }
                                    }
                                    return value;
                                } catch (Throwable thrown) {
                                    throw rethrow(thrown);
                                }
                            });
                    Method launchMethod = x.d(-2786152805659674534L, key);
                    Deferred launched;
                    try {
                        launched = (Deferred) launchMethod.invoke(null, launchArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (keyLow < 0 && launched == null) {
                        Object[] errorArgs = x.a(5);
                        Method errorMethod = x.d(-2732356355970749998L, key);
                        try {
                            errorMethod.invoke(null, errorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    return launched;
                }
                if (deferred == null) {
                    Object[] errorArgs = x.a(4);
                    Method errorMethod = x.d(-2732356355970749998L, key);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return deferred;
            } catch (IllegalArgumentException e) {
                throw b(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    protected void A_10(long key) {
        try {
            long clearKey = key ^ 0x6133269d6baL;
            long superKey = key ^ 0L;
            try {
                x.c(-7486212530416881633L, key).setBoolean(this, false);
                Object[] clearArgs = x.a(clearKey, x.c(-7266503291763893930L, key).get(this));
                Method clearMethod = x.d(-7245654409163317055L, key);
                try {
                    clearMethod.invoke(null, clearArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } finally {
                super.A_10(superKey);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Builds the message for a rejected argument or result and throws it.
    private static void t(int kind) {
        try {
            long key = 77424315577010L;
            String flag = A_.t();
            RuntimeException error;
            try {
                String format;
                switch (kind) {
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                        format = c(1059832020 + 29127, 1059832020 + 16859, (int) key);
                        break;
                    default:
                        format = c(1059832020 + 29126, 1059832020 + (char) -22601, (int) key);
                        break;
                }
                int size = kind;
                if (flag == null) {
                    switch (kind) {
                        case 1:
                        case 2:
                        case 4:
                        case 5:
                            size = 2;
                            break;
                        default:
                            size = 3;
                            break;
                    }
                }
                Object[] objArr = new Object[size];
                if (flag == null) {
                    switch (kind) {
                        default:
                            objArr[0] = c(1059832020 + 29128, -1059832020 + -(char) -17490, (int) key);
                            if (flag == null) {
                                break;
                            }
                        case 1:
                        case 2:
                        case 4:
                        case 5:
                            objArr[0] = c(1059832020 + 29129, -1059832020 + -(char) -27957, (int) key);
                            if (flag == null) {
                                break;
                            }
                        case 3:
                            objArr[0] = c(1059832020 + 29130, 1059832020 + 20589, (int) key);
                    }
                }
                switch (kind) {
                    default:
                        objArr[1] = c(1059832020 + 29131, -1059832020 + -(char) -22267, (int) key);
                        if (flag == null) {
                            break;
                        }
                    case 1:
                        objArr[1] = c(1059832020 + 29116, -1059832020 + -(char) -28593, (int) key);
                        if (flag == null) {
                            break;
                        }
                    case 2:
                        objArr[1] = c(1059832020 + 29117, 1059832020 + (char) -22494, (int) key);
                        if (flag == null) {
                            break;
                        }
                    case 4:
                    case 5:
                        objArr[1] = c(1059832020 + 29118, -1059832020 - 27893, (int) key);
                }
                switch (kind) {
                    default:
                        objArr[2] = c(1059832020 + 29119, -1059832020 - 25294, (int) key);
                        if (flag == null) {
                            break;
                        }
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                        if (flag == null) {
                            break;
                        }
                    case 3:
                        objArr[2] = c(1059832020 + 29120, 1059832020 + 21351, (int) key);
                }
                String str = String.format(format, objArr);
                switch (kind) {
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                        error = new IllegalStateException(str);
                        break;
                    default:
                        error = new IllegalArgumentException(str);
                        break;
                }
            } catch (IllegalArgumentException e) {
                throw b(e);
            }
            throw error;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static Throwable b(Throwable e) {
        return e;
    }

    // Decodes an entry of the string table once and caches it.
    private static String c(int code, int salt, int key) {
        int index = (code ^ key ^ 0xffff802a) & 0xffff;
        if (index >= a.length || a[index] == null) return "";
        if (f[index] == null) {
            char[] chars = a[index].toCharArray();
            int base;
            switch (chars[0] & 0xff) {
                case 0:
                    base = 116;
                    break;
                case 1:
                    base = 77;
                    break;
                case 2:
                    base = 247;
                    break;
                case 3:
                    base = 222;
                    break;
                case 4:
                    base = 60;
                    break;
                case 5:
                    base = 186;
                    break;
                case 6:
                    base = 185;
                    break;
                case 7:
                    base = 34;
                    break;
                case 8:
                    base = 10;
                    break;
                case 9:
                    base = 212;
                    break;
                case 10:
                    base = 92;
                    break;
                case 11:
                    base = 221;
                    break;
                case 12:
                    base = 149;
                    break;
                case 13:
                    base = 236;
                    break;
                case 14:
                    base = 182;
                    break;
                case 15:
                    base = 142;
                    break;
                case 16:
                    base = 72;
                    break;
                case 17:
                    base = 146;
                    break;
                case 18:
                    base = 130;
                    break;
                case 19:
                    base = 178;
                    break;
                case 20:
                    base = 37;
                    break;
                case 21:
                    base = 160;
                    break;
                case 22:
                    base = 1;
                    break;
                case 23:
                    base = 64;
                    break;
                case 24:
                    base = 151;
                    break;
                case 25:
                    base = 248;
                    break;
                case 26:
                    base = 198;
                    break;
                case 27:
                    base = 165;
                    break;
                case 28:
                    base = 155;
                    break;
                case 29:
                    base = 87;
                    break;
                case 30:
                    base = 82;
                    break;
                case 31:
                    base = 15;
                    break;
                case 32:
                    base = 190;
                    break;
                case 33:
                    base = 111;
                    break;
                case 34:
                    base = 86;
                    break;
                case 35:
                    base = 187;
                    break;
                case 36:
                    base = 8;
                    break;
                case 37:
                    base = 61;
                    break;
                case 38:
                    base = 140;
                    break;
                case 39:
                    base = 209;
                    break;
                case 40:
                    base = 213;
                    break;
                case 41:
                    base = 233;
                    break;
                case 42:
                    base = 158;
                    break;
                case 43:
                    base = 234;
                    break;
                case 44:
                    base = 58;
                    break;
                case 45:
                    base = 181;
                    break;
                case 46:
                    base = 126;
                    break;
                case 47:
                    base = 93;
                    break;
                case 48:
                    base = 128;
                    break;
                case 49:
                    base = 230;
                    break;
                case 50:
                    base = 241;
                    break;
                case 51:
                    base = 63;
                    break;
                case 52:
                    base = 83;
                    break;
                case 53:
                    base = 242;
                    break;
                case 54:
                    base = 192;
                    break;
                case 55:
                    base = 244;
                    break;
                case 56:
                    base = 255;
                    break;
                case 57:
                    base = 177;
                    break;
                case 58:
                    base = 129;
                    break;
                case 59:
                    base = 173;
                    break;
                case 60:
                    base = 249;
                    break;
                case 61:
                    base = 168;
                    break;
                case 62:
                    base = 139;
                    break;
                case 63:
                    base = 21;
                    break;
                case 64:
                    base = 184;
                    break;
                case 65:
                    base = 43;
                    break;
                case 66:
                    base = 136;
                    break;
                case 67:
                    base = 179;
                    break;
                case 68:
                    base = 26;
                    break;
                case 69:
                    base = 227;
                    break;
                case 70:
                    base = 203;
                    break;
                case 71:
                    base = 110;
                    break;
                case 72:
                    base = 66;
                    break;
                case 73:
                    base = 207;
                    break;
                case 74:
                    base = 254;
                    break;
                case 75:
                    base = 215;
                    break;
                case 76:
                    base = 197;
                    break;
                case 77:
                    base = 59;
                    break;
                case 78:
                    base = 135;
                    break;
                case 79:
                    base = 152;
                    break;
                case 80:
                    base = 224;
                    break;
                case 81:
                    base = 124;
                    break;
                case 82:
                    base = 73;
                    break;
                case 83:
                    base = 95;
                    break;
                case 84:
                    base = 90;
                    break;
                case 85:
                    base = 75;
                    break;
                case 86:
                    base = 96;
                    break;
                case 87:
                    base = 30;
                    break;
                case 88:
                    base = 40;
                    break;
                case 89:
                    base = 5;
                    break;
                case 90:
                    base = 119;
                    break;
                case 91:
                    base = 159;
                    break;
                case 92:
                    base = 105;
                    break;
                case 93:
                    base = 252;
                    break;
                case 94:
                    base = 137;
                    break;
                case 95:
                    base = 36;
                    break;
                case 96:
                    base = 29;
                    break;
                case 97:
                    base = 50;
                    break;
                case 98:
                    base = 106;
                    break;
                case 99:
                    base = 121;
                    break;
                case 100:
                    base = 200;
                    break;
                case 101:
                    base = 55;
                    break;
                case 102:
                    base = 0;
                    break;
                case 103:
                    base = 76;
                    break;
                case 104:
                    base = 166;
                    break;
                case 105:
                    base = 208;
                    break;
                case 106:
                    base = 250;
                    break;
                case 107:
                    base = 123;
                    break;
                case 108:
                    base = 189;
                    break;
                case 109:
                    base = 12;
                    break;
                case 110:
                    base = 211;
                    break;
                case 111:
                    base = 11;
                    break;
                case 112:
                    base = 88;
                    break;
                case 113:
                    base = 164;
                    break;
                case 114:
                    base = 97;
                    break;
                case 115:
                    base = 109;
                    break;
                case 116:
                    base = 143;
                    break;
                case 117:
                    base = 19;
                    break;
                case 118:
                    base = 94;
                    break;
                case 119:
                    base = 163;
                    break;
                case 120:
                    base = 176;
                    break;
                case 121:
                    base = 49;
                    break;
                case 122:
                    base = 180;
                    break;
                case 123:
                    base = 156;
                    break;
                case 124:
                    base = 216;
                    break;
                case 125:
                    base = 57;
                    break;
                case 126:
                    base = 231;
                    break;
                case 127:
                    base = 51;
                    break;
                case 128:
                    base = 122;
                    break;
                case 129:
                    base = 80;
                    break;
                case 130:
                    base = 91;
                    break;
                case 131:
                    base = 245;
                    break;
                case 132:
                    base = 210;
                    break;
                case 133:
                    base = 23;
                    break;
                case 134:
                    base = 42;
                    break;
                case 135:
                    base = 41;
                    break;
                case 136:
                    base = 46;
                    break;
                case 137:
                    base = 3;
                    break;
                case 138:
                    base = 238;
                    break;
                case 139:
                    base = 71;
                    break;
                case 140:
                    base = 145;
                    break;
                case 141:
                    base = 193;
                    break;
                case 142:
                    base = 239;
                    break;
                case 143:
                    base = 196;
                    break;
                case 144:
                    base = 4;
                    break;
                case 145:
                    base = 13;
                    break;
                case 146:
                    base = 17;
                    break;
                case 147:
                    base = 171;
                    break;
                case 148:
                    base = 150;
                    break;
                case 149:
                    base = 169;
                    break;
                case 150:
                    base = 217;
                    break;
                case 151:
                    base = 112;
                    break;
                case 152:
                    base = 27;
                    break;
                case 153:
                    base = 170;
                    break;
                case 154:
                    base = 225;
                    break;
                case 155:
                    base = 253;
                    break;
                case 156:
                    base = 120;
                    break;
                case 157:
                    base = 74;
                    break;
                case 158:
                    base = 104;
                    break;
                case 159:
                    base = 31;
                    break;
                case 160:
                    base = 33;
                    break;
                case 161:
                    base = 223;
                    break;
                case 162:
                    base = 65;
                    break;
                case 163:
                    base = 228;
                    break;
                case 164:
                    base = 154;
                    break;
                case 165:
                    base = 167;
                    break;
                case 166:
                    base = 44;
                    break;
                case 167:
                    base = 101;
                    break;
                case 168:
                    base = 251;
                    break;
                case 169:
                    base = 78;
                    break;
                case 170:
                    base = 52;
                    break;
                case 171:
                    base = 147;
                    break;
                case 172:
                    base = 214;
                    break;
                case 173:
                    base = 218;
                    break;
                case 174:
                    base = 125;
                    break;
                case 175:
                    base = 53;
                    break;
                case 176:
                    base = 18;
                    break;
                case 177:
                    base = 127;
                    break;
                case 178:
                    base = 172;
                    break;
                case 179:
                    base = 22;
                    break;
                case 180:
                    base = 175;
                    break;
                case 181:
                    base = 191;
                    break;
                case 182:
                    base = 56;
                    break;
                case 183:
                    base = 157;
                    break;
                case 184:
                    base = 84;
                    break;
                case 185:
                    base = 98;
                    break;
                case 186:
                    base = 141;
                    break;
                case 187:
                    base = 85;
                    break;
                case 188:
                    base = 133;
                    break;
                case 189:
                    base = 232;
                    break;
                case 190:
                    base = 48;
                    break;
                case 191:
                    base = 108;
                    break;
                case 192:
                    base = 205;
                    break;
                case 193:
                    base = 153;
                    break;
                case 194:
                    base = 229;
                    break;
                case 195:
                    base = 107;
                    break;
                case 196:
                    base = 219;
                    break;
                case 197:
                    base = 237;
                    break;
                case 198:
                    base = 102;
                    break;
                case 199:
                    base = 132;
                    break;
                case 200:
                    base = 6;
                    break;
                case 201:
                    base = 20;
                    break;
                case 202:
                    base = 115;
                    break;
                case 203:
                    base = 188;
                    break;
                case 204:
                    base = 243;
                    break;
                case 205:
                    base = 117;
                    break;
                case 206:
                    base = 45;
                    break;
                case 207:
                    base = 235;
                    break;
                case 208:
                    base = 25;
                    break;
                case 209:
                    base = 62;
                    break;
                case 210:
                    base = 28;
                    break;
                case 211:
                    base = 138;
                    break;
                case 212:
                    base = 68;
                    break;
                case 213:
                    base = 103;
                    break;
                case 214:
                    base = 81;
                    break;
                case 215:
                    base = 67;
                    break;
                case 216:
                    base = 14;
                    break;
                case 217:
                    base = 195;
                    break;
                case 218:
                    base = 35;
                    break;
                case 219:
                    base = 220;
                    break;
                case 220:
                    base = 54;
                    break;
                case 221:
                    base = 47;
                    break;
                case 222:
                    base = 69;
                    break;
                case 223:
                    base = 9;
                    break;
                case 224:
                    base = 79;
                    break;
                case 225:
                    base = 70;
                    break;
                case 226:
                    base = 161;
                    break;
                case 227:
                    base = 240;
                    break;
                case 228:
                    base = 7;
                    break;
                case 229:
                    base = 162;
                    break;
                case 230:
                    base = 194;
                    break;
                case 231:
                    base = 24;
                    break;
                case 232:
                    base = 148;
                    break;
                case 233:
                    base = 202;
                    break;
                case 234:
                    base = 100;
                    break;
                case 235:
                    base = 183;
                    break;
                case 236:
                    base = 199;
                    break;
                case 237:
                    base = 131;
                    break;
                case 238:
                    base = 174;
                    break;
                case 239:
                    base = 118;
                    break;
                case 240:
                    base = 134;
                    break;
                case 241:
                    base = 144;
                    break;
                case 242:
                    base = 89;
                    break;
                case 243:
                    base = 99;
                    break;
                case 244:
                    base = 2;
                    break;
                case 245:
                    base = 38;
                    break;
                case 246:
                    base = 32;
                    break;
                case 247:
                    base = 206;
                    break;
                case 248:
                    base = 201;
                    break;
                case 249:
                    base = 204;
                    break;
                case 250:
                    base = 113;
                    break;
                case 251:
                    base = 246;
                    break;
                case 252:
                    base = 39;
                    break;
                case 253:
                    base = 16;
                    break;
                case 254:
                    base = 226;
                    break;
                default:
                    base = 114;
                    break;
            }
            int mixed = salt ^ key;
            int evenMask = (mixed & 0xff) - base;
            if (evenMask < 0) {
                evenMask += 256;
            }
            int oddMask = ((mixed & 0xffff) >>> 8) - base;
            if (oddMask < 0) {
                oddMask += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                if (pos % 2 == 0) {
                    chars[pos] = (char) (chars[pos] ^ evenMask);
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (chars[pos] ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[pos]) & 0xff;
                }
            }
            f[index] = new String(chars).intern();
        }
        return f[index];
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final String[] a;
    private static final String[] f;

    // Decodes the string table; each chunk is masked with a seed and a seven-step key.
    static {
        String[] sourceStrings = new String[13];
        int sourceCount = 0;
        String buffer = "";
        int bufferLength = buffer.length();
        char chunkSize = '\u0015';
        int offset = -1;
        int magic = 122;
        boolean secondPart = false;
        while (bufferLength > 0) {
            offset++;
            char[] keys = buffer.substring(offset, offset + chunkSize).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 13;
                        break;
                    case 1:
                        mask = 99;
                        break;
                    case 2:
                        mask = 62;
                        break;
                    case 3:
                        mask = 90;
                        break;
                    case 4:
                        mask = 28;
                        break;
                    case 5:
                        mask = 20;
                        break;
                    default:
                        mask = 22;
                        break;
                }
                keys[index] = (char) (keys[index] ^ (magic ^ mask));
                index++;
            } while (index < keys.length);
            sourceStrings[sourceCount++] = new String(keys).intern();
            if ((offset += chunkSize) < bufferLength) {
                chunkSize = buffer.charAt(offset);
                continue;
            }
            if (secondPart) {
                break;
            }
            buffer = "";
            bufferLength = buffer.length();
            chunkSize = '\u0006';
            offset = -1;
            magic = 51;
            secondPart = true;
        }
        a = sourceStrings;
        f = new String[13];
    }
}
