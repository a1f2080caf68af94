// Stand-in for the IDE host: com.intellij.openapi.application, plain, called members only.
package com.intellij.openapi.application;

import com.intellij.ide.plugins.PluginDescriptorLoader;
import com.intellij.openapi.components.ComponentManager;

import javax.swing.SwingUtilities;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The application: its services, the extensions that the descriptor registers, and the one UI thread. */
public class Application extends ComponentManager {
  private final Map<String, List<Object>> extensions = new ConcurrentHashMap<>();

  @Override
  protected String getServiceElementName() {
    return "applicationService";
  }

  public boolean isUnitTestMode() {
    return false;
  }

  /** Creates each application service that the descriptor registers. */
  public void loadServices() throws ClassNotFoundException {
    for (Map<String, String> element : PluginDescriptorLoader.getExtensions("com.intellij.applicationService")) {
      String name = element.getOrDefault("serviceInterface", element.get("serviceImplementation"));
      getService(Class.forName(name));
    }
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
