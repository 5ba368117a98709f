/*
 * Returns the index of the first element whose mapped value equals valueToFind.
 */
package com.dranoza.dranoza.helpers

fun <T, K> getFirstIndex(list: List<T>, map: (T) -> K, valueToFind: K) = list.indexOf(list.find { map(it) == valueToFind })
