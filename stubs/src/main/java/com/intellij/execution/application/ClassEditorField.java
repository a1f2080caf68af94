// Stand-in for the IDE host: com.intellij.execution.application, plain, called members only.
package com.intellij.execution.application;

import com.intellij.execution.ui.ClassBrowser;
import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaCodeFragment;
import com.intellij.psi.PsiElement;
import com.intellij.ui.EditorTextField;

/** A field for a class name; completion offers the classes that the checker lets through, browse uses the browser. */
public class ClassEditorField extends EditorTextField {
  private final JavaCodeFragment.VisibilityChecker visibilityChecker;
  private final ClassBrowser browser;

  private ClassEditorField(JavaCodeFragment.VisibilityChecker visibilityChecker, ClassBrowser browser) {
    super("");
    this.visibilityChecker = visibilityChecker;
    this.browser = browser;
  }

  public static ClassEditorField createClassField(Project project, PsiElement context, JavaCodeFragment.VisibilityChecker visibilityChecker,
                                                  ClassBrowser browser) {
    return new ClassEditorField(visibilityChecker, browser);
  }

  public void setClassName(String name) {
    setText(name);
  }
}
