// Stand-in for the IDE host: com.intellij.util.textCompletion, plain, called members only.
package com.intellij.util.textCompletion;

import com.intellij.openapi.project.Project;
import com.intellij.ui.EditorTextField;
import com.intellij.util.TextFieldCompletionProvider;

/** A text field that offers the provider's variants. */
public class TextFieldWithCompletion extends EditorTextField {
  private final TextFieldCompletionProvider provider;

  public TextFieldWithCompletion(Project project, TextFieldCompletionProvider provider, String value, boolean oneLineMode,
                                 boolean autoPopup, boolean forceAutoPopup) {
    super(value);
    this.provider = provider;
  }

  public TextFieldCompletionProvider getProvider() {
    return provider;
  }
}
