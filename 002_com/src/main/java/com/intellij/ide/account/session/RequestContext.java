package com.intellij.ide.account.session;

/** The context of a sign-in request. */
public class RequestContext {
}
