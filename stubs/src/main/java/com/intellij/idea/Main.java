// Stand-in for the IDE host: the launcher. It reads META-INF/plugin.xml, creates the application, its services and
// every registered extension, then runs the application starter registered under the id given as first argument
// (premain, then start), with all the arguments.
package com.intellij.idea;

import com.intellij.ide.plugins.PluginDescriptorLoader;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ApplicationStarter;
import com.intellij.openapi.application.ModernApplicationStarter;
import com.intellij.openapi.components.ComponentManager;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import java.util.List;
import java.util.Map;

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

    ApplicationStarter starter = null;
    for (Map<String, String> element : PluginDescriptorLoader.getExtensions("com.intellij.appStarter")) {
      if (args[0].equals(element.get("id"))) starter = (ApplicationStarter)ComponentManager.instantiate(element.get("implementation"), app);
    }
    if (starter == null) {
      System.err.println("No application starter is registered under the id " + args[0]);
      System.exit(2);
    }
    List<String> arguments = List.of(args);
    starter.premain(arguments);
    if (starter instanceof ModernApplicationStarter modern) {
      BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> modern.start(arguments, continuation));
    }
    System.exit(0);
  }
}
