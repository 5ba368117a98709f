package com.dranoza.dranoza.ui.shared;

import dagger.internal.Binding;

/**
 * A binding for {@link ErrorDialogFragment}'s member fields.
 */
public final class ErrorDialogFragment$$InjectAdapter extends Binding<ErrorDialogFragment> {

    /**
     * There are no injected fields, so there is no attach or injectMembers override.
     */
    public ErrorDialogFragment$$InjectAdapter() {
        super("com.dranoza.dranoza.ui.shared.ErrorDialogFragment", "members/com.dranoza.dranoza.ui.shared.ErrorDialogFragment", false, ErrorDialogFragment.class);
    }

    /**
     * Instantiates a new instance and injects all parameters and fields.
     *
     * @return the newly created object
     */
    @Override
    public ErrorDialogFragment get() {
        // get() only calls the @Inject constructor.
        ErrorDialogFragment result = new ErrorDialogFragment();
        return result;
    }
}
