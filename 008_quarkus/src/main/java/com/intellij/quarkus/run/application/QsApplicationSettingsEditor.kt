/*
 * Builds the fragment-based settings editor for the Quarkus application run configuration. Each
 * fragment copies values from a QsApplicationRunConfiguration into its component on reset and
 * writes them back on apply, through the getter and setter lambdas passed to it.
 * customizeFragments adds the fragments in a fixed order. The main class field must exist before
 * the JRE fragment, which reads it to pick a default JRE. The JRE fragment in turn must exist
 * before the shorten-classpath fragment, which takes it as an argument.
 */
package com.intellij.quarkus.run.application

import com.intellij.application.options.ModulesCombo
import com.intellij.execution.ExecutionBundle.message
import com.intellij.execution.application.ClassEditorField
import com.intellij.execution.application.JavaSettingsEditorBase
import com.intellij.execution.configurations.RuntimeConfigurationException
import com.intellij.execution.ui.ClassBrowser
import com.intellij.execution.ui.CommandLinePanel
import com.intellij.execution.ui.CommonJavaFragments
import com.intellij.execution.ui.CommonParameterFragments
import com.intellij.execution.ui.DefaultJreSelector
import com.intellij.execution.ui.JrePathEditor
import com.intellij.execution.ui.ModuleClasspathCombo
import com.intellij.execution.ui.SettingsEditorFragment
import com.intellij.execution.ui.TagButton
import com.intellij.execution.ui.TargetPathFragment
import com.intellij.psi.JavaCodeFragment
import com.intellij.psi.PsiClass
import com.intellij.psi.util.PsiMethodUtil
import com.intellij.quarkus.QuarkusBundle
import com.intellij.ui.EditorTextField
import com.intellij.util.ui.UIUtil
import java.util.function.BiConsumer
import java.util.function.Function

class QsApplicationSettingsEditor(runConfiguration: QsApplicationRunConfiguration) :
  JavaSettingsEditorBase<QsApplicationRunConfiguration>(runConfiguration) {

  /**
   * The module classpath fragment is created by the base editor and only its component is used
   * here. Fragments appear in the list in the order they are added below.
   */
  override fun customizeFragments(fragments: MutableList<SettingsEditorFragment<QsApplicationRunConfiguration, *>>,
                                  moduleClasspath: SettingsEditorFragment<QsApplicationRunConfiguration, ModuleClasspathCombo>,
                                  commonParameterFragments: CommonParameterFragments<QsApplicationRunConfiguration>) {
    fragments.add(createIncludeProvidedDependenciesFragment())
    val programArguments = commonParameterFragments.programArguments()
    fragments.add(programArguments)
    fragments.add(TargetPathFragment())
    val redirectFragment = commonParameterFragments.createRedirectFragment()
    fragments.add(redirectFragment)
    val mainClassFragment = createMainClassFragment(moduleClasspath.component() as ModulesCombo)
    fragments.add(mainClassFragment)
    var jrePath = createJrePathFragment(moduleClasspath, mainClassFragment)
    fragments.add(jrePath)
    val shorten = createShortenClasspath(moduleClasspath.component() as ModuleClasspathCombo, jrePath, true)
    fragments.add(shorten)
    fragments.add(createEmulateTerminalFragment())
  }

  private fun createJrePathFragment(
    moduleClasspath: SettingsEditorFragment<QsApplicationRunConfiguration, ModuleClasspathCombo>,
    mainClassFragment: SettingsEditorFragment<QsApplicationRunConfiguration, ClassEditorField>): SettingsEditorFragment<QsApplicationRunConfiguration, JrePathEditor> {
    // The default JRE is derived from the module chosen in the classpath combo and the class typed
    // into the main class field, so edits to either can change the suggested JRE.
    return CommonJavaFragments.createJrePath(DefaultJreSelector.fromSourceRootsDependencies(
        moduleClasspath.component() as ModuleClasspathCombo, mainClassFragment.component() as EditorTextField))
  }

  private fun createIncludeProvidedDependenciesFragment(): SettingsEditorFragment<QsApplicationRunConfiguration, TagButton> {
    // Tag button with id "include.provided", listed under the Java options group. The getter uses
    // !!, so it throws if it is handed a null configuration.
    return SettingsEditorFragment.createTag<QsApplicationRunConfiguration>("include.provided", message("application.configuration.include.provided.scope"),
      message("group.java.options"),
      { obj: QsApplicationRunConfiguration? -> obj!!.isProvidedScopeIncluded },
      BiConsumer { s: QsApplicationRunConfiguration, value: Boolean ->
        s.setIncludeProvidedScope(value)
      })
  }

  private fun createEmulateTerminalFragment(): SettingsEditorFragment<QsApplicationRunConfiguration, TagButton> {
    // Tag button with id "emulateTerminal", listed under the operating system group, backed by the
    // configuration's emulateTerminal flag.
    return SettingsEditorFragment.createTag<QsApplicationRunConfiguration>("emulateTerminal", QuarkusBundle.message("application.run.configuration.emulate.terminal"),
      message("group.operating.system"),
      { it.emulateTerminal() },
      { s, v ->
        s.setEmulateTerminal(v)
      })
  }

  private fun createMainClassFragment(
    modulesCombo: ModulesCombo): SettingsEditorFragment<QsApplicationRunConfiguration, ClassEditorField> {
    val project = project
    // One selector instance is shared by the class browser and the document listener added at the
    // end of this method, so both work from the same modulesCombo.
    val moduleSelector = QsApplicationSettingsEditorCreateMainClassFragmentModuleSelectorClosure(modulesCombo, project)
    // only classes that declare a main method are offered in completion
    val mainClassCheckVisibility: JavaCodeFragment.VisibilityChecker = JavaCodeFragment.VisibilityChecker { member, place ->
      if (member is PsiClass && PsiMethodUtil.hasMainMethod(member)) JavaCodeFragment.VisibilityChecker.Visibility.VISIBLE
      else JavaCodeFragment.VisibilityChecker.Visibility.NOT_VISIBLE
    }
    val browser = ClassBrowser.AppClassBrowser(
      getProject(),
      moduleSelector)
    val mainClass = ClassEditorField.createClassField(getProject(), null,
      mainClassCheckVisibility, browser)
    mainClass.setBackground(UIUtil.getTextFieldBackground())
    mainClass.setShowPlaceholderWhenFocused(true)
    CommonParameterFragments.setMonospaced(mainClass)
    val placeholder = message("application.configuration.main.class.placeholder")
    mainClass.setPlaceholder(placeholder)
    mainClass.getAccessibleContext().setAccessibleName(placeholder)
    CommandLinePanel.setMinimumWidth(mainClass, 300)
    // Fragment id "mainClass". Reset puts the stored mainClassName into the field, and apply
    // stores the raw field text back. The last lambda returns true for every configuration.
    val mainClassFragment = SettingsEditorFragment<QsApplicationRunConfiguration, ClassEditorField>(
      "mainClass", message("application.configuration.main.class"), null, mainClass, 20,
      { settings: QsApplicationRunConfiguration, c: ClassEditorField -> c.setClassName(settings.mainClassName) },
      { settings: QsApplicationRunConfiguration, c: ClassEditorField -> settings.mainClassName = c.getText() },
      { true })
    // Not removable, so the user cannot hide the main class field from the editor.
    mainClassFragment.setRemovable(false)
    // Returns the editor's content component once the field has an editor, and falls back to the
    // field itself while getEditor() is still null.
    mainClassFragment.setEditorGetter(Function { c: ClassEditorField ->
      val editor = c.getEditor()
      if (editor != null) editor.getContentComponent() else c
    })
    // Validation runs configuration.checkClass() and wraps its outcome with
    // RuntimeConfigurationException.validate against the main class field, always yielding a
    // one-element list.
    mainClassFragment.setValidation(Function {
      configuration: QsApplicationRunConfiguration ->
      listOf(RuntimeConfigurationException.validate(mainClass) { configuration.checkClass() })
    })
    mainClass.addDocumentListener(QsApplicationSettingsEditorCreateMainClassFragmentClosure3(this, mainClass, moduleSelector, modulesCombo))
    return mainClassFragment
  }


}
