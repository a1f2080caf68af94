package com.intellij.ide.V.V;

import com.intellij.openapi.ui.DialogWrapper;

/** A licence dialog that the dialog controller can close. */
public abstract class J extends DialogWrapper {
}
