package com.intellij.ide.licensing.ui;

/** What a licence card panel shows (its kinds are reached by hidden lookups). */
public enum PanelKind {
}
