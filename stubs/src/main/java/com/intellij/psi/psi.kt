// Stand-in for the IDE host: com.intellij.psi, plain, called members only.
package com.intellij.psi

import com.intellij.lang.jvm.JvmModifier
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.nio.charset.StandardCharsets

/** An element of a source tree; the tree is built from the values its caller gives, nothing is parsed. */
open class PsiElement {
  open var parent: PsiElement? = null
  open val children: Array<PsiElement> get() = emptyArray()
  open val text: String get() = ""
  open val containingFile: PsiFile get() = parent?.containingFile ?: throw IllegalStateException("$this is not in a file")
  open val project: Project get() = containingFile.project
  /**
   * Always true in this stub, whereas in the IDE an element turns invalid once its file is
   * reparsed or deleted.
   */
  open val isValid: Boolean get() = true

  fun textMatches(text: CharSequence): Boolean = this.text == text.toString()

  open fun accept(visitor: PsiElementVisitor) = visitor.visitElement(this)

  protected fun <T : PsiElement> adopt(elements: Collection<T>): List<T> = elements.onEach { it.parent = this }.toList()
}

open class PsiElementVisitor {
  open fun visitElement(element: PsiElement) {}

  companion object {
    @JvmField
    val EMPTY_VISITOR: PsiElementVisitor = object : PsiElementVisitor() {}
  }
}

/** A file or folder of the project. */
abstract class PsiFileSystemItem : PsiElement() {
  abstract val virtualFile: VirtualFile
}

/** A folder of the project. */
class PsiDirectory(private val myProject: Project, override val virtualFile: VirtualFile) : PsiFileSystemItem() {
  override val project: Project get() = myProject
  override val containingFile: PsiFile get() = throw IllegalStateException("A folder is not in a file")
}

/** A file of the project; it makes itself known to the project's PsiManager. */
open class PsiFile(val name: String, private val myProject: Project, override val virtualFile: VirtualFile,
                   override val text: String = "", classes: List<PsiClass> = emptyList()) : PsiFileSystemItem() {
  val containingDirectory: PsiDirectory? get() = virtualFile.parent?.let { PsiDirectory(myProject, it) }

  val classes: List<PsiClass> = adopt(classes)
  override val children: Array<PsiElement> get() = classes.toTypedArray<PsiElement>()
  override val containingFile: PsiFile get() = this
  override val project: Project get() = myProject

  init {
    PsiManager.getInstance(myProject).files.add(this)
  }
}

class PsiManager(private val project: Project) {
  internal val files: MutableList<PsiFile> = java.util.concurrent.CopyOnWriteArrayList()

  /** The file known for the virtual file, or a new one holding its text. */
  fun findFile(file: VirtualFile): PsiFile? =
    files.find { it.virtualFile == file }
    ?: if (file.isDirectory) null else PsiFile(file.name, project, file, String(file.contentsToByteArray(), StandardCharsets.UTF_8))

  companion object {
    @JvmStatic
    fun getInstance(project: Project): PsiManager = project.getService(PsiManager::class.java)
  }
}

object PsiModifier {
  const val PUBLIC = "public"
  const val PRIVATE = "private"
  const val STATIC = "static"
}

class PsiKeyword(override val text: String) : PsiElement()

class PsiIdentifier(override val text: String) : PsiElement()

class PsiModifierList(modifiers: Collection<String>, annotations: Collection<PsiAnnotation>) : PsiElement() {
  private val keywords = ArrayList(modifiers.map { PsiKeyword(it) }).also { adopt(it) }
  private val annotationList = ArrayList(adopt(annotations))
  val annotations: Array<PsiAnnotation> get() = annotationList.toTypedArray()
  override val children: Array<PsiElement> get() = (annotationList + keywords).toTypedArray()

  fun hasModifierProperty(name: String): Boolean = keywords.any { it.text == name }

  /**
   * Changes only the named keyword, whereas the IDE's modifier list also drops a conflicting
   * access keyword: setting public there removes private, but here both stay.
   */
  fun setModifierProperty(name: String, value: Boolean) {
    if (!value) keywords.removeIf { it.text == name }
    else if (!hasModifierProperty(name)) keywords.add(PsiKeyword(name).also { it.parent = this })
  }

  fun addAnnotation(qualifiedName: String): PsiAnnotation =
    PsiAnnotation(qualifiedName).also { it.parent = this; annotationList.add(0, it) }
}

open class PsiModifierListOwner(modifiers: Collection<String>, annotations: Collection<PsiAnnotation>) : PsiElement() {
  val modifierList: PsiModifierList? = PsiModifierList(modifiers, annotations).also { it.parent = this }

  fun hasModifierProperty(name: String): Boolean = modifierList?.hasModifierProperty(name) == true

  fun hasModifier(modifier: JvmModifier): Boolean = hasModifierProperty(modifier.name.lowercase())
}

class PsiClass(val qualifiedName: String?, modifiers: Collection<String> = emptyList(), annotations: Collection<PsiAnnotation> = emptyList(),
               members: List<PsiModifierListOwner> = emptyList(), supers: List<PsiClass> = emptyList())
  : PsiModifierListOwner(modifiers, annotations) {
  val name: String? = qualifiedName?.substringAfterLast('.')
  val nameIdentifier: PsiIdentifier? = name?.let { PsiIdentifier(it) }?.also { it.parent = this }
  private val members = adopt(members)
  val methods: Array<PsiMethod> get() = members.filterIsInstance<PsiMethod>().toTypedArray()
  val fields: Array<PsiField> get() = members.filterIsInstance<PsiField>().toTypedArray()
  val innerClasses: Array<PsiClass> get() = members.filterIsInstance<PsiClass>().toTypedArray()
  val supers: Array<PsiClass> = supers.toTypedArray()
  override val children: Array<PsiElement> get() = (listOfNotNull(modifierList, nameIdentifier) + members).toTypedArray()
}

class PsiMethod(val name: String, modifiers: Collection<String> = emptyList(), annotations: Collection<PsiAnnotation> = emptyList(),
                parameters: List<PsiParameter> = emptyList()) : PsiModifierListOwner(modifiers, annotations) {
  val nameIdentifier: PsiIdentifier = PsiIdentifier(name).also { it.parent = this }
  val parameters: Array<PsiParameter> = adopt(parameters).toTypedArray()
  val containingClass: PsiClass? get() = parent as? PsiClass
  override val children: Array<PsiElement> get() = (listOfNotNull(modifierList, nameIdentifier) + parameters).toTypedArray()
}

class PsiField(val name: String, modifiers: Collection<String> = emptyList(), annotations: Collection<PsiAnnotation> = emptyList())
  : PsiModifierListOwner(modifiers, annotations) {
  val nameIdentifier: PsiIdentifier = PsiIdentifier(name).also { it.parent = this }
  override val children: Array<PsiElement> get() = listOfNotNull(modifierList, nameIdentifier).toTypedArray()
}

class PsiParameter(val name: String, annotations: Collection<PsiAnnotation> = emptyList()) : PsiModifierListOwner(emptyList(), annotations) {
  override val children: Array<PsiElement> get() = listOfNotNull(modifierList).toTypedArray()
}

class PsiAnnotation(val qualifiedName: String?, attributes: List<PsiNameValuePair> = emptyList()) : PsiElement() {
  val parameterList: PsiAnnotationParameterList = PsiAnnotationParameterList(attributes).also { it.parent = this }
  override val children: Array<PsiElement> get() = arrayOf(parameterList)
  override val text: String get() = "@$qualifiedName${parameterList.text}"
}

class PsiAnnotationParameterList(attributes: List<PsiNameValuePair>) : PsiElement() {
  private val attributeList = ArrayList(adopt(attributes))
  val attributes: Array<PsiNameValuePair> get() = attributeList.toTypedArray()
  override val children: Array<PsiElement> get() = attributeList.toTypedArray<PsiElement>()
  override val text: String get() = if (attributeList.isEmpty()) "" else attributeList.joinToString(", ", "(", ")") { it.text }

  fun add(attribute: PsiNameValuePair) {
    attributeList.add(PsiNameValuePair(attribute.name, attribute.literalValue).also { it.parent = this })
  }
}

class PsiNameValuePair(val name: String?, val literalValue: String) : PsiElement() {
  override val text: String get() = if (name == null) literalValue else "$name = $literalValue"
}

class PsiElementFactory(private val project: Project) {
  /** Builds an annotation from text of the form `@name` or `@name(attribute = value, ...)`. */
  fun createAnnotationFromText(annotationText: String, context: PsiElement?): PsiAnnotation {
    // The text is cut at each comma and at the first '=' of each piece, with no Java parsing as in
    // the IDE's factory. "@A(x = 1, y = 2)" gives the pairs x = 1 and y = 2, but a value holding a
    // comma, such as "{1, 2}", is split into two pairs.
    val body = annotationText.trim().removePrefix("@")
    val name = body.substringBefore('(').trim()
    val arguments = body.substringAfter('(', "").substringBeforeLast(')', "")
    val attributes = arguments.split(',').filter { it.isNotBlank() }.map {
      if ('=' in it) PsiNameValuePair(it.substringBefore('=').trim(), it.substringAfter('=').trim()) else PsiNameValuePair(null, it.trim())
    }
    return PsiAnnotation(name, attributes)
  }
}

class JavaPsiFacade(private val project: Project) {
  val elementFactory: PsiElementFactory = PsiElementFactory(project)

  /**
   * Searches only PsiFile objects built so far, since each registers itself with PsiManager, and
   * only top-level classes and their direct inner classes. The IDE's lookup uses its indexes and
   * also finds classes nested deeper.
   */
  fun findClass(qualifiedName: String, scope: com.intellij.psi.search.GlobalSearchScope): PsiClass? =
    PsiManager.getInstance(project).files
      .filter { it.virtualFile == null || scope.contains(it.virtualFile) }
      .flatMap { file -> file.classes.flatMap { listOf(it) + it.innerClasses } }
      .find { it.qualifiedName == qualifiedName }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): JavaPsiFacade = project.getService(JavaPsiFacade::class.java)
  }
}
