package com.intellij.ide.remote;

/** The stored credentials of the licence status links. */
public class GlobalCredentialsStore {
}
