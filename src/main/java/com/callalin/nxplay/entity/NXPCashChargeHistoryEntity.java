/*
 * Parses a cash charge history response into ChargeEntity rows, which also act as
 * NXPNexonCashHistoryViewInfo items for display. parseResult first copies errorCode, errorText,
 * errorMessage and the request path. It reads result.nexonCashChargeHistory only when errorCode is
 * 0. Each row then exposes its amount, charge type name, reformatted date and status through the
 * interface methods.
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
 * 넥슨 캐시 충전 내역
 */
public class NXPCashChargeHistoryEntity extends NXPAPIResult {

    /**
     * Stays null until a successful parse finds a non-null nexonCashChargeHistory, and an empty
     * array gives an empty list. A nonzero errorCode or a null array leaves whatever list the
     * field already held.
     */
    public List<ChargeEntity> chargeEntities;

	public NXPCashChargeHistoryEntity() {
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

			if(!result.isNull("nexonCashChargeHistory")) {
				JSONArray nexonCashChargeHistory = result.getJSONArray("nexonCashChargeHistory");
				int listSize = nexonCashChargeHistory.length();
				chargeEntities = new ArrayList<>(listSize);

				// Every row field is read with a typed get call and no isNull check, so a missing
				// key throws JSONException out of parseResult. The list is already assigned at
				// that point, so rows added before the failure stay in chargeEntities.
				for (int i = 0; i < listSize; i++) {
					ChargeEntity chargeHistoryInfo = new ChargeEntity();
					JSONObject chargeObject = nexonCashChargeHistory.getJSONObject(i);
					chargeHistoryInfo.chargeAmount = chargeObject.getLong("chargeAmount");
					chargeHistoryInfo.chargeDate = chargeObject.getString("chargeDate");
					chargeHistoryInfo.chargeStatus = chargeObject.getString("chargeStatus");
					chargeHistoryInfo.chargeTypeName = chargeObject.getString("chargeTypeName");

					chargeEntities.add(chargeHistoryInfo);
				}
			}
		}
	}

    public static class ChargeEntity implements NXPNexonCashHistoryViewInfo {
        /** 충전금액 */
        public long chargeAmount;
        /** 충전일시, yyyyMMddHHmmss */
        public String chargeDate;
        /** 충전상태 */
        public String chargeStatus;
        /** 충전방법명 */
        public String chargeTypeName;

		/**
		 * Returns the charged amount with its sign as received, unlike the usage entity, which
		 * forces its amount negative.
		 */
		@Override
		public long amount() {
			return chargeAmount;
		}

		@NonNull
		@Override
		public String title() {
			return chargeTypeName;
		}

		@NonNull
		@Override
		public String dateTime() {
			return getChargeDate();
		}

		@NonNull
		@Override
		public String status() {
			return chargeStatus;
		}

		/**
		 * Passes the raw long to n.getCommaValue; amount() gives the same number unformatted.
		 */
		public String getChargeAmount() {
			return n.getCommaValue(chargeAmount);
		}

		/**
		 * dateTime() relies on this method. chargeDate and the pattern yyyyMMddHHmmss go to
		 * NXPUtil.DateStringToDateFormat, and the returned Date is written back out as yyyy.MM.dd
		 * HH:mm, which drops the seconds. A new SimpleDateFormat is built on each call.
		 */
		public String getChargeDate() {
			Date date = NXPUtil.DateStringToDateFormat(chargeDate, "yyyyMMddHHmmss");
			final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
			return simpleDateFormat.format(date);
        }
	}
}
