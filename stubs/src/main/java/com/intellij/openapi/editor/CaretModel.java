// Stand-in for the IDE host: com.intellij.openapi.editor, plain, called members only.
package com.intellij.openapi.editor;

/** Where an editor's caret is. */
public class CaretModel {
  private int offset;

  public int getOffset() {
    return offset;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }
}
