// Stand-in for the IDE host: com.intellij.openapi.extensions, plain, called members only.
package com.intellij.openapi.extensions;

import com.intellij.openapi.application.ApplicationManager;

import java.util.List;
import java.util.function.Predicate;

/** Names an extension point; its extensions are the classes that META-INF/plugin.xml registers under the name. */
public final class ExtensionPointName<T> {
  private final String name;

  public ExtensionPointName(String name) {
    this.name = name;
  }

  public static <T> ExtensionPointName<T> create(String name) {
    return new ExtensionPointName<>(name);
  }

  public String getName() {
    return name;
  }

  public List<T> getExtensionList() {
    return ApplicationManager.getApplication().getExtensionList(name);
  }

  public T findFirstSafe(Predicate<? super T> predicate) {
    for (T extension : getExtensionList()) {
      if (predicate.test(extension)) return extension;
    }
    return null;
  }
}
