/*
 * Draws the spanned text followed by a space, a slash and a space, and reports a width that
 * includes these extra characters so later text is pushed along.
 */
package com.dranoza.dranoza.helpers

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

class SlashSpan : ReplacementSpan() {
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fontMetricsInt: Paint.FontMetricsInt?): Int {
        // Each width is truncated on its own before summing, e.g. space 5.6 and slash 4.8 give
        // 5*2+4.
        return paint.measureText(" ").toInt() * 2 + paint.measureText("/").toInt() + paint.measureText(text, start, end).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        canvas.drawText("${text.subSequence(start, end)} / ", x, y.toFloat(), paint)
    }
}
