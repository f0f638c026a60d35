/*
 * Shows a title above a vertical RecyclerView list of community threads, each row an
 * NXPCommunityThreadItem. initView finds the title and the recycler view, gives the latter a
 * LinearLayoutManager and creates the ThreadListAdapter, which keeps its own list of threads and
 * binds one to each row. A row click flows from the item's OnClickThreadListener to this view's
 * notifyOnClickThread and then to the NXPCommunityThreadListener set with setThreadListener. Calls
 * made before initView, or when the layout lacks the recycler view, find the adapter null and do
 * nothing.
 */
package kr.co.callalin.toy.android.ui.board.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.d06;
import com.zenvitec.ez5;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.mdev.android.view.NXPConstraintLayout;
import kr.co.callalin.npaccount.board.result.model.NXToyCommunityThread;

public class NXPCommunityThreadListView extends NXPConstraintLayout implements NXPCommunityContentView {
    /**
     * The constructor accepts only an NXPCommunityThreadItem, which is what lets setThread cast
     * itemView back to that type.
     */
    public class ThreadItemViewHolder extends RecyclerView.ViewHolder {
        public ThreadItemViewHolder(@NonNull final NXPCommunityThreadItem itemView) {
            super(itemView);
        }

        public void setThread(@Nullable final NXToyCommunityThread thread) {
            ((NXPCommunityThreadItem)this.itemView).setThread(thread);
        }
    }
    public class ThreadListAdapter extends RecyclerView.Adapter<ThreadItemViewHolder> {
        /**
         * Owned by the adapter; setThreads copies the entries in, so later additions or removals
         * on the caller's list are not seen here.
         */
        private final List<NXToyCommunityThread> threads;
        /**
         * Starts as ORIENTATION_UNDEFINED and changes only through setOrientation.
         */
        private int orientation;

        public ThreadListAdapter() {
            this.threads = new ArrayList<>();
            this.orientation = Configuration.ORIENTATION_UNDEFINED;
        }

        @Nullable
        private NXToyCommunityThread getThread(final int position) {
            // Out-of-range positions yield null, which the row's setThread ignores, so that row
            // keeps its old content.
            if (position < 0 || position >= threads.size()) {
                return null;
            }
            return threads.get(position);
        }

        public void setOrientation(final int orientation) {
            if (this.orientation == orientation) {
                return;
            }
            this.orientation = orientation;
        }

        /**
         * A null list empties the adapter. notifyDataSetChanged rebinds every visible row, since
         * no finer change information is kept.
         */
        public void setThreads(@Nullable final List<NXToyCommunityThread> threads) {
            this.threads.clear();
            if (threads != null) {
                this.threads.addAll(threads);
            }
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull final ThreadItemViewHolder holder, final int position) {
            final NXToyCommunityThread thread = getThread(position);
            holder.setThread(thread);
        }

        @NonNull
        @Override
        public ThreadItemViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            // The inflated layout's root must be an NXPCommunityThreadItem or this cast throws
            // ClassCastException; attachToRoot is false because the RecyclerView adds the row
            // itself.
            final NXPCommunityThreadItem view = (NXPCommunityThreadItem) LayoutInflater.from(getContext()).inflate(d06.nxp_community_thread_item, parent, false);
            // Each row forwards its click to the outer view, which reads threadListener at click
            // time, so a listener set after rows exist still receives clicks.
            view.setOnClickThreadListener((thread) -> notifyOnClickThread(thread));
            return new ThreadItemViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return threads.size();
        }
    }

    @Nullable private NXPCommunityThreadListener threadListener;
    @Nullable private TextView titleView;
    @Nullable private ThreadListAdapter adapter;

    public NXPCommunityThreadListView(final Context context) {
        super(context);
    }

    public NXPCommunityThreadListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPCommunityThreadListView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void notifyOnClickThread(@Nullable final NXToyCommunityThread thread) {
        if (threadListener != null) {
            threadListener.onClickThread(thread);
        }
    }

    @Override
    public void initView() {
        titleView = findViewById(ez5.title_view);
        final RecyclerView recyclerView = findViewById(ez5.recycler_view);
        if (recyclerView != null) {
            // Fixed size tells the RecyclerView that data changes do not resize the RecyclerView
            // itself, so it can skip that layout pass.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            final ThreadListAdapter adapter = new ThreadListAdapter();
            recyclerView.setAdapter(adapter);
            this.adapter = adapter;
        }
    }

    @Override
    public void setScreenOrientation(final int orientation) {
        if (adapter != null) {
            adapter.setOrientation(orientation);
        }
    }

    public void setThreadListener(@Nullable final NXPCommunityThreadListener threadListener) {
        this.threadListener = threadListener;
    }

    public void setThreads(@Nullable final List<NXToyCommunityThread> threads) {
        if (adapter != null) {
            adapter.setThreads(threads);
        }
    }

    public void setTitle(@Nullable final String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
