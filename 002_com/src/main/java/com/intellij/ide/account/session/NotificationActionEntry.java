package com.intellij.ide.account.session;

/** An action of a licensing notification descriptor. */
public class NotificationActionEntry {
}
