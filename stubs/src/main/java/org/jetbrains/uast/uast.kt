// Stand-in for the IDE host: org.jetbrains.uast, plain, called members only.
package org.jetbrains.uast

import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiField
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiParameter
import com.intellij.psi.util.PsiTreeUtil

/** A language-neutral view of a source element; here the elements are Java ones. */
interface UElement {
  val sourcePsi: PsiElement?
  val javaPsi: PsiElement?
  val uastParent: UElement?
}

class UIdentifier(override val sourcePsi: PsiElement?, override val uastParent: UElement?) : UElement {
  override val javaPsi: PsiElement? get() = null
}

class UClass(override val javaPsi: PsiClass) : UElement {
  override val sourcePsi: PsiElement get() = javaPsi
  /**
   * Always null here, unlike UAST, where a class's parent is its file or enclosing class.
   */
  override val uastParent: UElement? get() = null
  val uastAnchor: UElement? get() = UIdentifier(javaPsi.nameIdentifier, this)
}

class UMethod(override val javaPsi: PsiMethod) : UElement {
  override val sourcePsi: PsiElement get() = javaPsi
  override val uastParent: UElement? get() = javaPsi.containingClass?.let { UClass(it) }
  val uastAnchor: UElement? get() = UIdentifier(javaPsi.nameIdentifier, this)
}

interface UFieldEx : UElement {
  override val javaPsi: PsiField
}

interface UParameterEx : UElement {
  override val javaPsi: PsiParameter
}

class UField(override val javaPsi: PsiField) : UFieldEx {
  override val sourcePsi: PsiElement get() = javaPsi
  override val uastParent: UElement? get() = (javaPsi.parent as? PsiClass)?.let { UClass(it) }
}

class UParameter(override val javaPsi: PsiParameter) : UParameterEx {
  override val sourcePsi: PsiElement get() = javaPsi
  override val uastParent: UElement? get() = PsiTreeUtil.getParentOfType(javaPsi, PsiMethod::class.java)?.let { UMethod(it) }
}

val UElement?.sourcePsiElement: PsiElement?
  get() = this?.sourcePsi

/** The UAST element of the first of the types that the element converts to, or null. */
fun PsiElement?.toUElementOfExpectedTypes(vararg classes: Class<out UElement>): UElement? {
  // Only classes, methods, fields and parameters convert here; other elements give null, unlike
  // UAST, which also converts expressions and files.
  val converted = when (this) {
    is PsiClass -> UClass(this)
    is PsiMethod -> UMethod(this)
    is PsiField -> UField(this)
    is PsiParameter -> UParameter(this)
    else -> return null
  }
  return converted.takeIf { classes.isEmpty() || classes.any { it.isInstance(converted) } }
}

fun <T : UElement> PsiElement?.toUElement(expectedClass: Class<out T>): T? =
  toUElementOfExpectedTypes(expectedClass)?.let { expectedClass.cast(it) }
