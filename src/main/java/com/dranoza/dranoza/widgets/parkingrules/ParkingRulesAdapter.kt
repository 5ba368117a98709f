/*
 * Feeds a RecyclerView with one header row, one row per parking rule and one footer row, built
 * from the ParkingRules value that setData swaps in. Row counts and view types come from the
 * position alone, so getItemCount, getItemViewType and onBindViewHolder must agree on that layout.
 * Every tap, on a rule row or on a footer button, goes out through the single listener as a
 * string. A row slides in only the first time its position is shown after each data load.
 */
package com.dranoza.dranoza.widgets.parkingrules

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dranoza.dranoza.R
import com.dranoza.dranoza.helpers.AnimationHelper
import com.dranoza.dranoza.helpers.ImageHelper
import com.dranoza.dranoza.model.EMPTY_PARKING_RULES
import com.dranoza.dranoza.model.ParkingRule
import com.dranoza.dranoza.model.ParkingRules
import kotlinx.android.synthetic.main.item_parking_rules_footer.view.*
import kotlinx.android.synthetic.main.item_parking_rules_item.view.*

class ParkingRulesAdapter(
        private val layoutInflater: LayoutInflater,
        private val imageHelper: ImageHelper,
        private val animationHelper: AnimationHelper,
        val listener: (url: String) -> Unit) : RecyclerView.Adapter<ParkingRulesAdapter.ParkingRuleViewHolders>() {

    // Read on every bind. Replace it through setData so the animation state resets and the list
    // redraws.
    var parkingRules: ParkingRules = EMPTY_PARKING_RULES
    // Highest position already animated. -1 means none yet, so position 0 is the first to animate.
    private var lastAnimatedPosition = -1

    // The view type comes from getItemViewType, and any other value throws an exception.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParkingRuleViewHolders {
        return when (viewType) {
            HEADER -> ParkingRuleViewHolders.HeaderViewHolder(inflateLayout(parent, R.layout.item_parking_rules_header))
            PARKING_RULE -> ParkingRuleViewHolders.ParkingRuleViewHolder(
                    inflateLayout(parent, R.layout.item_parking_rules_item),
                    imageHelper,
                    listener)
            FOOTER -> ParkingRuleViewHolders.FooterViewHolder(
                    inflateLayout(parent, R.layout.item_parking_rules_footer),
                    listener)
            else -> throw IllegalArgumentException("There is no view type that matches $viewType")
        }
    }

    // The holder's sealed type picks the data to bind. Rule rows are shifted by the header, so
    // with three rules position 1 binds parkingRules[0] and position 3 binds parkingRules[2].
    override fun onBindViewHolder(holder: ParkingRuleViewHolders, position: Int) {
        when (holder) {
            is ParkingRuleViewHolders.HeaderViewHolder -> holder.bind(parkingRules.title)
            is ParkingRuleViewHolders.ParkingRuleViewHolder -> holder.bind(parkingRules.parkingRules[position - HEADER_OFFSET])
            is ParkingRuleViewHolders.FooterViewHolder -> holder.bind()
        }

        val view = holder.itemView
        animateViewHolder(view, position)
    }

    override fun getItemCount(): Int {
        // An empty ParkingRules shows no rows at all, not even the header and footer. Otherwise
        // three rules give 5 rows.
        return if (parkingRules.isEmpty) 0 else displayableItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // HEADER is both the type code and the header's position, 0. With 5 rows, position 4
            // is the footer and positions 1 to 3 are rules.
            position == HEADER -> HEADER
            position == itemCount - FOOTER_OFFSET -> FOOTER
            else -> PARKING_RULE
        }
    }

    fun setData(parkingRules: ParkingRules) {
        this.parkingRules = parkingRules
        lastAnimatedPosition = -1
        notifyDataSetChanged()
    }

    private fun inflateLayout(group: ViewGroup, @LayoutRes layout: Int): View{
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return layoutInflater.inflate(layout, group, false)
    }

    private fun animateViewHolder(view: View, position: Int) {
        // Only positions beyond the furthest one already shown animate, so scrolling back up does
        // not replay the effect. The helper receives the 1-based position.
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position
            animationHelper.slideUpFadeIn(view, position + 1).start()
        }
    }

    // The rules plus one header row and one footer row
    private fun displayableItemCount(): Int {
        return parkingRules.parkingRules.size + HEADER_OFFSET + FOOTER_OFFSET
    }

    // Sealed, so the when in onBindViewHolder covers every holder kind.
    sealed class ParkingRuleViewHolders(view: View): RecyclerView.ViewHolder(view) {
        class HeaderViewHolder(itemView: View) : ParkingRuleViewHolders(itemView) {
            fun bind(title: String) {
                val titleView = itemView.findViewById<TextView>(R.id.headerTitle)
                titleView.text = title
            }
        }

        class ParkingRuleViewHolder(itemView: View,
                                    val imageHelper: ImageHelper,
                                    val listener: (url: String) -> Unit) : ParkingRuleViewHolders(itemView) {

            fun bind(parkingRule: ParkingRule) {
                val view = itemView
                view.ruleTitle.text = parkingRule.title
                view.ruleBody.text = parkingRule.body
                imageHelper.loadImage(view.ruleImage, parkingRule.imageUrl)
                // The click handler is set again on each bind, so a recycled row reports the URL
                // of the rule it now shows.
                view.setOnClickListener {
                    listener(parkingRule.descriptionUrl)
                }
            }
        }

        class FooterViewHolder(itemView: View, val listener: (url: String) -> Unit) : ParkingRuleViewHolders(itemView) {
            fun bind() {
                val view = itemView
                // The footer buttons send the fixed keys from ParkingRulesAdapterKt through the
                // same listener the rule rows use for URLs.
                view.faqButton.setOnClickListener {
                    listener(SHOW_FAQ)
                }
                view.callDranozaButton.setOnClickListener {
                    listener(CALL_DRANOZA)
                }
            }
        }
    }
}
