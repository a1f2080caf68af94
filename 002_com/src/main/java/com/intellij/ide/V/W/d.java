/*
 * Implements the raw q interface and declares no members of its own.
 */
package com.intellij.ide.V.W;

public class d implements com.intellij.ide.V.q {
}
