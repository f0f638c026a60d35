package com.callalin.ngsx.sensor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class NgsxSensorMonitoringTest {
    private Context context;
    private ShadowSensorManager sensors;
    private Sensor accelerometer;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
    }

    private void sendReading(float x, float y, float z) {
        SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, z}).build();
        sensors.sendSensorEventToListeners(event);
    }

    @Test
    public void readsOneValueOfTheSensor() {
        NgsXSensorMonitoring monitoring = new NgsXSensorMonitoring(context, Sensor.TYPE_ACCELEROMETER);
        monitoring.requestSensorValues();
        sendReading(0.5f, 9.8f, -1f);
        assertArrayEquals(new float[] {0.5f, 9.8f, -1f}, monitoring.getSensorValues(), 0f);
        // the listener is gone once the reading is taken
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void readsAgainAfterARequestThatTimedOut() {
        NgsXSensorMonitoring monitoring = new NgsXSensorMonitoring(context, Sensor.TYPE_ACCELEROMETER);
        monitoring.requestSensorValues();
        assertNull(monitoring.getSensorValues());
        monitoring.requestSensorValues();
        sendReading(1f, 2f, 3f);
        assertArrayEquals(new float[] {1f, 2f, 3f}, monitoring.getSensorValues(), 0f);
    }
}
