/*
 * Tells the IDE that certain Quarkus-annotated classes and methods are used even though nothing in
 * code calls them, so they are not reported as unused. isImplicitUsage combines a class check and
 * a method check. The class check also counts a class as used when any of its methods passes the
 * method check. Implicit reads and writes are never reported, so only whole-element usage is
 * affected.
 */
package com.intellij.quarkus.providers

import com.intellij.cdi.utils.CdiInjectionUtils
import com.intellij.codeInsight.AnnotationUtil
import com.intellij.codeInsight.daemon.ImplicitUsageProvider
import com.intellij.lang.jvm.JvmModifier
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMethod

class QsImplicitUsageProvider : ImplicitUsageProvider {
    /**
     * Matching any one of these annotations marks a class as used.
     */
    private val IMPLICITLY_USED_CLASS_ANNOTATIONS = listOf(
                                                "io.quarkus.grpc.GrpcService",
                                              "io.quarkus.qute.TemplateExtension",
                                                  "io.quarkus.runtime.Startup",
                                          "io.quarkus.runtime.annotations.QuarkusMain")
    /**
     * TemplateExtension also appears in the class list, so it marks both classes and methods as
     * used.
     */
    private val IMPLICITLY_USED_METHOD_ANNOTATIONS = listOf(
                                            "io.quarkus.qute.TemplateExtension",
                                                 "io.quarkus.funqy.Funq",
                                          "io.quarkus.deployment.annotations.BuildStep",
                                                    "io.quarkus.vertx.web.Route")

    /**
     * Fields are never treated as implicitly written or read by this provider.
     */
    override fun isImplicitWrite(element: PsiElement): Boolean = false

    override fun isImplicitRead(element: PsiElement): Boolean = false

    override fun isImplicitUsage(element: PsiElement): Boolean {
        // An element that is neither a class nor a method fails both checks and is reported as
        // unused here.
        return isImplicitlyUsedClass(element) || isImplicitlyUsedMethod(element)
    }

    private fun isImplicitlyUsedClass(element: PsiElement): Boolean {
        if (element !is PsiClass) return false
        return isLocalizedClass(element)
                || AnnotationUtil.isAnnotated(element, IMPLICITLY_USED_CLASS_ANNOTATIONS, 0)
                || element.methods.any { isImplicitlyUsedMethod(it) }
    }

    private fun isImplicitlyUsedMethod(element: PsiElement): Boolean {
        if (element !is PsiMethod) return false
        return AnnotationUtil.isAnnotated(element, IMPLICITLY_USED_METHOD_ANNOTATIONS, 0)
                || (!element.hasModifier(JvmModifier.STATIC) && CdiInjectionUtils.isImplicitProducerMethod(element))
    }

    private fun isLocalizedClass(element: PsiClass): Boolean {
        return AnnotationUtil.isAnnotated(element, "io.quarkus.qute.i18n.Localized", 0)
                && element.supers.any { AnnotationUtil.isAnnotated(it, "io.quarkus.qute.i18n.MessageBundle", 0) }
    }
}
