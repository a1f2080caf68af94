package com.intellij.ide.V.V;

/** The state of a shared session as the licence dialogs show it. */
public class SessionState {
}
