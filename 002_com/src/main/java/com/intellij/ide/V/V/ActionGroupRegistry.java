package com.intellij.ide.V.V;

/** The action groups of the licence dialogs (their constants are reached by hidden lookups). */
public enum ActionGroupRegistry {
}
