/*
 * Describes the edge being routed. The constructor wraps the source and the target node each in
 * its own End and keeps the port candidates. All three are fixed after construction.
 */
package app.labeling.penalty;

import app.base.Node;

/**
 * The edge being routed: its end nodes and port candidates.
 */
final class EdgeInfo {
  private final End sourceEnd;
  private final End targetEnd;
  private final PortCandidateSet portCandidates;

  EdgeInfo(Node source, Node target, PortCandidateSet portCandidates) {
    this.sourceEnd = new End(source);
    this.targetEnd = new End(target);
    this.portCandidates = portCandidates;
  }

  End getSourceEnd() {
    return sourceEnd;
  }

  End getTargetEnd() {
    return targetEnd;
  }

  PortCandidateSet getPortCandidates() {
    return portCandidates;
  }

  /**
   * Holds just the node of one end. Each end gets a new End, so the two differ even when source
   * and target are one node.
   */
  static final class End {
    private final Node node;

    End(Node node) {
      this.node = node;
    }

    Node getNode() {
      return node;
    }
  }
}
