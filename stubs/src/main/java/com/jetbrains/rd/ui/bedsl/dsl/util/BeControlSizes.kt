// Stand-in for the rd UI DSL: com.jetbrains.rd.ui.bedsl.dsl.util, plain, called members only.
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizeDefault

object BeControlSizes {
  fun getDefaultSize(): BeControlSize = BeControlSizeDefault()
}
