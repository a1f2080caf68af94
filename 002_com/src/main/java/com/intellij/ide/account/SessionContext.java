package com.intellij.ide.account;

/** The context of a guarded session. */
public class SessionContext {
}
