// Stand-in for the IDE host: com.intellij.ui.popup, plain, called members only.
package com.intellij.ui.popup;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupFactory;
import com.intellij.openapi.ui.popup.JBPopupListener;
import com.intellij.openapi.ui.popup.LightweightWindowEvent;
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder;
import com.intellij.openapi.ui.popup.StackingPopupDispatcher;
import com.intellij.ui.CaptionPanel;
import com.intellij.ui.TitlePanel;
import com.intellij.ui.awt.RelativePoint;

import javax.swing.JComponent;
import javax.swing.JPanel;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A popup of the host: it holds its content and settings; shown, it tells its listeners, and it is not drawn. */
public class AbstractPopup implements JBPopup {
  private final List<JBPopupListener> listeners = new CopyOnWriteArrayList<>();
  private final JComponent content;
  private String caption;
  private Runnable finalRunnable;
  private Dimension size;
  private boolean ok;
  private boolean visible;
  private boolean cancelled;
  private boolean disposed;

  public AbstractPopup() {
    this(new JPanel());
  }

  public AbstractPopup(JComponent content) {
    this.content = content;
  }

  public void addListener(JBPopupListener listener) {
    listeners.add(listener);
  }

  public void removeListener(JBPopupListener listener) {
    listeners.remove(listener);
  }

  public void setShowHints(boolean show) {
  }

  public void setAdText(String text, int alignment) {
  }

  public boolean isPersistent() {
    return false;
  }

  public void setCaption(String title) {
    caption = title;
  }

  public CaptionPanel getTitle() {
    TitlePanel panel = new TitlePanel(null, null);
    panel.setText(caption);
    return panel;
  }

  public boolean isModalContext() {
    return false;
  }

  public void setFinalRunnable(Runnable finalRunnable) {
    this.finalRunnable = finalRunnable;
  }

  public void setRequestFocus(boolean requestFocus) {
  }

  public void setMinimumSize(Dimension size) {
  }

  public void setSpeedSearchAlwaysShown() {
  }

  public void setSpeedSearchEmptyText(String text) {
  }

  public void showInCenterOf(Component component) {
    show(new RelativePoint(component, new Point(component.getWidth() / 2, component.getHeight() / 2)));
  }

  public void showUnderneathOf(Component component) {
    show(new RelativePoint(component, new Point(0, component.getHeight())));
  }

  public void showUnderneathOf(Component component, boolean useAlignment) {
    showUnderneathOf(component);
  }

  public void show(RelativePoint point) {
    show(point.getComponent());
  }

  public void showInBestPositionFor(Editor editor) {
    show(editor.getContentComponent());
  }

  public void showInScreenCoordinates(Component owner, Point point) {
    show(owner);
  }

  public void showInFocusCenter() {
    show((Component)null);
  }

  public void showCenteredInCurrentWindow(Project project) {
    show(getCurrentWindow(project));
  }

  @Deprecated
  public void showImpl(PopupShowOptionsBuilder showOptions) {
    show(showOptions.build().getOwner());
  }

  /** Tells the listeners that the popup shows, and shows it. */
  public void show(Component owner) {
    for (JBPopupListener listener : listeners) listener.beforeShown(new LightweightWindowEvent(this, false));
    visible = true;
    StackingPopupDispatcher.getInstance().onPopupShown(this);
  }

  public void showInBestPositionFor(DataContext dataContext) {
    show(JBPopupFactory.getInstance().guessBestPopupLocation(dataContext));
  }

  public JComponent getContent() {
    return content;
  }

  public JComponent getComponent() {
    return content;
  }

  public Project getProject() {
    return null;
  }

  public Dimension getSize() {
    return size;
  }

  public void setSize(Dimension size) {
    this.size = size;
  }

  public boolean isFocused() {
    return false;
  }

  public boolean isDisposed() {
    return disposed;
  }

  public void setOk(boolean ok) {
    this.ok = ok;
  }

  /**
   * Hides the popup once: the listeners are told whether it closed with OK, the final runnable runs, and the popup is
   * disposed.
   */
  public void cancel(InputEvent e) {
    if (cancelled) return;
    cancelled = true;
    visible = false;
    for (JBPopupListener listener : listeners) listener.onClosed(new LightweightWindowEvent(this, ok));
    if (finalRunnable != null) finalRunnable.run();
    dispose();
  }

  public void cancel() {
    cancel(null);
  }

  public boolean isVisible() {
    return visible;
  }

  public boolean canShow() {
    return !visible && !disposed;
  }

  public Point getBestPositionFor(DataContext dataContext) {
    return JBPopupFactory.getInstance().guessBestPopupLocation(dataContext).getScreenPoint();
  }

  public boolean isNativePopup() {
    return false;
  }

  public void moveToFitScreen() {
  }

  public void pack(boolean width, boolean height) {
    size = content.getPreferredSize();
  }

  protected void beforeShow() {
  }

  /** The window that has the focus. */
  protected Window getCurrentWindow(Project project) {
    return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
  }

  @Override
  public void dispose() {
    cancel();
    disposed = true;
  }
}
