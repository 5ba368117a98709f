/*
 * Fills the rows of a location search list; the sealed base gives every row one bind contract, and
 * a row is either a location row or an attribution row. A location row's bind sets the type icon,
 * fills the title and detail views, then installs a click handler. The title and detail depend on
 * whether the item is a user address with lines, a suggestion, or anything else. Suggestions have
 * their position looked up in a coroutine before the listener hears of them; other items are
 * passed on unchanged.
 */
package com.dranoza.dranoza.ui.shared.location

import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dranoza.dranoza.R
import com.dranoza.dranoza.helpers.PlacesHelper
import com.dranoza.dranoza.helpers.TextHelper
import com.dranoza.dranoza.model.LocationSearchType
import com.dranoza.dranoza.model.SearchLocation
import com.dranoza.dranoza.model.SuggestedLocation
import com.dranoza.dranoza.model.UserAddress
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.withContext

sealed class LocationsItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Called each time a row is shown; in the location row the helper is used only when a
     * suggestion row is tapped.
     */
    abstract fun bind(searchLocation: SearchLocation, placesHelper: PlacesHelper)

    /**
     * The listener gets the chosen location on every tap; for suggestions it is called on the UI
     * context after the position lookup.
     */
    class LocationViewHolder(itemView: View, val locationSelectedListener: LocationSelectedListener) :
        LocationsItemViewHolder(itemView) {

        override fun bind(searchLocation: SearchLocation, placesHelper: PlacesHelper) {
            setIcon(itemView, searchLocation)

            // A user address with no address lines has nothing to flatten, so it falls through to
            // the plain name view. Every branch sets both text views' visibility, because a
            // recycled row may still show the previous item's detail line.
            if (searchLocation is UserAddress && searchLocation.addressLines.isNotEmpty()) {
                setForUserAddress(itemView, searchLocation)
            } else if (searchLocation is SuggestedLocation) {
                setForSuggestion(itemView, searchLocation)
            } else {
                setSimpleView(itemView, searchLocation)
            }

            // The click handler is replaced on every bind, so a recycled row never reports the
            // item it showed before.
            setLocationItemListener(itemView, searchLocation, placesHelper)
        }

        private fun setLocationItemListener(view: View, searchLocation: SearchLocation, helper: PlacesHelper) {
            if (searchLocation is SuggestedLocation) {
                view.setOnClickListener {
                    // The lookup runs on the coroutine's default background context; if it yields
                    // null the tap is dropped and the listener is not called.
                    launch {
                        val position = helper.getPosition(searchLocation.id)
                        if (position != null) {
                            // The copy carries the looked-up position and marks it valid, leaving
                            // the bound item untouched.
                            val location = searchLocation.copy(position = position, positionValid = true)
                            // Switches back to the UI context, so the listener runs on the main
                            // thread and not the background one.
                            withContext(UI) {
                                locationSelectedListener.locationSelected(location)
                            }
                        }
                    }
                }
            } else {
                view.setOnClickListener {
                    locationSelectedListener.locationSelected(searchLocation)
                }
            }
        }

        private fun setIcon(view: View, location: SearchLocation) {

            val icon = view.findViewById<ImageView>(R.id.locationTypeIcon)
            // Types with no mapped drawable get resource 0, which leaves the icon empty instead of
            // keeping a recycled row's old image.
            icon.setImageResource(
                when (location.locationSearchType) {
                    LocationSearchType.SUGGESTION -> R.drawable.ic_place_medium_grey_16
                    LocationSearchType.USER_ADDRESS -> R.drawable.ic_heart
                    LocationSearchType.CURRENT_LOCATION -> R.drawable.ic_nearby_medium_grey_16
                    LocationSearchType.SEARCHED_ADDRESS -> R.drawable.ic_text_field_search_recent_clock
                    else -> 0
                }
            )

        }

        private fun setSimpleView(view: View, location: SearchLocation) {

            view.findViewById<TextView>(R.id.locationTitle).apply {
                text = location.name
                visibility = View.VISIBLE
            }

            view.findViewById<TextView>(R.id.locationDetail).apply {
                visibility = View.GONE
            }

        }

        private fun setForSuggestion(view: View, location: SuggestedLocation) {

            view.findViewById<TextView>(R.id.locationTitle).apply {
                text = getStyledTitle(location)
                visibility = View.VISIBLE
            }

            view.findViewById<TextView>(R.id.locationDetail).apply {
                text = location.address
                visibility = View.VISIBLE
            }

        }

        private fun getStyledTitle(location: SuggestedLocation): CharSequence {
            val ss = SpannableString(location.name)

            val name = location.name
            if (name != null) {
                // Only a case-insensitive prefix match is highlighted: the name "Harbour Road"
                // with the term "har" bolds the first three characters, "Har". A term found
                // mid-name gets no span.
                if (name.startsWith(location.searchTerm, ignoreCase = true)) {
                    ss.setSpan(StyleSpan(Typeface.BOLD), 0, location.searchTerm.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            return ss
        }

        private fun setForUserAddress(view: View, address: UserAddress) {

            // For example, the lines ["12 Hill St", "Flat 3"] and the municipality "Northtown"
            // give "12 Hill St, Flat 3 - Northtown".
            val addressString = flatten(address.addressLines, address.municipality)

            // Without a saved name, the address string becomes the title and the detail line is
            // hidden. With a name, the name is the title and the address moves to the detail line.
            if (TextHelper.isEmpty(address.name)) {
                view.findViewById<TextView>(R.id.locationTitle).apply {
                    text = addressString
                    visibility = View.VISIBLE
                }

                view.findViewById<TextView>(R.id.locationDetail).apply {
                    visibility = View.GONE
                }
            } else {

                view.findViewById<TextView>(R.id.locationTitle).apply {
                    text = address.name
                    visibility = View.VISIBLE
                }

                view.findViewById<TextView>(R.id.locationDetail).apply {
                    text = addressString
                    visibility = View.VISIBLE
                }

            }

        }

        // Joins the lines with commas and appends the second argument after " - " only when it is
        // non-null; an empty list gives an empty string before that suffix.
        private fun flatten(list: List<String>, s:String?) =
            list.joinToString(separator = ", ").let {
                if (s != null) it + " - " + s else it
            }

    }

    class GoogleAttributionViewHolder(itemView: View) :
        LocationsItemViewHolder(itemView) {
        /**
         * The attribution row takes no data from the item, so it keeps its layout as inflated.
         */
        override fun bind(searchLocation: SearchLocation, placesHelper: PlacesHelper) {
            // No-op
        }
    }


}
