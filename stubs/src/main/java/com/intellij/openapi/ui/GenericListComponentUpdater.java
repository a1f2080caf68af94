// Stand-in for the IDE host: com.intellij.openapi.ui, plain, called members only.
package com.intellij.openapi.ui;

/** Replaces the items of a popup's list as they are found. */
public interface GenericListComponentUpdater<T> {
}
