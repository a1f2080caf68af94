package app.view.paint;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

/**
 * Walks a linked chain of path segments, transforming each one as it is read; iteration ends
 * when the chain reaches null.
 */
final class TransformedPathIterator implements PathIterator {
  private PathSegment source;
  private final AffineTransform transform;
  private final int windingRule;

  TransformedPathIterator(PathSegment source, AffineTransform t, int windingRule)
  {
    this.source = source;
    this.transform = t;
    this.windingRule = windingRule;
  }

  public int currentSegment(float[] coords) 
  {
    return source.segment(coords, transform);
  }

  public int currentSegment(double[] coords) 
  {
    return source.segment(coords, transform);
  }

  public int getWindingRule() {
    return windingRule;
  }

  public boolean isDone() 
  {
    return source == null;
  }

  public void next() 
  {
    source = source.next;
  }
}
