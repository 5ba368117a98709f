/*
 * Keeps an editable copy of a billing option's card and address data, takes field edits from the
 * view and publishes view states and a "changed" flag through LiveData. setBillingOption sets both
 * the baseline and the working copy. Each update method swaps the working copy for a modified copy
 * and recomputes the flag against the baseline. saveChanges validates, then posts a bank
 * authorization request on the event bus. The Otto subscribers pass a successful authorization on
 * as a billing info update, and the later handlers turn the loading state off and record tracking
 * events.
 */
package com.dranoza.dranoza.ui.account

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.squareup.otto.Subscribe
import com.dranoza.dranoza.R
import com.dranoza.dranoza.events.bankauthorization.BankAuthorizationEvent
import com.dranoza.dranoza.events.bankauthorization.BankAuthorizationRequest
import com.dranoza.dranoza.events.billingupdate.BillingInfoUpdateEvent
import com.dranoza.dranoza.helpers.CountryDisplayNameData
import com.dranoza.dranoza.helpers.isValidCreditCardNumber
import com.dranoza.dranoza.helpers.RegionDisplayNameData
import com.dranoza.dranoza.model.BankAuthorizationResponse
import com.dranoza.dranoza.model.BillingInfoUpdateRequest
import com.dranoza.dranoza.model.BillingInfoUpdateRequestBody
import com.dranoza.dranoza.model.BillingOption
import com.dranoza.dranoza.model.PaymentData
import com.dranoza.dranoza.model.INVALID_REGION_DATA
import com.dranoza.dranoza.model.RegionData
import com.dranoza.dranoza.shared.AccountManager
import com.dranoza.dranoza.tracking.EventAttribute
import com.dranoza.dranoza.tracking.Tracker
import com.dranoza.dranoza.ui.mvp.BasePresenter
import com.dranoza.dranoza.ui.mvp.BasePresenterTools

import javax.inject.Inject

import org.joda.time.DateTime

class PaymentMethodPresenterImpl
/**
 * The tools go to BasePresenter, which supplies the post, track and showMessage calls used below.
 * accountManager supplies the selected account's gateway key and id for the two outgoing requests.
 */
@Inject constructor(val tools: BasePresenterTools, private val accountManager: AccountManager) : BasePresenter(tools), PaymentMethodPresenter {

    // Every publish builds a fresh PaymentMethodViewState from paymentData, so a newly published
    // state carries no field errors unless validate has run on it.
    private val liveViewState = MutableLiveData<PaymentMethodViewState>()
    // Set by changesMade from the working copy versus the baseline, and forced to false by
    // changesCompleted.
    private val changeState = MutableLiveData<Boolean>()

    // The working copy that every update method replaces. It starts as the same instance as the
    // baseline, so the flag reads false until a field differs.
    private var paymentData = PaymentData()
    private var originalPaymentData = paymentData

    // A null option is ignored and leaves the current data, state and flag alone.
    override fun setBillingOption(option: BillingOption?) {
        option?.let {
            originalPaymentData = PaymentData(option)
            // The working copy is a copy of the baseline, so edits leave originalPaymentData as
            // loaded.
            paymentData = originalPaymentData.copy()
            updateView()
        }
    }

    override fun viewState(): LiveData<PaymentMethodViewState> {
        return liveViewState
    }

    override fun changed(): LiveData<Boolean> {
        return changeState
    }

    // Only this method, updateCountry and setBillingOption republish the whole view state; the
    // other field updates only refresh the changed flag.
    override fun updateCardNumber(cardNumber: String) {
        if (cardNumber != paymentData.cardNumber) {
            // Also clears the third payment data field, which follows the card number
            paymentData = paymentData.copy(paymentData.accountHolderName, cardNumber, "")
            updateView()
            changesMade()
        }
    }

    override fun updateCardHolder(cardHolder: String) {
        paymentData = paymentData.copy(accountHolderName = cardHolder)
        changesMade()
        if (cardHolder != paymentData.accountHolderName) {
            paymentData = paymentData.copy(accountHolderName = cardHolder)
            changesMade()
        }
    }

    // The expiry arrives as one digit string with the month first: "0427" becomes month "04" and
    // year "27", while "04" stays as the month with an empty year. Comparing against the two
    // stored fields joined together makes a repeat of the same digits a no-op.
    override fun updateCardExpiry(monthYear: String) {
        if (monthYear != paymentData.expirationMonth + paymentData.expirationYear) {
            paymentData = if (monthYear.length > 2) {
                paymentData.copy(expirationMonth = monthYear.substring(0, 2), expirationYear = monthYear.substring(2))
            } else {
                paymentData.copy(expirationMonth = monthYear, expirationYear = "")
            }
            changesMade()
        }
    }

    override fun updateCVV(cvv: String) {
        if (cvv != paymentData.cvv) {
            paymentData = paymentData.copy(cvv = cvv)
            changesMade()
        }
    }

    override fun updateAddressLineOne(line1: String) {
        if (line1 != paymentData.addressLineOne) {
            paymentData = paymentData.copy(addressLineOne = line1)
            changesMade()
        }
    }

    override fun updateAddressLineTwo(line2: String) {
        if (line2 != paymentData.addressLineTwo) {
            paymentData = paymentData.copy(addressLineTwo = line2)
            changesMade()
        }
    }

    override fun updateCity(city: String) {
        if (city != paymentData.municipality) {
            paymentData = paymentData.copy(municipality = city)
            changesMade()
        }
    }

    override fun updatePostalCode(postalCode: String) {
        if (postalCode != paymentData.postalCode) {
            paymentData = paymentData.copy(postalCode = postalCode)
            changesMade()
        }
    }


    override fun updateRegion(regionDisplayNameData: RegionDisplayNameData) {
        regionDisplayNameData.let {
            val regionName = it.fullName
            val regionCode = it.code
            // A change in either the name or the code replaces the region with a RegionData built
            // from both.
            if (regionName != paymentData.region.name || regionCode != paymentData.region.code) {
                paymentData = paymentData.copy(region = RegionData(regionName, regionCode))
                changesMade()
            }
        }
    }

    override fun updateCountry(countryDisplayNameData: CountryDisplayNameData) {
        countryDisplayNameData.let {
            if (it.code != paymentData.country) {
                // The region is reset so a region chosen under the previous country is not kept,
                // and the view state is republished to show it cleared.
                paymentData = paymentData.copy(country = it.code, region = INVALID_REGION_DATA)
                updateView()
                changesMade()
            }
        }
    }

    override fun saveChanges() {
        val viewState = PaymentMethodViewState(paymentData)
        // validate writes its error fields into viewState itself. The copy published next turns
        // off any top-level error left from an earlier failure.
        validate(viewState)
        liveViewState.value = viewState.copy(showTopLevelError = false)
        // With any field error the view only shows the errors and nothing is posted.
        if (!viewState.hasError()) {
            postBankAuthorizationRequest()
        }
    }

    private fun postBankAuthorizationRequest() {
        // The loading indicator stays on until one of the failure or success handlers publishes a
        // state with it off.
        liveViewState.value = PaymentMethodViewState(paymentData).copy(showLoadingIndicator = true)
        // The answer comes back through onBankAuthorizationFailure or onBankAuthorizationSuccess.
        post(createBankAuthorizationRequest())
    }

    private fun createBankAuthorizationRequest(): BankAuthorizationRequest {

        // Built only from the working copy plus the selected account's gateway key. The region
        // goes out as its raw code here, while the update request uses getValidCode.
        return BankAuthorizationRequest(
                "cc",
                paymentData.accountHolderName,
                paymentData.cardNumber,
                paymentData.cvv,
                paymentData.expirationYear,
                paymentData.expirationMonth,
                paymentData.addressLineOne,
                paymentData.addressLineTwo,
                paymentData.municipality,
                paymentData.postalCode,
                paymentData.region.code,
                paymentData.country,
                gatewayKey = accountManager.getSelectedAccount().gatewayKey)
    }

    private fun createBillingInfoUpdateRequest(response: BankAuthorizationResponse?): BillingInfoUpdateRequest {
        // Merges the authorization's token, gateway reference id, last four digits and card type
        // with the name, expiry and address from paymentData. The card number and CVV themselves
        // are not part of this body. With a null response those four fields are null, and the
        // country is sent upper-cased.
        val requestBody = BillingInfoUpdateRequestBody(accountHolderName = paymentData.accountHolderName,
                token = response?.token,
                gatewayReferenceId = response?.gatewayReferenceId,
                lastFour = response?.lastFour,
                expirationMonth = paymentData.expirationMonth,
                expirationYear = paymentData.expirationYear,
                creditCardType = response?.cardType,
                billingType = "cc",
                addressLineOne = paymentData.addressLineOne,
                municipality = paymentData.municipality,
                region = paymentData.region.getValidCode(),
                postalCode = paymentData.postalCode,
                country = paymentData.country?.toUpperCase())

        return BillingInfoUpdateRequest(accountId = accountManager.getSelectedAccountId(), body = requestBody)
    }

    @Subscribe
    fun onBankAuthorizationFailure(response: BankAuthorizationEvent.BankAuthorizationFailure) {
        track(Tracker.TrackingContext.PAYMENT,
                Tracker.TrackableAction.UPDATE_CREDIT_CARD_ACTION,
                EventAttribute.Attribute.UPDATE_CREDIT_CARD_AUTHORIZATION_FAIL)
        // Failures that carry errors go the invalid-data route; otherwise the failure's reason, if
        // any, is shown as a message.
        if (response.hasErrors()) {
            updateViewForInvalidData()
        } else {
            updateViewForGenericError(response.reason)
        }
    }

    @Subscribe
    fun onBankAuthorizationSuccess(success: BankAuthorizationEvent.BankAuthorizationSuccess?) {
        // A null event still posts a request, with all the authorization-derived fields null.
        post(createBillingInfoUpdateRequest(success?.bankAuthorization))
    }

    @Subscribe
    fun onBillingInfoUpdateFailure(response: BillingInfoUpdateEvent.BillingInfoUpdateFailure) {
        track(Tracker.TrackingContext.PAYMENT,
                Tracker.TrackableAction.UPDATE_CREDIT_CARD_ACTION,
                EventAttribute.Attribute.UPDATE_CREDIT_CARD_UPDATE_FAIL)
        if (response.hasErrors()) {
            updateViewForInvalidData()
        } else {
            updateViewForGenericError(response.reason)
        }
    }

    @Subscribe
    fun onBillingInfoUpdateSuccess(response: BillingInfoUpdateEvent.BillingInfoUpdateSuccess) {
        track(Tracker.TrackingContext.PAYMENT,
                Tracker.TrackableAction.UPDATE_CREDIT_CARD_ACTION,
                EventAttribute.Attribute.UPDATE_CREDIT_CARD_SUCCESS)
        // Loading is switched off and top-level success shown. changesCompleted clears the flag,
        // but originalPaymentData keeps the value set by setBillingOption.
        liveViewState.value = PaymentMethodViewState(paymentData).copy(showLoadingIndicator = false, showTopLevelSuccess = true)
        changesCompleted()
    }

    private fun updateViewForGenericError(s: String?) {
        // Field errors and the top-level flags are absent from this state; only a non-null reason
        // reaches showMessage.
        liveViewState.value = PaymentMethodViewState(paymentData).copy(showLoadingIndicator = false)
        s?.let {
            showMessage(it)
        }
    }

    private fun updateViewForInvalidData() {
        // The flag is cleared before the state with the top-level error and loading off is
        // published.
        changesCompleted()
        liveViewState.value = PaymentMethodViewState(paymentData).copy(showLoadingIndicator = false, showTopLevelError = true)
    }

    // Each check sets its own viewState field and none clears another, so several errors can show
    // at once. validated is set true at the end whatever was found. For example, country "us" with
    // INVALID_REGION_DATA sets requiredRegionMissing.
    private fun validate(viewState: PaymentMethodViewState) {

        // Skip the credit card number validation if the card number hasn't been changed by the user.
        if (cardNumberChanged()) {
            if (paymentData.cardNumber.isBlank()) {
                viewState.cardNumberError = R.string.please_supply_a_value
            } else if (!isValidCreditCardNumber(paymentData.cardNumber)) {
                viewState.cardNumberError = R.string.payment_info_doesnt_look_right
            }
        }

        if (paymentData.accountHolderName.isNullOrBlank()) {
            viewState.holderError = R.string.please_supply_a_value
        }

        if (paymentData.addressLineOne.isNullOrBlank()) {
            viewState.addressLine1Error = R.string.please_supply_a_value
        }

        if (paymentData.municipality.isNullOrBlank()) {
            viewState.cityError = R.string.please_supply_a_value
        }

        if (paymentData.postalCode.isNullOrBlank()) {
            viewState.postalCodeError = R.string.please_supply_a_value
        }

        if (paymentData.cvv.isBlank()) {
            viewState.cvvError = R.string.please_supply_a_value
        } else if (isIncompleteCVV()) {
            viewState.cvvError = R.string.payment_info_doesnt_look_right
        }

        if (paymentData.country.isNullOrBlank()) {
            viewState.countryMissing = true
        }

        if (regionRequiredButInvalid()) {
            viewState.requiredRegionMissing = true
        }

        // A missing year with a month present ends up in isFutureOrCurrentMonth, which returns
        // false, so it is reported as not looking right rather than missing.
        if (paymentData.expirationMonth.isNullOrBlank()) {
            viewState.expiryError = R.string.please_supply_a_value
        } else if (!isFutureOrCurrentMonth(paymentData.expirationMonth, paymentData.expirationYear)) {
            viewState.expiryError = R.string.payment_info_doesnt_look_right
        }

        viewState.validated = true
    }

    private fun regionRequiredButInvalid(): Boolean {
        return regionRequired() && paymentData.region.isInvalid()
    }

    // Exact, case-sensitive match against the lowercase codes; for any other value the region is
    // never required.
    private fun regionRequired() = paymentData.country == "us" || paymentData.country == "ca"

    // Lets validate skip the card-number checks when the number still equals the baseline's.
    private fun cardNumberChanged(): Boolean {
        return paymentData.cardNumber != originalPaymentData.cardNumber
    }

    private fun isIncompleteCVV() = paymentData.cvv.length < 3

    private fun updateView() {
        val viewState = PaymentMethodViewState(paymentData)
        liveViewState.value = viewState
    }

    // Returns false when the month or year is null or not a number. A two-digit year is compared
    // with DateTime's year of century, a longer one with its full year.
    private fun isFutureOrCurrentMonth(month: String?, year: String?): Boolean {
        return try {
            month?.let { monthValue ->
                year?.let { yearValue ->
                    val now = DateTime.now()
                    val nowYear = if (yearValue.length > 2) now.year else now.yearOfCentury
                    // With a current year of century of 25, year "27" passes for any month, while
                    // "25" passes only when the month is at least the current month of year. Both
                    // the month and the year are parsed here, so either one throwing is caught
                    // below.
                    if (Integer.parseInt(yearValue) > nowYear || Integer.parseInt(yearValue) == nowYear && Integer.parseInt(monthValue) >= now.monthOfYear) {
                        return true
                    }
                }
            }
            false
        } catch (e: NumberFormatException) {
            false
        }

    }

    private fun changesMade() {
        // Uses equals, so editing a field and then typing its original value back sets the flag to
        // false again.
        changeState.value = paymentData != originalPaymentData
    }

    private fun changesCompleted() {
        changeState.value = false
    }

}
