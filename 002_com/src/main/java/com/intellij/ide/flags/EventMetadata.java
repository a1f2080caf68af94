package com.intellij.ide.flags;

/** What a licensing event is about. */
public class EventMetadata {
}
