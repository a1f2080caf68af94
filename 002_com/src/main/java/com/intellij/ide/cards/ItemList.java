package com.intellij.ide.cards;

import com.intellij.ide.license.ListItem;
import com.intellij.ide.license.ui.ListContext;
import javax.swing.JList;
import javax.swing.ListModel;

/** The list of licence items of a selection panel. */
class ItemList extends JList<ListItem> {
  private final ListContext context;
  private boolean expandableItemsEnabled = true;

  ItemList(ListModel<ListItem> model, ListContext context, long key) {
    super(model);
    this.context = context;
  }

  void setExpandableItemsEnabled(boolean enabled) {
    expandableItemsEnabled = enabled;
  }
}
