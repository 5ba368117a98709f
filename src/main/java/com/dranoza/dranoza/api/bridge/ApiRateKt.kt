/*
 * A unitCode of "MILE" in any letter case counts as mileage; a null unitCode does not.
 */
package com.dranoza.dranoza.api.bridge

fun ApiRate.isNotMileage() = !unitCode.equals("MILE", true)

fun ApiRate.isDisplayable() = display
