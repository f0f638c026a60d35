package com.callalin.nxplay.friend;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputType;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fsn.cauly.Y.n;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.NXPListAlertDialog$1;
import com.callalin.nxplay.custom.NXPSearchEditText;
import com.callalin.nxplay.sbutil.SoundSearcher;
import com.callalin.nxplay.entity.NXPServiceInfoEntity;
import com.callalin.nxplay.join.LoginTextWatcher;
import com.callalin.nxplay.main.NXPMainActivityRunnable;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Invite screen listing phone contacts, email contacts or play friends, depending on
 * nActivityType. Friends whose playID is in the "gameFriendList" extra are left out.
 */
public class NXPInviteGameFriendActivity extends NXPActivity {

    public int nActivityType;                         //0 - SMS 1- Email  2- Nexon friend

    /**
     * Holds cursor positions of checked rows. The send callbacks move contactCursor to each one,
     * so these must come from the current query.
     */
    public ArrayList checkArray;
    public ArrayList stringArrayListExtra;

    public Button send_btn;
    public Button cancel_btn;

    public String nickName;

    public SMSCursorAdapter smsCursorAdapter = null;
    public SMSCursorAdapter emailCursorAdapter = null;
    /**
     * Shared by the SMS and email lists. It is closed before every requery and in onDestroy.
     */
    public Cursor contactCursor = null;
    public InviteListAdapter inviteAdapter = null;

    public String searchKeyword = null;
    public NXPSearchEditText searchEdit = null;

    public ListView inviteList = null;


    public ArrayList arItem = null;
    public String serviceId;
    public NXPServiceInfoEntity.ServiceInfo serviceInfo;

    public final NXPListAlertDialog$1 mItemClickListener = new NXPListAlertDialog$1(this, 2);

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if ( contactCursor != null ) {
            contactCursor.close();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend_layout);
        LoadingDialog.getDialog(NXPInviteGameFriendActivity.this, 1);

        // Substituted for ${nickname} in the invite templates.
        nickName = (String)pref.getPref().getString("nickname", "");

        searchEdit = findViewById(R.id.invite_search_editText);
        searchEdit.editText.setInputType(InputType.TYPE_NULL);
        TextView headerTitle = (TextView) findViewById(R.id.titleText);
        headerTitle.setText(R.string.gamecenter_invite);
        if ( getIntent() != null) {

            nActivityType = getIntent().getIntExtra("inviteType", 0);
            serviceId = getIntent().getStringExtra("serviceID");
            stringArrayListExtra = getIntent().getStringArrayListExtra("gameFriendList");

            inviteList = findViewById(R.id.invite_friend_listview);

            send_btn  = findViewById(R.id.send_btn);
            cancel_btn = findViewById(R.id.cancel_btn);
            send_btn.setEnabled(false);
            send_btn.setOnClickListener(new NXPInviteGameFriendActivity$6(this, 0));
            cancel_btn.setOnClickListener(new NXPInviteGameFriendActivity$6(this, 1));

            //init ui
            searchEdit.editText.addTextChangedListener(new LoginTextWatcher(this, 7));
        } else {
            finish();
            return;
        }

        // Without the extra, an empty list is set so that the contains() checks in makeFriendList
        // and makeSearchListView do not hit null.
        if(stringArrayListExtra == null){
            stringArrayListExtra = new ArrayList();
            HashMap params = new HashMap();
            params.put("serviceID", serviceId);
            showLoadingDialog();
            NXRetrofitAPI<NXPServiceInfoEntity> srvApi = new NXRetrofitAPI<NXPServiceInfoEntity>(this, NXPServiceInfoEntity.class, NXRetrofitAPI.CRYPTTYPE.NONE);
            srvApi.request("/svc/getServiceInfo.nx", params, new NXPInviteGameFriendActivity$1(this));
        }else{
            // Any other type leaves the list without an adapter.
            switch (nActivityType){
                case 0:
                    initAllSMSData(null);
                    break;
                case 1:
                    initEmailData(null);
                    break;
                case 2:
                    makeFriendList();
                    break;

                default:
                    break;
            }

        }
    }

    // Builds a selection on display_name for the search keyword; a Hangul initial consonant
    // matches any syllable that starts with it, other characters are matched with "like".
    public final String getChosungQuery() {
        if ( n.isNotNull(searchKeyword)) {
            String likeClause = "";
            String likeKeyword = "";
            String chosungClause = "";
            for ( int i = 0; i < searchKeyword.length(); i++) {
                char ch = searchKeyword.charAt(i);
                int initialIndex = -1;
                // Scans the 19 entries of INITIAL_SOUND; initialIndex stays -1 for anything that
                // is not an initial consonant.
                for ( int j = 0; j < 19; j++) {
                    if ( ch == SoundSearcher.INITIAL_SOUND[j] ) {
                        initialIndex = j;
                        break;
                    }
                }
                if ( initialIndex != -1 ) {
                    // An initial consonant is tied to position i+1 of the name, so "ㄱ" only
                    // matches names whose first syllable starts with it. If a plain character came
                    // first, the clause starts with " and ", which the join below checks for.
                    if ( i != 0 ) {
                        chosungClause = chosungClause + " and ";
                    }
                    String startString = String.valueOf(SoundSearcher.START_WORD[initialIndex]);
                    String endString = String.valueOf(SoundSearcher.END_WORD[initialIndex]);
                    chosungClause = chosungClause + "substr(name,$,$) >= 'startString' and substr(name,$,$) <= 'endString'"
                            .replace("name", "display_name").replace("$", String.valueOf(i + 1))
                            .replace("startString", startString).replace("endString", endString);
                } else {
                    if ( n.isNull(likeClause) ) {
                        likeClause = likeClause + "display_name like ";
                    }
                    // a quote is doubled so it stays inside the SQL string literal
                    likeKeyword = likeKeyword + "%" + (ch == '\'' ? "''" : String.valueOf(ch)) + "%";
                }
            }
            if ( n.isNotNull(likeClause) ) {
                likeClause = likeClause + "'%" + likeKeyword + "%'";
            }
            if ( n.isNotNull(likeClause) && n.isNotNull(chosungClause) ) {
                if ( chosungClause.startsWith(" and") ) {
                    return likeClause + chosungClause;
                }
                return likeClause + " and " + chosungClause;
            }
            if ( n.isNotNull(likeClause) ) {
                return likeClause;
            }
            return chosungClause;
        }
        return "";
    }

    public final void makeSearchListView() {
        // Expects arItem from makeFriendList; it is cleared and refilled, not replaced.
        if ( arItem != null && arItem.size() > 0 ) {
            arItem.clear();
        }

        // Names starting with a Hangul syllable sort first, then Latin letters, then the rest;
        // within each group names use localized order.
        String sorting = "(CASE WHEN substr(name ,1, 1) BETWEEN \"가\" AND \"힣\" THEN 1 " +
                "WHEN substr(name, 1, 1) BETWEEN \"A\" AND \"Z\" THEN 2 " +
                "WHEN substr(name, 1, 1) BETWEEN \"a\" AND \"z\" THEN 2 " +
                "ELSE 3  END), name COLLATE LOCALIZED ASC";
        // Blocked friends are never listed.
        String selection = "blockStatus = 0";

        Cursor cursor = getContentResolver().query(NXPSettings.FriendList.CONTENT_URI, null, selection, null, sorting);

        if(cursor != null && cursor.moveToFirst())
        {
            do
            {
                String strName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                String strPlayPID = cursor.getString(cursor.getColumnIndexOrThrow("playID"));
                String strIconPath = cursor.getString(cursor.getColumnIndexOrThrow("profileURLThumb"));

                if ( stringArrayListExtra.contains(strPlayPID) == false ) {

                    InviteListInfo item = new InviteListInfo(strPlayPID, strName, strIconPath);

                    String keyword = searchKeyword;
                    // A null or blank keyword lists every friend.
                    if ( keyword != null && !keyword.trim().equals("") ) {
                        // the keyword must appear in the name; a Hangul initial consonant matches any syllable starting with it
                        int lastStart = strName.length() - keyword.length();
                        int keywordLength = keyword.length();
                        // A name shorter than the keyword cannot match. In a do-while, continue
                        // still runs moveToNext, so the loop advances.
                        if ( lastStart < 0 ) {
                            continue;
                        }
                        boolean matched = false;
                        // Tries every start offset until the whole keyword matches there; pos
                        // reaching keywordLength means a match.
                        for ( int start = 0; start <= lastStart && !matched; start++) {
                            int pos = 0;
                            while ( pos < keywordLength ) {
                                char keyChar = keyword.charAt(pos);
                                char nameChar = strName.charAt(start + pos);
                                int initialIndex = -1;
                                for ( int j = 0; j < 19; j++) {
                                    if ( SoundSearcher.INITIAL_SOUND[j] == keyChar ) {
                                        initialIndex = j;
                                        break;
                                    }
                                }
                                // The range U+AC00..U+D7A3 is the composed Hangul syllable block.
                                // Any other name character, or a keyword character that is not an
                                // initial consonant, must match exactly.
                                if ( initialIndex != -1 && '\uac00' <= nameChar && nameChar <= '\ud7a3' ) {
                                    // Each initial consonant spans 21 vowels × 28 finals = 588
                                    // syllables, so this yields the initial's index. For example,
                                    // '나' (45208) gives (45208 − 44032) / 588 = 2. This only lines
                                    // up if INITIAL_SOUND is in Unicode order.
                                    if ( SoundSearcher.INITIAL_SOUND[(nameChar - 44032) / 588] != keyChar ) {
                                        break;
                                    }
                                } else if ( nameChar != keyChar ) {
                                    break;
                                }
                                pos++;
                            }
                            if ( pos == keywordLength ) {
                                matched = true;
                            }
                        }
                        if ( !matched ) {
                            continue;
                        }
                    }
                    arItem.add(item);
                }
            }
            while(cursor.moveToNext());
        }
        if(cursor != null) cursor.close();

        inviteAdapter = new InviteListAdapter(NXPInviteGameFriendActivity.this, arItem);
        inviteList.setAdapter(null);
        inviteList.setAdapter(inviteAdapter);
    }

    /**
     * searchkeyord is a raw SQL condition, such as getChosungQuery output, ANDed onto the number
     * filter.
     */
    public final void initAllSMSData( String searchkeyord) {

        if ( contactCursor != null ) {
            contactCursor.close();
        }

        // Keeps only numbers whose stored text starts with 010, 011, 016–019, 070, +82 or 82.
        // Numbers saved with other leading characters are not listed.
        String selectionClause = "substr(\"" + ContactsContract.CommonDataKinds.Phone.DATA1 + "\",1,3)=\"010\"" + " OR "
                 + "substr(\"" + ContactsContract.CommonDataKinds.Phone.DATA1 + "\",1,3)=\"011\"" + " OR "
                 + "substr(\"" + ContactsContract.CommonDataKinds.Phone.DATA1 + "\",1,3)=\"016\"" + " OR " + "substr(\""
                 + ContactsContract.CommonDataKinds.Phone.DATA1 + "\",1,3)=\"017\"" + " OR " + "substr(\""
                 + ContactsContract.CommonDataKinds.Phone.DATA1 + "\",1,3)=\"018\"" + " OR " + "substr(\""
                 + ContactsContract.CommonDataKinds.Phone.DATA1 + "\",1,3)=\"019\"" + " OR " + "substr(\""
                 + ContactsContract.CommonDataKinds.Phone.DATA1 + "\",1,3)=\"070\""
                 + " OR " + "substr(\"" + ContactsContract.CommonDataKinds.Phone.DATA1 + "\",1,3)=\"+82\""
                 + " OR " + "substr(\"" + ContactsContract.CommonDataKinds.Phone.DATA1 + "\",1,2)=\"82\""
        ;

        if ( n.isNotNull(searchkeyord)) {
            selectionClause = "(" + selectionClause + ") and (" + searchkeyord + ")";

        }

        String[] selectionArgs = null;
        // %1$s becomes the display-name column; same grouping as the friend list but without
        // localized collation.
        String pFilter = "(CASE WHEN substr(%1$s ,1, 1) BETWEEN \"가\" AND \"힣\" THEN 1 "
                + "WHEN substr(%1$s, 1, 1) BETWEEN \"A\" AND \"Z\" THEN 2 "
                + "WHEN substr(%1$s, 1, 1) BETWEEN \"a\" AND \"z\" THEN 2 "
                + "ELSE 3  END), %1$s ASC";

        String softOrder[] = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
        String sorting = String.format(pFilter, softOrder[0]);

        contactCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, selectionClause, selectionArgs, sorting);

        smsCursorAdapter = new SMSCursorAdapter(NXPInviteGameFriendActivity.this, contactCursor ,false);
        // One checked flag per row of this query, so every requery clears all selections.
        smsCursorAdapter.isCheckedConfrim = new boolean[contactCursor.getCount()];
        smsCursorAdapter.mContext = NXPInviteGameFriendActivity.this;

        inviteList.setAdapter(smsCursorAdapter);
        // The SMS and email lists share one item click listener.
        inviteList.setOnItemClickListener(mItemClickListener);
    }
    public final void initEmailData( String searchkeyord ) {
        if ( contactCursor != null ) {
            contactCursor.close();
        }
        String pFilter = "(CASE WHEN substr(%1$s ,1, 1) BETWEEN \"가\" AND \"힣\" THEN 1 "
                + "WHEN substr(%1$s, 1, 1) BETWEEN \"A\" AND \"Z\" THEN 2 "
                + "WHEN substr(%1$s, 1, 1) BETWEEN \"a\" AND \"z\" THEN 2 "
                + "ELSE 3  END), %1$s ASC";

        String softOrder[] = {ContactsContract.CommonDataKinds.Email.DISPLAY_NAME};
        String selection = null;
        String sorting = String.format(pFilter, softOrder[0]);

        // The keyword is the entire selection; with none, every email row is listed.
        if ( n.isNotNull(searchkeyord)) {
            selection = searchkeyord;

            contactCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, selection, null, sorting);
        } else {
            contactCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, null, null, sorting);
        }

        emailCursorAdapter = new SMSCursorAdapter(NXPInviteGameFriendActivity.this, contactCursor);

        inviteList.setAdapter(emailCursorAdapter);
        inviteList.setOnItemClickListener(mItemClickListener);
    }

    public final void makeFriendList()
    {
        // A fresh list each call; makeSearchListView later reuses this same instance.
        arItem = new ArrayList();

        String sorting = "(CASE WHEN substr(name ,1, 1) BETWEEN \"가\" AND \"힣\" THEN 1 " +
                "WHEN substr(name, 1, 1) BETWEEN \"A\" AND \"Z\" THEN 2 " +
                "WHEN substr(name, 1, 1) BETWEEN \"a\" AND \"z\" THEN 2 " +
                "ELSE 3  END), name COLLATE LOCALIZED ASC";
        String selection = "blockStatus = 0";

        Cursor cursor = getContentResolver().query(NXPSettings.FriendList.CONTENT_URI, null, selection, null, sorting);

        if(cursor != null && cursor.moveToFirst())
        {
            do
            {
                String strName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                String strPlayPID = cursor.getString(cursor.getColumnIndexOrThrow("playID"));
                String strIconPath = cursor.getString(cursor.getColumnIndexOrThrow("profileURLThumb"));

                if ( stringArrayListExtra.contains(strPlayPID) == false ) {

                    InviteListInfo item = new InviteListInfo(strPlayPID, strName, strIconPath);
                    arItem.add(item);
                }
            }
            while(cursor.moveToNext());
        }
        if(cursor != null) cursor.close();
        // The view update goes through runOnUiThread, so this method can be called from any
        // thread.
        runOnUiThread(new NXPMainActivityRunnable(this, 1));
    }
}
