/*
 * Plain record of one parking rule's text, image and description links.
 */
package com.dranoza.dranoza.model

data class ParkingRule(val title: String, val body: String, val imageUrl: String, val descriptionUrl: String)
