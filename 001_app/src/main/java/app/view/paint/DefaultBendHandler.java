package app.view.paint;

/**
 * The bend handler of the default edge configuration: bends stay where they are put.
 */
final class DefaultBendHandler implements BendHandler {
}
