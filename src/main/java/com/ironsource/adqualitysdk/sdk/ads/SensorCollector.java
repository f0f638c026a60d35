/*
 * Sensor listener that writes readings into collections and arrays supplied by its creator, so the
 * caller reads the results from objects it already holds. Accelerometer and gyroscope events are
 * added as full samples. Magnetic field events keep only their magnitude and pressure events keep
 * only their latest value. Events from other sensor types are ignored.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SensorCollector implements SensorEventListener {

    /**
     * Thread-safe lists let the caller read or copy samples while sensor callbacks keep adding to
     * them.
     */
    public final CopyOnWriteArrayList gyroscopeSamples;
    /**
     * One-element output array; slot 0 holds the most recent magnetic field magnitude.
     */
    public final float[] magnitude;
    public final CopyOnWriteArrayList accelerometerSamples;
    /**
     * One-element output array; slot 0 holds the most recent pressure reading.
     */
    public final float[] pressure;

    public SensorCollector(CopyOnWriteArrayList accelSamples, CopyOnWriteArrayList gyroSamples, float[] pressureOut, float[] deviationOut) {
        accelerometerSamples = accelSamples;
        gyroscopeSamples = gyroSamples;
        pressure = pressureOut;
        magnitude = deviationOut;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        float[] snapshot;
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // Each stored sample is a copy, so it does not share the event's array.
                snapshot = event.values.clone();
                accelerometerSamples.add(snapshot);
                return;
            case Sensor.TYPE_GYROSCOPE:
                snapshot = event.values.clone();
                gyroscopeSamples.add(snapshot);
                return;
            case Sensor.TYPE_MAGNETIC_FIELD:
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                // The Euclidean length of the field vector: x=3, y=4, z=0 gives 5.
                magnitude[0] = (float) Math.sqrt(x * x + y * y + z * z);
                return;
            case Sensor.TYPE_PRESSURE:
                // Each event overwrites the previous value, so only the latest reading is kept.
                pressure[0] = event.values[0];
                return;
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
