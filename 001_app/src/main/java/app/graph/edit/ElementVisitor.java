package app.graph.edit;

import V.model.Element;

/**
 * Interface for visiting graph elements.
 */
interface ElementVisitor {
    /**
     * Visits one element.
     * @param element the element being visited
     */
    void visit(Element element);
}
