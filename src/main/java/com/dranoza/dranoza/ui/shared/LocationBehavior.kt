package com.dranoza.dranoza.ui.shared

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.support.v7.app.AppCompatActivity
import com.dranoza.dranoza.ui.home.LocationFragment

/**
 * Adding and looking up the fragment must use this same tag.
 */
private const val LOCATION_FRAGMENT_TAG = "locationFragmentTag"

/**
 * A [LifecycleObserver] that adds a non-UI [LocationFragment] to the activity when it is created
 * and uses it to request the device location.
 */
class LocationBehavior(val activity: AppCompatActivity) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        addNonUILocationFragment()
    }

    private fun addNonUILocationFragment() {
        if (activity.supportFragmentManager.findFragmentByTag(LOCATION_FRAGMENT_TAG) != null) return
        activity.supportFragmentManager.beginTransaction().add(LocationFragment(), LOCATION_FRAGMENT_TAG).commit()
    }

    /**
     * Only valid once the fragment added in onCreate is committed; if the tag finds nothing, the
     * cast throws.
     */
    fun requestDeviceLocation() {
        (activity.supportFragmentManager.findFragmentByTag(LOCATION_FRAGMENT_TAG) as LocationFragment)
                .getLocation()
    }
}
