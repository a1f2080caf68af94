/*
 * Asks the licence server for a ticket, adding the key id, licence type and trial flag to the
 * common request fields.
 */
package com.jetbrains.ls.requests;

public class ObtainTicketRequest extends AbstractRequest {
  private final int keyId;
  private final int licenseType;
  private final boolean trial;

  /**
   * Argument order differs from the super call: secKeyHash comes after the three ticket fields.
   */
  public ObtainTicketRequest(long timestamp, String secKey, int keyId, int licenseType, boolean trial, String secKeyHash,
      String productCode, String hostName, String productVersion) {
    super(timestamp, secKey, secKeyHash, productCode, hostName, productVersion);
    this.keyId = keyId;
    this.licenseType = licenseType;
    this.trial = trial;
  }
}
