// Stand-in for the places SDK's com.google.android.gms.location.places.GeoDataClient: answers
// from the places data in src/main/resources/sdk-standin/places.json (id, name, address, lat,
// lng). Every task it returns is already complete.
package com.google.android.gms.location.places;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class GeoDataClient {
    static final String PLACES_RESOURCE = "/sdk-standin/places.json";
    private static final int MAX_PREDICTIONS = 5;
    private static List<Place> places;

    /**
     * The context is not used: every client reads the same list, which places() loads once.
     */
    GeoDataClient(Context context) {
    }

    /**
     * Places where every word of query (case-insensitive) starts a word of the name or address,
     * at most 5. Places inside bounds, if given, come first; otherwise the data file's order is
     * kept. A blank query matches nothing.
     */
    public Task<AutocompletePredictionBufferResponse> getAutocompletePredictions(
            String query, LatLngBounds bounds, AutocompleteFilter filter) {
        // Unlike the real client, filter is never read, and bounds only puts matches inside them
        // first. Matches outside them are kept after those, and at most 5 come back.
        List<String> queryWords = words(query == null ? "" : query);
        List<AutocompletePrediction> inside = new ArrayList<>();
        List<AutocompletePrediction> outside = new ArrayList<>();
        if (!queryWords.isEmpty()) {
            for (Place place : places()) {
                if (matches(place, queryWords)) {
                    boolean isInside = bounds == null || bounds.contains(place.getLatLng());
                    (isInside ? inside : outside).add(new AutocompletePrediction(place));
                }
            }
        }
        inside.addAll(outside);
        List<AutocompletePrediction> predictions = inside.subList(0, Math.min(MAX_PREDICTIONS, inside.size()));
        return Tasks.forResult(new AutocompletePredictionBufferResponse(predictions));
    }

    /**
     * The places with these ids, in the order asked; unknown ids are skipped. Fails when none is
     * found.
     */
    public Task<PlaceBufferResponse> getPlaceById(String... placeIds) {
        List<Place> found = new ArrayList<>();
        for (String id : placeIds) {
            for (Place place : places()) {
                if (place.getId().equals(id)) {
                    found.add(place);
                }
            }
        }
        if (found.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("no place with id " + Arrays.toString(placeIds)));
        }
        return Tasks.forResult(new PlaceBufferResponse(found));
    }

    private static boolean matches(Place place, List<String> queryWords) {
        List<String> placeWords = words(place.getName() + " " + place.getAddress());
        for (String queryWord : queryWords) {
            boolean found = false;
            for (String placeWord : placeWords) {
                if (placeWord.startsWith(queryWord)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    private static synchronized List<Place> places() {
        if (places == null) {
            // A missing or unreadable file throws IllegalStateException from the first query.
            // places stays null then, so the next query tries the load again.
            try (InputStream in = GeoDataClient.class.getResourceAsStream(PLACES_RESOURCE)) {
                if (in == null) {
                    throw new IllegalStateException("missing resource " + PLACES_RESOURCE);
                }
                List<Entry> entries = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<List<Entry>>() { }.getType());
                List<Place> loaded = new ArrayList<>();
                for (Entry entry : entries) {
                    loaded.add(new Place(entry.id, entry.name, entry.address, new LatLng(entry.lat, entry.lng)));
                }
                places = Collections.unmodifiableList(loaded);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + PLACES_RESOURCE, e);
            }
        }
        return places;
    }

    /** One record of the places data file. */
    private static final class Entry {
        String id;
        String name;
        String address;
        double lat;
        double lng;
    }
}
