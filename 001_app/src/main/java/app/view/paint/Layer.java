package app.view.paint;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of a canvas that holds the node buffers bound to it.
 */
public class Layer {
  final List buffers = new ArrayList();

  void bind(NodeBuffer buffer) {
    buffers.add(buffer);
  }
}
