/*
 * Chooses the language for the data part of a Qute template from the file name's last extension.
 * HTML is used when no language is found, or when the found language is itself a template
 * language.
 */
package com.intellij.quarkus.qute.lang

import com.intellij.lang.Language
import com.intellij.lang.html.HTMLLanguage
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.fileTypes.FileTypeManager
import com.intellij.openapi.fileTypes.LanguageFileType
import com.intellij.openapi.fileTypes.UnknownFileType
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.templateLanguages.TemplateLanguage

fun getTemplateFileType(virtualFile: VirtualFile?): FileType? {
    val fileTypeManager = FileTypeManager.getInstance()
    // The text after the last dot is used, so "page.html" gives "html"; a name without a dot uses
    // the whole name, and a null file gives null.
    val lastPart = StringUtil.split(virtualFile?.name ?: return null, ".").lastOrNull() ?: return null
    val fileTypeByExtension = fileTypeManager.getFileTypeByExtension(lastPart)
    // An unrecognised extension gives null instead of the unknown file type.
    return if (fileTypeByExtension == UnknownFileType.INSTANCE) null
    else fileTypeByExtension
}

fun computeTemplateLanguage(virtualFile: VirtualFile): Language {
    val language = (getTemplateFileType(virtualFile) as? LanguageFileType)?.language ?: HTMLLanguage.INSTANCE
    // The result is never a template language, which rules out nesting another template language
    // as the data language.
    return if (language is TemplateLanguage) HTMLLanguage.INSTANCE else language
}
