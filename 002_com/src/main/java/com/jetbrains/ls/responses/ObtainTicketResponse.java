/*
 * A floating-licence response type that carries only the inherited response code.
 */
package com.jetbrains.ls.responses;

public class ObtainTicketResponse extends AbstractFloatingResponse {
}
