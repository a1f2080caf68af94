/*
 * Final F subtype with no members of its own, also thrown by B's three-part lookup.
 */
package com.intellij.A.t;

public final class L extends F {
}
