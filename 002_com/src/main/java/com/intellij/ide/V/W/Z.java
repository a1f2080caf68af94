/*
 * Declares no members; A in ide.V.t stores one as its status.
 */
package com.intellij.ide.V.W;

public class Z {
}
