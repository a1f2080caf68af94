// Stand-in for the IDE host: com.intellij.internal.statistic.eventLog.fus, plain, called members only.
package com.intellij.internal.statistic.eventLog.fus;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** The anonymized machine id: a name-based id of the host name and the product code. */
public final class MachineIdManager {
  public static final MachineIdManager INSTANCE = new MachineIdManager();

  public String getAnonymizedMachineId(String purpose) {
    String host = System.getenv().getOrDefault("HOSTNAME", "");
    return UUID.nameUUIDFromBytes((host + purpose).getBytes(StandardCharsets.UTF_8)).toString();
  }
}
