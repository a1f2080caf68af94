package com.intellij.ide.account.session;

/** Creates the entries of a session registry. */
public class EntryFactory {
}
