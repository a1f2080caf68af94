package com.intellij.ide.V.V;

/** Controls the remote licence session shown by the status links. */
public class RemoteSessionController {
}
