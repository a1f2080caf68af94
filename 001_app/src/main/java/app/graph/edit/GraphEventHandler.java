/*
 * Mirrors changes of the underlying graph into a separate tree of view nodes, then re-announces
 * them as GraphEventRecord notifications on the Graph. Each graph node is paired with its tree
 * node through the tree node map and back through the original node map, and every case must keep
 * both in step with the tree's edges. Event types are matched by number; each handled type is
 * answered with its own record type, and unlisted types are ignored.
 */
package app.graph.edit;

import V.model.Edge;
import V.model.Element;
import V.model.ElementCursor;
import V.model.GraphEvent;
import V.model.GraphListener;
import V.model.Node;
import V.model.NodeList;

/**
 * Handles graph events to maintain consistency between the displayed tree hierarchy
 * and the underlying graph structure.
 */
class GraphEventHandler implements GraphListener {
    private final Graph graph;

    GraphEventHandler(Graph graph) {
        this.graph = graph;
    }

    @Override
    public void onGraphEvent(GraphEvent evt) {
        switch (evt.getType()) {
            case 0:
            // A node was added: create its tree node, record the pairing in both directions, and
            // link it to the tree node of the owning graph, looked up through the graph node map.
            case 6: {
                Node node = (Node) evt.getData();
                Element element = evt.getGraph();
                Node parentView = (Node) Graph.getGraphNodeMap(graph).get(element);
                Node nodeView = Graph.getTree(graph).createNode();
                Graph.getTreeNodeMap(graph).put(node, nodeView);
                Graph.getOriginalNodeMap(graph).set(nodeView, node);
                Graph.getTree(graph).createEdge(nodeView, parentView);
                graph.fireEvent(new GraphEventRecord(graph, (byte) 0,
                        evt.getGraph(), evt.getData()));
                return;
            }

            // For a group node, its children and then the node itself are detached; a node whose
            // parent is a group is moved to the graph node of the event's graph, and only then is
            // that graph's hierarchy updated and the change fired.
            case 2: {
                Node node = (Node) evt.getData();
                if (graph.isGroupNode(node)) {
                    graph.detachNodes(new NodeList(graph.getChildren(node)));
                    graph.detachNode(node);
                }
                Node oldParent = graph.getParentNode(node);
                if (graph.isGroupNode(oldParent)) {
                    graph.moveToGraphNode(new NodeList(node), graph.getGraphNode(evt.getGraph()));
                }
                Graph.getHierarchy(graph, evt.getGraph()).update((Node) evt.getData());
                graph.fireEvent(new GraphEventRecord(graph, (byte) 1,
                        evt.getGraph(), evt.getData()));
                return;
            }

            case 3: {
                Node node = (Node) evt.getData();
                // The tree node is read before the map entry is dropped, since the removal needs
                // it.
                Node nodeView = (Node) Graph.getTreeNodeMap(graph).get(node);
                Graph.getTree(graph).removeNode(nodeView);
                Graph.getTreeNodeMap(graph).remove(node);
                return;
            }

            case 11: {
                NodeList group = (NodeList) evt.getData();
                // An empty list fires nothing. The first node's graph decides the target for all
                // moved nodes: the tree node of that graph's node when the event graph's node is
                // reported as its ancestor, otherwise the tree node of the event graph node's
                // parent.
                if (group.size() > 0) {
                    Element childElement = group.firstNode().getGraph();
                    Element parentEle = evt.getGraph();
                    Node childView = graph.getGraphNode(childElement);
                    Node parentView = graph.getGraphNode(parentEle);
                    if (graph.isAncestor(parentView, childView)) {
                        Node portViewParent = Graph.toTreeNode(graph, childView);
                        NodeList newPorts = Graph.getTopNodes(graph, group);
                        ElementCursor cursor = newPorts.nodes();
                        while (cursor.ok()) {
                            Node gp = cursor.node();
                            Node portView = Graph.toTreeNode(graph, gp);
                            Edge ee = portView.firstInEdge();
                            Graph.moveSubtree(graph, portView, portViewParent, ee, graph.isFolderNode(gp));
                            cursor.next();
                        }
                        graph.fireEvent(new GraphEventRecord(graph, (byte) 3,
                                Graph.getGraphOf(graph, Graph.toOriginalNode(graph, portViewParent)),
                                newPorts));
                        return;
                    }
                    Node portViewParent = Graph.toTreeNode(graph, graph.getParentNode(parentView));
                    NodeList newPorts = Graph.getTopNodes(graph, group);
                    ElementCursor cursor = newPorts.nodes();
                    while (cursor.ok()) {
                        Node gp = cursor.node();
                        Node portView = Graph.toTreeNode(graph, gp);
                        Edge ee = portView.firstInEdge();
                        // In this branch, group nodes, like folder nodes, are passed as true to
                        // moveSubtree.
                        Graph.moveSubtree(graph, portView, portViewParent, ee,
                                graph.isFolderNode(gp) || graph.isGroupNode(gp));
                        cursor.next();
                    }
                    graph.fireEvent(new GraphEventRecord(graph, (byte) 3,
                            parentEle, newPorts));
                }
                return;
            }

            // These two types carry no data and are forwarded as types 10 and 11.
            case 12:
                graph.fireEvent(new GraphEventRecord(graph, (byte) 10, null, null));
                return;

            case 13:
                graph.fireEvent(new GraphEventRecord(graph, (byte) 11, null, null));
                return;

            default:
        }
    }
}
