package app.view.paint;

/**
 * A style slot of a view configuration.
 */
public interface SmoothingStyle {
}
