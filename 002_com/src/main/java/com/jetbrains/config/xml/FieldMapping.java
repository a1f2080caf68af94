package com.jetbrains.config.xml;

/** How one field of a request or response maps to an XML element. */
final class FieldMapping {
}
