/*
 * A checked exception with no members beyond those inherited from Exception.
 */
package com.intellij.ide.V.W;

public class S extends Exception {
}
