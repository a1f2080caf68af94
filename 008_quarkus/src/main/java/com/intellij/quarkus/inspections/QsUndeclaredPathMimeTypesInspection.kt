/*
 * Checks each HTTP-method-annotated method of a class that is itself annotated with the REST path
 * annotation, in modules that have both the REST and Quarkus libraries. The method must declare
 * its media types with the Consumes or Produces annotation, either on itself or on its class or
 * the class's hierarchy. Which annotation is required depends on whether the HTTP annotation's
 * name is in QUARKUS_CONSUMES_ANNOTATIONS or QUARKUS_PRODUCES_ANNOTATIONS. One method can get both
 * problems. Each problem offers two fixes that insert the annotation with a placeholder value and
 * then put the caret on it.
 */
package com.intellij.quarkus.inspections

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.codeInsight.intention.AddAnnotationModCommandAction
import com.intellij.codeInspection.InspectionManager
import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.javaee.constants.RestAnnotations
import com.intellij.modcommand.ModPsiUpdater
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.PsiNameValuePair
import com.intellij.quarkus.QuarkusBundle
import com.intellij.quarkus.QUARKUS_CONSUMES_ANNOTATIONS
import com.intellij.quarkus.QUARKUS_PRODUCES_ANNOTATIONS
import com.intellij.quarkus.QuarkusUtils
import com.intellij.ws.rest.utils.RSUtils
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.sourcePsiElement

class QsUndeclaredPathMimeTypesInspection : QsLocalInspectionTool(UMethod::class.java) {

    /**
     * Files whose module lacks the REST library get an empty visitor, so checkMethod never runs
     * for them; the Quarkus library check happens later, per method.
     */
    override fun buildVisitor(holder: ProblemsHolder, isOnTheFly: Boolean): PsiElementVisitor {
        val module = ModuleUtilCore.findModuleForFile(holder.file)
        if (module == null || !RSUtils.hasRestLibrary(module)) return PsiElementVisitor.EMPTY_VISITOR
        return super.buildVisitor(holder, isOnTheFly)
    }

    override fun checkMethod(uMethod: UMethod,
                             manager: InspectionManager,
                             isOnTheFly: Boolean): Array<ProblemDescriptor>? {
        val nameIdentifier = uMethod.uastAnchor.sourcePsiElement ?: return ProblemDescriptor.EMPTY_ARRAY
        val psiMethod = uMethod.javaPsi
        val module = ModuleUtilCore.findModuleForPsiElement(psiMethod)
        if (module == null || !QuarkusUtils.hasQuarkusLibrary(module)) return ProblemDescriptor.EMPTY_ARRAY
        val containingClass = psiMethod.containingClass ?: return ProblemDescriptor.EMPTY_ARRAY
        // Flags of 0 mean the path annotation must be declared on the class itself; one inherited
        // from a supertype does not count.
        if (!AnnotationUtil.isAnnotated(containingClass, RestAnnotations.PATH.fqn(module), 0)) return ProblemDescriptor.EMPTY_ARRAY

        val sourcePsi = uMethod.sourcePsi
        // Both quick fixes need a modifier-list owner to annotate, so any other source element is
        // skipped.
        if (sourcePsi !is PsiModifierListOwner) return ProblemDescriptor.EMPTY_ARRAY

        // Finds the method's HTTP-method annotation; a method without one is not checked.
        val httpAnno = AnnotationUtil.findAnnotation(psiMethod, RestAnnotations.HTTP_ANNOTATIONS) ?: return ProblemDescriptor.EMPTY_ARRAY

        val holder = ProblemsHolder(manager, nameIdentifier.containingFile, isOnTheFly)

        val annotationFqn = httpAnno.qualifiedName!!
        // Annotation names are resolved for the module, and the same name is used for the lookup,
        // the message and the fix.
        val consumeAnno = RestAnnotations.CONSUMES.fqn(module)
        // The consumes and produces checks run independently, so an HTTP annotation listed in both
        // sets can produce two problems on the same name identifier.
        if (QUARKUS_CONSUMES_ANNOTATIONS.contains(annotationFqn)) {
            if (!hasMimeAnnotation(psiMethod, containingClass, consumeAnno)) {
                holder.registerProblem(nameIdentifier, QuarkusBundle.message(
                    "inspection.message.undeclared.path.mime.types", StringUtil.getShortName(consumeAnno)),
                                       ProblemHighlightType.GENERIC_ERROR_OR_WARNING,
                                       *createFixes(consumeAnno, sourcePsi, containingClass))
            }
        }
        val produceAnno = RestAnnotations.PRODUCES.fqn(module)
        if (QUARKUS_PRODUCES_ANNOTATIONS.contains(annotationFqn)) {
            if (!hasMimeAnnotation(psiMethod, containingClass, produceAnno)) {
                holder.registerProblem(nameIdentifier, QuarkusBundle.message(
                    "inspection.message.undeclared.path.mime.types", StringUtil.getShortName(produceAnno)),
                                       ProblemHighlightType.GENERIC_ERROR_OR_WARNING,
                                       *createFixes(produceAnno, sourcePsi, containingClass))
            }
        }
        return holder.resultsArray
    }

    /**
     * Inherited class annotations count, through CHECK_HIERARCHY; on the method, only a directly
     * declared annotation counts.
     */
    private fun hasMimeAnnotation(psiMethod: PsiMethod,
                                  containingClass: PsiClass,
                                  annotationFqn: String): Boolean {
        return AnnotationUtil.isAnnotated(containingClass, annotationFqn, AnnotationUtil.CHECK_HIERARCHY)
               || AnnotationUtil.isAnnotated(psiMethod, annotationFqn, 0)
    }

    // one fix adds the annotation to the method, the other to its class
    private fun createFixes(annotationFqn: String,
                            owner: PsiModifierListOwner,
                            containingClass: PsiModifierListOwner): Array<LocalQuickFix> {
        // The first fix annotates the method's source element and the second annotates the
        // containing class.
        return arrayOf<LocalQuickFix>(
            LocalQuickFix.from(AddMimeAnnotationFix(annotationFqn, owner, genValueAttr(annotationFqn, owner)))!!,
            LocalQuickFix.from(AddMimeAnnotationFix(annotationFqn, containingClass, genValueAttr(annotationFqn, containingClass)))!!)
    }

    /**
     * Parses a throwaway annotation `@<fqn>(value = "/")` in the owner's context and returns its
     * attribute pairs, giving the single value="/" pair used as the new annotation's initial
     * content.
     */
    private fun genValueAttr(annotationFqn: String, owner: PsiModifierListOwner): Array<PsiNameValuePair> {
        val elementFactory = JavaPsiFacade.getInstance(owner.project).elementFactory
        val newAnnotation = elementFactory.createAnnotationFromText("@" + annotationFqn + "(value = \"/\")",
                                                                    owner)
        return newAnnotation.parameterList.attributes
    }

    private class AddMimeAnnotationFix(annotationFqn: String,
                                       modifierListOwner: PsiModifierListOwner,
                                       values: Array<out PsiNameValuePair>) :
        AddAnnotationModCommandAction(annotationFqn, modifierListOwner, values) {
        /**
         * After insertion, the caret moves to the `value` attribute so the "/" placeholder can be
         * replaced at once; if no such attribute is found, the caret stays where it is.
         */
        override fun postProcess(annotation: PsiAnnotation, updater: ModPsiUpdater) {
            val value = AnnotationUtil.findDeclaredAttribute(annotation, "value")
            if (value != null) updater.moveCaretTo(value)
        }

    }
}
