/*
 * Checks that a t instance equals itself but not a String, and that a P instance equals itself.
 */
package com.intellij.A.t;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class MessageTest {
  @Test
  void messageIsEqualToItselfOnlyAmongOtherTypes() {
    t message = new t(1L, "ping".getBytes(StandardCharsets.UTF_8), null);
    assertEquals(message, message);
    assertNotEquals(message, "ping");
    P payload = new P(new byte[] {1});
    assertEquals(payload, payload);
  }
}
