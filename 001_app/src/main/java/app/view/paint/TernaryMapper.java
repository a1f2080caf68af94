package app.view.paint;

/**
 * Maps a source item, a target object and a third item to a single result.
 */
public interface TernaryMapper {

    /**
     * Maps the specified arguments to a result.
     *
     * @param src the first argument
     * @param tgt the second argument
     * @param itm the third argument
     * @return the image of the specified arguments
     */
    Object map(GraphItem src, Object tgt, GraphItem itm);
}
