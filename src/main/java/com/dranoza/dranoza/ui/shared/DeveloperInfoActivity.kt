/*
 * Lets a developer choose the core and bridge API servers the app talks to and toggle several
 * debug preferences, writing the choices to the private DranozaPrefs preferences. On first
 * creation the environment radios and text fields are seeded from the servers the application
 * currently reports. After that, each environment radio click builds an ApiSettings from the
 * checked option to refresh the core URL label and show or hide the dev namespace and custom URL
 * inputs. Saving checks the chosen option, writes both URLs, clears stored registration
 * credentials and restarts the app. Switches and card-display radios write their preference on
 * every click, without the save button.
 */
package com.dranoza.dranoza.ui.shared

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import com.dranoza.dranoza.R
import com.dranoza.dranoza.events.LogoutEvent
import com.dranoza.dranoza.helpers.OptimizelyHelper
import com.dranoza.dranoza.helpers.RegistrationCredentialsHelper
import com.dranoza.dranoza.helpers.SoftKeyboardHelper
import com.dranoza.dranoza.shared.ApiServerAuthority
import com.dranoza.dranoza.shared.SessionManager
import com.dranoza.dranoza.ui.launch.LauncherActivity
import java.util.regex.Pattern
import javax.inject.Inject

/**
 * Bundle key for the dev namespace layout's visibility. onSaveInstanceState stores it and
 * onRestoreInstanceState reapplies it, because the framework's saved view state does not include
 * visibility.
 */
private const val DEV_NAMESPACE_VISIBILITY_KEY = "devNamespaceVisibility"

class DeveloperInfoActivity : BaseActivity() {

    /**
     * Pairs a core URL with a bridge URL. It is inner so that it can reach the activity's
     * getString and savePreference.
     */
    private inner class ApiSettings(
        val coreApiServer: String,
        val bridgeApiServer: String
    ) {

        /**
         * Writes the two URLs under the "coreApiServer" and "bridgeApiServer" keys, and each write
         * commits on its own.
         */
        fun save() {
            savePreference("coreApiServer", this.coreApiServer)
            savePreference("bridgeApiServer", this.bridgeApiServer)
        }

        /**
         * Returns null unless the bridge URL matches the dev template. For example, a dev URL
         * built from namespace "qa1" yields "qa1". An empty namespace leaves the slot empty, so
         * \w+ cannot match and the result is null.
         */
        val bridgeApiDevNamespace: String?
            get() {
                val matcher = devNamespacePattern.matcher(bridgeApiServer)
                return matcher.takeIf { it.find() }?.group(1)
            }

        /**
         * Builds a regex by putting the capture group (\w+) into the dev template's format slot,
         * so group 1 is the namespace. The pattern is rebuilt on every access.
         */
        val devNamespacePattern : Pattern
            get() {
                val template = getString(R.string.dev_savannah_url_template)
                val target = template.format( "(\\w+)")
                return Pattern.compile(target)
            }
    }

    @Inject lateinit var optimizelyHelper: OptimizelyHelper
    @Inject lateinit var softKeyboardHelper: SoftKeyboardHelper
    @Inject lateinit var sessionManager: SessionManager
    @Inject lateinit var registrationCredentialsHelper: RegistrationCredentialsHelper

    /**
     * Tests the radios in the order dev, dogfood, production, training, custom and returns the
     * settings for the first one that is checked. It throws IllegalStateException when none is
     * checked, so it may only run once a radio is set.
     */
    private fun getSelectedApiSettings() : ApiSettings {

        val devRadio: RadioButton = findViewById(R.id.devRadio)
        val dogfoodRadio: RadioButton = findViewById(R.id.dogfoodRadio)
        val productionRadio: RadioButton = findViewById(R.id.productionRadio)
        val trainingRadio: RadioButton = findViewById(R.id.trainingRadio)
        val customRadio: RadioButton = findViewById(R.id.customRadio)

        return when {
                devRadio.isChecked -> getDevSettings()
                dogfoodRadio.isChecked -> getDogfoodSettings()
                productionRadio.isChecked -> getProductionSettings()
                trainingRadio.isChecked -> getTrainingSettings()
                customRadio.isChecked -> getCustomSettings()
                else -> throw IllegalStateException("Unknown bridgeApi option chosen")
            }
    }

    /**
     * Formats the namespace field's current text into the dev bridge template and pairs it with
     * the dev_qe_snap_url_for_core string.
     */
    private fun getDevSettings(): ApiSettings {
        val coreUrl: String = getString(R.string.dev_qe_snap_url_for_core)
        val savannahTemplate: String = findViewById<EditText>(R.id.devNamespaceText).run {
            String.format(getString(R.string.dev_savannah_url_template), text)
        }
        return ApiSettings(coreUrl, savannahTemplate)

    }

    /**
     * Takes the custom field's text as it stands, even when it is empty; saveSettings rejects the
     * empty case.
     */
    private fun getCustomSettings(): ApiSettings {
        val coreUrl: String = getString(R.string.dev_qe_snap_url_for_core)
        val bridgeUrl: String = findViewById<EditText>(R.id.customUrlText).text.toString()
        return ApiSettings(coreUrl, bridgeUrl)

    }

    /**
     * Production is the only option whose core URL is dev_production_api; every other option uses
     * dev_qe_snap_url_for_core.
     */
    private fun getProductionSettings(): ApiSettings {
        val coreUrl: String = getString(R.string.dev_production_api)
        val bridgeUrl: String = getString(R.string.bridge_api_production_url)
        return ApiSettings(coreUrl, bridgeUrl)
    }

    private fun getDogfoodSettings(): ApiSettings {
        val coreUrl: String = getString(R.string.dev_qe_snap_url_for_core)
        val bridgeUrl: String = getString(R.string.bridge_api_dogfood_url)
        return ApiSettings(coreUrl, bridgeUrl)
    }

    private fun getTrainingSettings(): ApiSettings {
        val coreUrl: String = getString(R.string.dev_qe_snap_url_for_core)
        val bridgeUrl: String = getString(R.string.bridge_api_training_url)
        return ApiSettings(coreUrl, bridgeUrl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_developer_info)
        // The API controls are seeded only on first creation. On recreation the framework restores
        // the checked radio and the field text, and onRestoreInstanceState rebuilds the visibility
        // and label that depend on them.
        if (savedInstanceState == null) {
            setupApiOptions()
        }
        // Switches are reloaded from preferences on every creation, and an unset key reads as
        // false.
        findViewById<Switch>(R.id.skipInitialSearchSwitch).let {
            it.isChecked = getBooleanPreference("SKIP_FIRST_SEARCH")
        }
        findViewById<Switch>(R.id.showVehicleNamesInResults).let {
            it.isChecked = getBooleanPreference("SHOW_VEHICLE_NAMES_IN_RESULTS")
        }
        findViewById<Switch>(R.id.logExceptionsSwitch).let {
            it.isChecked = getBooleanPreference("LOG_DEBUG_EXCEPTIONS")
        }

        // An unset or unrecognised value falls through to the A/B test radio.
        val showCardsChoice = getStringPreference("SHOW_CARDS", "SHOW_CARDS_AB_TEST")
        when (showCardsChoice) {
            "SHOW_CARDS_IMMEDIATELY" -> findViewById<RadioButton>(R.id.immediateCards).isChecked = true
            "SHOW_CARDS_ON_TAP" -> findViewById<RadioButton>(R.id.waitForTap).isChecked = true
            else -> findViewById<RadioButton>(R.id.abTest).isChecked = true
        }

        val showCardRadioButtons = listOf<RadioButton>(
                findViewById(R.id.immediateCards),
                findViewById(R.id.waitForTap),
                findViewById(R.id.abTest)
        )
        // Each listener captures its own button, which lets the handler tell which radio was
        // clicked.
        for (radioButton in showCardRadioButtons) {
            radioButton.setOnClickListener { onShowCardsRadioButtonClicked(radioButton) }
        }


        val environmentRadioButtons = listOf<RadioButton>(
                findViewById(R.id.dogfoodRadio),
                findViewById(R.id.productionRadio),
                findViewById(R.id.trainingRadio),
                findViewById(R.id.devRadio),
                findViewById(R.id.customRadio)
        )

        // All five environment radios share one handler, which reads whichever radio is now
        // checked.
        for (radioButton in environmentRadioButtons) {
            radioButton.setOnClickListener { onEnvironmentRadioButtonClicked() }
        }

        findViewById<Button>(R.id.saveSettingsButton).run {
            setOnClickListener { saveSettings() }
        }
        findViewById<Button>(R.id.crashButton).run {
            setOnClickListener { crashButtonClick() }
        }
        // A switch's click listener runs after the switch has toggled, so each handler reads the
        // new checked state.
        findViewById<Switch>(R.id.skipInitialSearchSwitch).run {
            setOnClickListener { onSkipInitialSearchSwitchChanged() }
        }
        findViewById<Switch>(R.id.showVehicleNamesInResults).run {
            setOnClickListener { onShowVehicleNamesInResults() }
        }
        findViewById<Switch>(R.id.logExceptionsSwitch).run {
            setOnClickListener { onLogExceptionsSwitchChanged() }
        }
    }

    /**
     * This runs after onCreate and after the framework restores the views. It rebuilds the dev
     * layout visibility, the custom URL field visibility and the core URL from the restored radio state.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState != null) {
            findViewById<LinearLayout>(R.id.devNamespaceLayout).run {
                visibility = savedInstanceState.getInt(DEV_NAMESPACE_VISIBILITY_KEY)
            }
            findViewById<TextView>(R.id.coreApiServerText).run {
                // This relies on the restored state having an environment radio checked, because
                // getSelectedApiSettings throws otherwise.
                text = getSelectedApiSettings().coreApiServer
            }
            findViewById<EditText>(R.id.customUrlText).visibility =
                if (findViewById<RadioButton>(R.id.customRadio).isChecked) View.VISIBLE else View.GONE
        }
    }
    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Only the dev layout's visibility is saved. The custom URL field's visibility is
        // recomputed on restore from the custom radio instead.
        if (outState != null) {
            findViewById<LinearLayout>(R.id.devNamespaceLayout).run {
                outState.putInt(DEV_NAMESPACE_VISIBILITY_KEY, visibility)
            }
        }
    }

    /**
     * Shake events are ignored while this screen is showing.
     */
    override fun hearShake() {
        // do not process shake
    }

    /**
     * Dev without a usable namespace (bridgeApiDevNamespace is null, as with an empty field) is
     * rejected, and so is custom with an empty URL. In both cases a message is shown and nothing
     * is saved.
     */
    private fun saveSettings() {
        val settings = getSelectedApiSettings()
        if (findViewById<RadioButton>(R.id.devRadio).isChecked && settings.bridgeApiDevNamespace == null) {
            showMessage("You need to set the dev namespace")
            return
        } else {
            if (findViewById<RadioButton>(R.id.customRadio).isChecked && findViewById<EditText>(R.id.customUrlText).text.length == 0) {
                showMessage("You need to set the custom url")
                return
            }
        }
        // savePreference commits synchronously, so both URLs are persisted before credentials are
        // cleared and restart ends the process.
        settings.save()
        registrationCredentialsHelper.clearRegistrationCredentials()
        restart()
    }


    /**
     * Stores the switch's current checked state under SKIP_FIRST_SEARCH, and both branches save
     * exactly that state.
     */
    private fun onSkipInitialSearchSwitchChanged() {
        val switch: Switch = findViewById<Switch>(R.id.skipInitialSearchSwitch)
        if (switch.isChecked) {
            savePreference("SKIP_FIRST_SEARCH", true)
        } else {
            savePreference("SKIP_FIRST_SEARCH", false)
        }
    }

    private fun onShowVehicleNamesInResults() {
        val switch: Switch = findViewById<Switch>(R.id.showVehicleNamesInResults)
        if (switch.isChecked) {
            savePreference("SHOW_VEHICLE_NAMES_IN_RESULTS", true)
        } else {
            savePreference("SHOW_VEHICLE_NAMES_IN_RESULTS", false)
        }
    }

    private fun onLogExceptionsSwitchChanged() {
        val switch: Switch = findViewById<Switch>(R.id.logExceptionsSwitch)
        if (switch.isChecked) {
            savePreference("LOG_DEBUG_EXCEPTIONS", true)
        } else {
            savePreference("LOG_DEBUG_EXCEPTIONS", false)
        }
    }

    /**
     * Compares the clicked button with each radio looked up by id. Any other button, including
     * abTest, stores SHOW_CARDS_AB_TEST.
     */
    fun onShowCardsRadioButtonClicked(view: RadioButton) {
        when(view) {
            findViewById<RadioButton>(R.id.immediateCards) -> {
                savePreference("SHOW_CARDS", "SHOW_CARDS_IMMEDIATELY")
            }
            findViewById<RadioButton>(R.id.waitForTap) -> {
                savePreference("SHOW_CARDS", "SHOW_CARDS_ON_TAP")
            }
            else -> {
                savePreference("SHOW_CARDS", "SHOW_CARDS_AB_TEST")
            }
        }
    }

    /**
     * Refreshes the core URL label for the newly checked option and shows only the input that
     * option needs: the namespace layout for dev, the URL field for custom. Focus moves to that
     * input.
     */
    private fun onEnvironmentRadioButtonClicked() {
        val settings = getSelectedApiSettings()

        findViewById<TextView>(R.id.coreApiServerText).run {
            text = settings.coreApiServer
        }

        findViewById<LinearLayout>(R.id.devNamespaceLayout).run {
            visibility = if (this@DeveloperInfoActivity.findViewById<RadioButton>(R.id.devRadio).isChecked){
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        if (findViewById<RadioButton>(R.id.devRadio).isChecked) {
            findViewById<EditText>(R.id.devNamespaceText).requestFocus()
        }

        findViewById<EditText>(R.id.customUrlText).run {
            visibility = if (this@DeveloperInfoActivity.findViewById<RadioButton>(R.id.customRadio).isChecked){
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        if (findViewById<RadioButton>(R.id.customRadio).isChecked) {
            findViewById<EditText>(R.id.customUrlText).requestFocus()
        }

        // When neither text input is shown, the keyboard is hidden through the content root view.
        if (!findViewById<RadioButton>(R.id.devRadio).isChecked && !findViewById<RadioButton>(R.id.customRadio).isChecked) {
            softKeyboardHelper.hideKeyboard(findViewById(android.R.id.content))
        }
    }

    /**
     * Throws an uncaught RuntimeException from the click handler, which crashes the app on demand.
     */
    private fun crashButtonClick() {
        throw RuntimeException("Forced crash from developer")
    }
    /**
     * Posts LogoutEvent, starts LauncherActivity and then ends the process with System.exit(0), so
     * nothing after this call runs.
     */
    private fun restart() {
        bus.post(LogoutEvent())
        startActivity(Intent(this, LauncherActivity::class.java))
        System.exit(0)
    }
    /**
     * A match against the dev template wins first. Then exact equality with the production,
     * dogfood and training URLs is tried in that order. Any other bridge URL is loaded into the
     * custom field with the custom radio checked.
     */
    private fun setupApiOptions() {
        val currentApiSettings = getCurrentApiSettings()

        findViewById<TextView>(R.id.coreApiServerText).run {
            text = currentApiSettings.coreApiServer
        }

        when {
            currentApiSettings.bridgeApiDevNamespace != null -> {
                findViewById<EditText>(R.id.devNamespaceText).setText(currentApiSettings.bridgeApiDevNamespace)
                findViewById<LinearLayout>(R.id.devNamespaceLayout).visibility = View.VISIBLE
                findViewById<RadioButton>(R.id.devRadio).isChecked = true
            }
            currentApiSettings.bridgeApiServer == getString(R.string.bridge_api_production_url) -> findViewById<RadioButton>(R.id.productionRadio).isChecked = true
            currentApiSettings.bridgeApiServer == getString(R.string.bridge_api_dogfood_url) -> findViewById<RadioButton>(R.id.dogfoodRadio).isChecked = true
            currentApiSettings.bridgeApiServer == getString(R.string.bridge_api_training_url) -> findViewById<RadioButton>(R.id.trainingRadio).isChecked = true
            else -> {
                findViewById<EditText>(R.id.customUrlText).setText(currentApiSettings.bridgeApiServer)
                findViewById<EditText>(R.id.customUrlText).visibility = View.VISIBLE
                findViewById<RadioButton>(R.id.customRadio).isChecked = true
            }
        }
    }

    /**
     * Reads both servers from the application object, which must implement ApiServerAuthority or
     * the cast throws ClassCastException.
     */
    private fun getCurrentApiSettings() : ApiSettings {
        val core = (application as ApiServerAuthority).coreApiServer
        val bridge = (application as ApiServerAuthority).bridgeApiServer
        return ApiSettings(core, bridge)
    }

    /**
     * Each call opens its own editor and commits synchronously on the calling thread.
     */
    private fun savePreference(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).commit()
    }

    private fun savePreference(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).commit()
    }

    private fun getStringPreference(key: String, default: String): String {
        // non-nullable type must have a default value
        return sharedPreferences.getString(key, default)
    }

    /**
     * A missing key reads as false, so every debug switch starts off.
     */
    private fun getBooleanPreference(key: String) : Boolean {
        return sharedPreferences.getBoolean(key, false)
    }

    /**
     * Every access opens the same private "DranozaPrefs" file, so reads and writes here share one
     * store.
     */
    private val sharedPreferences: SharedPreferences
        get() {
            val name = "DranozaPrefs"
            val mode = Context.MODE_PRIVATE
            return getSharedPreferences(name, mode)
        }
}
