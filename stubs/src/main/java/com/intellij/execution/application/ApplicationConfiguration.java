// Stand-in for the IDE host: com.intellij.execution.application, plain, called members only.
package com.intellij.execution.application;

import com.intellij.execution.Executor;
import com.intellij.execution.configurations.CommonProgramRunConfigurationParameters;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.JavaRunConfigurationModule;
import com.intellij.execution.configurations.ModuleBasedConfiguration;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.configurations.RuntimeConfigurationError;
import com.intellij.execution.configurations.RuntimeConfigurationException;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.util.PsiMethodUtil;

/** Runs the main method of a class; this host starts no processes, so its state runs nothing. */
public abstract class ApplicationConfiguration extends ModuleBasedConfiguration<JavaRunConfigurationModule, Object>
  implements CommonProgramRunConfigurationParameters {
  private String mainClassName;
  private String programParameters;
  private boolean includeProvidedScope;
  private boolean emulateTerminal;

  protected ApplicationConfiguration(String name, Project project, ConfigurationFactory factory) {
    super(name, new JavaRunConfigurationModule(project), factory);
  }

  public String getMainClassName() {
    return mainClassName;
  }

  public void setMainClassName(String mainClassName) {
    this.mainClassName = mainClassName;
  }

  @Override
  public String getProgramParameters() {
    return programParameters;
  }

  @Override
  public void setProgramParameters(String value) {
    programParameters = value;
  }

  public boolean isProvidedScopeIncluded() {
    return includeProvidedScope;
  }

  public void setIncludeProvidedScope(boolean value) {
    includeProvidedScope = value;
  }

  public boolean emulateTerminal() {
    return emulateTerminal;
  }

  public void setEmulateTerminal(boolean value) {
    emulateTerminal = value;
  }

  /** Fails unless the module holds the main class and the class has a main method. */
  public void checkClass() throws RuntimeConfigurationException {
    Module module = getConfigurationModule().getModule();
    if (module == null) throw new RuntimeConfigurationError("Module not specified");
    if (mainClassName == null || mainClassName.isEmpty()) throw new RuntimeConfigurationError("Main class not specified");
    PsiClass aClass = JavaPsiFacade.getInstance(getProject()).findClass(mainClassName, module.getModuleScope(true));
    if (aClass == null) throw new RuntimeConfigurationError("Class '" + mainClassName + "' not found in module " + module.getName());
    if (!PsiMethodUtil.hasMainMethod(aClass)) throw new RuntimeConfigurationError("'" + mainClassName + "' has no main method");
  }

  @Override
  public RunProfileState getState(Executor executor, ExecutionEnvironment environment) {
    return (e, runner) -> { };
  }
}
