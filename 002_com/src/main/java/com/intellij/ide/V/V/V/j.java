package com.intellij.ide.V.V.V;

/** A step offered by the licence flow. */
interface j {
}
