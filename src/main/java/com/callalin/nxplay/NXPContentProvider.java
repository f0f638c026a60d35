/*
 * Creates and migrates one local SQLite database of many tables, and exposes every table through a
 * generic ContentProvider with no per-table code. DatabaseHelper builds the version-30 schema
 * directly on a fresh install, or walks an older database forward through numbered steps, each in
 * its own transaction. Each provider call maps the Uri path to a table: the first segment names
 * the table, and for delete, query and update a second segment gives a row _id. Every call except
 * getType opens the database through the shared helper, checks that the table exists in
 * sqlite_master, runs the SQL, and may then send a change notification through sendNotify.
 */
package com.callalin.nxplay;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Routes all work through mOpenHelper, which onCreate sets. The table name comes straight from the
 * caller's Uri, so any table the helper created, or that an upgrade left behind, can be read and
 * written through it.
 */
public class NXPContentProvider extends ContentProvider {
    /**
     * Shared by every data method. It is set once in onCreate, and getWritableDatabase on it opens
     * the database, creating or upgrading it on first use.
     */
    public SQLiteOpenHelper mOpenHelper;

    /**
     * Owns the schema. onCreate must produce the same tables that a version-1 database reaches
     * after every onUpgrade step, so a schema change needs an edit in both places and a higher
     * version number in the constructor.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public final Context mContext;

        /**
         * Uses the file name nxplay.db, the default cursor factory (null) and version 30. The
         * version must match the last oldV check in onUpgrade, or the newest step would never run.
         */
        public DatabaseHelper(Context context) {
            super(context, "nxplay.db", (SQLiteDatabase.CursorFactory) null, 30);
            mContext = context;
        }

        /**
         * Runs only when the database file has no version yet. It creates every table at its final
         * shape in one pass, so none of the onUpgrade steps run for a fresh install.
         */
        @Override
        public final void onCreate(SQLiteDatabase db) {
            // UNIQUE (playID) means a second row with the same playID is rejected. Through the
            // provider's insert that makes insert return -1, and the provider then returns null.
            db.execSQL("CREATE TABLE friendList (_id INTEGER PRIMARY KEY AUTOINCREMENT,playID TEXT,name TEXT,nickname TEXT,profileURLThumb TEXT,profileURL TEXT,ctnHash TEXT,statusMessage TEXT,favoritesStatus INTEGER DEFAULT 0,blockStatus INTEGER DEFAULT 0,deviceContactID INTEGER DEFAULT -1,isNew INTEGER,userType INTEGER DEFAULT 1,friendCount INTEGER DEFAULT 0,unKnownFriend INTEGER DEFAULT 0,UNIQUE (playID));");
            // Rows are keyed by ctn. A contact whose ctn is already stored cannot be inserted
            // again; callers must update it instead.
            db.execSQL("CREATE TABLE contactList (_id INTEGER PRIMARY KEY AUTOINCREMENT,contactID INTEGER,ctn TEXT,ctnHash TEXT,name TEXT,email TEXT,version INTEGER,UNIQUE (ctn));");
            db.execSQL("CREATE TABLE chatRoom (_id INTEGER PRIMARY KEY AUTOINCREMENT,chatRoomID TEXT,unreadCount INTEGER,readDate TEXT,isSetAlarmOn INTEGER DEFAULT 1,UNIQUE (chatRoomID));");
            db.execSQL("CREATE INDEX IDX_CHATROOM ON chatRoom (chatRoomID)");
            // A message is unique per target, room and msgID together. The same msgID may appear
            // in another room or for another target, but not twice in one room for the same
            // target.
            db.execSQL("CREATE TABLE chatData (_id INTEGER PRIMARY KEY AUTOINCREMENT,targetPlayID TEXT,chatRoomID TEXT,sendDate TEXT,msg TEXT,msgID TEXT,status INTEGER DEFAULT 0,type INTEGER DEFAULT 1,extraData TEXT,thumbUrl TEXT,thumbData BLOB,linkURL TEXT,skillType INTEGER DEFAULT -1,skillValue INTEGER DEFAULT -1,skillRemainValue INTEGER DEFAULT -1,skillMSGRead INTEGER DEFAULT 0,messageGroupId TEXT,messageGroupName TEXT,messageThumbUrl TEXT,UNIQUE (targetPlayID,chatRoomID,msgID));");
            db.execSQL("CREATE INDEX IDX_CHATDATA ON chatData (chatRoomID)");
            db.execSQL("CREATE TABLE noteRoom (_id INTEGER PRIMARY KEY AUTOINCREMENT,noteRoomID TEXT,targetNexonSN TEXT,targetCharacterSN TEXT,targetCharacterNickName TEXT,nexonSN TEXT,characterSN TEXT,characterNickname TEXT,gameName TEXT,gameCode TEXT,UNIQUE (noteRoomID));");
            db.execSQL("CREATE INDEX IDX_NOTEROOM ON noteRoom (noteRoomID)");
            // A note is unique per room, direction and sendDate. Two notes in one room, in the
            // same direction, with an identical sendDate string collide, and the second is
            // rejected.
            db.execSQL("CREATE TABLE noteData (_id INTEGER PRIMARY KEY AUTOINCREMENT,noteRoomID TEXT,sendDate TEXT,msg TEXT,status INTEGER DEFAULT 0,direction INTEGER DEFAULT 0,UNIQUE (noteRoomID,direction,sendDate));");
            db.execSQL("CREATE INDEX IDX_NOTEDATA ON noteData (noteRoomID)");
            db.execSQL("CREATE TABLE receiveConfirmChatData (_id INTEGER PRIMARY KEY AUTOINCREMENT,targetPlayID TEXT,chatRoomID TEXT,msgID TEXT,isRead INTEGER DEFAULT 0,isSend INTEGER DEFAULT 0,type INTEGER DEFAULT 0,UNIQUE (targetPlayID,chatRoomID,msgID,type));");
            db.execSQL("CREATE TABLE setInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,setVersion INTEGER DEFAULT 0,setNo INTEGER DEFAULT 0,setCategory INTEGER DEFAULT 0);");
            // adList and the cPHList table below share most of their columns. adList also has the
            // bonus columns, while cPHList has cphPVCount instead. Both are keyed by execNo.
            db.execSQL("CREATE TABLE adList (_id INTEGER PRIMARY KEY AUTOINCREMENT,adVersion TEXT,setNo INTEGER DEFAULT 0,execNo INTEGER DEFAULT 0,contractNo INTEGER DEFAULT 0,adCategory INTEGER DEFAULT 0,title TEXT,resourceID TEXT,commonFlag INTEGER DEFAULT 0,actionURI TEXT,appID TEXT,completedLimit INTEGER DEFAULT -1,message TEXT,actionRewardType INTEGER DEFAULT 0,actionRewardValue INTEGER DEFAULT 0,unlockRewardType INTEGER DEFAULT 0,unlockRewardValue INTEGER DEFAULT 0,startTime TEXT,endTime TEXT,cpxRate INTEGER DEFAULT 0,isOffer INTEGER DEFAULT 0,viewPerHour INTEGER DEFAULT 0,bonusType INTEGER DEFAULT 0,bonusValue INTEGER DEFAULT 0,bonusKey INTEGER DEFAULT 0,UNIQUE (execNo));");
            db.execSQL("CREATE TABLE iPKList (_id INTEGER PRIMARY KEY AUTOINCREMENT,appID TEXT,contractNo INTEGER DEFAULT -1,UNIQUE (appID,contractNo));");
            db.execSQL("CREATE TABLE rewardCountPerHourAD (_id INTEGER PRIMARY KEY AUTOINCREMENT,execNo INTEGER DEFAULT 0,rewardTime TEXT,rewardCount INTEGER DEFAULT 0);");
            db.execSQL("CREATE TABLE setTableList (_id INTEGER PRIMARY KEY AUTOINCREMENT,setNo INTEGER DEFAULT -1,execNo INTEGER DEFAULT -1,setCategory INTEGER DEFAULT 0,impressionCount INTEGER DEFAULT 0,viewTime TEXT,pvCount INTEGER DEFAULT 0,epvCount INTEGER DEFAULT 0);");
            db.execSQL("CREATE TABLE cPHList (_id INTEGER PRIMARY KEY AUTOINCREMENT,adVersion TEXT,setNo INTEGER DEFAULT 0,execNo INTEGER DEFAULT 0,contractNo INTEGER DEFAULT 0,adCategory INTEGER DEFAULT 0,title TEXT,resourceID TEXT,commonFlag INTEGER DEFAULT 0,actionURI TEXT,appID TEXT,completedLimit INTEGER DEFAULT -1,message TEXT,actionRewardType INTEGER DEFAULT 0,actionRewardValue INTEGER DEFAULT 0,unlockRewardType INTEGER DEFAULT 0,unlockRewardValue INTEGER DEFAULT 0,startTime TEXT,endTime TEXT,cpxRate INTEGER DEFAULT 0,isOffer INTEGER DEFAULT 0,viewPerHour INTEGER DEFAULT 0,cphPVCount INTEGER DEFAULT 0,UNIQUE (execNo));");
            db.execSQL("CREATE TABLE iMPErrADInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,setCategory INTEGER DEFAULT 0,requestKey INTEGER DEFAULT 0,deviceNo INTEGER DEFAULT 0,adCategory INTEGER DEFAULT 0,setVersion INTEGER DEFAULT 0,metaVersion INTEGER DEFAULT 0,adVersion TEXT,execNo INTEGER DEFAULT 0,pvcount INTEGER DEFAULT 0,apvcount INTEGER DEFAULT 0,rewardType INTEGER DEFAULT 0,unlockAction INTEGER DEFAULT 0,impressionAction INTEGER DEFAULT 0,nextADSetNo INTEGER DEFAULT 0,nextADExecNo INTEGER DEFAULT 0,requestTime TEXT,token TEXT,adID TEXT);");
            db.execSQL("CREATE TABLE cPMRewardInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,rewardTime INTEGER DEFAULT 0,rewardCount TEXT);");
            // agencyCode and adKey default to the empty string rather than NULL, so rows inserted
            // without them still take part in the five-column UNIQUE check as equal values.
            db.execSQL("CREATE TABLE notifyComplete (_id INTEGER PRIMARY KEY AUTOINCREMENT,agencyCode TEXT DEFAULT '',adKey TEXT DEFAULT '',appID TEXT,execNo INTEGER DEFAULT -1,contractNo INTEGER DEFAULT 0,startTime TEXT,endTime TEXT,isInstall INTEGER DEFAULT 0,adCategory INTEGER DEFAULT 0,UNIQUE (agencyCode,adKey,appID,execNo,contractNo));");
            db.execSQL("CREATE TABLE cpxRefreshTime (_id INTEGER PRIMARY KEY AUTOINCREMENT,agencyCode TEXT DEFAULT '',appID TEXT,execNo INTEGER DEFAULT -1,contractNo INTEGER DEFAULT 0,refreshTime TEXT,UNIQUE (agencyCode,appID,execNo,contractNo));");
            db.execSQL("CREATE TABLE nButtonList (_id INTEGER PRIMARY KEY AUTOINCREMENT,resourceID TEXT,startTime TEXT,endTime TEXT,UNIQUE (resourceID));");
            db.execSQL("CREATE TABLE offlineADList (_id INTEGER PRIMARY KEY AUTOINCREMENT,resourceID TEXT DEFAULT '',startTime TEXT,endTime INTEGER DEFAULT -1,actionURI INTEGER DEFAULT 0,UNIQUE (resourceID));");
            db.execSQL("CREATE TABLE keywordEventChatData (_id INTEGER PRIMARY KEY AUTOINCREMENT,targetPlayID TEXT,chatRoomID TEXT,eventCode TEXT,sendDate TEXT,msg TEXT,msgID TEXT,status INTEGER DEFAULT 0,type INTEGER DEFAULT 1,extraData TEXT,thumbUrl TEXT,thumbData BLOB,linkURL TEXT,UNIQUE (targetPlayID,chatRoomID,msgID,eventCode));");
            db.execSQL("CREATE INDEX IDX_KEYWORD_EVENT_CHATDATA ON keywordEventChatData (chatRoomID,eventCode)");
            db.execSQL("CREATE TABLE keywordEventJoin (_id INTEGER PRIMARY KEY AUTOINCREMENT,nxpFriendPlayID TEXT,eventCode TEXT DEFAULT '',isView INTEGER DEFAULT 0,isJoin INTEGER DEFAULT 0,UNIQUE (nxpFriendPlayID,eventCode));");
            db.execSQL("CREATE TABLE dfLoginData (_id INTEGER PRIMARY KEY AUTOINCREMENT,loginSN TEXT,loginID TEXT,loginTitle TEXT,loginDate TEXT);");
            db.execSQL("CREATE TABLE externalAdList (_id INTEGER PRIMARY KEY AUTOINCREMENT,token  TEXT,actionURI TEXT,imageURL TEXT,actionRewardType INTEGER DEFAULT 0,actionRewardValue INTEGER DEFAULT 0,unlockRewardType INTEGER DEFAULT 0,unlockRewardValue INTEGER DEFAULT 0,expireTime TEXT,UNIQUE (token));");
            // Has no _id column; playID is the primary key. A provider Uri with a second id
            // segment therefore fails on this table, because the generated "_id=N" clause names a
            // column that does not exist.
            db.execSQL("CREATE TABLE officialFriendForCache (playID TEXT PRIMARY KEY,version INTEGER DEFAULT 0,versionFromServer INTEGER DEFAULT 0,bulletVersion INTEGER DEFAULT 0,bulletVersionFromServer INTEGER DEFAULT 0,nickName TEXT,profileImageURL TEXT,bgImageURL TEXT,description TEXT,statusMessage TEXT,friendCount INTEGER DEFAULT 0,config INTEGER DEFAULT 0,addDate INTEGER DEFAULT 0,homeMenuBGColor INTEGER DEFAULT 0,homeTextColor INTEGER DEFAULT 0,homeBGColor INTEGER DEFAULT 0,menuListJsonString TEXT,boardListJsonString TEXT,displayOrder INTEGER DEFAULT 0);");
            // Has no key at all, so duplicate rows are allowed. The other cache tables created
            // after it up to accountList have no _id either, and rows can only be addressed by a
            // where clause on a one-segment Uri.
            db.execSQL("CREATE TABLE splashImage (bgImageURL TEXT,logoImageURL TEXT,footerImageURL TEXT,startDate INTEGER DEFAULT 0,endDate INTEGER DEFAULT 0,loadingTime INTEGER DEFAULT 0,bgImageColor INTEGER DEFAULT 0);");
            db.execSQL("CREATE TABLE recentPlayGameForCache (nxpFriendPlayID TEXT,nxpFriendName TEXT,thumbnailImage TEXT,connectionTime TEXT);");
            db.execSQL("CREATE TABLE myGameForCache (playID TEXT,gameName TEXT,imageUrl TEXT,landingUrl TEXT,officialFriend INTEGER DEFAULT 0);");
            db.execSQL("CREATE TABLE gameEventForCache (type INTEGER DEFAULT 0,adBannerNo INTEGER DEFAULT 0,listBannerUrl TEXT,pageUrl TEXT);");
            // One row per guid; inserting a known guid fails, so callers must update or delete the
            // existing row first.
            db.execSQL("CREATE TABLE accountList (guid TEXT,email TEXT,maskedEmail TEXT,loginType INTEGER DEFAULT 0,nexonNickname TEXT,loginTime INTEGER DEFAULT 0,npToken TEXT,UNIQUE (guid));");
            db.execSQL("CREATE TABLE arEventInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,contract_no INTEGER DEFAULT 0,exec_no INTEGER DEFAULT 0,nexon_sn INTEGER DEFAULT 0,event_index INTEGER DEFAULT 0,UNIQUE (contract_no,exec_no,nexon_sn,event_index));");
            db.execSQL("CREATE TABLE sbfriendList (_id INTEGER PRIMARY KEY AUTOINCREMENT,nexonsn INTEGER DEFAULT 0,profile_url TEXT,nickname TEXT,game_code INTEGER DEFAULT 0,game_name TEXT,in_plug TEXT,favorites TEXT,UNIQUE (nexonsn));");
            db.execSQL("CREATE TABLE gameTags (_id INTEGER PRIMARY KEY AUTOINCREMENT,nexonsn INTEGER DEFAULT 0,game_code INTEGER DEFAULT 0,game_name TEXT,character_name TEXT);");
            db.execSQL("CREATE TABLE sbChannelList (_id INTEGER PRIMARY KEY AUTOINCREMENT,channel_url TEXT,last_message_ts INTEGER DEFAULT 0,last_message TEXT,payload TEXT);");
            // Messages are unique per channel_url and message_id. The same message_id in a
            // different channel is a separate row.
            db.execSQL("CREATE TABLE sbChat (_id INTEGER PRIMARY KEY AUTOINCREMENT,message_id INTEGER DEFAULT 0,message_type INTEGER DEFAULT 0,channel_url TEXT,last_message_ts INTEGER DEFAULT 0,payload TEXT,UNIQUE (channel_url, message_id));");
        }

        /**
         * Applies every step whose number is above oldV, in ascending order, so a database at
         * version 3 runs steps 4 through 30. Each step has its own transaction and a flag. If any
         * statement in a step throws SQLException, the stack trace is printed, the flag stays
         * false, endTransaction runs without marking success, and none of that step's statements
         * are kept. The later steps still run, because the exception is swallowed.
         */
        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldV, int newV){
            // Adds the three friendList columns and the three chatData columns that onCreate
            // declares inline. NOT NULL with a DEFAULT lets SQLite fill existing rows with 1, 0
            // and 0.
            if(oldV < 2){
                db.beginTransaction();
                // Becomes true only after the last statement of the step succeeds. A throw
                // anywhere earlier leaves it false, so the finally block skips marking success.
                boolean transaction = false;
                try{
                    db.execSQL("ALTER TABLE friendList ADD COLUMN userType INTEGER NOT NULL DEFAULT 1;");
                    db.execSQL("ALTER TABLE friendList ADD COLUMN friendCount INTEGER NOT NULL DEFAULT 0;");
                    db.execSQL("ALTER TABLE friendList ADD COLUMN unKnownFriend INTEGER NOT NULL DEFAULT 0;");

                    db.execSQL("ALTER TABLE chatData ADD COLUMN thumbUrl TEXT;");
                    db.execSQL("ALTER TABLE chatData ADD COLUMN thumbData BLOB;");
                    db.execSQL("ALTER TABLE chatData ADD COLUMN linkURL TEXT;");

                    transaction = true;
                }catch (SQLException e){
                    // Logs and swallows the failure. onUpgrade does not rethrow, so the helper
                    // still goes on to the next step.
                    e.printStackTrace();
                }finally {
                    // Success is marked only when every statement ran. Calling it after a failed
                    // statement would keep a half-applied step.
                    if(transaction){
                        db.setTransactionSuccessful(); //트랜잭션 성공으로 설정
                    }
                    // Runs on both paths, so the transaction begun above is always closed, whether
                    // or not a statement threw.
                    db.endTransaction(); //트랜잭션 작업 종료
                }
            }
            // Brings chatData, chatRoom and receiveConfirmChatData up to the shape of a version-4
            // schema and adds the note tables. If the first ALTER here throws, for example because
            // a column already exists, noteRoom, noteData and the index are not created either,
            // since the whole step is discarded.
            if(oldV < 4){
                db.beginTransaction();
                boolean transaction = false;
                try{
                    db.execSQL("ALTER TABLE chatData ADD COLUMN skillType INTEGER DEFAULT -1;");
                    db.execSQL("ALTER TABLE chatData ADD COLUMN skillValue INTEGER DEFAULT -1;");
                    db.execSQL("ALTER TABLE chatData ADD COLUMN skillRemainValue INTEGER DEFAULT -1;");
                    db.execSQL("ALTER TABLE chatData ADD COLUMN skillMSGRead INTEGER DEFAULT 0;");

                    db.execSQL("ALTER TABLE chatRoom ADD COLUMN readDate TEXT;");

                    db.execSQL("ALTER TABLE receiveConfirmChatData ADD COLUMN type INTEGER DEFAULT 0;");

                    // These statements match those in onCreate, so an upgraded database and a
                    // fresh one get identical note tables and indexes.
                    db.execSQL("CREATE TABLE noteRoom (_id INTEGER PRIMARY KEY AUTOINCREMENT,noteRoomID TEXT,targetNexonSN TEXT,targetCharacterSN TEXT,targetCharacterNickName TEXT,nexonSN TEXT,characterSN TEXT,characterNickname TEXT,gameName TEXT,gameCode TEXT,UNIQUE (noteRoomID));");
                    db.execSQL("CREATE INDEX IDX_NOTEROOM ON noteRoom (noteRoomID)");
                    db.execSQL("CREATE TABLE noteData (_id INTEGER PRIMARY KEY AUTOINCREMENT,noteRoomID TEXT,sendDate TEXT,msg TEXT,status INTEGER DEFAULT 0,direction INTEGER DEFAULT 0,UNIQUE (noteRoomID,direction,sendDate));");
                    db.execSQL("CREATE INDEX IDX_NOTEDATA ON noteData (noteRoomID)");

                    // Created here, after the chatRoom changes above, in the same transaction as
                    // the rest of step 4.
                    db.execSQL("CREATE INDEX IDX_CHATROOM ON chatRoom (chatRoomID)");

                    transaction = true;
                }catch (SQLException e){
                    e.printStackTrace();
                }finally {
                    if(transaction){
                        db.setTransactionSuccessful(); //트랜잭션 성공으로 설정
                    }
                    db.endTransaction(); //트랜잭션 작업 종료
                }
            }
            // Creates the ad, reward and set tables in the shapes they had at version 5. Later
            // steps add columns to several of them, and step 6 rebuilds notifyComplete.
            if(oldV < 5){
                db.beginTransaction();
                boolean transaction = false;
                try{
                    db.execSQL("CREATE TABLE setInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,setVersion INTEGER DEFAULT 0,setNo INTEGER DEFAULT 0,setCategory INTEGER DEFAULT 0);");

                    // Exists only in upgraded databases; step 16 drops it, and onCreate never
                    // creates it.
                    db.execSQL("CREATE TABLE metaInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,metaVersion INTEGER DEFAULT 0,maxCPMRewardPerHour INTEGER DEFAULT 0,maxRewardPerHourPerAD INTEGER DEFAULT 0,rewardLimitCyclePerClient INTEGER DEFAULT 0,resourceURL TEXT);");

                    // Lacks commonFlag and the three bonus columns that onCreate has. Step 8 adds
                    // commonFlag and step 15 adds bonusType, bonusValue and bonusKey.
                    db.execSQL("CREATE TABLE adList (_id INTEGER PRIMARY KEY AUTOINCREMENT,adVersion TEXT,setNo INTEGER DEFAULT 0,execNo INTEGER DEFAULT 0,contractNo INTEGER DEFAULT 0,adCategory INTEGER DEFAULT 0,title TEXT,resourceID TEXT,actionURI TEXT,appID TEXT,completedLimit INTEGER DEFAULT -1,message TEXT,actionRewardType INTEGER DEFAULT 0,actionRewardValue INTEGER DEFAULT 0,unlockRewardType INTEGER DEFAULT 0,unlockRewardValue INTEGER DEFAULT 0,startTime TEXT,endTime TEXT,cpxRate INTEGER DEFAULT 0,isOffer INTEGER DEFAULT 0,viewPerHour INTEGER DEFAULT 0,UNIQUE (execNo));");
                    db.execSQL("CREATE TABLE iPKList (_id INTEGER PRIMARY KEY AUTOINCREMENT,appID TEXT,contractNo INTEGER DEFAULT -1,UNIQUE (appID,contractNo));");
                    db.execSQL("CREATE TABLE rewardCountPerHourAD (_id INTEGER PRIMARY KEY AUTOINCREMENT,execNo INTEGER DEFAULT 0,rewardTime TEXT,rewardCount INTEGER DEFAULT 0);");
                    // Lacks epvCount, which step 14 adds with default 0.
                    db.execSQL("CREATE TABLE setTableList (_id INTEGER PRIMARY KEY AUTOINCREMENT,setNo INTEGER DEFAULT -1,execNo INTEGER DEFAULT -1,setCategory INTEGER DEFAULT 0,impressionCount INTEGER DEFAULT 0,viewTime TEXT,pvCount INTEGER DEFAULT 0);");
                    // Lacks commonFlag, which step 8 adds.
                    db.execSQL("CREATE TABLE cPHList (_id INTEGER PRIMARY KEY AUTOINCREMENT,adVersion TEXT,setNo INTEGER DEFAULT 0,execNo INTEGER DEFAULT 0,contractNo INTEGER DEFAULT 0,adCategory INTEGER DEFAULT 0,title TEXT,resourceID TEXT,actionURI TEXT,appID TEXT,completedLimit INTEGER DEFAULT -1,message TEXT,actionRewardType INTEGER DEFAULT 0,actionRewardValue INTEGER DEFAULT 0,unlockRewardType INTEGER DEFAULT 0,unlockRewardValue INTEGER DEFAULT 0,startTime TEXT,endTime TEXT,cpxRate INTEGER DEFAULT 0,isOffer INTEGER DEFAULT 0,viewPerHour INTEGER DEFAULT 0,cphPVCount INTEGER DEFAULT 0,UNIQUE (execNo));");

                    // Lacks token and adID, which step 14 adds.
                    db.execSQL("CREATE TABLE iMPErrADInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,setCategory INTEGER DEFAULT 0,requestKey INTEGER DEFAULT 0,deviceNo INTEGER DEFAULT 0,adCategory INTEGER DEFAULT 0,setVersion INTEGER DEFAULT 0,metaVersion INTEGER DEFAULT 0,adVersion TEXT,execNo INTEGER DEFAULT 0,pvcount INTEGER DEFAULT 0,apvcount INTEGER DEFAULT 0,rewardType INTEGER DEFAULT 0,unlockAction INTEGER DEFAULT 0,impressionAction INTEGER DEFAULT 0,nextADSetNo INTEGER DEFAULT 0,nextADExecNo INTEGER DEFAULT 0,requestTime TEXT);");
                    db.execSQL("CREATE TABLE cPMRewardInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,rewardTime INTEGER DEFAULT 0,rewardCount TEXT);");

                    // This narrower form, without agencyCode, adKey or adCategory, is replaced in
                    // step 6 by a rebuilt table.
                    db.execSQL("CREATE TABLE notifyComplete (_id INTEGER PRIMARY KEY AUTOINCREMENT,appID TEXT,execNo INTEGER DEFAULT -1,contractNo INTEGER DEFAULT 0,startTime TEXT,endTime TEXT,isInstall INTEGER DEFAULT 0,UNIQUE (appID,execNo,contractNo));");

                    transaction = true;
                }catch (SQLException e){
                    e.printStackTrace();
                }finally {
                    if(transaction){
                        db.setTransactionSuccessful(); //트랜잭션 성공으로 설정
                    }
                    db.endTransaction(); //트랜잭션 작업 종료
                }
            }
            // Adds cpxRefreshTime and rebuilds notifyComplete with three new columns and a wider
            // UNIQUE key. SQLite's ALTER TABLE can add columns but cannot change a UNIQUE
            // constraint, so the table is copied instead.
            if(oldV < 6){
                db.beginTransaction();
                boolean transaction = false;
                try{
                    db.execSQL("CREATE TABLE cpxRefreshTime (_id INTEGER PRIMARY KEY AUTOINCREMENT,agencyCode TEXT DEFAULT '',appID TEXT,execNo INTEGER DEFAULT -1,contractNo INTEGER DEFAULT 0,refreshTime TEXT,UNIQUE (agencyCode,appID,execNo,contractNo));");

                    // Has the same columns and constraint as the notifyComplete in onCreate.
                    db.execSQL("CREATE TABLE notifyComplete2 (_id INTEGER PRIMARY KEY AUTOINCREMENT,agencyCode TEXT DEFAULT '',adKey TEXT DEFAULT '',appID TEXT,execNo INTEGER DEFAULT -1,contractNo INTEGER DEFAULT 0,startTime TEXT,endTime TEXT,isInstall INTEGER DEFAULT 0,adCategory INTEGER DEFAULT 0,UNIQUE (agencyCode,adKey,appID,execNo,contractNo));");
                    // Copies only the six old columns. Each copied row gets agencyCode '', adKey
                    // '' and adCategory 0 from the defaults. Because every copied row shares the
                    // same '' values, the new five-column key is only as strict as the old (appID,
                    // execNo, contractNo) key, so the copy cannot hit a UNIQUE conflict.
                    db.execSQL("INSERT INTO notifyComplete2(appID,execNo,contractNo,startTime,endTime,isInstall) SELECT appID,execNo,contractNo,startTime,endTime,isInstall FROM notifyComplete;");
                    // The old table must be dropped before the rename, because RENAME TO fails if
                    // a table named notifyComplete still exists.
                    db.execSQL("DROP TABLE notifyComplete;");
                    db.execSQL("ALTER TABLE notifyComplete2 RENAME TO notifyComplete;");

                    transaction = true;
                }catch (SQLException e){
                    e.printStackTrace();
                }finally {
                    if(transaction){
                        db.setTransactionSuccessful(); //트랜잭션 성공으로 설정
                    }
                    db.endTransaction(); //트랜잭션 작업 종료
                }
            }
            // Adds the two resource tables that onCreate also creates, each unique by resourceID.
            if(oldV < 7){
                db.beginTransaction();
                boolean transaction = false;
                try{
                    db.execSQL("CREATE TABLE nButtonList (_id INTEGER PRIMARY KEY AUTOINCREMENT,resourceID TEXT,startTime TEXT,endTime TEXT,UNIQUE (resourceID));");
                    db.execSQL("CREATE TABLE offlineADList (_id INTEGER PRIMARY KEY AUTOINCREMENT,resourceID TEXT DEFAULT '',startTime TEXT,endTime INTEGER DEFAULT -1,actionURI INTEGER DEFAULT 0,UNIQUE (resourceID));");
                    transaction = true;
                }catch (SQLException e){
                    e.printStackTrace();
                }finally {
                    if(transaction){
                        db.setTransactionSuccessful(); //트랜잭션 성공으로 설정
                    }
                    db.endTransaction(); //트랜잭션 작업 종료
                }
            }
            // Adds commonFlag to the adList and cPHList tables from step 5; existing rows get 0.
            if(oldV < 8){
                db.beginTransaction();
                boolean transaction = false;
                try{
                    db.execSQL("ALTER TABLE adList ADD COLUMN commonFlag INTEGER DEFAULT 0;");
                    db.execSQL("ALTER TABLE cPHList ADD COLUMN commonFlag INTEGER DEFAULT 0;");
                    transaction = true;
                }catch (SQLException e){
                    e.printStackTrace();
                }finally {
                    if(transaction){
                        db.setTransactionSuccessful(); //트랜잭션 성공으로 설정
                    }
                    db.endTransaction(); //트랜잭션 작업 종료
                }
            }
            // Adds the chatRoom alarm column and the keyword-event tables with their index.
            if(oldV < 9){
                db.beginTransaction();
                boolean transaction = false;
                try{
                    // Existing rooms get 1 from the default, the same value a new row gets when
                    // isSetAlarmOn is not supplied.
                    db.execSQL("ALTER TABLE chatRoom ADD COLUMN isSetAlarmOn INTEGER DEFAULT 1;");
                    db.execSQL("CREATE TABLE keywordEventChatData (_id INTEGER PRIMARY KEY AUTOINCREMENT,targetPlayID TEXT,chatRoomID TEXT,eventCode TEXT,sendDate TEXT,msg TEXT,msgID TEXT,status INTEGER DEFAULT 0,type INTEGER DEFAULT 1,extraData TEXT,thumbUrl TEXT,thumbData BLOB,linkURL TEXT,UNIQUE (targetPlayID,chatRoomID,msgID,eventCode));");
                    db.execSQL("CREATE TABLE keywordEventJoin (_id INTEGER PRIMARY KEY AUTOINCREMENT,nxpFriendPlayID TEXT,eventCode TEXT DEFAULT '',isView INTEGER DEFAULT 0,isJoin INTEGER DEFAULT 0,UNIQUE (nxpFriendPlayID,eventCode));");
                    db.execSQL("CREATE INDEX IDX_KEYWORD_EVENT_CHATDATA ON keywordEventChatData (chatRoomID,eventCode)");

                    transaction = true;
                }catch (SQLException e){
                    e.printStackTrace();
                }finally {
                    if(transaction){
                        db.setTransactionSuccessful(); //트랜잭션 성공으로 설정
                    }
                    db.endTransaction(); //트랜잭션 작업 종료
                }
            }
            // Replaces nxLoginData with dfLoginData. IF EXISTS keeps the drop from throwing when
            // the old table is absent, which would otherwise discard the whole step.
            if(oldV < 10){
                db.beginTransaction();
                boolean transaction = false;
                try{
                    db.execSQL("DROP TABLE IF EXISTS nxLoginData");
                    db.execSQL("CREATE TABLE dfLoginData (_id INTEGER PRIMARY KEY AUTOINCREMENT,loginSN TEXT,loginID TEXT,loginTitle TEXT,loginDate TEXT);");


                    transaction = true;
                }catch (SQLException e){
                    e.printStackTrace();
                }finally {
                    if(transaction){
                        db.setTransactionSuccessful(); //트랜잭션 성공으로 설정
                    }
                    db.endTransaction(); //트랜잭션 작업 종료
                }
            }
            // carddockData lives only between this step and step 20, which drops it; onCreate
            // never creates it.
            if(oldV < 11){
                db.beginTransaction();
                boolean transaction = false;
                try{
                    db.execSQL("CREATE TABLE carddockData (_id INTEGER PRIMARY KEY AUTOINCREMENT, cardID INTEGER, cardOrderNo INTEGER, UNIQUE (cardID) );");
                    transaction = true;
                }catch (SQLException e){
                    e.printStackTrace();
                }finally {
                    if(transaction){
                        db.setTransactionSuccessful();
                    }
                    db.endTransaction();
                }
            }
            // Step 20 drops carddockBannerData, so a database that passes through both steps in
            // one upgrade ends up without this table and its new column.
            if(oldV < 12){
                db.beginTransaction();
                boolean transaction = false;
                try{
                    db.execSQL("ALTER TABLE carddockBannerData ADD COLUMN bannerKey TEXT DEFAULT '0';");

                    transaction = true;
                }catch (SQLException e){
                    e.printStackTrace();
                }finally {
                    if(transaction){
                        db.setTransactionSuccessful(); //트랜잭션 성공으로 설정
                    }
                    db.endTransaction(); //트랜잭션 작업 종료
                }
            }
            // Adds the banner time range columns to the same table step 12 altered, defaulting
            // both to 0. Step 20 later drops that table too.
            if(oldV < 13){
                db.beginTransaction();
                boolean transaction = false;
                try{
                    db.execSQL("ALTER TABLE carddockBannerData ADD COLUMN bannerFromTime INTEGER DEFAULT 0;");
                    db.execSQL("ALTER TABLE carddockBannerData ADD COLUMN bannerToTime INTEGER DEFAULT 0;");

                    transaction = true;
                }catch (SQLException e){
                    e.printStackTrace();
                }finally {
                    if(transaction){
                        db.setTransactionSuccessful();
                    }
                    db.endTransaction();
                }
            }
            // Adds externalAdList, which is unique by token, and the columns that the step 5
            // shapes of iMPErrADInfo and setTableList lack. All four statements share one
            // transaction, so a failure in any of them undoes the others.
            if(oldV < 14){
                db.beginTransaction();
                boolean transaction = false;
                try{
                    db.execSQL("CREATE TABLE externalAdList (_id INTEGER PRIMARY KEY AUTOINCREMENT,token  TEXT,actionURI TEXT,imageURL TEXT,actionRewardType INTEGER DEFAULT 0,actionRewardValue INTEGER DEFAULT 0,unlockRewardType INTEGER DEFAULT 0,unlockRewardValue INTEGER DEFAULT 0,expireTime TEXT,UNIQUE (token));");
                    db.execSQL("ALTER TABLE iMPErrADInfo ADD COLUMN token TEXT;");
                    db.execSQL("ALTER TABLE iMPErrADInfo ADD COLUMN adID TEXT;");

                    db.execSQL("ALTER TABLE setTableList ADD COLUMN epvCount INTEGER DEFAULT 0;");
                    transaction = true;
                }catch (SQLException e){
                    e.printStackTrace();
                }finally {
                    if(transaction){
                        db.setTransactionSuccessful();
                    }
                    db.endTransaction();
                }
            }
            // Completes adList to match onCreate by adding the three bonus columns, each
            // defaulting to 0.
            if(oldV < 15){
                db.beginTransaction();
                boolean transaction = false;
                try{
                    db.execSQL("ALTER TABLE adList ADD COLUMN bonusType INTEGER DEFAULT 0;");
                    db.execSQL("ALTER TABLE adList ADD COLUMN bonusValue INTEGER DEFAULT 0;");
                    db.execSQL("ALTER TABLE adList ADD COLUMN bonusKey INTEGER DEFAULT 0;");

                    transaction = true;
                }catch (SQLException e){
                    e.printStackTrace();
                }finally {
                    if(transaction){
                        db.setTransactionSuccessful();
                    }
                    db.endTransaction();
                }
            }
            // Removes metaInfo, created in step 5. IF EXISTS keeps the step from failing when step
            // 5 had itself rolled back.
            if(oldV < 16){
                db.beginTransaction();
                boolean transaction = false;
                try{
                    db.execSQL("DROP TABLE IF EXISTS metaInfo");

                    transaction = true;
                }catch (SQLException e){
                    e.printStackTrace();
                }finally {
                    if(transaction){
                        db.setTransactionSuccessful();
                    }
                    db.endTransaction();
                }
            }
            // Clears non-default friend rows and creates the officialFriendForCache table.
            if(oldV < 17){
                db.beginTransaction();
                boolean transaction = false;
                try{
                    // Keeps only rows whose userType is 1. Rows with a NULL userType also stay,
                    // since NULL != 1 is not true in SQL. Rows added by step 2 cannot be NULL
                    // here, because step 2 declared userType NOT NULL.
                    db.execSQL("DELETE FROM friendList WHERE userType !=1");

                    // Lacks statusMessage, which step 20 adds, so this table then matches
                    // onCreate.
                    db.execSQL("CREATE TABLE officialFriendForCache (playID TEXT PRIMARY KEY,version INTEGER DEFAULT 0,versionFromServer INTEGER DEFAULT 0,bulletVersion INTEGER DEFAULT 0,bulletVersionFromServer INTEGER DEFAULT 0,nickName TEXT,profileImageURL TEXT,bgImageURL TEXT,description TEXT,friendCount INTEGER DEFAULT 0,config INTEGER DEFAULT 0,addDate INTEGER DEFAULT 0,homeMenuBGColor INTEGER DEFAULT 0,homeTextColor INTEGER DEFAULT 0,homeBGColor INTEGER DEFAULT 0,menuListJsonString TEXT,boardListJsonString TEXT,displayOrder INTEGER DEFAULT 0);");

                    transaction = true;
                }catch (SQLException e){
                    e.printStackTrace();
                }finally {
                    if(transaction){
                        db.setTransactionSuccessful();
                    }
                    db.endTransaction();
                }
            }
            // moreMenuImage exists only until step 20 drops it.
            if(oldV < 18){
                db.beginTransaction();
                boolean transaction = false;
                try{
                    db.execSQL("CREATE TABLE moreMenuImage (imageURL TEXT,startDate INTEGER DEFAULT 0,endDate INTEGER DEFAULT 0);");
                    // Lacks loadingTime and bgImageColor, which steps 19 and 30 add.
                    db.execSQL("CREATE TABLE splashImage (bgImageURL TEXT,logoImageURL TEXT,footerImageURL TEXT,startDate INTEGER DEFAULT 0,endDate INTEGER DEFAULT 0);");

                    transaction = true;
                }catch (SQLException e){
                    e.printStackTrace();
                }finally {
                    if(transaction){
                        db.setTransactionSuccessful();
                    }
                    db.endTransaction();
                }
            }
            // Adds loadingTime to splashImage; existing rows get 0.
            if(oldV < 19){
                db.beginTransaction();
                boolean transaction = false;
                try {
                    db.execSQL("ALTER TABLE splashImage ADD COLUMN loadingTime INTEGER DEFAULT 0;");


                    transaction = true;
                }catch (SQLException e){
                    e.printStackTrace();
                }finally {
                    if(transaction){
                        db.setTransactionSuccessful();
                    }
                    db.endTransaction();
                }
            }
            // Adds officialFriendForCache.statusMessage, creates two game cache tables, and drops
            // three tables that onCreate never makes, so upgraded databases stop carrying them.
            if(oldV < 20){
                db.beginTransaction();
                boolean transaction = false;
                try {
                    db.execSQL("ALTER TABLE officialFriendForCache ADD COLUMN statusMessage TEXT;");

                    db.execSQL("CREATE TABLE favoriteGameForCache (nxpFriendPlayID TEXT,nxpFriendName TEXT,bgImage TEXT,thumnailImage TEXT);");
                    db.execSQL("CREATE TABLE recentPlayGameForCache (nxpFriendPlayID TEXT,nxpFriendName TEXT,thumbnailImage TEXT,connectionTime TEXT);");

                    // Both carddock tables go in this step. That includes carddockBannerData,
                    // which steps 12 and 13 altered.
                    db.execSQL("DROP TABLE IF EXISTS carddockData");
                    db.execSQL("DROP TABLE IF EXISTS carddockBannerData");

                    db.execSQL("DROP TABLE IF EXISTS moreMenuImage");

                    transaction = true;
                }catch (SQLException e){
                    e.printStackTrace();
                }finally {
                    if(transaction){
                        db.setTransactionSuccessful();
                    }
                    db.endTransaction();
                }
            }
            // Creates the four tables that onCreate also has, plus arPlaceInfo, which step 29
            // removes.
            if(oldV < 21){
                db.beginTransaction();
                boolean transaction = false;
                try {
                    db.execSQL("CREATE TABLE sbfriendList (_id INTEGER PRIMARY KEY AUTOINCREMENT,nexonsn INTEGER DEFAULT 0,profile_url TEXT,nickname TEXT,game_code INTEGER DEFAULT 0,game_name TEXT,in_plug TEXT,favorites TEXT,UNIQUE (nexonsn));");
                    db.execSQL("CREATE TABLE gameTags (_id INTEGER PRIMARY KEY AUTOINCREMENT,nexonsn INTEGER DEFAULT 0,game_code INTEGER DEFAULT 0,game_name TEXT,character_name TEXT);");

                    db.execSQL("CREATE TABLE sbChannelList (_id INTEGER PRIMARY KEY AUTOINCREMENT,channel_url TEXT,last_message_ts INTEGER DEFAULT 0,last_message TEXT,payload TEXT);");
                    db.execSQL("CREATE TABLE sbChat (_id INTEGER PRIMARY KEY AUTOINCREMENT,message_id INTEGER DEFAULT 0,message_type INTEGER DEFAULT 0,channel_url TEXT,last_message_ts INTEGER DEFAULT 0,payload TEXT,UNIQUE (channel_url, message_id));");

                    db.execSQL("CREATE TABLE arPlaceInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,place_id TEXT,contract_no INTEGER DEFAULT 0,nexon_sn INTEGER DEFAULT 0);");

                    transaction = true;
                }catch (SQLException e){
                    e.printStackTrace();
                }finally {
                    if(transaction){
                        db.setTransactionSuccessful();
                    }
                    db.endTransaction();
                }
            }
            // Drops sbChannelLastStamp if present; onCreate never creates it, so a fresh database
            // and an upgraded one agree.
            if(oldV < 22){
                db.beginTransaction();
                boolean transaction = false;
                try {
                    db.execSQL("DROP TABLE IF EXISTS sbChannelLastStamp");

                    transaction = true;
                }catch (SQLException e){
                    e.printStackTrace();
                }finally {
                    if(transaction){
                        db.setTransactionSuccessful();
                    }
                    db.endTransaction();
                }
            }
            // Resets the recent-play cache and widens favoriteGameForCache.
            if(oldV < 23){
                db.beginTransaction();
                boolean transaction = false;
                try {
                    // Drops the table created in step 20 and all its rows, then recreates it empty.
                    db.execSQL("DROP TABLE IF EXISTS recentPlayGameForCache");
                    db.execSQL("CREATE TABLE recentPlayGameForCache (nxpFriendPlayID TEXT,nxpFriendName TEXT,thumbnailImage TEXT,connectionTime TEXT);");

                    // These columns, like those in step 24, last only until step 26 drops
                    // favoriteGameForCache.
                    db.execSQL("ALTER TABLE favoriteGameForCache ADD COLUMN type INTEGER DEFAULT 0;");
                    db.execSQL("ALTER TABLE favoriteGameForCache ADD COLUMN linkUrl TEXT;");
                    db.execSQL("ALTER TABLE favoriteGameForCache ADD COLUMN existsPlayTalk TEXT;");

                    transaction = true;
                }catch (SQLException e){
                    e.printStackTrace();
                }finally {
                    if(transaction){
                        db.setTransactionSuccessful();
                    }
                    db.endTransaction();
                }
            }
            // Adds the two sns channel columns to favoriteGameForCache, both TEXT with no default,
            // so existing rows hold NULL.
            if(oldV < 24){
                db.beginTransaction();
                boolean transaction = false;
                try {
                    db.execSQL("ALTER TABLE favoriteGameForCache ADD COLUMN snsChannelType TEXT;");
                    db.execSQL("ALTER TABLE favoriteGameForCache ADD COLUMN snsChannelUrl TEXT;");
                    transaction = true;
                }catch (SQLException e){
                    e.printStackTrace();
                }finally {
                    if(transaction){
                        db.setTransactionSuccessful();
                    }
                    db.endTransaction();
                }
            }
            // Adds the three message-group columns that onCreate declares on chatData; existing
            // messages get NULL in each.
            if(oldV < 25){
                db.beginTransaction();
                boolean transaction = false;
                try {
                    db.execSQL("ALTER TABLE chatData ADD COLUMN messageGroupId TEXT;");
                    db.execSQL("ALTER TABLE chatData ADD COLUMN messageGroupName TEXT;");
                    db.execSQL("ALTER TABLE chatData ADD COLUMN messageThumbUrl TEXT;");
                    transaction = true;
                }catch (SQLException e){
                    e.printStackTrace();
                }finally {
                    if(transaction){
                        db.setTransactionSuccessful();
                    }
                    db.endTransaction();
                }
            }
            // Replaces favoriteGameForCache with the two caches that onCreate creates. Its rows
            // are not copied, so cached favorites are lost on upgrade.
            if(oldV < 26){
                db.beginTransaction();
                boolean transaction = false;
                try {
                    db.execSQL("DROP TABLE IF EXISTS favoriteGameForCache");

                    db.execSQL("CREATE TABLE myGameForCache (playID TEXT,gameName TEXT,imageUrl TEXT,landingUrl TEXT,officialFriend INTEGER DEFAULT 0);");
                    db.execSQL("CREATE TABLE gameEventForCache (type INTEGER DEFAULT 0,adBannerNo INTEGER DEFAULT 0,listBannerUrl TEXT,pageUrl TEXT);");

                    transaction = true;
                }catch (SQLException e){
                    e.printStackTrace();
                }finally {
                    if(transaction){
                        db.setTransactionSuccessful();
                    }
                    db.endTransaction();
                }
            }

            // Creates accountList, which is unique by guid, in the same form as onCreate.
            if(oldV < 27){
                db.beginTransaction();
                boolean transaction = false;
                try {
                    db.execSQL("CREATE TABLE accountList (guid TEXT,email TEXT,maskedEmail TEXT,loginType INTEGER DEFAULT 0,nexonNickname TEXT,loginTime INTEGER DEFAULT 0,npToken TEXT,UNIQUE (guid));");

                    transaction = true;
                }catch (SQLException e){
                    e.printStackTrace();
                }finally {
                    if(transaction){
                        db.setTransactionSuccessful();
                    }
                    db.endTransaction();
                }
            }
            // Creates arEventInfo, where one row exists per contract, exec, sn and event index
            // combination.
            if(oldV < 28){
                db.beginTransaction();
                boolean transaction = false;
                try {
                    db.execSQL("CREATE TABLE arEventInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,contract_no INTEGER DEFAULT 0,exec_no INTEGER DEFAULT 0,nexon_sn INTEGER DEFAULT 0,event_index INTEGER DEFAULT 0,UNIQUE (contract_no,exec_no,nexon_sn,event_index));");

                    transaction = true;
                }catch (SQLException e){
                    e.printStackTrace();
                }finally {
                    if(transaction){
                        db.setTransactionSuccessful();
                    }
                    db.endTransaction();
                }
            }
            // Drops a table that only upgraded databases have.
            if(oldV < 29){
                db.beginTransaction();
                boolean transaction = false;
                try {
                    // Removes arPlaceInfo, which step 21 created; its friend and chat tables stay.
                    db.execSQL("DROP TABLE IF EXISTS arPlaceInfo");

                    transaction = true;
                }catch (SQLException e){
                    e.printStackTrace();
                }finally {
                    if(transaction){
                        db.setTransactionSuccessful();
                    }
                    db.endTransaction();
                }
            }
            // Last step; it must stay in line with the version 30 passed to the constructor.
            // Existing splash rows get bgImageColor 0.
            if(oldV < 30){
                db.beginTransaction();
                boolean transaction = false;
                try {
                    db.execSQL("ALTER TABLE splashImage ADD COLUMN bgImageColor INTEGER DEFAULT 0;");
                    transaction = true;
                }catch (SQLException e){
                    e.printStackTrace();
                }finally {
                    if(transaction){
                        db.setTransactionSuccessful();
                    }
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * Only builds the helper; no database file is opened here. Creation or upgrade happens on the
     * first getWritableDatabase call from a data method. Returning true tells the system the
     * provider loaded.
     */
    @Override
    public final boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * Inserts every non-null entry into the one table named by the Uri, inside a single
     * transaction, then notifies once. For example, five values with one null entry insert four
     * rows but still return 5.
     */
    @Override
    public final int bulkInsert(Uri uri, ContentValues[] values) {
        String table = "";
        int count = 0;
        // Only a bare table path is accepted here; a Uri ending in a row id has two segments and
        // is rejected.
        if (uri.getPathSegments().size() == 1) {
            table = uri.getPathSegments().get(0);
        } else {
            // This implementation only supports a single table part path.
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Must run before any insert, because the table name from the Uri is used directly as an
        // SQL identifier. An unknown name becomes IllegalArgumentException instead of an SQL
        // error.
        checkTable(db, table, uri);
        String nullColumnHack = null;
        // Wraps all rows in one transaction, so a throw from insertOrThrow discards every row
        // written so far in this call.
        db.beginTransaction();
        try {
            for (ContentValues cv : values) {
                // Null entries are skipped silently, but they still count toward the returned
                // total.
                if (cv != null) {
                    // For these two settings Uris a rejected row throws SQLException and aborts
                    // the batch. For any other table, insert returns -1 for that row and the loop
                    // moves on.
                    if((uri == NXPSettings.SetInfo.CONTENT_URI) || (uri == NXPSettings.SetTableList.CONTENT_URI))
                        db.insertOrThrow(table, nullColumnHack, cv);
                    else
                        db.insert(table, nullColumnHack, cv);
                }
            }
            // Reached only if no row threw, so the rows are committed only when the loop finishes.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // This is the array length, not the number of rows actually written. Skipped nulls and
        // rows rejected by insert are included.
        count = values.length;

        // Sent even when no row was written, subject only to the notify query parameter.
        sendNotify(uri);

        return count;
    }

    /**
     * Deletes rows from the named table, using either the caller's where clause or, for a table/id
     * Uri, the id. A change notification goes out only when at least one row was removed.
     */
    @Override
    public final int delete(Uri uri, String initialWhere, String[] whereArgs) {
        String table = "";
        String where = "";

        int count = 0;
        if (uri.getPathSegments().size() == 1) {
            table = uri.getPathSegments().get(0);
            where = initialWhere;
        } else if (uri.getPathSegments().size() == 2) {
            // With an id in the path, a caller's where clause would conflict with the generated
            // one, so any non-empty clause is refused.
            if (!TextUtils.isEmpty(initialWhere)) {
                throw new UnsupportedOperationException(
                    "WHERE clause not supported: " + uri);
            }
            // parseId reads the last segment as a long. For the path chatData/42, table is
            // chatData and the clause becomes "_id=42". A non-numeric last segment makes parseId
            // throw.
            table = uri.getPathSegments().get(0);
            where = "_id=" + ContentUris.parseId(uri);
            // The generated clause has no ? placeholders, so any args the caller passed are
            // dropped.
            whereArgs = null;
        } else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Validates the table before delete, so an unknown table gives IllegalArgumentException
        // instead of an SQL error.
        checkTable(db, table, uri);
        count = db.delete(table, where, whereArgs);

        // A delete that matched nothing sends no notification, so observers do not re-query
        // needlessly.
        if (0 < count) {
            sendNotify(uri);
        }

        return count;
    }

    /**
     * Builds a MIME type from the path alone, without checking that the table exists. For example,
     * friendList gives vnd.android.cursor.dir/friendList, and friendList/7 gives
     * vnd.android.cursor.item/friendList.
     */
    @Override
    public final String getType(Uri uri) {
        String table = "";
        String where = "";
        if (uri.getPathSegments().size() == 1) {
            table = uri.getPathSegments().get(0);
        } else if (uri.getPathSegments().size() == 2) {
            if (!TextUtils.isEmpty(where)) {
                throw new UnsupportedOperationException(
                    "WHERE clause not supported: " + uri);
            }
            table = uri.getPathSegments().get(0);
            where = "_id=" + ContentUris.parseId(uri);
        } else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        // where stays empty only on the one-segment path. A two-segment path sets it to the _id
        // clause, which picks the item type.
        if (TextUtils.isEmpty(where)) {
            return "vnd.android.cursor.dir/" + table;
        } else {
            return "vnd.android.cursor.item/" + table;
        }
    }

    /**
     * Inserts one row into the named table and returns a Uri for the new row, or null if SQLite
     * rejected it.
     */
    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        String table = "";
        if (uri.getPathSegments().size() == 1) {
            table = uri.getPathSegments().get(0);
        } else {
            // This implementation only supports a single table part path.
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        checkTable(db, table, uri);
        String nullColumnHack = null;

        // insert returns -1 on failure, such as a UNIQUE conflict, instead of throwing. Checking
        // for a value of 0 or less also covers that case.
        long rowId = db.insert(table, nullColumnHack, values);
        if (rowId <= 0) {
            return null;
        }

        // Appends the new id to the caller's Uri. A row inserted into chatData with id 12 yields
        // chatData/12.
        Uri ret = ContentUris.withAppendedId(uri, rowId);

        // Notifies on the row Uri rather than the table Uri. Per-row Uris are reported as changes
        // under the table Uri, so observers of the table Uri are still reached.
        sendNotify(ret);

        return ret;
    }

    /**
     * Returns the rows of the named table, filtered by the caller's clause or by _id for a
     * table/id Uri. The cursor watches the requested Uri for changes.
     */
    @Override
    public final Cursor query(Uri uri, String[] projection, String initialWhere, String[] whereArgs, String sortOrder) {
        String table = "";
        String where = "";
        if (uri.getPathSegments().size() == 1) {
            table = uri.getPathSegments().get(0);
            where = initialWhere;
        } else if (uri.getPathSegments().size() == 2) {
            // Same rule as in delete and update: a row Uri carries its own filter, so an extra
            // where clause is refused.
            if (!TextUtils.isEmpty(initialWhere)) {
                throw new UnsupportedOperationException(
                    "WHERE clause not supported: " + uri);
            }
            table = uri.getPathSegments().get(0);
            where = "_id=" + ContentUris.parseId(uri);
            whereArgs = null;
        } else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }

        // SQLiteQueryBuilder combines the table, projection, where and sort given here; there is
        // no grouping.
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(table);

        // Uses the writable handle, so the first query can also trigger creation or upgrade of the
        // database.
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        checkTable(db, table, uri);

        String groupBy = null;
        String having = null;
        String sort = sortOrder;

        // sortOrder is passed through as given; null leaves the order to SQLite.
        Cursor c = qb.query(db, projection, where, whereArgs, groupBy, having, sort);
        // Registering the request Uri lets a notifyChange from insert, update, delete or
        // bulkInsert on it, or on a row Uri below it, tell a CursorLoader or observer to reload.
        c.setNotificationUri(getContext().getContentResolver(), uri);

        return c;
    }

    /**
     * Throws IllegalArgumentException unless a table with this name exists. It is the only check
     * between the Uri text and the table name that is spliced into SQL.
     */
    private static void checkTable(SQLiteDatabase db, String table, Uri uri) {
        // The name is bound as an argument, not concatenated, and COLLATE NOCASE makes
        // "FRIENDLIST" match friendList. Only rows of type table count, so an index name does not
        // pass.
        Cursor c = db.query("sqlite_master", new String[] {"name"},
                "type='table' AND name=? COLLATE NOCASE", new String[] {table}, null, null, null);
        try {
            // An empty result means no such table. The Uri is named in the message so the caller
            // can see which path failed.
            if (!c.moveToFirst()) {
                throw new IllegalArgumentException("Invalid URI: " + uri);
            }
        } finally {
            // Closes the cursor in finally, so it is released even when the check throws.
            c.close();
        }
    }

    /**
     * Lets callers suppress observer callbacks per request. A Uri with no notify parameter, or
     * with notify=true, triggers notifyChange; notify=false, or any other value, skips it.
     */
    public final void sendNotify(Uri uri) {

        String notify = uri.getQueryParameter("notify");
        // The null check comes first, so a Uri without the parameter notifies by default.
        if (notify == null || "true".equals(notify)) {

            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * Updates rows in the named table by the caller's clause or by _id, returning the number of
     * rows changed.
     */
    @Override
    public final int update(Uri uri, ContentValues values, String initialWhere, String[] whereArgs) {
        String table = "";
        String where = "";
        int count = 0;
        if (uri.getPathSegments().size() == 1) {
            table = uri.getPathSegments().get(0);
            where = initialWhere;
        } else if (uri.getPathSegments().size() == 2) {
            // A table/id Uri already fixes the filter, so a caller's where clause is rejected with
            // UnsupportedOperationException.
            if (!TextUtils.isEmpty(initialWhere)) {
                throw new UnsupportedOperationException(
                    "WHERE clause not supported: " + uri);
            }
            table = uri.getPathSegments().get(0);
            where = "_id=" + ContentUris.parseId(uri);
            whereArgs = null;
        } else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        checkTable(db, table, uri);
        // Returns how many rows matched and were changed. Zero means no row matched the clause or
        // the id.
        count = db.update(table, values, where, whereArgs);

        // Observers are told only when a row actually changed, using the request Uri.
        if (0 < count) {

            sendNotify(uri);
        }

        return count;
    }
}
