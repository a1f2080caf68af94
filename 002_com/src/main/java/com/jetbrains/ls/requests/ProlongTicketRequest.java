/*
 * Asks to extend an existing ticket, naming it by ticketId alongside the common request fields.
 */
package com.jetbrains.ls.requests;

public class ProlongTicketRequest extends AbstractRequest {
  private final String ticketId;

  /**
   * Here ticketId is the second argument, ahead of secKey.
   */
  public ProlongTicketRequest(long timestamp, String ticketId, String secKey, String secKeyHash, String productCode,
      String hostName, String productVersion) {
    super(timestamp, secKey, secKeyHash, productCode, hostName, productVersion);
    this.ticketId = ticketId;
  }
}
