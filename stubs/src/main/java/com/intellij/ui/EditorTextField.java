// Stand-in for the IDE host: com.intellij.ui, plain, called members only.
package com.intellij.ui;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.event.DocumentEvent;
import com.intellij.openapi.editor.event.DocumentListener;

import javax.swing.JPanel;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A text field; its document listeners hear of each change of text. The inner editor exists only when drawn. */
public class EditorTextField extends JPanel {
  private final List<DocumentListener> listeners = new CopyOnWriteArrayList<>();
  private String text;
  private String placeholder;

  public EditorTextField(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text == null ? "" : text;
    for (DocumentListener listener : listeners) listener.documentChanged(new DocumentEvent());
  }

  public void addDocumentListener(DocumentListener listener) {
    listeners.add(listener);
  }

  public Editor getEditor() {
    return null;
  }

  public void setPlaceholder(String placeholder) {
    this.placeholder = placeholder;
  }

  public void setShowPlaceholderWhenFocused(boolean value) {
  }
}
