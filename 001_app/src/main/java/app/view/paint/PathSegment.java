package app.view.paint;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

/**
 * A segment of a path, linked to the segment after it; it gives its points plain or transformed.
 */
abstract class PathSegment {
  PathSegment next;

  public abstract int getPointCount();

  public abstract int copyToDoubleArray(double[] tempBuf);

  public abstract int copyToFloatArray(float[] tempBuf);

  public abstract void appendTo(GeneralPath gp);

  abstract int copyTransformedFloats(float[] points, AffineTransform transform);

  abstract int copyTransformedDoubles(double[] points, AffineTransform transform);

  /**
   * Writes the transformed points and returns the PathIterator type of the segment.
   */
  int segment(float[] coords, AffineTransform transform) {
    return typeOf(copyTransformedFloats(coords, transform));
  }

  int segment(double[] coords, AffineTransform transform) {
    return typeOf(copyTransformedDoubles(coords, transform));
  }

  private static int typeOf(int points) {
    return points == 3 ? PathIterator.SEG_CUBICTO : points == 2 ? PathIterator.SEG_QUADTO : PathIterator.SEG_LINETO;
  }
}
