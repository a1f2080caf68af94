/*
 * Final F subtype with no members of its own, thrown by B's three-part lookup.
 */
package com.intellij.A.t;

public final class I extends F {
}
