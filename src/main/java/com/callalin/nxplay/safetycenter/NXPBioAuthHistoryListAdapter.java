/*
 * Renders the history rows from itemList, which the activity replaces with its own list. A
 * position's view type comes from the entry's getListType(), or is 2 for a null entry.
 * onCreateViewHolder maps type 1 to a content row, type 3 to an empty-state row and any other type
 * to a loading row, and only content rows are bound with data. The paging fields (the counts, the
 * threshold and isMoreLoading) are read and written by the activity's scroll listener.
 * setProgressMore appends or removes a null placeholder at the end of the list.
 */
package com.callalin.nxplay.safetycenter;

import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPBioAuthHistoryInfo;

import java.util.ArrayList;

public final class NXPBioAuthHistoryListAdapter extends RecyclerView.Adapter
{
    public NXPBioAuthHistoryActivity mOnBioAuthHistoryListener;
    public LinearLayoutManager mLinearLayoutManager;
    /**
     * The scroll listener considers another page only while this is true; the activity sets it to
     * false before its first load.
     */
    public boolean isMoreLoading = false;

    /**
     * Both counts are written by the activity's scroll listener on each scroll.
     */
    public int totalItemCount ;
    public int visibleItemCount;
    /**
     * Added to the last visible position. A value of 1 means the end counts as reached once the
     * last row is visible.
     */
    public int visibleThreshold = 1;

    /**
     * May contain null placeholders, which getItemViewType maps to type 2.
     */
    public ArrayList<NXPBioAuthHistoryInfo> itemList;

    public NXPBioAuthHistoryListAdapter()
    {
        isMoreLoading = false;
        visibleThreshold = 1;
        // A placeholder until the activity assigns its own list.
        this.itemList = new ArrayList<>();
    }

    @Override
    public final int getItemViewType(int position) {
        // A null entry gets type 2, which becomes the loading row. For example, in [a, b, null]
        // position 2 has type 2.
        if(itemList.get(position) != null)
        {
            return (itemList.get(position)).getListType();
        }else
            return 2;
    }

    @Override
    public final int getItemCount() {
        return itemList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Empty-state and loading rows have fixed layouts, so only content holders are bound.
        if (holder instanceof ContentViewHolder) {

            ContentViewHolder holderItem = (ContentViewHolder) holder;

            TextView textView = holderItem.txtResult;

            NXPBioAuthHistoryInfo bioAuthHistoryInfo = itemList.get(position);

            holderItem.txtTitle.setText(bioAuthHistoryInfo.getAuthMessage());
            holderItem.txtDate.setText(bioAuthHistoryInfo.getContentDate());
            textView.setText(bioAuthHistoryInfo.getAuthStatusText());

            // Status 0 colours the result #3f85f0 and any other status #999999. Both branches set
            // a colour because holders are recycled, and a reused row would otherwise keep its old
            // colour.
            if(bioAuthHistoryInfo.getAuthStatus()==0){
                textView.setTextColor(Color.parseColor("#3f85f0"));
            }else{
                textView.setTextColor(Color.parseColor("#999999"));
            }

        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;

        // i is the type returned by getItemViewType.
        if (i == 1) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_bioauth_history_content, viewGroup, false);

            return new ContentViewHolder(view);

        } else if (i == 3) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_bioauth_history_empty, viewGroup, false);

            ContentEmptyViewHolder holderItem = new ContentEmptyViewHolder(view);

            TextView textView = (TextView) view.findViewById(R.id.txt_empty_text_bottom);

            return holderItem;

        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_bioauth_history_loading, viewGroup, false);

            return new ProgressViewHolder(view);
        }
    }

    public final void setProgressMore(final boolean isMore) {
        if (isMore) {
            // Posting defers the insert to a later message on the calling thread's looper instead
            // of changing the adapter inside the current call.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    itemList.add(null);
                    notifyItemInserted(itemList.size() - 1);
                }
            });
        } else {
            // Removes the last element, whatever it is; on an empty list index -1 throws
            // IndexOutOfBoundsException.
            itemList.remove(itemList.size() - 1);
            // After the removal, size() equals the removed index: with 16 elements, index 15 is
            // removed and position 15 is notified.
            notifyItemRemoved(itemList.size());
        }
    }


    /** A history row: the request's message, its date and the result. */
    public static final class ContentViewHolder extends RecyclerView.ViewHolder {
        public final TextView txtTitle;
        public final TextView txtDate;
        public final TextView txtResult;

        public ContentViewHolder(View view) {
            super(view);
            txtTitle = (TextView) view.findViewById(R.id.txt_bioauth_history_title);
            txtDate = (TextView) view.findViewById(R.id.txt_bioauth_history_date);
            txtResult = (TextView) view.findViewById(R.id.txt_bioauth_history_result);
        }
    }

    /** The row shown when there is no history. */
    public static final class ContentEmptyViewHolder extends RecyclerView.ViewHolder {
        public ContentEmptyViewHolder(View view) {
            super(view);
        }
    }

    /** The loading row at the end while the next page loads. */
    public static final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View view) {
            super(view);
        }
    }
}
