/*
 * Shows a confirmation dialog that lists the user's PC and mobile services, with title, header,
 * warning, description and footer texts and two buttons. Callers store texts, lists and button
 * actions through the setters before the view is built. createView then picks a portrait or
 * landscape layout, and initView copies the stored fields into it. On a configuration change, the
 * first visible list position is saved and the content view is rebuilt from the same fields, so
 * those fields are the dialog's state across rebuilds. Each button runs its optional runnable and
 * then dismisses; back press runs the negative runnable.
 */
package com.callalin.platform.ui.auth.account.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.base.NUIClickListener;
import com.callalin.platform.ui.legacy.dialog.NPDialogBase;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.npaccount.auth.result.model.NXPUserServiceInfo;

public class NXPAccountDeletionAlertDialog extends NPDialogBase {

    public static final String TAG = "NXPAccountDeletionAlertDialog";

    /**
     * Binds one service's title into the item layout's text view; the null check lets a layout
     * without that id bind nothing instead of failing.
     */
    public static class PlayGameItemViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView gameTitleTextView;

        @SuppressLint("RestrictedApi")
        public PlayGameItemViewHolder(View itemView) {
            super(itemView);
            gameTitleTextView = itemView.findViewById(R.id.item_text_contents);
        }

        public void setItem(NXPUserServiceInfo userServiceInfo) {
            if( gameTitleTextView != null ) {
                gameTitleTextView.setText(userServiceInfo.title);
            }
        }
    }

    /**
     * Merges both lists into one with PC entries first. For example, 2 PC and 3 mobile services
     * give 5 rows, and the mobile entries start at position 2.
     */
    public static class PlayListAdapter extends RecyclerView.Adapter<PlayGameItemViewHolder> {

        private final List<NXPUserServiceInfo> playList = new ArrayList<>();

        /**
         * Both lists must be non-null, since ArrayList.addAll throws on null. The elements are
         * copied here, so later changes to the caller's lists show only after the next rebuild.
         */
        public PlayListAdapter(List<NXPUserServiceInfo> pcPlayList, List<NXPUserServiceInfo> mobilePlayList) {

            playList.addAll(pcPlayList);
            playList.addAll(mobilePlayList);

        }

        @Override
        public int getItemCount() {
            return playList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull PlayGameItemViewHolder holder, int position) {
            holder.setItem(playList.get(position));
        }

        @NonNull
        @Override
        public PlayGameItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.nxp_unregister_nexon_item, parent, false);
            return new PlayGameItemViewHolder(itemView);
        }
    }

    /**
     * These texts are only stored by the setters and read in initView, so they must be set before
     * the view is created; the configuration-change rebuild reads them again.
     */
    private CharSequence updateIntervalText;

    private CharSequence footerText;

    private CharSequence headerText;

    private CharSequence headerWarningText;

    private CharSequence titleText;

    private CharSequence currentPlayingGamesText;

    private List<NXPUserServiceInfo> mobilePlayList;

    private List<NXPUserServiceInfo> pcPlayList;

    /**
     * Looked up again from the current layout in each initView call, so they always belong to the
     * most recent rebuild.
     */
    private Button negativeButton;

    private Button positiveButton;

    // 버튼 리스너
    private Runnable positiveBtnClickRunnable;

    /**
     * May be null; runs both on a negative button click and on back press.
     */
    private Runnable negativeBtnClickRunnable;

    /**
     * When left null, the button keeps the label from the layout.
     */
    private String negativeButtonText = null;

    private String positiveButtonText = null;

    /**
     * Replaced in every initView so onConfigurationChanged reads the manager of the list that is
     * currently shown.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * Null until the first configuration change; then holds the first visible index, which
     * initView scrolls back to.
     */
    private Integer savedScrollPosition;


    /**
     * Colours and bolds the first occurrence of findText inside sourceText. For example, "7 days"
     * in "Deleted after 7 days." gives start 14 and end 20.
     */
    private SpannableStringBuilder createSpannableText( String findText, String sourceText ) {

        SpannableStringBuilder spannable = new SpannableStringBuilder(sourceText);

        // If findText is absent, indexOf returns -1, no span is set, and the plain text is
        // returned.
        int start = sourceText.indexOf(findText);
        int end = start + findText.length();
        int sourceTextLength = sourceText.length();

        if( start >= 0 && end <= sourceTextLength ) {
            // Both spans cover the same range and are exclusive at both edges, so text inserted
            // next to the match is not styled.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6060")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

    /**
     * Each view is null-checked, so a layout variant missing an id simply skips that part.
     */
    private void initView(View view) {

        TextView dialogTitleTextView = view.findViewById(R.id.alert_dialog_title);
        TextView alertMessageTitleView = view.findViewById(R.id.alert_play_game_message);
        TextView alertMessageDescriptionView = view.findViewById(R.id.alert_play_game_description_message);
        TextView alertHeaderView = view.findViewById(R.id.alert_text_header);
        TextView alertHeaderWarningView = view.findViewById(R.id.alert_text_header_warning);
        TextView alertFooterMessageView = view.findViewById(R.id.alert_footer_message);
        RecyclerView recyclerView = view.findViewById(R.id.play_game_list);

        positiveButton = view.findViewById(R.id.alert_btn_positive);
        negativeButton = view.findViewById(R.id.alert_btn_negative);

        if( dialogTitleTextView != null  ) {
            dialogTitleTextView.setText(titleText);
        }

        if( alertHeaderView != null ) {
            alertHeaderView.setText(headerText);
        }

        if( alertHeaderWarningView != null ) {
            alertHeaderWarningView.setText(headerWarningText);
        }


        if( alertMessageTitleView != null ) {
            alertMessageTitleView.setText(currentPlayingGamesText);
        }

        if( alertMessageDescriptionView != null ) {
            alertMessageDescriptionView.setText(updateIntervalText);
        }
        if( alertFooterMessageView != null ) {
            alertFooterMessageView.setText(footerText);
        }


        if( recyclerView != null ) {
            linearLayoutManager = new LinearLayoutManager(view.getContext());
            recyclerView.setLayoutManager(linearLayoutManager);

            // getDimension returns pixels as a float; the int cast truncates any fraction.
            float dividerItemSize = view.getContext().getResources().getDimension(R.dimen.common_item_decoration_size);
            recyclerView.addItemDecoration(new ItemBottomDecoration((int) dividerItemSize));

            // A new adapter is built from the stored lists on every rebuild.
            PlayListAdapter adapter = new PlayListAdapter(pcPlayList, mobilePlayList);
            recyclerView.setAdapter(adapter);

            //화전 전환 등의 처리로 인해 저장하고 있던 스크롤 위치가 있으면 해당 위치로 시점을 이동시겨 준다.
            if( savedScrollPosition != null ) {
                linearLayoutManager.scrollToPosition(savedScrollPosition);
            }
        }

        // Must run after the buttons are assigned above, otherwise the helpers only log and
        // return.
        setPositiveButtonText(positiveButtonText);
        setPositiveButtonClickListener();

        setNegativeButtonText(negativeButtonText);
        setNegativeButtonClickListener();

    }

    /**
     * Passes the theme from NPDialogBase.getToyDefaultTheme in the fragment arguments under
     * "android:theme"; the caller still has to call the setters on the returned instance.
     */
    public static NXPAccountDeletionAlertDialog newInstance(Activity activity) {
        NXPAccountDeletionAlertDialog dialog = new NXPAccountDeletionAlertDialog();
        Bundle args = new Bundle();
        args.putInt("android:theme", NPDialogBase.getToyDefaultTheme(activity));
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The runnable runs before dismiss, so it executes while the dialog is still attached.
     */
    private void setNegativeButtonClickListener() {

        if( negativeButton != null ) {

            negativeButton.setOnClickListener(new NUIClickListener() {
                @Override
                public void onSwallowClick(@NonNull View v) {

                    //negativeBtnClickRunnable은 null인 경우가 있을 수 있음.
                    if( negativeBtnClickRunnable != null ) {
                        negativeBtnClickRunnable.run();
                    }
                    dismiss();
                }
            });
        }
    }


    /**
     * When NXStringUtil.isNotNull rejects the text, the layout's own label stays.
     */
    private void setNegativeButtonText(String text) {

        if( negativeButton == null ) {
            ToyLog.dd("negativeButton is null");
            return;
        }

        if( NXStringUtil.isNotNull(text) ) {
            negativeButton.setText(text);
        }

    }

    private void setPositiveButtonClickListener() {

        if( positiveButton != null ) {

            positiveButton.setOnClickListener(new NUIClickListener() {

                @Override
                public void onSwallowClick(@NonNull View v) {

                    //positiveBtnClickRunnable은 null인 경우가 있을 수 있음.
                    if( positiveBtnClickRunnable != null ) {
                        positiveBtnClickRunnable.run();
                    }
                    dismiss();
                }
            });
        }
    }

    private void setPositiveButtonText(String text) {

        if( positiveButton == null ) {
            ToyLog.dd("positiveButton is null");
            return;
        }

        if( NXStringUtil.isNotNull(text) ){
            positiveButton.setText(text);
        }
    }

    /**
     * Adds the same bottom gap under every item, including the last one.
     */
    public static class ItemBottomDecoration extends RecyclerView.ItemDecoration {
        private final int bottomHeight;

        public ItemBottomDecoration(int bottomHeight) {
            this.bottomHeight = bottomHeight;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Set after super, whose default clears outRect to zero, so only the bottom offset is
            // non-zero.
            outRect.bottom = bottomHeight;
        }
    }

    /**
     * Called when the dialog is built and again by onConfigurationChanged, so the orientation
     * check chooses the layout for the current rotation each time.
     */
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {

        View view;

        if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {
            view = inflater.inflate(R.layout.nxp_unregister_nexon_dialog_land, container, false);
        } else {
            view = inflater.inflate(R.layout.nxp_unregister_nexon_dialog, container, false);
        }

        initView(view);
        return view;
    }

    /**
     * Back is treated like the negative button: its runnable runs before the base class handles
     * the key.
     */
    @Override
    public void onBackPressed() {
        if( negativeBtnClickRunnable != null ) {
            negativeBtnClickRunnable.run();
        }
        super.onBackPressed();
    }

    /**
     * The position must be saved before the rebuild, because initView replaces linearLayoutManager
     * and then scrolls to savedScrollPosition.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if( linearLayoutManager != null ) {
            //현재 보여지는 아이템의 위치를 저장해놔서 새로 다시 그려줄 때 다시 해당 위치로 시점 이동을 시켜준다.
            savedScrollPosition = linearLayoutManager.findFirstVisibleItemPosition();
        }

        //해당 Dialog를 다시 그려줌.
        Dialog dialog = getDialog();
        if( dialog != null ) {
            // The view is inflated without a parent and set as the dialog's whole content, which
            // replaces the old views and their listeners.
            dialog.setContentView(createView(getSupportLayoutInflater(), null));
        }

    }

    public void setCurrentPlayingGamesText(@NonNull CharSequence currentPlayingGamesText) {
        this.currentPlayingGamesText = currentPlayingGamesText;
    }

    /**
     * footerString is a format pattern and findText both fills it and is highlighted. For example,
     * "Data is kept for %s." with "30 days" becomes "Data is kept for 30 days." with "30 days" in
     * red bold.
     */
    public void setFooterText(@NonNull String footerString, @NonNull String findText) {
        String sourceText = String.format(footerString, findText);
        this.footerText = createSpannableText(findText, sourceText);
    }

    public void setHeaderText(@NonNull CharSequence headerText) {
        this.headerText = headerText;
    }

    public void setHeaderWarningText(@NonNull CharSequence headerWarningText) {
        this.headerWarningText = headerWarningText;
    }

    public void setMobilePlayList(List<NXPUserServiceInfo> mobilePlayList) {
        this.mobilePlayList = mobilePlayList;
    }

    /**
     * A null runnable makes the button only dismiss; null text keeps the layout's label.
     */
    public void setNegativeButton(String text, Runnable runnable) {
        this.negativeButtonText = text;
        this.negativeBtnClickRunnable = runnable;
    }

    public void setPcPlayList(List<NXPUserServiceInfo> pcPlayList) {
        this.pcPlayList = pcPlayList;
    }

    public void setPositiveButton(String text, Runnable runnable) {
        this.positiveButtonText = text;
        this.positiveBtnClickRunnable = runnable;
    }

    public void setTitleText(@NonNull CharSequence titleText) {
        this.titleText = titleText;
    }

    public void setUpdateIntervalText(@NonNull CharSequence updateIntervalText) {
        this.updateIntervalText = updateIntervalText;
    }
}
