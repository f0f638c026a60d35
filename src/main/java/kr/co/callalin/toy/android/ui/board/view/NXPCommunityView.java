/*
 * Builds a community screen that pairs a tab bar with a stack of content views supplied by an
 * adapter, and adds a maintenance panel and a batch-notice view with a button that reopens it.
 * initView finds child views by id and, if an adapter is already set, builds the tabs and the
 * content. setAdapter does the same when the adapter arrives later, so either order works once the
 * layout is inflated. Content views are kept in a SparseArray keyed by the adapter's tab index,
 * and updateContentView shows only the one whose key matches the selected tab's index. Tab events
 * from the bar pass through this view, which refreshes the content and hides the keyboard before
 * forwarding them to an outside listener.
 */
package kr.co.callalin.toy.android.ui.board.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitec.Ids;
import com.zenvitec.Dimens;
import com.zenvitec.Strings;
import com.callalin.core.util.NXStringUtil;

import java.util.HashMap;
import java.util.List;

import kr.co.callalin.mdev.android.view.NXPConstraintLayout;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.board.NXBoardManager;
import kr.co.callalin.toy.android.ui.board.NXPCommunityDialog;
import kr.co.callalin.toy.android.ui.common.view.NXPTabBar;

public class NXPCommunityView extends NXPConstraintLayout implements NXPTabBar.OnTabSelectedListener {

    /**
     * Supplies the tabs and their views. getTabIndex gives the key under which a tab's content is
     * stored, and that key must equal NXPCommunityTab.indexOf for the same tab, or its content
     * view never becomes visible.
     */
    public interface NXPCommunityViewAdapter {
        List<NXPCommunityDialog.NXPCommunityTab> getTabList();
        View getTabView(NXPCommunityDialog.NXPCommunityTab tab);
        View getContentView(NXPCommunityDialog.NXPCommunityTab tab);
        int getTabIndex(NXPCommunityDialog.NXPCommunityTab tab);
    }

    /**
     * Receives clicks on the close button that initView wires up.
     */
    public interface OnClickCloseListener {
        void onClickClose();
    }

    private ViewGroup contentLayout;
    private NXPTabBar tabBar;
    /**
     * Tab index from adapter.getTabIndex mapped to that tab's content view. initContent rebuilds
     * it and removeAllContentViews empties it.
     */
    private SparseArray<View> contentViews = new SparseArray<>();
    private OnClickCloseListener onClickCloseListener;
    private NXPTabBar.OnTabSelectedListener onTabSelectedListener;
    private View maintenanceView;

    private NXPBatchNoticeView batchNoticeView;
    private ImageButton btnBatchNotice;
    /**
     * Holds the last isBatchNotice flag passed to setBatchNotice.
     */
    private boolean isBatchNoticeExist = false;

    /**
     * Used only for its window token in hideSoftKeyboard. When the layout has no dummy_edit_text
     * it stays null and hideSoftKeyboard does nothing.
     */
    private EditText dummyEditText;

    private NXPCommunityViewAdapter adapter;

    public NXPCommunityView(Context context) {
        super(context);
    }

    public NXPCommunityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPCommunityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void hideSoftKeyboard() {
        if(dummyEditText == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager == null) {
            return;
        }

        // The dummy field sits in this view's window, so its token closes any keyboard opened for
        // that window, including one opened by a field inside a content view.
        inputMethodManager.hideSoftInputFromWindow(dummyEditText.getWindowToken(), 0);
    }

    /**
     * Requires a non-null adapter, which both callers check. Views whose getContentView result is
     * null are skipped, so such a tab has no content entry and nothing becomes visible while it is
     * selected.
     */
    private void initContent() {
        if(this.contentLayout == null) {
            return;
        }
        // Clearing first keeps repeated setAdapter or initView calls from stacking duplicate
        // content views in the layout.
        removeAllContentViews();

        List<NXPCommunityDialog.NXPCommunityTab> tabList = this.adapter.getTabList();
        if(tabList.isEmpty()) {
            return;
        }

        for (NXPCommunityDialog.NXPCommunityTab tab : tabList) {
            View contentView = this.adapter.getContentView(tab);
            if(contentView == null) {
                continue;
            }
            this.contentLayout.addView(contentView);

            int tabIndex = this.adapter.getTabIndex(tab);
            // If two tabs return the same index, the later view takes the map slot while both stay
            // added to contentLayout.
            this.contentViews.put(tabIndex, contentView);
        }

        // Without this step every new view keeps its default visibility until the first
        // tab-selection event arrives.
        updateContentView();
    }

    private void initMaintenanceView()
    {
        // Fills only the fixed, localized labels. The date and content values are filled in later
        // by setMaintenanceView, and each TextView is optional and skipped when the layout lacks
        // it.
        if (this.maintenanceView == null) {
            return;
        }

        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(getContext().getApplicationContext());

        TextView titleTextView = maintenanceView.findViewById(Ids.maintenance_title);
        if (titleTextView != null) {
            titleTextView.setText(localeManager.getString(Strings.npres_community_maintenance_title));
        }

        TextView descriptionTextView = maintenanceView.findViewById(Ids.maintenance_description);
        if (descriptionTextView != null) {
            descriptionTextView.setText(localeManager.getString(Strings.npres_community_maintenance_description));
        }

        TextView maintenanceTimeLabelTextView = maintenanceView.findViewById(Ids.tvMaintenanceTimeLabel);
        if (maintenanceTimeLabelTextView != null) {
            maintenanceTimeLabelTextView.setText(localeManager.getString(Strings.npres_community_maintenance_time));
        }

        TextView maintenanceContentLabelTextView = maintenanceView.findViewById(Ids.tvMaintenanceContentLabel);
        if (maintenanceContentLabelTextView != null) {
            maintenanceContentLabelTextView.setText(localeManager.getString(Strings.npres_community_maintenance_content));
        }

        TextView maintenanceDefaultContentTextView = maintenanceView.findViewById(Ids.tvMaintenanceDefaultContent);
        if (maintenanceDefaultContentTextView != null) {
            maintenanceDefaultContentTextView.setText(localeManager.getString(Strings.npres_community_maintenance_default_content));
        }
    }

    /**
     * Like initContent, this needs a non-null adapter. Each tab whose view is non-null is wrapped
     * in an NXPTabBar.Tab and registered under its enum value, so getTab and setSelectedTab can
     * find it by that value.
     */
    private void initTabBar() {
        if(this.tabBar == null) {
            return;
        }
        this.tabBar.removeAllTabs();

        List<NXPCommunityDialog.NXPCommunityTab> tabList = this.adapter.getTabList();
        if(tabList.isEmpty()) {
            return;
        }

        for (NXPCommunityDialog.NXPCommunityTab tab : tabList) {
            View tabView = this.adapter.getTabView(tab);
            if(tabView == null) {
                continue;
            }

            NXPTabBar.Tab tabBarTab = new NXPTabBar.Tab(tabView);
            this.tabBar.addTab(tab, tabBarTab);
        }
    }

    /**
     * For example, if indexOf gives 2 and the map holds keys 0, 1 and 2, only key 2 is set VISIBLE
     * and keys 0 and 1 become INVISIBLE, so they stay attached and keep their layout space, unlike
     * GONE. With no tab bar, visibilities are left as they are.
     */
    private void updateContentView() {
        if(this.tabBar == null) {
            return;
        }

        int index = NXPCommunityDialog.NXPCommunityTab.indexOf(this.tabBar.getSelectedTab());
        int size = contentViews.size();
        for(int i = 0; i < size; i++) {
            int key = contentViews.keyAt(i);
            View view = contentViews.get(key);

            if(key == index) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns null when the layout has no tab bar.
     */
    public NXPTabBar.Tab getTab(NXPCommunityDialog.NXPCommunityTab enumTab) {
        if(this.tabBar != null) {
            return this.tabBar.getTab(enumTab);
        }

        return null;
    }

    public NXPCommunityDialog.NXPCommunityTab getSelectedTab() {
        // Falls back to HOME when there is no tab bar.
        return this.tabBar != null ? this.tabBar.getSelectedTab() : NXPCommunityDialog.NXPCommunityTab.HOME;
    }

    @Override
    public void initView() {
        // Every child is found by id, so this must run after inflation. A child missing from the
        // layout leaves its field null, and the features that use it return early.
        this.contentLayout = (ViewGroup) this.findViewById(Ids.content_layout);
        this.maintenanceView = this.findViewById(Ids.maintenance_view);
        this.dummyEditText = this.findViewById(Ids.dummy_edit_text);

        this.tabBar = (NXPTabBar) this.findViewById(Ids.tabbar);
        if(this.tabBar != null) {
            // Registering this view as the bar's listener sends selection changes through
            // onTabSelected below.
            this.tabBar.setOnTabSelectedListener(this);
        }

        ImageButton close = (ImageButton) this.findViewById(Ids.btn_close);
        if(close != null) {
            close.setOnClickListener(new NXClickListener() {
                @Override
                public void onSwallowClick(View v) {
                    if(NXPCommunityView.this.onClickCloseListener != null) {
                        NXPCommunityView.this.onClickCloseListener.onClickClose();
                    }
                }
            });
        }

        // Covers setAdapter having run before the children were found: at that time tabBar and
        // contentLayout were null, so initTabBar and initContent returned without building
        // anything.
        if(this.adapter != null) {
            this.initTabBar();
            this.initContent();
        }

        // Until these are found, the batch-notice methods that check for null return early.
        this.batchNoticeView = this.findViewById(Ids.batchNoticeView);
        this.btnBatchNotice = this.findViewById(Ids.btnBatchNotice);

        initMaintenanceView();
    }

    public boolean isBatchNoticeActivate(){
        if (this.batchNoticeView == null) {
            return false;
        }
        // isShown is true only if this view and all its ancestors are visible and attached to a
        // window.
        return this.batchNoticeView.isShown();
    }

    public void loadBatchNoticeUrl(String gameCode) {
        if (this.batchNoticeView == null) {
            return;
        }

        // Built the same way as in setBatchNoticeViewClient, so the handler installed there can
        // recognize this page's own URL and return false for it.
        Uri batchNoticeUri = NXBoardManager.getInstance().getBatchNoticeUri(null, gameCode);
        this.batchNoticeView.loadUrl(batchNoticeUri);
    }

    /**
     * Only forwarded. Content visibility and the keyboard are left as they are when the current
     * tab is picked again.
     */
    @Override
    public void onTabReselected(NXPTabBar.Tab tab, NXPCommunityDialog.NXPCommunityTab enumTab, boolean fromUser) {
        if(this.onTabSelectedListener != null) {
            this.onTabSelectedListener.onTabReselected(tab, enumTab, fromUser);
        }
    }

    @Override
    public void onTabSelected(NXPTabBar.Tab tab, NXPCommunityDialog.NXPCommunityTab enumTab, boolean fromUser) {
        // The content switches before the outside listener runs, so the listener already sees the
        // new tab's view as visible.
        this.updateContentView();
        hideSoftKeyboard();

        if(this.onTabSelectedListener != null) {
            this.onTabSelectedListener.onTabSelected(tab, enumTab, fromUser);
        }
    }

    @Override
    public void onTabUnselected(NXPTabBar.Tab tab, NXPCommunityDialog.NXPCommunityTab enumTab, boolean fromUser) {
        if(this.onTabSelectedListener != null) {
            this.onTabSelectedListener.onTabUnselected(tab, enumTab, fromUser);
        }
    }

    public void removeAllContentViews() {
        if(this.contentLayout != null) {
            this.contentLayout.removeAllViews();
        }

        // The map is emptied together with the layout, so updateContentView never changes views
        // that were taken out.
        this.contentViews.clear();
    }

    /**
     * Passing null stores it but leaves the existing tabs and content in place.
     */
    public void setAdapter(NXPCommunityViewAdapter adapter) {
        this.adapter = adapter;

        if(adapter != null) {
            this.initTabBar();
            this.initContent();
        }
    }

    /**
     * Visibility rules. With no notice, both the notice and the button are hidden. On HOME with
     * privacy consent, the notice shows. On HOME without consent, the button shows only when
     * isAgreeRightOfMinor is false. On other tabs, both are hidden. For example, a notice, no
     * privacy consent, no minor consent and HOME gives a hidden notice and a visible button.
     */
    public void setBatchNotice(boolean isBatchNotice, boolean isAgreePrivacyPolicy, boolean isAgreeRightOfMinor, NXPCommunityDialog.NXPCommunityTab selectedTab) {
        this.isBatchNoticeExist = isBatchNotice;

        if (!this.isBatchNoticeExist) {
            setBatchNoticeVisible(View.GONE);
            setBatchNoticeButtonVisible(View.GONE);
            // Returning early skips the listener wiring below, so the close and reopen handlers
            // are attached only once a notice exists.
            return;
        } else {
            if (isAgreePrivacyPolicy && selectedTab == NXPCommunityDialog.NXPCommunityTab.HOME) {
                setBatchNoticeVisible(View.VISIBLE);
                setBatchNoticeButtonVisible(View.GONE);
            } else if (selectedTab == NXPCommunityDialog.NXPCommunityTab.HOME) {
                setBatchNoticeVisible(View.GONE);
                setBatchNoticeButtonVisible(isAgreeRightOfMinor ? View.GONE : View.VISIBLE);
            } else {
                setBatchNoticeVisible(View.GONE);
                setBatchNoticeButtonVisible(View.GONE);
            }
        }

        // Closing the notice swaps it for the button, which lets the user bring it back.
        this.batchNoticeView.setOnCloseListener(view -> {
            NXPCommunityView.this.setBatchNoticeVisible(View.GONE);
            NXPCommunityView.this.setBatchNoticeButtonVisible(View.VISIBLE);
        });

        this.btnBatchNotice.setOnClickListener(view -> {
            // The web view is refreshed before the notice is shown again. The button is then
            // hidden, so only one of the pair is on screen.
            NXPCommunityView.this.batchNoticeView.refreshWebView();
            NXPCommunityView.this.setBatchNoticeVisible(View.VISIBLE);
            NXPCommunityView.this.setBatchNoticeButtonVisible(View.GONE);
        });
    }

    public void setBatchNoticeButtonVisible(int visible) {
        if (this.btnBatchNotice == null) {
            return;
        }
        this.btnBatchNotice.setVisibility(visible);
    }

    /**
     * batchNoticeUri is computed once here from gameCode and captured by the handler. The handler
     * returns false for a null view, for the notice's own URL and when there is no activity. Any
     * other URL is passed to NPAccount.showWeb and the handler returns true.
     */
    public void setBatchNoticeViewClient(Activity activity, String gameCode) {
        if (this.batchNoticeView == null) {
            return;
        }

        Uri batchNoticeUri = NXBoardManager.getInstance().getBatchNoticeUri(null, gameCode);
        this.batchNoticeView.setHandler((view, url) -> {
            if (view == null) {
                return false;
            }

            // The comparison is an exact string match, so the same page with a different query or
            // fragment counts as another URL.
            if (url.equals(batchNoticeUri.toString())) {
                return false;
            }

            if (activity == null) {
                return false;
            }

            NXPWebInfo webInfo = new NXPWebInfo(url);
            NPAccount.getInstance(activity).showWeb(activity, webInfo, null);
            return true;
        });
    }

    public void setBatchNoticeVisible(int visible) {
        if (this.batchNoticeView == null) {
            return;
        }

        this.batchNoticeView.setVisibility(visible);
    }

    /**
     * A null map hides the panel. Otherwise the panel is shown, its padding and side margins are
     * chosen by orientation, and either the detail block or the default text is shown.
     */
    public void setMaintenanceView(HashMap<String, String> maintenanceInfo, int orientation)
    {
        if (this.maintenanceView == null) {
            return;
        }
        if (maintenanceInfo == null) {
            this.maintenanceView.setVisibility(View.GONE);
        } else {
            this.maintenanceView.setVisibility(View.VISIBLE);

            LinearLayout maintenanceMainLayout = this.maintenanceView.findViewById(Ids.llMaintenanceView);
            LinearLayout contentsLayout = this.maintenanceView.findViewById(Ids.llMaintenanceContents);

            // Any value other than landscape, including ORIENTATION_UNDEFINED, takes the portrait
            // dimensions.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (maintenanceMainLayout != null) {
                    maintenanceMainLayout.setPadding(0, getResources().getDimensionPixelSize(Dimens.community_maintenance_view_padding_top_landscape), 0, getResources().getDimensionPixelSize(Dimens.community_maintenance_view_padding_bottom_landscape));
                }

                if (contentsLayout != null) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentsLayout.getLayoutParams();
                    // The margins are changed on the existing params object, which is not
                    // replaced. The cast assumes the contents layout's parent is a LinearLayout.
                    lp.leftMargin = getResources().getDimensionPixelSize(Dimens.community_maintenance_contents_layout_margin_side_landscape);
                    lp.rightMargin = getResources().getDimensionPixelSize(Dimens.community_maintenance_contents_layout_margin_side_landscape);
                }
            } else {
                if (maintenanceMainLayout != null) {
                    maintenanceMainLayout.setPadding(0, getResources().getDimensionPixelSize(Dimens.community_maintenance_view_padding_top_portrait), 0, getResources().getDimensionPixelSize(Dimens.community_maintenance_view_padding_bottom_portrait));
                }

                if (contentsLayout != null) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentsLayout.getLayoutParams();
                    lp.leftMargin = getResources().getDimensionPixelSize(Dimens.community_maintenance_contents_layout_margin_side_portrait);
                    lp.rightMargin = getResources().getDimensionPixelSize(Dimens.community_maintenance_contents_layout_margin_side_portrait);
                }
            }

            // A missing "date" or "content" key gives null, which the blank check below handles.
            String maintenanceDate = maintenanceInfo.get("date");
            String maintenanceContent = maintenanceInfo.get("content");

            // These two are searched from this whole view, not only from maintenanceView as the
            // layouts above are.
            LinearLayout maintenanceDetailInfoLayout = this.findViewById(Ids.llMaintenanceDetailInfo);
            TextView maintenanceDefaultContentTextView = this.findViewById(Ids.tvMaintenanceDefaultContent);

            // Both values must be non-blank for the detail block to show. For example, content
            // present with a blank date hides the detail block and shows the default text.
            if (NXStringUtil.isNullOrBlank(maintenanceDate) || NXStringUtil.isNullOrBlank(maintenanceContent)) {
                if (maintenanceDetailInfoLayout != null) {
                    maintenanceDetailInfoLayout.setVisibility(View.GONE);
                }
                if (maintenanceDefaultContentTextView != null) {
                    maintenanceDefaultContentTextView.setVisibility(View.VISIBLE);
                }
            } else {
                TextView maintenanceTimeTextView = this.findViewById(Ids.tvMaintenanceTime);
                if (maintenanceTimeTextView != null) {
                    // Both values are shown exactly as given in the map, with no formatting.
                    maintenanceTimeTextView.setText(maintenanceDate);
                }

                TextView maintenanceContentTextView = this.findViewById(Ids.tvMaintenanceContent);
                if (maintenanceContentTextView != null) {
                    maintenanceContentTextView.setText(maintenanceContent);
                }

                if (maintenanceDetailInfoLayout != null) {
                    maintenanceDetailInfoLayout.setVisibility(View.VISIBLE);
                }
                if (maintenanceDefaultContentTextView != null) {
                    maintenanceDefaultContentTextView.setVisibility(View.GONE);
                }
            }
        }
    }


    public void setOnClickCloseListener(OnClickCloseListener listener) {
        this.onClickCloseListener = listener;
    }
    public void setOnTabSelectedListener(NXPTabBar.OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }
    /**
     * Does nothing when there is no tab bar. Otherwise selection goes through NXPTabBar, which
     * reports changes back through this view's listener methods.
     */
    public void setSelectedTab(NXPCommunityDialog.NXPCommunityTab enumTab) {
        if(this.tabBar != null) {
            this.tabBar.setSelectedTab(enumTab);
        }
    }
}
