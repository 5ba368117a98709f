/*
 * Starts view animations: staggered entrance animations for list items, fades that also switch
 * visibility, and an alpha threshold test. Each entrance method cancels any running animation,
 * sets the start state directly, and returns the animator so the caller can still adjust it. The
 * application Context is used only to convert the slide distance from dp to pixels.
 */
package com.dranoza.dranoza.helpers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.dranoza.dranoza.shared.annotations.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AnimationHelper {

    static final float STARTING_Y = 0.f;
    static final float TRANSPARENT = 0.f;
    /**
     * isTransparent treats any alpha below 1/256 as transparent, which is less than one step of an
     * 8-bit alpha channel.
     */
    private static final float ONLY_JUST_NOT_TRANSPARENT = 1f / 256;
    static final float OPAQUE = 1.f;
    static final int SLIDE_UP_DISTANCE = 150;
    static final int ENTERING_ANIMATION_SPEED = 225; // ms
    /**
     * Per-position stagger: an item at listPosition 3 starts after 3 * 40 = 120 ms.
     */
    static final int ITEM_ANIMATION_DELAY = 40; // ms

    private final Context context;

    @Inject
    public AnimationHelper(@ForApplication Context context) {
        this.context = context;
    }

    public ViewPropertyAnimator slideUpFadeIn(View view, int listPosition) {
        // A view's animator keeps its listener between runs, so the listener is cleared first.
        // Otherwise a listener left by fadeVisibility would set visibility when this animation
        // ends or is cancelled.
        view.animate().setListener(null).cancel();
        view.setAlpha(TRANSPARENT);
        view.setTranslationY(ViewHelper.convertDpToPixels(SLIDE_UP_DISTANCE, context));

        return view.animate().setInterpolator(new LinearOutSlowInInterpolator())
                .translationY(STARTING_Y)
                .alpha(OPAQUE)
                .setDuration(ENTERING_ANIMATION_SPEED)
                .setStartDelay(listPosition * ITEM_ANIMATION_DELAY);
    }

    public ViewPropertyAnimator slideInFadeIn(View view, int listPosition) {
        view.animate().setListener(null).cancel();
        view.setAlpha(TRANSPARENT);
        // Starts two view widths to the left. A view not yet laid out has width 0, so it only
        // fades in.
        view.setTranslationX(-view.getWidth() * 2);

        return view.animate().setInterpolator(new LinearOutSlowInInterpolator())
                .translationX(STARTING_Y)
                .alpha(OPAQUE)
                .setDuration(ENTERING_ANIMATION_SPEED)
                .setStartDelay(listPosition * ITEM_ANIMATION_DELAY);
    }

    public ViewPropertyAnimator animate(View view) {
        return view.animate();
    }

    public ViewPropertyAnimator fadeIn(View view) {
        return fadeVisibility(view, true);
    }

    public ViewPropertyAnimator fadeOut(View view) {
        return fadeVisibility(view, false);
    }

    /**
     * A shown view becomes VISIBLE when the fade starts; a hidden view changes visibility only when
     * the fade ends. A hidden view becomes INVISIBLE, not GONE, so it
     * keeps its layout space.
     */
    private ViewPropertyAnimator fadeVisibility(final View view, final boolean visible) {
        view.animate().cancel();
        if (visible) {
            view.setVisibility(View.VISIBLE);
        }
        return view.animate().alpha(visible ? OPAQUE : TRANSPARENT)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                }
            });
    }

    public boolean isTransparent(float alpha) {
        return alpha < ONLY_JUST_NOT_TRANSPARENT;
    }
}
