package app.view.paint;

/**
 * An entry that stands for its host.
 */
final class HostEntry {
  final EntryHost host;

  HostEntry(EntryHost host) {
    this.host = host;
  }
}
