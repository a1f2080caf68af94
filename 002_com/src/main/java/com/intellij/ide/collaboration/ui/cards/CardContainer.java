package com.intellij.ide.collaboration.ui.cards;

import javax.swing.JPanel;

/** The cards of the collaboration dialog. */
public class CardContainer extends JPanel {
}
