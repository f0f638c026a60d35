/*
 * Lets the user look up one account by nickname and act on it according to the relation string the
 * server returns for it. A search or profile request rebuilds mList with a single item and passes
 * it to setResult, which creates a new NXPAddSBFriendAdapter and wires its click listeners by
 * relation: send a request, accept or reject a received one, cancel a sent one, or remove a block.
 * Each of these actions posts through NXRetrofitAPI and, on success, reloads the profile through
 * getFriendProfile so the row is redrawn with its new relation. The loading dialog, mList, and the
 * three result views (the list, the search-fail layout and the connection-fail layout) are shared
 * by all of these callbacks. The retry button's listener is replaced by whichever request failed
 * most recently.
 */
package com.callalin.nxplay.sbfriend;

import android.app.Activity;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.NXPAlertDialog;
import com.callalin.nxplay.custom.NXPSBFriendRequestDialog;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.entity.NXPFriendOthersProfileResult;
import com.callalin.nxplay.entity.NXPFriendSearchFriendResult;
import com.callalin.nxplay.entity.NXPFriendSearchItemInfo;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.profile.NXPFriendProfileActivity;
import com.callalin.nxplay.profile.NXPMyProfileActivity;
import com.callalin.nxplay.sbutil.NXPSBFriendDBUtils;
import com.callalin.nxplay.util.NXPUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * readySBFriend casts mActivity to NXPSBFriendManageActivity, so sending a friend request expects
 * this fragment to be hosted by that activity.
 */
public class NXPAddSBFriendFragment extends NXPFragment
{
    private View fragmentView;

    /**
     * Catch-all tap target whose only job is to hide the soft keyboard.
     */
    private View dummyLayout;

    private EditText addSBFriendSearchEditText;
    private ImageView searchClearBtn;

    /**
     * The list, the search-fail layout and the connection-fail layout are switched so that at most
     * one of them is visible after each request finishes.
     */
    RecyclerView addSBFriendRecyclerView;
    ConstraintLayout addSBFriendSearchFailLayout;
    ConstraintLayout manageFriendConnectionFailLayout;
    /**
     * The click listener for this button is set again on every NXPAPI_ERROR, so it always retries
     * the most recent failed request.
     */
    ImageView btnRefreshConnection;

    private View addSBFriendSearchLayout;
    private TextView txtAddSBFriendSearchFail;
    private ImageView imgSearchIcon;

    /**
     * Untrimmed text from the most recent search action. getSearchFriend reads it only to decide
     * whether to hide the keyboard and clear focus.
     */
    private String searchNickName;
    /**
     * Set through setInitialSearchNickName before the view exists. onCreateView uses it once and
     * then sets it back to null.
     */
    private String initialSearchNickName;

    /**
     * Holds at most one item, either the search hit or the reloaded profile. It is replaced with a
     * new list on each successful load and handed to the new adapter that setResult builds.
     */
    private ArrayList mList;

    /**
     * Created once here and reused by every request below. Callbacks dismiss it only when
     * isShowing is true, so a second dismiss does nothing.
     */
    LoadingDialog mLoadingDialog;

    private NXPAddSBFriendAdapter mAdapter;
    private InputMethodManager imm;
    /**
     * Saved when a non-self profile is opened, so that onActivityResult can reload that same user
     * after the profile screen returns.
     */
    private long searchUserNexonSN;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Uses mActivity, so the base fragment must already have set it before onCreate runs. Each
        // later request shows and hides this same instance.
        mLoadingDialog = LoadingDialog.getDialog(mActivity, false, 1);
        // Fetched once here and shared by every call that hides or shows the keyboard.
        imm = (InputMethodManager) mActivity.getSystemService(Service.INPUT_METHOD_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        fragmentView = inflater.inflate(R.layout.fragment_add_sbfriend, container, false);

        // initViews must run before setListener, because setListener registers listeners on the
        // fields that initViews fills; in the other order they would still be null.
        initViews(fragmentView);

        setListener();

        // Runs a search straight away for a name handed in from outside. The field is then
        // cleared, so a later onCreateView for the same fragment does not repeat the search.
        if(initialSearchNickName != null && initialSearchNickName.length() > 0)
        {
            addSBFriendSearchEditText.setText(initialSearchNickName);
            // Because searchNickName is now non-empty, getSearchFriend skips its keyboard-hiding
            // block. The request itself is sent with the trimmed value.
            searchNickName = initialSearchNickName;
            getSearchFriend(searchNickName.trim());
            initialSearchNickName = null;
        }

        // Focus goes to the search field even when a search has just started above.
        addSBFriendSearchEditText.requestFocus();

        return fragmentView;
    }

    /**
     * Each lookup expects its id to exist in fragment_add_sbfriend. A missing id would leave the
     * field null, and the listener setup would then fail.
     */
    private void initViews(View fragmentView)
    {
        addSBFriendSearchEditText = (EditText) fragmentView.findViewById(R.id.addFriendSearchEditText);
        addSBFriendSearchLayout = fragmentView.findViewById(R.id.addSBFriendSearchLayout);
        addSBFriendRecyclerView = fragmentView.findViewById(R.id.addSBFriendRecyclerView);
        addSBFriendSearchFailLayout = fragmentView.findViewById(R.id.addSBFriendSearchFailLayout);
        txtAddSBFriendSearchFail = (TextView) fragmentView.findViewById(R.id.txtAddSBFriendSearchFail);
        imgSearchIcon = fragmentView.findViewById(R.id.imgSearchIcon);
        manageFriendConnectionFailLayout = (ConstraintLayout) fragmentView.findViewById(R.id.manageFriendConnectionFailLayout);
        btnRefreshConnection = fragmentView.findViewById(R.id.btnRefreshConnection);
        searchClearBtn = fragmentView.findViewById(R.id.searchClearBtn);
        dummyLayout = fragmentView.findViewById(R.id.dummyLayout);
    }

    /**
     * Registers all of the input and tap listeners. Only the editor action starts a search; the
     * other taps just manage the keyboard or the text.
     */
    private void setListener()
    {
        addSBFriendSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Any other editor action also falls through to return true, so the field consumes
                // it without doing anything.
                if(actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    // Input that is only whitespace, such as "   ", trims to "" and is ignored.
                    // The action is still consumed.
                    if(addSBFriendSearchEditText.getText().toString().trim().matches(""))
                    {
                        return true;
                    }
                    // 키보드 숨김 처리
                    imm.hideSoftInputFromWindow (addSBFriendSearchEditText.getWindowToken(), 0);

                    // The raw text is stored while the trimmed text is sent: typing " kim " stores
                    // " kim " and searches for "kim".
                    searchNickName = addSBFriendSearchEditText.getText().toString();
                    getSearchFriend(addSBFriendSearchEditText.getText().toString().trim());
                    // The click log is sent after the request is dispatched, whatever the
                    // request's outcome.
                    new PlayLog(mActivity).SendA2SClickLog("SocialFAdd", "SocialFAdd_Search", null);
                }
                return true;
            }
        });

        // Keeps the search icon and clear button in step with the field's contents, and keeps the
        // query on a single line.
        addSBFriendSearchEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Any text in the field enables the search icon and clear button; an empty field
                // hides them.
                if(s.length() > 0)
                {
                    imgSearchIcon.setImageResource(R.drawable.icon_search_enabled);
                    searchClearBtn.setVisibility(View.VISIBLE);
                }
                else
                {
                    imgSearchIcon.setImageResource(R.drawable.icon_search);
                    searchClearBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // A pasted "a\nb" becomes "a b". Replacing the text fires this watcher again, but
                // that second pass finds no newline and stops.
                if(s.toString().contains("\n")) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(s.toString().replace("\n", " "));
                    s.replace(0, s.length(), ssb);
                }
            }
        });

        searchClearBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Setting empty text also fires onTextChanged with length 0, which restores the
                // plain icon and hides this button.
                addSBFriendSearchEditText.setText("");
                addSBFriendSearchEditText.setText("");
                // mList and mAdapter stay null until the first successful load, so clearing before
                // any search only empties the text.
                if(mList != null && mAdapter != null)
                {
                    // Clearing the list shared with the adapter and then notifying it removes the
                    // shown row without building a new adapter.
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        // Tapping anywhere in the search bar focuses the field. The keyboard is requested 200 ms
        // later through a post on the field itself.
        addSBFriendSearchLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                addSBFriendSearchEditText.requestFocus();

                // The delayed post runs on the field's UI thread, after the focus request has been
                // handled.
                addSBFriendSearchEditText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imm.showSoftInput(addSBFriendSearchEditText, 0);
                    }
                }, 200);
            }
        });

        // This layout and the two fail layouts below only hide the keyboard. None of them changes
        // the text or the results.
        dummyLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 키보드 숨김 처리
                imm.hideSoftInputFromWindow (addSBFriendSearchEditText.getWindowToken(), 0);
            }
        });

        addSBFriendSearchFailLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 키보드 숨김 처리
                imm.hideSoftInputFromWindow (addSBFriendSearchEditText.getWindowToken(), 0);
            }
        });

        manageFriendConnectionFailLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 키보드 숨김 처리
                imm.hideSoftInputFromWindow (addSBFriendSearchEditText.getWindowToken(), 0);
            }
        });
    }

    /**
     * Sends a friend request with the user's message. On success it shows the host's sent toast,
     * and two seconds later it hides the toast and reloads the profile, so the row shows the
     * updated relation.
     */
    private void readySBFriend(final long nexonsn, final String readyMessage, final String nickname)
    {
        // Body is friend_nexonsn plus ready_msg. The message is passed on exactly as the request
        // dialog returned it.
        HashMap param = new HashMap();
        param.put("friend_nexonsn", nexonsn);
        param.put("ready_msg", readyMessage);

        // Both callbacks below dismiss this dialog first, before any other step.
        showLoadingDialog();

        NXRetrofitAPI  mAPI = new NXRetrofitAPI(mActivity, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        mAPI.request("/friend/v1/ready.nx", param, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {
            @Override
            public void onComplete(NXPAPIVoid result)
            {
                // The flow log and the two broadcasts go out at once; only the toast dismissal and
                // the profile reload wait for the delay.
                dismissLoadingDialog();

                // 플로우 로깅
                NXPUtil.sendNxFriendFlowLog(mActivity, "친구 요청", nexonsn, false);

                ((NXPSBFriendManageActivity)mActivity).showFriendRequestSentToast();
                NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.sbfriend.REFRESH");
                NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.playlock.action.UPDATE_FRIEND_MANAGE_TABS");

                // A new Handler() binds to the looper of the thread running onComplete, so the
                // delayed task runs on that same thread.
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        ((NXPSBFriendManageActivity)mActivity).dismissFriendRequestSentToast();
                        // The reload dismisses the loading dialog again through its own callbacks,
                        // which do nothing when it is not showing.
                        getFriendProfile(nexonsn);
                    }
                },2000);
            }

            @Override
            public void onError(int errorCode, String errorMsg, NXPAPIVoid result, Exception e)
            {
                dismissLoadingDialog();

                // For 18000 the alert is shown and the single row is removed. No profile reload
                // follows, so the list stays empty.
                if (errorCode == 18000)
                {
                    showErrorAlertMessage(errorCode, errorMsg, null, false);
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                else if(errorCode == 18002)
                {
                    // Both refresh broadcasts are sent, but the row is not reloaded.
                    showErrorAlertMessage(errorCode, errorMsg, null, false);
                    NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.sbfriend.REFRESH");
                    NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.playlock.action.UPDATE_FRIEND_MANAGE_TABS");
                }
                else if(errorCode == 18012)
                {
                    // getString and the dialog calls can throw, for example IllegalStateException
                    // once the fragment is detached. The catch stops that from escaping the
                    // callback.
                    try
                    {
                        final NXPAlertDialog alert = new NXPAlertDialog(mActivity);
                        alert.setSentenceTitle(getString(R.string.sbchat_user_blocked_alert_title));
                        alert.setMessage(getString(R.string.sbchat_user_blocked_alert_desc));
                        alert.setPositiveButton(getString(R.string.confirm_btn), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                alert.dismiss();

                                Intent intent = new Intent(mActivity, NXPSBFriendManageActivity.class);
                                // The confirm button reopens the manage activity with selectedMenu
                                // 3. CLEAR_TOP removes any activities above an existing instance.
                                intent.putExtra("selectedMenu", 3);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }});
                        alert.setNegativeButton(getString(R.string.cancel_btn), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                alert.dismiss();
                            }});
                        alert.show();
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
                else if(errorCode == NXRetrofitAPI.NXPAPI_ERROR)
                {
                    // For NXPAPI_ERROR, the result and fail views are hidden and the connection-fail
                    // layout is shown. Retry reloads this user's profile.
                    showErrorAlertMessage(errorCode, errorMsg, null, false);
                    addSBFriendSearchFailLayout.setVisibility(View.GONE);
                    addSBFriendRecyclerView.setVisibility(View.GONE);
                    manageFriendConnectionFailLayout.setVisibility(View.VISIBLE);
                    // The retry listener captures this user's nexonsn, so pressing retry reloads
                    // the profile rather than repeating the request.
                    btnRefreshConnection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            getFriendProfile(nexonsn);
                        }
                    });
                }
                else
                {
                    // Any other error code still shows the alert and then reloads the profile, so
                    // the row reflects whatever state the server now holds.
                    showErrorAlertMessage(errorCode, errorMsg, null, false);
                    getFriendProfile(nexonsn);
                }
            }
        });
    }

    /**
     * Builds a new layout manager and adapter on each call, over the current mList. Every relation
     * gets a row-tap listener. NONE, RECEIVED_READY, READY and BLOCK also get action listeners,
     * while ME and any other value, such as FRIEND, get only the tap.
     */
    private void setResult(final NXPFriendSearchItemInfo profile)
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        addSBFriendRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new NXPAddSBFriendAdapter(mActivity, mList);

        // relation must be non-null here, because every branch calls equals on it.
        if(profile.relation.equals("ME"))
        {
            // The user's own row opens the own-profile screen. No result is expected back, so
            // nothing is reloaded afterwards.
            mAdapter.setSBFriendItemOnClickListener(new NXPAddSBFriendAdapter.NXPSBFriendItemOnClickListener()
            {
                @Override
                public void itemClick(int pos)
                {
                    Intent intent = new Intent(mActivity, NXPMyProfileActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    new PlayLog(mActivity).SendA2SClickLog("SocialFAdd", "SocialFAdd_Profile", null);
                }
            });
        }
        else
        {
            mAdapter.setSBFriendItemOnClickListener(new NXPAddSBFriendAdapter.NXPSBFriendItemOnClickListener()
            {
                @Override
                public void itemClick(int pos)
                {
                    // The nexonsn is saved before launching, because onActivityResult receives
                    // only the request code and must know which user to reload.
                    searchUserNexonSN = profile.nexonsn;
                    Intent intent = new Intent(mActivity, NXPFriendProfileActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("friend_nexonsn", profile.nexonsn);
                    // Request code 100 is the only code that onActivityResult acts on.
                    startActivityForResult(intent, 100);
                    new PlayLog(mActivity).SendA2SClickLog("SocialFAdd", "SocialFAdd_Profile", null);
                }
            });

            // Opens the request dialog, whose confirm callback passes the typed message to
            // readySBFriend.
            if(profile.relation.equals("NONE"))
            {
                mAdapter.setItemViewOnClickListener(new NXPAddSBFriendAdapter.NXPAddSBFriendOnClickListener()
                {
                    @Override
                    public void itemClick(int pos)
                    {
                        try
                        {
                            final NXPSBFriendRequestDialog dialog = new NXPSBFriendRequestDialog(mActivity);
                            dialog.setCancelable(true);
                            dialog.setFriendInfo(profile.nickname);
                            dialog.setPositiveButton(new NXPSBFriendRequestDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm(String msg)
                                {
                                    // readySBFriend handles the loading dialog, the toast and the
                                    // later profile reload itself.
                                    readySBFriend(profile.nexonsn, msg, profile.nickname);
                                }
                            });
                            dialog.show();
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                        // This log sits outside the try, so it is sent even if building or showing
                        // the dialog throws.
                        new PlayLog(mActivity).SendA2SClickLog("SocialFAdd", "SocialFAdd_Request", null);
                    }
                });
            }
            else if(profile.relation.equals("RECEIVED_READY"))
            {
                // Both listeners below share this single param map. The first posts ready/accept
                // and the second posts ready/reject, both for the same nexonsn.
                HashMap param = new HashMap();
                param.put("friend_nexonsn", profile.nexonsn);

                mAdapter.setItemViewOnClickListener(new NXPAddSBFriendAdapter.NXPAddSBFriendOnClickListener()
                        {
                            @Override
                            public void itemClick(int pos)
                            {
                                try
                                {
                                    // The loading dialog is shown only when it is not already
                                    // showing. It is not dismissed on success; the following
                                    // getFriendProfile callback dismisses it.
                                    if( mLoadingDialog != null && !mLoadingDialog.isShowing() )
                                        mLoadingDialog.show();
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                                NXRetrofitAPI mAPI = new NXRetrofitAPI(mActivity, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID);
                                mAPI.request("/friend/v1/ready/accept.nx", param, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>()
                                {
                                    public void onComplete(NXPAPIVoid result)
                                    {
                                        // 플로우 로깅
                                        NXPUtil.sendNxFriendFlowLog(mActivity, "친구요청 수락", profile.nexonsn, false);

                                        // Reloading the profile redraws the row with whatever
                                        // relation the server now reports. For FRIEND it also
                                        // writes to the local database.
                                        getFriendProfile(profile.nexonsn);

                                        NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.playlock.action.UPDATE_FRIEND_MANAGE_TABS");
                                    }

                                    public void onError(int errorCode, String errorMsg, NXPAPIVoid apiresult, Exception caller)
                                    {
                                        try
                                        {
                                            if( mLoadingDialog != null && mLoadingDialog.isShowing() )
                                                mLoadingDialog.dismiss();
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }

                                        // For 18000 or 18009 the alert is shown and then the
                                        // profile is reloaded, so the row no longer offers a
                                        // choice that no longer applies.
                                        if(errorCode == 18000 || errorCode == 18009)
                                        {
                                            showErrorAlertMessage(errorCode, errorMsg, null, false);
                                            getFriendProfile(profile.nexonsn);
                                        }
                                        else if(errorCode == 18002)
                                        {
                                            showErrorAlertMessage(errorCode, errorMsg, null, false);
                                            // For 18002 only the refresh broadcast is sent. The
                                            // profile is not reloaded, so the row keeps its
                                            // current buttons.
                                            NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.sbfriend.REFRESH");
                                        }
                                        else if(errorCode == 18012)
                                        {
                                            try
                                            {
                                                // Same blocked-user alert flow as in readySBFriend.
                                                // Its confirm button opens the manage activity at
                                                // selectedMenu 3.
                                                final NXPAlertDialog dialog = new NXPAlertDialog(mActivity);
                                                dialog.setSentenceTitle(getString(R.string.sbchat_user_blocked_alert_title));
                                                dialog.setMessage(getString(R.string.sbchat_user_blocked_alert_desc));
                                                dialog.setPositiveButton(getString(R.string.confirm_btn), new DialogInterface.OnClickListener()
                                                {
                                                    public void onClick(DialogInterface dlg, int which)
                                                    {
                                                        dialog.dismiss();

                                                        Intent intent = new Intent(mActivity, NXPSBFriendManageActivity.class);
                                                        intent.putExtra("selectedMenu", 3);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        startActivity(intent);
                                                    }});
                                                dialog.setNegativeButton(getString(R.string.cancel_btn), new DialogInterface.OnClickListener()
                                                {
                                                    public void onClick(DialogInterface dlg, int which)
                                                    {
                                                        dialog.dismiss();
                                                    }});
                                                dialog.show();
                                            }
                                            catch(Exception ex)
                                            {
                                                ex.printStackTrace();
                                            }
                                        }
                                        else if(errorCode == NXRetrofitAPI.NXPAPI_ERROR)
                                        {
                                            showErrorAlertMessage(errorCode, errorMsg, null, false);
                                            addSBFriendSearchFailLayout.setVisibility(View.GONE);
                                            addSBFriendRecyclerView.setVisibility(View.GONE);
                                            manageFriendConnectionFailLayout.setVisibility(View.VISIBLE);
                                            // The retry button is rebound to reload this profile,
                                            // replacing any earlier retry action.
                                            btnRefreshConnection.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v)
                                                {
                                                    getFriendProfile(profile.nexonsn);
                                                }
                                            });
                                        }
                                        //에러메시지 표시
                                        else
                                            showErrorAlertMessage(errorCode, errorMsg, null, false);
                                    }
                                });
                            }
                        },
                        new NXPAddSBFriendAdapter.NXPAddSBFriendOnClickListener()
                        {
                            @Override
                            public void itemClick(int pos)
                            {
                                try
                                {
                                    if( mLoadingDialog != null && !mLoadingDialog.isShowing() )
                                        mLoadingDialog.show();
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                                NXRetrofitAPI mAPI = new NXRetrofitAPI(mActivity, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID);
                                mAPI.request("/friend/v1/ready/reject.nx", param, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {
                                    // Mirrors the accept callback: log, reload the profile, then
                                    // broadcast to update the tabs. The loading dialog again
                                    // closes through getFriendProfile.
                                    public void onComplete(NXPAPIVoid result) {
                                        // 플로우 로깅
                                        NXPUtil.sendNxFriendFlowLog(mActivity, "친구요청 거절", profile.nexonsn, false);

                                        getFriendProfile(profile.nexonsn);

                                        NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.playlock.action.UPDATE_FRIEND_MANAGE_TABS");
                                    }

                                    public void onError(int errorCode, String errorMsg, NXPAPIVoid apiresult, Exception caller) {
                                        try {
                                            if (mLoadingDialog != null && mLoadingDialog.isShowing())
                                                mLoadingDialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // The error handling matches the accept branch, code for
                                        // code.
                                        if(errorCode == 18000 || errorCode == 18009)
                                        {
                                            showErrorAlertMessage(errorCode, errorMsg, null, false);
                                            getFriendProfile(profile.nexonsn);
                                        }
                                        else if (errorCode == 18002)
                                        {
                                            showErrorAlertMessage(errorCode, errorMsg, null, false);
                                            NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.sbfriend.REFRESH");
                                        }
                                        else if(errorCode == 18012)
                                        {
                                            try
                                            {
                                                final NXPAlertDialog dialog = new NXPAlertDialog(mActivity);
                                                dialog.setSentenceTitle(getString(R.string.sbchat_user_blocked_alert_title));
                                                dialog.setMessage(getString(R.string.sbchat_user_blocked_alert_desc));
                                                dialog.setPositiveButton(getString(R.string.confirm_btn), new DialogInterface.OnClickListener()
                                                {
                                                    public void onClick(DialogInterface dlg, int which)
                                                    {
                                                        dialog.dismiss();

                                                        Intent intent = new Intent(mActivity, NXPSBFriendManageActivity.class);
                                                        intent.putExtra("selectedMenu", 3);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        startActivity(intent);
                                                    }});
                                                dialog.setNegativeButton(getString(R.string.cancel_btn), new DialogInterface.OnClickListener()
                                                {
                                                    public void onClick(DialogInterface dlg, int which)
                                                    {
                                                        dialog.dismiss();
                                                    }});
                                                dialog.show();
                                            }
                                            catch(Exception ex)
                                            {
                                                ex.printStackTrace();
                                            }
                                        }
                                        else if(errorCode == NXRetrofitAPI.NXPAPI_ERROR)
                                        {
                                            showErrorAlertMessage(errorCode, errorMsg, null, false);
                                            addSBFriendSearchFailLayout.setVisibility(View.GONE);
                                            addSBFriendRecyclerView.setVisibility(View.GONE);
                                            manageFriendConnectionFailLayout.setVisibility(View.VISIBLE);
                                            btnRefreshConnection.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    getFriendProfile(profile.nexonsn);
                                                }
                                            });
                                        }
                                        // 에러메시지 표시
                                        else
                                            showErrorAlertMessage(errorCode, errorMsg, null, false);
                                    }
                                });
                            }
                        }
                );
            }
            else if (profile.relation.equals("READY"))
            {
                // Cancels the request this user has already sent. Unlike the branches above, 18002
                // here both broadcasts and reloads the profile.
                HashMap param = new HashMap();
                param.put("friend_nexonsn", profile.nexonsn);

                mAdapter.setItemViewOnClickListener(new NXPAddSBFriendAdapter.NXPAddSBFriendOnClickListener() {
                    @Override
                    public void itemClick(int pos) {
                        try
                        {
                            if( mLoadingDialog != null && !mLoadingDialog.isShowing() )
                                mLoadingDialog.show();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        NXRetrofitAPI mAPI = new NXRetrofitAPI(mActivity, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID);
                        mAPI.request("/friend/v1/ready/cancel.nx", param, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {
                            public void onComplete(NXPAPIVoid result) {
                                // 플로우 로깅
                                NXPUtil.sendNxFriendFlowLog(mActivity, "친구요청 취소", profile.nexonsn, false);

                                // Reloading the profile is what turns the row back into a NONE row
                                // if the server accepted the cancel.
                                getFriendProfile(profile.nexonsn);
                                NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.playlock.action.UPDATE_FRIEND_MANAGE_TABS");
                            }

                            public void onError(int errorCode, String errorMsg, NXPAPIVoid apiresult, Exception caller) {
                                try {
                                    if (mLoadingDialog != null && mLoadingDialog.isShowing())
                                        mLoadingDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (errorCode == 18002) {
                                    showErrorAlertMessage(errorCode, errorMsg, null, false);
                                    NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.sbfriend.REFRESH");
                                    getFriendProfile(profile.nexonsn);
                                }
                                else if(errorCode == NXRetrofitAPI.NXPAPI_ERROR)
                                {
                                    showErrorAlertMessage(errorCode, errorMsg, null, false);
                                    addSBFriendSearchFailLayout.setVisibility(View.GONE);
                                    addSBFriendRecyclerView.setVisibility(View.GONE);
                                    manageFriendConnectionFailLayout.setVisibility(View.VISIBLE);
                                    // Retry here reruns a search by the profile's nickname instead
                                    // of reloading by nexonsn.
                                    btnRefreshConnection.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // getSearchFriend rebuilds the whole list and adapter
                                            // from the search result.
                                            getSearchFriend(profile.nickname);
                                        }
                                    });
                                }
                                //에러메시지 표시
                                else
                                    showErrorAlertMessage(errorCode, errorMsg, null, false);
                            }
                        });
                    }
                });
            }
            else if(profile.relation.equals("BLOCK"))
            {
                // Removes a block. On success the action string is passed to getFriendProfile,
                // which then sends the flow log using the reloaded favorites flag.
                HashMap param = new HashMap();
                param.put("friend_nexonsn", profile.nexonsn);

                mAdapter.setItemViewOnClickListener(new NXPAddSBFriendAdapter.NXPAddSBFriendOnClickListener()
                {
                    @Override
                    public void itemClick(int pos)
                    {
                        try {
                            if( mLoadingDialog != null && !mLoadingDialog.isShowing() )
                                mLoadingDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        NXRetrofitAPI mAPI = new NXRetrofitAPI(mActivity, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID);
                        mAPI.request("/friend/v1/block/cancel.nx", param, new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {
                            public void onComplete(NXPAPIVoid result)
                            {
                                getFriendProfile(profile.nexonsn, "차단해제");
                                NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.playlock.action.UPDATE_FRIEND_MANAGE_TABS");
                            }

                            public void onError(int errorCode, String errorMsg, NXPAPIVoid apiresult, Exception caller) {
                                try {
                                    if (mLoadingDialog != null && mLoadingDialog.isShowing())
                                        mLoadingDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Only NXPAPI_ERROR gets the connection-fail layout; every other
                                // code just shows the alert.
                                if(errorCode == NXRetrofitAPI.NXPAPI_ERROR)
                                {
                                    showErrorAlertMessage(errorCode, errorMsg, null, false);
                                    addSBFriendSearchFailLayout.setVisibility(View.GONE);
                                    addSBFriendRecyclerView.setVisibility(View.GONE);
                                    manageFriendConnectionFailLayout.setVisibility(View.VISIBLE);
                                    btnRefreshConnection.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getFriendProfile(profile.nexonsn);
                                        }
                                    });
                                }
                                //에러메시지 표시
                                else
                                    showErrorAlertMessage(errorCode, errorMsg, null, false);
                            }
                        });
                    }
                });
            }
        }
        //리사이클러뷰와 어댑터를 연결해 줍니다.
        addSBFriendRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Posts a nickname search. A hit shows one row through setResult. A missing profile or 18010
     * shows the no-result text, 18004 shows the inactive-account text, and NXPAPI_ERROR shows the
     * connection-fail layout with a retry.
     */
    public void getSearchFriend(String nickname)
    {
        // The keyboard is hidden and focus cleared only when searchNickName is empty. Searches
        // started from the editor action or the initial name skip this block because they set it
        // first.
        if(searchNickName == null || searchNickName.length() <= 0)
        {
            View view = mActivity.getCurrentFocus();
            if(imm != null)
                imm.hideSoftInputFromWindow (view.getWindowToken(), 0);
            addSBFriendSearchEditText.clearFocus();
        }

        try
        {
            // Unlike the action handlers, this shows the dialog without checking isShowing first.
            if( mLoadingDialog != null )
                mLoadingDialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        HashMap param = new HashMap();
        param.put("nickname", nickname);

        NXRetrofitAPI mAPI = new NXRetrofitAPI(mActivity, NXPFriendSearchFriendResult.class, NXRetrofitAPI.CRYPTTYPE.UDID);

        mAPI.request("/friend/v1/search.nx", param, new NXRetrofitAPI.NXAPIListener<NXPFriendSearchFriendResult>()
        {
            @Override
            public void onComplete(NXPFriendSearchFriendResult watchreuslt)
            {
                try {
                    if( mLoadingDialog != null && mLoadingDialog.isShowing() )
                        mLoadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A result without a profile is shown as no user going by that nickname.
                if (watchreuslt.profile == null) {
                    // Sends the null-profile case into this listener's own onError as 18010, so it
                    // shares the no-result branch. The dialog is already closed, and the isShowing
                    // guard makes the second dismiss do nothing.
                    onError(18010, "", watchreuslt, null);
                    return;
                }

                addSBFriendRecyclerView.setVisibility(View.VISIBLE);
                addSBFriendSearchFailLayout.setVisibility(View.GONE);
                manageFriendConnectionFailLayout.setVisibility(View.GONE);
                // A new list is created instead of clearing the old one. setResult then builds a
                // new adapter over it.
                mList = new ArrayList();
                mList.add(watchreuslt.profile);
                setResult(watchreuslt.profile);
            }

            @Override
            public void onError(int errorCode, String errorMsg, NXPFriendSearchFriendResult watchreuslt, Exception caller)
            {
                try
                {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing())
                        mLoadingDialog.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                if (errorCode == 18010)
                {
                    addSBFriendSearchFailLayout.setVisibility(View.VISIBLE);
                    // The message is formatted with the field's current text, not with the
                    // nickname argument. A search from the READY retry therefore shows whatever
                    // the field holds at that moment.
                    txtAddSBFriendSearchFail.setText(String.format(getResources().getString(R.string.add_sbfriend_search_no_result), addSBFriendSearchEditText.getText()));
                    addSBFriendRecyclerView.setVisibility(View.GONE);
                    manageFriendConnectionFailLayout.setVisibility(View.GONE);
                }
                else if(errorCode == 18004)
                {
                    // Same view switch as the no-result case, with a fixed message in place of the
                    // formatted one.
                    addSBFriendSearchFailLayout.setVisibility(View.VISIBLE);
                    txtAddSBFriendSearchFail.setText(getString(R.string.add_sbfriend_search_inactive_account));
                    addSBFriendRecyclerView.setVisibility(View.GONE);
                    manageFriendConnectionFailLayout.setVisibility(View.GONE);
                }
                else if(errorCode == NXRetrofitAPI.NXPAPI_ERROR)
                {
                    // The retry button is rebound to repeat this exact search with the same
                    // nickname argument.
                    showErrorAlertMessage(errorCode, errorMsg, null, false);
                    addSBFriendSearchFailLayout.setVisibility(View.GONE);
                    addSBFriendRecyclerView.setVisibility(View.GONE);
                    manageFriendConnectionFailLayout.setVisibility(View.VISIBLE);
                    btnRefreshConnection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getSearchFriend(nickname);
                        }
                    });
                }
                else
                    showErrorAlertMessage(errorCode, errorMsg, null, false);
            }
        });
    }

    /**
     * Sends the page-view log each time this fragment becomes the one visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser)
            new PlayLog(mActivity).SendA2SViewLog("SocialFAdd", null);
    }

    /**
     * Convenience overload with no action string, so no extra flow log is sent after the reload.
     */
    final void getFriendProfile(final long nexonSN)
    {
        getFriendProfile(nexonSN, null);
    }

    /**
     * Reloads one user and redraws the single row. On success it also closes the loading dialog
     * that the calling action left open.
     */
    final void getFriendProfile(final long nexonSN, final String action)
    {
        HashMap param = new HashMap();
        param.put("friend_nexonsn", nexonSN);

        NXRetrofitAPI mAPI = new NXRetrofitAPI(mActivity, NXPFriendOthersProfileResult.class, NXRetrofitAPI.CRYPTTYPE.UDID);
        mAPI.request("/friend/v1/profile.nx", param, new NXRetrofitAPI.NXAPIListener<NXPFriendOthersProfileResult>()
        {
            public void onComplete(NXPFriendOthersProfileResult results)
            {
                try {
                    // This is the step that ends the loading state begun by the action handlers.
                    if( mLoadingDialog != null && mLoadingDialog.isShowing() )
                        mLoadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                addSBFriendRecyclerView.setVisibility(View.VISIBLE);
                addSBFriendSearchFailLayout.setVisibility(View.GONE);
                manageFriendConnectionFailLayout.setVisibility(View.GONE);
                // The list is rebuilt from scratch with exactly one item.
                mList = new ArrayList();

                // Copies the profile fields and the top-level relation into an
                // NXPFriendSearchItemInfo, so setResult handles reloaded profiles exactly as it
                // handles search hits.
                NXPFriendSearchItemInfo item = new NXPFriendSearchItemInfo();
                item.nexonsn = results.profile.nexonsn;
                item.nickname = results.profile.nickname;
                item.profile_url = results.profile.profile_url;
                item.relation = results.relation;

                mList.add(item);
                setResult(item);
                
                // Only a FRIEND relation touches the local friend database, followed by the
                // DB_REFRESH broadcast.
                if(results.relation.equals("FRIEND"))
                {
                    NXPSBFriendDBUtils.deleteOrInsertSBFriend(mActivity, results.profile);

                    //리스트뷰를 리프레쉬해준다
                    NXPUtil.sendNXPBroadCast(mActivity, "com.callalin.nxplay.sbfriend.DB_REFRESH");
                }

                // Only the block-removal branch passes this action string. The log then includes
                // the reloaded profile's favorites flag.
                if(action != null && action.equals("차단해제"))
                    NXPUtil.sendNxFriendFlowLog(mActivity, "차단해제", nexonSN, results.profile.favorites);
            }

            public void onError(int errorCode, String errorMsg, NXPFriendOthersProfileResult apiresult, Exception caller)
            {
                try
                {
                    if( mLoadingDialog != null && mLoadingDialog.isShowing() )
                        mLoadingDialog.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Failures only raise the alert, passing true as the last argument where the other
                // handlers pass false. The visible layouts and mList are left as they were.
                showErrorAlertMessage(errorCode, errorMsg, null, true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        // A cancelled or otherwise non-OK return from the profile screen leaves the shown row as
        // it is.
        if (resultCode != Activity.RESULT_OK)
            return;

        if (requestCode == 100) {
            // Reloads the user saved when the profile screen was opened, so any change made there
            // appears in the row.
            getFriendProfile(searchUserNexonSN);
        }
    }

    public void setInitialSearchNickName(String name)
    {
        // Takes effect only at the next onCreateView. Once that view is built, the value is used
        // once and then cleared.
        initialSearchNickName = name;
    }
}
