package V.layout;

/**
 * The data of a simple layout run.
 */
public class SimpleLayoutData {
}
