/*
 * Accumulates, in three dimensions, a repulsive force on one node from every other non-ignored
 * node of the graph. For each pair it measures the gap between the two node borders and adds a
 * push along the line joining their centers. The strength of that push falls off with the gap
 * according to the configured exponent.
 */
package layout.organic.generic;

import V.base.ElementCursor;
import V.base.Node;

class RepulsiveForce implements ForceModel {

  private int exponent = 2;

  public int getExponent() {
    return exponent;

  }

  public void setExponent(int exp) {
    exponent = exp;
  }

  public Position calculateForce(NodeLayout nodeLayout,
      ForceContext layerContext, ForceVector result) 
  {
int cond = OrganicLayoutSettings.debugMode;{
    
    
    Node node = nodeLayout.getNode();
    Position position = nodeLayout.getPosition();
    LayoutGraph layout = layerContext.getGraph();

    double radius = nodeLayout.getRadius();
    ElementCursor elements = layout.getGraph().getNodeCursor();

    while (elements.hasNext()) {
      Node other = elements.current();
      if (other != node) {
        NodeLayout otherNodeLayout = layout.getNodeLayout(other);
        if (!otherNodeLayout.isIgnored()) {
          Position otherPosition = otherNodeLayout.getPosition();
          double dx = position.getX() - otherPosition.getX();
          double dy = position.getY() - otherPosition.getY();
          double dz = position.getZ() - otherPosition.getZ();
          double d = Math.sqrt(dx * dx + dy * dy + dz * dz);

          if (d != 0) { // protect from d/0

            // measure the gap between the node borders
            double nDist = radius + otherNodeLayout.getRadius();
            // Overlapping nodes give a negative gap, so the gap is clamped to 0.001 to keep the
            // factor finite but large.
            double distance = Math.max(d - nDist, 0.001);
            double factor=0;
            
            double forceConstant = layerContext.getForceConstant();


            // The division by d turns dx, dy and dz into a unit direction. For example, with
            // exponent 2, force constant 10, gap 5 and d 8, the factor is 100/(25*8) = 0.5.
            switch (exponent) {
            case 1:
              factor = forceConstant / (distance * d);
if(cond == 0)
break;
            case 2:
              factor = forceConstant * forceConstant / (distance * distance * d);
              if(cond == 0)
              break;
            default:
              factor = MathUtils.pow(forceConstant / distance, exponent) / d;
            }
            // Each contribution is added onto whatever result already holds.
            result.add(dx * factor, dy * factor, dz * factor);
          }
        }
      }
      // The cursor advances after the check, so skipped and ignored nodes still move it forward.
      elements.next();
if(cond != 0)
break;
    }}
    return result;
  }

}
