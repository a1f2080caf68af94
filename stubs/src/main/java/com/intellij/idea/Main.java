// Stand-in for the IDE host: the launcher. It reads META-INF/plugin.xml, creates the application, its services and
// every registered extension, then runs the application starter registered under the id given as first argument
// (premain, then start), with all the arguments; a starter that fails is reported in one line, with exit code 1.
// Given a project folder instead, it opens a project there and runs the registered startup activities.
package com.intellij.idea;

import com.intellij.ide.plugins.PluginDescriptorLoader;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ApplicationStarter;
import com.intellij.openapi.application.ModernApplicationStarter;
import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.startup.ProjectActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import java.io.File;
import java.util.List;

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

    ApplicationStarter starter = ApplicationStarter.findStarter(args[0]);
    if (starter == null && new File(args[0]).isDirectory()) {
      Project project = new Project(new File(args[0]).getName(), args[0]);
      for (ProjectActivity activity : app.<ProjectActivity>getExtensionList("com.intellij.postStartupActivity")) {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> activity.execute(project, continuation));
      }
      System.exit(0);
    }
    if (starter == null) {
      System.err.println("No application starter is registered under the id " + args[0]);
      System.exit(2);
    }
    List<String> arguments = List.of(args);
    try {
      starter.premain(arguments);
      if (starter instanceof ModernApplicationStarter modern) {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> modern.start(arguments, continuation));
      }
    }
    catch (Exception e) {
      System.err.println("The starter " + args[0] + " stopped: " + e);
      System.exit(1);
    }
    System.exit(0);
  }
}
