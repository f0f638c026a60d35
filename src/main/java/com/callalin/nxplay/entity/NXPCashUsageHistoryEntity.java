/*
 * Parses a cash usage history response into UsageEntity rows that serve as
 * NXPNexonCashHistoryViewInfo items. parseResult copies the error fields and request path, then
 * reads result.nexonCashUsageHistory only when errorCode is 0. Each row tolerates absent fields.
 * The interface methods turn a row into a signed amount, a bracketed service-and-item title, a
 * reformatted date and a status.
 */
package com.callalin.nxplay.entity;

import androidx.annotation.NonNull;

import com.fsn.cauly.Y.n;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.nexoncash.kt.NXPNexonCashHistoryViewInfo;
import com.callalin.nxplay.util.NXPUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 넥슨 캐시 사용내역
 */
public class NXPCashUsageHistoryEntity extends NXPAPIResult {

    /**
     * Stays null until a successful parse finds a non-null nexonCashUsageHistory; otherwise it
     * keeps its previous value.
     */
    public List<UsageEntity> usageEntities;

	public NXPCashUsageHistoryEntity() {
		super();
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		JSONObject jsonObject = new JSONObject(jsonString);
		this.errorCode = jsonObject.getInt("errorCode");
		this.errorText = jsonObject.getString("errorText");
		this.errorMessage = jsonObject.getString("errorMessage");
		this.requestPath = requestPath;

		if (errorCode == 0) {
			JSONObject result = jsonObject.getJSONObject("result");

			if(!result.isNull("nexonCashUsageHistory")) {
				JSONArray nexonCashChargeHistory = result.getJSONArray("nexonCashUsageHistory");
				int listSize = nexonCashChargeHistory.length();
				usageEntities = new ArrayList<>(listSize);

				for (int i = 0; i < listSize; i++) {
					UsageEntity usageInfo = new UsageEntity();
					JSONObject chargeObject = nexonCashChargeHistory.getJSONObject(i);
					// Unlike the charge parser, each field falls back when absent or JSON null: 0
					// for the amount and an empty string for the texts. One incomplete row
					// therefore does not abort the whole list.
					usageInfo.usageAmount = chargeObject.isNull("usageAmount") ? 0 : chargeObject.getLong("usageAmount");
					usageInfo.usageDate = chargeObject.isNull("usageDate") ? "": chargeObject.getString("usageDate");
					usageInfo.usageStatus = chargeObject.isNull("usageStatus") ? "" : chargeObject.getString("usageStatus");
					usageInfo.serviceName = chargeObject.isNull("serviceName") ? "" : chargeObject.getString("serviceName");
					usageInfo.itemName = chargeObject.isNull("itemName") ? "" : chargeObject.getString("itemName");

					usageEntities.add(usageInfo);
				}
			}
		}
	}

    public static class UsageEntity implements NXPNexonCashHistoryViewInfo {
        /** 사용금액, nullable */
        public long usageAmount;
        /** 사용일시, yyyyMMddHHmmss, nullable */
        public String usageDate;
        /** 사용상태, nullable */
        public String usageStatus;

        public String serviceName;
		public String itemName;

        public UsageEntity() {

        }

		@Override
		public long amount() {
			// Always returns zero or a negative number, so usage reads as a deduction: 1500
			// becomes -1500, while -300 and 0 come back unchanged. Long.MIN_VALUE takes the second
			// branch and stays as it is, so the negation never overflows.
			return (usageAmount >= 0) ? -usageAmount : usageAmount;
        }

		@NonNull
		@Override
		public String title() {
			// With serviceName "A" and itemName "B" the title is "[A] B"; a parsed row missing
			// both fields yields "[] ".
			return "[" + serviceName + "] " + itemName;
		}

		@NonNull
		@Override
		public String dateTime() {
			return getUsageDate();
		}

		@NonNull
		@Override
		public String status() {
			// For rows filled by parseResult this is "" rather than null when usageStatus was
			// absent, which keeps the @NonNull contract.
			return usageStatus;
		}

		/**
		 * Unlike amount(), this keeps the sign of usageAmount as received.
		 */
		public String getUsageAmount() {
			return n.getCommaValue(usageAmount);
        }

        /**
         * Uses the same conversion as the charge entity: a yyyyMMddHHmmss string goes in and
         * yyyy.MM.dd HH:mm comes out, without seconds.
         */
        public String getUsageDate() {
            Date date = NXPUtil.DateStringToDateFormat(usageDate, "yyyyMMddHHmmss");
			final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
			return simpleDateFormat.format(date);
        }
	}
}
