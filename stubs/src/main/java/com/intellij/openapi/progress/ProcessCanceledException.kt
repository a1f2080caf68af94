// Stand-in for the IDE host: com.intellij.openapi.progress, plain, called members only.
package com.intellij.openapi.progress

class ProcessCanceledException : RuntimeException()
