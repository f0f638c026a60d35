/*
 * Lets the user pick a profile image from a server-provided list shown in a three-column grid,
 * starting from the URL passed as `"profile_url"`. Tapping a cell only records the choice in
 * `selectedProfileUrl`. Apply posts that URL to the profile settings endpoint. On success it
 * stores the URL in `pref` and returns it as `"selectedProfileUrl"` with `RESULT_OK`, which the
 * edit screen's `SELECT_PROFILE_CHARACTER` branch reads. The back button finishes with no result.
 */
package com.callalin.nxplay.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.entity.NXPFriendProfileImageListResult;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.HashMap;
import java.util.List;

public class NXPMyProfileImageSelectActivity extends NXPActivity {

    private ConstraintLayout btnBack, btnApply;
    private RecyclerView selectImageRecyclerView;

    private NXPMyProfileImageSelectAdapter mAdapter;

    /**
     * Starts as the caller's current URL, is replaced on each tap, and is what Apply sends.
     */
    private String selectedProfileUrl;

    /**
     * Raw list filled from `result.images`. Its elements are cast to `String` wherever they are
     * read.
     */
    private List mList;

    @Override
    protected void onCreate(Bundle savedInstanceSate) {

        super.onCreate(savedInstanceSate);
        setContentView(R.layout.activity_myprofile_image_select_layout);

        // If the extra is missing this is null: no cell is preselected, and Apply would send null.
        selectedProfileUrl = getIntent().getStringExtra("profile_url");

        // The Apply listener is attached before the list loads. Until a tap, it sends the URL
        // received from the caller.
        initViews();
        setListener();
        initData();

        PlayLog playLog = new PlayLog(this);
        playLog.SendA2SViewLog("SocialPSetImage", null);

    }

    private void initViews() {
        btnBack = findViewById(R.id.btnBackSelectImage);
        btnApply = findViewById(R.id.btnApplySelectImage);
        selectImageRecyclerView = findViewById(R.id.selectImageRecyclerView);

    }

    private void setListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PlayLog playLog = new PlayLog(NXPMyProfileImageSelectActivity.this);
                // The click is logged before the request, so it is recorded even if the request
                // fails.
                playLog.SendA2SClickLog("SocialPSetImage", "SocialPSetImage_Apply", null);

                HashMap<String, Object> map = new HashMap<>();
                map.put("profile_image_url", selectedProfileUrl);
                showLoadingDialog();

                new NXRetrofitAPI<>(NXPMyProfileImageSelectActivity.this, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/friend/v1/myprofile/settings.nx",
                        map, new NXRetrofitAPI.NXAPIListener() {
                            @Override
                            public void onComplete(NXPAPIResult result) {
                                dismissLoadingDialog();
                                // The local preference is written only after the server accepts,
                                // then the URL is handed back to the caller.
                                pref.setNexonProfileUrl(selectedProfileUrl);

                                Intent intent = new Intent();
                                intent.putExtra("selectedProfileUrl",selectedProfileUrl);
                                setResult(RESULT_OK, intent);

                                finish();
                            }

                            @Override
                            public void onError(int statusCode, String failMessage, NXPAPIResult result, Exception e) {
                                dismissLoadingDialog();
                                // On failure the screen stays open with the choice intact, so
                                // Apply can be retried.
                                showErrorAlertMessage(statusCode, failMessage, null, false);
                            }

                        });


            }
        });
    }

    private void initData() {

        // Three columns per row.
        selectImageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        showLoadingDialog();
        new NXRetrofitAPI<>(this, NXPFriendProfileImageListResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/friend/v1/profile/images.nx",
                null, new NXRetrofitAPI.NXAPIListener() {
                    @Override
                    public void onComplete(NXPAPIResult apiResult) {
                        NXPFriendProfileImageListResult result = (NXPFriendProfileImageListResult) apiResult;
                        dismissLoadingDialog();

                        mList = result.images;

                        mAdapter = new NXPMyProfileImageSelectAdapter(NXPMyProfileImageSelectActivity.this, mList);
                        // `List.indexOf` yields -1 when the current URL is null or not in the
                        // server list, so no cell starts selected.
                        mAdapter.mSelectedPosition = mList.indexOf(selectedProfileUrl);
                        mAdapter.setOnClickListener(new NXPMyProfileImageSelectAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(int position) {

                                // `getChildCount` covers only attached child views, so this clears
                                // the frame on the cells currently on screen.
                                for (int i = 0; i < selectImageRecyclerView.getChildCount(); i++) {
                                    View childView = selectImageRecyclerView.getChildAt(i);
                                    ((NXPMyProfileImageSelectAdapter.MyProfileImageSelectViewHolder) selectImageRecyclerView.getChildViewHolder(childView)).imgSelectedFrame.setVisibility(View.GONE);
                                }

                                // The position indexes `mList` directly. It is also logged as the
                                // `ImageID` string, e.g. the third cell logs "2".
                                selectedProfileUrl = (String) mList.get(position);

                                HashMap map = new HashMap<>();
                                map.put("ImageID", "" + position);
                                PlayLog playLog = new PlayLog(NXPMyProfileImageSelectActivity.this);
                                playLog.SendA2SClickLog("SocialPSetImage", "SocialPSetImage_Select", map);
                            }
                        });

                        selectImageRecyclerView.setAdapter(mAdapter);
                        // Runs after every layout pass. It re-shows the frame on the selected
                        // URL's cell whenever that cell is laid out;
                        // `findViewHolderForAdapterPosition` returns null for positions not laid
                        // out, hence the null check.
                        selectImageRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {

                                for (int i = 0; i < mList.size(); i++) {
                                    // The equality check is called on the list element, so a null
                                    // `selectedProfileUrl` never matches and never throws here.
                                    if (((String) mList.get(i)).equals(selectedProfileUrl)) {
                                        RecyclerView.ViewHolder holder = selectImageRecyclerView.findViewHolderForAdapterPosition(i);
                                        if (holder != null) {
                                            ((NXPMyProfileImageSelectAdapter.MyProfileImageSelectViewHolder) holder).imgSelectedFrame.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        });


                    }

                    @Override
                    public void onError(int statusCode, String failMessage, NXPAPIResult result, Exception e) {
                        dismissLoadingDialog();
                        // On error no adapter is set, so the grid stays empty.
                        showErrorAlertMessage(statusCode, failMessage, null, true);
                    }

                });


    }

}
