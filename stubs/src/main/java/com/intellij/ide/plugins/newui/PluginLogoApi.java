// Stand-in for the IDE host: com.intellij.ide.plugins.newui, plain, called members only.
package com.intellij.ide.plugins.newui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import javax.swing.Icon;

/** Plug-in logos; this host has none of its own, so each plug-in gets the default logo. */
public interface PluginLogoApi {
  static Icon getIcon(IdeaPluginDescriptor descriptor, int width, int height, Object base) {
    return AllIcons.Plugins.PluginLogo;
  }
}
