/*
 * A horizontally scrolling row of three BigButtons, one each for ROUND_TRIP, ONE_WAY and FLOATING,
 * that acts as a single-choice group. Each button is registered in serviceMap with its type.
 * Selecting one by a click clears the others and posts that button's type to serviceSelectedData.
 * The availability setters hide buttons and then recompute all button widths from the screen width
 * and the number still shown.
 */
package com.dranoza.dranoza.widgets

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.dranoza.dranoza.R
import com.dranoza.dranoza.helpers.convertDpToPixels
import com.dranoza.dranoza.model.ServiceType

class ServiceSelectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private val serviceButtons = ArrayList<BigButton>()
    private val serviceMap: HashMap<BigButton, ServiceType> = HashMap()
    /**
     * Receives the clicked button's type on every click, whether the click selected or deselected
     * that button; setSelectedService posts nothing.
     */
    var serviceSelectedData: MutableLiveData<ServiceType> = MutableLiveData()
    private var marginSize = DEFAULT_MARGIN
    private var buttonHeight = 0

    private val buttonSizeReduction: Int
        get() = convertDpToPixels(BUTTON_REDUCTION_DP, context)

    private var roundTripAvailable: Boolean
        get() = findViewById<BigButton>(R.id.roundTripButton).visible
        set(value) { findViewById<BigButton>(R.id.roundTripButton).visible = value }

    private var oneWayAvailable: Boolean
        get() = findViewById<BigButton>(R.id.oneWayButton).visible
        set(value) { findViewById<BigButton>(R.id.oneWayButton).visible = value }

    private var floatingAvailable: Boolean
        get() = findViewById<BigButton>(R.id.floatingButton).visible
        set(value) { findViewById<BigButton>(R.id.floatingButton).visible = value }

    init {
        LayoutInflater.from(context).inflate(R.layout.service_selector, this)

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ServiceSelectionView)
            marginSize = typedArray.getDimensionPixelSize(R.styleable.ServiceSelectionView_buttonMargin, DEFAULT_MARGIN)
            buttonHeight = typedArray.getDimensionPixelSize(R.styleable.ServiceSelectionView_buttonHeight, DEFAULT_BUTTON_HEIGHT)

            typedArray.recycle()
        }

        addButton(findViewById(R.id.roundTripButton), ServiceType.ROUND_TRIP)
        addButton(findViewById(R.id.oneWayButton), ServiceType.ONE_WAY)
        addButton(findViewById(R.id.floatingButton), ServiceType.FLOATING)
        // Must follow the addButton calls, since setButtonSizes iterates serviceMap's keys.
        setButtonSizes()
    }

    fun setServiceAvailability(roundTrip: Boolean = true, oneWay: Boolean = false, floating: Boolean = false) {
        roundTripAvailable = roundTrip
        oneWayAvailable = oneWay
        floatingAvailable = floating

        setButtonSizes()
    }

    /**
     * ONE_WAY_AS_RT also shows the round-trip button; types absent from the list hide their
     * button.
     */
    fun setServiceAvailability(availableServices: List<ServiceType>) {
        setServiceAvailability(
            availableServices.contains(ServiceType.ROUND_TRIP) || availableServices.contains(ServiceType.ONE_WAY_AS_RT),
            availableServices.contains(ServiceType.ONE_WAY),
            availableServices.contains(ServiceType.FLOATING)
        )
    }

    /**
     * Sets isSelected directly, so no listener fires; null, or a type with no button, clears every
     * selection.
     */
    fun setSelectedService(serviceType: ServiceType?) {
        serviceMap.forEach {
            (button, type) -> button.isSelected = (type == serviceType)
        }
    }

    private fun addButton(button: BigButton, serviceType: ServiceType) {
        serviceMap[button] = serviceType
        serviceButtons.add(button)
        button.selectionChangeListener = object : BigButton.SelectionChangeListener {
            override fun selectionChange(selected: Boolean) {
                if (selected) {
                    serviceMap.keys.forEach { b ->
                        if (b != button) {
                            b.isSelected = false
                        }
                    }
                }
                serviceSelectedData.value = serviceMap[button]
            }
        }
    }

    private fun setButtonSizes() {
        val screenWidth = context.resources.displayMetrics.widthPixels
        // Counts buttons through their visible flags, so INVISIBLE ones count as hidden.
        val shownButtonCount = arrayOf(roundTripAvailable, oneWayAvailable, floatingAvailable).filter { it }.size

        // Example with a 1080 px screen and 16 px margins: two buttons give 540 - 48 = 492 px
        // each; three give 540 - buttonSizeReduction - 64, so 444 px if the reduction comes to 32
        // px; zero or one gives a width of 0.
        val viewWidth = when (shownButtonCount) {
            0, 1 -> 0
            2 -> screenWidth / 2 - 3 * marginSize
            else -> (screenWidth / 2) - buttonSizeReduction - ((shownButtonCount + 1) * marginSize)
        }

        // Every button, hidden or not, gets the new width and start and end margins, keeping its
        // current height.
        serviceMap.keys.forEach {
            it.layoutParams = LinearLayout.LayoutParams(
                viewWidth,
                it.layoutParams.height
            ).apply {
                setMarginEnd(marginSize)
                setMarginStart(marginSize)
            }
        }
    }
}
