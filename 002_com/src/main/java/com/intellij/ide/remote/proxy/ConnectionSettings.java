package com.intellij.ide.remote.proxy;

import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.Pair;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/** The connection settings that subscription tips turn on or off, by tip id. */
public class ConnectionSettings {
  private final Map<String, Boolean> useSshTunnel = new ConcurrentHashMap<>();

  /** Hands the tips of the scope and context to the consumer, with whether an update is needed; none when the build has no tips. */
  public void requestTips(String scope, String context, Consumer<Pair<List<SubscriptionTip>, Boolean>> consumer) {
    ApplicationInfoEx info = ApplicationInfoImpl.getShadowInstance();
    if (!info.areSubscriptionTipsAvailable()) consumer.accept(new Pair<>(List.of(), false));
  }

  public boolean getUseSshTunnel(String id) {
    return useSshTunnel.getOrDefault(id, false);
  }

  public void updateUseSshTunnel(String id, boolean value) {
    useSshTunnel.put(id, value);
  }
}
