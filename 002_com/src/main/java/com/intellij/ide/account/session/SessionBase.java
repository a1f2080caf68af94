package com.intellij.ide.account.session;

/** A collaboration session that shared projects belong to. */
public class SessionBase {
}
