/*
 * Keeps local rows of signed-in accounts, keyed by guid, in the AccountList content provider
 * table, and clears two cache tables. Writes replace a guid's row or change some of its columns;
 * reads map a row back into NXAccountInfo field by field, using the same column names the writes
 * use. Every method catches its exceptions and prints them rather than passing them to the caller.
 */
package com.callalin.nxplay.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.entity.NXAccountInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import kr.co.callalin.npaccount.auth.account.NPInAppAccountInfo;

public abstract class NXAccountUtil
{

	/**
	 * AccountList db 등록 및 삭제
	 * @param context
	 * @param accountInfo
	 */
	public static void deleteAndInsertAccountInfo(Context context, NXAccountInfo accountInfo) {
		// A null account writes nothing and leaves the table unchanged.
		if(accountInfo == null) {
			return;
		}

		try {
			ContentResolver cr  = context.getContentResolver();

			//삭제후
            cr.delete(NXPSettings.AccountList.CONTENT_URI, "guid=?", new String[] { accountInfo.guid });

			//등록
			ContentValues values= new ContentValues();

			values.put("guid"			, accountInfo.guid);
			values.put("email"			, accountInfo.email);
			values.put("maskedEmail"	, accountInfo.maskedEmail);
			values.put("nexonNickname"	, accountInfo.nexonNickname);
			values.put("loginType"		, accountInfo.loginType);
			values.put("loginTime"		, accountInfo.loginTime);
			values.put("npToken"		, accountInfo.npToken);

            // All seven columns are written, so every value held by accountInfo replaces the
            // stored one, including null fields.
            context.getContentResolver().insert(NXPSettings.AccountList.CONTENT_URI, values);

		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * AccountList db에서 guid에 해당하는 AccountInfo 가져오기
	 * @param context
	 * @param guid
	 * @return
	 */
	public static NXAccountInfo getAccountInfo(Context context, String guid) {
		// The caller always gets an object back. When no row matches or the query fails, its
		// fields keep their default values, so callers must check something like guid to tell a
		// real result from an empty one.
		NXAccountInfo accountInfo = new NXAccountInfo();

		try {
            Cursor accountInfoCursor = context.getContentResolver().query(NXPSettings.AccountList.CONTENT_URI, null, "guid=?", new String[] { guid }, null);

            // Only the first matching row is read.
            if ((accountInfoCursor != null) && accountInfoCursor.moveToFirst()) {
                accountInfo.guid            = accountInfoCursor.getString(accountInfoCursor.getColumnIndexOrThrow("guid"));
                accountInfo.email           = accountInfoCursor.getString(accountInfoCursor.getColumnIndexOrThrow("email"));
                accountInfo.maskedEmail     = accountInfoCursor.getString(accountInfoCursor.getColumnIndexOrThrow("maskedEmail"));
                accountInfo.nexonNickname   = accountInfoCursor.getString(accountInfoCursor.getColumnIndexOrThrow("nexonNickname"));
                accountInfo.loginType       = accountInfoCursor.getInt(accountInfoCursor.getColumnIndexOrThrow("loginType"));
                accountInfo.loginTime       = accountInfoCursor.getLong(accountInfoCursor.getColumnIndexOrThrow("loginTime"));
                accountInfo.npToken         = accountInfoCursor.getString(accountInfoCursor.getColumnIndexOrThrow("npToken"));
			}

            if (accountInfoCursor != null) {
                accountInfoCursor.close();
            }

        } catch(Exception e) {
			e.printStackTrace();
		}

		return accountInfo;
	}

	/**
	 * AccountList db에서 삭제
	 * @param context
	 */
	public static void deleteAllAccountList(Context context) {
		try {
			context.getContentResolver().delete(NXPSettings.AccountList.CONTENT_URI, null, null);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * NPInAppAccountInfo 리스트 내 guid값과 비교 (토이계정 리스트 존재여부 확인용)
	 * @param accountInfoList
	 * @param guid
	 * @return
	 */
	public static boolean hasToyAccountList(Context context, List<NPInAppAccountInfo> accountInfoList, String guid) {
		boolean b = false;

		// Returns true as soon as any entry's guid equals the given guid, and false for an empty
		// list.
		for(NPInAppAccountInfo accountInfo : accountInfoList) {
            if(accountInfo.getGuid().equals(guid)) {
                b = true;
                break;
            }
		}

		return b;
	}

	/**
	 * 연결일 ie.2017.01.10 형식으로 치환
	 * @param loginTime
	 * @return
	 */
	public static String getCurrentTimeFormat(long loginTime) {

		// loginTime is epoch milliseconds. It is formatted in the device's default time zone, so 0
		// gives 1970.01.01 where that zone is UTC.
		Date currentTime = new Date(loginTime);

		SimpleDateFormat currentTimeFormat = new SimpleDateFormat("yyyy.MM.dd");
		String date = currentTimeFormat.format(currentTime);

		return date;
	}

	/**
	 * 계정 접속 시간(loginTime)만 업데이트
	 * @param context
	 * @param guid
	 */
	public static void updateLoginTime(Context context, String guid) {
		try {
			ContentValues values = new ContentValues();

            // Only loginTime changes. If no row has this guid the update matches nothing, and no
            // row is inserted.
            values.put("loginTime"		, System.currentTimeMillis());	//접속시간

            context.getContentResolver().update(NXPSettings.AccountList.CONTENT_URI, values, "guid=?", new String[] { guid });

		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 토이계정 입장시에 사용
	 * @param context
	 * @param accountInfo
	 */
	public static void updateOrInsertEnterToyInfo(Context context, NXAccountInfo accountInfo) {
		try {
            Cursor cursor = context.getContentResolver().query(NXPSettings.AccountList.CONTENT_URI, null, "guid=?", new String[] { accountInfo.guid }, null);

			ContentValues values = new ContentValues();

            // When the guid already has a row, only email, maskedEmail and nexonNickname are
            // overwritten. loginType, loginTime and npToken keep their stored values.
            if (cursor != null && cursor.getCount() > 0) {
                values.put("email", accountInfo.email);
                values.put("maskedEmail", accountInfo.maskedEmail);
                values.put("nexonNickname", accountInfo.nexonNickname);

                context.getContentResolver().update(NXPSettings.AccountList.CONTENT_URI, values, "guid=?", new String[] { accountInfo.guid });
            } else {
                //삭제후
                context.getContentResolver().delete(NXPSettings.AccountList.CONTENT_URI, "guid=?", new String[] { accountInfo.guid });

                values.put("guid"			, accountInfo.guid);
                values.put("email"			, accountInfo.email);
                values.put("maskedEmail"	, accountInfo.maskedEmail);
                values.put("nexonNickname"	, accountInfo.nexonNickname);
                values.put("loginType"		, accountInfo.loginType);
                values.put("loginTime"		, accountInfo.loginTime);
                values.put("npToken"		, accountInfo.npToken);

                context.getContentResolver().insert(NXPSettings.AccountList.CONTENT_URI, values);
            }

            if(cursor != null) {
				cursor.close();
			}

		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 보유게임목록 및 게임일정 정보 삭제수행
	 * @param context
	 */
	public static void deleteAllMyGmaeForCacheAndGameEventForCache(Context context) {
		try {
			context.getContentResolver().delete(NXPSettings.MyGameForCache.CONTENT_URI, null, null);
			// The two deletes run in order, so if the first throws, the second table is not
			// cleared.
			context.getContentResolver().delete(NXPSettings.GameEventForCache.CONTENT_URI, null, null);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
