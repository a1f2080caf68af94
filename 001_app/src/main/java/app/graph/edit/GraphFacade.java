/*
 * Implements GraphAccess by forwarding each call with its arguments to the wrapped GraphCore and
 * returning the result unchanged; it keeps no state, so null keys or missing values behave as
 * GraphCore decides.
 */
package app.graph.edit;

import V.model.Node;

/**
 * Facade implementing the GraphAccess interface.
 * Delegates to GraphCore for actual operations.
 */
final class GraphFacade implements GraphAccess {
    private final GraphCore core;

    GraphFacade(GraphCore core) {
        this.core = core;
    }

    public Node getRootNode() {
        return core.getRootNode();
    }

    public Node getCurrentNode() {
        return core.getCurrentNode();
    }

    public Object getValue(String key) {
        return core.getValue(key);
    }

    public Object lookup(String collectionName) {
        return core.lookup(collectionName);
    }

    public Object setValue(String key, Object value) {
        return core.setValue(key, value);
    }
}
