package com.intellij.ide.account;

import com.intellij.ide.account.session.BaseRegistry;
import com.intellij.ide.session.DescriptorType;
import java.util.function.Supplier;
import java.util.concurrent.CompletableFuture;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.future.FutureKt;

/**
 * The licence facade: entries, state, sessions and the shared build information of the licensed products.
 * One instance is the application's default. Its session id is a flow guard that stays null on the normal path.
 */
public abstract class AccountSettings {
  private static String sessionId;
  private static AccountSettings defaultSettings;

  /** The session bindings that answer for projects. */
  public BaseRegistry registry;
  protected boolean overrideEnabled;

  public abstract Iterable listEntries(long seed);

  public abstract boolean isEnabled(long seed);

  public abstract void onChanged(String productName, String entryName, long seed, ChangeListener listener);

  public abstract void setPolicy(DescriptorType descriptorType, long seed);

  public abstract EntryResolver createSession(long seed);

  public abstract FileSnapshot getRootState(long seed);

  public abstract String describe(long seed);

  public abstract BuildInfoSource getStore(long seed);

  public abstract Deferred fetchAsync(int keyHigh, char keyMid, short keyLow);

  public static synchronized boolean hasDefault(long key) {
    return defaultSettings != null;
  }

  public static synchronized AccountSettings getDefault(long key) {
    return defaultSettings;
  }

  public static synchronized AccountSettings setDefault(int keyHigh, char keyMid, AccountSettings settings, short keyLow) {
    defaultSettings = settings;
    return settings;
  }

  /** Runs the task in the background; the scope's work ends with it. */
  protected static <T> Deferred<T> supervise(long key, CoroutineScope scope, Supplier<T> task) {
    return FutureKt.asDeferred(CompletableFuture.supplyAsync(task));
  }

  /** Waits until the deferred value is there. */
  protected static void awaitCompletion(int keyHigh, char keyMid, short keyLow, Deferred<?> deferred) {
    FutureKt.asCompletableFuture(deferred).join();
  }

  public static String getSessionId() {
    return sessionId;
  }

  public static void update(String value) {
    sessionId = value;
  }
}
