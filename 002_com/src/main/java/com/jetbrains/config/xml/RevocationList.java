package com.jetbrains.config.xml;

/** A certificate revocation entry found while a chain is validated. */
public class RevocationList {
}
