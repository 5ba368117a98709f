/*
 * Null-tolerant collection utilities that copy into read-only LinkedList snapshots or substitute
 * an empty list for null.
 */
package com.dranoza.dranoza.shared.helpers;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CollectionsHelper {

	public static <T> List<T> unmodifiableListCopy (List<T> list) {
		// Copying first means later changes to the source don't show through; a null input yields
		// an empty read-only list.
		List<T> result = new LinkedList<>();
		if (list != null) {
			result.addAll(list);
		}
		return Collections.unmodifiableList(result);
	}

	public static <T> Collection<T> unmodifiableCollectionCopy(Collection<T> collection) {
		List<T> result = new LinkedList<>();
		if (collection != null) {
			result.addAll(collection);
		}
		return Collections.unmodifiableList(result);
	}

	public static <T> List<T> orEmpty(List<T> list) {
		return list == null ? Collections.<T>emptyList() : list;
	}

}
