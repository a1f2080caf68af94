/*
 * Checks that records stored under a masked key can be found through the unmasked number.
 */
package com.intellij.ide.history.store;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import org.junit.jupiter.api.Test;

class KeyedTimestampSourceTest {

  @Test
  void getDateLooksUpTheMaskedTime() {
    RecordSource records = new RecordSource("history");
    Date date = new Date(1234);
    // The record is filed under 42 XOR the constant, so getDate(42) must apply the same mask to
    // find it, and 43 finds nothing.
    records.add(42 ^ 0x15da9617110cL, date);
    KeyedTimestampSource source = new KeyedTimestampSource(records, "key");

    assertSame(date, source.getDate(42));
    assertNull(source.getDate(43));
  }
}
