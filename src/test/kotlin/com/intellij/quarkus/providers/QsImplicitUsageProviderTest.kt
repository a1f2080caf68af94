/*
 * Checks QsImplicitUsageProvider, as registered under implicitUsageProvider, on classes and
 * members put into a Java file of a module that has the framework library. The first test covers
 * which classes and members count as implicitly used and that none of them counts as implicitly
 * read or written; the second covers annotated producer methods and the static case.
 */
package com.intellij.quarkus.providers

import com.intellij.codeInsight.daemon.ImplicitUsageProvider
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiField
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiModifier
import com.intellij.quarkus.QsFixture
import com.intellij.quarkus.annotations
import com.intellij.quarkus.registered
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class QsImplicitUsageProviderTest {
  private val provider = registered<QsImplicitUsageProvider>("com.intellij.implicitUsageProvider")

  @Test
  fun `framework entry points and message bundles are implicitly used, other classes are not`() {
    val route = PsiMethod("hello", annotations = annotations("io.quarkus.vertx.web.Route"))
    val bundle = PsiClass("a.Messages", annotations = annotations("io.quarkus.qute.i18n.MessageBundle"))
    // Expected in order: used, used, used, not used, not used.
    val classes = listOf(
      PsiClass("a.Startup", annotations = annotations("io.quarkus.runtime.Startup")),
      PsiClass("a.Routes", members = listOf(route)),
      PsiClass("a.German", annotations = annotations("io.quarkus.qute.i18n.Localized"), supers = listOf(bundle)),
      PsiClass("a.Plain", members = listOf(PsiMethod("helper"))),
      PsiClass("a.NotLocalized", annotations = annotations("io.quarkus.qute.i18n.Localized")))
    // The returned file is unused; the call places the classes in a file of the framework module
    // before they are asked about.
    QsFixture().javaFile(*classes.toTypedArray())

    // Routes counts through its Route method; Plain's only method has no framework annotation.
    assertEquals(listOf(true, true, true, false, false), classes.map { provider.isImplicitUsage(it) })
    assertEquals(true, provider.isImplicitUsage(route))
    val field = PsiField("f", annotations = annotations("io.quarkus.runtime.Startup"))
    // Startup on a field does not count, and the route method counts as used but is neither
    // implicitly read nor written.
    assertEquals(listOf(false, false, false), listOf(provider.isImplicitUsage(field), provider.isImplicitRead(route), provider.isImplicitWrite(route)))
  }

  @Test
  fun `an implicit producer method is used unless it is static`() {
    val producer = PsiMethod("config", annotations = annotations("jakarta.enterprise.context.ApplicationScoped"))
    val staticProducer = PsiMethod("config", listOf(PsiModifier.STATIC), annotations("jakarta.enterprise.context.ApplicationScoped"))
    QsFixture().javaFile(PsiClass("a.Producers", members = listOf(producer)), PsiClass("a.StaticProducers", members = listOf(staticProducer)))

    // The same annotation on a static method does not count.
    assertEquals(listOf(true, false), listOf(provider.isImplicitUsage(producer), provider.isImplicitUsage(staticProducer)))
  }
}
