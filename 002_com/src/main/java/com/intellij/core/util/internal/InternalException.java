package com.intellij.core.util.internal;

/** Unchecked failure inside the licensing core. */
public class InternalException extends RuntimeException {
}
