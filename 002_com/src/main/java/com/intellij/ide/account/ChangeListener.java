package com.intellij.ide.account;

/** Told when a licensed entry changes. */
public interface ChangeListener {
}
