/*
 * Collects consent to advertising and to location-based service, plus a location age box and an
 * all-agree box. handleCheckChanged keeps the boxes consistent. Checking all-agree checks the
 * three others. Unchecking any child clears all-agree but leaves its siblings alone. The location
 * and location-age boxes move together, except that location can be checked alone. Submitting
 * requires the advertising box and rejects location without the age box via an alert. It then
 * posts both flags, and on success stores them, shows a toast and finishes. Back does nothing.
 */
package com.callalin.nxplay.join;

import android.content.DialogInterface;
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
import com.callalin.nxplay.custom.CommonAlertDialog;
import com.callalin.nxplay.custom.CustomToast;
import com.callalin.nxplay.entity.NXPAPIVoid;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.util.BroadcastUtil;

import java.util.HashMap;

public class NXPExtraTermsActivity extends NXPActivity
{
	private CheckBox allAgreeCheckBox;
	private CheckBox serviceAgreeCheckBox;
	private ImageView serviceDetailButton;
	private CheckBox locationBasedCheckBox;
	private CheckBox locationBasedAgeCheckBox;
	private ImageView locationDetailButton;
	private TextView locationAgeAgreeText;
	private TextView locationAgeDescText;
	private TextView agreeButton;

	/**
	 * A child being unchecked sets this false before clearing all-agree, so the all-agree branch
	 * skips clearing the other children, then resets it to true. CompoundButton notifies only on a
	 * real change, so if all-agree was already unchecked the flag stays false until the next
	 * all-agree event.
	 */
	private boolean notAllUncheck = true;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		super.setContentView( R.layout.activity_extra_terms_agree_layout );

		initialize();
	}

	private void initialize()
	{
		allAgreeCheckBox = ( CheckBox ) findViewById( R.id.checkAllAgree );
		serviceAgreeCheckBox = ( CheckBox ) findViewById( R.id.checkServiceAgree );
		serviceDetailButton = ( ImageView ) findViewById( R.id.buttonServiceDetail );
		locationBasedCheckBox = ( CheckBox ) findViewById( R.id.checkLocationBased );
		locationBasedAgeCheckBox = ( CheckBox ) findViewById( R.id.checkLocationBasedAge );
		locationDetailButton = ( ImageView ) findViewById( R.id.buttonLocationBasedDetail );
		locationAgeAgreeText = ( TextView ) findViewById( R.id.textLocationBasedAgeAgree );
		locationAgeDescText = ( TextView ) findViewById( R.id.textLocationBasedAgeDesc );
		agreeButton = ( TextView ) findViewById( R.id.buttonAgree );
	}

	/**
	 * Attached here, after onRestoreInstanceState has run, so restoring saved checkbox states does
	 * not trigger handleCheckChanged.
	 */
	@Override
	protected void onPostCreate( Bundle savedInstanceState )
	{
		super.onPostCreate( savedInstanceState );

		serviceDetailButton.setOnClickListener( clickListener );
		locationDetailButton.setOnClickListener( clickListener );

		allAgreeCheckBox.setOnCheckedChangeListener( checkedChangeListener );
		serviceAgreeCheckBox.setOnCheckedChangeListener( checkedChangeListener );
		locationBasedCheckBox.setOnCheckedChangeListener( checkedChangeListener );
		locationBasedAgeCheckBox.setOnCheckedChangeListener( checkedChangeListener );

		agreeButton.setOnClickListener( clickListener );
	}

	private final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged( final CompoundButton buttonView, final boolean isChecked )
		{
			handleCheckChanged( buttonView.getId(), isChecked );
		}
	};

	private void handleCheckChanged( final int id, final boolean isChecked )
	{
		switch ( id )
		{
			// Setting each child runs that child's handler in turn. The age handler, last, finds
			// isAllChecked true and sets all-agree to true, which is already checked and fires
			// nothing.
			case R.id.checkAllAgree:
				if ( isChecked )
				{
					serviceAgreeCheckBox.setChecked( true );
					locationBasedCheckBox.setChecked( true );
					locationBasedAgeCheckBox.setChecked( true );
				}
				else if ( notAllUncheck )
				{
					serviceAgreeCheckBox.setChecked( false );
					locationBasedCheckBox.setChecked( false );
					locationBasedAgeCheckBox.setChecked( false );
				}
				notAllUncheck = true;
				break;
			case R.id.checkServiceAgree:
				if ( isChecked )
				{
					if ( isAllChecked() )
					{
						allAgreeCheckBox.setChecked( true );
					}
				}
				else
				{
					notAllUncheck = false;
					allAgreeCheckBox.setChecked( false );
				}
				break;
			case R.id.checkLocationBased:
				if ( isChecked )
				{
					if ( isAllChecked() )
					{
						allAgreeCheckBox.setChecked( true );
					}
				}
				else
				{
					notAllUncheck = false;
					allAgreeCheckBox.setChecked( false );
					// Clearing location also clears the age box, so the age box cannot stay
					// checked without location.
					locationBasedAgeCheckBox.setChecked( isChecked );
				}
				break;
			case R.id.checkLocationBasedAge:
				// Links the two boxes both ways: checking the age box also checks location, and
				// clearing it clears location. The call on the age box itself is a no-op because
				// it already has this state.
				locationBasedCheckBox.setChecked( isChecked );
				locationBasedAgeCheckBox.setChecked( isChecked );
				if ( isChecked )
				{
					locationAgeAgreeText.setTextColor( Color.parseColor("#333333") );
					locationAgeDescText.setTextColor( Color.parseColor("#B2B2B2") );
					if ( isAllChecked() )
					{
						allAgreeCheckBox.setChecked( true );
					}
				}
				else
				{
					notAllUncheck = false;
					allAgreeCheckBox.setChecked( false );
					locationAgeAgreeText.setTextColor( Color.parseColor("#C7C7C7") );
					locationAgeDescText.setTextColor( Color.parseColor("#C7C7C7") );
				}
				break;
		}
		// Runs after every branch, including the nested handler calls above, so the button's look
		// follows the advertising box whichever box changed.
		updateAgreeButton();
	}

	private void updateAgreeButton()
	{
		// Only this box decides the style because submitAgreement requires only this box.
		if ( serviceAgreeCheckBox.isChecked() )
		{
			agreeButton.setTextColor( Color.parseColor("#FF333333") );
			agreeButton.setBackgroundResource( R.drawable.common_popup_dialog_btn_selector );
		}
		else
		{
			agreeButton.setTextColor( Color.parseColor("#4D333333") );
			agreeButton.setBackgroundColor( Color.parseColor("#ECECEC") );
		}
	}

	private boolean isAllChecked()
	{
		// Leaves out allAgreeCheckBox itself and is true only when all three child boxes are
		// checked.
		return serviceAgreeCheckBox.isChecked() && locationBasedCheckBox.isChecked()
				&& locationBasedAgeCheckBox.isChecked();
	}

	private final View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick( final View v )
		{
			switch ( v.getId() )
			{
				case R.id.buttonServiceDetail:
				{ //상세보기 1

					Intent agreeTermsDetailIntent = new Intent( NXPExtraTermsActivity.this,
							NXPJoinTermsDetailActivity.class );
					agreeTermsDetailIntent.putExtra( "nxpTermContentType", 3 );
					NXPStartActivity( agreeTermsDetailIntent, true );
					break;
				}
				case R.id.buttonLocationBasedDetail: {
					Intent intent = new Intent( NXPExtraTermsActivity.this,
							NXPJoinTermsDetailActivity.class );
					intent.putExtra( "nxpTermContentType", 16 );
					NXPStartActivity(intent, true);
					break;
				}
				case R.id.buttonAgree:
				{ //이용 동의
					submitAgreement();
					break;
				}
				default:
					break;
			}
		}
	};

	private void submitAgreement()
	{
		//광고 수신 동의 미체크(Non Action)
		if ( !serviceAgreeCheckBox.isChecked() )
		{
			return;
		}

		// 위치기반서비스 14세 동의 미체크
		if ( locationBasedCheckBox.isChecked() && !locationBasedAgeCheckBox.isChecked() )
		{
			showLocationAgeWarning();
			return;
		}

		// Always true after the early return above; flagLocationBased may be either value.
		final boolean isFlagAdvertise = serviceAgreeCheckBox.isChecked();
		final boolean flagLocationBased = locationBasedCheckBox.isChecked();

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put( "advertiseFlag", isFlagAdvertise );
		params.put( "locationBasedFlag", flagLocationBased );

		// No loading dialog is passed here, whereas NXPExpiredTermsActivity hands its
		// LoadingDialog to the same kind of request.
		NXPAPI<NXPAPIVoid> setFlagAdvertiseAPI = new NXPAPI<NXPAPIVoid>( this, null, NXPAPIVoid.class,
				NXPAPI.CRYPTTYPE.UDID );
		setFlagAdvertiseAPI.request( "/svc/setFlagAdvertiseAndFlagLocationBased.nx", params, new NXPAPI.NXPAPIListener()
		{
			@Override
			public void onComplete( final NXPAPIResult result )
			{

				onAgreeSuccess( (NXPAPIVoid) result );
			}

			@Override
			public void onError( final int errorCode, final String errorText, final NXPAPIResult result, final Exception e )
			{

				showError( errorCode, errorText, (NXPAPIVoid) result, e );
			}

			public void showError( final int errorCode, final String errorText, final NXPAPIVoid result, final Exception e )
			{

				// Preferences are not written and finish is not called here, so the user can
				// submit again.
				showErrorAlertMessage( errorCode, errorText, null, false );
			}

			public void onAgreeSuccess( final NXPAPIVoid nxpapiVoid )
			{

				pref.setAdvertiseFlag( isFlagAdvertise );
				pref.setAdvertiseNotificationFlag( isFlagAdvertise );
				pref.setLocationBasedFlag( flagLocationBased );
				// Passing true matches isFlagAdvertise, which is always true at this point.
				showAdvertiseToast( true );
				finish();
			}
		} );
	}

	private void showLocationAgeWarning()
	{
		final CommonAlertDialog alert = new CommonAlertDialog( this );
		alert.setMessage( R.string.alert_terms_location_based_14_age_warning );
		alert.setPositiveButton( R.string.confirm_btn, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick( DialogInterface dialogInterface, int i )
			{
				alert.dismiss();
			}
		} );
		alert.show();
	}

	/**
	 * 설정 값이 바뀌면 콜백에서 현재 설정값을 대입해 줌.
	 *
	 * @param advertiseFlag
	 */
	private void showAdvertiseToast( final boolean advertiseFlag )
	{

		String nowDate = BroadcastUtil.getCurrentDate( "yyyy-MM-dd" );
		String configAgreeText = advertiseFlag ? String.format( getResources().getString(
				R.string.config_alarm_receive_ad_message_toast_true ), nowDate ) : String.format( getResources()
				.getString( R.string.config_alarm_receive_ad_message_toast_false ), nowDate );
		CustomToast.makeText( this, configAgreeText, Toast.LENGTH_SHORT ).show();
	}

	@Override
	public void onBackPressed()
	{
		//override 하여 backKey를 막는다.
	}
}
