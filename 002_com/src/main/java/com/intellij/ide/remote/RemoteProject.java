package com.intellij.ide.remote;

/** The project that licence status links are shown for. */
public class RemoteProject {
}
