/*
 * Draws the spanned text with one trailing space, and reports a width that includes that space so
 * the layout leaves room for it.
 */
package com.dranoza.dranoza.helpers

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

class SpaceSpan : ReplacementSpan() {
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fontMetricsInt: Paint.FontMetricsInt?): Int {
        // Float widths are summed before truncating, e.g. 5.6 + 30.7 gives 36.
        return (paint.measureText(" ") + paint.measureText(text, start, end)).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        canvas.drawText("${text.subSequence(start, end)} ", x, y.toFloat(), paint)
    }
}
