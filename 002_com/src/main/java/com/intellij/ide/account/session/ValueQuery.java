package com.intellij.ide.account.session;

/** An attribute query of the licence facade proxy. */
public class ValueQuery {
}
