// Stand-in for the IDE host: com.intellij.openapi.util.text, plain, called members only.
package com.intellij.openapi.util.text;

/** Builds HTML from chunks. */
public final class HtmlBuilder {
  private final StringBuilder html = new StringBuilder();

  public HtmlBuilder append(HtmlChunk chunk) {
    html.append(chunk);
    return this;
  }

  public HtmlChunk.Element wrapWith(HtmlChunk.Element element) {
    return HtmlChunk.raw(html.toString()).wrapWith(element);
  }

  @Override
  public String toString() {
    return html.toString();
  }
}
