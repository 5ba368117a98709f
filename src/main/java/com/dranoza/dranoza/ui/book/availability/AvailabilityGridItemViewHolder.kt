/*
 * Binds one VehicleAvailabilityItem to a grid cell made of a centre box, an on-hour box, a
 * half-hour box and two hour labels. populateViewHolder sets the background or visibility of all
 * five views on every call, so a recycled holder keeps nothing from the item it showed before. For
 * a TWO_HALF_HOURS item the centre background resource is 0, which clears the background.
 */
package com.dranoza.dranoza.ui.book.availability

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import com.dranoza.dranoza.R

internal class AvailabilityGridItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val onHourView: View = itemView.findViewById(R.id.onHourBox)
    private val centreView: TextView = itemView.findViewById(R.id.centreBox)
    private val onHalfHourView: View = itemView.findViewById(R.id.onHalfHourBox)
    private val hourTextView: TextView = itemView.findViewById(R.id.hourTextView)
    private val condensedHourTextView: TextView = itemView.findViewById(R.id.condensenseHourTextView)

    fun populateViewHolder(item: VehicleAvailabilityItem) {

        centreView.apply {
            setBackgroundResource(item.condensedViewBackground)
            text = item.duration
        }

        onHourView.setBackgroundResource(item.leftDrawable)
        onHalfHourView.setBackgroundResource(item.rightDrawable)

        centreView.visibility = if (item.useCentre) VISIBLE else GONE
        onHourView.visibility = if (item.useLeft) VISIBLE else GONE
        onHalfHourView.visibility = if (item.useRight) VISIBLE else GONE

        // Condensed items (useCentre true) put the label in the condensed text view and hide the
        // plain hour label. Other items do the reverse, so exactly one label is visible.
        if (item.useCentre) {
            condensedHourTextView.apply {
                text = item.label
                visibility = VISIBLE
            }
            hourTextView.visibility = GONE
        }
        else {
            hourTextView.apply {
                text = item.label
                visibility = VISIBLE
            }
            condensedHourTextView.visibility = GONE
        }
    }

}
