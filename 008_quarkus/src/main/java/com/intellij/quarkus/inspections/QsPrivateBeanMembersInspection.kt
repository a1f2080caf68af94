/*
 * Reports the `private` modifier on a Quarkus bean class's injected fields, on private methods
 * that have injected parameters, and on its observer and disposer methods, all only when the class
 * is in a module with the Quarkus library. The four checks in checkClass feed the same
 * ProblemsHolder and the same set of already reported source elements, so a member found by more
 * than one check is reported once. Each problem sits on the `private` keyword, and its quick fix
 * removes that modifier from the enclosing declaration.
 */
package com.intellij.quarkus.inspections

import com.intellij.cdi.beans.InjectionPointDescriptor
import com.intellij.cdi.utils.CdiCommonUtils
import com.intellij.cdi.utils.CdiInjectionUtils
import com.intellij.codeInspection.InspectionManager
import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiModifier
import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.quarkus.QuarkusBundle
import com.intellij.quarkus.QuarkusUtils
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UField
import org.jetbrains.uast.UFieldEx
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UParameter
import org.jetbrains.uast.UParameterEx
import org.jetbrains.uast.sourcePsiElement
import org.jetbrains.uast.toUElement
import org.jetbrains.uast.toUElementOfExpectedTypes

class QsPrivateBeanMembersInspection : QsLocalInspectionTool(UClass::class.java) {
    override fun checkClass(uClass: UClass,
                            manager: InspectionManager,
                            isOnTheFly: Boolean): Array<ProblemDescriptor>? {
        // The anchor's source element supplies the file for the ProblemsHolder; a class without
        // one gets no report.
        val nameIdentifier = uClass.uastAnchor.sourcePsiElement ?: return ProblemDescriptor.EMPTY_ARRAY
        val psiClass = uClass.javaPsi
        val module = ModuleUtilCore.findModuleForPsiElement(psiClass)
        if (module == null || !QuarkusUtils.hasQuarkusLibrary(module)) return ProblemDescriptor.EMPTY_ARRAY

        val holder = ProblemsHolder(manager, nameIdentifier.containingFile, isOnTheFly)

        // Keyed by source PSI rather than UAST wrappers, so a private method with, say, two
        // injected parameters gets one problem, not two.
        val reportedOwners = HashSet<PsiElement>()

        // Only injection points whose owner's nearest enclosing class is this class are checked,
        // so members declared in other classes are left to their own check.
        CdiInjectionUtils.getInjectionPoints(psiClass).forEach { ip ->
            if (isInjectionPointDefinedInClass(psiClass, ip)) {
                val owner = ip.owner
                if (owner.isValid) {
                    // Only fields and parameters are handled; an owner that converts to neither,
                    // or to null, matches no branch and is ignored.
                    when (val uOwner: UElement? = owner.toUElementOfExpectedTypes(UField::class.java, UParameter::class.java)) {
                        is UFieldEx -> {
                            if (uOwner.javaPsi.hasModifierProperty(PsiModifier.PRIVATE)) {
                                reportPrivateModifier(uOwner, holder, reportedOwners)
                            }
                        }
                        is UParameterEx -> {
                            // a private method parameter is reported on the method itself
                            val uParentMethod = uOwner.uastParent
                            // A parameter of a non-private method, or one whose UAST parent is not
                            // a method, reports nothing.
                            if (uParentMethod is UMethod && uParentMethod.javaPsi.hasModifierProperty(
                                    PsiModifier.PRIVATE)) {
                                reportPrivateModifier(uParentMethod, holder, reportedOwners)
                            }
                        }
                    }
                }
            }
        }

        // Observer methods follow the same pattern: same-class filter, then a private check on the
        // UAST method.
        CdiCommonUtils.getObservesMethods(psiClass).forEach { oMethod ->
            if (isMethodDefinedInClass(psiClass, oMethod)) {
                val uOMethod = oMethod.toUElement(UMethod::class.java)
                if (uOMethod != null && uOMethod.javaPsi.hasModifierProperty(PsiModifier.PRIVATE)) {
                    reportPrivateModifier(uOMethod, holder, reportedOwners)
                }
            }
        }

        // Disposer methods are checked in the same way as observer methods.
        CdiCommonUtils.getDisposerMethods(psiClass).forEach { dMethod ->
            if (isMethodDefinedInClass(psiClass, dMethod)) {
                val uDMethod = dMethod.toUElement(UMethod::class.java)
                if (uDMethod != null && uDMethod.javaPsi.hasModifierProperty(PsiModifier.PRIVATE)) {
                    reportPrivateModifier(uDMethod, holder, reportedOwners)
                }
            }
        }

        return holder.resultsArray
    }

    /**
     * Scans the member's modifier list for the literal `private` token and registers the problem
     * on that token, so the highlight and the fix both target the keyword. If no child text
     * matches, nothing is reported and the member is not added to the set.
     */
    private fun reportPrivateModifier(uElement: UElement, holder: ProblemsHolder, reportedMembers: HashSet<PsiElement>) {
        (uElement.sourcePsi)?.let { sourcePsi ->
            if (reportedMembers.contains(sourcePsi)) return
            if (sourcePsi is PsiModifierListOwner) {
                val modifiers = sourcePsi.modifierList?.children
                if (modifiers != null) {
                    for (modifier in modifiers) {
                        if (modifier.textMatches(PsiModifier.PRIVATE)) {
                            reportedMembers.add(sourcePsi)
                            holder.registerProblem(modifier, QuarkusBundle.message(
                                "inspection.message.private.bean.members"), ProblemHighlightType.GENERIC_ERROR_OR_WARNING,
                                                   RemovePrivateModifierFix())
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares the nearest enclosing PsiClass of the owner, so an owner in a nested class is not
     * counted as defined in the outer class.
     */
    private fun isInjectionPointDefinedInClass(psiClass: PsiClass, ip: InjectionPointDescriptor): Boolean {
        val containingClassOfOwner = PsiTreeUtil.getParentOfType(ip.owner, PsiClass::class.java)
        return (psiClass == containingClassOfOwner)
    }

    private fun isMethodDefinedInClass(psiClass: PsiClass, psiMethod: PsiMethod): Boolean {
        val containingClassOfMethod = PsiTreeUtil.getParentOfType(psiMethod, PsiClass::class.java)
        return (psiClass == containingClassOfMethod)
    }

    /**
     * The fix works on the problem element registered above, which is the `private` keyword token,
     * not the declaration.
     */
    private class RemovePrivateModifierFix : LocalQuickFix {
        override fun getFamilyName(): String {
            return QuarkusBundle.message("inspection.fix.remove.private.modifier")
        }

        override fun applyFix(project: Project, descriptor: ProblemDescriptor) {
            val element = descriptor.psiElement ?: return
            if (!element.isValid) return
            // The keyword is not a PsiModifierListOwner itself, so the strict parent search climbs
            // from the token through the modifier list to the field or method.
            val modifierOwner = (element as? PsiModifierListOwner) ?: PsiTreeUtil.getParentOfType(element,
                                                                                                  PsiModifierListOwner::class.java,
                                                                                                  true)
            // Clearing the PRIVATE property removes the keyword from the declaration's modifier
            // list; a null owner or list leaves the code unchanged.
            modifierOwner?.modifierList?.setModifierProperty(PsiModifier.PRIVATE, false)
        }
    }

}
