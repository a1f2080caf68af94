package app.view.paint;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Classifies segments of an edge path.
 */
public interface SegmentClassifier {
  /**
   * Classifies a specific path segment.
   * @param node the node realizer involved.
   * @param edge the edge realizer involved.
   * @param segment the path segment in question.
   * @param p1 the start point of the segment.
   * @param p2 the end point of the segment.
   * @return a code characterizing the segment.
   */
  public byte classifySegment(NodeRealizer node, EdgeRealizer edge, GeneralPath segment,
                              Point2D p1, Point2D p2);
}
