// Stand-in for the IDE host: com.intellij.openapi.editor.event, plain, called members only.
package com.intellij.openapi.editor.event;

public final class DocumentEvent {
}
