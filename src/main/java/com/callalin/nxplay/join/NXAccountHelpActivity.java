/*
 * Shows the account help screen: after base setup it inflates the layout, sends a LoginFAQ view
 * log and sets the shared header's title, which must come after setContentView so the header view
 * exists.
 */
package com.callalin.nxplay.join;

import android.os.Bundle;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;

public class NXAccountHelpActivity extends NXPActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_help_layout);

        new PlayLog(this).SendA2SViewLog("LoginFAQ", null,null);

        ((NXPCommonHeaderView)findViewById(R.id.common_headerview)).setText(getString(R.string.account_help_title));
    }
}
