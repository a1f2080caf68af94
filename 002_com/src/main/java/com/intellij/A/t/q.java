/*
 * F subtype with no members, thrown by G's session method.
 */
package com.intellij.A.t;

public class q extends F {
}
