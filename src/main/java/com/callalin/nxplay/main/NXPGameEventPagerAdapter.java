/*
 * Supplies the pages of a ViewPager of game event banners, one inflated image view per list entry.
 * Each page's click handler first sends a click log whose category and parameters depend on the
 * entry's type, then either acts on the entry's default intent (default-banner mode) or opens its
 * page URL in the in-app browser. In default-banner mode the first three pages show bundled
 * images; otherwise the banner image is loaded from the entry's URL. Pages are keyed by their own
 * view and are rebuilt on every data change.
 */
package com.callalin.nxplay.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.browser.NXBrowserManager;
import com.callalin.nxplay.cem.CemLog;
import com.callalin.nxplay.entity.NXPGameEventInfo;
import com.callalin.nxplay.util.NXPImageUtils;

import java.util.HashMap;
import java.util.List;

public final class NXPGameEventPagerAdapter extends PagerAdapter {
    public final Context mContext;
    public final List listGameEvent;
    public final boolean mIsDefaultBanner;
    public final LayoutInflater mInflater;
    /**
     * Captured once from the list size at construction, so later additions or removals in
     * listGameEvent do not change the page count.
     */
    public final int mTotalCount;

    public NXPGameEventPagerAdapter(FragmentActivity context, List list, boolean isDefaultBanner) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mTotalCount = list.size();
        this.listGameEvent = list;
        this.mIsDefaultBanner = isDefaultBanner;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public final int getCount() {
        return this.mTotalCount;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container; the page is attached at the end of this method.
        View page = this.mInflater.inflate(R.layout.listitem_game_event_pager, null);
        final NXPGameEventInfo info = (NXPGameEventInfo) this.listGameEvent.get(position);
        final ImageView imageView = (ImageView) page.findViewById(R.id.game_event_image);
        // A null entry still yields an empty page with no click handler or image, which keeps page
        // positions aligned with the list.
        if (info != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = mContext;
                    try {
                        HashMap hashMap = new HashMap();
                        // Slot numbers are 1-based: the page at position 0 logs SlotNo as 1.
                        hashMap.put("SlotNo", String.valueOf(position + 1));
                        // Type 1 logs Match_Ad with ADID, type 3 logs Event_banner with EventSN,
                        // type 4 also sends a CEM click log and logs MainBanner_CEM with
                        // contentId, and any other type logs Event_banner with no parameters;
                        // every id comes from getAdBannerNo.
                        int type = info.getType();
                        if (type != 1) {
                            if (type != 3) {
                                if (type != 4) {
                                    new PlayLog(context).SendA2SClickLog("MainGame", "Event_banner", null);
                                } else {
                                    new CemLog().sendClickLog(info.getAdBannerNo());
                                    hashMap.put("contentId", String.valueOf(info.getAdBannerNo()));
                                    new PlayLog(context).SendA2SClickLog("MainGame", "MainBanner_CEM", hashMap);
                                }
                            } else {
                                hashMap.put("EventSN", String.valueOf(info.getAdBannerNo()));
                                new PlayLog(context).SendA2SClickLog("MainGame", "Event_banner", hashMap);
                            }
                        } else {
                            hashMap.put("ADID", String.valueOf(info.getAdBannerNo()));
                            new PlayLog(context).SendA2SClickLog("MainGame", "Match_Ad", hashMap);
                        }
                        if (mIsDefaultBanner) {
                            Intent defaultIntent = info.getDefaultIntent();
                            if (defaultIntent != null && context != null) {
                                // The cafe flag is checked before the action flag, and the forum
                                // opens only when the context is an Activity, since goURL takes
                                // one.
                                if (defaultIntent.hasExtra("isNaverCafe") && defaultIntent.getBooleanExtra("isNaverCafe", false)) {
                                    NXBrowserManager browserManager = new NXBrowserManager();
                                    if (context instanceof Activity) {
                                        browserManager.goURL((Activity) context, "https://forum.example/community", -1, false, true, false);
                                    }
                                } else if (defaultIntent.hasExtra("isAction") && defaultIntent.getBooleanExtra("isAction", false)) {
                                    try {
                                        // Restricting the intent to this app's package keeps the
                                        // broadcast from reaching other apps' receivers.
                                        defaultIntent.setPackage(context.getPackageName());
                                        mContext.sendBroadcast(defaultIntent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            NXBrowserManager browserManager = new NXBrowserManager();
                            String pageUrl = info.getPageUrl();
                            String redirectAuthType = info.getRedirectAuthType();
                            if (context instanceof Activity) {
                                // The auth type is matched case-insensitively: INSIGN and NONE
                                // each set a different goURL flag, and any other value, null
                                // included, passes the three trailing flags as false.
                                if ("INSIGN".equalsIgnoreCase(redirectAuthType)) {
                                    browserManager.goURL((Activity) context, pageUrl, -1, false, true, false);
                                } else if ("NONE".equalsIgnoreCase(redirectAuthType)) {
                                    browserManager.goURL((Activity) context, pageUrl, -1, false, false, true);
                                } else {
                                    browserManager.goURL((Activity) context, pageUrl, -1, false, false, false);
                                }
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            });
            // Bundled images exist for positions 0 to 2 only; later pages keep whatever image the
            // layout defines.
            if (this.mIsDefaultBanner) {
                imageView.setVisibility(View.VISIBLE);
                if (position != 0) {
                    if (position != 1) {
                        if (position == 2) {
                            imageView.setImageResource(R.drawable.default_game_image3);
                        }
                    } else {
                        imageView.setImageResource(R.drawable.default_game_image2);
                    }
                } else {
                    imageView.setImageResource(R.drawable.default_game_image1);
                }
            } else if (!TextUtils.isEmpty(info.getListBannerUrl())) {
                String listBannerUrl = info.getListBannerUrl();
                NXPImageUtils.displayImageFromUrl(this.mContext, listBannerUrl, imageView, R.drawable.game_event_image_failed);
            }
        }
        // The page view itself is returned as the key object, which isViewFromObject matches by
        // identity and destroyItem removes.
        container.addView(page);
        return page;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public final int getItemPosition(Object obj) {
        // Every page is destroyed and re-created on notifyDataSetChanged.
        return POSITION_NONE;
    }

    /**
     * No pager state is kept across recreation: saveState returns null and nothing is restored
     * here.
     */
    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }
}
