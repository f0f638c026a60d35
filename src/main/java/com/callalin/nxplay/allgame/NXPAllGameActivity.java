/*
 * Shows the all-games screen. onCreate sets up the header and attaches listeners to the top button
 * and the list. It then shows a loading dialog and requests the game list, passing
 * NXPAllGameActivity$3 as the callback. Last, it sends an A2S view log for this screen.
 */
package com.callalin.nxplay.allgame;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.fsn.cauly.Y.u1;
import com.callalin.nxplay.NXPFragmentActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.ar.QrDecodeCallback;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.entity.NXPAllGameListResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.List;

public class NXPAllGameActivity extends NXPFragmentActivity {

    public final QrDecodeCallback mOnViewItemClickListener = new QrDecodeCallback(this,4);
    public List mAllGameList;
    public ListView mAllGameListView;
    public Button mTopBtn;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, or they return null.
        super.setContentView(R.layout.activity_allgame_layout);

        NXPCommonHeaderView header = (NXPCommonHeaderView) findViewById(R.id.common_headerview);
        header.setText(getString(R.string.all_game_title));
        header.setVisibilityLine(View.GONE);

        mTopBtn = (Button) findViewById(R.id.top_btn);
        mAllGameListView = (ListView) findViewById(R.id.allGameList);

        mTopBtn.setOnClickListener(new u1(this,4));
        mAllGameListView.setOnScrollListener(new NXPAllGameActivity$2(this));

        showLoadingDialog();
        // Sends no request parameters and uses the UDID crypt type, and the response is parsed
        // into NXPAllGameListResult.
        new NXRetrofitAPI<>(this,NXPAllGameListResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/game/list.nx",null,new NXPAllGameActivity$3(this));

        // Each new PlayLog makes a new session key. With no tag, web_obj is sent as JSON null, and
        // with no options, web_opt holds only the two account fields.
        new PlayLog(this).SendA2SViewLog("AllGames",null,null);
    }
}
