/*
 * Keeps a local copy of the friend list and each friend's game tags in two content-provider
 * tables, SBFriendList and SBGameTags, linked by the nexonsn column. The bulk writers replace rows
 * rather than patch them. insertSBFriendList clears both tables and rebuilds them, and
 * deleteOrInsertSBFriend replaces one friend together with its tags. Readers turn cursor rows into
 * entity objects, reading in_plug and favorites as ints where only 1 counts as true. Most methods
 * catch and print exceptions, so callers get an empty or partial list, 0, -1 or false instead of
 * an error. Some deletes in deleteOrInsertSBFriend and insertSBFriendList run outside any try and
 * can throw.
 */
package com.callalin.nxplay.sbutil;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.entity.NXPFriendFriendStatusWithGameTagsInfo;
import com.callalin.nxplay.entity.NXPFriendGameTagInfo;
import com.callalin.nxplay.entity.NXPOfficialFriendInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class NXPSBFriendDBUtils {

	/**
	 * Returns all friends sorted by nickname ascending. Only the first element gets isListFirst
	 * true; for example, three rows give true, false, false. If a failure happens mid-cursor, the
	 * rows read so far are returned, and the cursor is closed in finally either way.
	 */
	public static ArrayList querySBFriendList(Context context) {
		ArrayList list = new ArrayList();
		Cursor cursor = null;

		try {
			cursor = context.getContentResolver().query(NXPSettings.SBFriendList.CONTENT_URI, null, null, null, "nickname asc");
			boolean bFirst = true;
			if (cursor != null && cursor.moveToFirst()) {
				do {
					NXPFriendFriendStatusWithGameTagsInfo item = new NXPFriendFriendStatusWithGameTagsInfo();
					item.nexonsn = cursor.getLong(cursor.getColumnIndexOrThrow("nexonsn"));
					item.profile_url = cursor.getString(cursor.getColumnIndexOrThrow("profile_url"));
					item.nickname = cursor.getString(cursor.getColumnIndexOrThrow("nickname"));
					item.game_code = cursor.getInt(cursor.getColumnIndexOrThrow("game_code"));
					item.game_name = cursor.getString(cursor.getColumnIndexOrThrow("game_name"));
					item.in_plug = cursor.getInt(cursor.getColumnIndexOrThrow("in_plug")) == 1 ? true : false;
					item.favorites = cursor.getInt(cursor.getColumnIndexOrThrow("favorites")) == 1 ? true : false;
					item.isListFirst = bFirst;
					bFirst = false;
					list.add(item);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Counts all friend rows. A null cursor makes getCount throw inside the try, so the method
	 * returns 0, the same as for an empty table or any other failure.
	 */
	public static int querySBFriendCount(Context context) {
		int count = 0;
		Cursor cursor = null;

		try {
			cursor = context.getContentResolver().query(NXPSettings.SBFriendList.CONTENT_URI, null, null, null, null);
			count = cursor.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return count;
	}

	/**
	 * Uses the same nickname ordering as querySBFriendList, but fills NXPOfficialFriendInfo with
	 * only the serial number, profile URL and nickname. The game and status columns are not read.
	 */
	public static ArrayList querySearchSBFriendList(Context context) {
		ArrayList list = new ArrayList();
		Cursor cursor = null;

		try {
			cursor = context.getContentResolver().query(NXPSettings.SBFriendList.CONTENT_URI, null, null, null, "nickname asc");

			if (cursor != null && cursor.moveToFirst()) {
				do {
					NXPOfficialFriendInfo item = new NXPOfficialFriendInfo();
					item.setNexonSN(cursor.getLong(cursor.getColumnIndexOrThrow("nexonsn")));
					item.setProfileImageURL(cursor.getString(cursor.getColumnIndexOrThrow("profile_url")));
					item.setNickName(cursor.getString(cursor.getColumnIndexOrThrow("nickname")));
					list.add(item);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	//입력한 이름으로 검색했을때, 검색결과를 넣어 주어 처리 한다. 
	public static ArrayList queryGameTagsSBFriendList(Context context, ArrayList gametagInfoList) {
		ArrayList list = new ArrayList();
		Cursor cursor = null;

		// bFirst lives outside the loop, so isListFirst is true only for the first row found
		// across all tag entries, not the first row per entry.
		boolean bFirst = true;
		// Runs one query per tag entry, in the list's order. A friend matched by two entries
		// appears twice, once per character name; for example, entries (10, A) and (10, B) yield
		// two items for friend 10 with characterName [A] and [B]. Entries whose nexonsn has no
		// friend row add nothing. A failure on one entry is printed and the loop moves on to the
		// next.
		for (int i = 0; i < gametagInfoList.size(); i++) {
			try {
				long nexonsn = ((NXPFriendGameTagInfo) gametagInfoList.get(i)).nexonsn;

				cursor = context.getContentResolver().query(NXPSettings.SBFriendList.CONTENT_URI, null, "nexonsn=" + nexonsn, null, null);

				if (cursor != null && cursor.moveToFirst()) {
					do {
						NXPFriendFriendStatusWithGameTagsInfo item = new NXPFriendFriendStatusWithGameTagsInfo();
						item.nexonsn = cursor.getLong(cursor.getColumnIndexOrThrow("nexonsn"));
						item.profile_url = cursor.getString(cursor.getColumnIndexOrThrow("profile_url"));
						item.nickname = cursor.getString(cursor.getColumnIndexOrThrow("nickname"));
						item.characterName = "[" + ((NXPFriendGameTagInfo) gametagInfoList.get(i)).character_name + "]";
						item.game_code = cursor.getInt(cursor.getColumnIndexOrThrow("game_code"));
						item.game_name = cursor.getString(cursor.getColumnIndexOrThrow("game_name"));
						item.in_plug = cursor.getInt(cursor.getColumnIndexOrThrow("in_plug")) == 1 ? true : false;
						item.favorites = cursor.getInt(cursor.getColumnIndexOrThrow("favorites")) == 1 ? true : false;
						item.isListFirst = bFirst;
						bFirst = false;
						list.add(item);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
					// Reset to null so that, if the next iteration's query throws before
					// reassigning, its finally does not close this cursor a second time.
					cursor = null;
				}
			}
		}

		return list;
	}

	public static void deleteSBFriendList(Context context) {
		try {
			context.getContentResolver().delete(NXPSettings.SBFriendList.CONTENT_URI, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void deleteSBGameTags(Context context) {
		try {
			context.getContentResolver().delete(NXPSettings.SBGameTags.CONTENT_URI, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * If the friend delete throws, the game-tag delete is skipped and the tags remain.
	 */
	public static void deleteSBFriendListAndSBGameTags(Context context) {
		try {
			context.getContentResolver().delete(NXPSettings.SBFriendList.CONTENT_URI, null, null);
			context.getContentResolver().delete(NXPSettings.SBGameTags.CONTENT_URI, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces one friend: it deletes the friend's row and tags, inserts the new tags, then
	 * inserts the friend row. The two deletes run outside any try, so a provider error there
	 * reaches the caller; only the final insert is guarded. If info.game_tags is null or empty,
	 * the friend ends up with no tags.
	 */
	public static void deleteOrInsertSBFriend(Context context, NXPFriendFriendStatusWithGameTagsInfo info) {
		//친구 삭제 
		context.getContentResolver().delete(NXPSettings.SBFriendList.CONTENT_URI,
				"nexonsn=" + info.nexonsn, null);

		//conentvalues 입력을 위한 데이터 셋팅
		ContentValues contentValues = new ContentValues(7);

		contentValues.put("nexonsn", info.nexonsn);
		contentValues.put("profile_url", info.profile_url);
		contentValues.put("nickname", info.nickname);
		contentValues.put("game_code", info.game_code);
		contentValues.put("game_name", info.game_name);
		// in_plug and favorites go in as Boolean values, and the readers treat only a stored 1 as
		// true.
		contentValues.put("in_plug", info.in_plug);
		contentValues.put("favorites", info.favorites);
		
		//그래미 태그 삭제
		context.getContentResolver().delete(NXPSettings.SBGameTags.CONTENT_URI,
				"nexonsn=" + info.nexonsn, null);

		//그래미 태그 입력
		if(info.game_tags != null && info.game_tags.size() > 0) {
			insertSBGameTags(context, info.nexonsn, info.game_tags);
		}
		
		try {
			context.getContentResolver().insert(NXPSettings.SBFriendList.CONTENT_URI, contentValues);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Rebuilds both tables from list and returns the count that bulkInsert reports for friend
	 * rows. A null or empty list returns 0 without touching either table, so this method cannot be
	 * used to clear them.
	 */
	public static int insertSBFriendList(Context context, List list) {
		int count = 0;

		if (list != null && list.size() != 0) {
			NXPFriendFriendStatusWithGameTagsInfo info = null;
			// Game tags are cleared once before the loop, so each friend's insertSBGameTags call
			// adds to an empty table. Friends are deleted and bulk-inserted only after all values
			// have been built.
			ContentValues[] contentValues = new ContentValues[list.size()];

			//그래미 태그 삭제
			context.getContentResolver().delete(NXPSettings.SBGameTags.CONTENT_URI, null, null);

			//conentvalues 입력을 위한 데이터 셋팅
			for (int i = 0; i < list.size(); i++) {
				info = (NXPFriendFriendStatusWithGameTagsInfo) list.get(i);
				ContentValues contentValue = new ContentValues(7);

				contentValue.put("nexonsn", info.nexonsn);
				contentValue.put("profile_url", info.profile_url);
				contentValue.put("nickname", info.nickname);
				contentValue.put("game_code", info.game_code);
				contentValue.put("game_name", info.game_name);
				contentValue.put("in_plug", info.in_plug);
				contentValue.put("favorites", info.favorites);

				//그래미 태그 입력
				if(info.game_tags != null && info.game_tags.size() > 0) {
					insertSBGameTags(context, info.nexonsn, info.game_tags);
				}
				contentValues[i] = contentValue;
			}

			//친구 데이터 모두 다 삭제
			try {
				// If bulkInsert throws after this delete, the friend table is left empty and count
				// stays 0, while the tags inserted in the loop remain.
				context.getContentResolver().delete(NXPSettings.SBFriendList.CONTENT_URI, null, null);
				count = context.getContentResolver().bulkInsert(NXPSettings.SBFriendList.CONTENT_URI, contentValues);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return count;
	}

	/**
	 * Returns the number of rows updated: 0 when no friend has that serial number, or -1 if the
	 * provider throws.
	 */
	public static int updateFavoritesFriend(Context context, long nexonSN, boolean favorite) {
		int result = -1;
		try {
			ContentValues values = new ContentValues();
			values.put("favorites", favorite);
			result = context.getContentResolver().update(NXPSettings.SBFriendList.CONTENT_URI, values, "nexonsn=" + nexonSN, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns only the friend-row delete count; the tag delete's count is ignored. -1 means the
	 * first delete threw. If only the second delete throws, the friend count is still returned and
	 * the tags remain.
	 */
	public static int deleteSBFriendAndSBGameTags(Context context, long nexonSN) {
		int result = -1;
		try {
			result = context.getContentResolver().delete(NXPSettings.SBFriendList.CONTENT_URI, "nexonsn=" + nexonSN, null);
			context.getContentResolver().delete(NXPSettings.SBGameTags.CONTENT_URI, "nexonsn=" + nexonSN, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Appends one SBGameTags row per entry, all under the given nexonSN, whatever each entry's own
	 * nexonsn holds. Existing tags are not deleted first. Returns bulkInsert's count, or 0 for
	 * null, empty or failing input.
	 */
	public static int insertSBGameTags(Context context, long nexonSN, List list) {
		int result = 0;
		if (list == null || list.size() == 0) {
			return result;
		} else {
			NXPFriendGameTagInfo info = null;
			ContentValues[] contentValues = new ContentValues[list.size()];
			for (int i = 0; i < list.size(); i++) {
				info = (NXPFriendGameTagInfo) list.get(i);
				ContentValues contentValue = new ContentValues(3);
				contentValue.put("nexonsn", nexonSN);
				contentValue.put("game_code", info.game_code);
				contentValue.put("game_name", info.game_name);
				contentValue.put("character_name", info.character_name);
				contentValues[i] = contentValue;
			}
			try {
				result = context.getContentResolver().bulkInsert(NXPSettings.SBGameTags.CONTENT_URI, contentValues);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}

	public static ArrayList querySBGameTagsGameName(Context context) {
		ArrayList list = new ArrayList();
		Cursor cursor = null;

		try {
			cursor = context.getContentResolver().query(NXPSettings.SBGameTags.CONTENT_URI, null, null, null, "game_name asc");

			if (cursor != null && cursor.moveToFirst()) {
				do {
					NXPFriendGameTagInfo item = new NXPFriendGameTagInfo();
					// nexonsn is zeroed so that tags differing only by owner can compare equal in
					// the HashSet below, depending on NXPFriendGameTagInfo's equals and hashCode.
					item.nexonsn = 0;
					item.game_code = cursor.getInt(cursor.getColumnIndexOrThrow("game_code"));
					item.game_name = cursor.getString(cursor.getColumnIndexOrThrow("game_name"));
					item.character_name = cursor.getString(cursor.getColumnIndexOrThrow("character_name"));

					list.add(item);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		//remove duplicate entries
		if(list.size() > 0) {
			// Duplicates are removed through a HashSet, so the final order follows the set's
			// iteration rather than the query's game_name sort.
			Set<NXPFriendGameTagInfo> hashSet = new HashSet<>();
			hashSet.addAll(list);
			list.clear();
			list.addAll(hashSet);
		}

		return list;
	}

	/**
	 * Returns every tag row for one game_code, keeping each owner's serial number, in the order
	 * the provider returns them.
	 */
	public static ArrayList querySBGameTagsGameTagInfoList(Context context, int game_code) {
		ArrayList list = new ArrayList();
		Cursor cursor = null;

		try {
			cursor = context.getContentResolver().query(NXPSettings.SBGameTags.CONTENT_URI, null, "game_code=" + game_code, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				do {
					NXPFriendGameTagInfo item = new NXPFriendGameTagInfo();
					item.nexonsn = cursor.getLong(cursor.getColumnIndexOrThrow("nexonsn"));
					item.game_code = cursor.getInt(cursor.getColumnIndexOrThrow("game_code"));
					item.game_name = cursor.getString(cursor.getColumnIndexOrThrow("game_name"));
					item.character_name = cursor.getString(cursor.getColumnIndexOrThrow("character_name"));
					list.add(item);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list;
	}


	/**
	 * Returns true when at least one friend row has this serial number. A null cursor or any
	 * failure gives false.
	 */
	public static boolean isFriend(Context context, long nexonSN) {
		boolean result = false;
		Cursor cursor = null;

		try {
			cursor = context.getContentResolver().query(NXPSettings.SBFriendList.CONTENT_URI, null, "nexonsn=" + nexonSN, null, null);

			if (cursor.getCount() > 0) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}
}
