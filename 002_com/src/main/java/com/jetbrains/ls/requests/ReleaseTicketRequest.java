/*
 * Asks to give up a ticket, naming it by ticketId alongside the common request fields.
 */
package com.jetbrains.ls.requests;

public class ReleaseTicketRequest extends AbstractRequest {
  private final String ticketId;

  /**
   * Here ticketId is the third argument, after secKey.
   */
  public ReleaseTicketRequest(long timestamp, String secKey, String ticketId, String secKeyHash, String productCode,
      String hostName, String productVersion) {
    super(timestamp, secKey, secKeyHash, productCode, hostName, productVersion);
    this.ticketId = ticketId;
  }
}
