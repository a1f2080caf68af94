package com.intellij.ide.account.data;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;

/** A plug-in that a licence covers: its id. */
public class RemotePlugin {
  private final PluginId pluginId;

  public RemotePlugin(PluginId pluginId) {
    this.pluginId = pluginId;
  }

  public static RemotePlugin fromDescriptor(IdeaPluginDescriptor descriptor) {
    return new RemotePlugin(descriptor.getPluginId());
  }

  public PluginId getPluginId(long key) {
    return pluginId;
  }
}
