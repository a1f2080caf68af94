/*
 * Adds no fields; its implicit constructor leaves every base field zero or null.
 */
package com.jetbrains.ls.requests;

public class PingRequest extends AbstractRequest {
}
