// Stand-in for the microservices plug-in's API: com.intellij.microservices.jvm.dependencies.build, plain, called members only.
package com.intellij.microservices.jvm.dependencies.build;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiFile;
import org.jetbrains.idea.maven.project.MavenProject;
import org.jetbrains.idea.maven.project.MavenProjectsManager;

import java.util.List;

/** Knows the build file of a Maven module: its pom.xml. */
public final class BuildFileChecker {
  private static final BuildFileChecker MAVEN = new BuildFileChecker();

  public static BuildFileChecker getInstance(Module module) {
    return MavenProjectsManager.getInstance(module.getProject()).isMavenizedModule(module) ? MAVEN : null;
  }

  public Module adjustModule(Module module) {
    return module;
  }

  public List<Module> getRelatedModules(Module module) {
    return List.of(module);
  }

  public boolean isBuildFile(Module module, PsiFile file) {
    MavenProject mavenProject = MavenProjectsManager.getInstance(module.getProject()).findProject(module);
    return mavenProject != null && mavenProject.getFile().equals(file.getVirtualFile());
  }
}
