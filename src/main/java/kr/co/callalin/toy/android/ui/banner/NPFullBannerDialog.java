package kr.co.callalin.toy.android.ui.banner;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.callalin.core.util.NXDateUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.base.NUIClickListener;
import com.callalin.platform.ui.legacy.dialog.NPDialogBase;
import com.callalin.platform.ui.util.NUILocaleManager;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.npaccount.auth.result.model.NXToyBanner;
import kr.co.callalin.npaccount.promotion.NXBannerManager;

/**
 * The full banners of a group (NXBannerManager.showBanner), one at a time: the banner's image and,
 * when it has one, its button; both land where the banner's type says. Closing a banner shows the
 * next one, and after the last the dialog closes; "do not show again today" keeps a closed banner
 * hidden for the rest of the day.
 */
public class NPFullBannerDialog extends NPDialogBase {
    private static final int LAND_TYPE_NONE = NXToyBanner.NXToyBannerLandType.NONE.value;

    private final List<NXToyBanner> bannerInfoList = new ArrayList<>();
    private int groupCode;
    private int position;

    private ImageView bannerImageView;
    private View progressBar;
    private View workOnButtonLayout;
    private TextView workOnButtonTextView;
    private CheckBox dontShowTodayCheckBox;

    public static NPFullBannerDialog newInstance(Activity activity) {
        NPFullBannerDialog dialog = new NPFullBannerDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_THEME, getToyDefaultTheme(activity));
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setBannerInfoList(List<NXToyBanner> bannerInfoList) {
        this.bannerInfoList.clear();
        this.bannerInfoList.addAll(bannerInfoList);
    }

    public void setGroupCode(int groupCode) {
        this.groupCode = groupCode;
    }

    public int getGroupCode() {
        return groupCode;
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(com.callalin.npaccount.R.layout.nxp_banner_view_light, container, false);
        bannerImageView = view.findViewById(com.callalin.npaccount.R.id.defaultImageView);
        progressBar = view.findViewById(com.callalin.npaccount.R.id.bannerProgressBar);
        workOnButtonLayout = view.findViewById(com.callalin.npaccount.R.id.bannerWorkOnButtonLayout);
        workOnButtonTextView = view.findViewById(com.callalin.npaccount.R.id.bannerWorkOnButtonTextView);
        dontShowTodayCheckBox = view.findViewById(com.callalin.npaccount.R.id.dontShowTodayCheckBox);
        TextView dontShowTodayText = view.findViewById(com.callalin.npaccount.R.id.dontShowTodayText);
        TextView closeButton = view.findViewById(com.callalin.npaccount.R.id.closeBtn);

        dontShowTodayText.setText(NUILocaleManager.localizedContext(applicationContext).getString(R.string.npres_eventbuilder_do_not_show_today));
        view.findViewById(com.callalin.npaccount.R.id.dontShowTodayLayout).setOnClickListener(
                v -> dontShowTodayCheckBox.setChecked(!dontShowTodayCheckBox.isChecked()));
        closeButton.setText(NUILocaleManager.localizedContext(applicationContext).getString(R.string.npres_close));
        closeButton.setOnClickListener(new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View v) {
                onBackPressed();
            }
        });
        bannerImageView.setOnClickListener(new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View v) {
                click(NXBannerManager.REQ_BANNER_CLICK_IMG);
            }
        });
        workOnButtonLayout.setOnClickListener(new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View v) {
                click(NXBannerManager.REQ_BANNER_CLICK_BTN);
            }
        });

        showBanner();
        return view;
    }

    @Nullable
    public NXToyBanner getCurrentBanner() {
        return position < bannerInfoList.size() ? bannerInfoList.get(position) : null;
    }

    private void showBanner() {
        NXToyBanner banner = getCurrentBanner();
        if (banner == null) {
            return;
        }
        dontShowTodayCheckBox.setChecked(false);
        bannerImageView.setImageDrawable(null);
        if (NXStringUtil.isNotNull(banner.imgURL)) {
            progressBar.setVisibility(View.VISIBLE);
            Glide.with(bannerImageView).load(banner.imgURL).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(bannerImageView);
        }
        boolean hasButton = NXStringUtil.isNotNull(banner.buttonText) && banner.landType != LAND_TYPE_NONE;
        workOnButtonLayout.setVisibility(hasButton ? View.VISIBLE : View.GONE);
        workOnButtonTextView.setText(hasButton ? banner.buttonText : "");
    }

    private void click(int btnImgGb) {
        Activity activity = getActivity();
        NXToyBanner banner = getCurrentBanner();
        if (activity == null || banner == null) {
            return;
        }
        NXBannerManager.getInstance().clickBanner(activity, this, banner, btnImgGb);
    }

    /** Closes the dialog at once (a click that hands the game the banner's info). */
    public void closeBanner() {
        dismissAllowingStateLoss();
    }

    /** Closes the banner shown: kept hidden today if asked, then the next one, or the dialog after the last. */
    @Override
    public void onBackPressed() {
        NXToyBanner banner = getCurrentBanner();
        if (banner != null && dontShowTodayCheckBox.isChecked()) {
            NXBannerManager.getInstance().setNotShowDateForBanner(banner.sn, NXDateUtil.getCurrentTimeFormat("yyyyMMdd"));
        }
        position++;
        if (getCurrentBanner() != null) {
            showBanner();
        } else if (getDialog() != null) {
            NXBannerManager.getInstance().dismissBannerDialog(getDialog());
        }
    }
}
