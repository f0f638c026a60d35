package com.callalin.nxplay.coupon;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.chat.NXPNoteActivity$4;
import com.fsn.cauly.ads.ClickDispatcher;
import com.fsn.cauly.Y.t1;

/**
 * Coupon PIN registration. The register button (ClickDispatcher 9) sends the PIN to
 * "/svc/setUseCouponPinShop.nx" and NXPCouponActivity$6 reports the result; the keyboard's done
 * action does the same. The input frame follows the focus (NXPNoteActivity$4) and the keyboard
 * opens on start (t1 27).
 */
public class NXPCouponActivity extends NXPActivity {
    public View mLayoutInputWrapper;
    public EditText mEditCouponPin;
    public Button mButtonRegist;
    public InputMethodManager mInputManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);

        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mLayoutInputWrapper = findViewById(R.id.layoutCouponInputWrapper);
        mEditCouponPin = (EditText) findViewById(R.id.editCouponPin);
        mButtonRegist = (Button) findViewById(R.id.btnRegistCoupon);

        mEditCouponPin.setOnFocusChangeListener(new NXPNoteActivity$4(this, 2));
        mEditCouponPin.setOnEditorActionListener(new CouponEditorActionListener(this, 0));
        mButtonRegist.setOnClickListener(new ClickDispatcher(this, 9));
        findViewById(R.id.btnCouponClose).setOnClickListener(v -> finish());

        mEditCouponPin.postDelayed(new t1(this, 27), 200L);
    }
}
