package com.intellij.ide.account.session;

/** The kind of a licensing notification. */
public class NotificationKind {
}
