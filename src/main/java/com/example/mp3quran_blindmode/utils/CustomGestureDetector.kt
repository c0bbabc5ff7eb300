/*
 * Turns raw touch events into fling callbacks on an OnFlingListener, choosing between one-pointer
 * and two-pointer flings. Each event is fed into one shared, lazily obtained VelocityTracker.
 * ACTION_POINTER_DOWN records how many pointers are down. ACTION_UP then measures the velocity of
 * pointer 0 and calls the listener only when the faster axis beats the minimum fling speed.
 * mPointerCount carries state between events and is set back to 1 after each ACTION_UP.
 */
package com.example.mp3quran_blindmode.utils

import android.content.Context
import android.util.Log
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import kotlin.math.abs
import kotlin.math.max

class CustomGestureDetector(val context: Context?, val listener: OnFlingListener) {
    private var velocityTracker: VelocityTracker? = null
    private var mActivePointerId = 0
    var mMinimumFlingVelocity = 0
    var mMaximumFlingVelocity = 0
    private var mCurrentDownEvent: MotionEvent? = null
    private var mPointerCount = 0

    /**
     * A Context gives density-scaled limits from ViewConfiguration; without one, the static
     * unscaled defaults are used.
     */
    init {
        if (context != null) {
            val configuration = ViewConfiguration.get(context)
            mMinimumFlingVelocity = configuration.scaledMinimumFlingVelocity
            mMaximumFlingVelocity = configuration.scaledMaximumFlingVelocity
        } else {
            mMinimumFlingVelocity = ViewConfiguration.getMinimumFlingVelocity()
            mMaximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity()
        }
    }


    /**
     * Analyzes the given motion event and if applicable triggers the
     * appropriate callbacks on the [listener] provided.
     *
     * @param ev The current motion event.
     * @return true if the [listener] consumed the event, false otherwise.
     */
    fun onTouchEvent(ev: MotionEvent?): Boolean {
        mActivePointerId = ev?.getPointerId(ev.pointerCount - 1) ?: 0
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain()
        velocityTracker?.addMovement(ev)
        if (ev == null) return false


        // Masking strips the pointer index bits, so POINTER_DOWN and POINTER_UP match whichever
        // pointer caused them.
        return when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // A copy is taken because the event passed in may be reused by the system after
                // this call.
                mCurrentDownEvent = MotionEvent.obtain(ev)
                false

            }
            MotionEvent.ACTION_MOVE -> {
                // Units of 1000 give pixels per second, each axis clamped to
                // ±mMaximumFlingVelocity; here the values are only logged.
                velocityTracker?.computeCurrentVelocity(1000, mMaximumFlingVelocity.toFloat())
                val xv = velocityTracker?.getXVelocity(ev.getPointerId(0))
                val yv = velocityTracker?.getYVelocity(ev.getPointerId(0))
                Log.d("FLING", "x: " + xv + ", y: " + yv + ", = = = = > " + ev.getPointerId(0))
                false

            }
            MotionEvent.ACTION_UP -> {
                Log.d("FLING", "MAX VELOCITY= " + mMaximumFlingVelocity+", pointerCount: "+mPointerCount+", pCount: "+ev.pointerCount)
                velocityTracker?.computeCurrentVelocity(1000, mMaximumFlingVelocity.toFloat())
                var xv = velocityTracker?.getXVelocity(ev.getPointerId(0)) ?: -1.0f
                var yv = velocityTracker?.getYVelocity(ev.getPointerId(0)) ?: -1.0f
                Log.d("FLING", "MAX VELOCITY= " + mMinimumFlingVelocity+", xV="+xv+", yV="+yv)
                // The larger absolute axis decides: with a minimum of 50, xv = -800 and yv = 120
                // give 800 > 50, so it is a fling.
                val flingConsumed = if (max(abs(xv), abs(yv)) > mMinimumFlingVelocity) {
                    // POINTER_UP never lowers the count, so a gesture that ever had two pointers
                    // reports a two-pointer fling.
                    if (mPointerCount > 1) {
                        listener.onTwoPointersFling(xv, yv)
                    } else {
                        listener.onOnePointerFling(xv, yv)
                    }

                } else {
                    false
                }
                // Reset so the next gesture counts as single-pointer unless POINTER_DOWN raises it
                // again.
                mPointerCount = 1
                flingConsumed
            }

            MotionEvent.ACTION_POINTER_UP -> {
                false
            }


            MotionEvent.ACTION_POINTER_DOWN -> {
                Log.d("FLING", "= = = = = = = = = = = == = = = = >  pCount: " + ev.pointerCount)
                mPointerCount = ev.pointerCount
                false
            }
            else -> {
                false
            }
        }
    }


}
