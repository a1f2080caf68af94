// Stand-in for the IDE host: com.intellij.codeInspection, plain, called members only.
package com.intellij.codeInspection

import com.intellij.modcommand.ModCommandAction
import com.intellij.modcommand.ModPsiUpdater
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiFile
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UField
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.toUElementOfExpectedTypes

enum class ProblemHighlightType { GENERIC_ERROR_OR_WARNING, WARNING, ERROR }

interface LocalQuickFix {
  fun getFamilyName(): String

  fun applyFix(project: Project, descriptor: ProblemDescriptor)

  companion object {
    /** A quick fix that performs the action. */
    @JvmStatic
    fun from(action: ModCommandAction): LocalQuickFix? = object : LocalQuickFix {
      override fun getFamilyName(): String = action.familyName

      // This stub ignores the project and the descriptor and performs the action at once on a new
      // updater; the platform's wrapped fix builds the action's context from the descriptor's
      // element and applies the resulting command.
      override fun applyFix(project: Project, descriptor: ProblemDescriptor) = action.perform(ModPsiUpdater())
    }
  }
}

class ProblemDescriptor(val psiElement: PsiElement?, val descriptionTemplate: String, val highlightType: ProblemHighlightType,
                        val fixes: Array<out LocalQuickFix>) {
  companion object {
    @JvmField
    val EMPTY_ARRAY: Array<ProblemDescriptor> = emptyArray()
  }
}

class InspectionManager(val project: Project) {
  companion object {
    @JvmStatic
    fun getInstance(project: Project): InspectionManager = project.getService(InspectionManager::class.java)
  }
}

class ProblemsHolder(val manager: InspectionManager, val file: PsiFile, val isOnTheFly: Boolean) {
  private val problems = ArrayList<ProblemDescriptor>()
  val resultsArray: Array<ProblemDescriptor> get() = problems.toTypedArray()

  fun registerProblem(element: PsiElement, descriptionTemplate: String, highlightType: ProblemHighlightType, vararg fixes: LocalQuickFix) {
    problems.add(ProblemDescriptor(element, descriptionTemplate, highlightType, fixes))
  }

  fun registerProblem(problemDescriptor: ProblemDescriptor) {
    problems.add(problemDescriptor)
  }
}

abstract class LocalInspectionTool {
  abstract fun buildVisitor(holder: ProblemsHolder, isOnTheFly: Boolean): PsiElementVisitor
}

/** Visits the elements that convert to the hinted UAST types and registers what the checks report. */
abstract class AbstractBaseUastLocalInspectionTool(private vararg val uElementTypesHint: Class<out UElement>) : LocalInspectionTool() {
  override fun buildVisitor(holder: ProblemsHolder, isOnTheFly: Boolean): PsiElementVisitor = object : PsiElementVisitor() {
    override fun visitElement(element: PsiElement) {
      val problems = when (val uElement = element.toUElementOfExpectedTypes(*uElementTypesHint)) {
        is UClass -> checkClass(uElement, holder.manager, isOnTheFly)
        is UMethod -> checkMethod(uElement, holder.manager, isOnTheFly)
        is UField -> checkField(uElement, holder.manager, isOnTheFly)
        else -> null
      }
      problems?.forEach { holder.registerProblem(it) }
    }
  }

  open fun checkClass(aClass: UClass, manager: InspectionManager, isOnTheFly: Boolean): Array<ProblemDescriptor>? = null

  open fun checkMethod(method: UMethod, manager: InspectionManager, isOnTheFly: Boolean): Array<ProblemDescriptor>? = null

  open fun checkField(field: UField, manager: InspectionManager, isOnTheFly: Boolean): Array<ProblemDescriptor>? = null
}
