// Stand-in for the IDE host: com.intellij.util.concurrency.annotations, plain, called members only.
package com.intellij.util.concurrency.annotations;

/** Marks a method that runs on the event dispatch thread. */
public @interface RequiresEdt {
}
