package app.view.paint;

/**
 * How the ports of a view are placed.
 */
public interface PortLayout {
}
