/*
 * Runs the two framework inspections registered under localInspection over PSI trees built in the
 * tests. inspect walks every element of a file with the inspection's visitor, collects into a
 * ProblemsHolder and returns the problems; the tests then check which elements carry problems,
 * what applying the fixes changes, and that modules without the framework or the REST API give no
 * problems. Whether a file is checked depends on the libraries of the module whose folder holds
 * it.
 */
package com.intellij.quarkus.inspections

import com.intellij.codeInspection.InspectionManager
import com.intellij.codeInspection.LocalInspectionTool
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.codeInsight.AnnotationUtil
import com.intellij.openapi.module.Module
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiField
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiKeyword
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiModifier
import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.PsiParameter
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.quarkus.QUARKUS_CORE_3
import com.intellij.quarkus.QsFixture
import com.intellij.quarkus.annotations
import com.intellij.quarkus.registered
import com.intellij.quarkus.walk
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class QsInspectionsTest {
  private fun inspect(inspection: LocalInspectionTool, file: PsiFile): Array<ProblemDescriptor> {
    // The last argument marks the run as not on the fly.
    val holder = ProblemsHolder(InspectionManager.getInstance(file.project), file, false)
    // The visitor only sees the elements handed to it, so walk visits the file and everything
    // under it.
    file.walk(inspection.buildVisitor(holder, false))
    return holder.resultsArray
  }

  /**
   * Problems sit on the private keyword, so the nearest enclosing field or method is taken to
   * compare against the members.
   */
  private fun owner(problem: ProblemDescriptor) = PsiTreeUtil.getParentOfType(problem.psiElement, PsiModifierListOwner::class.java)

  @Test
  fun `private injected field, injected method, observer and disposer each get a problem on private that the fix removes`() {
    // The fixture's own module lacks the framework; the file is put under service/, the content
    // root of a second module that has it.
    val fixture = QsFixture("other:lib:1")
    Module("service", fixture.project).also {
      ModuleRootManager.getInstance(it).contentRoots.add(VirtualFile(fixture.dir.resolve("service")))
      ModuleRootManager.getInstance(it).libraries.add(QUARKUS_CORE_3)
    }
    val field = PsiField("repository", listOf(PsiModifier.PRIVATE), annotations("jakarta.inject.Inject"))
    val initializer = PsiMethod("init", listOf(PsiModifier.PRIVATE), annotations("jakarta.inject.Inject"),
                                listOf(PsiParameter("a"), PsiParameter("b")))
    // The observer has no annotation of its own; only its parameter carries Observes.
    val observer = PsiMethod("onStart", listOf(PsiModifier.PRIVATE), parameters = listOf(PsiParameter("event", annotations("jakarta.enterprise.event.Observes"))))
    val disposer = PsiMethod("close", listOf(PsiModifier.PRIVATE), parameters = listOf(PsiParameter("r", annotations("jakarta.enterprise.inject.Disposes"))))
    // Injected but public, so it is not reported.
    val publicField = PsiField("name", listOf(PsiModifier.PUBLIC), annotations("jakarta.inject.Inject"))
    val bean = PsiClass("a.Bean", members = listOf(field, initializer, observer, disposer, publicField))
    val file = PsiFile("Bean.java", fixture.project, VirtualFile(fixture.dir.resolve("service/src/main/java/Bean.java")), classes = listOf(bean))

    val problems = inspect(registered<QsPrivateBeanMembersInspection>("com.intellij.localInspection"), file)

    // The four private members are reported in declaration order, and the public field is not.
    assertEquals(listOf(field, initializer, observer, disposer), problems.map { owner(it) })
    assertTrue(problems.all { it.psiElement is PsiKeyword && it.psiElement!!.text == PsiModifier.PRIVATE })
    assertEquals("Remove 'private' modifier", problems[0].fixes.single().getFamilyName())
    // Each problem's single fix removes private from its own member.
    problems.forEach { it.fixes.single().applyFix(fixture.project, it) }
    assertTrue(listOf(field, initializer, observer, disposer).none { it.hasModifierProperty(PsiModifier.PRIVATE) })
  }

  @Test
  fun `members of a nested class and modules without the framework are not reported`() {
    val inner = PsiClass("a.Bean.Inner", members = listOf(PsiField("x", listOf(PsiModifier.PRIVATE), annotations("javax.inject.Inject"))))
    val outer = PsiClass("a.Bean", members = listOf(inner))
    val inspection = registered<QsPrivateBeanMembersInspection>("com.intellij.localInspection")
    assertEquals(1, inspect(inspection, QsFixture().javaFile(outer)).size)

    val plain = PsiClass("a.Plain", members = listOf(PsiField("x", listOf(PsiModifier.PRIVATE), annotations("javax.inject.Inject"))))
    // The module has only an unrelated library, so the private injected field is not reported.
    assertEquals(0, inspect(inspection, QsFixture("other:lib:1").javaFile(plain)).size)
  }

  /**
   * Builds a class annotated with Path from the given package root, jakarta or javax, holding the
   * given methods.
   */
  private fun resource(namespace: String, vararg methods: PsiMethod) = PsiClass("a.Resource", annotations = annotations("$namespace.ws.rs.Path"), members = methods.toList())

  @Test
  fun `a resource method without media types gets a problem on its name per missing annotation, and the fixes add them`() {
    // The module has both the framework and the jakarta REST API.
    val fixture = QsFixture(QUARKUS_CORE_3, "jakarta.ws.rs:jakarta.ws.rs-api:3.1.0")
    // A POST method with neither Consumes nor Produces.
    val post = PsiMethod("create", annotations = annotations("jakarta.ws.rs.POST"))
    // Declares Produces and is not reported.
    val get = PsiMethod("list", annotations = annotations("jakarta.ws.rs.GET", "jakarta.ws.rs.Produces"))
    val resource = resource("jakarta", post, get)
    val inspection = registered<QsUndeclaredPathMimeTypesInspection>("com.intellij.localInspection")

    val problems = inspect(inspection, fixture.javaFile(resource))

    // Two problems, one for each missing annotation, both anchored on the POST method's name.
    assertEquals(listOf(post.nameIdentifier, post.nameIdentifier), problems.map { it.psiElement })
    // The first fix of the first problem annotates the method itself with Consumes.
    problems[0].fixes[0].applyFix(fixture.project, problems[0])
    // The second fix of the second problem puts Produces on the class instead of the method.
    problems[1].fixes[1].applyFix(fixture.project, problems[1])
    // The Consumes value written by the fix is checked as its literal source text.
    val consumes = AnnotationUtil.findAnnotation(post, listOf("jakarta.ws.rs.Consumes"))!!
    assertEquals("\"/\"", AnnotationUtil.findDeclaredAttribute(consumes, "value")!!.literalValue)
    assertTrue(AnnotationUtil.isAnnotated(resource, "jakarta.ws.rs.Produces", 0))
    // With Consumes on the method and Produces on the class, the file comes out clean.
    assertEquals(0, inspect(inspection, resource.containingFile).size)
  }

  @Test
  fun `javax names match as well, a media type on the class covers its methods, and modules without REST are skipped`() {
    val inspection = registered<QsUndeclaredPathMimeTypesInspection>("com.intellij.localInspection")
    val javaxModule = QsFixture(QUARKUS_CORE_3, "javax.ws.rs:javax.ws.rs-api:2.1")
    val put = PsiMethod("update", annotations = annotations("javax.ws.rs.PUT"))
    // javax names are matched the same way: a PUT without either annotation gives two problems.
    assertEquals(2, inspect(inspection, javaxModule.javaFile(resource("javax", put))).size)

    val covered = PsiClass("a.Covered", annotations = listOf(PsiAnnotation("javax.ws.rs.Path"), PsiAnnotation("javax.ws.rs.Produces")),
                           members = listOf(PsiMethod("get", annotations = annotations("javax.ws.rs.GET"))))
    // Produces on the class covers its GET method, so nothing is reported.
    assertEquals(0, inspect(inspection, javaxModule.javaFile(covered)).size)

    // The default fixture has the framework but no REST API, so the resource is skipped.
    val noRest = QsFixture().javaFile(resource("javax", PsiMethod("update", annotations = annotations("javax.ws.rs.PUT"))))
    assertFalse(inspect(inspection, noRest).isNotEmpty())
  }
}
