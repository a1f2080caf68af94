package com.intellij.ide.flags;

/** Records licensing events. */
public class EventLogRecorder {
}
