package app.graph.edit;

import V.geom.Insets2;
import V.model.Node;

import java.awt.geom.Rectangle2D;

/**
 * Bounds listener of a NodeBounds view; adjusts the view's margins to the
 * bounds computed by the view's kit.
 */
final class BoundsAdjuster implements BoundsListener
{
   final NodeBounds view;
   
   /**
    * Creates a new instance of BoundsAdjuster.
    * @param view the view to attach the adjuster to.
    */
   public BoundsAdjuster(NodeBounds view)
   {
      this.view = view;
   }
   
   /**
    * Called when the view becomes visible or invisible.
    */
   @Override
   public void setVisible(boolean visible)
   {
      // Margins are recomputed only when a hidden view becomes visible, is not auto-sized, has
      // a node with children in its graph and the graph has a kit. Every other call only stores the flag.
      if (!NodeBounds.getVisible(view) && visible)
      {
         if (!view.isAutoSize() && !isOutside() && NodeBounds.getGraph(view).kit != null)
         {
            GraphElementKit kit = NodeBounds.getGraph(view).kit;
            Rectangle2D bounds = kit.getContentBounds(view);
            double right = bounds.getX()+bounds.getWidth();
            double bottom = bounds.getY()+bounds.getHeight();
            
            // Each margin receives how far the frame reaches past one side of the kit's content
            // bounds, or 0 when it stays inside. For example, x 10 and width 100 against a content
            // right edge of 90 give 20.
            NodeBounds.setMarginRight(view,
                  (NodeBounds.getBaseLeft(view) + NodeBounds.getBaseWidth(view) > right)
                  ? NodeBounds.getBaseLeftSource(view) + NodeBounds.getBaseWidthSource(view) - right
                  : 0);
            NodeBounds.setMarginTop(view,
                  (NodeBounds.getBaseTop(view) < bounds.getY())
                  ? bounds.getY() - NodeBounds.getBaseTopSource(view)
                  : 0);
            NodeBounds.setMarginBottom(view,
                  (NodeBounds.getBaseTopTarget(view) + NodeBounds.getBaseHeight(view) > bottom)
                  ? NodeBounds.getBaseTopOther(view) + NodeBounds.getBaseHeightSource(view) - bottom
                  : 0);
            NodeBounds.setMarginLeft(view,
                  (NodeBounds.getBaseLeftTarget(view) < bounds.getX())
                  ? bounds.getX() - NodeBounds.getBaseLeftOther(view)
                  : 0);
            
            // The flag is stored before updateBounds, so the kit works on a view already marked
            // visible.
            NodeBounds.setVisible(view, visible);
            kit.updateBounds(view);
         }
         else
         {
            NodeBounds.setVisible(view, visible);
         }
      }
      else
      {
         NodeBounds.setVisible(view, visible);
      }
   }
   
   /**
    * Determines if the bounds listener should be considered
    */
   @Override
   public boolean isActive()
   {
      // The listener counts only for visible views that are not auto-sized.
      return view.isVisible() && !view.isAutoSize();
   }
   
   /**
    * Returns the bounds computed by the kit, or the view's own bounds
    * when there is no kit.
    */
   @Override
   public Rectangle2D getBounds()
   {
      // Without a kit, the view's calcBounds fills a rectangle that starts at 0,0 with size -1 by
      // -1.
      GraphElementKit kit = NodeBounds.getGraphSource(view).kit;
      
      if (kit != null)
      {
         return kit.getContentBounds(view);
      }
      else
      {
         Rectangle2D.Double rect = new Rectangle2D.Double(0,0,-1,-1);
         view.calcBounds(rect);
         return rect;
      }
   }
   
   /**
    * Sets the margin of the node.
    * @param margin the margin to apply to the node when calculating its
    * size.
    */
   @Override
   public void setInsets(Insets2 margin)
   {
      view.setMargins(margin);
   }
   
   /**
    * Returns the insets of the view.
    * @return the insets given by the kit, or empty insets without a kit.
    */
   @Override
   public Insets2 getInsets()
   {
      GraphElementKit kit = NodeBounds.getGraphOther(view).kit;
      
      if (kit != null)
      {
         return kit.getInsets(view);
      }
      else
      {
         return new Insets2(0,0,0,0);
      }
   }
   
   /**
    * A view without a node, or whose graph has no Graph instance or no children for the node,
    * counts as outside and keeps its current margins when shown.
    */
   private boolean isOutside()
   {
      Node node = view.getNode();
      
      if (node == null)
      {
         return true;
      }
      
      Graph graph = findGraph();
      return (graph == null || !graph.getChildren(node).ok());
   }
   
   private Graph findGraph()
   {
      Node node = view.getNode();
      
      if (node == null)
      {
         return null;
      }
      
      return Graph.getInstance(node.getGraph());
   }
}
