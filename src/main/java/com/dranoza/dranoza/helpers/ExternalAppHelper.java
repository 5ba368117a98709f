/*
 * Opens a maps app at a GeoPosition, or shows a long Toast when no app accepts the intent.
 * sendToMaps builds a geo: ACTION_VIEW intent through createMapIntent and adds
 * FLAG_ACTIVITY_NEW_TASK because the context is the application one. It starts the intent only if
 * IntentHelper.isIntentSafe approves.
 */
package com.dranoza.dranoza.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.shared.annotations.ForApplication;

import javax.inject.Inject;

public class ExternalAppHelper {

    private Context context;
    private IntentHelper intentHelper;

    @Inject public ExternalAppHelper(@ForApplication Context context, IntentHelper intentHelper) {
        this.context = context;
        this.intentHelper = intentHelper;
    }

    public void sendToMaps(GeoPosition geoPosition) {
        Intent intent = createMapIntent(geoPosition);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (intentHelper.isIntentSafe(intent)) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, context.getString(R.string.you_need_a_maps_app), Toast.LENGTH_LONG).show();
        }
    }

    private Intent createMapIntent(GeoPosition geoPosition) {
        String latitudeLongitude = geoPosition.getLatitude() + "," + geoPosition.getLongitude();
        String query = Uri.encode(latitudeLongitude);
        // E.g. 51.5 and -0.1 give geo:51.5,-0.1?q=51.5%2C-0.1&z=16; the comma is encoded only in
        // the query part, and z=16 sets the zoom.
        String uriString = "geo:" + latitudeLongitude + "?q=" + query + "&z=16";

        Uri geoLocationUri = Uri.parse(uriString);
        return new Intent(Intent.ACTION_VIEW, geoLocationUri);
    }

}
