/*
 * Declares a store of properties keyed by FeatureFlags, whose values are set and read directly,
 * derived from one source or combined from two into a destination, or handed to a consumer. Each
 * derivation or dispatch returns a Subscription, and invokeMethod hands out an action-group
 * registry for a key.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.V.V.ActionGroupRegistry;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/** An owner of observable licence properties: set, get, derive and subscribe to them. */
public interface ActionOwner {
  ActionGroupRegistry invokeMethod(long key);

  void setValue(long key, FeatureFlags flag, Object value);

  Object getValue(long key, FeatureFlags flag);

  Subscription transformValue(FeatureFlags source, long key, FeatureFlags destination, Function function);

  Subscription combineValues(FeatureFlags first, FeatureFlags second, FeatureFlags destination, BiFunction function, long key);

  Subscription dispatchCall(int keyHigh, char keyMid, short keyLow, FeatureFlags flag, Consumer consumer);

  Subscription dispatchCallWith(FeatureFlags first, FeatureFlags second, int keyHigh, char keyMid, Consumer consumer, short keyLow);
}
