// Stand-in for the IDE host: com.intellij.openapi.wm, plain, called members only.
package com.intellij.openapi.wm;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.ui.content.ContentManager;
import com.intellij.ui.content.ContentManagerListener;
import com.intellij.util.ui.StatusText;

import javax.swing.Icon;
import javax.swing.JComponent;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.function.Supplier;

/** A tool window of a project; what a window does not support does nothing and gives nothing. */
public interface ToolWindow {
  String getId();

  Project getProject();

  ContentManager getContentManagerIfCreated();

  boolean isVisible();

  void show(Runnable runnable);

  default void show() {
    show(null);
  }

  void hide(Runnable runnable);

  default void hide() {
    hide(null);
  }

  default Disposable getDisposable() { return null; }

  default boolean isDisposed() { return false; }

  default JComponent getComponent() { return null; }

  default ContentManager getContentManager() { return getContentManagerIfCreated(); }

  default void setAnchor(ToolWindowAnchor anchor, Runnable runnable) {}

  default StatusText getEmptyText() { return null; }

  default ToolWindowAnchor getAnchor() { return ToolWindowAnchor.LEFT; }

  default boolean canCloseContents() { return false; }

  default boolean isSplitMode() { return false; }

  default void setSplitMode(boolean split, Runnable runnable) {}

  default void installWatcher(ContentManager contentManager) {}

  default ActionCallback getReady(Object requestor) { return ActionCallback.DONE; }

  /**
   * Visible counts as active in this stub, while the host calls a window active only when it holds
   * the focus.
   */
  default boolean isActive() { return isVisible(); }

  /**
   * This stub only shows the window and ignores autoFocusContents and forced, while the host also
   * makes the window active and can focus its contents.
   */
  default void activate(Runnable runnable, boolean autoFocusContents, boolean forced) { show(runnable); }

  /**
   * Does nothing in this stub, while the host unregisters the tool window.
   */
  default void remove() {}

  default boolean isAutoHide() { return false; }

  default void setAutoHide(boolean value) {}

  default ToolWindowType getType() { return ToolWindowType.DOCKED; }

  default void setType(ToolWindowType type, Runnable runnable) {}

  default Icon getIcon() { return null; }

  default void setIcon(Icon icon) {}

  default String getTitle() { return null; }

  default void setTitle(String title) {}

  default String getStripeTitle() { return getId(); }

  default Supplier<String> getStripeTitleProvider() { return this::getStripeTitle; }

  default void setStripeTitle(String title) {}

  default void setStripeTitleProvider(Supplier<String> title) {}

  default boolean isAvailable() { return true; }

  default void setAvailable(boolean value) {}

  default void setAvailable(boolean value, Runnable runnable) {}

  default void setContentUiType(ToolWindowContentUiType type, Runnable runnable) {}

  default void setDefaultContentUiType(ToolWindowContentUiType type) {}

  default ToolWindowContentUiType getContentUiType() { return ToolWindowContentUiType.TABBED; }

  default void addContentManagerListener(ContentManagerListener listener) {}

  default void setDefaultState(ToolWindowAnchor anchor, ToolWindowType type, Rectangle floatingBounds) {}

  default void setToHideOnEmptyContent(boolean hideOnEmpty) {}

  default boolean isShowStripeButton() { return true; }

  default void setShowStripeButton(boolean value) {}

  default void showContentPopup(InputEvent inputEvent) {}

  default void setTitleActions(List<AnAction> actions) {}

  default void stretchWidth(int value) {}

  default void stretchHeight(int value) {}

  default void setAdditionalGearActions(ActionGroup additionalGearActions) {}

  default void setTabActions(AnAction... actions) {}

  default void setTabDoubleClickActions(List<AnAction> actions) {}
}
