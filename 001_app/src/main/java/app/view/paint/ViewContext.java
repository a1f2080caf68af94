package app.view.paint;

/**
 * The context a graph view is shown in.
 */
public class ViewContext {
}
