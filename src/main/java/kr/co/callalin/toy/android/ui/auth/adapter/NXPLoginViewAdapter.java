/*
 * Shows one login button per membership type in a RecyclerView grid and spaces the buttons by
 * screen orientation. The constructor filters the given types and sorts them by a display
 * priority, and the priority table it uses depends on the current authentication environment. Each
 * bind then sets the button's text, background and tag for its type. Every button shares the one
 * click listener passed in, so the caller tells buttons apart by the tag.
 */
package kr.co.callalin.toy.android.ui.auth.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.R;

import java.util.List;

import kr.co.callalin.npaccount.auth.NXPAuthenticationEnvironment;
import kr.co.callalin.npaccount.services.NXPService;
import kr.co.callalin.toy.android.ui.auth.util.NPLoginUIUtil;

public class NXPLoginViewAdapter extends RecyclerView.Adapter<NXPLoginViewAdapter.ViewHolder> {

    private List<Integer> membershipList;
    private View.OnClickListener onClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        Button button;

        public ViewHolder(View itemView) {
            super(itemView);
            button = (Button) itemView.findViewById(R.id.login_button);
        }

    }

    public NXPLoginViewAdapter(List<Integer> membershipList, View.OnClickListener onClickListener) {

        this.membershipList = NPLoginUIUtil.filterDisplayableMembershipList(membershipList);
        this.onClickListener = onClickListener;

        // The GAMANIA environment has its own priority table, and every other environment uses the
        // integration-account table. Both comparators put lower priority numbers first.
        if(NXPAuthenticationEnvironment.GAMANIA == NXPService.getInstance().getAuthenticationEnvironment()){
            NPLoginUIUtil.sortDisplayPriority(this.membershipList, (x, y) -> Integer.compare(NPLoginUIUtil.getDisplayPriorityForGamaniaEnvironment(x), NPLoginUIUtil.getDisplayPriorityForGamaniaEnvironment(y)));
        }else{
            NPLoginUIUtil.sortDisplayPriority(this.membershipList, (x, y) -> Integer.compare(NPLoginUIUtil.getDisplayPriorityForIntegrationAccount(x), NPLoginUIUtil.getDisplayPriorityForIntegrationAccount(y)));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        int membershipType = membershipList.get(position);
        int loginResourceId = NPLoginUIUtil.getLoginSelectorResourceId(membershipType);
        // -1 means the type has no selector drawable, and the button then gets no new text, tag or
        // listener.
        if(loginResourceId == -1){
            return;
        }
        // The tag is the Integer type, for example 3. The click handler in NXPLoginSelectView
        // reads it back with String.valueOf, which gives "3".
        viewHolder.button.setTag(membershipType);
        viewHolder.button.setText(NPLoginUIUtil.getLoginButtonDisplayText(membershipType));
        viewHolder.button.setBackgroundResource(loginResourceId);
        viewHolder.button.setOnClickListener(onClickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.nxp_login_select_view_button, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return membershipList.size();
    }

    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        public static final int PORTRAIT_SPAN_COUNT = 1;
        public static final int LANDSCAPE_SPAN_COUNT = 2;
        private Context context;

        public GridSpacingItemDecoration(Context context) {
            this.context = context;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            int orientation = NPLoginUIUtil.getOrientation(context);
            // This must match the span count set on the GridLayoutManager, or the first-row test
            // below will not line up with the real rows.
            int spanCount = (orientation == Configuration.ORIENTATION_PORTRAIT)? PORTRAIT_SPAN_COUNT : LANDSCAPE_SPAN_COUNT;
            int spacing = context.getResources().getDimensionPixelOffset(R.dimen.login_selector_item_margin);
            int position = parent.getChildAdapterPosition(view); // item position

            // Every item outside the first row gets half the spacing above it. For example, in
            // landscape with a spacing of 16, positions 0 and 1 get no top offset and positions 2
            // and 3 get 8.
            if(position >= spanCount){
                outRect.top = spacing/2;
            }
            // (position+1)%2 == 0 holds for odd positions, which are the right-hand column of a
            // two-column row, so each of them gets a full spacing gap from its left neighbour.
            if(orientation == Configuration.ORIENTATION_LANDSCAPE && (position+1)%2 == 0){
                outRect.left = spacing;
            }
        }
    }
}
