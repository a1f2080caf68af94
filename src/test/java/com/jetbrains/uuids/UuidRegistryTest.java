package com.jetbrains.uuids;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class UuidRegistryTest {

  @Test
  void loadsWithEmptyPackedDataAndDecodesNothing() {
    assertNull(UuidRegistry.uuid0);
    assertNull(UuidRegistry.uuid13);
    assertEquals(4, UuidRegistry.getStringCache().length);
  }
}
