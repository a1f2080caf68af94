// Stand-in for the IDE host: com.intellij.ide.projectView.impl, plain, called members only.
package com.intellij.ide.projectView.impl;

import com.intellij.ide.SelectInTarget;
import com.intellij.ide.dnd.aware.DnDAwareTree;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.ui.tree.TreeUtil;

import java.util.ArrayList;
import java.util.List;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/** A view of the Project tool window: its tree of the project, what it supports, and the selection. */
public abstract class AbstractProjectViewPane implements Disposable {
  protected final Project myProject;
  protected DnDAwareTree myTree;

  protected AbstractProjectViewPane(Project project) {
    myProject = project;
  }

  public abstract String getId();

  public abstract int getWeight();

  public abstract String getTitle();

  public abstract Icon getIcon();

  public boolean supportsManualOrder() {
    return true;
  }

  public boolean supportsAbbreviatePackageNames() {
    return true;
  }

  public boolean supportsCompactDirectories() {
    return true;
  }

  public boolean supportsFlattenModules() {
    return true;
  }

  public boolean supportsHideEmptyMiddlePackages() {
    return true;
  }

  public boolean supportsShowExcludedFiles() {
    return true;
  }

  public boolean supportsShowLibraryContents() {
    return true;
  }

  public boolean supportsShowModules() {
    return true;
  }

  public boolean supportsFoldersAlwaysOnTop() {
    return true;
  }

  public boolean supportsSortByType() {
    return true;
  }

  public boolean supportsSortByTime() {
    return true;
  }

  public abstract JComponent createComponent();

  /**
   * Does nothing in this stub, while the IDE's pane sets up drag and drop for its tree here.
   */
  protected void enableDnD() {
  }

  public abstract SelectInTarget createSelectInTarget();

  public abstract ActionCallback updateFromRoot(boolean restoreExpandedPaths);

  public abstract void select(Object element, VirtualFile file, boolean requestFocus);

  /** The view's data: none of its own here. */
  public void uiDataSnapshot(DataSink sink) {
  }

  public JTree getTree() {
    return myTree;
  }

  /** The selected nodes of the type. */
  public <T> List<T> getSelectedNodes(Class<T> nodeClass) {
    List<T> nodes = new ArrayList<>();
    TreePath[] paths = myTree == null ? null : myTree.getSelectionPaths();
    if (paths == null) return nodes;
    for (TreePath path : paths) {
      T node = TreeUtil.getLastUserObject(nodeClass, path);
      if (node != null) nodes.add(node);
    }
    return nodes;
  }

  @Override
  public void dispose() {
  }

  /** A view that selects in its own time. */
  public interface ProjectViewPaneWithAsyncSelect {
    ActionCallback selectCB(Object element, VirtualFile file, boolean requestFocus);
  }
}
