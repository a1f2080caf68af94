/*
 * Checks the properties config file contributor registered under the configFileContributor
 * extension point against two modules: `app`, with resource and test-resource roots under the
 * fixture folder, depending on `lib`, whose roots are in a separate temporary folder. The first
 * test covers which files are found for a module in main or test scope and how the reference
 * search scope is narrowed. The second covers the keys, profiles and values read from the
 * properties text.
 */
package com.intellij.quarkus.config

import com.intellij.openapi.module.Module
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiManager
import com.intellij.psi.search.GlobalSearchScopesCore
import com.intellij.quarkus.QsFixture
import com.intellij.quarkus.config.profiles.QsProfileTarget
import com.intellij.quarkus.registered
import com.intellij.util.Processor
import org.jetbrains.jps.model.java.JavaResourceRootType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Files
import java.nio.file.Path

class QsConfigFileContributorTest {
  private val fixture = QsFixture()
  /**
   * The text covers a comment line, a plain key, a %dev profile key with spaces around '=' and a
   * %test key using the ':' separator.
   */
  private val appConfig = fixture.file("app/src/main/resources/application.properties",
                                       "# ports\nquarkus.http.port=8080\n%dev.quarkus.http.port = 9090\n%test.greeting: hello\n")
  private val libDir = Files.createTempDirectory("lib")
  /**
   * Placed under config/ inside lib's resources root, yet still expected among the found files.
   */
  private val libConfig = VirtualFile(libDir.resolve("src/main/resources/config/application.properties").also {
    Files.createDirectories(it.parent); Files.writeString(it, "lib.name=lib\n")
  })
  private val testConfig = fixture.file("app/src/test/resources/application.properties", "quarkus.http.port=0\n")
  private val lib = Module("lib", fixture.project)

  init {
    // A text file holding key-like text, so the scope check can show that only properties files
    // count.
    fixture.file("app/src/main/resources/notes.txt", "quarkus.http.port=1")
    // roots returns the module's root manager, so the dependency on lib is added to app.
    roots(fixture.module, fixture.dir.resolve("app")).dependencies.add(lib)
    roots(lib, libDir)
  }

  private fun roots(module: Module, dir: Path) = ModuleRootManager.getInstance(module).apply {
    contentRoots.add(VirtualFile(dir))
    // Assigning a new list replaces any roots of that type registered before.
    sourceRoots[JavaResourceRootType.RESOURCE] = mutableListOf(VirtualFile(dir.resolve("src/main/resources")))
    sourceRoots[JavaResourceRootType.TEST_RESOURCE] = mutableListOf(VirtualFile(dir.resolve("src/test/resources")))
  }

  @Test
  fun `the config files of a module are those of its resource roots and of its dependencies`() {
    val contributor = registered<QsPropertiesConfigFileContributor>("com.intellij.quarkus.configFileContributor")

    // Main scope gives the module's own file first, then its dependency's; test scope gives only
    // the test-resources file.
    assertEquals(listOf(appConfig, libConfig), contributor.findConfigFiles(fixture.module, false))
    assertEquals(listOf(testConfig), contributor.findConfigFiles(fixture.module, true))
    // The companion lookup pairs each file found with the contributor that found it.
    assertEquals(listOf(appConfig to contributor, libConfig to contributor), QsConfigFileContributor.findConfigFiles(fixture.module, false))

    // Narrows a scope over the whole fixture folder down to config files.
    val scope = QsConfigFileContributor.getReferenceSearchScope(GlobalSearchScopesCore.directoriesScope(fixture.project, false, VirtualFile(fixture.dir)))
    assertTrue(scope.contains(appConfig))
    // file() rewrites notes.txt with empty text and returns it; it lies inside the folder scope
    // but is left out.
    assertFalse(scope.contains(fixture.file("app/src/main/resources/notes.txt", "")))
  }

  @Test
  fun `keys, profiles and values are read from the properties text`() {
    val contributor = registered<QsPropertiesConfigFileContributor>("com.intellij.quarkus.configFileContributor")
    val psiFile = PsiManager.getInstance(fixture.project).findFile(appConfig)!!

    // The profiled key matches too, and each match keeps the key text as written, prefix included.
    assertEquals(listOf("quarkus.http.port", "%dev.quarkus.http.port"), contributor.findKeys(psiFile, "quarkus.http.port").map { it.text })
    // Variants strip the profile prefix and merge duplicates: %dev.quarkus.http.port adds nothing,
    // %test.greeting gives greeting.
    assertEquals(listOf("quarkus.http.port", "greeting"), contributor.getKeyVariants(psiFile).map { it.lookupString })
    // Profiles come in the order they appear in the text.
    assertEquals(listOf(QsProfileTarget("dev"), QsProfileTarget("test")), contributor.getProfiles(psiFile))

    val values = ArrayList<QsConfigValueSearcher.QsConfigValueResult>()
    // A null profile asks for values of every profile.
    val params = QsConfigValueSearcher.QsConfigValueSearchParams(fixture.module, "quarkus.http.port", null, false)
    assertTrue(contributor.processConfigValues(params, Processor { values.add(it) }))
    // Each value keeps its profile: 8080 has none, 9090 has dev.
    assertEquals(listOf("8080" to null, "9090" to "dev"), values.map { it.value to it.profile })
    val devOnly = QsConfigValueSearcher.QsConfigValueSearchParams(fixture.module, "quarkus.http.port", "dev", false)
    // A processor that returns false stops the search and makes the call return false; this only
    // happens if the dev profile matched a value.
    assertFalse(contributor.processConfigValues(devOnly, Processor { false }))
  }
}
