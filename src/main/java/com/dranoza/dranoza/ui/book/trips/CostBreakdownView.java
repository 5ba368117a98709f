/*
 * Vertical list of charge rows. Each setter first clears the existing rows, then inflates one row
 * per charge showing its description and formatted cost. setCostItems also puts a date header
 * above each item's charges. The injected helpers must be set before a setter adds any row, since
 * formatting dereferences them.
 */
package com.dranoza.dranoza.ui.book.trips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.model.Charge;
import com.dranoza.dranoza.model.CostItem;

import java.util.List;

import javax.inject.Inject;

import static com.dranoza.dranoza.helpers.ViewHelper.setSubviewText;
import static java8.util.stream.StreamSupport.stream;

public class CostBreakdownView extends LinearLayout {

    @Inject TimeHelper timeHelper;
    @Inject FormatHelper formatHelper;

    /**
     * Every constructor calls init, so the orientation is vertical whether the view is built in
     * code or inflated from XML.
     */
    public CostBreakdownView(Context context) {
        super(context);
        init();
    }

    public CostBreakdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CostBreakdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Clearing first makes repeated calls replace the rows instead of appending. An empty list
     * leaves the view empty.
     */
    public void setCostItems(List<CostItem> costItems) {
        this.removeAllViews();
        stream(costItems).forEach(this::addCostItem);
    }

    public void setEstimatedCharges(List<Charge> charges) {
        this.removeAllViews();
        addCharges(charges);
    }

    private void init() {
        setOrientation(VERTICAL);
    }

    private void addCostItem(CostItem costItem) {
        addDateHeader(timeHelper.formatShortDateISO(costItem.getChargeDate()));
        addCharges(costItem.getChargeList());
    }

    private void addCharges(List<Charge> charges) {
        stream(charges).forEach(charge -> {
            View chargeView = inflateAndAdd(R.layout.cost_breakdown_view);
            setSubviewText(chargeView, R.id.description, charge.getDescription());
            setSubviewText(chargeView, R.id.cost, formattedCost(charge));
        });
    }

    private void addDateHeader(String formattedDate) {
        // The cast requires the root of that layout to be a TextView, otherwise it throws
        // ClassCastException.
        TextView dateHeader = (TextView) inflateAndAdd(R.layout.cost_item_date_view);
        dateHeader.setText(formattedDate);
    }

    private View inflateAndAdd(int resourceId) {
        // Inflating with a null parent drops the layout parameters of the XML root, so addView
        // applies the LinearLayout defaults instead.
        View view = LayoutInflater.from(getContext()).inflate(resourceId, null);
        addView(view);
        return view;
    }

    private String formattedCost(Charge charge) {
        return formatHelper.getFormattedMonetaryValue(charge.getCurrency(), charge.getCost());
    }
}
