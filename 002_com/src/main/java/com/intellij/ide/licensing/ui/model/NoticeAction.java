package com.intellij.ide.licensing.ui.model;

public class NoticeAction {
}
