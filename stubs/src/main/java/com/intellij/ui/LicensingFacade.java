// Stand-in for the IDE host: com.intellij.ui, plain, called members only.
package com.intellij.ui;

import java.util.Map;

/** The licences the host holds: a confirmation stamp per product code. The host sets {@link #INSTANCE}; none is held until then. */
public class LicensingFacade {
  public static volatile LicensingFacade INSTANCE;

  private final Map<String, String> confirmationStamps;

  public LicensingFacade(Map<String, String> confirmationStamps) {
    this.confirmationStamps = Map.copyOf(confirmationStamps);
  }

  public static LicensingFacade getInstance() {
    return INSTANCE;
  }

  public String getConfirmationStamp(String productCode) {
    return confirmationStamps.get(productCode);
  }
}
