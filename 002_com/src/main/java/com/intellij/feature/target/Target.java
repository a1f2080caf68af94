package com.intellij.feature.target;

/** Where a licensing notification is shown. */
public class Target {
}
