package com.intellij.ide.cards;

public class ParticipantAction {
}
