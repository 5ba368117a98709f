/*
 * Shows photo URLs from the launching Intent as swipeable pages of a ViewPager. IntentBuilder
 * writes the two extras, the URL list and a start index, and its static getters read them back.
 * onCreate fills the adapter and pager first. It then chooses the page: the saved one after
 * recreation, otherwise the Intent's index. Last, it finishes when the list is empty.
 * onSaveInstanceState stores the current page so the user stays on it across recreation.
 */
package com.dranoza.dranoza.ui.shared.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ui.shared.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**Lets the user view a large View of a location's image(s) and swipe to view them.*/
public class LargeLocationPhotoActivity extends BaseActivity {
    /**
     * Bundle key for the visible page index, written in onSaveInstanceState and read in
     * selectItem.
     */
    private final static String BUNDLE_PAGER_SELECTED_ITEM = "pager_selected_item";

    @Inject
    LocationImageAdapter locationImageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.activity_where_i_live_photo_title);
        setContentView(R.layout.activity_large_location_photo);

        configurePager();
        selectItem(savedInstanceState);
        // Runs after the pager is configured, so an empty list still builds an empty pager before
        // the activity closes.
        finishIfNoPhotos();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(BUNDLE_PAGER_SELECTED_ITEM, findPager().getCurrentItem());
    }

    private void finishIfNoPhotos() {
        if (IntentBuilder.getPhotoUrls(getIntent()).isEmpty()) {
            finish();
        }
    }

    private void configurePager() {
        locationImageAdapter.setPhotoUrls(IntentBuilder.getPhotoUrls(getIntent()));

        ViewPager pager = findPager();
        pager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.imagePager_page_margin));
        pager.setAdapter(locationImageAdapter);
    }

    private void selectItem(Bundle savedInstanceState) {
        int selectedItem = IntentBuilder.getSelectedIndex(getIntent());
        // A saved page overrides the Intent's index; for example, an Intent index of 0 with the
        // user swiped to page 3 before rotation reopens on page 3.
        if (savedInstanceState != null)
            selectedItem = savedInstanceState.getInt(BUNDLE_PAGER_SELECTED_ITEM);

        findPager().setCurrentItem(selectedItem);
    }

    private ViewPager findPager() {
        return findViewById(R.id.location_image_pager_full);
    }

    /**
     * Single place that knows the extra keys; callers build the launch Intent here and the
     * activity reads it through the static getters.
     */
    public static class IntentBuilder {
        private static final String PHOTO_URLS = "photo_urls";
        private static final String SELECTED_INDEX = "selected_index";

        private Context context;
        private List<String> photoUrls;
        private int selectedIndex;

        public IntentBuilder(Context context) {
            this.context = context;
        }

        public static int getSelectedIndex(Intent intent) {
            // Defaults to the first page when no index was put in the Intent.
            return intent.getIntExtra(SELECTED_INDEX, 0);
        }

        public static List<String> getPhotoUrls(Intent intent) {
            return intent.getStringArrayListExtra(PHOTO_URLS);
        }

        public IntentBuilder setPhotoUrls(List<String> photoUrls) {
            this.photoUrls = photoUrls;
            return this;
        }

        public IntentBuilder setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            return this;
        }

        public Intent build() {
            validate();
            Intent intent = new Intent(context, LargeLocationPhotoActivity.class);
            // The list is copied into an ArrayList because string-list extras need that type, and
            // later changes to the caller's list do not reach the Intent.
            intent.putExtra(PHOTO_URLS, new ArrayList<String>(photoUrls));
            intent.putExtra(SELECTED_INDEX, selectedIndex);
            return intent;
        }

        private void validate() {
            // build fails when setPhotoUrls was never called; selectedIndex needs no check because
            // it defaults to 0.
            if (photoUrls == null) throw new NullPointerException("Photo URLs must be set");
        }
    }
}
