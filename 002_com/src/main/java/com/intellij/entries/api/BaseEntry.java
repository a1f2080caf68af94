package com.intellij.entries.api;

/** A licence record entry. */
public class BaseEntry {
}
