package V.P;

/**
 * Makes views: a copy of a given view.
 */
public interface ViewFactory {
  ViewFactory createCopy(ViewFactory view);
}
