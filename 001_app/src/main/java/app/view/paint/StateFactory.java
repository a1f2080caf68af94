/*
 * Serves both the full and the simple layout state provider interfaces with the same behavior:
 * every node state is a BoundsPair holding the given bounds twice, the default state pairs an
 * all-zero Bounds with itself, and each bend request returns a new BendList. The region, context
 * and edge arguments are ignored.
 */
package app.view.paint;

final class StateFactory implements V.layout.LayoutStateProvider, V.layout.SimpleStateProvider {
    private StateFactory() {
    }

    public Object newNodeState(V.geometry.Bounds bounds, V.layout.LayoutContext context, V.layout.EdgeInfo fromEdge, V.layout.EdgeInfo toEdge) {
        return new BoundsPair(bounds, bounds);
    }

    public Object newDefaultState() {
        V.geometry.Bounds bounds = new V.geometry.Bounds(0.0d, 0.0d, 0.0d, 0.0d);
        return new BoundsPair(bounds, bounds);
    }

    public V.geometry.Bounds copyPointFromState(V.geometry.Region region, V.layout.LayoutContext context, V.layout.EdgeInfo fromEdge, V.layout.EdgeInfo toEdge, Object state) {
        // The state must be a BoundsPair made by this factory, or the cast throws
        // ClassCastException; the result is a new Bounds built from the pair's source half.
        BoundsPair pair = (BoundsPair) state;
        return new V.geometry.Bounds(pair.source);
    }

    public V.graph.BendList newBendHandle(V.layout.LayoutData layout, V.layout.LayoutContext context, V.layout.EdgeInfo first, V.layout.EdgeInfo second) {
        return new V.graph.BendList();
    }

    public Object newNodeStateSimple(V.geometry.Bounds bounds, V.layout.EdgeInfo fromEdge) {
        return new BoundsPair(bounds, bounds);
    }

    public V.geometry.Bounds copyPointSimple(V.geometry.Region region, V.layout.EdgeInfo edge, Object state) {
        BoundsPair pair = (BoundsPair) state;
        return new V.geometry.Bounds(pair.source);
    }

    public V.graph.BendList newBendHandleSimple(V.layout.SimpleLayoutData layout, V.layout.EdgeInfo edge) {
        return new V.graph.BendList();
    }
}
