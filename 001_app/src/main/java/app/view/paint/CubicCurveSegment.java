/*
 * A cubic curve piece of a drawn path that holds two control points and an end point, and writes
 * those three points either into flat x,y coordinate arrays (optionally mapped through an
 * AffineTransform) or into a GeneralPath as a curve. The curve's start point is not stored here;
 * it is the current point of the path being built.
 */
package app.view.paint;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

final class CubicCurveSegment extends PathSegment {
    double ctrl1X;
    double ctrl1Y;
    double ctrl2X;
    double ctrl2Y;
    double endX;
    double endY;

    public int getPointCount() {
        return 3;
    }

    /**
     * Fills indices 0 to 5 with x,y pairs in the order control 1, control 2, end, so the buffer
     * needs at least six slots; the return value is the point count.
     */
    public int copyToDoubleArray(double[] tempBuf) {
        tempBuf[0] = this.ctrl1X;
        tempBuf[1] = this.ctrl1Y;
        tempBuf[2] = this.ctrl2X;
        tempBuf[3] = this.ctrl2Y;
        tempBuf[4] = this.endX;
        tempBuf[5] = this.endY;
        return 3;
    }

    /**
     * The start of the curve is the GeneralPath's current point, so a moveTo or an earlier segment
     * must come first.
     */
    public void appendTo(GeneralPath gp) {
        gp.curveTo((float) this.ctrl1X, (float) this.ctrl1Y, (float) this.ctrl2X, (float) this.ctrl2Y, (float) this.endX, (float) this.endY);
    }

    public int copyToFloatArray(float tempBuf[]) {
        tempBuf[0] = (float) this.ctrl1X;
        tempBuf[1] = (float) this.ctrl1Y;
        tempBuf[2] = (float) this.ctrl2X;
        tempBuf[3] = (float) this.ctrl2Y;
        tempBuf[4] = (float) this.endX;
        tempBuf[5] = (float) this.endY;
        return 3;
    }

    int copyTransformedFloats(float[] points, AffineTransform transform) {
        points[0] = (float) this.ctrl1X;
        points[1] = (float) this.ctrl1Y;
        points[2] = (float) this.ctrl2X;
        points[3] = (float) this.ctrl2Y;
        points[4] = (float) this.endX;
        points[5] = (float) this.endY;
        // Transforms the three points in place, reading and writing the same array from offset 0;
        // for example, a translation by (10, 0) turns control 1 at (1, 2) into (11, 2).
        transform.transform(points, 0, points, 0, 3);
        return 3;
    }

    int copyTransformedDoubles(double[] points, AffineTransform transform) {
        points[0] = this.ctrl1X;
        points[1] = this.ctrl1Y;
        points[2] = this.ctrl2X;
        points[3] = this.ctrl2Y;
        points[4] = this.endX;
        points[5] = this.endY;
        transform.transform(points, 0, points, 0, 3);
        return 3;
    }
}
