package layout.organic.generic;

import V.base.Node;

/**
 * Updates the {@link Node} of a {@link LayoutUpdater} that corresponds
 * to the given original node.
 */
class UpdateNodeTask implements Runnable
{

  UpdateNodeTask(LayoutUpdater updater, Node originalNode)
  {
    this.updater = updater;
    this.originalNode = originalNode;
  }

  private final Node originalNode;

  private final LayoutUpdater updater;


  /**
   * Does nothing when the updater's graph has no counterpart for originalNode.
   */
  public void run()
  {
    // look up the counterpart of the original node; nothing to do without one
    Node node = LayoutUpdater.getGraph(updater).findNode(originalNode);
    if (node == null)
    {
      return;
    }
    // Runs as a Runnable, so it can be queued and executed later.
    updater.updateNode(node, originalNode);
  }
}
