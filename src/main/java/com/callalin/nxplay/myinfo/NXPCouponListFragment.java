/*
 * Shows the coupon inventory list handed in through setList, or an empty-state view when that list
 * is empty, and handles taps and long presses on its rows. A tap opens the coupon detail screen. A
 * long press either refuses deletion or runs two confirmation dialogs before deleteListItem calls
 * the removal service. The adapter appends later pages to the same list object, so the
 * position-based lookups in the click handlers also reach paged-in entries. isRequest blocks both
 * taps and new deletes while a delete is pending.
 */
package com.callalin.nxplay.myinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;

import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.entity.NXPInventoryListInfo;
import com.callalin.nxplay.entity.NXPReturnValueResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPRockPref;
import com.callalin.nxplay.util.NXPUtil;

import java.util.HashMap;
import java.util.List;

public class NXPCouponListFragment extends NXPFragment {

    private ListView lstViewCoupon;
    /**
     * Set only through setList. When it is null or empty, setData creates no adapter.
     */
    private List inventoryList;
    private NXPCouponListAdapter adapter;    
    private View inventoryEmpty;
    private NXPRockPref mNXPRockPref;
    /**
     * Passed to the adapter as the number of entries per page request.
     */
    private int pageSize=15;
    /**
     * Server-side total from setList; the adapter stops paging once it holds this many rows.
     */
    private int totalCount = 0;
    /**
     * True from the start of a delete request until one of its callbacks runs. Taps on rows are
     * ignored while it is set.
     */
    private boolean isRequest = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_couponlist_layout, container, false);

        // Kept for removeBarcodeNumber, which clears a stored barcode after a successful delete.
        mNXPRockPref = new NXPRockPref(mActivity);

        lstViewCoupon = view.findViewById(R.id.coupon_lv);
        inventoryEmpty = view.findViewById(R.id.inventory_empty);

        setData();

        return view;
    }

    private void setData(){

        // With no entries, no adapter or listeners are installed and only the empty-state view is
        // shown.
        if(inventoryList == null || inventoryList.size() <= 0){
            lstViewCoupon.setVisibility(View.GONE);
            inventoryEmpty.setVisibility(View.VISIBLE);
        }else{
            adapter = new NXPCouponListAdapter(mActivity, mNXPPrefCtl, inventoryList,pageSize,totalCount);
            try{
                lstViewCoupon.setAdapter(adapter);
            }catch (Exception e){
                e.printStackTrace();
            }


            lstViewCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if(!isRequest) {
                        // CLEAR_TOP removes activities above an existing instance of the detail
                        // activity instead of stacking a new one. Request code 101 makes
                        // onActivityResult send the delete-coupon broadcast when the detail screen
                        // returns.
                        Intent intent = new Intent(mActivity, NXPCouponInfoActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("inventoryNo", ((NXPInventoryListInfo) inventoryList.get(position)).inventoryNo);
                        intent.putExtra("productPin", ((NXPInventoryListInfo) inventoryList.get(position)).pin);
                        intent.putExtra("productViewType", ((NXPInventoryListInfo) inventoryList.get(position)).viewType);
                        intent.putExtra("productName", ((NXPInventoryListInfo) inventoryList.get(position)).productName);
                        startActivityForResult(intent, 101);
                    }
                }
            });
            lstViewCoupon.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {

                    final NXPInventoryListInfo info = (NXPInventoryListInfo) inventoryList.get(position);

                    if (info != null) {

                        // Only viewType 5 entries that are neither expired nor used are refused.
                        // Every other entry, including used or expired viewType 5 ones, goes on to
                        // the delete dialogs.
                        if(info.viewType ==5 && !info.isExpired && !info.isUsed){
                            // 사용하지 않은 유효한 viewType 5 쿠폰은 삭제할 수 없다.

                            final NXPAlertDialog dlg = new NXPAlertDialog(mActivity);
                            dlg.setMessage(getString(R.string.inventory_unused_prime_delete_fail));
                            dlg.setConfirmButton(mActivity.getString(R.string.confirm_btn), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dlg.dismiss();

                                }
                            });
                            dlg.show();


                        }else{

                            // Deletion takes two confirmations: this dialog names the product, and
                            // its delete button opens a second confirm dialog whose OK button
                            // calls deleteListItem.
                            final NXPAlertDialog dialog = new NXPAlertDialog(mActivity);
                            dialog.setTitle(R.string.playlock_inventory_counpon_delete_title);
                            dialog.setMessage(HtmlCompat.fromHtml(getString(R.string.playlock_inventory_counpon_delete_msg,info.productName),HtmlCompat.FROM_HTML_MODE_COMPACT));

                            dialog.setPositiveButton(R.string.playlock_inventory_counpon_delete, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {

                                    final NXPAlertDialog confirmDialog = new NXPAlertDialog(mActivity);
                                    confirmDialog.setSentenceTitle(Html.fromHtml(getString(R.string.playlock_inventory_alert_remove_title)));
                                    confirmDialog.setMessage(mActivity.getString(R.string.playlock_inventory_alert_before_remove));
                                    confirmDialog.setPositiveButton(mActivity.getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            deleteListItem(info.inventoryNo, position,info.viewType,info.pin);
                                            confirmDialog.dismiss();
                                        }
                                    });
                                    confirmDialog.setNegativeButton(mActivity.getString(R.string.msg_no), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            confirmDialog.dismiss();
                                        }
                                    });
                                    confirmDialog.show();
                                    // The first dialog is dismissed after the second is shown, so
                                    // only the confirm dialog stays open.
                                    dialogInterface.dismiss();
                                }
                            });

                            dialog.setNegativeButton(R.string.cancel_btn, (DialogInterface.OnClickListener) null);
                            dialog.show();

                        }
                    }
                    // Returning true consumes the long press, so a tap is not also delivered for
                    // it.
                    return true;
                }
            });
            lstViewCoupon.setVisibility(View.VISIBLE);
            inventoryEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * 쿠폰 삭제 API 호출
     */
    private  void deleteListItem(long inventoryNo, final int position,final int viewType,final String pin){

        // A delete started while another is pending is dropped without any message. Both callbacks
        // clear isRequest.
        if(!isRequest) {
            isRequest = true;
            HashMap<String, Object> params = new HashMap<>();
            params.put("inventoryNo", inventoryNo);
            showLoadingDialog();
            new NXRetrofitAPI<NXPReturnValueResult>(mActivity,NXPReturnValueResult.class, NXRetrofitAPI.CRYPTTYPE.UDID).request("/svc/removeInventoryItemShop.nx", params, new NXRetrofitAPI.NXAPIListener<NXPReturnValueResult>() {
                @Override public void onComplete(NXPReturnValueResult result) {

                    dismissLoadingDialog();
                    String msg = "";
                    // A returnValue of 1 means success. The row is not removed from the list here:
                    // the fragment shows a toast, clears the stored barcode by pin for a viewType
                    // 4 entry, and broadcasts the delete-coupon action.
                    if(result.getReturnValue() == 1) {//1: 삭제되었을 때

                        msg = mActivity.getString(R.string.playlock_inventory_delete_succ);
                        Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();

                        if(viewType==4)removeBarcodeNumber(pin);
                        NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.playlock.action.PLAYLOCK_INVENTORY_DELETE_COUPON");

                    }else{
                        // 52001 and 52002 each map to their own message. Any other value leaves
                        // msg as the empty string.
                        if(result.getReturnValue() ==52001){
                            msg = mActivity.getString(R.string.playlock_api_return_value_52001);
                        }else if(result.getReturnValue() ==52002){
                            msg = mActivity.getString(R.string.playlock_api_return_value_52002);
                        }
                        Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
                    }
                    isRequest = false;
                }
                @Override public void onError(int errCode, String errMsg, NXPReturnValueResult result, Exception e) {
                    dismissLoadingDialog();
                    isRequest = false;
                    // Same 2400 handling as the adapter's paging request: cancel notifications,
                    // broadcast the logout action and reset the stored auth.
                    switch(errCode){
                        case 2400:
                            NXPUtil.notificationCancelAll();
                            NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.toy.LOGOUT_TOY");
                            mNXPPrefCtl.setInitNexonComAuth();
                            break;
                    }
                }
            });

        }

    }

    /**
     * Removes the shop barcode stored under this pin in NXPRockPref.
     */
    private void removeBarcodeNumber(String pin){

        mNXPRockPref.removeShopBarcodeNumberByte(pin);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The broadcast is sent for any result code, including when the detail screen is
        // cancelled.
        switch(requestCode){
            case 101:

                NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.playlock.action.PLAYLOCK_INVENTORY_DELETE_COUPON");
                break;
        }
    }


    /**
     * Must be called before onCreateView, since setData reads these fields only there. Calling it
     * later does not rebuild the adapter.
     */
    public void setList(List inventoryList,int totalCount) {
    	this.inventoryList = inventoryList;
    	this.totalCount = totalCount;
    }


}
