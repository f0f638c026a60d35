/*
 * Glide bitmap-load listener shared by three screens, with $r8$classId choosing the behaviour: 0
 * sizes a chat image in ChatAdapter, 1 toggles the cash-charge banner, and any other value sizes a
 * reserve-product image. val$ivChatImage holds the target ImageView for 0 and for the last branch,
 * but an NXPCashChargeBannerEntity for 1. Every callback returns false, so Glide still passes the
 * result or the failure on to its target after these side effects.
 */
package com.callalin.nxplay.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fsn.cauly.Y.u1;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.DynamicImageView;
import com.callalin.nxplay.entity.NXPCashChargeBannerEntity;
import com.callalin.nxplay.nexoncash.NXPNexonCashMainActivity;
import com.callalin.nxplay.nexoncash.NXPNexonCashMainActivity$7;
import com.callalin.nxplay.reserveproduct.NXPReserveProductInfoActivity;
import com.callalin.nxplay.safetycenter.NXPLogoutActivity$4;

public final class ChatAdapter$3 implements RequestListener<Bitmap> {
    public final int $r8$classId;
    public final Object this$0;
    public final Object val$ivChatImage;

    public ChatAdapter$3(Object outer, Object target, int classId) {
        this.$r8$classId = classId;
        this.this$0 = outer;
        this.val$ivChatImage = target;
    }

    @Override
    public final boolean onLoadFailed(GlideException param1GlideException, Object param1Object, Target<Bitmap> param1Target, boolean param1Boolean) {
        switch (this.$r8$classId) {
            case 0:
                ((ImageView) this.val$ivChatImage).setImageResource(R.drawable.talk_thumb_small);
                break;
            case 1:
                ((DynamicImageView) ((NXPNexonCashMainActivity$7) this.this$0).activity.mBinding.imgBanner).setVisibility(View.GONE);
                break;
            default:
                // Failures in the reserve-product branch have no extra handling.
                return false;
        }
        return false;
    }

    @Override
    public final boolean onResourceReady(Bitmap bitmap, Object param1Object, Target<Bitmap> param1Target, DataSource param1DataSource, boolean param1Boolean) {
        switch (this.$r8$classId) {
            case 0: {
                ImageView ivChatImage = (ImageView) this.val$ivChatImage;
                ViewGroup.LayoutParams layoutParams = ivChatImage.getLayoutParams();
                DisplayMetrics displayMetrics = ((ChatAdapter) this.this$0).displayMetrics;
                // Only on a 320x480 display is the view half the bitmap size; elsewhere it adds 30
                // px of width and 25 px of height, e.g. a 200x100 bitmap gives 100x50 or 230x125.
                if (displayMetrics.widthPixels == 320 && displayMetrics.heightPixels == 480) {
                    layoutParams.width = bitmap.getWidth() / 2;
                    layoutParams.height = bitmap.getHeight() / 2;
                } else {
                    layoutParams.width = bitmap.getWidth() + 30;
                    layoutParams.height = bitmap.getHeight() + 25;
                }
                ivChatImage.setLayoutParams(layoutParams);
                break;
            }
            case 1: {
                NXPNexonCashMainActivity activity = ((NXPNexonCashMainActivity$7) this.this$0).activity;
                ((DynamicImageView) activity.mBinding.imgBanner).setVisibility(View.VISIBLE);
                // The banner is always made visible here, but it becomes clickable only when the
                // entity's landingUrl is not blank after trimming.
                if (!TextUtils.isEmpty(((NXPCashChargeBannerEntity) this.val$ivChatImage).landingUrl.trim()))
                    ((DynamicImageView) activity.mBinding.imgBanner).setOnClickListener(new u1(this, 21));
                return false;
            }
            default: {
                DisplayMetrics metrics = new DisplayMetrics();
                ((WindowManager) ((NXPReserveProductInfoActivity) this.this$0).getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // 203 dp in pixels; with density 2.0 that is 406, and a 300x150 bitmap then gets a
                // width of 406 / 150 * 300 = 812.
                int targetHeight = (int) (203 * metrics.density);
                ImageView imageView = (ImageView) this.val$ivChatImage;
                // scale the width to keep the image's aspect ratio at the fixed height
                imageView.setLayoutParams(new LinearLayout.LayoutParams((int) ((double) targetHeight / height * width), targetHeight));
                imageView.setOnClickListener(new NXPLogoutActivity$4(this, 3));
                break;
            }
        }
        return false;
    }
}
