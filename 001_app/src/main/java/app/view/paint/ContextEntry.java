package app.view.paint;

/**
 * An entry that stands for the context of its host.
 */
final class ContextEntry {
  final EntryHost host;
  final Object context;

  ContextEntry(EntryHost host, Object context) {
    this.host = host;
    this.context = context;
  }
}
