/*
 * Declares no members; A_ takes one as its descriptor type argument.
 */
package com.intellij.ide.V;

public interface d {
}
