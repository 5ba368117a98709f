/*
 * Hosts the day-picker list and keeps the selected position as fragment state, reporting each pick
 * to an optional DayPickerListener as a LocalDate. onCreate builds the adapter from the injected
 * TimeHelper and restores the saved position. A click goes from the adapter to dayPickerChanged,
 * then to setSelectedItem, then to the listener. setSelectedDay changes only the fragment's field,
 * and the adapter receives that value in onResume.
 */
package com.dranoza.dranoza.widgets.daypicker;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.ui.shared.BaseFragment;

import javax.inject.Inject;

import org.joda.time.LocalDate;

public class DayPickerWidgetFragment extends BaseFragment implements DayPickerAdapter.DayPickerAdapterListener {
    private static final String BUNDLE_SELECTED_POSITION = "selectedPosition";

    public interface DayPickerListener {
        void onDayPicked(LocalDate selectedDay);
    }

    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    @Inject TimeHelper timeHelper;

    private DayPickerAdapter adapter;
    private int selectedPosition;
    private DayPickerListener dayPickerListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // timeHelper must be injected before this line, because the adapter reads the current date
        // from it in its constructor.
        adapter = new DayPickerAdapter(timeHelper);
        adapter.setDayPickerAdapterListener(this);
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt(BUNDLE_SELECTED_POSITION);
            // The position is pushed into the adapter before any views are bound, so the restored
            // item renders checked.
            adapter.setSelectedItemPosition(selectedPosition);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the offset is saved, not the date. After recreation, a saved 3 means three days
        // after the new adapter's start date.
        outState.putInt(BUNDLE_SELECTED_POSITION, selectedPosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_day_picker_widget, container, false);
        // Binding fills recyclerView, and setupRecyclerView needs it to be non-null.
        ButterKnife.bind(this, view);
        setupRecyclerView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The adapter is not notified here, so the value only affects rows bound after this point.
        adapter.setSelectedItemPosition(selectedPosition);
    }

    public void setSelectedDay(LocalDate selectedDate) {
        // The date becomes an offset from the adapter's start date, so a date two days ahead gives
        // position 2.
        setSelectedItem(adapter.getPosition(selectedDate));
    }

    @Override
    public void dayPickerChanged(int position) {
        setSelectedItem(position);
        // The date is computed from the new position, so position 2 gives the start date plus two
        // days.
        if(dayPickerListener != null)
            dayPickerListener.onDayPicked(getSelectedDay());
    }

    public LocalDate getSelectedDay() {
        return adapter.getDate(selectedPosition);
    }

    public void setDayPickerListener(DayPickerListener dayPickerListener) {
        this.dayPickerListener = dayPickerListener;
    }

    public DayPickerListener getDayPickerListener() {
        return dayPickerListener;
    }

    public void scrollToDay(LocalDate selectedDate) {
        int position = adapter.getPosition(selectedDate);
        // recyclerView exists only after onCreateView, so calling this earlier would dereference
        // null.
        recyclerView.scrollToPosition(position);
    }

    private void setupRecyclerView() {
        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
    }

    private void setSelectedItem(int position) {
        selectedPosition = position;
    }
}
