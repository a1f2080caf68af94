// Stand-in for the IDE host: com.intellij.openapi.util, plain, called members only.
package com.intellij.openapi.util;

/** A build number: product code and version components. */
public final class BuildNumber {
  /** This host's build: no product code, version 1.0. */
  public static final BuildNumber CURRENT = new BuildNumber("", "1.0");

  private final String productCode;
  private final String version;

  public BuildNumber(String productCode, String version) {
    this.productCode = productCode;
    this.version = version;
  }

  public String getProductCode() {
    return productCode;
  }

  public String asStringWithoutProductCodeAndSnapshot() {
    return version;
  }
}
