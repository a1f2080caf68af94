package com.intellij.ide.V.A;

/** A plug-in descriptor that a licence session covers. */
public class G {
}
