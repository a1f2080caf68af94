/*
 * An empty public class that declares no members of its own.
 */
package com.intellij.ide.V.V.V;

public class AA {
}
