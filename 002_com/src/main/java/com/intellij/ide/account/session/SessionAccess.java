package com.intellij.ide.account.session;

/** The access a guarded session grants. */
public class SessionAccess {
}
