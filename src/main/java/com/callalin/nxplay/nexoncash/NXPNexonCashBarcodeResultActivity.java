/*
 * Shows the outcome of a barcode cash charge, parsed from a JSON string that arrives either in the
 * launching intent or later through a broadcast while the screen is in the foreground. onCreate
 * binds the views and passes the intent extra to handleChargeResult. onResume registers
 * AlarmReceiver and onPause removes it, and the receiver feeds its payload through the same
 * handleChargeResult. That method stores the parsed entity in chargeResult, sends an analytics
 * event and picks the success or failure panel, and both panels read chargeResult and the shared
 * pref store. Every button and reward tap ends by finishing the activity.
 */
package com.callalin.nxplay.nexoncash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.NXPExternalLinkActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.analytics.AnalyticsTracker;
import com.callalin.nxplay.component.common.TypefaceTextView;
import com.callalin.nxplay.custom.NXPToast;
import com.callalin.nxplay.entity.NXPCashChargeResultEntity;
import com.callalin.nxplay.util.StringUtils;

import java.util.HashMap;

public class NXPNexonCashBarcodeResultActivity extends NXPActivity implements OnClickListener
{
	/**
	 * Root layout that both showSuccessState and showFailureState make visible once a payload has
	 * parsed.
	 */
	private View containerView;

	// 충전 결과
	private TextView dateText;
	private TextView nexonIdText;
	private View closeView;
	private ImageButton closeButton;
	private View successArea;
	private View successWarningArea;
	private TypefaceTextView chargeAmountText;
	private TypefaceTextView chargeAmountDecorText;
	private View rewardArea;
	private TextView rewardMessageText;
	private TextView rewardConfirmText;
	private ImageView rewardConfirmIcon;
	private Button confirmButton;
	private View failureArea;
	private TextView failureMessageText;
	private Button retryButton;
  
	/**
	 * Holds the last parsed result. It is replaced on each handled payload and set to null when
	 * parsing throws, so the show methods may only run after the null check in handleChargeResult.
	 */
	private NXPCashChargeResultEntity chargeResult;
	
	/**
	 * onResume registers a receiver only when this is null, and onPause clears it after
	 * unregistering, so resuming twice does not add a second registration.
	 */
	private AlarmReceiver receiver = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nxcash_barcode_result_layout);
		
		containerView = findViewById(R.id.lyContainer);

		dateText = (TextView) findViewById(R.id.textResultDate);
		nexonIdText = (TextView) findViewById(R.id.textResultNexonId);
		closeView = findViewById(R.id.lyCloseView);
		closeButton = (ImageButton) findViewById(R.id.buttonClose);
		successArea = findViewById(R.id.lySuccessArea);
		successWarningArea = findViewById(R.id.lylySuccessWarringArea);
		chargeAmountText = (TypefaceTextView) findViewById(R.id.textChargeAmount);
		chargeAmountDecorText = (TypefaceTextView) findViewById(R.id.textChargeAmountDecor);
		rewardArea = findViewById(R.id.lyRewardArea);
		rewardMessageText = (TextView) findViewById(R.id.textRewardMessage);
		rewardConfirmText = (TextView) findViewById(R.id.textRewardConfirm);
		rewardConfirmIcon = (ImageView) findViewById(R.id.buttonRewardConfirm);
		confirmButton = (Button) findViewById(R.id.buttonConfirm);
		failureArea = findViewById(R.id.lyFailureArea);
		failureMessageText = (TextView) findViewById(R.id.textFailureMessage);
		retryButton = (Button) findViewById(R.id.buttonRetry);

		// 보상 확인 버튼은 처음에 숨겨 둔다.
		rewardConfirmText.setVisibility(View.GONE);
		rewardConfirmIcon.setVisibility(View.GONE);
		closeView.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		
		// AlarmReceiver reads the same extra key, so a launch intent and a broadcast deliver the
		// payload the same way.
		String nexonCashResultString = getIntent().getStringExtra("nexonCashChargeResult");
		// Passing false means an empty or unparseable launch payload shows the error toast and
		// closes the screen.
		handleChargeResult(nexonCashResultString, false);
	}
	
	/**
	 * isReceiver separates the two sources. A broadcast with an empty or unparseable payload is
	 * ignored and the current screen stays as it is, while the same payload from the launch intent
	 * triggers showErrorAndExit.
	 */
	private void handleChargeResult(String nexonCashResultString, boolean isReceiver)
	{
		if(!TextUtils.isEmpty(nexonCashResultString))
		{
			try
			{
				chargeResult = new NXPCashChargeResultEntity();
				Gson gson = new Gson();
				chargeResult = gson.fromJson(nexonCashResultString, NXPCashChargeResultEntity.class);
			}
			catch(Exception e)
			{
				// When Gson throws on malformed JSON, chargeResult is nulled, so the else branch
				// below treats it the same as an empty payload.
				e.printStackTrace();
				chargeResult = null;
			}
			
			if(chargeResult != null)
			{
				// 바코드 충전 결과
				HashMap<String, String> params = new HashMap<>();
				// The analytics name follows the branch below: only a case-insensitive "Y" (for
				// example "y") counts as success, and any other value, such as "N" or "", is
				// logged as Fail.
				params.put("Name", chargeResult.isSuccessYN.equalsIgnoreCase("Y") ? "Success" : "Fail");
				new AnalyticsTracker(this).sendEvent("NXPNexonCashBarcodeResultActivity", params);

				if(chargeResult.isSuccessYN.equalsIgnoreCase("Y"))
				{
					showSuccessState();
				}
				else
				{
					showFailureState();
				}
			}
			else
			{
				if(!isReceiver)
				{
					showErrorAndExit();
				}
			}
		}
		else
		{
			if(!isReceiver)
			{
				showErrorAndExit();
			}
		}
	}
	
	@Override
	protected void onResume()
	{
		try
		{
			if(receiver == null)
			{
				registerChargeReceiver();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		try
		{
			if(receiver != null)
			{
				unregisterReceiver(receiver);
				receiver = null;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		super.onPause();
	}
	
	private void registerChargeReceiver()
	{
		receiver = new AlarmReceiver();
		
		IntentFilter filter = new IntentFilter();
		// A broadcast reaches this screen only if its action string matches this one exactly.
		filter.addAction("com.callalin.nxplay.nxcash.action.NEXONCASH_CHARGE");
		
		registerReceiver(receiver, filter);
	}
	
	/**
	 * Fills the success panel from chargeResult and raises "new" flags in pref. It requires
	 * chargeResult to be non-null.
	 */
	private void showSuccessState()
	{
		containerView.setVisibility(View.VISIBLE);
		successArea.setVisibility(View.VISIBLE);
		successWarningArea.setVisibility(View.VISIBLE);
		failureArea.setVisibility(View.GONE);
		
		nexonIdText.setText(chargeResult.nexonComID);
		// cashInfo is formatted through StringUtils.formatNumber. The decoration text beside it
		// shows only for a positive amount, so 0 is displayed without it.
		chargeAmountText.setText(StringUtils.formatNumber(chargeResult.cashInfo));
		chargeAmountDecorText.setVisibility(chargeResult.cashInfo > 0 ? View.VISIBLE : View.GONE);
		
		// Each dash in the date is replaced by a dot. An empty or null value is set unchanged.
		if(!TextUtils.isEmpty(chargeResult.dateTime))
		{
			dateText.setText(chargeResult.dateTime.replace("-", "."));
		}
		else
		{
			dateText.setText(chargeResult.dateTime);
		}
		
		if(!TextUtils.isEmpty(chargeResult.getRewardMsg()))
		{
			rewardMessageText.setText(chargeResult.getRewardMsg());
		}
		else
		{
			rewardMessageText.setVisibility(View.GONE);
		}

		// Opaque red (ARGB 0xffff0000) marks a result whose account serial differs, ignoring case,
		// from the one saved in preferences.
		if(!chargeResult.nexonSN.equalsIgnoreCase(pref.getNexonSN()))
		{
			nexonIdText.setTextColor(0xffff0000);
		}
		
		// getRewardType maps flag names to integers. A value of 1 for playBox or playPoint turns
		// on the matching "new" flag in preferences, and returnType chooses where the reward area
		// leads.
		HashMap<String, Integer> recommendInfo = chargeResult.getRewardType();
		if(recommendInfo.get("playBox") == 1)
		{
			pref.setPlayBoxNew(true);
		}
		if(recommendInfo.get("playPoint") == 1)
		{
			pref.setPlayPointNew(true);
		}
		// The cash flag is also raised by any positive cashInfo, even when its reward flag is not
		// 1.
		if(chargeResult.cashInfo > 0 || recommendInfo.get("nexonCash") == 1)
		{
			pref.setNexonCashNew(true);
		}

		// The reward area becomes tappable only when there is a reward message. Each branch logs a
		// Reward event, clears its matching new flag where it has one, opens its target with
		// CLEAR_TOP and closes this screen.
		if(!TextUtils.isEmpty(chargeResult.getRewardMsg()))
		{
			rewardConfirmText.setVisibility(View.VISIBLE);
			rewardConfirmIcon.setVisibility(View.VISIBLE);

			if(recommendInfo.get("returnType") == 1) // 플레이박스
			{
				rewardArea.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						logRewardEvent("Reward", null, "NXP_CASHCHARGE_RESULT");
						pref.setPlayBoxNew(false);
						Intent intent = new Intent(NXPNexonCashBarcodeResultActivity.this, NXPExternalLinkActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("appLandingType", 1);
						intent.putExtra("pushType", 1011);
						startActivity(intent);
						finish();
					}
				});
			}
			else if(recommendInfo.get("returnType") == 2) // 플레이포인트
			{
				rewardArea.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						logRewardEvent("Reward", null, "NXP_CASHCHARGE_RESULT");
						pref.setPlayPointNew(false);
						Intent intent = new Intent(NXPNexonCashBarcodeResultActivity.this, NXPExternalLinkActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("appLandingType", 1);
						intent.putExtra("pushType", 64);
						startActivity(intent);
						finish();
					}
				});
			}
			else if(recommendInfo.get("returnType") == 3) // 사용내역
			{
				rewardArea.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						logRewardEvent("Reward", null, "NXP_CASHCHARGE_RESULT");
						pref.setNexonCashNew(false);
						Intent intent = new Intent(NXPNexonCashBarcodeResultActivity.this, NXPNexonCashHistoryActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}
				});
			}
			else
			{
				// Any other returnType opens the external link screen without clearing a new flag.
				rewardArea.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						logRewardEvent("Reward", null, "NXP_CASHCHARGE_RESULT");
						Intent intent = new Intent(NXPNexonCashBarcodeResultActivity.this, NXPExternalLinkActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("appLandingType", 1);
						intent.putExtra("pushType", 10);
						startActivity(intent);
						finish();
					}
				});
			}
		}
		else
		{
			// Clearing the listener removes one attached by an earlier success result, because a
			// broadcast can run this method again on the same views.
			rewardArea.setOnClickListener(null);
			rewardConfirmText.setVisibility(View.GONE);
			rewardConfirmIcon.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Fills the same header fields as the success path, but shows the failure panel with the
	 * server's error text, which is hidden when empty. It sets no preference flags.
	 */
	private void showFailureState()
	{
		containerView.setVisibility(View.VISIBLE);
		successArea.setVisibility(View.GONE);
		successWarningArea.setVisibility(View.GONE);
		failureArea.setVisibility(View.VISIBLE);

		nexonIdText.setText(chargeResult.nexonComID);

		if(!TextUtils.isEmpty(chargeResult.dateTime))
		{
			dateText.setText(chargeResult.dateTime.replace("-", "."));
		}
		else
		{
			dateText.setText(chargeResult.dateTime);
		}
		
		if(!chargeResult.nexonSN.equalsIgnoreCase(pref.getNexonSN()))
		{
			nexonIdText.setTextColor(0xffff0000);
		}
		
		if(!TextUtils.isEmpty(chargeResult.errorMsg))
		{
			failureMessageText.setVisibility(View.VISIBLE);
			failureMessageText.setText(chargeResult.errorMsg);
		}
		else
		{
			failureMessageText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v)
	{
		// Close, confirm and retry all finish the activity. Retry first logs a Retry event.
		int id = v.getId();
		switch(id)
		{
			case R.id.buttonClose:
			case R.id.lyCloseView:
			{
				finish();
			} break;

			case R.id.buttonConfirm:
			{
				finish();
			} break;

			case R.id.buttonRetry:
			{
				logRewardEvent("Retry", null, "NXP_CASHCHARGE_RESULT");
				finish();
			} break;
		}
	}
	
	/**
	 * Reached only for launch-intent payloads; broadcasts never get here.
	 */
	private void showErrorAndExit()
	{
		NXPToast.makeText(this, R.string.nexon_cash_barcode_result_error, Toast.LENGTH_SHORT).show();
		finish();
	}
	
	/**
	 * An empty or null name or value is left out of params rather than sent as an empty entry.
	 * Every caller here passes a null value, so only Name is sent.
	 */
	private void logRewardEvent(String name, String value, String currentPageName)
	{
		HashMap<String, String> params = new HashMap<>();
		if(!TextUtils.isEmpty(name))
		{
			params.put("Name", name);
		}
		if(!TextUtils.isEmpty(value))
		{
			params.put("Value", value);
		}
		new AnalyticsTracker(this).sendPageEvent("NXPNexonCashBarcodeResultActivity", currentPageName, params);
	}
	
	/**
	 * A receiver registered with registerReceiver and no handler has onReceive called on the main
	 * thread, so handleChargeResult can update views directly.
	 */
	protected class AlarmReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// extract our message from intent
			String nexonCashResultString = intent.getStringExtra("nexonCashChargeResult");
			handleChargeResult(nexonCashResultString, true);
		}
	}
}
