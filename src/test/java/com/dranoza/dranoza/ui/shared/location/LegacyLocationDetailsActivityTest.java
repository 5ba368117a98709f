/*
 * Checks the legacy location details screen opened from the info button of the one-way drop-off
 * list. It shows the Mission garage directions and photos from the core server. A tapped photo
 * opens LargeLocationPhotoActivity at that photo. When the session's access tokens are expired,
 * the photos stay empty and a sign-in-again toast shows. openMissionGarageInfo sets up the
 * drop-off list, waits for its description, runs the given step just before the info tap and
 * builds the details screen from the intent the tap started.
 */
package com.dranoza.dranoza.ui.shared.location;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ReserveTestSupport;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.ui.book.reviewandreserve.OneWayDropOffLocationsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LegacyLocationDetailsActivityTest extends ReserveTestSupport {

    @Test
    public void dropOffInfoShowsTheCoreServersPhotosAndOpensOneLarge() {
        signInDriver();
        LegacyLocationDetailsActivity details = openMissionGarageInfo(() -> { });
        assertEquals("Enter on 17th St, take the ramp to level 2, spaces 14-16.",
                ((TextView) details.findViewById(R.id.directions)).getText().toString());
        ViewGroup photos = details.findViewById(R.id.location_images_layout);
        // Photos load asynchronously, so the test waits for both image views.
        waitUntil(() -> photos.getChildCount() == 2);
        // Index 1 is the second photo; the large viewer must open on that same index.
        photos.getChildAt(1).performClick();

        Intent large = waitForStarted(LargeLocationPhotoActivity.class);
        String photoBase = server.bridgeUrl() + "/photos/loc-sf-mission-";
        // The URLs are the bridge server's photo path with -1.png and -2.png, in display order.
        assertEquals(Arrays.asList(photoBase + "1.png", photoBase + "2.png"), large.getStringArrayListExtra("photo_urls"));
        LargeLocationPhotoActivity photo = Robolectric.buildActivity(LargeLocationPhotoActivity.class, large).setup().get();
        assertEquals(1, ((ViewPager) photo.findViewById(R.id.location_image_pager_full)).getCurrentItem());
    }

    @Test
    public void photosTheCoreServerRefusesShowItsMessage() {
        signInDriver();
        LegacyLocationDetailsActivity details = openMissionGarageInfo(() -> {
            // The store is changed under its monitor, so the server does not answer in the middle
            // of the change.
            synchronized (server.store()) { // the servers no longer take the session
                server.store().expireAccessTokens(server.store().driver(DRIVER).id);
            }
        });
        waitUntil(() -> details.getString(R.string.please_try_logging_in_again).equals(ShadowToast.getTextOfLatestToast()));
        // No image views are added once the photos request is refused.
        assertEquals(0, ((ViewGroup) details.findViewById(R.id.location_images_layout)).getChildCount());
    }

    /**
     * Opens the info of the Mission garage from the one-way drop-off list near it (as review and
     * reserve opens that list), doing the given step just before the tap.
     */
    private LegacyLocationDetailsActivity openMissionGarageInfo(Runnable beforeTap) {
        // The list is built for a search position near Mission with loc-sf-hayes as pickup and
        // acct-100 as account.
        OneWayDropOffLocationsActivity dropOffs = Robolectric.buildActivity(OneWayDropOffLocationsActivity.class,
                new OneWayDropOffLocationsActivity.IntentBuilder().context(app()).searchPosition(new GeoPosition(37.76, -122.415))
                        .pickupLocationId("loc-sf-hayes").accountId("acct-100").build()).setup().get();
        TextView description = dropOffs.findViewById(R.id.location_description);
        // contentEquals compares with the view's CharSequence directly. Waiting ensures the list
        // has loaded before the step and the tap.
        waitUntil(() -> "Mission garage, level 2".contentEquals(description.getText()));
        // The step runs after the list has loaded, so expired tokens affect only the requests the
        // details screen makes.
        beforeTap.run();
        dropOffs.findViewById(R.id.info_button).performClick();
        return Robolectric.buildActivity(LegacyLocationDetailsActivity.class,
                waitForStarted(LegacyLocationDetailsActivity.class)).setup().get();
    }
}
