package com.intellij.ide.V.V.A;

import javax.swing.JPanel;

/** A card of the licence dialog. */
class AN extends JPanel {
}
