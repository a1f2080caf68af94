// Stand-in for the IDE host: com.intellij.ui, plain, called members only.
package com.intellij.ui;

import java.awt.Insets;
import javax.swing.JSeparator;

/** A separator above a group, with a caption. */
public class GroupHeaderSeparator extends JSeparator {
  private final Insets labelInsets;
  private String caption;
  private boolean captionCentered;
  private boolean hideLine;

  public GroupHeaderSeparator(Insets labelInsets) {
    this.labelInsets = labelInsets;
  }

  public void setCaption(String caption) {
    this.caption = caption;
  }

  public void setCaptionCentered(boolean captionCentered) {
    this.captionCentered = captionCentered;
  }

  public void setHideLine(boolean hideLine) {
    this.hideLine = hideLine;
  }
}
