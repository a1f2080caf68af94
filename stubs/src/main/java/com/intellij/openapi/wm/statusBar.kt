// Stand-in for the IDE host: com.intellij.openapi.wm, plain, called members only.
package com.intellij.openapi.wm

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import kotlinx.coroutines.flow.Flow
import javax.swing.Icon

/** How a status bar widget is shown. */
interface WidgetPresentation

interface TextWidgetPresentation : WidgetPresentation {
  fun text(): Flow<String?>
}

interface IconWidgetPresentation : WidgetPresentation {
  fun icon(): Flow<Icon?>
}

/** A widget of the status bar, with its presentation. */
interface StatusBarWidget {
  fun ID(): String

  fun getPresentation(): WidgetPresentation?
}

/** Makes a project's status bar widget; plug-ins register them. */
interface StatusBarWidgetFactory {
  fun createWidget(project: Project): StatusBarWidget

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<StatusBarWidgetFactory> = ExtensionPointName("com.intellij.statusBarWidgetFactory")
  }
}
