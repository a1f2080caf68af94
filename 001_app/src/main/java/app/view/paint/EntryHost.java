package app.view.paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds entries about itself and its context, filled by its populator.
 */
public class EntryHost {
  final List entries = new ArrayList();
  private final Object context;
  private final Populator populator = new ItemPopulator(this);

  public EntryHost(Object context) {
    this.context = context;
  }

  public boolean populate() {
    return populator.populate();
  }

  static Object contextOf(EntryHost host) {
    return host.context;
  }
}
