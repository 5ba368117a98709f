/*
 * Checks and fetches a fragment's host, which is the parent fragment when the fragment is nested
 * and otherwise its activity.
 */
package com.dranoza.dranoza.ui.shared;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

class FragmentHostHelper {

    public static void assertActivityImplements(Fragment fragment, Class<?> intrface) {
        FragmentActivity activity = fragment.getActivity();
        if (!intrface.isInstance(activity)) {
            throw new InterfaceNotImplementedException(activity, intrface);
        }
    }

    static void assertParentFragmentImplements(Fragment fragment, Class<?> intrface) {
        Fragment parentFragment = fragment.getParentFragment();
        // Unlike assertHostImplements, this requires a parent fragment and rejects top-level
        // fragments.
        if (parentFragment == null) {
            throw new IllegalArgumentException(fragment.getClass().getSimpleName() + " does not have a parent fragment.");
        }
        if (!intrface.isInstance(parentFragment)) {
            throw new ParentFragmentNotImplementsException(parentFragment, intrface);
        }
    }

    /**
     * Picks the same host as getHostAs, so a passing check means the cast there matches the
     * interface.
     */
    static void assertHostImplements(Fragment fragment, Class<?> intrface) {
        if (fragment.getParentFragment() == null) {
            assertActivityImplements(fragment, intrface);
        } else {
            assertParentFragmentImplements(fragment, intrface);
        }
    }

    /**
     * The cast is unchecked. Calling assertHostImplements first turns a mismatch into a
     * descriptive exception instead of a ClassCastException at the point of use.
     */
    @SuppressWarnings("unchecked")
    static <T> T getHostAs(Fragment fragment, Class<T> intrface) {
        Fragment parent = fragment.getParentFragment();
        if (parent == null) {
            return (T) fragment.getActivity();
        }
        return (T) parent;
    }
}
