/*
 * Float comparisons within fixed tolerances, one each for costs, zoom levels and coordinates.
 * Equality needs a difference strictly below epsilon and change needs one strictly above it, so a
 * difference exactly equal to epsilon counts as neither equal nor changed.
 */
package com.dranoza.dranoza.shared.helpers;

public class NumbersComparisonHelper {
	public final static float FLOAT_EPSILON_FOR_VEHICLE_COST = 0.001f;
	public final static float FLOAT_EPSILON_FOR_ZOOM_LEVEL = 0.0001f;
	public final static float FLOAT_EPSILON_FOR_LNG_LAT_LEVEL = 0.0000001f;

	public static boolean areCostsEqual(float float1, float float2) {
		return floatEqual(float1, float2, FLOAT_EPSILON_FOR_VEHICLE_COST);
	}

	/**
	 * Example: 10.0 against 10.00005 differ by 0.00005, which is below 0.0001, so no change is
	 * reported.
	 */
	public static boolean hasZoomLevelChanged(float zoom, float newZoom) {
		return floatNotEqual(zoom, newZoom, FLOAT_EPSILON_FOR_ZOOM_LEVEL);
	}

	public static boolean areLngLatEqual(float value1, float value2) {
		return floatEqual(value1, value2, FLOAT_EPSILON_FOR_LNG_LAT_LEVEL);
	}

	public static boolean isCostWholeNumber(float cost) {
		// Compares against the nearest integer, so both 4.0005 and 3.9995 count as whole.
		return Math.abs(cost - Math.round(cost)) < FLOAT_EPSILON_FOR_VEHICLE_COST;
	}

	private static boolean floatEqual(float float1, float float2, float epsilon) {
		return Math.abs(float1 - float2) < epsilon;
	}

	private static boolean floatNotEqual(float float1, float float2, float epsilon) {
		return Math.abs(float1 - float2) > epsilon;
	}

}
