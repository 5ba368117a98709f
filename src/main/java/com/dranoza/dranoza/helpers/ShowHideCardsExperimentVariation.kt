/*
 * Three experiment variations, each carrying its own name string in optimizelyName.
 */
package com.dranoza.dranoza.helpers

enum class ShowHideCardsExperimentVariation(val optimizelyName: String) {
    SHOW_CARDS_ALWAYS("control_show_hide"),
    WAIT_FOR_TAP("test_show_hide"),
    NOT_IN_EXPERIMENT("not_in_experiment")
}
