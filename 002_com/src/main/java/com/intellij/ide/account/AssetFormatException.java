package com.intellij.ide.account;

/** A licence asset in a format that cannot be read. */
public class AssetFormatException extends Exception {
}
