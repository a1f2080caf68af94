package com.intellij.ide.flags;

/** Describes a licensing event handler. */
public class Descriptor {
}
