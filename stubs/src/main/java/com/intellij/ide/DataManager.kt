// Stand-in for the IDE host: com.intellij.ide, plain, called members only.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import java.awt.Component

/** Gives the data context of a component: here the component itself, under the context component key. */
class DataManager private constructor() {
  fun getDataContext(component: Component?): DataContext =
    DataContext { dataId -> if (dataId == PlatformCoreDataKeys.CONTEXT_COMPONENT.name) component else null }

  companion object {
    private val instance = DataManager()

    @JvmStatic
    fun getInstance(): DataManager = instance
  }
}
