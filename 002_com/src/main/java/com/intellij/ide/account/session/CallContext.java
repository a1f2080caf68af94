package com.intellij.ide.account.session;

/** A property slot that licence-server JSON is read into. */
public class CallContext {
}
