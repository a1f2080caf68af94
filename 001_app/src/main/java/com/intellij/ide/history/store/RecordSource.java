package com.intellij.ide.history.store;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Dated records under a label, each at a position.
 */
class RecordSource {
  final String label;
  private final Map records = new HashMap();

  RecordSource(String label) {
    this.label = label;
  }

  void add(long position, Date date) {
    records.put(position, date);
  }

  int getCount() {
    return records.size();
  }

  /**
   * The date of the record at the position, or null.
   */
  Date dateAt(long position) {
    return (Date) records.get(position);
  }
}
