// Stand-in for the IDE host: com.intellij.openapi.util, plain, called members only.
package com.intellij.openapi.util;

/** Marks text that needs no translation. */
public @interface NlsSafe {
}
