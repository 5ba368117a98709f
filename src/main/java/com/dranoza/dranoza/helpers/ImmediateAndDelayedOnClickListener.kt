package com.dranoza.dranoza.helpers

import android.os.Handler
import android.os.Looper
import android.view.View
import java.lang.ref.WeakReference

/**
 * A click listener which runs the provided runnable immediately upon click,
 * then executes the click listener after a delay.
 */
class ImmediateAndDelayedOnClickListener(
    private val immediateAction: Runnable,
    private val delayedListener: View.OnClickListener,
    private val delayMillis: Long
) : View.OnClickListener {
    override fun onClick(view: View) {
        immediateAction.run()
        // The weak reference keeps the pending callback from holding the view alive; the listener
        // may receive null if the view was collected.
        val viewReference = WeakReference(view)

        // Posts to the calling thread's looper. Each click schedules its own delayed call.
        Handler(Looper.myLooper()).postDelayed(
            object : Runnable {
                override fun run() {
                    viewReference.get()
                    delayedListener.onClick(viewReference.get())
                }
            },
            delayMillis
        )
    }
}
