/*
 * Another floating-licence response type; its only state is the inherited code.
 */
package com.jetbrains.ls.responses;

public class PingResponse extends AbstractFloatingResponse {
}
