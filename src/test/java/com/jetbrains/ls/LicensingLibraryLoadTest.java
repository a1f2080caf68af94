/*
 * Loads named classes with static initialization enabled, and checks which ones succeed and which
 * fail.
 */
package com.jetbrains.ls;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The string tables are empty: classes that hold one load; those that look up a member while loading stop there. */
class LicensingLibraryLoadTest {
  private static void load(String name) throws ClassNotFoundException {
    // Passing true runs static initializers, which is where a failure in loading shows up.
    Class.forName(name, true, LicensingLibraryLoadTest.class.getClassLoader());
  }

  @Test
  void classesWithPackedStringsLoad() {
    for (String name : new String[] {"com.jetbrains.bytevalue.EncodedBytes", "com.jetbrains.config.xml.XmlMapper",
        "com.jetbrains.config.xml.TicketRpcClient", "com.jetbrains.config.xml.JbaSession",
        "com.jetbrains.crypto.codec.BigIntegerCodec", "com.jetbrains.security.verification.CertChainValidator",
        "com.jetbrains.ls.data.ProductDataProperties"}) {
      assertDoesNotThrow(() -> load(name), name);
    }
    for (String name : new String[] {"com.jetbrains.crypto.primes.PrimeGenerator", "com.jetbrains.codeWithMe.crypto.ModularMath"}) {
      // The initializer failure arrives wrapped in ExceptionInInitializerError, with an
      // IllegalStateException as its cause.
      Throwable error = assertThrows(ExceptionInInitializerError.class, () -> load(name), name);
      assertInstanceOf(IllegalStateException.class, error.getCause(), name);
    }
  }
}
