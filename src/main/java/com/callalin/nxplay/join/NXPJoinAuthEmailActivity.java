/*
 * Screen shown after a sign-up email is sent: it shows the address and the auth deadline, opens a
 * web mail page chosen by the address's domain, and lets the user ask for the mail again. onCreate
 * stores the send time in preferences, and the resend handler compares against that stored time to
 * enforce a five-second gap. setupViews needs email and authExpireTime to be read from the intent
 * first, and it ends with setMailLink, which picks the targetUrl that the confirm button opens.
 * Back navigation returns to the account management screen.
 */
package com.callalin.nxplay.join;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPToast;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResultSet;
import com.callalin.nxplay.setting.NXPSettingAccountMngActivity;
import com.callalin.nxplay.util.BroadcastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NXPJoinAuthEmailActivity extends NXPActivity implements View.OnClickListener {
	private NXPCommonHeaderView headerView;

	private TextView userEmailText;
	private TextView limitYymmddText;
	private TextView limitHhmmssText;

	private Button confirmButton;
	private Button resendButton;

	private String targetUrl;
	private String targetMailName;

	private String email;
	private long joinRequestSN;
	private String authExpireTime;
	private TextView titleText;

	/**
	 * Brings the account management screen forward without its back button, clearing activities
	 * above it and reusing an existing instance. Default back handling then finishes this screen.
	 */
	@Override
	public void onBackPressed() {
		Intent mainIntent = new Intent(this, NXPSettingAccountMngActivity.class);
		mainIntent.putExtra("hasBackButton", false);
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		NXPStartActivity(mainIntent, true);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_join_auth_email);

		headerView = (NXPCommonHeaderView) findViewById(R.id.common_headerview);
		headerView.setText(getString(R.string.join_nexon_terms_header));
		headerView.setBackButtonTag("NXPJoinAuthEmailActivity");

		Intent intent = getIntent();
		email = intent.getStringExtra("email");
		// Falls back to 0 when the extra is absent; the value is passed unchanged to the resend
		// call.
		joinRequestSN = intent.getLongExtra("joinRequestSN", 0);

		authExpireTime = intent.getStringExtra("authExpireTime");

		// 최초의 이메일 보내기 시간 설정
		pref.setLastMailSendTime(Calendar.getInstance().getTimeInMillis());

		initViews();
		setupViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.join_auth_email_confirm_btn :
			// 이메일 확인하러 가기
			Uri uri = Uri.parse(targetUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			break;

		case R.id.join_auth_email_resend_btn :
			// 이메일 다시 받기
			long now = Calendar.getInstance().getTimeInMillis();
			long prev = pref.getLastMailSendTime();

			// Example: a tap 3200 ms after the last send shows the wait toast and returns without
			// storing a new time. The gap is then still measured from the last real send.
			if (now - prev < 5000) {
				NXPToast.makeText(this, getResources().getString(R.string.toastmsg_wait_5seconds_above_resend),
						Toast.LENGTH_SHORT).show();
				return;
			}

			// 이메일 보낸 시간 설정
			pref.setLastMailSendTime(Calendar.getInstance().getTimeInMillis());

			// 서버로 다시 보내기
			new NXPAPI(this, null).resendNexonComRegisterMail(joinRequestSN, new NXPAPI.NXPAPIListener() {

				@Override
				public void onError(int type, String errorCode, int featureType, NXPAPIResultSet result, Exception e) {
					// The send time was already stored before the request, so a failed resend
					// still starts a new five-second wait.
					showErrorAlertMessage(type, errorCode, result, false);
					return;
				}

				@Override
				public void onComplete(NXPAPIResultSet out) {
					NXPToast.makeText(
							NXPJoinAuthEmailActivity.this,
							getResources().getString(R.string.toastmsg_resend_email_ok), Toast.LENGTH_SHORT).show();
				}

			});
			break;
		default :
			break;
		}
	}

	private void initViews() {
		confirmButton = (Button) findViewById(R.id.join_auth_email_confirm_btn);
		resendButton = (Button) findViewById(R.id.join_auth_email_resend_btn);
		limitYymmddText = (TextView) findViewById(R.id.join_auth_email_limit_yymmdd_tv);
		limitHhmmssText = (TextView) findViewById(R.id.join_auth_email_limit_hhmmss_tv);
		userEmailText = (TextView) findViewById(R.id.join_auth_email_user_email_tv);
		titleText = (TextView) findViewById(R.id.join_auth_email_title);
	}

	private void setupViews() {
		confirmButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);

		SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.join_nexon_auth_email_text1));
		// Colours the first four characters of the title string. setSpan throws if that string
		// resource is shorter than four characters.
		ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#3f85f0")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		titleText.setText(ssb);

		userEmailText.setText(email);

		// HH is hour-of-day 0 to 23, so midnight shows as 00.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

		// authExpireTime is parsed with a 12-hour pattern that carries an AM/PM marker and is
		// formatted again on a 24-hour clock, so 2:05 PM becomes 14:05. The parse pattern has no
		// seconds field.
		String date = sdf.format(BroadcastUtil.parseDate(authExpireTime, "yyyy.MM.dd aa hh:mm"));
		// The output pattern has exactly one space, so index 0 is the yyyy.MM.dd part and index 1
		// the HH:mm:ss part.
		String yymmdd = date.split(" ")[0];
		String hhmmss = date.split(" ")[1];

		limitYymmddText.setText(yymmdd);
		limitHhmmssText.setText(hhmmss);

		setMailLink(email);
	}

	private void setMailLink(String email) {
		// Suffixes are checked in order and the first match wins. endsWith is case-sensitive, so a
		// domain written in upper case falls through to the final default.
		if (email.endsWith("@hanmail.net") || email.endsWith("@daum.net")) {
			// 다음 메일
			targetUrl = "http://m.daum.net";
			targetMailName = "다음";
		} else if (email.endsWith("@naver.com")) {
			// 네이버 메일
			targetUrl = "http://m.naver.com";
			targetMailName = "네이버";
		} else if (email.endsWith("@gmail.com")) {
			// 구글 메일
			targetUrl = "http://www.gmail.com";
			targetMailName = "지메일";
		} else if (email.endsWith("@nate.com") || email.endsWith("@empal.com") || email.endsWith("@lycos.co.kr")
				|| email.endsWith("@netsgo.com") || email.endsWith("@hanafos.com")) {
			// 네이트 메일
			targetUrl = "http://m.nate.com";
			targetMailName = "네이트";
		} else if (email.endsWith("@yahoo.co.kr") || email.endsWith("@yahoo.com") || email.endsWith("@ymail.com")) {
			// 야후 메일
			targetUrl = "http://m.yahoo.com";
			targetMailName = "야후";
		} else if (email.endsWith("@dreamwiz.com")) {
			targetUrl = "http://mail.dreamwiz.com";
			targetMailName = "드림위즈";
		} else if (email.endsWith("@freechal.com")) {
			targetUrl = "http://mail.freechal.com";
			targetMailName = "프리챌";
		} else if (email.endsWith("@chol.com")) {
			targetUrl = "http://mini.chol.com/";
			targetMailName = "천리안";
		} else if (email.endsWith("@korea.com")) {
			targetUrl = "http://m.korea.com";
			targetMailName = "코리아닷컴";
		} else if (email.endsWith("@hotmail.com") || email.endsWith("@live.co.kr") || email.endsWith("@msn.co.kr")
				|| email.endsWith("@msn.com")) {
			targetUrl = "http://extreme.mobile.msn.com";
			targetMailName = "핫메일";
		} else if (email.endsWith("@paran.com") || email.endsWith("@hanmir.com") || email.endsWith("@hitel.net")) {
			targetUrl = "http://m.paran.com";
			targetMailName = "파란";
		} else {
			// 예외
			// 구글로 처리해주자..
			targetUrl = "http://www.google.com";
			targetMailName = "";
		}
	}
}
