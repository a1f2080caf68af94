/*
 * Checks the Maven inlay hint that opens the Quarkus extensions dialog, from start to end. The
 * provider's collector puts one inline element on pom.xml. Clicking its action opens
 * QsEditExtensionsDialog. OK adds only the chosen extensions the module does not already declare,
 * and records the module's Maven project as updated. The class fields build one fixture whose
 * project maps its module to a Maven project for pom.xml, and each test reads the shared
 * DependencyModifierService and MavenProjectsManager state afterwards. A second test expects no
 * collector for a file other than pom.xml, or for the pom of a fixture built with "other:lib:1".
 */
package com.intellij.quarkus.run.extensions

import com.intellij.buildsystem.model.unified.UnifiedCoordinates
import com.intellij.buildsystem.model.unified.UnifiedDependency
import com.intellij.codeInsight.hints.InlayHintsProvider
import com.intellij.codeInsight.hints.InlayHintsSink
import com.intellij.codeInsight.hints.NoSettings
import com.intellij.codeInsight.hints.declarative.InlayActionHandler
import com.intellij.externalSystem.DependencyModifierService
import com.intellij.ide.starters.remote.WebStarterDependency
import com.intellij.ide.starters.remote.WebStarterDependencyCategory
import com.intellij.ide.starters.remote.WebStarterServerOptions
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.psi.PsiFile
import com.intellij.quarkus.QsFixture
import com.intellij.quarkus.maven.extensions.QsExtensionsMavenInlayHintsProvider
import com.intellij.quarkus.registered
import org.jetbrains.idea.maven.project.MavenProject
import org.jetbrains.idea.maven.project.MavenProjectsManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class QsExtensionsTest {
  private val fixture = QsFixture()
  private val pom = fixture.file("pom.xml", "<project/>")
  /**
   * The map entry ties the fixture's module to a Maven project for pom.xml. The first test's last
   * assertion expects exactly this object among the updated projects.
   */
  private val mavenProject = MavenProject(pom).also { MavenProjectsManager.getInstance(fixture.project).projects[fixture.module] = it }
  private val editor = Editor(fixture.project)
  /**
   * Typed as the generic InlayHintsProvider, so the tests reach the Quarkus provider only through
   * that interface.
   */
  private val provider: InlayHintsProvider<NoSettings> = registered<QsExtensionsMavenInlayHintsProvider>("com.intellij.codeInsight.inlayProvider")

  @Test
  fun `the inlay on the build file opens the extensions dialog, whose OK adds the chosen extensions and reimports`() {
    val pomFile = PsiFile("pom.xml", fixture.project, pom, "<project/>")
    val sink = InlayHintsSink()
    // The collector must be non-null for pom.xml. collect then fills sink, and single() below
    // requires exactly one inline element, which must carry action data.
    provider.getCollectorFor(pomFile, editor, NoSettings(), sink)!!.collect(pomFile, editor, sink)
    val action = sink.inlineElements.single().second.actionData!!

    // The click goes through the handler registered under the hint's handlerId, with the payload
    // carried by the hint.
    InlayActionHandler.getActionHandler(action.handlerId)!!.handleClick(editor, action.payload)

    // The click must leave the dialog focused. The cast fails if no dialog is found or a dialog of
    // another type is found.
    val dialog = DialogWrapper.findInstanceFromFocus() as QsEditExtensionsDialog
    val rest = WebStarterDependency("io.quarkus:quarkus-rest", "REST")
    val grpc = WebStarterDependency("io.quarkus:quarkus-grpc", "gRPC")
    // The dialog's starter context gets one Web category holding both dependencies before anything
    // is selected.
    dialog.starterContext.serverOptions = WebStarterServerOptions(listOf(WebStarterDependencyCategory("Web", listOf(rest, grpc))))
    val declared = UnifiedDependency(UnifiedCoordinates("io.quarkus", "quarkus-grpc", "3.8.1"), null)
    // gRPC is declared on the module with a version before OK. This way the expected list shows it
    // is not added a second time, while REST is added.
    DependencyModifierService.getInstance(fixture.project).addDependency(fixture.module, declared)
    dialog.librariesStep.selectedDependencies.addAll(listOf(rest, grpc))
    dialog.doOKAction()

    // OK must close the dialog, so no dialog is found from focus afterwards.
    assertNull(DialogWrapper.findInstanceFromFocus())
    // Order matters: the declared gRPC entry stays first, and only REST is appended, with a null
    // version.
    assertEquals(listOf(declared, UnifiedDependency(UnifiedCoordinates("io.quarkus", "quarkus-rest", null), null)),
                 DependencyModifierService.getInstance(fixture.project).dependencies[fixture.module])
    // The reimport shows as exactly one updated Maven project, the one registered for the fixture.
    assertEquals(listOf(mavenProject), MavenProjectsManager.getInstance(fixture.project).updatedProjects)
  }

  @Test
  fun `other files and modules without the framework get no inlay`() {
    val other = PsiFile("other.xml", fixture.project, fixture.file("other.xml", "<a/>"))
    // A file not named pom.xml gets no collector at all.
    assertNull(provider.getCollectorFor(other, editor, NoSettings(), InlayHintsSink()))

    // A separate fixture has its own project and module. Its pom is registered with Maven as well,
    // so the null result does not come from a missing Maven project.
    val plain = QsFixture("other:lib:1")
    val plainPom = plain.file("pom.xml", "<project/>")
    MavenProjectsManager.getInstance(plain.project).projects[plain.module] = MavenProject(plainPom)
    assertNull(provider.getCollectorFor(PsiFile("pom.xml", plain.project, plainPom), Editor(plain.project), NoSettings(), InlayHintsSink()))
  }
}
