// Stand-in for the IDE host: com.intellij.ide.starters.remote, plain, called members only.
package com.intellij.ide.starters.remote

data class WebStarterDependency(val id: String, val title: String)

class WebStarterDependencyCategory(val title: String, val dependencies: List<WebStarterDependency>)

class WebStarterServerOptions(val dependencyCategories: List<WebStarterDependencyCategory>)

/** What the starter server offers, and what the user chose of it. */
class WebStarterContext {
  var serverOptions: WebStarterServerOptions = WebStarterServerOptions(emptyList())
  val dependencies: MutableSet<WebStarterDependency> = LinkedHashSet()
}

/** Builds a module from what a starter server offers. */
abstract class WebStarterModuleBuilder {
  val starterContext: WebStarterContext = WebStarterContext()
}

/** The step where dependencies are chosen; it holds the choice until it is written into the context. */
class WebStarterLibrariesStep(private val context: WebStarterContext) {
  val selectedDependencies: MutableSet<WebStarterDependency> = LinkedHashSet()

  fun updateDataModel() {
    context.dependencies.clear()
    context.dependencies.addAll(selectedDependencies)
  }
}
