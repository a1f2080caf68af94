package com.intellij.ide.V.V;

/** Names the actions of licence messages. */
public class ActionNameProvider {
}
