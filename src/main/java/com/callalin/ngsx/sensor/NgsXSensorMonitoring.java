/*
 * Takes a single reading from the default sensor of one type on demand. requestSensorValues
 * registers a listener that copies the first event's values and unregisters itself.
 * getSensorValues waits up to one second on a shared lock for that copy, then ends the request.
 * Calls are meant in that order, and is_monitoring blocks a second registration while a request is
 * open.
 */
package com.callalin.ngsx.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class NgsXSensorMonitoring
{
    private final Object lock_object = new Object();
    private final SensorManager sensor_manager;
    private final Sensor sensor;
    private SensorEventListener sensor_event_listener;
    private float[] sensor_values;
    private boolean is_monitoring;

    public NgsXSensorMonitoring(Context context, int type)
    {
        sensor_manager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        // Null when the device has no sensor of this type; requests then do nothing, and
        // getSensorValues returns the field without waiting.
        sensor = sensor_manager.getDefaultSensor(type);
        is_monitoring = false;
    }

    public float[] getSensorValues()
    {
        if (sensor == null)
            return sensor_values;

        synchronized (lock_object) {
            try {
                // Timeout for 1 second
                if (sensor_values == null)
                    lock_object.wait(1000);
            } catch (InterruptedException e) {
                // Restores the interrupt status for callers; the finally block still clears the
                // flag and unregisters.
                Thread.currentThread().interrupt();
                return null;
            } finally {
                // The request ends here: after a timeout no event cleared the flag, and a later
                // requestSensorValues would never register again.
                is_monitoring = false;
                // wait timeout try to unregister listener
                try {
                    sensor_manager.unregisterListener(sensor_event_listener, sensor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Still null when no event arrived within the one-second wait.
        return sensor_values;
    }

    public void requestSensorValues()
    {
        if (sensor == null || is_monitoring)
            return;

        is_monitoring = true;
        // Clears the previous reading so getSensorValues waits for a fresh one instead of
        // returning old values.
        sensor_values = null;
        sensor_event_listener = new SensorEventListener()
        {
            @Override
            public void onSensorChanged(SensorEvent event)
            {
                synchronized (lock_object) {
                    // Copies the array rather than keeping a reference to the event's values.
                    sensor_values = event.values.clone();
                    try {
                        sensor_manager.unregisterListener(sensor_event_listener, sensor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        is_monitoring = false;
                        // Wakes a caller blocked in getSensorValues as soon as the reading is
                        // stored.
                        lock_object.notify();
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy)
            {
            }
        };

        // If registration throws IllegalStateException, is_monitoring stays true until
        // getSensorValues clears it.
        try {
            sensor_manager.registerListener(sensor_event_listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (java.lang.IllegalStateException e) {
            // registration failure is ignored
        }
    }
}
