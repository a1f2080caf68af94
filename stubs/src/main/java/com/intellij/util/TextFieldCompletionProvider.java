// Stand-in for the IDE host: com.intellij.util, plain, called members only.
package com.intellij.util;

import com.intellij.codeInsight.completion.CompletionResultSet;

public abstract class TextFieldCompletionProvider {
  public abstract void addCompletionVariants(String text, int offset, String prefix, CompletionResultSet result);
}
