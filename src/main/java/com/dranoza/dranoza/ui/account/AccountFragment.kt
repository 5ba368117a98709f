/*
 * Shows the driver's account details and lets the driver switch accounts, call for help, open the
 * help page and edit the payment method. Each resume posts a DriverRequest on the event bus. The
 * DriverSuccess reply fills the accounts spinner, then fills the screen from the account that
 * accountManager reports as selected. Picking another spinner entry refills the screen from that
 * account and stores it as selected, while an AccountSwitchedEvent only moves the spinner. The
 * custom tabs binding made in onViewCreated is released in onDestroyView.
 */
package com.dranoza.dranoza.ui.account

import android.os.Bundle
import android.support.customtabs.CustomTabsSession
import android.support.v4.app.Fragment
import android.support.v7.widget.AppCompatSpinner
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.squareup.otto.Subscribe
import com.dranoza.dranoza.R
import com.dranoza.dranoza.events.AccountSwitchedEvent
import com.dranoza.dranoza.events.driver.DriverRequest
import com.dranoza.dranoza.events.driver.DriverResponse
import com.dranoza.dranoza.helpers.AppNavigationHelper
import com.dranoza.dranoza.helpers.DialerHelper
import com.dranoza.dranoza.helpers.PackageInfoHelper
import com.dranoza.dranoza.helpers.WebRedirectHelper
import com.dranoza.dranoza.helpers.getSmallCardImage
import com.dranoza.dranoza.model.BillingOption
import com.dranoza.dranoza.model.Driver
import com.dranoza.dranoza.model.DriverAccount
import com.dranoza.dranoza.shared.AccountManager
import com.dranoza.dranoza.shared.CustomTabsHelper
import com.dranoza.dranoza.shared.FeatureSwitch
import com.dranoza.dranoza.tracking.EventAttribute
import com.dranoza.dranoza.tracking.Tracker
import com.dranoza.dranoza.ui.shared.BaseFragment

import javax.inject.Inject

class AccountFragment : BaseFragment<Fragment>() {

    @Inject
    lateinit var accountManager: AccountManager
    @Inject
    lateinit var dialerHelper: DialerHelper
    @Inject
    lateinit var appNavigationHelper: AppNavigationHelper
    @Inject
    lateinit var packageInfoHelper: PackageInfoHelper
    @Inject
    lateinit var customTabsHelper: CustomTabsHelper
    @Inject
    lateinit var webRedirectHelper: WebRedirectHelper
    @Inject
    lateinit var featureSwitch: FeatureSwitch

    /**
     * Set to true when the edit button opens the payment screen, so the next onResume passes true
     * into its DriverRequest.
     */
    var resetCacheForDriverRequest = false
    private lateinit var accountsAdapter: ArrayAdapter<String>
    /**
     * Assigned only in populateScreen and read by the edit button's listener. As a lateinit
     * property, it must be set by a driver response before that button is used.
     */
    private lateinit var billingOption: BillingOption
    /**
     * Holds the result of bindToSession and is handed to openHelpPage together with session, so
     * the helper knows whether a binding exists.
     */
    private var customTabsServiceBound = false

    /**
     * Written only by the two callbacks given to bindToSession: set when a session arrives, reset
     * to null by the other callback. It may still be null when the FAQ button is pressed.
     */
    private var session: CustomTabsSession? = null

    override fun onResume() {
        super.onResume()
        // Driver data is requested again on every resume, including the return from the payment
        // screen; the reply comes back through onDriverSuccess.
        post(DriverRequest(resetCacheForDriverRequest))
        // Cleared right after posting, so only the first resume after an edit sends true.
        resetCacheForDriverRequest = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.callDranozaButton).setOnClickListener {
            dialerHelper.startDialer(fragmentManager)
            tracker.track(Tracker.TrackingContext.ACCOUNT, Tracker.TrackableAction.CALL_DRANOZA_ACTION,
                    EventAttribute.Attribute.CALL_DRANOZA_ACCOUNT)
        }

        // A binding is made for each created view and is paired with the unbind in onDestroyView.
        customTabsServiceBound = customTabsHelper.bindToSession(
                requireContext(),
                context?.getString(R.string.help_centre_url),
                false,
                { session = it },
                { session = null})

        view.findViewById<Button>(R.id.faqButton).setOnClickListener {
            webRedirectHelper.openHelpPage(context, customTabsServiceBound, session, fragmentManager)
            tracker.track(Tracker.TrackingContext.ACCOUNT, Tracker.TrackableAction.FAQ_ACTION,
                    EventAttribute.Attribute.FAQ_ACCOUNT)
        }

        view.findViewById<Button>(R.id.editButton).apply {
            visibility = View.VISIBLE
        }

        view.findViewById<Button>(R.id.editButton).setOnClickListener {
            appNavigationHelper.goToPaymentMethodActivity(context!!, billingOption)
            // Makes the resume that follows the payment screen ask for the driver again with the
            // flag set.
            resetCacheForDriverRequest = true
        }
    }

    override fun onDestroyView() {
        // Undoes the binding from onViewCreated while the fragment still has a context to unbind
        // with.
        customTabsHelper.unbind(requireContext())
        super.onDestroyView()
    }

    @Subscribe
    fun onDriverSuccess(driverSuccess: DriverResponse.DriverSuccess) {
        // The spinner is built first because its selection lookup reads accountsAdapter, which
        // only setAccountsSpinner creates.
        setAccountsSpinner(driverSuccess.driver)

        val driver = driverSuccess.driver
        val driverAccount = accountManager.getSelectedAccount()

        populateScreen(driver, driverAccount)
    }

    @Subscribe
    fun onDriverFailure(driverFailure: DriverResponse.DriverFailure) {
        // do nothing
    }

    @Subscribe
    fun onAccountSwitched(accountSwitchedEvent: AccountSwitchedEvent) {
        // Only the spinner position changes here. If the position actually moves, the spinner's
        // own listener then refills the screen.
        updateSpinnerWithSelectedAccount()
    }

    private fun populateScreen(driver: Driver, driverAccount: DriverAccount) {
        // billingOption must be assigned before populateBillingDetails, which reads it.
        billingOption = driverAccount.getPrimaryBillingOption()
        populateBillingDetails()

        view!!.findViewById<TextView>(R.id.zipcardField).text = driver.zipcard
        view!!.findViewById<TextView>(R.id.emailField).text = driver.email
        view!!.findViewById<TextView>(R.id.gasCardField).text = driver.gasCard
        view!!.findViewById<TextView>(R.id.appVersionField).text = getString(R.string.version_name_display, packageInfoHelper.versionName())
    }

    private fun setAccountsSpinner(driver: Driver) {
        val layoutResId: Int
        // With exactly one account, the single-entry layout is used and the spinner is disabled.
        // With two or more, the multiple-entry layout is used and the enabled state is left
        // unchanged.
        if (driver.accountList.size == 1) {
            layoutResId = R.layout.single_account_spinner_entry
            view!!.findViewById<AppCompatSpinner>(R.id.accountsSpinner).isEnabled = false
        } else {
            layoutResId = R.layout.multiple_account_spinner_entry
        }
        // Names are kept in accountList order, so a spinner position is also the index of that
        // account in driver.accountList.
        accountsAdapter = ArrayAdapter(context,
                layoutResId, getAccountNames(driver))

        val spinner = view!!.findViewById<AppCompatSpinner>(R.id.accountsSpinner)
        spinner.adapter = accountsAdapter
        accountsAdapter.setDropDownViewResource(R.layout.account_spinner_drop_down_entry)

        updateSpinnerWithSelectedAccount()

        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Works only because the adapter was built from the same list in the same order.
                val selectedAccount = driver.accountList.get(position)
                populateScreen(driver, selectedAccount)

                // Re-selecting the current account is neither tracked nor stored again; only a
                // real switch records SWITCH_ACCOUNT_ACTION and updates accountManager.
                if (selectedAccount.id != accountManager.getSelectedAccountId()) {
                    tracker.track(Tracker.TrackingContext.ACCOUNT, Tracker.TrackableAction.SWITCH_ACCOUNT_ACTION)
                    accountManager.selectAccount(selectedAccount.id)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun updateSpinnerWithSelectedAccount() {
        // Accounts are matched by name, not id. getPosition returns the first entry with an equal
        // name, so two accounts that share a name both resolve to the earlier one.
        view!!.findViewById<AppCompatSpinner>(R.id.accountsSpinner).setSelection(
                accountsAdapter.getPosition(accountManager.getSelectedAccount().name))
    }

    private fun getAccountNames(driver: Driver): List<String> {
        return driver.accountList.map { driverAccount -> driverAccount.name }.toList()
    }

    private fun populateBillingDetails() {
        // Card number, expiry month and year, and the card image all come from billingOption; the
        // image is chosen by bankAccountName through getSmallCardImage.
        view!!.findViewById<TextView>(R.id.cardNumberView).text =
                getString(R.string.card_display, billingOption.lastFour)
        view!!.findViewById<TextView>(R.id.expiry).text =
                getString(
                        R.string.card_expiry,
                        billingOption.expirationMonth,
                        billingOption.expirationYear)
        view!!.findViewById<ImageView>(R.id.cardImage)
                .setImageResource(getSmallCardImage(billingOption.bankAccountName))
    }
}
