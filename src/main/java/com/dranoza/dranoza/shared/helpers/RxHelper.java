/*
 * Static factories for RxJava function objects: mapping an error to an empty list, truncating a
 * list, flattening nested lists and ignoring errors.
 */
package com.dranoza.dranoza.shared.helpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

public class RxHelper {

	private RxHelper() {
		// prevent instantiation
	}

	public static <T> Func1<Throwable, List<T>> emptyListFunction() {
		return throwable -> Collections.emptyList();
	}

	public static <T> Func1<List<T>, List<T>> limitListFunction(final int limit) {
		return list -> {
			if (list.size() > limit) {
				// subList returns a view backed by the input list, not a copy; for example, limit
				// 3 on five items keeps the first three.
				return list.subList(0, limit);
			}
			return list;
		};
	}

	public static <T> Func1<List<List<T>>, List<T>> flattenListFunction() {
		return listOfList -> {
			List<T> flattenedList = new ArrayList<>();

			for (List<T> l : listOfList) {
				flattenedList.addAll(l);
			}

			return flattenedList;
		};
	}

	public static Action1<Throwable> ignoreError() {
		return throwable -> {

			// not doing anything on error

		};
	}
}
