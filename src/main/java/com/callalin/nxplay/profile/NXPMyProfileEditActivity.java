/*
 * Lets the user edit their own profile. It shows the nickname and avatar passed in by the caller
 * and the account ID from `pref`, then asks the server for the game-visibility flag that drives
 * the toggle. Tapping the avatar offers two paths. The album path runs through a version-dependent
 * permission step, an image picker, a size check and `NXPImageCropActivity`; the character path
 * opens `NXPMyProfileImageSelectActivity`. Their results, and the one from the nickname screen,
 * come back through `onActivityResult`, which updates `profileUrl` or `nickName` and sets
 * `isUpdate`. On leaving, those two values are returned with `RESULT_OK` only when `isUpdate` is
 * set.
 */
package com.callalin.nxplay.profile;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPListAlertDialog;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.entity.NXPFriendMyProfileResult;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class NXPMyProfileEditActivity extends NXPActivity {
    private Button backBtn;
    private ImageView myImageView;
    private TextView myNickNameView, myEmailView;
    private ImageView gamePublicBtn;

    private String profileUrl;
    private String nickName;
    /**
     * Mirrors the server's game_public flag. `getMyProfile` sets it, and `changeMyGamePublic`
     * flips it only after the server accepts. A toggle tap sends its negation, so it must match
     * what the toggle shows.
     */
    private boolean gamePublic;
    /**
     * Set by each successful character, nickname or crop result and never cleared. Both exit paths
     * read it to decide whether to hand `profileUrl` and `nickName` back to the caller.
     */
    private boolean isUpdate;

    /**
     * Request codes for `startActivityForResult`. `onActivityResult` branches on these;
     * `CROP_IMAGE` is also paired with the non-standard result code 100.
     */
    private final int SELECT_PROFILE_CHARACTER = 1;
    private final int SELECT_PROFILE_IMAGE = 2;
    private final int CHANGE_NICKNAME = 3;
    private final int CROP_IMAGE = 4;

    // storage 허용 요청에 대한 requestCode
    private int GALLERY_PERMISSIONS_REQUEST_CODE = 100;

    private FrameLayout myProfileImageLayout;
    private RelativeLayout changeNicknameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        super.setContentView(R.layout.activity_myprofile_edit_layout);

        // If the extras are absent, `nickName` and `profileUrl` stay null, and `initData` then
        // skips the avatar load.
        if (null != getIntent()) {
            nickName = getIntent().getStringExtra("nickname");
            profileUrl = getIntent().getStringExtra("profile_url");
        }

        // Order matters: views must be looked up before `initData` writes into them and before
        // `setupListener` attaches handlers to them.
        initViews();
        initData();

        setupListener();

        // Screen-view analytics event, sent once per creation.
        PlayLog playLog = new PlayLog(this);
        playLog.SendA2SViewLog("SocialPSetting", null);
    }

    private void initViews() {
        backBtn = findViewById(R.id.backBtn);
        myImageView = findViewById(R.id.myImageView);
        myNickNameView = findViewById(R.id.nickName);
        myEmailView = findViewById(R.id.nexonEmail);
        gamePublicBtn = findViewById(R.id.gamePublicBtn);
        myProfileImageLayout = findViewById(R.id.myProfileImageLayout);
        changeNicknameLayout = findViewById(R.id.changeNicknameLayout);
    }

    private void initData() {
        myNickNameView.setText(nickName);
        myEmailView.setText(pref.getNexonComID());
        // With no URL, `myImageView` keeps whatever the inflated layout gave it.
        if (!TextUtils.isEmpty(profileUrl)) {
            NXPImageUtils.displayCircleImageFromUrl(this, NXPUtil.getProfileThumUrl(profileUrl), myImageView);
        }
        // Only the visibility toggle depends on this call. Nickname, account ID and avatar are
        // already filled from local data.
        getMyProfile();
    }

    private void getMyProfile() {
        showLoadingDialog();

        // No request parameters. The listener casts its result to `NXPFriendMyProfileResult`, the
        // class given to the constructor.
        new NXRetrofitAPI<>(this, NXPFriendMyProfileResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/friend/v1/myprofile.nx",
                null, new NXRetrofitAPI.NXAPIListener() {
                    @Override
                    public void onComplete(NXPAPIResult apiResult) {
                        NXPFriendMyProfileResult result = (NXPFriendMyProfileResult) apiResult;
                        dismissLoadingDialog();

                        // The field is stored before the toggle is drawn, so the next tap sends
                        // the opposite of what is displayed.
                        gamePublic = result.profile.game_public;
                        if (result.profile.game_public) {
                            gamePublicBtn.setBackgroundResource(R.drawable.btn_toggle_on);
                        } else
                            gamePublicBtn.setBackgroundResource(R.drawable.btn_toggle_off);
                    }

                    @Override
                    public void onError(int statusCode, String failMessage, NXPAPIResult result, Exception e) {
                        dismissLoadingDialog();
                        // On failure `gamePublic` keeps its default of false, so a later toggle
                        // tap would request `game_public` true.
                        showErrorAlertMessage(statusCode, failMessage, null, true);
                    }

                });

    }


    private void setupListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit logic as `onBackPressed`. Without `isUpdate`, no result is set and the
                // caller sees the default cancel result.
                if (isUpdate) {
                    /*
                        프로필이 변경된 상태로 이 화면에서 나가게 되면 내 프로필 화면에도 적용 되야 한다.
                     */
                    Intent intentData = new Intent();
                    intentData.putExtra("selectedProfileUrl", profileUrl);     //profile url
                    intentData.putExtra("nickname", nickName);     //닉네임
                    setResult(Activity.RESULT_OK, intentData);
                }
                finish();
            }
        });

        myProfileImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Position 0 is the photo album and 1 is character selection. The switch below
                    // relies on this order.
                    ArrayList<String> list = new ArrayList<>();
                    list.add(getString(R.string.profile_setting_change_photo_album));
                    list.add(getString(R.string.profile_setting_change_character));

                    NXPListAlertDialog sheet = new NXPListAlertDialog(NXPMyProfileEditActivity.this, list);
                    sheet.setListener(new NXPListAlertDialog.NXPOnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView parent, View view, int position, long id) {

                            switch (position) {
                                case 0:
                                    // 앨범에서 사진 선택
                                    getGalleryPermission();

                                    PlayLog playLog = new PlayLog(NXPMyProfileEditActivity.this);
                                    playLog.SendA2SViewLog("SocialPCustom", null);
                                    break;
                                case 1:
                                    try {
                                        Intent intentMyProfileImage = new Intent(NXPMyProfileEditActivity.this, NXPMyProfileImageSelectActivity.class);
                                        intentMyProfileImage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intentMyProfileImage.putExtra("profile_url", profileUrl);
                                        // The chosen URL comes back in `onActivityResult` under
                                        // the `"selectedProfileUrl"` extra.
                                        startActivityForResult(intentMyProfileImage, NXPMyProfileEditActivity.this.SELECT_PROFILE_CHARACTER);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    break;
                            }
                        }
                    });
                    sheet.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        changeNicknameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(NXPMyProfileEditActivity.this, NXPMyProfileChangeNicknameActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("nickname", nickName);
                    // The new name comes back in `onActivityResult` under the `"nickname"` extra.
                    startActivityForResult(intent, CHANGE_NICKNAME);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        gamePublicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMyGamePublic();
            }
        });
    }


    /**
     * Sends the negation of `gamePublic`, and changes the local state and drawable only on
     * success, so a failed request leaves the toggle as it was. Example: `gamePublic` is true, so
     * the request is {"game_public": false}. On success the field becomes false, the off drawable
     * is shown and "1" is logged.
     */
    private void changeMyGamePublic() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("game_public", !gamePublic);

        showLoadingDialog();

        new NXRetrofitAPI<>(this, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/friend/v1/myprofile/settings.nx",
                map, new NXRetrofitAPI.NXAPIListener() {
                    @Override
                    public void onComplete(NXPAPIResult result) {
                        dismissLoadingDialog();
                        // Flips to match the value just sent rather than reading it back from the
                        // result.
                        gamePublic = !gamePublic;

                        HashMap logMap = new HashMap<>();
                        if (gamePublic) {
                            gamePublicBtn.setBackgroundResource(R.drawable.btn_toggle_on);
                            // In the analytics entry, "0" marks the profile as public and "1" as
                            // hidden.
                            logMap.put("GameInfo_Check", "0");
                        } else {
                            gamePublicBtn.setBackgroundResource(R.drawable.btn_toggle_off);
                            logMap.put("GameInfo_Check", "1");
                        }

                        // Broadcasts ask other screens to reload. The action strings must match
                        // whatever their receivers register.
                        NXPUtil.sendNXPBroadCast(NXPMyProfileEditActivity.this, "com.callalin.nxplay.myprofile.ACTIVITY_REFRESH");
                        NXPUtil.sendNXPBroadCast(NXPMyProfileEditActivity.this, "com.callalin.nxplay.sbfriend.REFRESH");

                        PlayLog playLog = new PlayLog(NXPMyProfileEditActivity.this);
                        playLog.SendA2SClickLog("SocialPSetting", "SocialPSetting_GameInfo", logMap);
                    }

                    @Override
                    public void onError(int statusCode, String failMessage, NXPAPIResult result, Exception e) {
                        dismissLoadingDialog();
                        showErrorAlertMessage(statusCode, failMessage, null, false);
                    }

                });
    }


    private void getGalleryPermission() {

        // API 33 and up uses the system photo picker, which needs no storage permission. API 23–32
        // checks `READ_EXTERNAL_STORAGE` at runtime. Below 23 the permission is granted at
        // install, so the picker opens directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            openGalleryTiramisu();
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasPermissions(NXPMyProfileEditActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                String[] permissions = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };

                // Whether or not a rationale would be shown, the permission is requested with the
                // same code. The answer arrives in `onRequestPermissionsResult`.
                if (ActivityCompat.shouldShowRequestPermissionRationale(NXPMyProfileEditActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(NXPMyProfileEditActivity.this, permissions, GALLERY_PERMISSIONS_REQUEST_CODE);
                } else {
                    ActivityCompat.requestPermissions(NXPMyProfileEditActivity.this, permissions, GALLERY_PERMISSIONS_REQUEST_CODE);
                }
            } else {
                openGallery();
            }
        } else {
            openGallery();
        }
    }

    /**
     * Returns false at the first permission that is not granted, otherwise true. A null context,
     * null array or empty argument list also gives true. Example: with two permissions and the
     * second denied, the loop returns false on the second pass.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private void openGallery() {
        // The `ACTION_GET_CONTENT` chooser and the API-33 photo picker both report under
        // `SELECT_PROFILE_IMAGE`, so `onActivityResult` treats their URIs alike.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PROFILE_IMAGE);
    }

    private void openGalleryTiramisu() {
        Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
        startActivityForResult(intent, SELECT_PROFILE_IMAGE);
    }

    /**
     * Reads the byte length from an asset descriptor opened read-only. Any exception, including a
     * null or unreadable URI, yields 0. A length of -1 (`AssetFileDescriptor.UNKNOWN_LENGTH`) is
     * neither over the limit nor 0, so it falls through to the crop branch.
     */
    public long calculateFileSize(Uri photoUri) {
        long fileSize = 0;
        try {
            ContentResolver resolver = getContentResolver();
            AssetFileDescriptor fd = resolver.openAssetFileDescriptor(photoUri, "r");
            fileSize = fd.getLength();
            fd.close();
        } catch (Exception e) {
            e.printStackTrace();
            fileSize = 0;
        }

        return fileSize;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs `RESULT_OK`, except the crop branch that reacts to result code 100.
        // Any other combination is ignored.
        if (requestCode == SELECT_PROFILE_CHARACTER && resultCode == Activity.RESULT_OK) {
            isUpdate = true;
            // The extra is set by `NXPMyProfileImageSelectActivity` after the server accepts the
            // choice.
            profileUrl = data.getStringExtra("selectedProfileUrl");
            NXPImageUtils.displayCircleImageFromUrl(this, NXPUtil.getProfileThumUrl(profileUrl), myImageView);
        } else if (requestCode == CHANGE_NICKNAME && resultCode == Activity.RESULT_OK) {
            isUpdate = true;
            nickName = data.getStringExtra("nickname");
            myNickNameView.setText(nickName);
        } else if (requestCode == SELECT_PROFILE_IMAGE && resultCode == Activity.RESULT_OK) {
            Uri selectedImageUri = data.getData();

            // The limit is 10 × 1024 × 1024 = 10,485,760 bytes. A 12,000,000-byte photo shows the
            // alert, and confirming reopens the picker. The size is read again for the zero check
            // below.
            if (calculateFileSize(selectedImageUri) > 10 * 1024 * 1024) {  //10MB 넘는 경우 alert
                try {
                    NXPAlertDialog nxpAlertDialog = new NXPAlertDialog(this);
                    nxpAlertDialog.setMessage(getResources().getText(R.string.profile_setting_imagesize_over_10mb));
                    nxpAlertDialog.setConfirmButton(getResources().getString(R.string.confirm_btn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            nxpAlertDialog.dismiss();
                            // Retrying uses the `ACTION_GET_CONTENT` chooser on every Android
                            // version, including 33 and up.
                            openGallery();
                        }
                    });
                    nxpAlertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (calculateFileSize(selectedImageUri) == 0) {  //Content resolver 에서 image 를 못찾는 경우
                try {
                    NXPAlertDialog nxpAlertDialog = new NXPAlertDialog(this);
                    nxpAlertDialog.setMessage(getResources().getText(R.string.profile_setting_cant_find_image));
                    nxpAlertDialog.setConfirmButton(getResources().getString(R.string.confirm_btn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            nxpAlertDialog.dismiss();
                            openGallery();
                        }
                    });
                    nxpAlertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The crop screen receives the `Uri` as the `"imageUri"` parallelable extra. On
                // `RESULT_OK` this activity reads `"selectedProfileUrl"` from its result.
                Intent intent = new Intent(this, NXPImageCropActivity.class);
                intent.putExtra("imageUri", selectedImageUri);
                startActivityForResult(intent, CROP_IMAGE);
            }

        } else if (requestCode == CROP_IMAGE && resultCode == 100) {
            // A crop result code of 100 restarts the album flow from the version and permission
            // check.
            getGalleryPermission();
        } else if (requestCode == CROP_IMAGE && resultCode == Activity.RESULT_OK) {
            isUpdate = true;
            profileUrl = data.getStringExtra("selectedProfileUrl");
            NXPImageUtils.displayCircleImageFromUrl(this, NXPUtil.getProfileThumUrl(profileUrl), myImageView);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only results for `GALLERY_PERMISSIONS_REQUEST_CODE` are handled. An empty `grantResults`
        // counts as a denial.
        if (requestCode == GALLERY_PERMISSIONS_REQUEST_CODE) {
            //Permission granted.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                openGallery();
            } else {
                //Permission NOT granted. First denied or Don't ask again
                //Rationale 을 보여줄 수 없으면 다시 묻지 않음 상태
                final boolean mPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                // In that case the system prompt will not appear again, so the dialog points to
                // the app's settings page. After a plain denial, only a toast is shown.
                if (!mPermissionRationale) {
                    showExternalStoragePermissionDialog();
                } else {
                    Toast.makeText(this, R.string.sbfriend_chat_storage_permission_rejection_message, Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Builds a styled title and message for the settings dialog. The colour span covers characters
     * 39 to 48 of message1, so that string must be at least 48 characters long or `setSpan` throws
     * `IndexOutOfBoundsException`.
     */
    private void showExternalStoragePermissionDialog() {
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.sbfriend_chat_storage_permission_message1));
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1667E2")), 39, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder1 = new SpannableStringBuilder(getString(R.string.sbfriend_chat_storage_permission_message2));
        builder1.setSpan(new AbsoluteSizeSpan(14, true), 0, getString(R.string.external_storage_rejection_dialog_message2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        NXPAlertDialog dlg = new NXPAlertDialog(NXPMyProfileEditActivity.this);
        dlg.setSentenceTitle(builder);
        dlg.setMessage(builder1);
        dlg.setPositiveButton(R.string.permission_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A `"package:"` URI aims the settings screen at this app's own details page.
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        dlg.setNegativeButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
            }
        });
        dlg.show();
    }

    @Override
    public void onBackPressed() {
        // Same as the back button: the current values are returned only if something was changed
        // in this session.
        if (isUpdate) {
            Intent intentData = new Intent();
            intentData.putExtra("selectedProfileUrl", profileUrl);
            intentData.putExtra("nickname", nickName);
            setResult(Activity.RESULT_OK, intentData);
        }

        finish();
    }

}
