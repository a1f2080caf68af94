/*
 * An interface that adds no members to the raw q it extends.
 */
package com.intellij.ide.V;

public interface X extends q {
}
