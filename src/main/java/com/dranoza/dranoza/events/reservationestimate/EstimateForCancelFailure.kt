/*
 * Empty class with no fields; an instance signals failure without carrying any detail.
 */
package com.dranoza.dranoza.events.reservationestimate

class EstimateForCancelFailure
