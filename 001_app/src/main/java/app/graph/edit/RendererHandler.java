package app.graph.edit;

import V.P.Pf;
import V.P.Renderer;
import V.P.x;

/**
 * The handler that the default configuration of container views registers for its drawing
 * types; it draws with the given renderer.
 */
final class RendererHandler implements x, Pf {
  final Renderer renderer;

  RendererHandler(Renderer renderer) {
    this.renderer = renderer;
  }
}
