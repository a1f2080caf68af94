package com.intellij.rpc.transport;

/** Unchecked fault of a reflective remote call. */
public class ReflectiveFault extends RuntimeException {
}
