package com.jetbrains.config.xml;

/** A certificate of the licence trust chain, read by the chain validator. */
public class CertificateRecord {
}
