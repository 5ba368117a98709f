package com.dranoza.dranoza.helpers;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dranoza.dranoza.shared.annotations.ForApplication;

import javax.inject.Inject;

/**
 * A helper class for the soft keyboard
 */
public class SoftKeyboardHelper {
    /**
     * Height difference in pixels above which the keyboard is assumed to be open.
     */
    private static final int KEYBOARD_GUESTIMATE_THRESHOLD = 200;

    @ForApplication @Inject Context context;

    /**
     * A method to hide the software keyboard
     *
     * @param view is the view that currently has the focus
     */
    public void hideKeyboard(View view) {
        // Flags 0 hides the keyboard however it was shown.
        getInputMethodManager().hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Watch for a visible keyboard
     *
     * Note: there is no easy way to determine if the keyboard is visible other than computing the screen size less
     * the application height.
     *
     * @param rootView The root view of the current (top level) view
     * @param listener is a callback when the keyboard is shown
     */
    public void addKeyBoardShownListener(final View rootView, final KeyboardShownListener listener) {
        // The listener is never removed and runs on every layout pass, so keyboardShown may fire
        // many times while the keyboard stays open.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visibleApplicationFrame = new Rect();
            rootView.getWindowVisibleDisplayFrame(visibleApplicationFrame);
            int visibleHeight = visibleApplicationFrame.bottom - visibleApplicationFrame.top;
            // Example: a root height of 1920 and a visible frame from 0 to 1100 give 820, which is
            // above 200, so the keyboard counts as shown.
            int heightDiff = rootView.getRootView().getHeight() - visibleHeight;
            if (heightDiff > KEYBOARD_GUESTIMATE_THRESHOLD) {
                listener.keyboardShown();
            }
        });
    }

    private InputMethodManager getInputMethodManager() {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public interface KeyboardShownListener {
        void keyboardShown();
    }
}
