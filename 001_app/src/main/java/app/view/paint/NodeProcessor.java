package app.view.paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Processes command nodes, in the order their tasks run.
 */
public class NodeProcessor {
  final List processed = new ArrayList();

  void process(V.base.Node command) {
    processed.add(command);
  }
}
