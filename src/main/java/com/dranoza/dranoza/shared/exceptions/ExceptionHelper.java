/*
 * Renders an object as JSON for exception messages, keeping null fields but leaving out any field
 * annotated with ExcludeFromLogging. If Gson throws UnsupportedOperationException, it falls back
 * to the object's toString.
 */
package com.dranoza.dranoza.shared.exceptions;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.dranoza.dranoza.shared.ExcludeFromLogging;

public class ExceptionHelper {
	private static class ExcludeFromLoggingStrategy implements ExclusionStrategy {

		@Override
		public boolean shouldSkipField(FieldAttributes f) {
			return f.getAnnotation(ExcludeFromLogging.class) != null;
		}

		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}
	}

	public static String printInstanceDetails(Object obj) {
		try {
			// A new Gson is built on each call. serializeNulls makes null fields appear as null
			// instead of being dropped.
			Gson gson = new GsonBuilder()
				.serializeNulls()
				.setExclusionStrategies(new ExcludeFromLoggingStrategy())
				.create();
			return GsonInstrumentation.toJson(gson, obj);
		} catch (UnsupportedOperationException e) {
			return obj.toString();
		}
	}
}
