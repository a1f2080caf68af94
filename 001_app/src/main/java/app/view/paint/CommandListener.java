package app.view.paint;

/**
 * Specifies an interface for clients that want to be notified when a command is added.
 */
public interface CommandListener {

  /**
   * Notifies this listener that the specified command has been added.
   * 
   * @param cmd The added command.
   */
  public void commandAdded(V.base.Command cmd);
}
