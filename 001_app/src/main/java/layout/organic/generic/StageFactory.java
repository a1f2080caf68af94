/*
 * Builds the node, edge, repulsion and spring stages once in its constructor and returns those
 * same instances from its getters. Only the node stage listener is created fresh on each call. The
 * node, edge and repulsion stages, and each listener, receive the factory itself.
 */
package layout.organic.generic;

import V.base.NodeListImpl;
import V.t.tree.Layouter;

/**
 * Encapsulates the instantiation of generic layout stages.
 */
final class StageFactory {
  
  LayoutCallback nodeStage;
  LayoutCallback edgeStage;
  Layouter layouter;
  NodeListImpl dataHolder;

  ForceModel repulsionStage;
  ForceModel springStage;
  
  public StageFactory() {
    nodeStage = new NodeStage(this);
    edgeStage = new EdgeStage(this);
    repulsionStage = new RepulsionStage(this);
    springStage = new SpringStage();
  }

  public LayoutCallback getNodeStage() {
    return nodeStage;
  }

  public LayoutCallback getEdgeStage() {
    return edgeStage;
  }

  public ForceModel getSpringStage() {
    return springStage;
  }

  public ForceModel getRepulsionStage() {
    return repulsionStage;
  }

  /**
   * Each call returns a new listener bound to this factory.
   */
  public LayoutCallback createNodeStageListener() {
    return new NodeStageListener(this);
  }

}
