package com.intellij.platform.frontend.split.connection

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import org.jetbrains.annotations.ApiStatus

@`ApiStatus`.`Internal`
interface FrontendReconnectListener<T> {

  /**
   * Collects data of type `T` for the project
   */
  fun `storeData`(project: `Project`): `T`

  /**
   * Applies previously stored data of type `T` to the project
   */
  fun `applyData`(project: `Project`, data: `T`)

  companion object {
    // The extension point name is stored XOR-encoded and decoded here
    val `EP_NAME`: ExtensionPointName<FrontendReconnectListener<*>> = ExtensionPointName<FrontendReconnectListener<*>>(run {
      val chars = "".toCharArray()
      var i = 0
      while (i < chars.size) {
        val mask = when (i % 7) {
          0 -> 110
          1 -> 76
          2 -> 118
          3 -> 101
          4 -> 44
          5 -> 82
          else -> 66
        }
        chars[i] = (chars[i].code xor (101 xor mask)).toChar()
        i++
      }
      String(chars).intern()
    })
  }
}
