/*
 * Defers processing of one node: execute hands the stored node to its owner's process method and
 * always returns true.
 */
package app.view.paint;

final class DeferredCommandAction implements DeferredTask {
  private final V.base.Node command;
  private final NodeProcessor owner;

  DeferredCommandAction( NodeProcessor owner, V.base.Node command ) {
    this.owner = owner;
    this.command = command;
  }

  public boolean execute() {
    owner.process( command );
    return true;
  }
}
