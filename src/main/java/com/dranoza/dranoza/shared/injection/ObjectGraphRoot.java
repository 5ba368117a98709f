package com.dranoza.dranoza.shared.injection;

import dagger.ObjectGraph;

/**
 * If your class extends some class that implements this interface,
 * you can use {@link ObjectGraphRoot#getObjectGraph} to create your DI objects.
 */
public interface ObjectGraphRoot {
    /**
     * Implementers return the graph that others use to build their dependencies.
     */
    ObjectGraph getObjectGraph();
}
