package com.intellij.quarkus

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiFile
import java.nio.file.Files
import java.nio.file.Path

const val QUARKUS_CORE_3 = "io.quarkus:quarkus-core:3.8.1"

/** A project in a new folder with one module `app` whose content root is the folder. */
class QsFixture(vararg libraries: String = arrayOf(QUARKUS_CORE_3)) {
  val dir: Path = Files.createTempDirectory("qs")
  val project = Project("app", dir.toString())
  val module = Module("app", project).also {
    ModuleRootManager.getInstance(it).contentRoots.add(VirtualFile(dir))
    ModuleRootManager.getInstance(it).libraries.addAll(libraries)
  }

  fun javaFile(vararg classes: PsiClass): PsiFile =
    PsiFile("${classes[0].name}.java", project, VirtualFile(dir.resolve("src/main/java/${classes[0].name}.java")), classes = classes.toList())

  fun file(relativePath: String, text: String): VirtualFile =
    VirtualFile(dir.resolve(relativePath).also { Files.createDirectories(it.parent); Files.writeString(it, text) })
}

fun annotations(vararg fqns: String): List<PsiAnnotation> = fqns.map { PsiAnnotation(it) }

/** The extension that the descriptor registers under the point, of the given class. */
inline fun <reified T> registered(extensionPoint: String): T =
  ApplicationManager.getApplication().getExtensionList<Any>(extensionPoint).filterIsInstance<T>().single()

/** Visits the element and everything under it, as the host does when it inspects a file. */
fun PsiElement.walk(visitor: PsiElementVisitor) {
  accept(visitor)
  children.forEach { it.walk(visitor) }
}
