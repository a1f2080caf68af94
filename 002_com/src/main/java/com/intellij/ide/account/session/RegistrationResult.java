package com.intellij.ide.account.session;

/** The outcome of registering a participant. */
public class RegistrationResult {
}
