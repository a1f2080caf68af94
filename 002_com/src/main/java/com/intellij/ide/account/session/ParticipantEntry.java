package com.intellij.ide.account.session;

/** A participant of a shared project. */
public class ParticipantEntry extends SessionMethodRouter {
}
