package com.callalin.nxplay.nexoncash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.nexoncash.kt.NXPNexonCashHistoryActivity;

/**
 * Nexon cash home: leads to the cash history and to the barcode charge. mBinding.imgBanner is the
 * charge banner, hidden until a banner loads.
 */
public class NXPNexonCashMainActivity extends NXPActivity {

    /** The views of the screen that other classes reach. */
    public static final class Binding {
        public View imgBanner;
    }

    public final Binding mBinding = new Binding();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.screenTitle)).setText(R.string.screens_nexon_cash_title);
        ((TextView) findViewById(R.id.screenBody)).setText(R.string.screens_nexon_cash_body);
        mBinding.imgBanner = findViewById(R.id.screenBanner);
        findViewById(R.id.screenClose).setOnClickListener(v -> NXPFinish());

        LinearLayout buttons = findViewById(R.id.screenButtons);
        Button history = new Button(this);
        history.setText(R.string.screens_nexon_cash_history);
        history.setOnClickListener(v -> NXPStartActivity(new Intent(this, NXPNexonCashHistoryActivity.class), true));
        buttons.addView(history);
        Button barcode = new Button(this);
        barcode.setText(R.string.screens_nexon_cash_barcode);
        barcode.setOnClickListener(v -> NXPStartActivity(new Intent(this, NXPNexonCashBarcodeMainActivity.class), true));
        buttons.addView(barcode);
    }
}
