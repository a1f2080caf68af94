package com.intellij.ide.account;

/** The shared project of a guarded session. */
public class SessionProject extends Project {
}
