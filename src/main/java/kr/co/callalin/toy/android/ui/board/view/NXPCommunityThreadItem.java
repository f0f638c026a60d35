/*
 * Shows one community thread as a list row: board title, thread title, author nickname, creation
 * time, and icons for pictures, videos or a survey. initView looks up the child views and installs
 * a click handler. setThread stores the thread and fills those views through updateView, which
 * picks the icons and formats the date with toDateString. A tap forwards the stored thread to the
 * registered OnClickThreadListener. Every view reference is null-checked, so views missing from
 * the layout are skipped, and calls made before initView change nothing on screen.
 */
package kr.co.callalin.toy.android.ui.board.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvitec.ez5;
import com.callalin.core.util.NXDateUtil;
import com.callalin.core.util.NXStringUtil;

import java.util.Calendar;

import kr.co.callalin.mdev.android.view.NXPConstraintLayout;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.npaccount.board.result.model.NXToyCommunityThread;
import kr.co.callalin.npaccount.board.result.model.NXToyCommunityUser;

public class NXPCommunityThreadItem extends NXPConstraintLayout {
    /**
     * Receives whatever thread was last passed to setThread, which is null when none has been set.
     */
    public interface OnClickThreadListener {
        void onClickThread(@Nullable NXToyCommunityThread thread);
    }

    @Nullable
    private NXToyCommunityThread thread;
    /**
     * Filled by initView; each stays null if the layout has no view with that id.
     */
    @Nullable private TextView boardTitleView;
    @Nullable private TextView threadTitleView;
    @Nullable private TextView authorView;
    @Nullable private TextView dateView;

    @Nullable private ImageView pictureIcon;
    @Nullable private ImageView mediaIcon;
    @Nullable private ImageView surveyIcon;

    @Nullable private OnClickThreadListener onClickThreadListener;

    public NXPCommunityThreadItem(final Context context) {
        super(context);
    }

    public NXPCommunityThreadItem(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPCommunityThreadItem(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reads the stored thread at click time, so a click after a newer setThread reports the newer
     * thread.
     */
    private void notifyOnClickThread() {
        if (onClickThreadListener != null) {
            onClickThreadListener.onClickThread(thread);
        }
    }

    // Formats a unix time in seconds as "HH:mm" when it falls on today, otherwise as "yyyy.MM.dd".
    @Nullable
    private String toDateString(@Nullable final String unixDateTime) {
        if (NXStringUtil.isNull(unixDateTime)) {
            return null;
        }
        // Truncating the current time to midnight in the default time zone gives the start of
        // today for the comparison below.
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        final long today = calendar.getTimeInMillis();

        // createDate holds seconds, scaled here to milliseconds; a non-numeric value makes
        // Long.parseLong throw NumberFormatException. Example: with today's midnight at T ms, T +
        // 3,600,000 prints as a clock time, while T - 1 prints as a date.
        final long threadTime = Long.parseLong(unixDateTime) * 1000;
        calendar.setTimeInMillis(threadTime);
        // There is no upper bound, so any time after today's midnight, including a future day, is
        // shown as HH:mm.
        if (threadTime >= today) {
            return NXDateUtil.formattedDate(calendar.getTime(), "HH:mm");
        }
        return NXDateUtil.formattedDate(calendar.getTime(), "yyyy.MM.dd");
    }

    private void updateView() {
        // A null thread returns early and leaves the previous texts and icons in place rather than
        // clearing them.
        if (thread == null) {
            return;
        }
        if (boardTitleView != null) {
            boardTitleView.setText(thread.boardTitle);
        }

        if (threadTitleView != null) {
            threadTitleView.setText(thread.title);
        }

        // A survey shows only the survey icon, whatever its picture and video counts are.
        if (NXToyCommunityThread.NXToyCommunityThreadType.valueOrNullOf(thread.threadType) == NXToyCommunityThread.NXToyCommunityThreadType.SURVEY) {
            showSurveyIcon(true);
            showPictureIcon(false);
            showMediaIcon(false);
        } else {
            // Otherwise the picture and media icons are set independently, so a thread with 2
            // pictures and 0 videos shows just the picture icon.
            final boolean hasPicture = thread.pictureCount > 0;
            final boolean hasVideo = thread.videoCount > 0;
            showPictureIcon(hasPicture);
            showMediaIcon(hasVideo);
            showSurveyIcon(false);
        }

        final String authorText;
        // A thread without a user puts null text on the author view.
        final NXToyCommunityUser user = thread.user;
        if (user != null) {
            authorText = user.nickname;
        } else {
            authorText = null;
        }

        if (authorView != null) {
            authorView.setText(authorText);
        }

        if (dateView != null) {
            final String dateText = toDateString(thread.createDate);
            dateView.setText(dateText);
        }
    }

    @Override
    public void initView() {
        boardTitleView = findViewById(ez5.board_title);
        threadTitleView = findViewById(ez5.thread_title);
        authorView = findViewById(ez5.author);
        dateView = findViewById(ez5.date);
        pictureIcon = findViewById(ez5.picture_icon);
        mediaIcon = findViewById(ez5.media_icon);
        surveyIcon = findViewById(ez5.survey_icon);
        // Clicks anywhere on the row go through notifyOnClickThread.
        setOnClickListener(new NXClickListener() {
            @Override
            public void onSwallowClick(@Nullable final View view) {
                notifyOnClickThread();
            }
        });
    }

    public void setOnClickThreadListener(@Nullable final OnClickThreadListener onClickThreadListener) {
        this.onClickThreadListener = onClickThreadListener;
    }

    /**
     * Passing null keeps the old display, because updateView returns before touching any view.
     */
    public void setThread(@Nullable final NXToyCommunityThread thread) {
        this.thread = thread;
        updateView();
    }

    public void showMediaIcon(final boolean visible) {
        if (mediaIcon != null) {
            // GONE removes the icon from layout so neighbouring views can take its space, unlike
            // INVISIBLE.
            mediaIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void showPictureIcon(final boolean visible) {
        if (pictureIcon != null) {
            pictureIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void showSurveyIcon(final boolean visible) {
        if (surveyIcon != null) {
            surveyIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
