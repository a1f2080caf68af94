package com.intellij.ide.lookup;

/** Owns the name lookups of a paid plug-in. */
public class LookupOwner {
}
