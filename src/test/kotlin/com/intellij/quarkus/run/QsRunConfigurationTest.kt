package com.intellij.quarkus.run

import com.intellij.application.options.ModuleDescriptionsComboBox
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.execution.configuration.EnvironmentVariablesComponent
import com.intellij.execution.configuration.EnvironmentVariablesData
import com.intellij.execution.configurations.ConfigurationType
import com.intellij.execution.ui.SettingsEditorFragment
import com.intellij.openapi.ui.LabeledComponent
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiModifier
import com.intellij.psi.PsiParameter
import com.intellij.quarkus.QsFixture
import com.intellij.quarkus.registered
import com.intellij.quarkus.run.application.QsApplicationRunConfiguration
import com.intellij.quarkus.run.application.QsApplicationRunConfigurationType
import com.intellij.ui.RawCommandLineEditor
import com.intellij.ui.components.JBTextField
import com.intellij.util.textCompletion.TextFieldWithCompletion
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.jdom.Element
import org.jdom.Namespace
import javax.swing.JComponent

class QsRunConfigurationTest {
  private val fixture = QsFixture()

  @Suppress("UNCHECKED_CAST")
  private fun <S, C : JComponent> List<SettingsEditorFragment<S, *>>.component(id: String): C = single { it.id == id }.component() as C

  @Test
  fun `the editor shows the configuration and applies the edited values back`() {
    val configuration = registered<QsRunConfigurationType>("com.intellij.configurationType").createTemplateConfiguration(fixture.project) as QsRunConfiguration
    configuration.vmOptions = "-Xmx1g"
    val editor = configuration.getConfigurationEditor()
    editor.resetFrom(configuration)
    val fragments = editor.fragments

    assertTrue(fragments.map { it.id }.containsAll(listOf("module", "profile", "environmentVariables", "vmOptions", "arguments",
                                                          "emulateTerminal", "maven.workspace.artifacts.tag")))
    val profile = fragments.component<QsRunConfiguration, LabeledComponent<TextFieldWithCompletion>>("profile")
    assertEquals("dev", profile.component.text)
    assertFalse(profile.isVisible)
    assertEquals("-Xmx1g", fragments.component<QsRunConfiguration, LabeledComponent<RawCommandLineEditor>>("vmOptions").component.text)
    val completion = CompletionResultSet("p")
    profile.component.provider.addCompletionVariants("p", 1, "p", completion)
    assertEquals(listOf("prod"), completion.elements.map { it.lookupString })

    fragments.component<QsRunConfiguration, LabeledComponent<ModuleDescriptionsComboBox>>("module").component.selectedModule = fixture.module
    profile.isVisible = true
    profile.component.text = "staging"
    fragments.component<QsRunConfiguration, EnvironmentVariablesComponent>("environmentVariables").apply { isVisible = true; envs = mapOf("A" to "1") }
    fragments.component<QsRunConfiguration, LabeledComponent<JBTextField>>("arguments").apply { isVisible = true; component.text = "--x" }
    fragments.component<QsRunConfiguration, JComponent>("emulateTerminal").isVisible = true
    fragments.component<QsRunConfiguration, LabeledComponent<RawCommandLineEditor>>("vmOptions").isVisible = false
    editor.applyTo(configuration)

    assertEquals(fixture.module, configuration.configurationModule.module)
    assertEquals(listOf("staging", "--x", ""), listOf(configuration.profile, configuration.args, configuration.vmOptions))
    assertEquals(EnvironmentVariablesData.create(mapOf("A" to "1"), true), configuration.envVars)
    assertTrue(configuration.emulateTerminal)
    assertFalse(configuration.resolveWorkspaceArtifacts)
  }

  @Test
  fun `a configuration without a module fails the module validation, and a hidden profile is stored as dev`() {
    val configuration = QsRunConfiguration(fixture.project, QsRunConfigurationType(), null)
    configuration.profile = "prod"
    val editor = configuration.getConfigurationEditor()
    editor.resetFrom(configuration)
    val module = editor.fragments.single { it.id == "module" }
    assertEquals(listOf("No module selected"), module.validate(configuration).map { it.message })

    editor.fragments.component<QsRunConfiguration, JComponent>("profile").isVisible = false
    editor.applyTo(configuration)
    assertEquals("dev", configuration.profile)
  }

  @Test
  fun `the editor keeps whether the parent environment is passed`() {
    val configuration = QsRunConfiguration(fixture.project, QsRunConfigurationType(), null)
    configuration.envVars = EnvironmentVariablesData.create(mapOf("A" to "1"), false)
    val editor = configuration.getConfigurationEditor()
    editor.resetFrom(configuration)
    configuration.envVars = EnvironmentVariablesData.DEFAULT
    editor.applyTo(configuration)
    assertEquals(EnvironmentVariablesData.create(mapOf("A" to "1"), false), configuration.envVars)
  }

  @Test
  fun `the settings that the host stores are read back into a new configuration`() {
    val configuration = QsRunConfiguration(fixture.project, QsRunConfigurationType(), null)
    configuration.profile = "prod"
    configuration.envVars = EnvironmentVariablesData.create(mapOf("A" to "x=1"), false)
    configuration.vmOptions = "-ea"
    configuration.args = "--x"
    configuration.resolveWorkspaceArtifacts = true
    val stored = Element("configuration", Namespace(""), null)
    configuration.writeExternal(stored)

    val reopened = QsRunConfiguration(fixture.project, QsRunConfigurationType(), null)
    reopened.readExternal(stored)
    assertEquals(listOf("prod", "-ea", "--x", false, true),
                 listOf(reopened.profile, reopened.vmOptions, reopened.args, reopened.emulateTerminal, reopened.resolveWorkspaceArtifacts))
    assertEquals(configuration.envVars, reopened.envVars)
  }

  @Test
  fun `the application editor edits main class, module and arguments, and validates the main class`() {
    val main = PsiMethod("main", listOf(PsiModifier.PUBLIC, PsiModifier.STATIC), parameters = listOf(PsiParameter("args")))
    fixture.javaFile(PsiClass("a.App", members = listOf(main)), PsiClass("a.Helper"))
    val type = registered<QsApplicationRunConfigurationType>("com.intellij.configurationType") as ConfigurationType
    val configuration = type.configurationFactories.single().createTemplateConfiguration(fixture.project) as QsApplicationRunConfiguration
    configuration.programParameters = "--verbose"
    val editor = configuration.getConfigurationEditor()
    editor.resetFrom(configuration)
    val fragments = editor.fragments

    assertTrue(fragments.map { it.id }.containsAll(listOf("module.classpath", "commandLineParameters", "mainClass", "jrePath", "emulateTerminal", "include.provided")))
    assertEquals("--verbose", fragments.component<QsApplicationRunConfiguration, RawCommandLineEditor>("commandLineParameters").text)
    val mainClass = fragments.single { it.id == "mainClass" }
    fragments.component<QsApplicationRunConfiguration, com.intellij.execution.application.ClassEditorField>("mainClass").text = "a.App"
    fragments.component<QsApplicationRunConfiguration, JComponent>("include.provided").isVisible = true
    editor.applyTo(configuration)

    assertEquals("a.App", configuration.mainClassName)
    assertEquals(fixture.module, configuration.configurationModule.module)
    assertTrue(configuration.isProvidedScopeIncluded)
    assertEquals(listOf(""), mainClass.validate(configuration).map { it.message })
    configuration.mainClassName = "a.Helper"
    assertEquals(listOf("'a.Helper' has no main method"), mainClass.validate(configuration).map { it.message })
  }
}
