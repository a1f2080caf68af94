/*
 * Supplies a new DocumentBuilder from a fresh factory with default settings on each get call, so
 * builders are never shared between callers.
 */
package com.jetbrains.config.xml;

import java.util.function.Supplier;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/** Creates the XML document builders of the mapper. */
final class DocumentBuilderProvider implements Supplier<DocumentBuilder> {
  @Override
  public DocumentBuilder get() {
    try {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder();
    } catch (ParserConfigurationException e) {
      // Supplier.get cannot throw checked exceptions, so a configuration failure is wrapped
      // unchecked.
      throw new IllegalStateException(e);
    }
  }
}
