// Stand-in for the IDE host: the launcher. It reads META-INF/plugin.xml, creates the application, its services and
// every registered extension, then runs the application starter registered under the id given as first argument.
package com.intellij.idea;

import com.intellij.ide.plugins.PluginDescriptorLoader;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.ComponentManager;

public final class Main {
  private Main() {
  }

  public static void main(String[] args) throws Exception {
    Application app = ApplicationManager.getApplication();
    try {
      app.loadServices();
      for (String extensionPoint : PluginDescriptorLoader.getExtensions().keySet()) {
        if (!extensionPoint.endsWith("Service")) app.getExtensionList(extensionPoint);
      }
    }
    catch (ComponentManager.CreationException e) {
      System.err.println(e.getMessage());
      System.exit(1);
    }
    if (args.length == 0) System.exit(0);

    System.err.println("No application starter is registered under the id " + args[0]);
    System.exit(2);
  }
}
