/*
 * Fills a grid with one tile per NXToyBasePlate item. Each tile is inflated from the item layout
 * and given its title, an icon picked from its code (and, for game info, its rating), and a border
 * drawable picked from its grid position. One shared NUIClickListener serves the close button and
 * every tile. While interactionEnabled is false it drops clicks. Otherwise it sends close-button
 * clicks to closeButtonClickListener and tile clicks to itemClickListener, passing the
 * NXToyPlateInfo stored in the tile's tag. Both listeners and the flag are read at click time, so
 * they can be set before or after the tiles are built.
 */
package kr.co.callalin.toy.android.ui.baseplate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.toylog.ToyLog;
import com.callalin.npaccount.R;
import com.callalin.platform.ui.base.NUIClickListener;
import com.callalin.platform.ui.common.NUIScrollView;

import kr.co.callalin.mdev.android.view.NXPLinearLayout;
import kr.co.callalin.npaccount.auth.result.model.NXToyBasePlate;
import kr.co.callalin.npaccount.auth.result.model.NXToyPlateInfo;

public class NXPBaseplateView extends NXPLinearLayout {
    private GridLayout baseplateContainer;
    private NUIScrollView scrollview;
    private TextView titleTextView;

    /**
     * Starts true and is checked on every click, so a change takes effect at once without
     * re-registering listeners.
     */
    private boolean interactionEnabled = true;

    public NXPBaseplateView(Context context) {
        super(context);
    }

    public NXPBaseplateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPBaseplateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        baseplateContainer = findViewById(R.id.baseplate_container);
        scrollview = findViewById(R.id.baseplate_scrollview);
        titleTextView = findViewById(R.id.title);
        View backBtn = findViewById(R.id.backBtn);
        if (backBtn != null) {
            // INVISIBLE rather than GONE, so the back button keeps its space in the layout.
            backBtn.setVisibility(INVISIBLE);
        }

        View closeBtn = findViewById(R.id.closeBtn);
        if (closeBtn != null) {
            // The close button shares the tiles' listener, which tells the two apart by view id.
            closeBtn.setOnClickListener(onSwallowClickListener);
        }
    }

    public void setTitle(String title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    /**
     * Returns without adding anything when items is null. baseplateContainer is used without a
     * null check, so initView must have found baseplate_container. Tiles are appended to any
     * children already present, and index restarts at 0 on each call.
     */
    public void setBaseplateInfo(@NonNull NXToyBasePlate basePlate) {
        if (basePlate.items == null) {
            return;
        }

        int columnCount = baseplateContainer.getColumnCount();
        int basePlateItemCount = basePlate.items.size();

        ToyLog.d("Set baseplate info. columnCount:" + columnCount + " , basePlateItem count:" + basePlateItemCount);

        for (int index = 0; index < basePlateItemCount; index++) {
            NXPBasePlateItem item = createBasePlateItem(basePlate.items.get(index));
            baseplateContainer.addView(item);
            // The tile is added before its border is set, and its border depends only on its index
            // in this call.
            adjustBorderLine(item, columnCount, index);
        }
    }

    /**
     * Picks a border drawable by grid position. For example, with 3 columns, index 0 gets
     * outline_all, and 1 and 2 get except_left. Index 3 and 6 get except_top, and 4, 5 and 7 get
     * except_left_top.
     */
    private void adjustBorderLine(NXPBasePlateItem item, int columnCount, int index) {
        if (index == 0) {
            item.setBackgroundResource(R.drawable.bg_baseplate_outline_all);
        } else if (index < columnCount) { // first row
            item.setBackgroundResource(R.drawable.bg_baseplate_outline_except_left);
        } else if (index % columnCount == 0) { // first column
            item.setBackgroundResource(R.drawable.bg_baseplate_outline_except_top);
        } else {
            item.setBackgroundResource(R.drawable.bg_baseplate_outline_except_left_top);
        }
    }

    public void setScrollEnabled(boolean enabled) {
        if (scrollview != null) {
            scrollview.setScrollEnabled(enabled);
        }
    }

    public NXPBasePlateItem createBasePlateItem(NXToyPlateInfo plateInfo) {
        // The item layout's root view must be an NXPBasePlateItem, or this cast throws. With a
        // null root, the tile is not attached until setBaseplateInfo adds it.
        NXPBasePlateItem item = (NXPBasePlateItem) View.inflate(getContext(), R.layout.nxp_baseplate_view_item, null);
        item.setTitle(plateInfo.title);
        String grbRating = "";
        // Any exception here leaves grbRating as "", so a missing meta map, a missing key or a
        // null value all lead to the default rating icon.
        try {
            grbRating = plateInfo.meta.get("grbRating").toString();
        } catch (Exception e) {
        }
        item.setIconResource(getBaseplateItemResourceIdByCode(plateInfo.code, grbRating));

        // The tag carries plateInfo back to the shared click handler, which passes it to
        // itemClickListener.
        item.setOnClickListener(onSwallowClickListener);
        item.setTag(plateInfo);

        return item;
    }

    /**
     * Codes are compared ignoring case, so "FAQ" gets the faq icon, and a null code matches
     * nothing and gets the meta icon. grbRating matters only for "gameinfo". For example, "15"
     * gives rating_15, while "" or an unlisted value gives rating_all.
     */
    private int getBaseplateItemResourceIdByCode(String code, String grbRating) {
        if ("notice".equalsIgnoreCase(code)) {
            return R.drawable.ic_baseplate_notice;
        } else if ("faq".equalsIgnoreCase(code)) {
            return R.drawable.ic_baseplate_faq;
        } else if ("terms".equalsIgnoreCase(code)) {
            return R.drawable.ic_baseplate_terms;
        } else if ("gameinfo".equalsIgnoreCase(code)) {
            switch (grbRating) {
                case "0":
                    return R.drawable.ic_baseplate_rating_all;
                case "12":
                    return R.drawable.ic_baseplate_rating_12;
                case "15":
                    return R.drawable.ic_baseplate_rating_15;
                case "18":
                    return R.drawable.ic_baseplate_rating_juveniles;
                case "99":
                    return R.drawable.ic_baseplate_rating_test;
                default:
                    return R.drawable.ic_baseplate_rating_all;
            }
        } else if ("account".equalsIgnoreCase(code)) {
            return R.drawable.ic_baseplate_account;
        } else if ("cc".equalsIgnoreCase(code) || "cc_ncs".equalsIgnoreCase(code)) {
            return R.drawable.ic_baseplate_support;
        } else if ("url".equalsIgnoreCase(code)) {
            return R.drawable.ic_baseplate_link;
        } else if ("url_extern".equalsIgnoreCase(code)) {
            return R.drawable.ic_baseplate_link;
        } else if ("meta_js".equalsIgnoreCase(code)) {
            return R.drawable.ic_baseplate_meta;
        } else if ("game_data_migration_backup".equalsIgnoreCase(code)) {
            return R.drawable.ic_baseplate_backup;
        } else if ("game_data_migration_restore".equalsIgnoreCase(code)) {
            return R.drawable.ic_baseplate_restore;
        } else if ("push_sms".equalsIgnoreCase(code)) {
            return R.drawable.ic_baseplate_push;
        } else if ("today".equalsIgnoreCase(code)) {
            return R.drawable.ic_baseplate_today;
        } else if ("probability".equalsIgnoreCase(code)) {
            return R.drawable.ic_baseplate_probability;
        } else if ("community".equalsIgnoreCase(code)) {
            return R.drawable.ic_baseplate_community;
        } else if ("account_withdrawal".equalsIgnoreCase(code) || "account_withdrawal_global".equalsIgnoreCase(code)) {
            return R.drawable.ic_baseplate_nexon_unregister;
        } else if ("kakao_account".equalsIgnoreCase(code)) {
            return R.drawable.ic_baseplate_kakao;
        } else if ("url_bypass_auth".equalsIgnoreCase(code)) {
            return R.drawable.ic_baseplate_link;
        } else if ("batch_notice".equalsIgnoreCase(code)) {
            return R.drawable.ic_baseplate_batch_notice;
        } else if ("additional_user_agreement".equalsIgnoreCase(code)) {
            return R.drawable.ic_baseplate_user_consent;
        }

        // 알 수 없는 코드는 메타 아이콘을 반환한다.
        return R.drawable.ic_baseplate_meta;
    }

    /**
     * Turns off both close-button and tile clicks while false; tiles still receive touches.
     */
    public void setInteractionEnabled(boolean enabled) {
        this.interactionEnabled = enabled;
    }

    private BaseplateItemClickListener itemClickListener;
    private OnClickListener closeButtonClickListener;

    /**
     * A single instance handles the close button and all tiles; the view passed in decides which
     * path runs.
     */
    private final NUIClickListener onSwallowClickListener = new NUIClickListener() {
        @Override
        protected void onSwallowClick(@NonNull View view) {
            if (!interactionEnabled) {
                return;
            }

            // 클로즈 버튼 클릭의 경우 클릭 핸들러를 동작한다.
            if (view.getId() == R.id.closeBtn) {
                if (closeButtonClickListener != null) {
                    closeButtonClickListener.onClick(view);
                }

                // Returns here so a close-button click never reaches itemClickListener, even when
                // closeButtonClickListener is null.
                return;
            }

            // 일반 BasePlateItem 아이템 클릭 리스너 설정시 동작한다.
            if (itemClickListener != null) {
                Object tag = view.getTag();
                ToyLog.d("NXPBasePlateItem tag info:" + tag);

                // Views whose tag is not an NXToyPlateInfo are ignored, so only tiles built by
                // createBasePlateItem report item clicks.
                if (tag instanceof NXToyPlateInfo) {
                    itemClickListener.onItemClick((NXToyPlateInfo) tag);
                }
            }
        }
    };

    /**
     * Passing null stops tile clicks from being reported.
     */
    public void setItemClickListener(BaseplateItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Passing null makes close-button clicks do nothing.
     */
    public void setOnCloseButtonClickListener(OnClickListener listener) {
        this.closeButtonClickListener = listener;
    }

    /**
     * Receives the NXToyPlateInfo of the tapped tile.
     */
    public interface BaseplateItemClickListener {
        void onItemClick(NXToyPlateInfo toyInfo);
    }
}
