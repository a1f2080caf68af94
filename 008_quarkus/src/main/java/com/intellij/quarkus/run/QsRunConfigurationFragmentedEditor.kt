/*
 * Builds the settings editor for the framework run configuration out of fragments, each a
 * component with three parts. A reset callback copies configuration values into the component. An
 * apply callback copies component values back. A predicate decides whether the fragment is shown
 * at first. createRunFragments puts together the platform's standard fragments, then fragments for
 * module, profile, environment, VM options and arguments, then the two tags if the configuration
 * reports support. Each field fragment's apply writes that field's default while the component is
 * hidden. As a result, removing a fragment in the editor also clears what it stores, and the
 * matching predicate then hides it again when the editor is reopened.
 */
package com.intellij.quarkus.run

import com.intellij.application.options.ModuleDescriptionsComboBox
import com.intellij.compiler.options.CompileStepBeforeRun
import com.intellij.diagnostic.logging.LogsGroupFragment
import com.intellij.execution.ExecutionBundle
import com.intellij.execution.configuration.EnvironmentVariablesComponent
import com.intellij.execution.configuration.EnvironmentVariablesData
import com.intellij.execution.configurations.RuntimeConfigurationError
import com.intellij.execution.ui.BeforeRunComponent
import com.intellij.execution.ui.BeforeRunFragment
import com.intellij.execution.ui.CommonJavaFragments
import com.intellij.execution.ui.CommonTags
import com.intellij.execution.ui.ConfigurationModuleSelector
import com.intellij.execution.ui.RunConfigurationFragmentedEditor
import com.intellij.execution.ui.SettingsEditorFragment
import com.intellij.execution.ui.SettingsEditorFragmentType
import com.intellij.execution.ui.TagButton
import com.intellij.ide.macro.MacrosDialog
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.openapi.ui.LabeledComponent
import com.intellij.openapi.util.Predicates
import com.intellij.quarkus.QuarkusBundle
import com.intellij.ui.RawCommandLineEditor
import com.intellij.ui.components.JBTextField
import com.intellij.util.TextFieldCompletionProvider
import com.intellij.util.textCompletion.TextFieldWithCompletion
import java.util.function.BiConsumer
import java.util.function.Predicate

class QsRunConfigurationFragmentedEditor
    (runConfiguration: QsRunConfiguration) : RunConfigurationFragmentedEditor<QsRunConfiguration>(runConfiguration, QsRunConfigurationExtensionManager.getInstance()) {
    // Turns on in-place validation, so errors such as a missing module, raised by fragment
    // validations, appear next to the component while the user edits.
    override fun isInplaceValidationSupported(): Boolean {
        return true
    }

    // The order in which fragments are added sets their order in the editor. The two tag fragments
    // are added only if their flags are true when the editor is created, so a configuration
    // without support never sees those options.
    override fun createRunFragments(): MutableList<SettingsEditorFragment<QsRunConfiguration, *>> {
        val fragments = ArrayList<SettingsEditorFragment<QsRunConfiguration, *>>()
        // One BeforeRunComponent is shared by the before-run fragment and the build-before-run
        // fragment, so both edit the same task list.
        val beforeRunComponent = BeforeRunComponent(this)
        val beforeRun = BeforeRunFragment.createBeforeRun<QsRunConfiguration>(beforeRunComponent, CompileStepBeforeRun.ID)
        fragments.add(beforeRun)

        // The cast is unchecked because createGroup is generic over the configuration type. The
        // elements are not checked at run time.
        @Suppress("UNCHECKED_CAST")
        val beforeRunGroup = BeforeRunFragment.createGroup()
                as List<SettingsEditorFragment<QsRunConfiguration, *>>
        fragments.addAll(beforeRunGroup)

        val runParallel = CommonTags.parallelRun<QsRunConfiguration>()
        fragments.add(runParallel)

        val buildBeforeRun = CommonJavaFragments.createBuildBeforeRun(beforeRunComponent, this)
        fragments.add(buildBeforeRun)

        val logs = LogsGroupFragment<QsRunConfiguration>()
        fragments.add(logs)

        val module = createModuleFragment()
        fragments.add(module)

        val profiles = createProfileFragment()
        fragments.add(profiles)

        val envVariables = createEnvVariablesFragment()
        fragments.add(envVariables)

        val vmOptions = createVMOptionsFragment()
        fragments.add(vmOptions)

        val arguments = createArgumentsFragment()
        fragments.add(arguments)

        if (mySettings.isTerminalEmulationSupported) {
            val emulateTerminal = createEmulateTerminalFragment()
            fragments.add(emulateTerminal)
        }

        if (mySettings.isResolveWorkspaceArtifactsSupported) {
            val artifacts = createResolveWorkspaceArtifactsFragment()
            fragments.add(artifacts)
        }

        return fragments
    }

    // Module selector fragment. It always stays in the editor and fails validation when no module
    // is chosen.
    private fun createModuleFragment(): SettingsEditorFragment<QsRunConfiguration, LabeledComponent<ModuleDescriptionsComboBox>> {
        val combo = ModuleDescriptionsComboBox()
        val project = getProject()
        // An empty anonymous subclass is enough here. The reset() call below fills the combo with
        // the project's modules before any configuration is loaded.
        val moduleSelector = object : ConfigurationModuleSelector(project, combo) {}
        moduleSelector.reset()
        val component = LabeledComponent.create<ModuleDescriptionsComboBox>(combo, QuarkusBundle.message("run.configuration.application.module"), "West")
        // Reset selects the configuration's module in the combo. Apply stores the combo's selected
        // module, which may be null. The predicate always returns true, so the fragment is always
        // shown.
        val moduleFragment = SettingsEditorFragment<QsRunConfiguration, LabeledComponent<ModuleDescriptionsComboBox>>("module", QuarkusBundle.message("run.configuration.application.module"), QuarkusBundle.message("run.configuration.group"), component, SettingsEditorFragmentType.EDITOR,
                BiConsumer({ qsRunConfiguration, labeledComponent ->
                    moduleSelector.reset(qsRunConfiguration)
                }),
                BiConsumer({ qsRunConfiguration, labeledComponent ->
                    qsRunConfiguration.setModule(labeledComponent.component.selectedModule)
                }),
                Predicates.alwaysTrue()
        )
        // Cannot be removed, because running needs a module and the validation below would
        // otherwise fail with no field to fix it.
        moduleFragment.isRemovable = false
        // Checks the configuration's stored module, not the combo directly. So a null module, such
        // as on a new configuration, reports the "no module selected" error.
        moduleFragment.addValidation {
            val module = it.configurationModule.module
            if (module == null) {
                throw RuntimeConfigurationError(QuarkusBundle.message("run.configuration.no.module.selected"))
            }
        }
        return moduleFragment
    }

    // Free-text profile field with completion. Any name can be typed, not only the built-in
    // profiles.
    private fun createProfileFragment(): SettingsEditorFragment<QsRunConfiguration, LabeledComponent<TextFieldWithCompletion>> {
        // Offers the built-in Quarkus profiles as completion variants
        val completionProvider = object : TextFieldCompletionProvider() {
            // Ignores text, offset and prefix and always adds all three built-in profile names.
            override fun addCompletionVariants(text: String, offset: Int, prefix: String, result: CompletionResultSet) {
                result.addAllElements(QUARKUS_BUILTIN_PROFILES.map { LookupElementBuilder.create(it) })
            }
        }
        val textField = TextFieldWithCompletion(getProject(), completionProvider, "dev", true, true, true)
        val labeledComponent = LabeledComponent.create(textField, QuarkusBundle.message("run.configuration.profile"), "West")
        return SettingsEditorFragment<QsRunConfiguration, LabeledComponent<TextFieldWithCompletion>>("profile",
                QuarkusBundle.message("run.configuration.profile"),
                QuarkusBundle.message("run.configuration.group"),
                labeledComponent,
                SettingsEditorFragmentType.EDITOR,
                BiConsumer { s, component -> component.component.text = s.profile },
                BiConsumer { s, component -> if (!component.isVisible) s.profile = "dev" else s.profile = component.component.text },
                Predicate { mySettings.profile != "dev" })
    }

    // Environment variables fragment. While hidden, it stores DEFAULT, which also makes its
    // predicate false, so it starts hidden next time.
    private fun createEnvVariablesFragment(): SettingsEditorFragment<QsRunConfiguration, EnvironmentVariablesComponent> {
        val envVariables = EnvironmentVariablesComponent()
        envVariables.setLabelLocation("West")
        return SettingsEditorFragment<QsRunConfiguration, EnvironmentVariablesComponent>("environmentVariables",
                ExecutionBundle.message("environment.variables.fragment.name"),
                ExecutionBundle.message("group.operating.system"),
                envVariables,
                BiConsumer({ qsRunConfiguration, environmentVariablesComponent ->
                    environmentVariablesComponent.envs = qsRunConfiguration.envVars.envs
                    // Copies both the variable map and the pass-parent flag, so editing and
                    // applying without changes keeps both as they were.
                    environmentVariablesComponent.isPassParentEnvs = qsRunConfiguration.envVars.isPassParentEnvs
                }),
                BiConsumer({ qsRunConfiguration, environmentVariablesComponent ->
                    if (!environmentVariablesComponent.isVisible) {
                        qsRunConfiguration.envVars = EnvironmentVariablesData.DEFAULT
                    } else {
                        // The component's flag decides whether the parent environment is passed
                        // through along with the listed variables.
                        qsRunConfiguration.envVars = EnvironmentVariablesData.create(environmentVariablesComponent.envs, environmentVariablesComponent.isPassParentEnvs)
                    }
                }),
                Predicate { mySettings.envVars != EnvironmentVariablesData.DEFAULT }
        )
    }

    // Boolean tag. The predicate reads the stored flag to set the tag's state, and the consumer
    // writes the tag's state back to emulateTerminal.
    private fun createEmulateTerminalFragment(): SettingsEditorFragment<QsRunConfiguration, TagButton> {
        return SettingsEditorFragment.createTag<QsRunConfiguration>("emulateTerminal",
                QuarkusBundle.message("application.run.configuration.emulate.terminal"),
                ExecutionBundle.message("group.operating.system"),
                Predicate({ it: QsRunConfiguration -> it.emulateTerminal }),
                BiConsumer({ qsRunConfiguration: QsRunConfiguration, value: Boolean -> qsRunConfiguration.emulateTerminal = value }))
    }

    // The same tag pattern as above, writing resolveWorkspaceArtifacts and placed in the
    // runner-options group.
    private fun createResolveWorkspaceArtifactsFragment(): SettingsEditorFragment<QsRunConfiguration, TagButton> {
        return SettingsEditorFragment.createTag<QsRunConfiguration>("maven.workspace.artifacts.tag",
                QuarkusBundle.message("run.configuration.resolve.workspace.artifacts"),
                QuarkusBundle.message("run.configuration.runner.options.group"),
                Predicate({ it: QsRunConfiguration -> it.resolveWorkspaceArtifacts }),
                BiConsumer({ qsRunConfiguration: QsRunConfiguration, value: Boolean -> qsRunConfiguration.resolveWorkspaceArtifacts = value }))
    }

    private fun createVMOptionsFragment(): SettingsEditorFragment<QsRunConfiguration, LabeledComponent<RawCommandLineEditor>> {
        val rawCommandLineEditor = RawCommandLineEditor()
        // Adds macro insertion to the VM options editor field, using the ALL filter.
        MacrosDialog.addMacroSupport(rawCommandLineEditor.editorField, MacrosDialog.Filters.ALL) { false }
        val labeledComponent = LabeledComponent.create(rawCommandLineEditor,
                ExecutionBundle.message("run.configuration.java.vm.parameters.label"), "West")
        return SettingsEditorFragment<QsRunConfiguration, LabeledComponent<RawCommandLineEditor>>("vmOptions",
                ExecutionBundle.message("run.configuration.java.vm.parameters.name"),
                ExecutionBundle.message("group.java.options"),
                labeledComponent,
                BiConsumer({ s, component -> component.component.text = s.vmOptions }),
                BiConsumer({ s, component -> if (!component.isVisible) s.vmOptions = "" else s.vmOptions = component.component.text }),
                Predicate { mySettings.vmOptions.isNotEmpty() })
    }

    // Program arguments as a plain single-line text field. The text is stored as typed, with no
    // parsing here.
    private fun createArgumentsFragment(): SettingsEditorFragment<QsRunConfiguration, LabeledComponent<JBTextField>> {
        val program = JBTextField()
        val labeledComponent = LabeledComponent.create(program,
                QuarkusBundle.message("run.configuration.arguments.label"), "West")
        return SettingsEditorFragment<QsRunConfiguration, LabeledComponent<JBTextField>>("arguments",
                QuarkusBundle.message("run.configuration.arguments.name"),
                QuarkusBundle.message("run.configuration.group"),
                labeledComponent,
                BiConsumer({ s, component -> component.component.text = s.args }),
                BiConsumer({ s, component -> if (!component.isVisible) s.args = "" else s.args = component.component.text }),
                Predicate { mySettings.args.isNotEmpty() })
    }
}
