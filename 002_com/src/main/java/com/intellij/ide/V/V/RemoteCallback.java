/*
 * An empty public class that declares no fields, constructors or methods.
 */
package com.intellij.ide.V.V;

public class RemoteCallback {
}
