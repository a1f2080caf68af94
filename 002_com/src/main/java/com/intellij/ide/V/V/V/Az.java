package com.intellij.ide.V.V.V;

/** A licence status of a product, found in the background. */
public class Az<T> {
}
