package com.intellij.ide.account.session;

/** The session of a connected client. */
public class ClientSession extends SessionBase {
}
