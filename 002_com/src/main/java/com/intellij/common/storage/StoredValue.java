package com.intellij.common.storage;

/** A value kept in a licence store. */
public interface StoredValue {
}
