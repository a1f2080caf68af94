package com.intellij.ide.account.session;

/** What went wrong in a session, handed on with its event. */
public class SessionFailure {
}
