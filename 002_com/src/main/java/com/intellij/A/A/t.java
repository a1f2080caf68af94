package com.intellij.A.A;

/** A session lease of the messaging layer. */
public class t {
}
