package com.intellij.ide.V.V;

/** The account state of the licence dialogs: who is signed in. */
public class AccountState {
}
