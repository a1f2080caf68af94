/*
 * Checks how QuteFileViewProvider picks the template data language from a file's name, and that
 * getTemplateFileType returns null both for a null file and for page.qute outside a templates
 * folder.
 */
package com.intellij.quarkus.qute.lang

import com.intellij.lang.html.HTMLLanguage
import com.intellij.lang.properties.PropertiesLanguage
import com.intellij.openapi.vfs.VirtualFile
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.nio.file.Path

class QuteFileViewProviderTest {
  private fun dataLanguage(name: String) = QuteFileViewProvider(VirtualFile(Path.of("templates", name))).templateDataLanguage

  @Test
  fun `the data language is the one of the last extension, HTML when it is unknown or not a language`() {
    // mail.txt.html takes HTML from its last extension, and page.qute falls back to HTML because
    // qute is not a data language.
    assertEquals(listOf(HTMLLanguage.INSTANCE, HTMLLanguage.INSTANCE, PropertiesLanguage.INSTANCE, HTMLLanguage.INSTANCE),
                 listOf("page.html", "mail.txt.html", "labels.properties", "page.qute").map { dataLanguage(it) })
    assertNull(getTemplateFileType(null))
    assertNull(getTemplateFileType(VirtualFile(Path.of("page.qute"))))
  }
}
