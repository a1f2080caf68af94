/*
 * Declares no fields, constructors or methods; an empty public class.
 */
package com.intellij.ide.V.G;

public class W {
}
