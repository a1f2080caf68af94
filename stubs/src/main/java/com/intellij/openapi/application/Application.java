// Stand-in for the IDE host: com.intellij.openapi.application, plain, called members only.
package com.intellij.openapi.application;

import com.intellij.ide.plugins.PluginDescriptorLoader;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.util.Disposer;

import javax.swing.SwingUtilities;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The application: its services, the extensions that the descriptor registers, and the one UI thread. */
public class Application extends ComponentManager {
  private final Map<String, List<Object>> extensions = new ConcurrentHashMap<>();
  private final List<ApplicationListener> listeners = new CopyOnWriteArrayList<>();

  @Override
  protected String getServiceElementName() {
    return "applicationService";
  }

  public boolean isUnitTestMode() {
    return false;
  }

  /** Internal mode is switched on by the system property idea.is.internal. */
  public boolean isInternal() {
    return Boolean.getBoolean("idea.is.internal");
  }

  /** Tells [listener] of write actions until [parent] is disposed. */
  public void addApplicationListener(ApplicationListener listener, Disposable parent) {
    listeners.add(listener);
    Disposer.register(parent, () -> listeners.remove(listener));
  }

  /** Runs [action] as a write action, telling the application listeners when it starts. */
  public void runWriteAction(Runnable action) {
    for (ApplicationListener listener : listeners) listener.writeActionStarted(action);
    action.run();
  }

  /** One instance of each class registered under the extension point, in descriptor order. */
  @SuppressWarnings("unchecked")
  public <T> List<T> getExtensionList(String extensionPointName) {
    return (List<T>)extensions.computeIfAbsent(extensionPointName, name -> {
      List<Object> result = new ArrayList<>();
      for (Map<String, String> element : PluginDescriptorLoader.getExtensions(name)) {
        String className = PluginDescriptorLoader.getImplementationClass(element);
        if (className != null) result.add(instantiate(className, this));
      }
      return result;
    });
  }

  public boolean isHeadlessEnvironment() {
    return GraphicsEnvironment.isHeadless();
  }

  /** Ends the program: the application is disposed, then the process exits. */
  public void exit(boolean force, boolean exitConfirmed, boolean restart) {
    dispose();
    System.exit(0);
  }

  public boolean isDispatchThread() {
    return SwingUtilities.isEventDispatchThread();
  }

  public void invokeLater(Runnable runnable) {
    SwingUtilities.invokeLater(runnable);
  }

  public void invokeAndWait(Runnable runnable) {
    if (isDispatchThread()) {
      runnable.run();
      return;
    }
    try {
      SwingUtilities.invokeAndWait(runnable);
    }
    catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
    catch (InvocationTargetException e) {
      if (e.getCause() instanceof RuntimeException) throw (RuntimeException)e.getCause();
      throw new RuntimeException(e.getCause());
    }
  }
}
