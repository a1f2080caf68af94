package com.intellij.ide.account.session;

/** A placeholder item of a licence check. */
public class Placeholder {
}
