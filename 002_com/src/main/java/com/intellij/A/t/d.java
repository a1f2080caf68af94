/*
 * Final F subtype with no members, thrown by G's first method.
 */
package com.intellij.A.t;

public final class d extends F {
}
