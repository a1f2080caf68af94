package com.intellij.ide.account.details;

import com.intellij.ide.V.V.Context;

/** The owner of a guarded session. */
public class SessionOwner extends Context {
}
