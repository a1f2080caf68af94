/*
 * Backs up realizers for the elements of a view, given as a list or a cursor.
 */
package app.view.paint;

public interface RealizerBackup {
	void backupRealizers(GraphElementView view, V.graph.ElementList elems);

    void backupRealizers(GraphElementView view, V.graph.ElementCursor cursor);
}
