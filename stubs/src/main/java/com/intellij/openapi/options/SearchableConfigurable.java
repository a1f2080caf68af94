// Stand-in for the IDE host: com.intellij.openapi.options, plain, called members only.
package com.intellij.openapi.options;

/** A page that the dialog finds by its id. */
public interface SearchableConfigurable extends Configurable {
  String getId();
}
