package com.example.mp3quran_blindmode.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports shakes from three-axis sensor events. A listener gets a running count that grows while
 * shakes keep coming no more than 1.5 s apart.
 */
public class ShakeDetector implements SensorEventListener
{

    /*
     * The gForce that is necessary to register as shake.
     * Must be greater than 1G (one Earth gravity unit).
     */
    private static final float SHAKE_THRESHOLD_GRAVITY = 3.0F; //shake sensitivity
    private static final int SHAKE_SLOP_TIME_MS = 500;
    private static final int SHAKE_COUNT_RESET_TIME_MS = 1500;

    private OnShakeListener mListener;
    private long mShakeTimestamp;
    private int mShakeCount;

    public void setOnShakeListener(OnShakeListener listener) {
        this.mListener = listener;
    }

    public interface OnShakeListener {
        public void onShake(int count);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // ignore
    }

    /**
     * Reads values[0..2], so each event must carry at least three values. Nothing is computed
     * while no listener is set.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mListener != null) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            float gX = x / SensorManager.GRAVITY_EARTH;
            float gY = y / SensorManager.GRAVITY_EARTH;
            float gZ = z / SensorManager.GRAVITY_EARTH;

            // gForce will be close to 1 when there is no movement.
            float gForce = (float) Math.sqrt(gX * gX + gY * gY + gZ * gZ);

            // Strictly greater than: a reading of (0, 0, 29.42) is about 3.0 g and does not count.
            if (gForce > SHAKE_THRESHOLD_GRAVITY) {
                final long now = System.currentTimeMillis();
                // ignore shake events too close to each other (500ms)
                if (mShakeTimestamp + SHAKE_SLOP_TIME_MS > now) {
                    return;
                }

                // mShakeTimestamp starts at 0, so the first shake always resets the count. With
                // shakes at 0, 600 and 1200 ms the counts are 1, 2, 3, and a shake at 2800 ms
                // gives 1 again.
                if (mShakeTimestamp + SHAKE_COUNT_RESET_TIME_MS < now) {
                    mShakeCount = 0;
                }

                mShakeTimestamp = now;
                mShakeCount++;

                mListener.onShake(mShakeCount);
            }
        }
    }
}
