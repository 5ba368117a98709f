/*
 * Shows four education layouts in a swipeable pager with a dot indicator, plus sign-in and join
 * buttons. Each button calls the matching method on the host, used as an
 * EducationFragmentListener, and then records a tracking event for the intro screen. The pager is
 * built when the content view is created, and the loading indicator is hidden on every resume.
 */
package com.dranoza.dranoza.ui.launch;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.viewpagerindicator.CirclePageIndicator;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.shared.LoadingIndicatorFragment;
import com.dranoza.dranoza.widgets.SimpleFragmentPager;

/**
 * A fragment holding a ViewPager with education slides.
 */
public class PreRegEducationFragment extends LoadingIndicatorFragment<PreRegEducationFragment.EducationFragmentListener> {

    private static final int[] RESOURCE_LAYOUTS = new int[]{
            R.layout.fragment_prereg_title,
            R.layout.fragment_prereg_reserves_times,
            R.layout.fragment_prereg_unlock_car,
            R.layout.fragment_prereg_gas_and_insurance };

    @BindView(R.id.viewPager) ViewPager viewPager;
    @BindView(R.id.indicator) CirclePageIndicator indicator;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_pre_registration_education, container, false);
        ButterKnife.bind(this, view);
        // The child fragment manager is used because the pages live inside this fragment.
        viewPager.setAdapter(new SimpleFragmentPager(getChildFragmentManager(), RESOURCE_LAYOUTS));
        // setViewPager needs the pager to already have an adapter, so this call comes after
        // setAdapter.
        indicator.setViewPager(viewPager);
        return view;
    }

    @OnClick(R.id.sign_in_button) void onClickSignIn() {
        getHostActivity().startSignInFlow();
        tracker.track(Tracker.TrackingContext.INTRO_SCREEN, Tracker.TrackableAction.SIGN_IN_BUTTON_ACTION);
    }


    @OnClick(R.id.join_button) void onClickJoin() {
        getHostActivity().startJoinOnWeb();
        tracker.track(Tracker.TrackingContext.INTRO_SCREEN, Tracker.TrackableAction.JOIN_BUTTON_ACTION);
    }

    public interface EducationFragmentListener {
        void startSignInFlow();
        void startJoinOnWeb();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden on each resume, including a return from the sign-in screen.
        hideLoadingIndicator();
    }
}
