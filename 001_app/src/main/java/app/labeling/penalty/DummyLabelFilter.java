package app.labeling.penalty;

import app.base.DataLookup;
import app.util.DataLookupAdapter;

/**
 * A filter that accepts the objects for which the given {@link DataLookup}
 * holds a value.
 */
class DummyLabelFilter extends DataLookupAdapter {
	private final DataLookup dummy2LabelInfo;

	DummyLabelFilter(DataLookup dummyLabels) {
		dummy2LabelInfo = dummyLabels;
	}

	/**
	 * Accepts arg exactly when the lookup maps it to a non-null value.
	 */
	public boolean getBool(Object arg) {
		return dummy2LabelInfo.get(arg) != null;
	}
}
