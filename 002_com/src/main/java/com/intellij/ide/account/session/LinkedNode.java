package com.intellij.ide.account.session;

/** A node of the licence facade's attribute tree. */
public class LinkedNode {
}
