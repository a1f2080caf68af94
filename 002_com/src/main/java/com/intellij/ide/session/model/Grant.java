package com.intellij.ide.session.model;

/** A grant item of a licence. */
public class Grant {
}
