package layout.organic.generic;

/**
 * A stage of a layout run.
 */
public interface LayoutCallback {
  void apply(ForceContext context, LayoutData data);
}
