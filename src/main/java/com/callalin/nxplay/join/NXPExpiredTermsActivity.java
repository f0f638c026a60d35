/*
 * Asks the user to agree again to advertising terms. A single checkbox restyles the agree button.
 * Tapping agree posts the flag to the server, and on success stores the advertising and
 * notification flags, clears the terms-expired flag, shows a dated toast and finishes. The back
 * key does nothing here, and the detail button only opens a terms screen on top of this one.
 */
package com.callalin.nxplay.join;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.custom.CustomToast;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.util.BroadcastUtil;

import java.util.HashMap;

public class NXPExpiredTermsActivity extends NXPActivity {
	
	private CheckBox serviceAgreeCheckBox;
	private ImageView serviceDetailButton;
	private TextView agreeButton;
	
	private LoadingDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_expired_terms_agree_layout);
		
		// Built before initialize wires the listeners, so it exists before any tap can reach
		// submitAgreement, which hands it to the request.
		loadingDialog = LoadingDialog.create(this, false, 1);
		
		initialize();
	}
	
	private void initialize() {
		
		serviceAgreeCheckBox = (CheckBox)findViewById(R.id.checkServiceAgree); 
		serviceDetailButton = (ImageView)findViewById(R.id.buttonServiceDetail);
		agreeButton = (TextView)findViewById(R.id.buttonAgree);

		serviceAgreeCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		serviceDetailButton.setOnClickListener(clickListener);
		agreeButton.setOnClickListener(clickListener);
	}
	
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			// Only the look changes; the click listener stays attached, so a tap while unchecked
			// reaches submitAgreement, which returns early.
			if(isChecked) {
				
				agreeButton.setTextColor(Color.parseColor("#FF333333"));
				
				//동의 버튼 활성화
				agreeButton.setBackgroundResource(R.drawable.common_popup_dialog_btn_selector);
			}
			else {
				
				// Same gray as the enabled text but with alpha 0x4D, about 30%, for a dimmed look.
				agreeButton.setTextColor(Color.parseColor("#4D333333"));
				
				//동의 버튼 비활성화 
				agreeButton.setBackgroundColor(Color.parseColor("#ECECEC"));
			}
		}
	};
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			switch(v.getId()) {
			
				case R.id.buttonServiceDetail: {	//상세보기 1
					
					Intent agreeTermsDetailIntent = new Intent(NXPExpiredTermsActivity.this, NXPJoinTermsDetailActivity.class);	
					// Content type 3 is the same value NXPExtraTermsActivity passes from its
					// service detail button.
					agreeTermsDetailIntent.putExtra( "nxpTermContentType", 3 );
					NXPStartActivity( agreeTermsDetailIntent, true );
					break;
				}
				
				case R.id.buttonAgree: {	//이용 동의
					
					submitAgreement();
					break;
				}
				
				default:
					break;
			}
		}
	};
	
	private void submitAgreement() {
		
		//광고 수신 동의 미체크(Non Action)
		if(!serviceAgreeCheckBox.isChecked()) {
			// No request is sent and no feedback is shown.
			return;
		}
		

		// Always true here because the unchecked case returned above, so the server and the
		// preferences are only ever told the user agreed.
		final boolean isFlagAdvertise = serviceAgreeCheckBox.isChecked();

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put( "advertiseFlag", isFlagAdvertise );
		
		NXPAPI<NXPAPIVoid> setFlagAdvertiseAPI = new NXPAPI<NXPAPIVoid>( this, loadingDialog, NXPAPIVoid.class, NXPAPI.CRYPTTYPE.UDID );
		setFlagAdvertiseAPI.request( "/svc/setFlagAdvertise.nx", params, new NXPAPI.NXPAPIListener()
		{
			@Override
			public void onComplete( final NXPAPIResult result ) {

				onAgreeSuccess( (NXPAPIVoid) result );
			}
			@Override
			public void onError( final int errorCode,final String errorText, final NXPAPIResult result, final Exception e ) {

				showError( errorCode, errorText, (NXPAPIVoid) result, e );
			}
			public void showError( final int errorCode,final String errorText, final NXPAPIVoid result, final Exception e ) {
				// Preferences are not written and finish is not called here, so the user can tap
				// agree again.
				showErrorAlertMessage( errorCode, errorText, null, false );
			}
			public void onAgreeSuccess( final NXPAPIVoid nxpapiVoid ) {
				
				pref.setAdvertiseFlag( isFlagAdvertise );
				pref.setAdvertiseNotificationFlag( isFlagAdvertise );
				// Written only after the server call succeeds, so a failed request leaves the
				// terms marked expired.
				pref.setAdvertiseTermsExpired( false );
				showAdvertiseToast( isFlagAdvertise );				
				finish();
			}
		});
	}
	
	/**
	 * 설정 값이 바뀌면 콜백에서 현재 설정값을 대입해 줌.
	 * @param advertiseFlag
	 */
	private void showAdvertiseToast( boolean advertiseFlag ) {
		
		// The current date as year-month-day fills the format placeholder of the chosen string
		// resource.
		String nowDate = BroadcastUtil.getCurrentDate( "yyyy-MM-dd");
		String configAgreeText = advertiseFlag ? 
				String.format( getResources().getString( R.string.config_alarm_receive_ad_message_toast_true ), nowDate ) :
				String.format( getResources().getString( R.string.config_alarm_receive_ad_message_toast_false ), nowDate);
		CustomToast.makeText( this, configAgreeText, Toast.LENGTH_SHORT ).show();
	}
	
	@Override
	public void onBackPressed() {
		//override 하여 backKey를 막는다.
	}
}
