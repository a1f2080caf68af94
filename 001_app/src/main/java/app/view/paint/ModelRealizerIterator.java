/*
 * Filters an ElementIndex's elements against one fixed edge, yielding what ElementIndex.resolve
 * returns for the index's source, that edge and each element, and skipping nulls.
 */
package app.view.paint;

class ModelRealizerIterator extends FilteredIterator {
    private final V.graph.Edge model;
    private final ElementIndex owner;

    ModelRealizerIterator(ElementIndex index, V.graph.Edge edge) {
        super(index);
        this.owner = index;
        this.model = edge;
    }

    Object select(V.graph.Element element) {
        return ElementIndex.resolve(this.owner, ElementIndex.sourceOf(this.owner), this.model, element);
    }
}
