/*
 * Turns key presses on an Overview into zoom and pan steps, acting only when the owner's client
 * property Overview.AllowKeyboardNavigation is Boolean.TRUE. The keypad plus and minus keys scale
 * the view zoom by 1.25 and refresh the view, while arrow keys move the center by half the visible
 * width or height, converted to world units, through the owner's panTo.
 */
package app.view.paint;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Point2D;

/**
 * Handles keyboard input for an Overview component.
 */
class OverviewKeyHandler implements KeyListener
{
  private final Overview owner;

  OverviewKeyHandler(Overview owner)
  {
    this.owner = owner;
  }

  public void keyTyped( KeyEvent e ) {
  }

  public void keyReleased( KeyEvent e ) {
  }

  public void keyPressed( KeyEvent e ) {
    // A missing or non-Boolean property counts as disabled, because Boolean.TRUE.equals returns
    // false for null.
    if( !Boolean.TRUE.equals(owner.getClientProperty( "Overview.AllowKeyboardNavigation" )) )
      return;

    switch ( e.getKeyCode() ) {

      case KeyEvent.VK_ADD:
        owner.view.setZoom( owner.view.getZoom() * 1.25);
        owner.view.updateView();
        break;
      case KeyEvent.VK_SUBTRACT:
        // Dividing by the same factor reverses a zoom in, for example zoom 2.0 becomes 2.5 after
        // plus and 2.0 again after minus.
        owner.view.setZoom( owner.view.getZoom() / 1.25);
        owner.view.updateView();
        break;

      case KeyEvent.VK_LEFT: {
        Point2D p = owner.view.getCenter();
        // Half the view width in pixels divided by the zoom gives the world distance, so width 400
        // at zoom 2 moves the center 100 units left.
        owner.panTo( p.getX() -
                         (owner.view.getViewSize().getWidth() * 0.5) / owner.view.getZoom(),
                       p.getY(), 0.5);
        break;
      }
      case KeyEvent.VK_RIGHT: {
        Point2D p = owner.view.getCenter();
        owner.panTo( p.getX() +
                         (owner.view.getViewSize().getWidth() * 0.5) / owner.view.getZoom(),
                       p.getY(), 0.5);
        break;
      }

      case KeyEvent.VK_UP: {
        Point2D p = owner.view.getCenter();
        owner.panTo( p.getX(),
                       p.getY() -
                       (owner.view.getViewSize().getHeight() * 0.5) / owner.view.getZoom(), 0.5);
        break;
      }
      case KeyEvent.VK_DOWN: {
        Point2D p = owner.view.getCenter();
        owner.panTo( p.getX(),
                       p.getY() +
                       (owner.view.getViewSize().getHeight() * 0.5) / owner.view.getZoom(), 0.5);
        break;
      }
    }
  }
}
