package com.callalin.nxplay;

import android.app.Activity;
import android.os.Bundle;

/**
 * An empty screen: the main screen points a launcher shortcut's pending intent here before
 * cancelling it, so a stale shortcut opens nothing and closes at once.
 */
public class BlankActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
