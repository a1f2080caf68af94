/*
 * Visitor that gives each visited element the editor's context and, for graph views, also makes
 * the view selectable and appends that view's selected nodes to the caller's list, which is never
 * cleared.
 */
package app.graph.edit;

import V.P.GraphElementView;
import V.model.Element;
import V.model.ElementCursor;

import java.util.ArrayList;

/**
 * Element visitor that collects all selected elements.
 */
class SelectionCollector implements ElementVisitor {
    private final ArrayList selected;
    private final Editor editor;

    SelectionCollector(Editor editor, ArrayList output) {
        this.editor = editor;
        this.selected = output;
    }

    public void visit(Element element) {
        element.setContext(Editor.getContext(this.editor));
        if (element instanceof GraphElementView) {
            GraphElementView view = (GraphElementView) element;
            view.setSelectable(Editor.getContext(this.editor));
            ElementCursor cursor;
            for (cursor = view.nodes(); cursor.ok(); cursor.next()) {
                // Nodes are appended in cursor order with no duplicate check.
                if (view.isSelected(cursor.node())) {
                    selected.add(cursor.node());
                }
            }
        }
    }
}
