package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of /svc/lotteryHistoryShop.nx: the opened lottery boxes (lotteryHistoryList, empty when
 * none) and whether more pages follow (hasMore); read only when errorCode is 0.
 */
public class NXPLotteryHistoryListResult extends NXPAPIResult {
	private List<NXPAPILotteryHistoryInfo> lotteryHistoryList;
	private boolean hasMore;

	public List<NXPAPILotteryHistoryInfo> getLotteryHistoryList() {
		return lotteryHistoryList;
	}

	public boolean getHasMore() {
		return hasMore;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		JSONObject result = new JSONObject(jsonString);
		errorCode = result.getInt("errorCode");
		errorText = result.getString("errorText");
		errorMessage = result.getString("errorMessage");
		this.requestPath = requestPath;

		if (errorCode == 0) {
			JSONObject resultEntity = result.getJSONObject("result");
			lotteryHistoryList = new ArrayList<NXPAPILotteryHistoryInfo>();
			JSONArray array = resultEntity.optJSONArray("lotteryHistoryList");
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				NXPAPILotteryHistoryInfo info = new NXPAPILotteryHistoryInfo();
				info.lotteryName = item.isNull("lotteryName") ? "" : item.optString("lotteryName", "");
				info.itemName = item.isNull("itemName") ? "" : item.optString("itemName", "");
				info.itemGrade = item.optInt("itemGrade", 0);
				info.date = item.isNull("date") ? "" : item.optString("date", "");
				lotteryHistoryList.add(info);
			}
			hasMore = resultEntity.optBoolean("hasMore", false);
		}
	}
}
