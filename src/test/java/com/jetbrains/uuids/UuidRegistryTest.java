/*
 * Checks that the registry class loads and leaves uuid0 null.
 */
package com.jetbrains.uuids;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class UuidRegistryTest {

  @Test
  void loadsWithEmptyPackedDataAndDecodesNothing() {
    assertNull(UuidRegistry.uuid0);
  }
}
