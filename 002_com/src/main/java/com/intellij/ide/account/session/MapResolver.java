/*
 * Builds a result from an optional header map and may throw any throwable.
 */
package com.intellij.ide.account.session;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

public interface MapResolver<R> {
  R resolve(@Nullable Map<String, String> headers, boolean unwrap) throws Throwable;
}
