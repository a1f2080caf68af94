package com.intellij.ide.account.session;

/** Routes the calls of a session participant. */
public class SessionMethodRouter {
}
