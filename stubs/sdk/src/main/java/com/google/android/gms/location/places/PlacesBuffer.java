// Shared part of the stand-in result buffers (AutocompletePredictionBufferResponse,
// PlaceBufferResponse): a list that must not be read after release().
package com.google.android.gms.location.places;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

abstract class PlacesBuffer<T> implements Iterable<T> {
    private final List<T> items;
    private boolean released;

    PlacesBuffer(List<T> items) {
        this.items = new ArrayList<>(items);
    }

    public int getCount() {
        checkNotReleased();
        return items.size();
    }

    public T get(int position) {
        checkNotReleased();
        return items.get(position);
    }

    @Override
    public Iterator<T> iterator() {
        checkNotReleased();
        return items.iterator();
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    private void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("buffer already released");
        }
    }
}
