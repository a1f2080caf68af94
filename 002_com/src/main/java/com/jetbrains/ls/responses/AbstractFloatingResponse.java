package com.jetbrains.ls.responses;

/** A response of the floating-licence server. */
public abstract class AbstractFloatingResponse extends AbstractResponse {
}
