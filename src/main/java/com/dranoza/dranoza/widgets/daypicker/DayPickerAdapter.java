/*
 * Supplies a fixed list of 365 consecutive days, starting from the date read from TimeHelper when
 * the adapter is built, and shows each day as a checkable text item. A position maps to a date by
 * adding that many days to the start date, and getPosition does the reverse. The adapter keeps a
 * single selected position. A tap reports the position to the listener, checks the tapped view and
 * rebinds the previously selected row so that it renders unchecked.
 */
package com.dranoza.dranoza.widgets.daypicker;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.TimeHelper;

import org.joda.time.Days;
import org.joda.time.LocalDate;

class DayPickerAdapter extends RecyclerView.Adapter {
    private static final int DAYS_IN_YEAR = 365;

    private final LocalDate currentDate;
    private final TimeHelper timeHelper;

    private int selectedItemPosition;

    interface DayPickerAdapterListener {
        void dayPickerChanged(int position);
    }
    private DayPickerAdapterListener dayPickerAdapterListener;

    DayPickerAdapter(TimeHelper timeHelper) {
       this.timeHelper = timeHelper;

        // The start date is read only once, so position 0 stays the same day even if the adapter
        // outlives midnight.
        currentDate = timeHelper.getCurrentLocalDateTime().toLocalDate();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View child = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_day_picker, parent, false);
        return new ItemViewHolder(child);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final CheckedTextView itemView = (CheckedTextView)((ItemViewHolder) holder).itemView;

        LocalDate date = getDate(position);

        itemView.setText(timeHelper.formatDateWithoutYear(date));
        // The checked state is set again on every bind, so a recycled view does not keep a check
        // mark from an earlier position.
        itemView.setChecked(selectedItemPosition == position);
        itemView.setOnClickListener(v -> {
            if (dayPickerAdapterListener != null) {
                // getAdapterPosition is read at click time because the lambda outlives this bind.
                // The listener runs before selectedItemPosition changes, so it still sees the old
                // selection during the callback.
                dayPickerAdapterListener.dayPickerChanged(holder.getAdapterPosition());
            }

            CheckedTextView itemView1 = (CheckedTextView) v;
            itemView1.setChecked(true);

            int previouslySelectedItemPosition = selectedItemPosition;
            selectedItemPosition = holder.getAdapterPosition();
            // Rebinding the old position renders it unchecked, because selectedItemPosition no
            // longer matches it. The new item was checked directly on its view above.
            notifyItemChanged(previouslySelectedItemPosition);
        });
    }

    int getPosition(LocalDate date) {
        // If the start date is 10 March, then 15 March gives 5. Earlier dates give negative
        // values, and dates more than 364 days ahead fall past the item count.
        return Days.daysBetween(currentDate, date).getDays();
    }

    LocalDate getDate(int position) {
        return currentDate.plusDays(position);
    }

    void setSelectedItemPosition(int selectedItemPosition) {
        this.selectedItemPosition = selectedItemPosition;
    }

    void setDayPickerAdapterListener(DayPickerWidgetFragment dayPickerAdapterListener) {
        this.dayPickerAdapterListener = dayPickerAdapterListener;
    }

    int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    @Override
    public int getItemCount() {
        return DAYS_IN_YEAR;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemViewHolder(View view) {
            super(view);
        }
    }
}
