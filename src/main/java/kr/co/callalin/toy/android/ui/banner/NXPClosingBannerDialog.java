/*
 * Shows a closing banner dialog built from banner JSON carried in the fragment arguments.
 * newInstance packs a theme and the JSON into arguments, and createView parses the JSON, inflates
 * the banner view and wires its buttons. Each user action is reported to
 * NXBannerManager.clickClosingBanner along with this dialog, using event type 0 for the image, 1
 * for the custom button, 2 for exit and 3 for back or close.
 */
package kr.co.callalin.toy.android.ui.banner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.base.NUIClickListener;
import com.callalin.platform.ui.legacy.dialog.NPDialogBase;
import com.callalin.platform.ui.util.NUILocaleManager;

import kr.co.callalin.npaccount.auth.result.model.NXToyBanner;
import kr.co.callalin.npaccount.promotion.NXBannerManager;
import kr.co.callalin.toy.android.ui.banner.view.NXPClosingBannerView;

public class NXPClosingBannerDialog extends NPDialogBase {

    /**
     * A landType equal to this value means the custom button is not shown, even when button text
     * is present.
     */
    private static final int WORK_ON_BTN_TYPE_NONE = 2;

    public static final String KEY_ENDING_BANNER_DATA = "endingBannerData";

    public static final String TAG = "NXPClosingBannerDialog";

    private NXPClosingBannerView closingBannerView;

    private Bitmap closingBannerBitmap;

    private NXToyBanner endingBanner;

    public static NXPClosingBannerDialog newInstance(Activity activity, String closingBannerData){
        NXPClosingBannerDialog dialog = new NXPClosingBannerDialog();
        Bundle bundle = new Bundle();
        // The dialog theme is looked up by name at runtime, and getIdentifier yields 0 when the
        // package has no style by that name.
        bundle.putInt("android:theme", activity.getResources().getIdentifier("Theme_NPDialogStyle", "style", activity.getPackageName()));
        bundle.putString(NXPClosingBannerDialog.KEY_ENDING_BANNER_DATA, closingBannerData);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        closingBannerView =(NXPClosingBannerView)  inflater.inflate(com.callalin.npaccount.R.layout.nxp_closing_banner_view, container, false);

        // Must run before the endingBanner reads below. It relies on the arguments that
        // newInstance sets.
        setEnddingBannerData(getArguments().getString(NXPClosingBannerDialog.KEY_ENDING_BANNER_DATA));

        closingBannerView.setOnCloseButtonClickListener(new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View view) {
                // The close button goes through onBackPressed, so it reports event type 3 and then
                // closes the dialog the same way as back.
                onBackPressed();
            }
        });

        // 클로징 배너 이미지
        if (NXStringUtil.isNotNull(endingBanner.imgURL)) {
            // The image click listener is attached only when an image URL exists. With no URL, the
            // default image is shown and clicking it reports nothing.
            loadImage(endingBanner.imgURL);
            closingBannerView.setOnClosingBannerClickListener(new NUIClickListener() {
                @Override
                public void onSwallowClick(@NonNull View view) {
                    // 이벤트 타입 0: 배너 이미지 클릭
                    handleClosingBannerEvent(0);
                }
            });
        } else {
            closingBannerView.setDefaultClosingBannerImage();
        }

        // The custom button appears only when it has text and landType is not
        // WORK_ON_BTN_TYPE_NONE. For example, text "Go" with landType 2 shows no button.
        if (NXStringUtil.isNotNull(endingBanner.buttonText) && endingBanner.landType != WORK_ON_BTN_TYPE_NONE) {
            closingBannerView.setCustomButton(endingBanner.buttonText, new NUIClickListener() {
                @Override
                public void onSwallowClick(@NonNull View view) {
                    // 이벤트 타입 1: 커스텀 버튼 클릭
                    handleClosingBannerEvent(1);
                }
            });
        }

        // The exit button is always added, using localized text, whatever the banner data says.
        closingBannerView.setExitButton(NUILocaleManager.localizedContext(applicationContext).getString(R.string.quit_game), new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View view) {
                // 이벤트 타입 2: 게임 종료 버튼 클릭
                handleClosingBannerEvent(2);
            }
        });

        return closingBannerView;
    }

    private void loadImage(@NonNull String url){
        closingBannerView.onLoadingComplete(url);
    }

    /**
     * When the JSON is null or parses to null, an empty NXToyBanner is used instead, so createView
     * can read its fields without a null check.
     */
    private void setEnddingBannerData(String endingBannerData) {
        ToyLog.d("Set Endding Banner Data. endingBannerJson:" + endingBannerData);

        if (NXStringUtil.isNotNull(endingBannerData)) {
            this.endingBanner = new Gson().fromJson(endingBannerData, NXToyBanner.class);
        }

        if (this.endingBanner == null) {
            this.endingBanner = new NXToyBanner();
        }
    }

    private void handleClosingBannerEvent(int eventType){
        Activity activity = getActivity();
        // If the fragment is no longer attached to an activity, the event is dropped and not
        // reported.
        if (activity == null) return;
        NXBannerManager.getInstance().clickClosingBanner(activity, NXPClosingBannerDialog.this, endingBanner, eventType);
    }

    @Override
    public void onBackPressed() {
        // 이벤트 타입 3: 뒤로 가기
        handleClosingBannerEvent(3);
        // The event is reported first and only then passed to the base back handling.
        super.onBackPressed();
    }
}
