package V.layout;

/**
 * The data of a layout run.
 */
public class LayoutData {
}
