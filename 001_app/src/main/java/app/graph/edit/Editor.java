package app.graph.edit;

import V.P.Selectable;

/**
 * An editor of graphs; its context decides which nodes are selected.
 */
public class Editor {
  private final Selectable context;

  public Editor(Selectable context) {
    this.context = context;
  }

  static Selectable getContext(Editor editor) {
    return editor.context;
  }
}
