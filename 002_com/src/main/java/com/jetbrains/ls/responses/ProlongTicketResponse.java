/*
 * A floating-licence response kind with no fields beyond the inherited response code.
 */
package com.jetbrains.ls.responses;

public class ProlongTicketResponse extends AbstractFloatingResponse {
}
