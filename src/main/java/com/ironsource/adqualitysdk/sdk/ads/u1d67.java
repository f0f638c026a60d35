/*
 * Holds either a plain value (classId 0) or the official friend home screen with three flags
 * (classId 1). For a plain value, toString, getNumberValue and isTruthy read it as text, a number
 * or a truth value. For the screen, onComplete applies loaded friend info to the views: profile,
 * colors, friend status, a menu grid of up to 16 entries and the description. It then uses
 * refreshing, loadFeed and animateOverlay to fetch the feed or end loading and to fade the
 * overlay. The flags are public and mutable, so a caller such as FlaggedTask can change refreshing
 * before onComplete runs.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.fsn.cauly.Y.j0;
import com.fsn.cauly.Y.y0$a;
import com.ironsource.adqualitysdk.sdk.StringFog;
import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.entity.NXPOfficialFriendMenuInfo;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendHomeActivity;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendHomeActivity$12;
import com.callalin.nxplay.officialfriend.NXPOfficialFriendHomeActivity$9$2;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;
import com.callalin.nxplay.util.NXPImageUtils;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;

public final class u1d67 {
    /**
     * 0 for the plain-value constructor, 1 for the screen constructor; toString checks it to
     * choose its format.
     */
    public final int classId;
    /**
     * When no feed is fetched, true makes onComplete end the swipe refresh and false makes it
     * close the loading dialog; it is also passed on to getFeedList.
     */
    public boolean refreshing;
    /**
     * Read only when the screen shows a feed: true fetches the first feed page, false closes the
     * loading dialog.
     */
    public boolean loadFeed;
    /**
     * True makes onComplete fade the refresh overlay from opaque to transparent as its last step.
     */
    public boolean animateOverlay;
    /**
     * The wrapped value; in the classId 1 form it is the home screen that onComplete casts and
     * updates.
     */
    public final Object value;
    /** The value (the official friend home screen, for case 1) under the name its readers use. */
    public final Object ﾒ;
    /** refreshing under the name its readers use. */
    public final boolean ﾇ;

    /**
     * Plain-value form: classId 0, and refreshing, loadFeed and animateOverlay keep their default
     * false.
     */
    public u1d67(Object value) {
        this.classId = 0;
        this.value = value;
        this.ﾒ = value;
        this.ﾇ = false;
    }

    /**
     * Screen form for onComplete; ﾇ copies refreshing once here, so later assignments to
     * refreshing leave ﾇ unchanged.
     */
    public u1d67(NXPOfficialFriendHomeActivity activity, boolean refreshing, boolean loadFeed, boolean animateOverlay) {
        this.classId = 1;
        this.value = activity;
        this.refreshing = refreshing;
        this.loadFeed = loadFeed;
        this.animateOverlay = animateOverlay;
        this.ﾒ = activity;
        this.ﾇ = refreshing;
    }

    @Override
    public String toString() {
        // Screen results use Object's default text; only plain values get the custom format below.
        if (classId != 0) {
            return super.toString();
        }
        final Object value = this.value;
        if (value instanceof String) {
            // A String is appended after a fixed prefix, and the builder is handed to
            // TextBuilders.finish with two further arguments, whose result is returned.
            return TextBuilders.finish(new StringBuilder().append(StringFog.decrypt("", "")).append(value), "NQ==\n", "");
        }
        // Concatenation turns a null value into the text null rather than throwing, and uses
        // toString for any other object.
        return "" + value;
    }

    /**
     * Fills the home screen held in value from the loaded friend info, then ends loading. value
     * must be the activity, or the cast throws ClassCastException. A null result skips every view
     * update but still runs the feed, loading and overlay steps at the end, which then read
     * whatever isFeedView was set before.
     */
    @SuppressWarnings("ConstantConditions")
    public void onComplete(Object result) {
        NXPOfficialFriendInfo nxpOfficialFriendInfo = (NXPOfficialFriendInfo) result;
        NXPOfficialFriendHomeActivity officialFriendHomeActivity = (NXPOfficialFriendHomeActivity) this.value;
        if(nxpOfficialFriendInfo != null) {
            // The image URL, nickname and colors are stored on the activity as well as shown,
            // because later steps in this method read mTextColor, mMenuColor and mBgColor back
            // from there.
            officialFriendHomeActivity.mProfileImage = nxpOfficialFriendInfo.getProfileImageURL();
            NXPImageUtils.displayImageFromUrl(officialFriendHomeActivity, nxpOfficialFriendInfo.getBgImageURL(), R.drawable.game_none, officialFriendHomeActivity.backgroundImage);
            officialFriendHomeActivity.mNickName = nxpOfficialFriendInfo.getNickName();
            officialFriendHomeActivity.OfficialFriendNickName.setText(nxpOfficialFriendInfo.getNickName());
            officialFriendHomeActivity.titleTextView.setText(nxpOfficialFriendInfo.getNickName());
            // %,d groups digits by the default locale, for example 12345 shows as 12,345 in an
            // English locale.
            officialFriendHomeActivity.friendCountTextView.setText(String.format("%,d", nxpOfficialFriendInfo.getFriendCount()));
            officialFriendHomeActivity.mBgColor = nxpOfficialFriendInfo.getHomeBgColor();
            officialFriendHomeActivity.mTextColor = nxpOfficialFriendInfo.getHomeTextColor();
            officialFriendHomeActivity.mMenuColor = nxpOfficialFriendInfo.getHomeMenuBGColor();
            // Colors are held as long and cast to int, which keeps the low 32 bits as ARGB; for
            // example 0xFF336699 keeps alpha FF and the RGB 336699.
            final long color = officialFriendHomeActivity.mBgColor;
            officialFriendHomeActivity.mListMyFeed.setBackgroundColor((int) color);
            // The header scroll view may be null, so it is colored only when present.
            if(officialFriendHomeActivity.mHeaderScrollView != null) {
                officialFriendHomeActivity.mHeaderScrollView.setBackgroundColor((int) color);
            }
            // The shader factory receives the background color, and its shader paints a
            // rectangular PaintDrawable used as the gradient layout's background.
            NXPOfficialFriendHomeActivity$12 shaderFactory = new NXPOfficialFriendHomeActivity$12(officialFriendHomeActivity, color);
            PaintDrawable gradient = new PaintDrawable();
            gradient.setShape(new RectShape());
            gradient.setShaderFactory(shaderFactory);
            officialFriendHomeActivity.gradientLayout.setBackgroundDrawable(gradient);
            final long textColor = officialFriendHomeActivity.mTextColor;
            officialFriendHomeActivity.titleTextView.setTextColor((int) textColor);
            // ANDing with 0xB2FFFFFF keeps RGB and caps alpha at 0xB2; for example opaque
            // 0xFF000000 becomes 0xB2000000, about 70% opacity, for secondary text.
            officialFriendHomeActivity.friendTextView.setTextColor((int) textColor & 0xB2FFFFFF);
            officialFriendHomeActivity.friendCountTextView.setTextColor((int) textColor & 0xB2FFFFFF);
            officialFriendHomeActivity.descTitleTextView.setTextColor((int) textColor);
            officialFriendHomeActivity.descTextView.setTextColor((int) textColor & 0xB2FFFFFF);
            // 0xE5 alpha is about 90% opacity for the more button's text.
            officialFriendHomeActivity.moreBtn.setTextColor((int) textColor & 0xE5FFFFFF);

            // The divider lines use 0x33 alpha, about 20% of an opaque text color.
            officialFriendHomeActivity.descLine.setBackgroundColor((int) textColor & 0x33FFFFFF);
            officialFriendHomeActivity.moreBtnLine.setBackgroundColor((int) textColor & 0x33FFFFFF);
            officialFriendHomeActivity.titleLine.setBackgroundColor((int) textColor & 0x33FFFFFF);
            officialFriendHomeActivity.menuLine.setBackgroundColor((int) textColor & 0x33FFFFFF);

            // The config must be stored before the flag checks, because each check reads mConfig.
            officialFriendHomeActivity.mConfig = nxpOfficialFriendInfo.getConfig();
            // Config indices 0, 1, 5, 6 and 7 set isFriend, isBlockFriend, isFeedView, isBoardView
            // and isDescView, which drive every later branch in this method.
            officialFriendHomeActivity.isFriend = NXPOfficialFriendUtil.checkConfigValue(officialFriendHomeActivity.mConfig, 0);
            officialFriendHomeActivity.isBlockFriend = NXPOfficialFriendUtil.checkConfigValue(officialFriendHomeActivity.mConfig, 1);
            officialFriendHomeActivity.isFeedView = NXPOfficialFriendUtil.checkConfigValue(officialFriendHomeActivity.mConfig, 5);
            officialFriendHomeActivity.isBoardView = NXPOfficialFriendUtil.checkConfigValue(officialFriendHomeActivity.mConfig, 6);
            officialFriendHomeActivity.isDescView = NXPOfficialFriendUtil.checkConfigValue(officialFriendHomeActivity.mConfig, 7);
            // The friend label and count are shown only when mPlayID is non-empty; a null mPlayID
            // throws NullPointerException here.
            if (!officialFriendHomeActivity.mPlayID.equals("") && !officialFriendHomeActivity.mPlayID.equals("")) {
                officialFriendHomeActivity.friendTextView.setVisibility(View.VISIBLE);
                officialFriendHomeActivity.friendCountTextView.setVisibility(View.VISIBLE);
            } else {
                officialFriendHomeActivity.friendTextView.setVisibility(View.GONE);
                officialFriendHomeActivity.friendCountTextView.setVisibility(View.GONE);
            }
            // The status icon is talk_icon_freinds_add unless the user is a friend and not
            // blocked; only that case gets talk_icon_freinds_block and loads the individual talk
            // count for mPlayID.
            if (officialFriendHomeActivity.isFriend) {
                if (officialFriendHomeActivity.isBlockFriend) {
                    officialFriendHomeActivity.imgFriendStatus.setImageResource(R.drawable.talk_icon_freinds_add);
                } else {
                    officialFriendHomeActivity.imgFriendStatus.setImageResource(R.drawable.talk_icon_freinds_block);
                    officialFriendHomeActivity.setIndividualTalkCount(officialFriendHomeActivity.mPlayID);
                }
            } else {
                officialFriendHomeActivity.imgFriendStatus.setImageResource(R.drawable.talk_icon_freinds_add);
            }

            // The menu area is reset first: the more button and both lines are hidden and the menu
            // margins are zeroed, so the branches below start from the same state on every call.
            List<NXPOfficialFriendMenuInfo> menuList = nxpOfficialFriendInfo.getMenuInfoList();
            officialFriendHomeActivity.moreBtnLayout.setVisibility(View.GONE);
            officialFriendHomeActivity.titleLine.setVisibility(View.GONE);
            officialFriendHomeActivity.menuLine.setVisibility(View.GONE);
            // These margins are defaults: title line top px_26 and description sides px_30, which
            // the feed-only branches below may widen.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) officialFriendHomeActivity.allMenuLayout.getLayoutParams();
            params.setMargins(0, 0, 0, 0);

            // Parallel id tables for the 16 menu slots: entry i of each belongs to slot i+1, so
            // both must keep the same order and length.
            int[] menuNumIds = {R.id.menu_item1_text, R.id.menu_item2_text, R.id.menu_item3_text, R.id.menu_item4_text, R.id.menu_item5_text, R.id.menu_item6_text, R.id.menu_item7_text, R.id.menu_item8_text, R.id.menu_item9_text, R.id.menu_item10_text, R.id.menu_item11_text, R.id.menu_item12_text, R.id.menu_item13_text, R.id.menu_item14_text, R.id.menu_item15_text, R.id.menu_item16_text};
            int[] menuifIds = {R.id.menu_item1_layout, R.id.menu_item2_layout, R.id.menu_item3_layout, R.id.menu_item4_layout, R.id.menu_item5_layout, R.id.menu_item6_layout, R.id.menu_item7_layout, R.id.menu_item8_layout, R.id.menu_item9_layout, R.id.menu_item10_layout, R.id.menu_item11_layout, R.id.menu_item12_layout, R.id.menu_item13_layout, R.id.menu_item14_layout, R.id.menu_item15_layout, R.id.menu_item16_layout};

            officialFriendHomeActivity.allMenuLayout.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) officialFriendHomeActivity.titleLine.getLayoutParams();
            params.setMargins(0, officialFriendHomeActivity.getResources().getDimensionPixelSize(R.dimen.px_26), 0, 0);
            officialFriendHomeActivity.titleLine.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) officialFriendHomeActivity.descLayout.getLayoutParams();
            params.setMargins(officialFriendHomeActivity.getResources().getDimensionPixelSize(R.dimen.px_30), 0, officialFriendHomeActivity.getResources().getDimensionPixelSize(R.dimen.px_30), 0);
            officialFriendHomeActivity.descLayout.setLayoutParams(params);
            // With no menu entries, the menu block is hidden and the title line shown; in
            // feed-only mode (no board, no description) its top margin grows to px_46.
            if (menuList == null || menuList.size() <= 0) {
                officialFriendHomeActivity.menuLayout.setVisibility(View.GONE);
                officialFriendHomeActivity.titleLine.setVisibility(View.VISIBLE);
                if ((officialFriendHomeActivity.isFeedView) && (!officialFriendHomeActivity.isBoardView && !officialFriendHomeActivity.isDescView)) {
                    params = (RelativeLayout.LayoutParams) officialFriendHomeActivity.titleLine.getLayoutParams();
                    params.setMargins(0, officialFriendHomeActivity.getResources().getDimensionPixelSize(R.dimen.px_46), 0, 0);
                    officialFriendHomeActivity.titleLine.setLayoutParams(params);
                }
            } else {
                officialFriendHomeActivity.titleLine.setVisibility(View.GONE);
                // Old children are removed because addMenuLayout is added to menuLayout again
                // below, and addView throws if the view still has a parent.
                if (officialFriendHomeActivity.menuLayout.getChildCount() > 0) {
                    officialFriendHomeActivity.menuLayout.removeAllViews();
                }
                officialFriendHomeActivity.menuLayout.setVisibility(View.VISIBLE);
                int cnt = menuList.size();
                int lineCnt = 4;
                View layout1 = officialFriendHomeActivity.addMenuLayout.findViewById(R.id.menu_line1_layout);
                View layout2 = officialFriendHomeActivity.addMenuLayout.findViewById(R.id.menu_line2_layout);
                View layout3 = officialFriendHomeActivity.addMenuLayout.findViewById(R.id.menu_line3_layout);
                View layout4 = officialFriendHomeActivity.addMenuLayout.findViewById(R.id.menu_line4_layout);
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.GONE);
                layout4.setVisibility(View.GONE);
                // number of menu rows, four entries per row
                int lineMenuCnt = cnt / lineCnt + (cnt % lineCnt > 0 ? 1 : 0);
                // Example: 10 entries give 10 / 4 = 2 plus 1 for the remainder, so 3 rows; with
                // more than 8 entries only rows 1 and 2 show, along with the more button, whose
                // listener receives rows 3 and 4.
                if (cnt > 8) {
                    officialFriendHomeActivity.moreBtnLayout.setVisibility(View.VISIBLE);
                    officialFriendHomeActivity.menuLine.setVisibility(View.GONE);
                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.VISIBLE);
                    layout3.setVisibility(View.GONE);
                    layout4.setVisibility(View.GONE);
                } else {
                    officialFriendHomeActivity.moreBtnLayout.setVisibility(View.GONE);
                    officialFriendHomeActivity.menuLine.setVisibility(View.VISIBLE);
                    // With 1 to 8 entries the row count is 1 or 2; zero can't occur because the
                    // list is non-empty here.
                    if (lineMenuCnt == 1) {
                        layout1.setVisibility(View.VISIBLE);
                        layout2.setVisibility(View.GONE);
                    } else if (lineMenuCnt == 2) {
                        layout1.setVisibility(View.VISIBLE);
                        layout2.setVisibility(View.VISIBLE);
                    }
                }
                // Only the first min(cnt, 16) slots are filled, so entries past the sixteenth are
                // never shown.
                View[] menuIds = new View[16];
                TextView[] menuNums = new TextView[16];
                for (int index = 0; index < cnt && index < menuIds.length; index++) {
                    menuIds[index] = officialFriendHomeActivity.addMenuLayout.findViewById(menuifIds[index]);
                    menuNums[index] = (TextView) officialFriendHomeActivity.addMenuLayout.findViewById(menuNumIds[index]);
                    NXPOfficialFriendMenuInfo menuInfo = menuList.get(index);
                    // Each slot's background is tinted by multiplying with mMenuColor, and its
                    // text uses 0xCC alpha, about 80% opacity.
                    menuNums[index].getBackground().setColorFilter((int) officialFriendHomeActivity.mMenuColor, PorterDuff.Mode.MULTIPLY);
                    menuNums[index].setTextColor((int) officialFriendHomeActivity.mTextColor & 0xCCFFFFFF);
                    menuNums[index].setText(menuInfo.getTitle());
                    String menuIcon = menuInfo.getIconType();
                    // The icon is looked up by name, so type chat would resolve
                    // set_menu_icon_chat; getIdentifier returns 0 when no such drawable exists,
                    // which falls back to set_menu_icon_none.
                    int resId = officialFriendHomeActivity.getResources().getIdentifier("set_menu_icon_" + menuIcon, "drawable", officialFriendHomeActivity.getPackageName());
                    Drawable image;
                    if (resId == 0) {
                        image = ResourcesCompat.getDrawable(officialFriendHomeActivity.getResources(), R.drawable.set_menu_icon_none, null);
                    } else {
                        image = ResourcesCompat.getDrawable(officialFriendHomeActivity.getResources(), resId, null);
                    }
                    image.setColorFilter((int) officialFriendHomeActivity.mTextColor, PorterDuff.Mode.MULTIPLY);
                    menuNums[index].setCompoundDrawablesWithIntrinsicBounds(null, image, null, null);
                    menuIds[index].setVisibility(View.VISIBLE);
                    menuIds[index].setOnClickListener(new y0$a(this, menuInfo, 10));
                }
                // Slots from cnt to 15 are hidden with INVISIBLE, which keeps their space in the
                // grid; when cnt is 16 or more this loop does nothing.
                for (int rest = cnt; rest < 16; rest++) {
                    menuIds[rest] = officialFriendHomeActivity.addMenuLayout.findViewById(menuifIds[rest]);
                    menuIds[rest].setVisibility(View.INVISIBLE);
                }
                officialFriendHomeActivity.menuLayout.addView(officialFriendHomeActivity.addMenuLayout);
                // The more button gets its label and the set_common_menumore_down icon, tinted
                // with the text color.
                officialFriendHomeActivity.moreBtn.setText(officialFriendHomeActivity.getString(R.string.more_view));
                Drawable image = ResourcesCompat.getDrawable(officialFriendHomeActivity.getResources(), R.drawable.set_common_menumore_down, null);
                image.setColorFilter((int) officialFriendHomeActivity.mTextColor, PorterDuff.Mode.MULTIPLY);
                officialFriendHomeActivity.moreBtn.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
                officialFriendHomeActivity.moreBtnLayout.setOnClickListener(new NXPOfficialFriendHomeActivity$9$2(this, lineMenuCnt, layout3, layout4));
                // In feed-only mode the menu line is hidden and a px_25 bottom margin is added
                // under the menu block.
                if (officialFriendHomeActivity.isFeedView && (!officialFriendHomeActivity.isBoardView && !officialFriendHomeActivity.isDescView)) {
                    officialFriendHomeActivity.menuLine.setVisibility(View.GONE);
                    params = (RelativeLayout.LayoutParams) officialFriendHomeActivity.allMenuLayout.getLayoutParams();
                    params.setMargins(0, 0, 0, officialFriendHomeActivity.getResources().getDimensionPixelSize(R.dimen.px_25));
                    officialFriendHomeActivity.allMenuLayout.setLayoutParams(params);
                }
            }
            // When the description shows beside a board or feed, text over 200 UTF-8 bytes is
            // replaced by the result of j0.cutOffUTF8String with its last five characters
            // underlined; shorter text is shown whole with web links made clickable.
            if (officialFriendHomeActivity.isDescView) {
                String desc = nxpOfficialFriendInfo.getDescription();
                officialFriendHomeActivity.descLayout.setVisibility(View.VISIBLE);
                if (officialFriendHomeActivity.isBoardView || officialFriendHomeActivity.isFeedView) {
                    // The catch covers the checked encoding exception from getBytes and a null
                    // description, which throws inside the try; either is printed, and the click
                    // listener below is still set.
                    try {
                        // Length is counted in UTF-8 bytes, not characters: 70 Hangul syllables
                        // take 210 bytes and are cut, though they are only 70 characters.
                        if (desc.getBytes("UTF-8").length > 200) {
                            final String cutDesc = j0.cutOffUTF8String(nxpOfficialFriendInfo.getDescription(), officialFriendHomeActivity.getString(R.string.officialfriend_desc_detail));
                            if (cutDesc != null && cutDesc.length() > 0) {
                                SpannableStringBuilder ssb = new SpannableStringBuilder(cutDesc);
                                // The span starts five characters before the end, so it needs at
                                // least five characters; a shorter result throws and is caught
                                // below.
                                ssb.setSpan(new UnderlineSpan(), cutDesc.length() - 5, cutDesc.length(), 0);
                                officialFriendHomeActivity.descTextView.setText(ssb);
                            }
                        } else {
                            officialFriendHomeActivity.descTextView.setText(desc);
                            officialFriendHomeActivity.descTextView.setLinkTextColor((int) officialFriendHomeActivity.mTextColor);
                            Linkify.addLinks(officialFriendHomeActivity.descTextView, Linkify.WEB_URLS);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    officialFriendHomeActivity.descTextView.setOnClickListener(new y0$a(this, desc, 11));
                    // A feed without a board adds a px_25 bottom margin under the description
                    // block.
                    if ((officialFriendHomeActivity.isFeedView) && (!officialFriendHomeActivity.isBoardView)) {
                        params = (RelativeLayout.LayoutParams) officialFriendHomeActivity.descLayout.getLayoutParams();
                        params.setMargins(officialFriendHomeActivity.getResources().getDimensionPixelSize(R.dimen.px_30), 0, officialFriendHomeActivity.getResources().getDimensionPixelSize(R.dimen.px_30), officialFriendHomeActivity.getResources().getDimensionPixelSize(R.dimen.px_25));
                        officialFriendHomeActivity.descLayout.setLayoutParams(params);
                    }
                } else {
                    // Without a board or feed, the description is shown in full, however long,
                    // with web links in the text color.
                    officialFriendHomeActivity.descTextView.setText(desc);
                    officialFriendHomeActivity.descTextView.setLinkTextColor((int) officialFriendHomeActivity.mTextColor);
                    Linkify.addLinks(officialFriendHomeActivity.descTextView, Linkify.WEB_URLS);
                }
            } else {
                officialFriendHomeActivity.descLayout.setVisibility(View.GONE);
            }
        }
        // These steps run even when result was null, and then use the isFeedView left by an
        // earlier call.
        boolean refreshing = this.refreshing;
        boolean feed = this.loadFeed;
        // With a feed view, loadFeed chooses between fetching feed page 0 (passing refreshing) and
        // closing the loading dialog; otherwise refreshing chooses between ending the swipe
        // refresh and closing the dialog.
        if (officialFriendHomeActivity.isFeedView) {
            if (feed) {
                officialFriendHomeActivity.getFeedList(officialFriendHomeActivity.mPlayID, "0", refreshing);
            } else {
                officialFriendHomeActivity.dismissLoadingDialog();
            }
        } else {
            if (refreshing) {
                officialFriendHomeActivity.clearAnimationValue();
                officialFriendHomeActivity.mSwipeRefreshLayout.setRefreshing(false);
                officialFriendHomeActivity.mSwipeRefreshOverlay.setVisibility(View.GONE);
            } else {
                officialFriendHomeActivity.dismissLoadingDialog();
            }
        }
        // animateOverlay fades mRefreshOverlay's alpha from 1 to 0; visibility is left as it was.
        boolean refresh = this.animateOverlay;
        if(refresh) {
            View target = officialFriendHomeActivity.mRefreshOverlay;
            ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f);
            animator.start();
        }
    }

    /**
     * Returns the value as a Number only for Integer, Long or Double; null, other Number types
     * such as Float or Short, and non-numbers give null.
     */
    public Number getNumberValue() {
        if (value instanceof Integer) {
            return (Integer) value;
        }
        else if (value instanceof Long) {
            return (Long) value;
        }
        else if (value instanceof Double) {
            return (Double) value;
        } else {
            return null;
        }
    }

    /**
     * Truth rules: null is false, a Boolean is itself, a zero Integer, Long or Double is false, an
     * empty String is false, and any other object is true; for example Double 0.0 is false but
     * Float 0f is true, because Float isn't checked.
     */
    public boolean isTruthy() {
        if (value == null) {
            return false;
        } else if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof Integer) {
            return !(((Integer) value) == 0);
        } else if (value instanceof Long) {
            return !(((Long) value) == 0);
        } else if (value instanceof Double) {
            return !(((Double) value) == 0d);
        } else if (value instanceof String) {
            return !TextUtils.isEmpty((String) value);
        } else {
            return true;
        }
    }
}
