/*
 * Shows the user's trips in a RecyclerView list with swipe-to-refresh. onCreateView binds the
 * views and builds the adapter and scroll helper, and it must run before onResume, onPause or the
 * result handlers, which all use the adapter or the bound views. A refresh turns the spinner and
 * overlay on and posts a TripsRequest. The Otto @Subscribe handlers for TripsSuccess and
 * TripsFailure turn them off again and then either hand the trips to the adapter as GroupedTrips
 * or show the error.
 */
package com.dranoza.dranoza.ui.book.trips;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.events.trip.TripsFailure;
import com.dranoza.dranoza.events.trip.TripsRequest;
import com.dranoza.dranoza.events.trip.TripsSuccess;
import com.dranoza.dranoza.helpers.ReservationHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.helpers.ViewExtensions;
import com.dranoza.dranoza.ui.feedback.RatingPromptHelper;
import com.dranoza.dranoza.ui.home.MainMenuActivity;
import com.dranoza.dranoza.ui.shared.BaseFragment;
import com.dranoza.dranoza.ui.shared.EmptyRunnable;
import com.dranoza.dranoza.widgets.parkingrules.ParkingRulesWidget;

import javax.inject.Inject;
import javax.inject.Provider;

public class MyTripsFragment extends BaseFragment implements ParkingRulesWidget.ParkingRulesDisplay {
    /**
     * Passed unchanged to the host activity's rating prompt after each successful load.
     */
    private static final int RATING_PROMPT_DELAY = 1500;

    @BindView(R.id.my_trip_vehicle_card)
    RecyclerView recyclerView;
    @BindView(R.id.my_trip_overlay)
    View overlay;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @Inject
    MyTripsAdapterFactory myTripsAdapterFactory;
    @Inject
    TimeHelper timeHelper;
    @Inject
    ReservationHelper reservationHelper;
    @Inject
    ViewExtensions viewExtensions;
    @Inject
    Provider<ParkingRulesWidget> parkingRulesWidgetProvider;

    MyTripsAdapter myTripsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_trips, container, false);
        ButterKnife.bind(this, view);

        // ScrollController registers itself on recyclerView in its constructor, so creating it is
        // enough to hook it up; the adapter receives it together with this fragment.
        ScrollController scrollController = new ScrollController(recyclerView, viewExtensions);
        myTripsAdapter = myTripsAdapterFactory.get(getContext(), scrollController, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(myTripsAdapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.zip_green);
        // A swipe asks for trips with history (true), while onResume asks without it.
        swipeRefreshLayout.setOnRefreshListener(() -> refresh(true));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when the drawer shows this screen; see isCurrentFragment.
        if (isCurrentFragment()) {
            refresh(false);
        }
    }

    @Override
    public void onPause() {
        myTripsAdapter.onPause();
        super.onPause();
    }

    @Subscribe
    public void onTripResponsesSuccess(TripsSuccess tripsSuccess) {
        setSwipeRefreshLayoutRefreshing(false);
        // The current time is read when the response arrives and fixed into GroupedTrips along
        // with the trips and reservationHelper.
        myTripsAdapter.setData(new GroupedTrips(tripsSuccess.getTrips(), this.timeHelper.getCurrentDateTime(), reservationHelper));
        showRatingPromptIfWanted();
    }

    @Subscribe
    public void onTripResponsesFailure(TripsFailure tripsFailure) {
        setSwipeRefreshLayoutRefreshing(false);
        showMessage(tripsFailure.getError());
    }

    @Override
    public void displayParkingRules() {
        ParkingRulesWidget parkingRulesWidget = parkingRulesWidgetProvider.get();
        parkingRulesWidget.show(getChildFragmentManager());
    }

    private void showRatingPromptIfWanted() {
        // A host that does not implement RatingPromptHost, or no host at all, gets no prompt.
        if (getActivity() instanceof RatingPromptHelper.RatingPromptHost) {
            ((RatingPromptHelper.RatingPromptHost) getActivity()).showRatingPromptIfWanted(RATING_PROMPT_DELAY);
        }
    }

    private void refresh(boolean includeHistory) {
        // The spinner is switched on before the request is posted, so this on switch is queued
        // ahead of any off switch from the response.
        setSwipeRefreshLayoutRefreshing(true);
        post(new TripsRequest(includeHistory));
    }

    private void setSwipeRefreshLayoutRefreshing(final boolean refreshing) {
        // Deferred through the layout's message queue. The spinner and overlay always change
        // together: the overlay is VISIBLE while refreshing and GONE otherwise.
        swipeRefreshLayout.post(() -> {
            swipeRefreshLayout.setRefreshing(refreshing);
            overlay.setVisibility(refreshing? View.VISIBLE: View.GONE);
        });
    }

    private boolean isCurrentFragment() {
        // Outside MainMenuActivity, or with no activity, this returns true. Inside it, a menu id
        // equal to drawer_menu_my_trips or -1 returns true and any other id returns false, so a
        // hidden fragment does not refresh on resume.
        if (getActivity() instanceof MainMenuActivity) {
            int menuId = ((MainMenuActivity) getActivity()).getCurrentMenuId();
            return menuId == R.id.drawer_menu_my_trips || -1 == menuId;
        }
        return true;
    }

    /**
     * Scroll listener that holds one pending task and runs it once the list comes to rest.
     */
    static class ScrollController extends RecyclerView.OnScrollListener {
        private final RecyclerView recyclerView;
        private final ViewExtensions viewExtensions;
        /**
         * Never null, because the empty runnable stands for "no task". A second makeVisibleThenRun
         * before the scroll ends replaces the first task, which then never runs.
         */
        private Runnable onIdleTask = EmptyRunnable.EMPTY_RUNNABLE;

        ScrollController(RecyclerView recyclerView, ViewExtensions viewExtensions) {
            this.recyclerView = recyclerView;
            this.viewExtensions = viewExtensions;
            recyclerView.addOnScrollListener(this);
        }

        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);

            // Run the pending task once scrolling has come to rest.
            if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                // The field is reset before the task runs, so each task runs once, and a task that
                // starts another scroll can set a new pending task without it being cleared.
                Runnable task = onIdleTask;
                onIdleTask = EmptyRunnable.EMPTY_RUNNABLE;
                task.run();
            }
        }

        void makeVisibleThenRun(View view, int positionToScroll, Runnable task) {
            // Only the top edges are compared. With the view at 120 and the list at 200, 120 <
            // 200, so the list scrolls and the task waits for idle. With the view at 200 or lower,
            // the task runs at once, even if the view lies below the list's bottom edge.
            float viewBaseline = viewExtensions.getTopOfViewInScreenCoordinates(view);
            float recyclerViewBaseline = viewExtensions.getTopOfViewInScreenCoordinates(recyclerView);
            if (viewBaseline < recyclerViewBaseline) {
                onIdleTask = task;
                recyclerView.smoothScrollToPosition(positionToScroll);
            } else {
                task.run();
            }
        }
    }
}
