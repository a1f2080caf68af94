// Stand-in for the IDE host: com.intellij.openapi.components, plain, called members only.
package com.intellij.openapi.components;

import com.intellij.ide.plugins.PluginDescriptorLoader;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.util.messages.MessageBus;
import com.jetbrains.rd.util.lifetime.Lifetime;
import com.jetbrains.rd.util.lifetime.LifetimeDefinition;

import java.lang.reflect.Constructor;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Holds one instance of each service that is asked for, created from the descriptor or the class itself. */
public abstract class ComponentManager extends UserDataHolderBase {
  private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
  private final MessageBus messageBus = new MessageBus();
  private final LifetimeDefinition disposeLifetime = new LifetimeDefinition();
  private volatile boolean disposed;

  /** The descriptor element that registers services of this level: applicationService, projectService, moduleService. */
  protected abstract String getServiceElementName();

  /** Whether the descriptor element registers a service of this container; per-client services name their clients. */
  protected boolean isServiceOf(Map<String, String> element) {
    return !element.containsKey("client");
  }

  /** The service; null where the descriptor registers it for other containers only, which do not make it here. */
  public <T> T getService(Class<T> serviceClass) {
    Object service = services.get(serviceClass);
    if (service == null) {
      synchronized (services) {
        service = services.get(serviceClass);
        if (service == null) {
          List<Map<String, String>> registrations = registrationsOf(serviceClass.getName());
          Map<String, String> own = registrations.stream().filter(this::isServiceOf).findFirst().orElse(null);
          if (own == null && !registrations.isEmpty()) return null;
          service = instantiate(own == null ? serviceClass.getName() : own.get("serviceImplementation"), this);
          services.put(serviceClass, service);
        }
      }
    }
    return serviceClass.cast(service);
  }

  /** Whether the descriptor registers the service for this container. */
  public boolean hasService(Class<?> serviceClass) {
    return services.containsKey(serviceClass) || registrationsOf(serviceClass.getName()).stream().anyMatch(this::isServiceOf);
  }

  /** Creates each service that the descriptor registers for this container. */
  public void loadServices() throws ClassNotFoundException {
    for (Map<String, String> element : PluginDescriptorLoader.getExtensions("com.intellij." + getServiceElementName())) {
      if (!isServiceOf(element)) continue;
      String name = element.getOrDefault("serviceInterface", element.get("serviceImplementation"));
      getService(Class.forName(name));
    }
  }

  /** The descriptor elements of this level that register the named service, for any container. */
  private List<Map<String, String>> registrationsOf(String serviceName) {
    return PluginDescriptorLoader.getExtensions("com.intellij." + getServiceElementName()).stream()
      .filter(element -> serviceName.equals(element.get("serviceInterface")) || serviceName.equals(element.get("serviceImplementation")))
      .toList();
  }

  public MessageBus getMessageBus() {
    return messageBus;
  }

  public boolean isDisposed() {
    return disposed;
  }

  /** Ends when this is disposed. */
  public Lifetime getDisposeLifetime() {
    return disposeLifetime;
  }

  /** Disposes the services that are disposable, then ends the dispose lifetime. */
  public void dispose() {
    disposed = true;
    for (Object service : services.values()) {
      if (service instanceof Disposable) Disposer.dispose((Disposable)service);
    }
    disposeLifetime.terminate(false);
  }

  /**
   * Creates the named class through a constructor that takes the owner, one that takes the owner and a coroutine scope
   * or only a coroutine scope of its own (a new one), a constructor without parameters, or the
   * INSTANCE of a Kotlin object.
   */
  public static Object instantiate(String className, Object owner) {
    try {
      Class<?> aClass = Class.forName(className);
      Constructor<?> noArgs = null;
      for (Constructor<?> constructor : aClass.getDeclaredConstructors()) {
        Class<?>[] parameters = constructor.getParameterTypes();
        if (parameters.length == 1 && owner != null && parameters[0].isInstance(owner)) {
          constructor.setAccessible(true);
          return constructor.newInstance(owner);
        }
        if (parameters.length == 2 && owner != null && parameters[0].isInstance(owner) && parameters[1] == CoroutineScope.class) {
          constructor.setAccessible(true);
          return constructor.newInstance(owner, CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null)));
        }
        if (parameters.length == 1 && parameters[0] == CoroutineScope.class) {
          constructor.setAccessible(true);
          return constructor.newInstance(CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null)));
        }
        if (parameters.length == 0) noArgs = constructor;
      }
      if (noArgs != null) {
        noArgs.setAccessible(true);
        return noArgs.newInstance();
      }
      return aClass.getField("INSTANCE").get(null);
    }
    catch (Exception | LinkageError e) {
      throw new CreationException(className, e);
    }
  }

  public static final class CreationException extends RuntimeException {
    private final String className;

    CreationException(String className, Throwable cause) {
      super("Cannot create " + className + ": " + cause, cause);
      this.className = className;
    }

    public String getClassName() {
      return className;
    }
  }
}
