package com.intellij.shared.state;

/** A handle on the state of a guarded session. */
public class StateHandle {
}
