/*
 * Lets nodes selected in a JTree be dragged onto another tree node to regroup them in the graph.
 * createTransferable packs the selected paths, importData reads them back and asks the graph to
 * move the nodes into a folder or group, or out of any group, and refreshNodes then redraws the
 * root graph and every descendant's inner graph.
 */
package app.graph.edit;

import V.P.GraphElementView;
import V.model.Element;
import V.model.ElementCursor;
import V.model.Node;
import V.model.NodeList;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

/**
 * Transfer handler for drag-and-drop operations within the graph.
 * Supports dragging nodes to change their parent in the hierarchy.
 */
public class GraphTransferHandler extends TransferHandler {
    /**
     * Answers the node-kind queries, performs the moves and supplies the views refreshed after a
     * drop.
     */
    private Graph graph;

    public GraphTransferHandler(Graph graph) {
        this.graph = graph;
    }

    /**
     * The component must be a JTree; every selected path becomes part of the payload.
     */
    protected Transferable createTransferable(JComponent c) {
        JTree tree = (JTree) c;
        TreePath[] path = tree.getSelectionPaths();
        return new TreePathTransferable(path);
    }

    public int getSourceActions(JComponent c) {
        return MOVE;
    }

    public boolean importData(JComponent c, Transferable t) {
        if (!canImport(c, t.getTransferDataFlavors())) {
            return false;
        }

        try {
            TreePath[] parent;
            TreePath checkPath;
            parent = (TreePath[]) t.getTransferData(TreePathTransferable.FLAVOR);
            // The drop target is the tree's current selection path. With no selection nothing
            // moves, but true is still returned.
            checkPath = ((JTree) c).getSelectionPath();
            if (checkPath != null) {
                NodeList nodes = new NodeList();
                // Only path ends that are Nodes are moved; other tree objects are skipped.
                for (int i = 0; i < parent.length; i++) {
                    Object checkNode = parent[i].getLastPathComponent();
                    if (checkNode instanceof Node) {
                        nodes.add(checkNode);
                    }
                }
                Object choosen = checkPath.getLastPathComponent();
                if (choosen instanceof Node) {
                    Node parentNode = (Node) choosen;
                    // Dropping on a normal node targets its parent; a normal node with no parent
                    // makes its graph the target instead.
                    if (graph.isNormalNode(parentNode)) {
                        Node node2 = graph.getParentNode(parentNode);
                        if (node2 == null) {
                            choosen = parentNode.getGraph();
                        }
                        else {
                            parentNode = node2;
                        }
                    }
                    // Only folder and group nodes accept members; any other node target moves
                    // nothing here.
                    if(graph.isFolderNode(parentNode) || graph.isGroupNode(parentNode)){
                        graph.moveToGroup(nodes, parentNode);
                    }
                }
                // An Element target, such as the graph chosen above, moves the nodes out to no
                // group.
                if(choosen instanceof Element){
                    graph.moveToGroup(nodes, null);
                }
            }
        }
        catch (UnsupportedFlavorException ufe) {
            // Either failure returns false and skips the refresh.
            return false;
        }
        catch (IOException ieo) {
            return false;
        }
        refreshNodes();
        return true;
    }

    private void refreshNodes(){
        GraphElementView view = (GraphElementView) graph.getRootGraph();
        view.refresh();
        // Each descendant node's inner graph is refreshed too, so nested views show their new
        // members.
        ElementCursor groupPortCursor = graph.getDescendants(graph.getRootGraph(), true).nodes();
        while (groupPortCursor.ok()) {
            Node node = groupPortCursor.node();
            GraphElementView pe = (GraphElementView) graph.getInnerGraph(node);
            pe.refresh();
            groupPortCursor.next();
        }
    }

    /**
     * The drop is accepted if any offered flavor equals TreePathTransferable.FLAVOR.
     */
    public boolean canImport(JComponent c, DataFlavor[] flavors) {
        for (int j = 0; j < flavors.length; j++) {
            if (TreePathTransferable.FLAVOR.equals(flavors[j])) {
                return true;
            }
        }
        return false;
    }
}
