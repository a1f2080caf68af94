package app.graph.edit;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import javax.swing.tree.TreePath;

/**
 * Carries the tree paths of a drag; its only flavor is {@link #FLAVOR}.
 */
class TreePathTransferable implements Transferable {
  static final DataFlavor FLAVOR = new DataFlavor(TreePath[].class, "tree paths");

  private final TreePath[] paths;

  TreePathTransferable(TreePath[] paths) {
    this.paths = paths;
  }

  public DataFlavor[] getTransferDataFlavors() {
    return new DataFlavor[] {FLAVOR};
  }

  public boolean isDataFlavorSupported(DataFlavor flavor) {
    return FLAVOR.equals(flavor);
  }

  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
    if (!isDataFlavorSupported(flavor)) {
      throw new UnsupportedFlavorException(flavor);
    }
    return paths;
  }
}
