// Stand-in for the IDE host: com.intellij.execution.ui, plain, called members only.
package com.intellij.execution.ui;

public enum SettingsEditorFragmentType {EDITOR, TAG, COMMAND_LINE}
