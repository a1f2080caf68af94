package layout.organic.generic;

import V.base.ElementCursor;

/**
 * Last stage of fixed grouping: releases the nodes inside fixed groups.
 */
final class FixedNodeStage implements LayoutCallback {

  public void apply(ForceContext context, LayoutData data) {
    for (ElementCursor c = data.getGraph().getNodeCursor(); c.hasNext(); c.next()) {
      context.getGraph().getNodeLayout(c.current()).grouped = false;
    }
  }
}
