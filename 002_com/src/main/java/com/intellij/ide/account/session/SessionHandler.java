package com.intellij.ide.account.session;

/** Handles the sessions of the licence facade. */
public class SessionHandler {
}
