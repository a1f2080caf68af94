/*
 * A generic interface with no members; B, F, L and Y in ide.V.W implement it.
 */
package com.intellij.ide.V;

public interface q<T> {
}
