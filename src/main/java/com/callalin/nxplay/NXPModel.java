package com.callalin.nxplay;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.callalin.nxplay.entity.NXPAPIMsgGroup;
import com.callalin.nxplay.entity.NXPAPINexonComNoteGroup;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.entity.NXPImpressionInfo;
import com.callalin.nxplay.entity.NXPNButtonInfo;
import com.callalin.nxplay.entity.NXPOfflineADInfo;
import com.callalin.nxplay.entity.NXPPlayLockInstallPackageInfo;
import com.callalin.nxplay.entity.NXPPlayLockSetTableInfo;
import com.callalin.nxplay.entity.NXPSetMetaADListActionCompleteResult;
import com.callalin.nxplay.entity.NXPUnreadMessageListResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPRockUtil;
import com.callalin.nxplay.util.NXPUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The app's merged model class. As a model (id 0, the no-argument form) it runs the background
 * loaders of the screens: the unread message loader (and the read-confirm request it starts), the
 * play lock init loader and the play lock impression loader, each held in its field while it runs.
 * As a view binding (id 6, the five-argument form) the four fields hold the item views in the
 * order given: root, image, expiry text, title text.
 */
public class NXPModel {

	public static final String ACTION_TALKCOUNT_UPDATE = "com.callalin.nxplay.chatting.action.ACTION_TALKCOUNT_UPDATE";
	public static final String ACTION_PLAYLOCK_BASIC_REFRESH = "com.callalin.nxplay.playlock.action.PLAYLOCK_BASIC_REFRESH";

	public Object mUnReadMessageLoader;
	public Object mRquestProcessReadMessageLoader;
	public Object mPlayLockInitLoader;
	public Object mPlayLockImpressionLoader;
	public final int mId;

	/** Last unread chat groups: index 0 received, 1 sent. */
	public final List<List<NXPAPIMsgGroup>> mChatData = new ArrayList<List<NXPAPIMsgGroup>>();
	public List<NXPAPINexonComNoteGroup> mNoteData;
	public List<NXPPlayLockInstallPackageInfo> mActionCompletedList;

	public NXPModel() {
		this(0);
	}

	public NXPModel(int id) {
		this.mId = id;
		mChatData.add(null);
		mChatData.add(null);
	}

	public NXPModel(Object first, Object second, Object third, Object fourth, int id) {
		this(id);
		this.mUnReadMessageLoader = first;
		this.mRquestProcessReadMessageLoader = second;
		this.mPlayLockInitLoader = third;
		this.mPlayLockImpressionLoader = fourth;
	}

	/**
	 * Fetches the unread message list on a "UnReadMessageLoader" thread. A loader already running
	 * is left to finish and no second one starts.
	 */
	public void startUnReadMessageLoader(Context context) {
		Object current = mUnReadMessageLoader;
		if (current instanceof UnReadMessageLoader && ((UnReadMessageLoader) current).mRunning
				&& !((UnReadMessageLoader) current).mStopped) {
			return;
		}
		UnReadMessageLoader loader = new UnReadMessageLoader(this, context);
		mUnReadMessageLoader = loader;
		new Thread(loader, "UnReadMessageLoader").start();
	}

	/**
	 * Tells the server that the unread messages just fetched were received
	 * (/svc/requestProcessReadMessage.nx); the field holds the request while it is in flight.
	 */
	public void startRquestProcessReadMessageLoader(Context context) {
		final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		NXRetrofitAPI.NXAPIListener<NXPAPIVoid> listener = new NXRetrofitAPI.NXAPIListener<NXPAPIVoid>() {
			@Override
			public void onComplete(NXPAPIVoid result) {
				mRquestProcessReadMessageLoader = null;
				NXPUtil.sendNXPBroadCast(appContext, ACTION_TALKCOUNT_UPDATE);
			}

			@Override
			public void onError(int errorCode, String errorText, NXPAPIVoid resultInstance, Exception exception) {
				mRquestProcessReadMessageLoader = null;
			}
		};
		mRquestProcessReadMessageLoader = listener;
		new NXRetrofitAPI<NXPAPIVoid>(appContext, NXPAPIVoid.class, NXRetrofitAPI.CRYPTTYPE.UDID)
				.request("/svc/requestProcessReadMessage.nx", null, listener);
	}

	/**
	 * Reports the impression of the lock screen's current ad on a "PlayLockImpLoader" thread.
	 * rewardType 1 is the unlock reward, 2 the action reward; withNextAD asks for the next ad in
	 * the same request. While a report is in flight no second one starts.
	 */
	public void startPlayLockImpLoader(Context context, int rewardType, int unlockAction, int impressionAction, boolean withNextAD) {
		if (mPlayLockImpressionLoader instanceof PlayLockImpressionLoader) {
			return;
		}
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		PlayLockImpressionLoader loader = new PlayLockImpressionLoader(this, appContext);
		loader.rewardType = rewardType;
		loader.unlockAction = unlockAction;
		loader.impressionAction = impressionAction;
		loader.withNextAD = withNextAD;
		mPlayLockImpressionLoader = loader;
		new Thread(loader, "PlayLockImpLoader").start();
	}

	public void setActionCompletedList(List<NXPPlayLockInstallPackageInfo> actionList) {
		mActionCompletedList = actionList;
	}

	/**
	 * Fetches the unread chat groups and notes; on success keeps them in the model, confirms them
	 * to the server and sends ACTION_TALKCOUNT_UPDATE. A stopped loader ignores the answer.
	 */
	public static class UnReadMessageLoader implements Runnable {
		public final NXPModel model;
		public Context mContext;
		public volatile boolean mRunning;
		public volatile boolean mStopped;

		public UnReadMessageLoader(NXPModel model, Context context) {
			this.model = model;
			this.mContext = context;
		}

		@Override
		public void run() {
			mRunning = true;
			new NXRetrofitAPI<NXPUnreadMessageListResult>(mContext, NXPUnreadMessageListResult.class, NXRetrofitAPI.CRYPTTYPE.UDID)
					.request("/svc/getUnreadMessageList.nx", null, new NXRetrofitAPI.NXAPIListener<NXPUnreadMessageListResult>() {
						@Override
						public void onComplete(NXPUnreadMessageListResult result) {
							mRunning = false;
							if (mStopped) {
								return;
							}
							if (result.getReceive() != null) {
								setChatData(0, result.getReceive());
							}
							if (result.getSend() != null) {
								setChatData(1, result.getSend());
							}
							if (result.getrNexonComNote() != null) {
								setNoteData(result.getrNexonComNote());
							}
							model.startRquestProcessReadMessageLoader(mContext.getApplicationContext() != null ? mContext.getApplicationContext() : mContext);
							NXPUtil.sendNXPBroadCast(mContext, ACTION_TALKCOUNT_UPDATE);
						}

						@Override
						public void onError(int errorCode, String errorText, NXPUnreadMessageListResult resultInstance, Exception exception) {
							mRunning = false;
						}
					});
		}

		public void setChatData(int index, List<NXPAPIMsgGroup> list) {
			model.mChatData.set(index, list);
		}

		/**
		 * Keeps the unread notes and makes (or refreshes) each one's note room, which the note screen
		 * reads, then tells the chat lists (CHATDATALIST_NOTE_DB_COMPLETE).
		 */
		public void setNoteData(List<NXPAPINexonComNoteGroup> list) {
			model.mNoteData = list;
			for (NXPAPINexonComNoteGroup group : list) {
				com.callalin.nxplay.util.NXPChattingUtil.createNoteRoom(mContext, group);
			}
			NXPUtil.sendNXPBroadCast(mContext, "com.callalin.nxplay.chatting.action.CHATDATALIST_NOTE_DB_COMPLETE");
		}
	}

	/**
	 * Loads the lock screen's set table, meta limits, ad list and completed actions
	 * (/svc/getWrapSetInfoMetaInfoADListActionCompletedListPlayLock.nx) for the versions it is
	 * given (0 / "" ask for everything) and stores them where the lock screen reads them: the
	 * SetTableList, ADList, NButtonList, OfflineADList and IPKList tables and the PlayLock
	 * preferences. Ends with PLAYLOCK_BASIC_REFRESH, PLAYLOCK_ON_COMPLETE and PLAYLOCK_INIT_DLG_DISMISS
	 * (the screens that started the lock close their loading dialogs); an error stores nothing and
	 * sends only PLAYLOCK_INIT_DLG_DISMISS.
	 */
	public static class PlayLockInitLoader implements Runnable {
		public int requestKey;
		public int setVersion;
		public int metaVersion;
		public String adVersion;
		public NXPPrefCtl pref;
		public Context mContext;

		@Override
		public void run() {
			if (mContext == null) {
				return;
			}
			if (pref == null) {
				pref = NXPPrefCtl.getInstance(mContext);
			}
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("requestKey", requestKey);
			params.put("setVersion", setVersion);
			params.put("metaVersion", metaVersion);
			params.put("adVersion", adVersion == null ? "" : adVersion);
			new NXRetrofitAPI<NXPSetMetaADListActionCompleteResult>(mContext, NXPSetMetaADListActionCompleteResult.class, NXRetrofitAPI.CRYPTTYPE.UDID)
					.request("/svc/getWrapSetInfoMetaInfoADListActionCompletedListPlayLock.nx", params,
							new NXRetrofitAPI.NXAPIListener<NXPSetMetaADListActionCompleteResult>() {
								@Override
								public void onComplete(NXPSetMetaADListActionCompleteResult result) {
									store(result);
									NXPUtil.sendNXPBroadCast(mContext, ACTION_PLAYLOCK_BASIC_REFRESH);
									NXPUtil.sendNXPBroadCast(mContext, "com.callalin.nxplay.playlock.action.PLAYLOCK_ON_COMPLETE");
									NXPRockUtil.hideProgresssBroadcast(mContext);
								}

								@Override
								public void onError(int errorCode, String errorText, NXPSetMetaADListActionCompleteResult resultInstance, Exception exception) {
									NXPRockUtil.hideProgresssBroadcast(mContext);
								}
							});
		}

		final void store(NXPSetMetaADListActionCompleteResult result) {
			android.content.ContentResolver resolver = mContext.getContentResolver();
			pref.getEditor().putInt("PlayLockRequestKey", requestKey).commit();

			if (result.getSetList() != null) {
				resolver.delete(NXPSettings.SetTableList.CONTENT_URI, null, null);
				for (NXPPlayLockSetTableInfo info : result.getSetList()) {
					ContentValues cv = new ContentValues();
					cv.put("setNo", info.setNo);
					cv.put("execNo", info.execNo);
					cv.put("impressionCount", info.impressionCount);
					cv.put("setCategory", info.setCategory);
					cv.put("viewTime", info.viewTime);
					cv.put("pvCount", info.pvCount);
					cv.put("epvCount", info.epvCount);
					resolver.insert(NXPSettings.SetTableList.CONTENT_URI, cv);
				}
				pref.getEditor().putInt("PlayLockSetVersion", result.getSetVersion()).commit();
				pref.getEditor().putInt("PlayLockcurCursor", 0).commit();
			}

			if (result.getMetaVersion() != 0) {
				pref.getEditor().putInt("metaVersion", result.getMetaVersion()).commit();
				pref.getEditor().putString("metaInfoResourceUrl", result.getResourceURL()).commit();
				pref.getEditor().putInt("PlayLockMAX_CPM_REWARD_PER_HOUR", result.getMaxCPMRewaredPerHour()).commit();
				pref.getEditor().putInt("PlayLockMAX_REWARD_PER_HOUR_PER_AD", result.getMaxRewardPerHourPerAD()).commit();
				pref.getEditor().putInt("PlayLockREWARD_LIMIT_CYCLE_PER_CLIENT", result.getRewardLimitCyclePerClient()).commit();
				if (result.getNButtonList() != null) {
					resolver.delete(NXPSettings.NButtonList.CONTENT_URI, null, null);
					for (NXPNButtonInfo info : result.getNButtonList()) {
						ContentValues cv = new ContentValues();
						cv.put("resourceID", info.resourceID);
						cv.put("startTime", info.startTime);
						cv.put("endTime", info.endTime);
						resolver.insert(NXPSettings.NButtonList.CONTENT_URI, cv);
					}
				}
				if (result.getOfflineADList() != null) {
					resolver.delete(NXPSettings.OfflineADList.CONTENT_URI, null, null);
					for (NXPOfflineADInfo info : result.getOfflineADList()) {
						ContentValues cv = new ContentValues();
						cv.put("resourceID", info.resourceID);
						cv.put("startTime", info.startTime);
						cv.put("endTime", info.endTime);
						cv.put("actionURI", info.actionURI);
						resolver.insert(NXPSettings.OfflineADList.CONTENT_URI, cv);
					}
				}
			}

			// The ad list goes where the lock screen reads it (ADList, and CPHList for CPH ads).
			NXPRockUtil.setADList(mContext, result);

			if (result.getActionList() != null) {
				for (NXPPlayLockInstallPackageInfo info : result.getActionList()) {
					ContentValues cv = new ContentValues();
					cv.put("appID", info.appID);
					cv.put("contractNo", info.contractNo);
					resolver.insert(NXPSettings.IPKList.CONTENT_URI, cv);
				}
			}
		}
	}

	/**
	 * Reports the impression of the current ad (/svc/getImpressionPlayLock.nx, or
	 * /svc/getImpressionAndNextADPlayLock.nx when the next ad is asked for too) with the versions
	 * of the stored lock screen data. On success the current set slot's impression count is saved
	 * and resetVersion runs on the server's return value; on an error the report is kept in the
	 * IMPErrADInfo table to be sent again. Either way the model's field is released.
	 */
	public static class PlayLockImpressionLoader implements Runnable {
		public final NXPModel model;
		public Context mContext;
		public NXPPrefCtl pref;
		public NXPPlayLockSetTableInfo curSetTableInfo;
		public int requestKey;
		public int setVersion;
		public int metaVersion;
		public String adVersion;
		public int execNo;
		public int rewardType;
		public int unlockAction;
		public int impressionAction;
		public boolean withNextAD;

		public PlayLockImpressionLoader(NXPModel model, Context context) {
			this.model = model;
			this.mContext = context;
		}

		@Override
		public void run() {
			pref = NXPPrefCtl.getInstance(mContext);
			requestKey = pref.getPref().getInt("PlayLockRequestKey", 0);
			setVersion = pref.getPref().getInt("PlayLockSetVersion", 0);
			metaVersion = pref.getPref().getInt("metaVersion", 0);
			adVersion = pref.getPref().getString("adVersion", "");
			execNo = pref.getPref().getInt("PlayLockCurADExecNo", -1);
			if (execNo <= 0) {
				// No ad is on the lock screen, so there is no impression to report.
				model.mPlayLockImpressionLoader = null;
				return;
			}
			curSetTableInfo = readCurSetTableInfo();
			if (curSetTableInfo != null) {
				curSetTableInfo.impressionCount++;
			}

			final int requestPVCount = curSetTableInfo != null ? curSetTableInfo.pvCount : 0;
			final String requestTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("requestKey", requestKey);
			params.put("setVersion", setVersion);
			params.put("metaVersion", metaVersion);
			params.put("adVersion", adVersion);
			params.put("execNo", execNo);
			params.put("pvCount", requestPVCount);
			params.put("rewardType", rewardType);
			params.put("unlockAction", unlockAction);
			params.put("impressionAction", impressionAction);
			params.put("requestTime", requestTime);
			String path = withNextAD ? "/svc/getImpressionAndNextADPlayLock.nx" : "/svc/getImpressionPlayLock.nx";
			new NXRetrofitAPI<NXPImpressionInfo>(mContext, NXPImpressionInfo.class, NXRetrofitAPI.CRYPTTYPE.UDID)
					.request(path, params, new NXRetrofitAPI.NXAPIListener<NXPImpressionInfo>() {
						@Override
						public void onComplete(NXPImpressionInfo result) {
							mContext.getContentResolver().delete(NXPSettings.IMPErrADInfo.CONTENT_URI, null, null);
							saveCurSetTableInfo();
							model.mPlayLockImpressionLoader = null;
							resetVersion(result.returnValue);
						}

						@Override
						public void onError(int errorCode, String errorText, NXPImpressionInfo resultInstance, Exception exception) {
							setImpressionErrorADInfo(100, requestKey, setVersion, metaVersion, adVersion, execNo,
									requestPVCount, rewardType, unlockAction, impressionAction, 0, -1, requestTime,
									"", "");
							if (curSetTableInfo != null) {
								--curSetTableInfo.impressionCount;
							}
							model.mPlayLockImpressionLoader = null;
							NXPUtil.sendNXPBroadCast(mContext, ACTION_PLAYLOCK_BASIC_REFRESH);
						}
					});
		}

		private NXPPlayLockSetTableInfo readCurSetTableInfo() {
			int cursorIndex = pref.getPref().getInt("PlayLockcurCursor", 0);
			Cursor cursor = null;
			try {
				cursor = mContext.getContentResolver().query(NXPSettings.SetTableList.CONTENT_URI, null, null, null, null);
				if (cursor != null && cursor.moveToPosition(cursorIndex)) {
					NXPPlayLockSetTableInfo info = new NXPPlayLockSetTableInfo();
					info.setNo = cursor.getInt(cursor.getColumnIndexOrThrow("setNo"));
					info.execNo = cursor.getInt(cursor.getColumnIndexOrThrow("execNo"));
					info.setCategory = cursor.getInt(cursor.getColumnIndexOrThrow("setCategory"));
					info.impressionCount = cursor.getInt(cursor.getColumnIndexOrThrow("impressionCount"));
					info.viewTime = cursor.getString(cursor.getColumnIndexOrThrow("viewTime"));
					info.pvCount = cursor.getInt(cursor.getColumnIndexOrThrow("pvCount"));
					info.epvCount = cursor.getInt(cursor.getColumnIndexOrThrow("epvCount"));
					return info;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return null;
		}

		private void saveCurSetTableInfo() {
			if (curSetTableInfo == null) {
				return;
			}
			ContentValues cv = new ContentValues();
			cv.put("impressionCount", curSetTableInfo.impressionCount);
			mContext.getContentResolver().update(NXPSettings.SetTableList.CONTENT_URI, cv, "setNo=" + curSetTableInfo.setNo, null);
		}

		/**
		 * A nonzero return value means the server's set, meta or ad data changed: the stored
		 * versions are dropped and a PlayLockInitLoader fetches everything again.
		 */
		public void resetVersion(int returnValue) {
			if (returnValue == 0) {
				return;
			}
			PlayLockInitLoader loader = new PlayLockInitLoader();
			loader.requestKey = 0;
			loader.setVersion = 0;
			loader.metaVersion = 0;
			loader.adVersion = "";
			loader.mContext = mContext;
			loader.pref = NXPPrefCtl.getInstance(mContext);
			model.mPlayLockInitLoader = loader;
			new Thread(loader, "PlayLockLoader").start();
		}

		/**
		 * Keeps one failed impression report (the IMPErrADInfo table holds at most one row).
		 */
		public void setImpressionErrorADInfo(int setCategory, int requestKey, int setVersion, int metaVersion, String adVersion,
				int execNo, int pvcount, int rewardType, int unlockAction, int impressionAction, int apvcount,
				int nextADExecNo, String requestTime, String token, String adID) {
			mContext.getContentResolver().delete(NXPSettings.IMPErrADInfo.CONTENT_URI, null, null);
			ContentValues cv = new ContentValues();
			cv.put("setCategory", setCategory);
			cv.put("requestKey", requestKey);
			cv.put("setVersion", setVersion);
			cv.put("metaVersion", metaVersion);
			cv.put("adVersion", adVersion);
			cv.put("execNo", execNo);
			cv.put("pvcount", pvcount);
			cv.put("apvcount", apvcount);
			cv.put("rewardType", rewardType);
			cv.put("unlockAction", unlockAction);
			cv.put("impressionAction", impressionAction);
			cv.put("nextADSetNo", -1);
			cv.put("nextADExecNo", nextADExecNo);
			cv.put("requestTime", requestTime);
			cv.put("token", token);
			cv.put("adID", adID);
			mContext.getContentResolver().insert(NXPSettings.IMPErrADInfo.CONTENT_URI, cv);
		}
	}
}
