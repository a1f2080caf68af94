/*
 * An empty class with no fields or methods; it keeps no state of its own.
 */
package com.intellij.ide.remote.proxy.model;

public class Context {
}
