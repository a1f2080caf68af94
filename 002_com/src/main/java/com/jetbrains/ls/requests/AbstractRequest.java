/*
 * Base of the licence-server requests, holding the timestamp, security key and its hash, product
 * code, host name and product version that a subclass constructor sets; the build number is set
 * separately afterwards.
 */
package com.jetbrains.ls.requests;

/** A request to the floating-licence server: who asks, for which product, when. */
public abstract class AbstractRequest {
  private long timestamp;
  private String secKey;
  private String secKeyHash;
  private String productCode;
  private String hostName;
  private String productVersion;
  private String buildNumber;

  /**
   * Leaves every field at its default, zero or null; PingRequest gets this through its implicit
   * constructor.
   */
  AbstractRequest() {
  }

  AbstractRequest(long timestamp, String secKey, String secKeyHash, String productCode, String hostName,
      String productVersion) {
    this.timestamp = timestamp;
    this.secKey = secKey;
    this.secKeyHash = secKeyHash;
    this.productCode = productCode;
    this.hostName = hostName;
    this.productVersion = productVersion;
  }

  public void setBuildNumber(String buildNumber) {
    this.buildNumber = buildNumber;
  }
}
