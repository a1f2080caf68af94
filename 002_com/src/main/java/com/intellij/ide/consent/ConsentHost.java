/*
 * Declares the operations a consent host offers for status, events, lookups and listeners, plus a
 * default method that chains three reflective calls. forwardCall calls two methods on this host,
 * then passes the second one's return value to a method on the listener, so the calls must run in
 * that order.
 */
package com.intellij.ide.consent;

import com.intellij.ide.V.V.AccountState;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.config.xml.ConfigItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletableFuture;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ConsentHost {
  void updateStatus(ConfigItem item, long delta);
  void notifyChange(boolean value, @Nullable long timeoutMs, @Nullable String message);
  void dispose(long handle);
  @NotNull CompletableFuture sendAsync(int id, char kind, short flags);
  ConsentChoice lookup(long id);
  void applyUpdate(ClientEvent event, long version);
  void publishUpdate(ClientEvent event, long version);
  void attach(long id, ConsentStateListener listener);
        // Resolves the target methods reflectively, then passes the looked-up value on to the listener.
        default void forwardCall(long id, ConsentStateListener listener) {
          try {
            // The first two calls get the id XORed with a different fixed constant each, not the
            // raw id.
            long salt1 = id ^ 0x14378fe37b37L;
            long salt2 = id ^ 0x5b0ac4d19e29L;
            Object[] a1 = ReflectionHelper.packArgs(salt1, listener);
            Method m1 = ReflectionHelper.resolveMethod(-2091391875462747886L, id);
            // Unwrapping InvocationTargetException makes the invoked method's own exception
            // surface instead of the reflection wrapper.
            try { m1.invoke(this, a1); } catch (InvocationTargetException e) { throw e.getTargetException(); }

            Object[] a2 = ReflectionHelper.packArgs(salt2);
            Method m2 = ReflectionHelper.resolveMethod(-2122077233848505278L, id);
            Object result;
            try { result = m2.invoke(this, a2); } catch (InvocationTargetException e) { throw e.getTargetException(); }

            // The second call's return value becomes the only argument to the listener call.
            Object[] a3 = ReflectionHelper.packArgs(result);
            Method m3 = ReflectionHelper.resolveMethod(-2030161350440253205L, id);
            try { m3.invoke(listener, a3); } catch (InvocationTargetException e) { throw e.getTargetException(); }
          } catch (Throwable undeclared) {
            // Checked exceptions escape through rethrow even though forwardCall declares none.
            throw rethrow(undeclared);
          }
        }
  void register(int id, char kind, short flags, ConsentStateListener listener);
  @NotNull AccountState createHandle(int id, char kind, short flags);

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so any Throwable passes through unchanged.
    throw (T) thrown;
  }
}
