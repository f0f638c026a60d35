/*
 * Lets a signed-in user pick one of their own games and characters, then a game friend of that
 * character, and opens a one-to-one note with that friend. onCreate fetches the user's character
 * list once; the reply fills gameMap (display name to game code) and characterMap (character name
 * to SN for the selected game) and preselects the first game and its first character. The two
 * dialog handlers rewrite the selection fields, which requestPCGameAllFriendList then reads to
 * replace pcGameFriendListItem with that character's friends. moveToNoteView reads the same
 * selection fields plus the tapped list entry, builds a note group and starts NXPNoteActivity.
 */
package com.callalin.nxplay.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fsn.cauly.Y.y0;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.chat.NXPNoteActivity;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPListAlertDialog;
import com.callalin.nxplay.entity.NXPAPINexonComNoteGroup;
import com.callalin.nxplay.entity.NXPCharacterInfo;
import com.callalin.nxplay.entity.NXPNexonComCharacterIDListResult;
import com.callalin.nxplay.entity.NXPPCGameAllFriendsInfo;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResultSet;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class NXPSendNoteActivity extends NXPActivity {
    public ListView pcGameFriendListView = null;
    public PCGameAllFriendListAdapter pcGameFriendListAdapter = null;
    /**
     * Holds NXPPCGameAllFriendsInfo entries; moveToNoteView indexes it by the tapped position, so
     * it has to stay in step with the adapter currently set on the list view. Each selection
     * change or friend-list reply replaces it with a new list instead of editing it.
     */
    public ArrayList pcGameFriendListItem = null;
    public View emptyLayout;
    public TextView pcGameFriendNumberText;
    public TextView selectGameText;
    /**
     * Game code of the selected game, taken from gameMap; null until a character-list reply yields
     * at least one game.
     */
    public String selectGameCode = null;
    /**
     * SN of the character whose friends are listed; moveToNoteView writes it to rCharacterSN as
     * the user's own character.
     */
    public String selectCharacterSN = null;
    public TextView selectCharacterText;
    public View ly_game;
    public View ly_character;
    /**
     * Display name to game code, in the order games first appear in the character list; clashing
     * names get a numeric suffix, so each key maps to exactly one code.
     */
    public LinkedHashMap gameMap = null;
    /**
     * Character name to character SN, for the selected game only.
     */
    public LinkedHashMap characterMap = null;
    /**
     * Character list from the server reply; every later selection rescans it instead of asking the
     * server again.
     */
    public List pcGameCharacterIDs = null;
    /**
     * Last friend-list reply; a reply without a list is stored as an empty list.
     */
    public List pcGameaAllFriendsInfo = null;
    public String selectGameName = null;
    public LoadingDialog mLoadingDialog;
    /**
     * The user's own SN from preferences, written to rNexonSN in every note group.
     */
    public String nexonSN;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        super.setContentView(R.layout.activity_send_note_layout);

        ((NXPCommonHeaderView) findViewById(R.id.common_headerview)).setText(getString(R.string.chat_menukey_edit_note));

        this.selectGameText = ((TextView) this.findViewById(R.id.select_game_textview));
        this.selectCharacterText = ((TextView) this.findViewById(R.id.select_character_textview));
        this.pcGameFriendNumberText = ((TextView) this.findViewById(R.id.pcgamefriend_number_textview));
        this.pcGameFriendListView = ((ListView) this.findViewById(R.id.pcgame_friend_listview));
        this.emptyLayout = this.findViewById(R.id.emptyLayout);
        this.ly_game = this.findViewById(R.id.ly_game);
        this.ly_character = this.findViewById(R.id.ly_character);
        String nexonID = pref.getNexonComID();
        this.nexonSN = pref.getNexonSN();
        // Without a stored ID both maps stay null, so the game and character pickers do nothing
        // and only the alert is shown.
        if(nexonID != null && !nexonID.equals("")) { // 로그인 했으면
            this.gameMap = new LinkedHashMap();
            this.characterMap = new LinkedHashMap();
            // The request sends no parameters; everything after it in this branch runs in the
            // callback once the reply arrives.
            NXRetrofitAPI<NXPNexonComCharacterIDListResult> task = new NXRetrofitAPI<>(this, NXPNexonComCharacterIDListResult.class, NXRetrofitAPI.CRYPTTYPE.UDID);
            task.request("/svc/getNexonComCharacterIDList.nx", null, new NXRetrofitAPI.SoapAPICallback() {
                @Override
                public void onSuccess(Object obj) {
                    NXPNexonComCharacterIDListResult result = (NXPNexonComCharacterIDListResult) obj;
                    if(result.isSuccess()) {
                        pcGameCharacterIDs = result.characterIDList;
                        Iterator iterator = pcGameCharacterIDs.iterator();
                        int index = 0;
                        while(iterator.hasNext()) {
                            NXPCharacterInfo nxpCharacterInfo = (NXPCharacterInfo)iterator.next();
                            // A game code already stored as a value is skipped, so each game
                            // appears once however many characters it has.
                            if(gameMap.containsValue(nxpCharacterInfo.getGameCode())) continue;
                            // A different code under a name already used gets a suffix from one
                            // counter shared by all games: codes X, Y and Z all named A become
                            // keys A, A 0 and A 1. The counter only grows, so a later clash under
                            // another name continues from it, as B 2.
                            String name = gameMap.containsKey(nxpCharacterInfo.getGameName()) ? nxpCharacterInfo.getGameName() + " " + (index++) : nxpCharacterInfo.getGameName();
                            gameMap.put(name, nxpCharacterInfo.getGameCode());
                        }
                        // A default is picked only when at least one game was found; otherwise
                        // there is no selection and no friend request is sent.
                        if (gameMap.size() > 0) {
                            // A LinkedHashMap's keySet follows insertion order, so index 0 is the
                            // first game in the reply.
                            List keys = new ArrayList(gameMap.keySet());
                            selectGameText.setText(((String)keys.get(0)));
                            selectGameName = (String) keys.get(0);
                            selectGameCode = gameMap.get(keys.get(0)).toString();

                            NXPPCGameAllFriendsInfo pcGameAllFriendsInfo = null;
                            pcGameFriendListItem = new ArrayList();
                            // The first character of the preselected game is preselected and is the
                            // list's one entry. characterMap holds every character of that game.
                            iterator = pcGameCharacterIDs.iterator();
                            while(iterator.hasNext()) {
                                NXPCharacterInfo nxpCharacterInfo = (NXPCharacterInfo) iterator.next();
                                if (nxpCharacterInfo.getGameCode().equals(selectGameCode)) {
                                    // A repeated character name keeps its first position but holds
                                    // the SN seen last, so characterMap can have fewer entries
                                    // than the game has characters.
                                    characterMap.put(nxpCharacterInfo.getCharacterName(), nxpCharacterInfo.getCharacterSN());
                                    if (pcGameAllFriendsInfo != null) {
                                        continue;
                                    }
                                    selectCharacterSN = nxpCharacterInfo.getCharacterSN();
                                    selectCharacterText.setText(nxpCharacterInfo.getCharacterName());
                                    pcGameAllFriendsInfo = new NXPPCGameAllFriendsInfo(nxpCharacterInfo.getCharacterName(), nxpCharacterInfo.getCharacterSN(), nxpCharacterInfo.getReprPicture());
                                    // The SN is copied only when it is non-empty; otherwise the
                                    // entry is left without one.
                                    if(nxpCharacterInfo.getNexonSN()!=null && !nxpCharacterInfo.getNexonSN().equals("")){
                                        pcGameAllFriendsInfo.setNexonSN(nxpCharacterInfo.getNexonSN());
                                    }
                                    pcGameFriendListItem.add(pcGameAllFriendsInfo);
                                }
                            }

                            // The first adapter is built from the single preselected entry;
                            // requestPCGameAllFriendList later swaps in a new adapter built from
                            // the friend list.
                            pcGameFriendListAdapter = new PCGameAllFriendListAdapter(NXPSendNoteActivity.this, pcGameAllFriendsInfo, mLoadingDialog);
                            pcGameFriendListView.setAdapter(pcGameFriendListAdapter);
                            requestPCGameAllFriendList();
                        }
                    }
                }
            });
        } else {
            showDefaultAlert(getResources().getString(R.string.pcgame_friend_alert_text));
        }

        // A row tap opens a note with the entry at that position in pcGameFriendListItem.
        pcGameFriendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                moveToNoteView(position);
            }
        });

        // 로딩 다이얼로그
        this.mLoadingDialog = LoadingDialog.getDialog(this, 1);

        // [A2S] NoteSendList - View
        new PlayLog(this).SendA2SViewLog("NoteSendList", null, null);
    }

    /**
     * friendPosition must be a valid index into pcGameFriendListItem, or get throws
     * IndexOutOfBoundsException. The user's own nickname is read back from selectCharacterText, so
     * it is exactly what that view shows.
     */
    public final void moveToNoteView(int friendPosition) {
        // 보내지는 사람 정보
        NXPPCGameAllFriendsInfo oNXPPCGameAllFriendsInfo =  (NXPPCGameAllFriendsInfo) this.pcGameFriendListItem.get(friendPosition);
        String sCharacterNickName    = oNXPPCGameAllFriendsInfo.getCharacterName();
        String sCharacterSN          = oNXPPCGameAllFriendsInfo.getCharacterSN();
        String sNexonSN              = oNXPPCGameAllFriendsInfo.getNexonSN();

        // 선택된 나의 정보
        String sMyNickName           = this.selectCharacterText.getText().toString();
        String sMyCharacterSN        = this.selectCharacterSN;
        String sMyNexonSN            = this.nexonSN;
        String sSelectGameCode       = this.selectGameCode;

        // 1-1 방 생성 시작
        NXPAPINexonComNoteGroup oNXPNoteGroup = new NXPAPINexonComNoteGroup();
        // Fields starting with s take the tapped entry's values and fields starting with r take
        // the user's own, as the two comments above divide them.
        oNXPNoteGroup.gameCode = sSelectGameCode;
        oNXPNoteGroup.gameName = this.selectGameText.getText().toString();
        oNXPNoteGroup.sNexonSN = sNexonSN;
        oNXPNoteGroup.sCharacterSN = sCharacterSN;
        oNXPNoteGroup.sCharacterNickname = sCharacterNickName;
        oNXPNoteGroup.rNexonSN = sMyNexonSN;
        oNXPNoteGroup.rCharacterSN = sMyCharacterSN;
        oNXPNoteGroup.rCharacterNickname = sMyNickName;

        // The returned ID is handed to NXPNoteActivity as the chatRoomID extra.
        String chatRoomID = y0.createNoteRoom(this, oNXPNoteGroup);
        // 1-1 방 생성 종료

        // 노트 화면이동
        Intent oIntent = new Intent();
        oIntent.setClass(NXPSendNoteActivity.this, NXPNoteActivity.class);
        oIntent.putExtra("chatRoomID", chatRoomID);
        // If a NXPNoteActivity is already in the task, the activities above it are closed instead
        // of stacking another copy.
        oIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NXPSendNoteActivity.this.startActivity(oIntent);

        // [A2S] NoteSendList_Send
        new PlayLog(this).SendA2SClickLog("NoteSendList", "NoteSendList_Send", null);
    }

    /**
     * Handler for a row's send control. The view's tag must hold the row position as an Integer: a
     * missing tag fails to unbox with NullPointerException, and any other type throws
     * ClassCastException.
     */
    public void onPCFriendNoteSendClick(View view) {
        int friendPosition = (int)view.getTag();
        moveToNoteView(friendPosition);
    }

    /**
     * Shows the selected game's characters and, on a pick, makes that character the selection and
     * reloads its friends. Does nothing while characterMap is null or empty, which includes the
     * signed-out case.
     */
    public void onSelectCharacterClick(View view) {
        if(this.characterMap != null && this.characterMap.size() >= 1) {
            // Keys come out in insertion order, so the dialog's index maps straight back to a
            // character name.
            CharSequence[] items = (CharSequence[]) this.characterMap.keySet().toArray(new CharSequence[this.characterMap.size()]);
            String title;
            // When the selected game's display name equals the nexon_com_text string, the prompt
            // asks for a nickname instead of a character.
            if(this.selectGameName.equals(this.getString(R.string.nexon_com_text))) {
                title = this.getString(R.string.select_nickname_alert);
            }
            else {
                title = this.getString(R.string.select_character_alert);
            }

            ArrayList<String> itemList = new ArrayList<String>();
            for(int i = 0; i < items.length; i++) {
                itemList.add(items[i].toString());
            }

            NXPListAlertDialog dialog = new NXPListAlertDialog(this, itemList);
            dialog.setTitle(title);
            dialog.mOnItemClickListener = new NXPListAlertDialog.OnItemClickListener() {
                @Override
                public void onAfterClick(int which) {
                    String characterName = items[which].toString();

                    NXPPCGameAllFriendsInfo pcGameAllFriendsInfo = null;
                    // The list starts empty; each character whose name and SN both match the pick
                    // is added, and the adapter gets the last one matched.
                    pcGameFriendListItem = new ArrayList();
                    selectCharacterText.setText(characterName);
                    // characterName is a key of characterMap, so this finds its SN; for a repeated
                    // name it is the SN stored last.
                    selectCharacterSN = characterMap.get(characterName).toString();
                    Iterator iterator = pcGameCharacterIDs.iterator();
                    while(iterator.hasNext()) {
                        NXPCharacterInfo nxpCharacterInfo = (NXPCharacterInfo)iterator.next();
                        if(nxpCharacterInfo.getCharacterName().equals(characterName) && nxpCharacterInfo.getCharacterSN().equals(selectCharacterSN)) {
                            pcGameAllFriendsInfo = new NXPPCGameAllFriendsInfo(nxpCharacterInfo.getCharacterName(), nxpCharacterInfo.getCharacterSN(), nxpCharacterInfo.getReprPicture());
                            if(nxpCharacterInfo.getNexonSN()!=null && !nxpCharacterInfo.getNexonSN().equals("")){
                                pcGameAllFriendsInfo.setNexonSN(nxpCharacterInfo.getNexonSN());
                            }

                            pcGameFriendListItem.add(pcGameAllFriendsInfo);
                        }
                    }
                    pcGameFriendListAdapter = new PCGameAllFriendListAdapter(NXPSendNoteActivity.this, pcGameAllFriendsInfo, mLoadingDialog);
                    pcGameFriendListView.setAdapter(pcGameFriendListAdapter);
                    // The friend reply replaces the one-entry list built just above.
                    requestPCGameAllFriendList();
                }
            };
            dialog.show();
        }
    }

    /**
     * Lists the game friends of the chosen character (selectGameCode, selectCharacterSN) as the
     * notes' recipients, in place of the character itself.
     */
    public final void requestPCGameAllFriendList() {
        // Game code and character SN are passed when the call is made, so a selection changed
        // while the request is pending does not change what is asked for.
        new NXPAPI(this, mLoadingDialog).getAllFriendListByGame(selectGameCode, selectCharacterSN, new NXPAPI.NXPAPIListener() {
            @Override
            public void onComplete(NXPAPIResultSet resultSet) {
                // A reply without a list becomes an empty list, so the count shows 0 and
                // emptyLayout becomes visible.
                pcGameaAllFriendsInfo = resultSet.pcGameAllFriendsInfo != null ? resultSet.pcGameAllFriendsInfo : new ArrayList();
                // The copy makes pcGameFriendListItem and pcGameaAllFriendsInfo separate lists
                // holding the same entries.
                pcGameFriendListItem = new ArrayList(pcGameaAllFriendsInfo);
                pcGameFriendNumberText.setText(String.valueOf(pcGameFriendListItem.size()));
                emptyLayout.setVisibility(pcGameFriendListItem.isEmpty() ? View.VISIBLE : View.GONE);
                pcGameFriendListAdapter = new PCGameAllFriendListAdapter(NXPSendNoteActivity.this, pcGameFriendListItem, mLoadingDialog);
                pcGameFriendListView.setAdapter(pcGameFriendListAdapter);
            }
        });
    }

    /**
     * Picking a game resets the character line to the hint and refills characterMap with every
     * character of that game. The list starts empty and the adapter gets a null entry until
     * a character is chosen.
     */
    public void onSelectGameClick(View view) {
        if(this.gameMap != null && this.gameMap.size() >= 1) {

            // Game display names in gameMap order; the dialog's which indexes this array.
            final CharSequence[] items = (CharSequence[]) this.gameMap.keySet().toArray(new CharSequence[this.gameMap.size()]);

            ArrayList<String> itemList = new ArrayList<String>();
            for(int i = 0; i < items.length; i++) {
                itemList.add(items[i].toString());
            }

            NXPListAlertDialog dialog = new NXPListAlertDialog(this, itemList);
            dialog.setTitle(this.getResources().getString(R.string.select_game_alert));
            dialog.mOnItemClickListener = new NXPListAlertDialog.OnItemClickListener() {
                @Override
                public void onAfterClick(int which) {
                    String gameName = items[which].toString();
                    selectGameText.setText(gameName);
                    selectGameName = gameName;
                    // gameName is one of gameMap's keys, so the lookup always finds a code.
                    selectGameCode = gameMap.get(gameName).toString();

                    pcGameFriendListItem = new ArrayList();
                    NXPPCGameAllFriendsInfo pcGameAllFriendsInfo = null;
                    // The hint is shown in the text_h3 color.
                    selectCharacterText.setText(getResources().getString(R.string.select_character_hint));
                    selectCharacterText.setTextColor(NXPSendNoteActivity.this.getResources().getColor(R.color.text_h3));
                    characterMap = new LinkedHashMap();
                    Iterator iterator = pcGameCharacterIDs.iterator();
                    while(iterator.hasNext()) {
                        NXPCharacterInfo nxpCharacterInfo = (NXPCharacterInfo)iterator.next();
                        if(nxpCharacterInfo.getGameCode().equals(selectGameCode)) {
                            characterMap.put(nxpCharacterInfo.getCharacterName(), nxpCharacterInfo.getCharacterSN());
                            continue;
                        }
                    }
                    // No friend request is sent here, and selectCharacterSN keeps the previous
                    // character's SN until onSelectCharacterClick sets a new one.
                    pcGameFriendListAdapter = new PCGameAllFriendListAdapter(NXPSendNoteActivity.this, pcGameAllFriendsInfo, mLoadingDialog);
                    pcGameFriendListView.setAdapter(pcGameFriendListAdapter);
                }
            };
            dialog.show();
        }
    }
}
