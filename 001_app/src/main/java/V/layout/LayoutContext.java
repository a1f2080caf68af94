package V.layout;

/**
 * The context of a layout run.
 */
public class LayoutContext {
}
