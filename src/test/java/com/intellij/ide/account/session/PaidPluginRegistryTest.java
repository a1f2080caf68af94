/*
 * Tests for the session manager, plugin filtering and the machine id. getInstance returns one
 * shared instance whatever argument it gets, and that instance is disabled and fetches an empty
 * list. filterPlugins keeps remote plugins as they are.
 */
package com.intellij.ide.account.session;

import static org.junit.jupiter.api.Assertions.*;

import com.intellij.ide.account.data.RemotePlugin;
import com.intellij.openapi.extensions.PluginId;
import java.util.Iterator;
import java.util.List;
import kotlinx.coroutines.future.FutureKt;
import org.junit.jupiter.api.Test;

class PaidPluginRegistryTest {
  @Test
  void registryWithoutProductsIsOneDisabledInstanceThatFetchesNothing() {
    RemoteSessionManager manager = RemoteSessionManager.getInstance(1L);
    assertSame(manager, RemoteSessionManager.getInstance(2L));
    assertFalse(manager.isEnabled(1L));
    // The suspended result is turned into a CompletableFuture and joined, so the call completes at
    // once with an empty list.
    assertEquals(List.of(), FutureKt.asCompletableFuture(manager.fetchAsync(0, 'a', (short) 1)).join());
  }

  @Test
  void remotePluginsAreKeptAndLoadedOnesWithoutProductCodeAreNotAdded() {
    RemotePlugin remote = new RemotePlugin(new PluginId("remote"));
    Iterator plugins = RemoteSessionManager.filterPlugins(List.of(remote), 1L);
    assertSame(remote, plugins.next());
    assertFalse(plugins.hasNext());
  }

  @Test
  void machineIdNeedsProductCode() {
    // An empty product code makes getMachineId throw IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> HardwareIdProvider.getMachineId(1L, ""));
  }
}
