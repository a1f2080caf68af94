package com.intellij.ide.license.ui;

public class PanelController {
}
