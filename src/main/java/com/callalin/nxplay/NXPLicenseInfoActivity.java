package com.callalin.nxplay;

import android.os.Bundle;
import android.widget.TextView;

import com.callalin.nxplay.custom.NXPCommonHeaderView;

/**
 * The open source licence list, opened from the version info screen (NXPSettingInfoActivity).
 * The header's back button closes it.
 */
public class NXPLicenseInfoActivity extends NXPActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_info_app_ui);

        NXPCommonHeaderView headerView = (NXPCommonHeaderView) findViewById(R.id.common_headerview);
        headerView.setText(getString(R.string.app_ui_license_title));

        TextView licenseText = (TextView) findViewById(R.id.tvLicenseText);
        licenseText.setText(R.string.app_ui_license_text);
    }
}
