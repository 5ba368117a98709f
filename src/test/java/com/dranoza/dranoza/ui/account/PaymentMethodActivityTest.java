/*
 * Tests the payment card screen, opened from the account screen's edit button. A valid card is
 * authorised, saved to acct-100, and shown redacted on the account screen, and the saved state is
 * chosen again when the screen reopens. Form errors are caught before any call to the server. A
 * four-digit expiry is accepted, and a card the server refuses shows the refusal. The setup signs
 * in, opens the account screen, waits for its card and moves to the payment screen; home and
 * payment are shared by the tests and helpers.
 */
package com.dranoza.dranoza.ui.account;

import static com.dranoza.dranoza.UiTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranoza.dranoza.OutsideAppsTestSupport;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.SignedInTestSupport;
import com.dranoza.dranoza.StandInTest;
import com.dranoza.dranoza.UiTestSupport;
import com.dranoza.dranoza.helpers.RegionDisplayNameData;
import com.dranoza.dranoza.ui.home.HomeActivity;
import com.dranoza.stubs.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The payment card, edited from the account screen, checked by the core server and saved on the
 * bridge server.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentMethodActivityTest extends StandInTest {

    /**
     * The Home controller is kept so a test can restart and resume Home after leaving the payment
     * screen.
     */
    private ActivityController<HomeActivity> home;
    /**
     * Set by the setup, and set again when a test reopens the payment screen.
     */
    private PaymentMethodActivity payment;

    @Before
    public void editTheCardFromTheAccount() {
        OutsideAppsTestSupport.withoutCustomTabsService();
        home = SignedInTestSupport.homeAfterSignIn("driver@avancar.example");
        ((NavigationView) home.get().findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.drawer_menu_account, 0);
        // Waiting for the card number means the account data has loaded before the edit button is
        // tapped.
        waitUntil(() -> home.get().getSelectedFragment() instanceof AccountFragment
                && !text(home.get().findViewById(R.id.cardNumberView)).isEmpty());
        tap(home.get().findViewById(R.id.editButton));
        // next moves Home to the background and builds the payment screen from the intent it
        // started.
        payment = UiTestSupport.next(home, PaymentMethodActivity.class).get();
    }

    @Test
    public void validCardIsAuthorisedSavedAndShownRedacted() {
        // The driver's saved billing region is preselected as California.
        assertEquals("California", chosenState());
        enterCard("4012888888881881", "123");
        save();

        assertEquals("Your payment details have been saved.", text(payment.findViewById(R.id.topLevelMessageField)));
        Store.BillingOption saved = server.store().account("acct-100").billingOptions.get(0);
        assertEquals("1881", saved.lastFour);
        assertEquals("Visa", saved.bankAccountName);
        assertEquals("CA", saved.region);
        // The server kept the last four digits, the card name and the region code. The card
        // authorisation it made was used up by the save.
        assertTrue(server.store().cardAuthorizations().get(0).used);

        payment.onBackPressed();
        // After Back, Home is restarted and resumed, as on a return, so it reloads and shows the
        // new last four digits.
        home.restart().resume();
        waitUntil(() -> text(home.get().findViewById(R.id.cardNumberView)).equals("•••• 1881"));
        tap(home.get().findViewById(R.id.editButton));
        payment = UiTestSupport.next(home, PaymentMethodActivity.class).get();
        // Reopened, the screen chooses California again from the saved region CA.
        assertEquals("California", chosenState());
    }

    @Test
    public void badCardNumberExpiryCvvAndMissingStateAreCaughtByTheForm() {
        // The number differs from the valid one only in its last digit, which breaks the card
        // check digit. The CVV is left empty.
        enterCard("4012888888881882", "");
        ((EditText) payment.findViewById(R.id.expiryView)).setText("0119");
        ((Spinner) payment.findViewById(R.id.regionSpinner)).setSelection(0);
        tap(payment.findViewById(R.id.saveChanges));

        assertEquals("This doesn't look right", error(R.id.cardNumberContainer));
        assertEquals("This doesn't look right", error(R.id.expiryContainer));
        assertEquals("Please enter a value", error(R.id.cvvContainer));
        assertEquals(View.VISIBLE, payment.findViewById(R.id.missingRegionMessage).getVisibility());
        assertEquals("Please select a state", text(payment.findViewById(R.id.missingRegionMessage)));
        // The form stops before sending anything, so no loading indicator is shown and the server
        // has no authorisation.
        assertEquals(View.GONE, payment.findViewById(R.id.loading_view).getVisibility());
        assertTrue(server.store().cardAuthorizations().isEmpty());
    }

    @Test
    public void expiryTypedWithATwoDigitYearIsAcceptedAndSaved() {
        enterCard("4012888888881881", "123");
        ((EditText) payment.findViewById(R.id.expiryView)).setText("0130");
        save();
        assertNull(error(R.id.expiryContainer));
        assertEquals("Your payment details have been saved.", text(payment.findViewById(R.id.topLevelMessageField)));
    }

    @Test
    public void cardTheServerRefusesShowsTheRefusal() {
        // A valid number, but a card of this kind has a four-digit security code.
        enterCard("378282246310005", "123");
        save();

        assertEquals("We could not save your payment details. Please check them and try again.",
                text(payment.findViewById(R.id.topLevelMessageField)));
        // No authorisation was made, and the saved card still ends in 1111.
        assertTrue(server.store().cardAuthorizations().isEmpty());
        assertEquals("1111", server.store().account("acct-100").billingOptions.get(0).lastFour);
    }

    private void enterCard(String number, String cvv) {
        ((EditText) payment.findViewById(R.id.cardNumberView)).setText(number);
        ((EditText) payment.findViewById(R.id.cvvView)).setText(cvv);
    }

    private String chosenState() {
        return ((RegionDisplayNameData) ((Spinner) payment.findViewById(R.id.regionSpinner)).getSelectedItem()).getFullName();
    }

    /** Saves, then waits until the answer is shown and the loading indicator is gone. */
    private void save() {
        tap(payment.findViewById(R.id.saveChanges));
        // The message alone is not enough; the loading indicator must also be gone before the
        // answer counts as shown.
        waitUntil(() -> payment.findViewById(R.id.topLevelMessageField).isShown()
                && !payment.findViewById(R.id.loading_view).isShown());
    }

    private String error(int containerId) {
        CharSequence error = ((TextInputLayout) payment.findViewById(containerId)).getError();
        // Returns null when the field has no error, so a test can assert there is none.
        return error == null ? null : error.toString();
    }

    private static String text(View view) {
        // Fails with a ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }
}
