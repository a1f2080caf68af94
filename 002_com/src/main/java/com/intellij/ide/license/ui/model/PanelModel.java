package com.intellij.ide.license.ui.model;

public class PanelModel {
}
