package com.intellij.ide.history.store;

import java.util.Date;

import com.intellij.timestamp.source.TimestampSource;
import org.jetbrains.annotations.Nullable;

/**
 * A timestamp source with a fixed key, backed by a record source.
 */
class KeyedTimestampSource extends TimestampSource {

    /**
     * Returned by getKey for any timestamp, so every lookup through this source yields the same
     * key.
     */
    final String key;
    /**
     * Supplies the label, the count and the dates; this class holds no data of its own.
     */
    final RecordSource recordSource;

    KeyedTimestampSource(RecordSource recordSource, String key) {
        this.recordSource = recordSource;
        this.key = key;
    }

    /**
     * Returns null whatever the arguments are. Dates come only from getDate(long).
     */
    @Override
    public @Nullable Date findDate(int cost, char type, short MASK) {
        return null;
    }

    @Override
    public String getKey(long l) {
        return key;
    }

    @Override
    public String getLabel(int cost, char type, short MASK) {
        return recordSource.label;
    }

    /**
     * This method and the isEmpty, isValid and isDirty checks below return false for any argument.
     */
    @Override
    public boolean isStale(long l) {
        return false;
    }

    @Override
    public boolean isReadOnly(int cost, char type, short MASK) {
        return false;
    }

    @Override
    public boolean isEmpty(long l) {
        return false;
    }

    @Override
    public boolean isValid(long l) {
        return false;
    }

    @Override
    public boolean isDirty(long l) {
        return false;
    }

    @Override
    public boolean isHidden(int cost, char type, short MASK) {
        return false;
    }

    /**
     * Ignores cost, type and mask and forwards the record source's count.
     */
    @Override
    public int getCount(int cost, char type, short MASK) {
        return recordSource.getCount();
    }

    /**
     * XOR is its own inverse, so a timestamp already masked with the same constant reaches dateAt
     * unmasked.
     */
    @Override
    public Date getDate(long timestamp) {
        // the argument is passed on with a fixed XOR mask applied
        return recordSource.dateAt(timestamp ^ 0x15da9617110cL);
    }

}
