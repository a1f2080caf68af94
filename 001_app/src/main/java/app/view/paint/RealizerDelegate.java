/*
 * Adapts a RealizerRenderer to the RealizerPainter interface by forwarding each call to it: the
 * state comes from currentState, paintNode goes to paintRealizer and paintEdge goes to paintView.
 */
package app.view.paint;

import java.awt.Graphics2D;

final class RealizerDelegate implements RealizerPainter {
    private final RealizerRenderer owner;

    RealizerDelegate(RealizerRenderer renderer) {
        this.owner = renderer;
    }

    public RealizerState getRealizerState() {
        return this.owner.currentState();
    }

    public void paintNode(Graphics2D graphics2D, Realizer realizer) {
        this.owner.paintRealizer(graphics2D, realizer);
    }

    public void paintEdge(Graphics2D graphics2D, ViewFactory viewFactory) {
        this.owner.paintView(graphics2D, viewFactory);
    }

}
