// Stand-in for the IDE host: com.intellij.openapi.editor, plain, called members only.
package com.intellij.openapi.editor;

import com.intellij.codeWithMe.ClientId;
import com.intellij.openapi.editor.impl.DocumentImpl;
import com.intellij.openapi.editor.markup.MarkupModel;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class Editor extends UserDataHolderBase {
  private final Project project;
  private final Document document;
  private final MarkupModel markupModel = new MarkupModel();
  private final CaretModel caretModel = new CaretModel();
  private final JComponent contentComponent = new JPanel();
  private final ClientId clientId = ClientId.getCurrent();

  public Editor(Project project) {
    this(project, new DocumentImpl(""));
  }

  /** An editor of [document]. */
  public Editor(Project project, Document document) {
    this.project = project;
    this.document = document;
  }

  /** The client that the editor was made for. */
  public ClientId getClientId() {
    return clientId;
  }

  public Project getProject() {
    return project;
  }

  public Document getDocument() {
    return document;
  }

  public CaretModel getCaretModel() {
    return caretModel;
  }

  public MarkupModel getMarkupModel() {
    return markupModel;
  }

  public JComponent getContentComponent() {
    return contentComponent;
  }

  /** The text position of a shown position: the host here folds and wraps nothing, so they are the same. */
  public LogicalPosition visualToLogicalPosition(VisualPosition position) {
    return new LogicalPosition(position.getLine(), position.getColumn(), position.getLeansForward());
  }
}
