/*
 * Mutable drawing state for one pending edge: direction flag, start and end codes, stroke and end
 * nodes come from the constructor, while caps and arrows start null.
 */
package app.view.paint;

import app.graph.Node;
import app.shape.EndCap;
import app.style.LineStroke;

class PendingState {
  boolean reversed;
  byte startCode, endCode;
  LineStroke stroke;
  Node source, target;
  EndCap sourceCap, targetCap;
  Arrow sourceArrow, targetArrow;
  
  PendingState(
    boolean reversed, byte startCode, byte endCode, LineStroke stroke,
    Node source, Node target)
  {
    this.reversed = reversed;
    this.startCode = startCode;
    this.endCode = endCode;
    this.stroke = stroke;
    this.source = source;
    this.target = target;
  }
}
