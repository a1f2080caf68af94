package com.intellij.ide.session.impl;

/** What a licence session is built from. */
public class SessionDescriptor {
}
