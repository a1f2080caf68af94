package com.intellij.ide.V.V;

import javax.swing.JLabel;

/** A link that toggles a panel's details. */
public class As extends JLabel {
}
