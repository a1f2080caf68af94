// Stand-in for the IDE host: com.intellij.openapi.module, plain, called members only.
package com.intellij.openapi.module;

public class ModuleUtil extends ModuleUtilCore {
}
