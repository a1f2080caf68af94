/*
 * Declares no members; u, Au, O and Y in ide.V.V.V hold one.
 */
package com.intellij.ide.V;

public class f {
}
