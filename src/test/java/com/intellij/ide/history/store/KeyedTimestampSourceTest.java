package com.intellij.ide.history.store;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import org.junit.jupiter.api.Test;

class KeyedTimestampSourceTest {

  @Test
  void givesItsKeyAndTheRecordsOfItsSource() {
    RecordSource records = new RecordSource("history");
    Date date = new Date(1234);
    records.add(42 ^ 0x15da9617110cL, date);
    KeyedTimestampSource source = new KeyedTimestampSource(records, "key");

    assertSame(date, source.getDate(42));
    assertNull(source.getDate(43));
    assertEquals("key", source.getKey(7));
    assertEquals("history", source.getLabel(1, 'a', (short) 2));
    assertEquals(1, source.getCount(0, 'b', (short) 0));
    assertNull(source.findDate(0, 'c', (short) 0));
    assertFalse(source.isValid(1) || source.isStale(1) || source.isHidden(0, 'd', (short) 0));
  }
}
