/*
 * Floating-licence response type that adds nothing to the response code it inherits.
 */
package com.jetbrains.ls.responses;

public class ReleaseTicketResponse extends AbstractFloatingResponse {
}
