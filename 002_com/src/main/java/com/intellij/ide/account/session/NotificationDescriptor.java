package com.intellij.ide.account.session;

/** A licensing notification as its XML descriptor gives it. */
public class NotificationDescriptor {
}
