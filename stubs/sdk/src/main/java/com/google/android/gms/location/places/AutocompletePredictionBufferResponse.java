// Stand-in for the places SDK's
// com.google.android.gms.location.places.AutocompletePredictionBufferResponse: the predictions
// for one query; read them before release().
package com.google.android.gms.location.places;

import java.util.List;

public final class AutocompletePredictionBufferResponse extends PlacesBuffer<AutocompletePrediction> {
    AutocompletePredictionBufferResponse(List<AutocompletePrediction> predictions) {
        super(predictions);
    }
}
