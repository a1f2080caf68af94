package com.intellij.ide.V.V;

import javax.swing.JLabel;

/** The label of a participant or card in a licence card panel. */
public class LabelComponent extends JLabel {
  private final Object owner;

  public LabelComponent(com.intellij.ide.remote.proxy.CardId card, long key) {
    this.owner = card;
  }

  public LabelComponent(com.intellij.ide.remote.proxy.ParticipantHandle participant, long key) {
    this.owner = participant;
  }
}
