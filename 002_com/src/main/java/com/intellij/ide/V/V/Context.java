package com.intellij.ide.V.V;

/** The owner context of a licence dialog or registry. */
public class Context {
}
