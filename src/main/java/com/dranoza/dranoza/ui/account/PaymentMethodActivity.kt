/*
 * Edits a billing option's card and address through a PaymentMethodPresenter, keeping the form and
 * the presenter's LiveData in step. Text fields forward real edits to the presenter through
 * UpdateTextWatcher, and the two spinners forward country and region picks. The presenter answers
 * with a PaymentMethodViewState, which updateView writes back, touching a field only when its text
 * differs. A second LiveData, changed, shows the save button and strips the masked prefix from the
 * stored card number. The activity is launched through IntentBuilder, which stores the
 * BillingOption that initializePresenter hands to the presenter.
 */
package com.dranoza.dranoza.ui.account

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView

import com.dranoza.dranoza.R
import com.dranoza.dranoza.helpers.CardNumberTextWatcher
import com.dranoza.dranoza.helpers.CountryDisplayNameData
import com.dranoza.dranoza.helpers.DisplayableArea
import com.dranoza.dranoza.helpers.ExpirationDateTextWatcher
import com.dranoza.dranoza.helpers.RegionDisplayNameData
import com.dranoza.dranoza.helpers.ResourceHelper
import com.dranoza.dranoza.helpers.SoftKeyboardHelper
import com.dranoza.dranoza.helpers.getSortedCountryNameData
import com.dranoza.dranoza.helpers.getNullCountry
import com.dranoza.dranoza.helpers.getNullRegion
import com.dranoza.dranoza.helpers.getMissingRegionMessage
import com.dranoza.dranoza.helpers.getSortedRegionData
import com.dranoza.dranoza.helpers.getRegionPrompt
import com.dranoza.dranoza.helpers.getRegionLabel
import com.dranoza.dranoza.helpers.getRegionCodeForRegion
import com.dranoza.dranoza.helpers.scrollToView
import com.dranoza.dranoza.helpers.setHints
import com.dranoza.dranoza.helpers.setHint
import com.dranoza.dranoza.helpers.keepFocusedChildAtTop
import com.dranoza.dranoza.model.BillingOption
import com.dranoza.dranoza.ui.mvp.BaseView

import kotlinx.android.synthetic.main.activity_payment_method.*

import javax.inject.Inject
import javax.inject.Provider

/**
 * Distance given to both scrollToView and keepFocusedChildAtTop, so an error field and a focused
 * field end up at the same offset from the top.
 */
private const val DISTANCE_DOWN_FOR_FOCUSED_INPUT_FIELD = 150
/**
 * Count of leading characters dropped from a masked card number. For example, a 12-character
 * masked text keeps its last 4 characters, and a 5-character one becomes empty.
 */
private const val REDACTED_CARD_NUMBER_LENGTH = 8
/**
 * A card number whose text starts with this character is treated as masked.
 */
private const val BULLET = '\u2022'

class PaymentMethodActivity : BaseView<PaymentMethodPresenter>() {

    /**
     * A single watcher instance, attached once to cardNumberView in setUpFieldHandlers; updateView
     * gives it the latest cardData.
     */
    private val cardNumberWatcher = CardNumberTextWatcher()

    @Inject
    lateinit var softKeyboardHelper: SoftKeyboardHelper
    @Inject
    lateinit var provider: Provider<PaymentMethodPresenter>
    @Inject
    lateinit var resourceHelper: ResourceHelper

    /**
     * Position 0 holds a prompt entry with an empty code, and the sorted countries follow, so
     * spinner positions line up with this list.
     */
    private lateinit var countries: List<CountryDisplayNameData>
    /**
     * Rebuilt, prompt first, each time showRegionSpinner runs; setRegionSpinnerSelection searches
     * it for a region code.
     */
    private lateinit var regions: List<RegionDisplayNameData>
    /**
     * Views currently in error, in screen order, as filled by showErrors. The keyboard listener
     * refocuses the current field only while this list is empty.
     */
    private var errorFields: MutableList<View> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adapters, watchers and listeners are set up before the observers attach, so any state
        // delivered to updateView finds the spinners already populated.
        setContentView(R.layout.activity_payment_method)
        setUpCountrySpinner()
        setUpRegionSpinner("")
        setUpFieldHandlers()
        setObservers()
        initializePresenter()
        saveChanges.setOnClickListener { v ->
            errorFields.clear()
            softKeyboardHelper.hideKeyboard(v)
            presenter().saveChanges()
        }
    }

    override fun onUpPressed() {
        // Up navigation behaves exactly like back.
        super.onBackPressed()
    }

    override fun getPresenterProvider(): Provider<PaymentMethodPresenter> = provider

    fun updateView(state: PaymentMethodViewState?) {
        // A null state is ignored. Otherwise, field texts are written first and the spinners next.
        // Errors are shown only for a validated state, and then the top message, loader and hints
        // are updated.
        state?.let {
            // Uses the card type's large image, or the generic header while cardData is null.
            headerImage.setImageResource(state.cardData?.largeImage ?: R.drawable.header_generic_dark)
            updateCardNumber(state.creditCardNumber)
            if (cardHolderView.text.toString() != state.creditCardHolderName) cardHolderView.setText(state.creditCardHolderName)
            // Expiry is shown as the month text followed directly by the year text, with nothing
            // in between.
            updateExpiry(state.expiryMonth + state.expiryYear)
            updateCVV(state.cvv)
            if (addressLine1View.text.toString() != state.addressLine1) addressLine1View.setText(state.addressLine1)
            if (addressLine2View.text.toString() != state.addressLine2) addressLine2View.setText(state.addressLine2)
            if (cityView.text.toString() != state.city) cityView.setText(state.city)
            if (postalCodeView.text.toString() != state.postalCode) postalCodeView.setText(state.postalCode)
            setSpinners(state.countryCode, state.regionRequired, state.region)
            cardNumberWatcher.cardData = state.cardData
            if (state.validated) {
                showErrors(state)
            }
            toggleTopLevelMessage(state)
            showLoadingIndicator(state.showLoadingIndicator)
            updateHints()
        }
    }

    /**
     * If both flags are set, the error message wins. Either message scrolls to the top so it can
     * be seen.
     */
    private fun toggleTopLevelMessage(state: PaymentMethodViewState) = when {
        state.showTopLevelError -> {
            topLevelMessageField.visibility = View.VISIBLE
            topLevelMessageField.text = getString(R.string.payment_screen_error_message)
            topLevelMessageField.setTextColor(resourceHelper.getColor(R.color.faded_orange))
            scroller.smoothScrollTo(0, 0)
        }
        state.showTopLevelSuccess -> {
            topLevelMessageField.visibility = View.VISIBLE
            topLevelMessageField.text = getString(R.string.payment_screen_success_message)
            topLevelMessageField.setTextColor(resourceHelper.getColor(R.color.zip_green))
            scroller.smoothScrollTo(0, 0)
        }
        else -> {
            topLevelMessageField.visibility = View.GONE
        }
    }

    private fun initializePresenter() {
        with(presenter()) {
            // The intent must carry a BillingOption under BILLING_EXTRA, as
            // IntentBuilder.billingOption sets it; otherwise the non-null cast fails.
            setBillingOption(intent.getSerializableExtra(BILLING_EXTRA) as BillingOption)
        }
    }

    private fun setObservers() {
        with(presenter()) {
            viewState().observe(this@PaymentMethodActivity, Observer { state ->
                updateView(state)
            })
            changed().observe(this@PaymentMethodActivity, Observer { changed ->
                if (changed == true) {
                    removeRedactedCardNumber()
                }
                updateSaveChangesButton(changed)
            })
        }
    }

    // Once the user edits the card, the masked prefix of the stored number is dropped
    private fun removeRedactedCardNumber() {
        val cardNumber = cardNumberView.text.toString()
        if (isRedacted(cardNumber)) {
            // The length check turns a masked text shorter than REDACTED_CARD_NUMBER_LENGTH into
            // an empty field instead of calling substring past its end.
            cardNumberView.setText(
                if (cardNumber.length >= REDACTED_CARD_NUMBER_LENGTH)
                    cardNumber.substring(REDACTED_CARD_NUMBER_LENGTH)
                else ""
            )
            // setText leaves the cursor at the start, so it is moved to the end for continued
            // typing.
            cardNumberView.setSelection(cardNumberView.text?.length ?: 0)
        }
    }

    /**
     * Only the first character is checked.
     */
    private fun isRedacted(s: String) = s.startsWith(BULLET)

    private fun updateSaveChangesButton(changed: Boolean?) {
        saveChanges.visibility = if (changed == true) View.VISIBLE else View.GONE
    }

    private fun showErrors(state: PaymentMethodViewState) {
        // Each check adds its view in screen order, so the first entry is the topmost error. The
        // missing country and missing region messages are TextViews and are added like input
        // fields.
        errorFields = mutableListOf()
        handleError(state.cardNumberError, cardNumberContainer, cardNumberView)
        handleError(state.holderError, cardHolderContainer, cardHolderView)
        handleError(state.expiryError, expiryContainer, expiryView)
        handleError(state.cvvError, cvvContainer, cvvView)
        missingCountryMessage.visibility = if (state.countryMissing) View.VISIBLE else View.GONE
        if (state.countryMissing) {
            errorFields.add(missingCountryMessage)
        }
        handleError(state.addressLine1Error, addressLine1Container, addressLine1View)
        handleError(state.cityError, cityContainer, cityView)
        if (state.requiredRegionMissing) {
            missingRegionMessage.visibility = View.VISIBLE
            missingRegionMessage.setText(getMissingRegionMessage(state.countryCode))
            errorFields.add(missingRegionMessage)
        } else {
            // INVISIBLE keeps the message's space in the layout, unlike the GONE used for a
            // present country.
            missingRegionMessage.visibility = View.INVISIBLE
        }
        handleError(state.postalCodeError, postalCodeContainer, postalCodeView)
        // Only the first error is scrolled to and focused.
        errorFields.firstOrNull()?.let {
            scroller.scrollToView(it, DISTANCE_DOWN_FOR_FOCUSED_INPUT_FIELD)
            setFocus(it)
        }
    }

    private fun setFocus(v: View) {
        v.requestFocus()
        if (v is EditText) {
            // For editable fields the cursor goes to the end of the existing text.
            v.setSelection(v.length())
        }
    }

    private fun handleError(errorRes: Int, layout: TextInputLayout, field: TextInputEditText) {
        // A value of 0 means no error; any other value is a string resource id for the message.
        // The input field, not its container, is stored so focus lands on the editable view.
        if (errorRes != 0) {
            layout.error = getString(errorRes)
            layout.isErrorEnabled = true
            errorFields.add(field)
        } else {
            layout.isErrorEnabled = false
        }
        setErrorAppearance(layout, errorRes != 0)
    }

    private fun setErrorAppearance(layout: TextInputLayout, hasError: Boolean) {
        // The typing watchers call this with false so a field loses its error look as soon as it
        // is edited, before the next validation.
        layout.setHintTextAppearance(if (hasError) R.style.ErrorHintAppearanceStyle else R.style.TextAppearance_Design_Hint)
        layout.isErrorEnabled = hasError
    }

    private fun setUpFieldHandlers() {
        setUpdateFunctions()
        // cardNumberView now has two watchers, the UpdateTextWatcher from setUpdateFunctions first
        // and then cardNumberWatcher, which run in the order they were added.
        cardNumberView.addTextChangedListener(cardNumberWatcher)
        cvvView.let {
            // The expiry watcher is given cvvView as well as expiryView.
            expiryView.addTextChangedListener(ExpirationDateTextWatcher(expiryView, cvvView))
        }
        with(cardNumberView) { setHints(R.string.short_card_number_hint, R.string.card_number_hint) }
        with(cardHolderView) { setHints(R.string.short_card_holder_name_hint, R.string.card_holder_name_hint) }
        with(addressLine2View) { setHints(R.string.short_card_address2_hint, R.string.card_address2_hint) }
        scroller.keepFocusedChildAtTop(DISTANCE_DOWN_FOR_FOCUSED_INPUT_FIELD)
        softKeyboardHelper.addKeyBoardShownListener(scroller, object : SoftKeyboardHelper.KeyboardShownListener {
            override fun keyboardShown() {
                // Refocusing happens only when no validation errors are pending, so the focus set
                // by showErrors is not overridden.
                if (errorFields.isEmpty() && currentFocus != null) {
                    scroller.requestFocus()
                    setFocus(currentFocus as View)
                }
            }
        })
    }

    private fun setUpdateFunctions() {
        // Each watcher clears the field's error look and forwards the new text. The presenter is
        // only called when the text really changed, which is what UpdateTextWatcher checks.
        cardNumberView.addTextChangedListener(UpdateTextWatcher { text ->
            setErrorAppearance(cardNumberContainer, false)
            presenter().updateCardNumber(text)
        })
        cardHolderView.addTextChangedListener(UpdateTextWatcher { text ->
            presenter().updateCardHolder(text)
        })
        expiryView.addTextChangedListener(UpdateTextWatcher { text ->
            setErrorAppearance(expiryContainer, false)
            presenter().updateCardExpiry(text)
        })
        cvvView.addTextChangedListener(UpdateTextWatcher { text ->
            setErrorAppearance(cvvContainer, false)
            presenter().updateCVV(text)
        })
        addressLine1View.addTextChangedListener(UpdateTextWatcher { text ->
            setErrorAppearance(addressLine1Container, false)
            presenter().updateAddressLineOne(text)
        })
        addressLine2View.addTextChangedListener(UpdateTextWatcher { text ->
            presenter().updateAddressLineTwo(text)
            setErrorAppearance(addressLine2Container, false)
        })
        cityView.addTextChangedListener(UpdateTextWatcher { text ->
            presenter().updateCity(text)
            setErrorAppearance(cityContainer, false)
        })
        postalCodeView.addTextChangedListener(UpdateTextWatcher { text ->
            presenter().updatePostalCode(text)
            setErrorAppearance(postalCodeContainer, false)
        })
    }

    private fun updateCardNumber(cardNumber: String?) {
        // Writing only on a difference leaves an unchanged field and its cursor untouched.
        // updateExpiry and updateCVV use the same guard.
        if (cardNumberView.text.toString() != cardNumber) {
            cardNumberView.setText(cardNumber)
        }
    }

    private fun updateExpiry(expiry: String) {
        if (expiryView.text.toString() != expiry) {
            expiryView.setText(expiry)
        }
    }

    private fun updateCVV(cvv: String?) {
        if (cvvView.text.toString() != cvv) {
            cvvView.setText(cvv)
        }
    }

    private fun updateHints() {
        // Hints switch to their short form once a field has non-blank text; nothing here switches
        // them back.
        if (addressLine2View.text?.isNotBlank() == true) {
            addressLine2Container.setHint(R.string.short_card_address2_hint)
        }
        if (cardHolderView.text?.isNotBlank() == true) {
            cardHolderContainer.setHint(R.string.short_card_holder_name_hint)
        }
        if (cardNumberView.text?.isNotBlank() == true) {
            cardNumberContainer.setHint(R.string.short_card_number_hint)
        }
    }

    private fun setUpCountrySpinner() {
        // The prompt entry at index 0 carries an empty code. CountrySelectionListener maps
        // position 0 to getNullCountry rather than to this entry.
        countries = getSortedCountryNameData(resources).toMutableList().also {
            it.add(0, CountryDisplayNameData("", getString(R.string.country_selection_required), false))
        }
        countriesSpinner.adapter = getRegionSpinnerAdapter(countries) { countryNameData -> countryNameData.fullName }
        countriesSpinner.onItemSelectedListener = CountrySelectionListener(presenter())
    }

    /**
     * An empty region list for the country hides the region block, as onCreate's call with an
     * empty code may do.
     */
    fun setUpRegionSpinner(countryCode: String) {
        val availableRegions = getSortedRegionData(resources, countryCode)
        if (availableRegions.isNotEmpty()) {
            showRegionSpinner(availableRegions, countryCode)
        } else {
            hideRegionSpinner()
        }
    }

    private fun showRegionSpinner(list: List<RegionDisplayNameData>, countryCode: String) {
        regions = list.toMutableList().also {
            // The prompt uses the same text for code and fullName, because the closed spinner
            // shows the code while the dropdown shows the fullName.
            val regionPrompt = getString(getRegionPrompt(countryCode))
            it.add(0, RegionDisplayNameData(regionPrompt, regionPrompt, false))
        }
        regionLabel.text = getString(getRegionLabel(countryCode))
        regionContainer.visibility = View.VISIBLE
        regionSpinner.adapter = getRegionSpinnerAdapter(regions) { regionNameData -> regionNameData.code }
        // Resets to the prompt, and the new listener starts with previousPosition at -1, so the
        // first reported position is always forwarded.
        regionSpinner.setSelection(0)
        regionSpinner.onItemSelectedListener = RegionSelectionListener(presenter(), missingRegionMessage)
    }

    private fun setSpinners(countryCode: String, regionRequired: Boolean, region: String) {
        // A country that differs from the state reselects the country and rebuilds the region
        // spinner for it.
        countriesSpinner.selectedItem?.let {
            if ((it as CountryDisplayNameData).code != countryCode) {
                setCountrySpinnerSelection(countryCode)
                setUpRegionSpinner(countryCode)
            }
        }
        // When the state needs a region but the region block is hidden, the spinner is rebuilt for
        // the state's country.
        if (regionRequired && regionContainer.visibility == View.GONE) {
            setUpRegionSpinner(countryCode)
        }
        regionSpinner.selectedItem?.let {
            // The state's region is converted to a code, and the spinner moves only if its current
            // entry has a different code.
            val regionCode = getRegionCodeForRegion(resources, countryCode, region)
            if ((it as RegionDisplayNameData).code != regionCode) {
                setRegionSpinnerSelection(regionCode, countryCode)
            }
        }
    }

    private fun hideRegionSpinner() {
        regionContainer.visibility = View.GONE
        // INVISIBLE keeps the message's space in the layout while the region block itself is
        // removed.
        missingRegionMessage.visibility = View.INVISIBLE
    }

    private fun setCountrySpinnerSelection(code: String) {
        val position = countries.indexOfFirst { it.code == code }
        // An unknown country code leaves the current selection unchanged.
        if (position > -1) {
            countriesSpinner.setSelection(position)
        }
    }

    private fun setRegionSpinnerSelection(code: String, countryCode: String) {
        val position = regions.indexOfFirst { it.code == code }
        if (position > -1) {
            regionSpinner.setSelection(position)
        } else {
            setUpRegionSpinner(countryCode)
        }
    }

    private fun <T : DisplayableArea> getRegionSpinnerAdapter(
        items: List<T>,
        textGetter: (area: T) -> String
    ): ArrayAdapter<T> {
        // The closed view shows textGetter's text (full country name, or region code), while the
        // dropdown always shows fullName and a separator when showSeparatorBelow is set.
        return object : ArrayAdapter<T>(this, R.layout.billing_address_spinner_selected, items) {
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                // A recycled convertView is reused, and a new dropdown row is inflated only when
                // none is given.
                val view = convertView ?: with(layoutInflater) {
                    inflate(R.layout.billing_address_spinner_dropdown, parent, false)
                }
                getItem(position).also { itemAtPosition ->
                    view.findViewById<TextView>(R.id.textView).text = getItem(position)!!.fullName
                    view.findViewById<View>(R.id.separator).visibility =
                        if (itemAtPosition!!.showSeparatorBelow) View.VISIBLE else View.GONE
                }
                return view
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val itemView = super.getView(position, convertView, parent)
                val textView = itemView as TextView
                getItem(position).let { item ->
                    textView.text = textGetter(item!!)
                }
                return textView
            }
        }
    }

    private class CountrySelectionListener(val presenter: PaymentMethodPresenter) :
        AdapterView.OnItemSelectedListener {

        /**
         * Starts at -1 so the first pick is always forwarded. Repeated reports of the same
         * position are ignored, so the presenter does not receive duplicate updates.
         */
        var previousPosition: Int = -1

        override fun onNothingSelected(parent: AdapterView<*>) {
        }

        override fun onItemSelected(parent: AdapterView<*>, v: View?, position: Int, p3: Long) {
            if (position != previousPosition) {
                // Position 0 is the prompt entry, so it is reported as getNullCountry instead.
                val selectedItem = if (position > 0) parent.getItemAtPosition(position) as CountryDisplayNameData
                else getNullCountry()
                presenter.updateCountry(selectedItem)
                previousPosition = position
            }
        }
    }

    private class RegionSelectionListener(
        val presenter: PaymentMethodPresenter,
        private val errorView: TextView
    ) : AdapterView.OnItemSelectedListener {

        var previousPosition: Int = -1

        override fun onNothingSelected(parent: AdapterView<*>) {
        }

        override fun onItemSelected(parent: AdapterView<*>, v: View?, position: Int, p3: Long) {
            if (position != previousPosition) {
                // A real region hides the missing-region message at once; the prompt at position 0
                // is sent as getNullRegion.
                if (position > 0) {
                    errorView.visibility = View.GONE
                    with(parent.getItemAtPosition(position) as RegionDisplayNameData) {
                        presenter.updateRegion(this)
                    }
                } else {
                    presenter.updateRegion(getNullRegion())
                }
                previousPosition = position
            }
        }
    }

    // Forwards text to the presenter only when the content actually changed
    private class UpdateTextWatcher(private val presenterUpdateFunction: (String) -> Unit) : TextWatcher {

        /**
         * Snapshot of the text taken in beforeTextChanged, compared in onTextChanged and acted on
         * in afterTextChanged. For example, replacing a selected "a" with "a" leaves the text
         * equal, so the presenter is not called.
         */
        private var beforeChange: String? = null
        private var changed: Boolean = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            beforeChange = s.toString()
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            with(s.toString()) { changed = this != beforeChange }
        }

        override fun afterTextChanged(s: Editable?) {
            if (changed) {
                presenterUpdateFunction(s.toString())
            }
        }
    }

    /**
     * Builds the launch intent. If billingOption is never called, a null extra is stored, and the
     * activity's cast then fails.
     */
    class IntentBuilder(val context: Context) {

        private var billingOption: BillingOption? = null

        fun billingOption(billingOption: BillingOption) = apply { this.billingOption = billingOption }

        fun build(): Intent {
            return Intent(context, PaymentMethodActivity::class.java).apply {
                putExtra(BILLING_EXTRA, billingOption)
            }
        }
    }

    private companion object {
        /**
         * The key is shared by IntentBuilder when writing the extra and by initializePresenter
         * when reading it.
         */
        private const val BILLING_EXTRA = "BILLING_EXTRA"
    }
}
