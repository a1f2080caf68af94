/*
 * Checks that ticket requests and certificate chain validation throw IllegalStateException in the
 * test setup, and that parsing a config node list with no name element fails.
 */
package com.jetbrains.config.xml;

import static org.junit.jupiter.api.Assertions.*;

import com.jetbrains.security.verification.CertChainValidator;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.Test;
import org.w3c.dom.NodeList;

class LicenseServerClientTest {
  @Test
  void ticketAndCertificateChainAreRefusedWithoutLicenseServer() {
    // obtainTicket throws IllegalStateException before any network use.
    assertThrows(IllegalStateException.class, () -> TicketRpcClient.obtainTicket(
        1, "http://localhost", "secret", 'a', 1, 0, (short) 1, false, Map.of()));
    CertChainValidator validator = new CertChainValidator(new CertificateRecord());
    assertThrows(IllegalStateException.class,
        () -> validator.validateChain(1, new byte[0], 'a', (short) 1, List.of(), false));
  }

  @Test
  void configNodeWithoutNameIsRefused() throws Exception {
    // The XML has version and type children but no name child, which is the case parse must
    // refuse.
    NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new ByteArrayInputStream("<config><version>1</version><type>a</type></config>".getBytes(StandardCharsets.UTF_8)))
        .getDocumentElement().getChildNodes();
    assertThrows(Exception.class, () -> JbaSession.parse(1L, nodes));
  }
}
