/*
 * Result of a models request: either a success holding the models or a failure with no data.
 */
package com.dranoza.dranoza.events

import com.dranoza.dranoza.model.Model
import java.util.Collections

sealed class ModelsResponse {

    class ModelsSuccess(models: List<Model>) : ModelsResponse() {

        val models: List<Model>

        init {
            // A read-only view over the given list, not a copy.
            this.models = Collections.unmodifiableList(models)
        }
    }

    class ModelsFailure : ModelsResponse()
}
