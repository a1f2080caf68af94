package com.intellij.ide.account.session;

/** Ends the reading of licence-server JSON once the visitor has what it needs. */
public class ParseStopException extends RuntimeException {
}
