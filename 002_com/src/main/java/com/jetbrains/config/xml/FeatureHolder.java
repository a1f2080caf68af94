package com.jetbrains.config.xml;

/** A lease of a pooled value. */
final class FeatureHolder {
}
