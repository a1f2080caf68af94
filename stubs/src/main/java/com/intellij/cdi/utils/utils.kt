// Stand-in for the CDI plug-in's API: com.intellij.cdi.utils, plain, called members only.
package com.intellij.cdi.utils

import com.intellij.cdi.beans.InjectionPointDescriptor
import com.intellij.codeInsight.AnnotationUtil
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiModifierListOwner

private fun names(vararg simpleNames: String) = simpleNames.flatMap { listOf("javax.$it", "jakarta.$it") }

private val INJECT = names("inject.Inject")
private val PRODUCES = names("enterprise.inject.Produces")
private val OBSERVES = names("enterprise.event.Observes", "enterprise.event.ObservesAsync")
private val DISPOSES = names("enterprise.inject.Disposes")
private val SCOPES = names("enterprise.context.ApplicationScoped", "enterprise.context.RequestScoped", "enterprise.context.SessionScoped",
                           "enterprise.context.Dependent", "inject.Singleton")

private fun PsiClass.hierarchy(): List<PsiClass> = listOf(this) + supers.flatMap { it.hierarchy() }

private fun PsiModifierListOwner.isAnnotated(names: Collection<String>) = AnnotationUtil.isAnnotated(this, names, 0)

object CdiInjectionUtils {
  /** Injected fields, and the parameters of injected and producer methods, of the class and its supers. */
  @JvmStatic
  fun getInjectionPoints(psiClass: PsiClass): Collection<InjectionPointDescriptor> = psiClass.hierarchy().flatMap { aClass ->
    aClass.fields.filter { it.isAnnotated(INJECT) }.map { InjectionPointDescriptor(it) } +
    aClass.methods.filter { it.isAnnotated(INJECT) || it.isAnnotated(PRODUCES) }.flatMap { it.parameters.map { p -> InjectionPointDescriptor(p) } }
  }

  /** A method that produces a bean without `@Produces`: it carries a scope annotation. */
  @JvmStatic
  fun isImplicitProducerMethod(method: PsiMethod): Boolean = !method.isAnnotated(PRODUCES) && method.isAnnotated(SCOPES)
}

object CdiCommonUtils {
  @JvmStatic
  fun getObservesMethods(psiClass: PsiClass): Collection<PsiMethod> =
    psiClass.hierarchy().flatMap { it.methods.filter { m -> m.parameters.any { p -> p.isAnnotated(OBSERVES) } } }

  @JvmStatic
  fun getDisposerMethods(psiClass: PsiClass): Collection<PsiMethod> =
    psiClass.hierarchy().flatMap { it.methods.filter { m -> m.parameters.any { p -> p.isAnnotated(DISPOSES) } } }
}
