package com.intellij.ide.V.t;

/** The provider of a licence flow: what the dialogs ask for the account. */
public class P {
}
