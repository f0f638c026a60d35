/*
 * Shows the talk messages for one play ID in a RecyclerView. The rows are a header with the
 * official friend's profile, a talk counter and an input box, then the user's own talks, other
 * users' talks, an empty placeholder, and a null entry used as the loading row. Each row's kind
 * comes from NXPPlayTalkInfo.getListType, which onCreateViewHolder maps to a holder. User actions
 * and scroll events go to OnPlayTalkListener, which does all loading and server work. Paging is a
 * handshake: the scroll listener calls onLoadMore and sets isMoreLoading, and the caller clears
 * the flag with setMoreLoading(false) once the new page is added.
 */
package com.callalin.nxplay.playtalk;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;
import com.callalin.nxplay.entity.NXPPlayTalkInfo;
import com.callalin.nxplay.officialfriend.util.NXPOfficialFriendUtil;
import com.callalin.nxplay.util.NXPImageUtils;

import java.util.ArrayList;
import java.util.List;

public class NXPPlayTalkListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Raw list of NXPPlayTalkInfo rows, including header and empty rows, plus null for the loading
     * row; addAll replaces it and addItemMore appends to it.
     */
    private List itemList;
    /**
     * Used only by the header bind to look up the official friend's info in the local database.
     */
    private String mPlayID;
    private OnPlayTalkListener mOnPlayTalkListener;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Total shown in the header, set by the caller and decremented by removeItem; it is separate
     * from itemList.size(), which also counts header, empty and loading rows.
     */
    private long mTalkCount;
    private RecyclerView rcView;
    /**
     * Scroll snapshot, overwritten on every onScrolled call and read only inside that callback.
     */
    private int visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * These values must match what NXPPlayTalkInfo.getListType returns; onCreateViewHolder treats
     * VIEW_PROG and any value not listed here as the loading row.
     */
    private final int VIEW_HEADER = 0;
    private final int VIEW_PROG = 1;
    private final int VIEW_MY_TALK = 2;
    private final int VIEW_OTHER_TALK = 3;
    private final int VIEW_EMPTY = 4;
    /**
     * Set when onLoadMore fires so that further scrolling does not request the same page again
     * until setMoreLoading(false) is called.
     */
    private boolean isMoreLoading = false;
    /**
     * Example: with 20 rows and 8 children on screen, 20 - 8 <= first + 1 first holds when the
     * first visible position reaches 11.
     */
    private int visibleThreshold = 1;

    /**
     * Callbacks the adapter raises; each call site checks for a null listener first, so a null
     * listener silently drops the event.
     */
    public interface OnPlayTalkListener {
        void onMoveOfficialFriendHome();
        void onPlayTalkWrite(EditText et, String content);
        void onPlayTalkRefresh();
        void onPlayTalkDelete(int pos, long talkNo);
        void onPlayTalkReport(long talkNo);
        void onShowTopButton();
        void onHideTopButton();
        void onLoadMore();
    }

    public NXPPlayTalkListAdapter(Context context, String playID, OnPlayTalkListener onPlayTalkListener) {
        this.mContext = context;
        this.mPlayID = playID;
        this.mOnPlayTalkListener = onPlayTalkListener;
        this.itemList = new ArrayList();
    }

    public void setLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
        mLinearLayoutManager = linearLayoutManager;
    }

    public void setTalkCount(long talkCount) {
        mTalkCount = talkCount;
    }

    /**
     * pos is the position captured by the delete long-click. Rebinding every row refreshes the
     * header counter and the positions held by the other rows' listeners after the list shifts.
     */
    public void removeItem(int pos) {
        itemList.remove(pos);
        mTalkCount--;
        notifyDataSetChanged();
    }

    /**
     * Must be called after setLinearLayoutManager, because onScrolled reads mLinearLayoutManager.
     * Each call adds another scroll listener.
     */
    public void setRecyclerView(RecyclerView rcView) {
        this.rcView = rcView;

        rcView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // getChildCount counts only the rows currently attached, so this measures how many
                // rows fit on screen.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mLinearLayoutManager.getItemCount();
                firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                // Request the next page once the end of the list comes within the threshold
                if (!isMoreLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    if (mOnPlayTalkListener != null) {
                        mOnPlayTalkListener.onLoadMore();
                    }
                    isMoreLoading = true;
                }

                // The top button is hidden while position 0, normally the header, is still the
                // first visible row; any deeper position shows it.
                if (mOnPlayTalkListener != null) {
                    if (firstVisibleItem < 1) {
                        mOnPlayTalkListener.onHideTopButton();
                    } else {
                        mOnPlayTalkListener.onShowTopButton();
                    }
                }
            }
        });
    }

    /**
     * The view type is taken from the item itself, so a row's kind is decided by whoever builds
     * the list.
     */
    @Override
    public int getItemViewType(int position) {
        // A null entry stands for the loading row
        if (itemList.get(position) != null) {
            return ((NXPPlayTalkInfo)itemList.get(position)).getListType();
        } else {
            return VIEW_PROG;
        }
    }

    /**
     * Any view type not matched below, including VIEW_PROG, gets the loading layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.playtalk_header, parent, false));
        } else if (viewType == VIEW_MY_TALK) {
            return new ContentSendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_playtalk_send, parent, false));
        } else if (viewType == VIEW_OTHER_TALK) {
            return new ContentReceiveViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_playtalk_receive, parent, false));
        } else if (viewType == VIEW_EMPTY) {
            return new ContentEmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_playtalk_empty, parent, false));
        } else {
            return new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_playtalk_loading, parent, false));
        }
    }

    /**
     * Clears first, so any loading row still in the list is dropped together with the old page.
     */
    public void addAll(List items) {
        itemList.clear();
        itemList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing and rebinds all rows, so every captured position is refreshed.
     */
    public void addItemMore(List items) {
        itemList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int _position) {

        // Dispatches on the holder class rather than the view type, so a holder whose type has no
        // branch here, such as the loading row, is left unbound.
        if (holder instanceof ContentSendViewHolder) {

            ContentSendViewHolder contentSendViewHolder = (ContentSendViewHolder) holder;
            // Captured for the long-click listener; it stays correct only until the list changes,
            // which is why the mutators rebind every row.
            final int position = _position;

            final NXPPlayTalkInfo talkInfo = (NXPPlayTalkInfo)itemList.get(position);
            contentSendViewHolder.txt_talk_content.setText(talkInfo.getContent());
            contentSendViewHolder.txt_talk_date.setText(talkInfo.getContentDate());

            contentSendViewHolder.content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mOnPlayTalkListener != null) {
                        mOnPlayTalkListener.onPlayTalkDelete(position, talkInfo.getTalkNo());
                    }
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });

        } else if (holder instanceof ContentReceiveViewHolder) {

            ContentReceiveViewHolder contentReceiveViewHolder = (ContentReceiveViewHolder) holder;
            final int position = _position;

            final NXPPlayTalkInfo talkInfo = (NXPPlayTalkInfo)itemList.get(position);
            contentReceiveViewHolder.txt_nickname.setText(talkInfo.getWriterName());
            contentReceiveViewHolder.txt_talk_content.setText(talkInfo.getContent());
            contentReceiveViewHolder.txt_talk_date.setText(talkInfo.getContentDate());

            contentReceiveViewHolder.content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mOnPlayTalkListener != null) {
                        mOnPlayTalkListener.onPlayTalkReport(talkInfo.getTalkNo());
                    }
                    return false;
                }
            });

        } else if (holder instanceof ContentEmptyViewHolder) {

            ContentEmptyViewHolder contentEmptyViewHolder = (ContentEmptyViewHolder) holder;
            // The string resource holds HTML markup, so it is rendered through Html.fromHtml.
            contentEmptyViewHolder.txt_empty_text_bottom.setText(Html.fromHtml(mContext.getString(R.string.playtalk_empty_text_bottom)));

        } else if (holder instanceof HeaderViewHolder) {

            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // This queries the local database on every header bind. When nothing is found, the
            // nickname and image keep whatever the reused view last showed.
            NXPOfficialFriendInfo officialFriendInfo = NXPOfficialFriendUtil.getOfficialFriendInfoByPlayIDOnlyDB(mContext, mPlayID);
            if (officialFriendInfo != null) {
                headerViewHolder.txt_nickname.setText(officialFriendInfo.getNickName());
                if (!TextUtils.isEmpty(officialFriendInfo.getProfileImageURL())) {
                    NXPImageUtils.displayCircleImageFromUrl(mContext, officialFriendInfo.getProfileImageURL(), headerViewHolder.ivThumbnail);
                }
            }

            // Example: with mTalkCount 12, the formatted playtalk_total_count string is rendered
            // as HTML. At 0 or below the line is hidden entirely.
            if (mTalkCount > 0) {
                headerViewHolder.txt_talk_count.setText(Html.fromHtml(String.format(mContext.getString(R.string.playtalk_total_count), mTalkCount)));
                headerViewHolder.txt_talk_count.setVisibility(View.VISIBLE);
            } else {
                headerViewHolder.txt_talk_count.setVisibility(View.GONE);
            }

            headerViewHolder.editTalk.setVerticalScrollBarEnabled(true);
            // Let the input field scroll its own text instead of the list while it is touched
            headerViewHolder.editTalk.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The listener is attached only to editTalk, so this check always matches
                    // here.
                    if (v.getId() == R.id.editTalk) {
                        // From the first touch event until ACTION_UP, the parent list is asked not
                        // to intercept, so drags scroll the text box instead of the list.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                    }
                    // Returning false lets the EditText still handle the touch itself, so focus,
                    // cursor placement and text scrolling keep working.
                    return false;
                }
            });

            // Holders are reused, so the previous bind's watcher is removed first; otherwise each
            // rebind would add one more watcher to the same field.
            if (headerViewHolder.textWatcher != null) {
                headerViewHolder.editTalk.removeTextChangedListener(headerViewHolder.textWatcher);
            }
            headerViewHolder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Checks the trimmed text of the field, so leading and trailing spaces do not
                    // count toward the 100-character limit.
                    String tmp = headerViewHolder.editTalk.getText().toString().trim();
                    if (tmp.length() != 0) {
                        // Example: pasting text that trims to 130 characters cuts it to the first
                        // 100. The setText call fires this method again, but at length 100 the
                        // branch is skipped, so it does not loop.
                        if (tmp.length() > 100) {
                            if (rcView != null) {
                                RecyclerView.LayoutManager layoutManager = rcView.getLayoutManager();
                                // List scrolling is turned off only when the layout manager is the
                                // custom NXPPlayTalkRecyclerViewLinearLayoutManager; any other
                                // manager is left alone.
                                if(layoutManager instanceof NXPPlayTalkRecyclerViewLinearLayoutManager) {
                                    ((NXPPlayTalkRecyclerViewLinearLayoutManager) layoutManager).setScrollEnabled(false);
                                }
                            }
                            Toast.makeText(mContext, mContext.getString(R.string.playtalk_write_count_limit), Toast.LENGTH_SHORT).show();
                            headerViewHolder.editTalk.setText(tmp.substring(0, 100));
                            // Moves the cursor to the end, since setText would otherwise leave it
                            // at the start of the cut text.
                            headerViewHolder.editTalk.setSelection(headerViewHolder.editTalk.length());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            headerViewHolder.editTalk.addTextChangedListener(headerViewHolder.textWatcher);

            // The input box asks for focus each time the header is bound.
            headerViewHolder.editTalk.requestFocus();

            headerViewHolder.txt_nickname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnPlayTalkListener != null) {
                        mOnPlayTalkListener.onMoveOfficialFriendHome();
                    }
                }
            });

            headerViewHolder.ivThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnPlayTalkListener != null) {
                        mOnPlayTalkListener.onMoveOfficialFriendHome();
                    }
                }
            });

            headerViewHolder.btn_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnPlayTalkListener != null) {
                        mOnPlayTalkListener.onPlayTalkRefresh();
                    }
                }
            });

            // Submit applies the same trimmed-length rules as the watcher: empty text shows a
            // toast, over 100 characters is cut, and only text of 1 to 100 characters is sent.
            headerViewHolder.btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String tmp = headerViewHolder.editTalk.getText().toString().trim();
                    if (tmp.length() == 0) {
                        Toast.makeText(mContext, mContext.getString(R.string.playtalk_write_empty_alert), Toast.LENGTH_SHORT).show();
                    } else if (tmp.length() > 100) {
                        Toast.makeText(mContext, mContext.getString(R.string.playtalk_write_count_limit), Toast.LENGTH_SHORT).show();
                        headerViewHolder.editTalk.setText(tmp.substring(0, 100));
                        headerViewHolder.editTalk.setSelection(headerViewHolder.editTalk.length());
                    } else {
                        if (mOnPlayTalkListener != null) {
                            // Hands over both the EditText and the trimmed text, so the listener
                            // can act on the field itself after the write.
                            mOnPlayTalkListener.onPlayTalkWrite(headerViewHolder.editTalk, tmp);
                        }
                    }
                }
            });

        }
    }

    /**
     * Caller side of the paging handshake; until this is passed false, the scroll listener will
     * not call onLoadMore again.
     */
    public void setMoreLoading(boolean isMoreLoading) {
        this.isMoreLoading = isMoreLoading;
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including header, empty and null loading rows.
        return itemList.size();
    }

    /**
     * Adding posts to a Handler on the calling thread's Looper, so the null row is inserted on a
     * later loop pass rather than inside the current scroll or layout callback. Removing happens
     * at once.
     */
    public void setProgressMore(final boolean isProgress) {
        if (isProgress) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    itemList.add(null);
                    notifyItemInserted(itemList.size() - 1);
                }
            });
        } else {
            // Removes whatever row is last, expecting it to be the null loading row. Example: with
            // 21 rows and the loader at index 20, the size drops to 20, which is exactly the
            // removed index passed to notifyItemRemoved.
            itemList.remove(itemList.size() - 1);
            notifyItemRemoved(itemList.size());
        }
    }

    /**
     * Holds the header's views; textWatcher keeps the watcher from the last bind so the next bind
     * can detach it.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public EditText editTalk;
        public ImageView ivThumbnail;
        public TextView txt_nickname;
        public TextView txt_talk_count;
        public Button btn_refresh;
        /**
         * Kept as a plain View, since only a click listener is set on it.
         */
        public View btn_submit;
        public TextWatcher textWatcher;

        public HeaderViewHolder(View view) {
            super(view);

            editTalk = (EditText)view.findViewById(R.id.editTalk);
            ivThumbnail = (ImageView)view.findViewById(R.id.ivThumbnail);
            txt_nickname = (TextView)view.findViewById(R.id.txt_nickname);
            txt_talk_count = (TextView)view.findViewById(R.id.txt_talk_count);
            btn_refresh = (Button)view.findViewById(R.id.btn_refresh);
            btn_submit = view.findViewById(R.id.btn_submit);
        }
    }

    /**
     * Holder for the user's own talks; content is the long-press target that asks for a delete.
     */
    static class ContentSendViewHolder extends RecyclerView.ViewHolder {
        public View content;
        public TextView txt_talk_content;
        public TextView txt_talk_date;

        public ContentSendViewHolder(View view) {
            super(view);
            content = view.findViewById(R.id.content);
            txt_talk_content = view.findViewById(R.id.txt_talk_content);
            txt_talk_date = view.findViewById(R.id.txt_talk_date);
        }
    }

    /**
     * Holder for other users' talks; content is the long-press target that asks for a report.
     */
    static class ContentReceiveViewHolder extends RecyclerView.ViewHolder {
        public View content;
        public TextView txt_nickname;
        public TextView txt_talk_content;
        public TextView txt_talk_date;

        public ContentReceiveViewHolder(View view) {
            super(view);
            content = view.findViewById(R.id.content);
            txt_nickname = (TextView)view.findViewById(R.id.txt_nickname);
            txt_talk_content = (TextView)view.findViewById(R.id.txt_talk_content);
            txt_talk_date = (TextView)view.findViewById(R.id.txt_talk_date);
        }
    }

    /**
     * Holder for the placeholder row, whose bottom text is filled from HTML on each bind.
     */
    static class ContentEmptyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_empty_text_bottom;

        public ContentEmptyViewHolder(View view) {
            super(view);

            txt_empty_text_bottom = (TextView)view.findViewById(R.id.txt_empty_text_bottom);
        }
    }

    /**
     * Holder for the null loading row; onBindViewHolder sets nothing on it, so the inflated layout
     * is shown as is.
     */
    static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View v) {
            super(v);
        }
    }

}
