package com.callalin.nxplay.nexoncash;

import android.os.Bundle;
import android.widget.TextView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;

/**
 * Nexon cash barcode charge, opened from the cash charge push and shortcut.
 */
public class NXPNexonCashBarcodeMainActivity extends NXPActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.screenTitle)).setText(R.string.screens_nexon_cash_barcode_title);
        ((TextView) findViewById(R.id.screenBody)).setText(R.string.screens_nexon_cash_barcode_body);
        findViewById(R.id.screenClose).setOnClickListener(v -> NXPFinish());
    }
}
