package com.intellij.ide.cards;

import javax.swing.JPanel;

/** A section of a licence card panel. */
class CardSection extends JPanel {
}
