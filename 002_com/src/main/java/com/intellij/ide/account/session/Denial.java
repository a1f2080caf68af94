package com.intellij.ide.account.session;

/** A licence item that was denied. */
public class Denial extends Failure {
}
