package com.intellij.ide.V.V.V;

/** A dialog controller that runs the host's actions. */
interface i {
}
