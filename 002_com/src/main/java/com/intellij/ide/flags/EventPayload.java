package com.intellij.ide.flags;

public class EventPayload {
}
