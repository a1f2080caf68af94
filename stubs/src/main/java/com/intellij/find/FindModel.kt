// Stand-in for the IDE host: com.intellij.find, plain, called members only.
package com.intellij.find

/** What a find in files looks for. */
class FindModel {
  var stringToFind: String = ""
  var isCaseSensitive: Boolean = false
}
