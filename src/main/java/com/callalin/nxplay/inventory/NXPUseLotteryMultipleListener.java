/*
 * Handles the server's reply to a request that opens one or more play boxes and feeds it back into
 * the owning NXPUsePlayBoxActivity. On success it copies the remaining count, grade, resource ID
 * and item list into the activity's public fields and derives the two reward names. It then starts
 * the opening animation, whose end later calls the activity's alertResult() to show the result. On
 * failure it maps the return value to an alert message. Both callbacks dismiss the loading dialog
 * and re-enable the buttons that the activity's click handlers disabled before the request.
 */
package com.callalin.nxplay.inventory;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPLotteryItemRewardInfo;
import com.callalin.nxplay.entity.NXPUseLotteryMultipleResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil;

public final class NXPUseLotteryMultipleListener implements NXRetrofitAPI.NXAPIListener<NXPUseLotteryMultipleResult>
{
    private final NXPUsePlayBoxActivity activity;
    /**
     * Number of boxes this request asked to open, echoed in the success broadcast.
     */
    private final int quantity;

    public NXPUseLotteryMultipleListener(NXPUsePlayBoxActivity activity, int quantity) {
        this.activity = activity;
        this.quantity = quantity;
    }

    @Override
    public void onError(int errorCode, String errorMESSAGE, NXPUseLotteryMultipleResult data, Exception exception) {
        final NXPUsePlayBoxActivity activity = this.activity;
        activity.dismissLoadingDialog();
        activity.showErrorAlertMessage(errorCode, errorMESSAGE, null, false);
        // Re-enables both buttons, which their click handlers disabled before the request, so the
        // user can try again.
        activity.one_more_btn.setEnabled(true);
        activity.open_all_btn.setEnabled(true);
    }

    @Override
    public void onComplete(NXPUseLotteryMultipleResult result) {
        final NXPUsePlayBoxActivity activity = this.activity;
        activity.dismissLoadingDialog();

        // Only return value 1 counts as success; any other value, including the error codes
        // checked below, goes to the message branch.
        if(result.getReturnValue() == 1)
        {
            // Refreshes the stored inventory count at once; alertResult() refreshes the point
            // balance or the inventory again later, based on the reward names.
            NXPRockUtil.setPrefInventoryCount(activity.getApplicationContext());
            activity.lotteryQuantity = result.getRemainCount();
            activity.itemGrade = result.getItemGrade();
            activity.resourceID = result.getResourceID();
            activity.itemList = result.getItemList();
            // Only the first two items are shown. An empty list or a single item clears the second
            // name.
            if(activity.itemList == null || activity.itemList.isEmpty()) {
                activity.firstRewardName = "";
                activity.secondRewardName = null;
            }
            else
            {
                if(activity.itemList.size() == 1) {
                    activity.firstRewardName = ((NXPLotteryItemRewardInfo) activity.itemList.get(0)).getItemRewardTypeName();
                    activity.secondRewardName = null;
                }
                if(activity.itemList.size() >= 2) {
                    activity.firstRewardName = ((NXPLotteryItemRewardInfo) activity.itemList.get(0)).getItemRewardTypeName();
                    activity.secondRewardName = ((NXPLotteryItemRewardInfo) activity.itemList.get(1)).getItemRewardTypeName();
                }
            }

            // Clears the previous box's picture so it is not left in place; alertResult() loads a
            // new one only when the resource URL is set.
            activity.result_image.setImageDrawable(null);

            activity.statusbarView.setBackgroundColor(Color.parseColor("#E0E6FF"));
            // Hides the previous result and buttons and shows the animation layer; the animator
            // listener set in onCreate calls alertResult() when playback ends.
            activity.ly_result.setVisibility(View.GONE);
            activity.mBtnLayout.setVisibility(View.GONE);
            activity.mLottieLayout.setVisibility(View.VISIBLE);
            // The new box's result refreshes the balance or the inventory count again when shown.
            activity.isFirst = true;
            activity.mLottieView.playAnimation();

            int lotteryNo = activity.lotteryNo;

            // Broadcast extras: opening 5 boxes while the activity holds lotteryNo 12 sends
            // playBoxOpenQuantity=5 and lotteryNo=12; the number comes from the activity, not from
            // the result.
            Bundle bundle = new Bundle();
            bundle.putInt("playBoxOpenQuantity", quantity);
            bundle.putInt("lotteryNo", lotteryNo);

            //Intent를 통해서 DataBundle을 담아준다
            NXPUtil.sendNXPBroadCastWithData(activity, "com.callalin.nxplay.ACTION_PLAY_BOX_OPENED", bundle);
        }
        else{
            int textResId;

            // Return values 60301 and 60302 get their own messages, 60305 and 60306 show nothing,
            // and every other failure value gets the generic message.
            if(result.getReturnValue() == 60301)
                textResId = R.string.playlock_use_lottery_return_error_60301;
            else if(result.getReturnValue() == 60302)
                textResId = R.string.playlock_use_lottery_return_error_60302;
            else if(result.getReturnValue() == 60305 || result.getReturnValue() == 60306)
                textResId = -1;  // 이 코드들은 다이얼로그를 띄우지 않음
            else
                textResId = R.string.playlock_use_lottery_return_error;

            if(textResId != -1)
            {
                // Building and showing the dialog is wrapped so a failure there is only logged and
                // the button re-enabling below still runs.
                try{
                    final NXPAlertDialog alertDialog = new NXPAlertDialog(this.activity);
                    alertDialog.setMessage(textResId);
                    alertDialog.setConfirmButton(activity.getString(R.string.confirm_btn), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        // Runs on every completion, success or error, so the "one more" and "open all" buttons
        // never stay disabled.
        activity.one_more_btn.setEnabled(true);
        activity.open_all_btn.setEnabled(true);
    }
}
