package com.dranoza.dranoza.tracking;

import dagger.internal.Binding;

/**
 * A binding for {@link AnswersEventsHelper}.
 * <p>
 * <p>Used internally to inject fields of type {@code AnswersEventsHelper} and
 * values that are instances of {@code AnswersEventsHelper}. Do not reference
 * this type directly.
 */
public final class AnswersEventsHelper$$InjectAdapter extends Binding<AnswersEventsHelper> {
    public AnswersEventsHelper$$InjectAdapter() {
        // The true marks this binding as a singleton, matching @Singleton on the class, so one
        // helper is shared.
        super("com.dranoza.dranoza.tracking.AnswersEventsHelper", "members/com.dranoza.dranoza.tracking.AnswersEventsHelper", true, AnswersEventsHelper.class);
    }

    @Override public AnswersEventsHelper get() {
        // No dependencies, so neither attach nor getDependencies is overridden.
        return new AnswersEventsHelper();
    }
}
