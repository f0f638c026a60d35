/*
 * Glide request listener shared by several screens: the kind passed to the constructor picks which
 * owner type this$0 is cast to and how that owner reacts when an image load fails or succeeds.
 * Kinds 0 and 5 reset the drag controller's originator button to its default drawable on failure.
 * Kind 1 hides a view either way. Kind 2 closes or reveals a help screen, kinds 3 and 4 show or
 * hide a feed row's img_de view, and any other kind toggles the product-info image. Every path
 * returns false, so Glide still applies the image or error to the target itself.
 */
package com.callalin.nxplay.playrock.screen;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenvitec.buzzad.browser.BuzzAdBrowserFragment$12;
import com.callalin.nxplay.R;
import com.callalin.nxplay.main.NXPMainActivityRunnable;
import com.callalin.nxplay.nexoncash.NXPNexonCashPostHelpActivity;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendHomeFeedListAdapter;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendHomeFeedListAdapter$ViewHolder;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendMainFeedListAdapter;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendMainFeedListAdapter$ViewHolder;
import com.callalin.nxplay.pointshop.NXPPointShopProductInfoActivity;

/**
 * Shared image load listener; the kind selects which owner is updated.
 */
public final class NXPDragController$2 implements RequestListener {
    /**
     * Selects the branch in both callbacks; it must match the real type of the owner, or the cast
     * in that branch throws ClassCastException.
     */
    public final int $r8$classId;
    public final Object this$0;

    public NXPDragController$2(Object owner, int kind) {
        this.$r8$classId = kind;
        this.this$0 = owner;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        switch ($r8$classId) {
            case 0:
                ((NXPDragController) this$0).mOriginator.setImageResource(R.drawable.playlock_btn_pressbtn_n);
                break;
            case 1:
                ((View) this$0).setVisibility(View.GONE);
                break;
            case 2: {
                // When the help image fails, the caller gets RESULT_CANCELED and the activity
                // closes.
                NXPNexonCashPostHelpActivity activity = (NXPNexonCashPostHelpActivity) this$0;
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                break;
            }
            case 3: {
                NXPOfficialFriendHomeFeedListAdapter$ViewHolder viewHolder = ((NXPOfficialFriendHomeFeedListAdapter) this$0).mViewHolder;
                // The adapter's mViewHolder may be null, and so may its img_de; both are checked,
                // so in either case the callback changes nothing.
                if (viewHolder != null) {
                    ImageView img_de = viewHolder.img_de;
                    if (img_de != null) {
                        img_de.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
            case 4: {
                NXPOfficialFriendMainFeedListAdapter$ViewHolder viewHolder2 = ((NXPOfficialFriendMainFeedListAdapter) this$0).mViewHolder;
                if (viewHolder2 != null) {
                    ImageView img_de = viewHolder2.img_de;
                    if (img_de != null) {
                        img_de.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
            // Here the owner is a BuzzAdBrowserFragment$12, and the drag controller is reached
            // through its own this$0 field, so the effect matches kind 0.
            case 5:
                ((NXPDragController) ((BuzzAdBrowserFragment$12) this$0).this$0).mOriginator.setImageResource(R.drawable.playlock_btn_pressbtn_n);
                break;
            // Any kind other than 0 to 5, negative ones included, lands here and assumes an
            // NXPPointShopProductInfoActivity owner.
            default:
                ((NXPPointShopProductInfoActivity) this$0).iv_productinfo_content.setVisibility(View.GONE);
                break;
        }
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        switch ($r8$classId) {
            // Kinds 0 and 5 leave a successful load entirely to Glide.
            case 0:
                break;
            case 1:
                ((View) this$0).setVisibility(View.GONE);
                break;
            case 2:
                ((NXPNexonCashPostHelpActivity) this$0).mImageShopHelp.setVisibility(View.VISIBLE);
                // After the help image is shown, an NXPMainActivityRunnable built with this
                // listener and code 9 runs 500 ms later on the looper of the thread that delivered
                // this callback.
                new Handler().postDelayed(new NXPMainActivityRunnable(this, 9), 500);
                break;
            case 3: {
                NXPOfficialFriendHomeFeedListAdapter$ViewHolder viewHolder = ((NXPOfficialFriendHomeFeedListAdapter) this$0).mViewHolder;
                if (viewHolder != null) {
                    ImageView img_de = viewHolder.img_de;
                    if (img_de != null) {
                        img_de.setVisibility(View.GONE);
                    }
                }
                return false;
            }
            case 4: {
                NXPOfficialFriendMainFeedListAdapter$ViewHolder viewHolder2 = ((NXPOfficialFriendMainFeedListAdapter) this$0).mViewHolder;
                if (viewHolder2 != null) {
                    ImageView img_de = viewHolder2.img_de;
                    if (img_de != null) {
                        img_de.setVisibility(View.GONE);
                    }
                }
                return false;
            }
            case 5:
                break;
            // Success shows the product image that a failure would hide.
            default:
                ((NXPPointShopProductInfoActivity) this$0).iv_productinfo_content.setVisibility(View.VISIBLE);
                break;
        }
        return false;
    }
}
