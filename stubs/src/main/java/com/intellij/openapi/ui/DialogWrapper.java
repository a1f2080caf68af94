// Stand-in for the IDE host: com.intellij.openapi.ui, plain, called members only.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.border.Border;

/**
 * A dialog. This host draws none: show() makes it the dialog in focus until it is answered; its parts (center
 * panel, buttons, window) are built when asked for.
 */
public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

  /** Which windows a dialog blocks. */
  public enum IdeModalityType { IDE, PROJECT, MODELESS }

  private static DialogWrapper focused;
  private final Disposable disposable = Disposer.newDisposable();
  private final JPanel contentPanel = new JPanel();
  private final Action okAction = new DialogAction("OK", OK_EXIT_CODE);
  private final Action cancelAction = new DialogAction("Cancel", CANCEL_EXIT_CODE);
  private JDialog window;
  private String title;
  private int exitCode = CANCEL_EXIT_CODE;
  private boolean modal = true;

  protected DialogWrapper() {
  }

  protected DialogWrapper(boolean canBeParent) {
  }

  /**
   * Project, canBeParent and modality are ignored, as in the constructor above; IntelliJ uses them
   * to pick the parent window and which windows are blocked.
   */
  protected DialogWrapper(Project project, boolean canBeParent, IdeModalityType modality) {
  }

  /** The dialog's content; none unless a subclass gives it. */
  protected JComponent createCenterPanel() {
    return null;
  }

  /** Builds the content: the center panel, then the buttons. */
  protected void init() {
    createDefaultActions();
    JComponent center = createCenterPanel();
    if (center != null) contentPanel.add(center);
    contentPanel.add(createSouthPanel());
  }

  protected void createDefaultActions() {
  }

  public void show() {
    // Only records this dialog as focused and returns at once; IntelliJ draws the window, and a
    // modal one blocks until closed.
    focused = this;
  }

  public void doOKAction() {
    // Closes even when the OK action is disabled, and cancel likewise; IntelliJ closes only if the
    // action is enabled.
    close(OK_EXIT_CODE);
  }

  public void doCancelAction() {
    close(CANCEL_EXIT_CODE);
  }

  public void doCancelAction(AWTEvent source) {
    doCancelAction();
  }

  public final void close(int exitCode) {
    close(exitCode, true);
  }

  public final void close(int exitCode, boolean ok) {
    this.exitCode = exitCode;
    if (focused == this) focused = null;
    Disposer.dispose(disposable);
  }

  public static DialogWrapper findInstanceFromFocus() {
    // The last shown dialog not yet closed, not one found from keyboard focus as in IntelliJ.
    return focused;
  }

  public int getExitCode() {
    return exitCode;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setModal(boolean modal) {
    this.modal = modal;
  }

  public void setResizable(boolean resizable) {
  }

  protected void setAutoAdjustable(boolean autoAdjustable) {
  }

  protected void setOKButtonText(String text) {
    okAction.putValue(Action.NAME, text);
  }

  protected Action getOKAction() {
    return okAction;
  }

  protected Action getCancelAction() {
    return cancelAction;
  }

  protected ActionListener createCancelAction() {
    return cancelAction;
  }

  /** A button of the action, as the south panel would hold it. */
  protected JButton getButton(Action action) {
    return new JButton(action);
  }

  protected JComponent createSouthPanel() {
    return createSouthPanel(List.of(), List.of(getButton(okAction), getButton(cancelAction)), false);
  }

  protected JPanel createSouthPanel(List<? extends JButton> leftSideButtons, List<? extends JButton> rightSideButtons,
                                    boolean addHelpToLeftSide) {
    JPanel panel = new JPanel();
    leftSideButtons.forEach(panel::add);
    panel.add(createSouthAdditionalPanel());
    rightSideButtons.forEach(panel::add);
    return panel;
  }

  protected JPanel createSouthAdditionalPanel() {
    return new JPanel();
  }

  protected Border createContentPaneBorder() {
    return createDefaultBorder();
  }

  protected static Border createDefaultBorder() {
    return BorderFactory.createEmptyBorder(8, 12, 8, 12);
  }

  public JComponent getPreferredFocusedComponent() {
    return null;
  }

  public Disposable getDisposable() {
    return disposable;
  }

  public JPanel getContentPanel() {
    return contentPanel;
  }

  public Container getContentPane() {
    return contentPanel;
  }

  public JRootPane getRootPane() {
    return window().getRootPane();
  }

  public Dimension getPreferredSize() {
    return contentPanel.getPreferredSize();
  }

  public Dimension getSize() {
    return contentPanel.getSize();
  }

  public void setSize(int width, int height) {
    contentPanel.setSize(width, height);
  }

  public void pack() {
    contentPanel.setSize(contentPanel.getPreferredSize());
  }

  /** The window the dialog would be drawn in; created when first asked for. */
  public Window getWindow() {
    return window();
  }

  private JDialog window() {
    if (window == null) window = new JDialog();
    return window;
  }

  private final class DialogAction extends AbstractAction {
    private final int exitCode;

    DialogAction(String name, int exitCode) {
      super(name);
      this.exitCode = exitCode;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
      if (exitCode == OK_EXIT_CODE) doOKAction();
      else doCancelAction();
    }
  }
}
