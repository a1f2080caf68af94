// Stand-in for the IDE host: org.jetbrains.jps.model.java, plain, called members only.
package org.jetbrains.jps.model.java

class JavaResourceRootType private constructor(val isForTests: Boolean) {
  companion object {
    @JvmField
    val RESOURCE: JavaResourceRootType = JavaResourceRootType(false)

    @JvmField
    val TEST_RESOURCE: JavaResourceRootType = JavaResourceRootType(true)
  }
}
