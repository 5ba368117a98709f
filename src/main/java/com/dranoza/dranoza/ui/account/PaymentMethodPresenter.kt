/*
 * Contract between PaymentMethodActivity and its presenter. The activity hands it the launch
 * BillingOption, pushes each edited field, country and region into the update methods, and calls
 * saveChanges. It renders every viewState emission, and uses changed to show the save button and
 * unmask the card number.
 */
package com.dranoza.dranoza.ui.account

import android.arch.lifecycle.LiveData

import com.dranoza.dranoza.helpers.CountryDisplayNameData
import com.dranoza.dranoza.helpers.RegionDisplayNameData
import com.dranoza.dranoza.model.BillingOption
import com.dranoza.dranoza.ui.mvp.MVPPresenter

interface PaymentMethodPresenter : MVPPresenter {
    fun viewState(): LiveData<PaymentMethodViewState>
    fun changed(): LiveData<Boolean>
    fun setBillingOption(billingOption: BillingOption?)
    fun saveChanges()
    fun updateCardNumber(cardNumber: String)
    fun updateCardExpiry(cardExpiry: String)
    fun updateCVV(cvv: String)
    fun updateCardHolder(cardHolder: String)
    fun updateAddressLineOne(addressLineOne: String)
    fun updateAddressLineTwo(addressLineTwo: String)
    fun updateCity(city: String)
    fun updateRegion(region: RegionDisplayNameData)
    fun updateCountry(country: CountryDisplayNameData)
    fun updatePostalCode(postalCode: String)
}
