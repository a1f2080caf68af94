package com.jetbrains.config.xml;

/** Options of value formatting in the XML mapper. */
public final class ValueOptions {
}
