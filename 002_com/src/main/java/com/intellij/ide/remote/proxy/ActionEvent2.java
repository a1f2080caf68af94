package com.intellij.ide.remote.proxy;

/** A selection made in a licence card switcher. */
public class ActionEvent2<T> {
}
