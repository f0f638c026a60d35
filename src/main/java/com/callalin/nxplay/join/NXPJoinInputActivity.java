/*
 * Collects sign-up details (email, nickname, password, birth date and an info-receipt opt-in),
 * checks them field by field, and submits the registration. The email comes either from a picker
 * filled with device accounts or from manual entry; the choice is stored in emailMode and decides
 * which field later steps read. Text and focus listeners clear or re-run each field's validator,
 * and validateAll runs every validator before a submit. The nickname must pass a server duplicate
 * check first, which sets nicknameChecked; any later edit to the nickname clears it. Server errors
 * are routed back under the matching field or shown as a general alert.
 */
package com.callalin.nxplay.join;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.component.common.LoadingDialog;
import com.callalin.nxplay.custom.NXPCommonEditTextView;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPListDialog;
import com.callalin.nxplay.custom.NXPToast;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResultSet;
import com.callalin.nxplay.setting.NXPSettingAccountMngActivity;
import com.callalin.nxplay.util.NXPCryptoUtil;
import com.callalin.nxplay.util.NXPNativeUtil;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

public class NXPJoinInputActivity extends NXPActivity implements View.OnClickListener {
	private NXPCommonHeaderView headerView;
	private Button confirmButton, cancelButton, emailSelectButton, checkDuplicateButton;
	private ImageView receiveInfoCheckImage;
	private TextView birthErrorText, nicknameErrorText, emailErrorText, passwordErrorText, birthTextView;
	private View emailSelectLayout, emailArrowLayout, nicknameLayout;
	private NXPCommonEditTextView emailEditText, nicknameEditText, passwordEditText, passwordConfirmEditText;
	private LinearLayout receiveInfoAgreeLayout;
	private LoadingDialog progressDialog;
	/**
	 * Birth date in Calendar terms, with the month 0-based; onCreate starts these at today's date
	 * so the date picker opens there.
	 */
	private int birthYear, birthMonth, birthDay;
	private AccountManager m_AccountManager;
	/**
	 * Emails offered in the picker; the last slot always holds the manual-entry label, so the
	 * array is never empty.
	 */
	private CharSequence[] emailChoices;
	/**
	 * 0 means the email is typed into emailEditText and 1 means it was picked from the account
	 * list and shown on emailSelectButton; the validators and both register methods branch on
	 * this.
	 */
	private int emailMode = 0;
	private final int defaultState = 0;
	private final int selectedState = 1;
	private String emailErrorMessage = null;
	private String nicknameErrorMessage = null;
	private String passwordErrorMessage = null;
	private String birthErrorMessage = null;
	/**
	 * True only after a successful duplicate check on the current nickname; validateAll refuses to
	 * submit while it is false.
	 */
	private boolean nicknameChecked = false;
	private boolean receiveInfoAgreed = false;
	/**
	 * Last picker entry chosen, compared against the manual-entry label to pick the entry mode.
	 */
	private String selectedEmail = null;
	
	/**
	 * Local part is word characters with at most one dotted segment; the domain is one or more
	 * labels followed by a 2 to 6 letter top-level part.
	 */
	private static final Pattern emailPattern = Pattern.compile("^([A-Za-z0-9_]+(?:\\.[A-Za-z0-9_]+)?)@((?:[A-Za-z0-9-]+\\.)+[A-Za-z]{2,6})$");
	private static final Pattern digitPattern = Pattern.compile("[0-9]");
	private static final Pattern alphaPattern = Pattern.compile("[\\p{Alpha}]");
	private static final Pattern punctPattern = Pattern.compile("[\\p{Punct}]");
	/**
	 * Whole-string match: every character must be an ASCII letter, digit or punctuation mark,
	 * since Java's POSIX classes are ASCII-only by default.
	 */
	private static final Pattern alnumPunctPattern = Pattern.compile("([\\p{Alnum}\\p{Punct}])*");
	/**
	 * Matches any string with one character repeated three or more times in a row, e.g. "ab111c"
	 * through "111".
	 */
	private static final Pattern repeatedCharPattern = Pattern.compile(".*(?:(.)\\1{2,})+.*");

	/**
	 * The birth fields are filled before bindViews and setListeners, and loadAccountEmails runs
	 * before them, so the picker listeners always find emailChoices set.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_join_input);

		progressDialog = LoadingDialog.create(this, false, 1);
		headerView = (NXPCommonHeaderView)findViewById(R.id.common_headerview);
		headerView.setText(getString(R.string.join_nexon_terms_header));
		headerView.setBackButtonTag("NXPJoinInputActivity");

		final Calendar cal = Calendar.getInstance();
		birthYear = cal.get(Calendar.YEAR);
		birthMonth = cal.get(Calendar.MONTH);
		birthDay = cal.get(Calendar.DAY_OF_MONTH);
		
		loadAccountEmails();
		bindViews();
		setListeners();
	}

	/**
	 * Builds emailChoices from device accounts of two recognised types, using a HashSet so the
	 * same address found twice appears once.
	 */
	public void loadAccountEmails()
	{
		m_AccountManager = AccountManager.get(this);
		Account[] accounts = m_AccountManager.getAccounts();
		HashSet<CharSequence> accountSet = new HashSet<CharSequence>();
		
		for(int i=0; i < accounts.length; i++)
		{
			// Accounts of this type already carry a full address as their name and are added as
			// is.
			if(accounts[i].type.equals("com.google"))
			{
				accountSet.add(accounts[i].name);
			}
			else if(accounts[i].type.equals("com.nhn.android.naveraccount"))
			{
				if(accounts[i].name.contains("@naver.com"))
				{
					accountSet.add(accounts[i].name);
				}
				else
				{
					accountSet.add(accounts[i].name+"@naver.com");
				}
				
			}
		}
		
		// One extra slot for the manual-entry label; with no matching accounts the array has
		// length 1.
		emailChoices = new CharSequence[accountSet.size() + 1];
		int count = 0;
		
		// HashSet iteration order is unspecified, so the account order in the picker can vary
		// between runs.
		for(CharSequence s : accountSet)
		{
			emailChoices[count] = s;
			count++;
		}
		
		emailChoices[accountSet.size()] = (CharSequence)getString(R.string.auth_nexon_id_direct_input);
	}
	
	/**
	 * Looks up all views, then wires the two picker triggers and the duplicate-check button; plain
	 * click handling for the other controls is set up in setListeners.
	 */
	private void bindViews() {
		
		emailSelectButton = (Button)findViewById(R.id.join_input_email_select_btn);
		emailSelectLayout = findViewById(R.id.join_input_email_select_layout);
		emailArrowLayout = findViewById(R.id.join_input_email_arrow_layout);
		nicknameLayout = findViewById(R.id.join_input_nickname_layout);
		emailErrorText = (TextView)findViewById(R.id.email_error_text);
		nicknameErrorText = (TextView)findViewById(R.id.nickname_error_text);
		passwordErrorText = (TextView)findViewById(R.id.password_error_text);
		birthErrorText = (TextView)findViewById(R.id.birthday_error_text);
		checkDuplicateButton = (Button)findViewById(R.id.check_duplicate_btn);
		receiveInfoAgreeLayout = (LinearLayout)findViewById(R.id.join_input_recv_info_agree_ll);
		receiveInfoCheckImage = (ImageView)findViewById(R.id.join_input_recv_info_check_img);
		emailEditText = (NXPCommonEditTextView)findViewById(R.id.join_input_email_et);
		nicknameEditText = (NXPCommonEditTextView)findViewById(R.id.join_input_nickname_et);
		passwordEditText = (NXPCommonEditTextView)findViewById(R.id.join_input_pw_et);
		passwordConfirmEditText = (NXPCommonEditTextView)findViewById(R.id.join_input_pw_confirm_et);
		birthTextView = (TextView)findViewById(R.id.join_input_birth_tv);
		confirmButton = (Button)findViewById(R.id.join_input_confirm);
		cancelButton = (Button)findViewById(R.id.join_input_cancle);
		
		nicknameEditText.setHint(getString(R.string.join_nexon_nickname_hint));
		passwordEditText.setHint(getString(R.string.join_nexon_password_hint));
		passwordConfirmEditText.setHint(getString(R.string.join_nexon_password_confirm_hint));
		
		
		
		// Opens the picker with every entry of emailChoices; the list position maps straight back
		// to the array index in onItemClick.
		emailSelectButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
						List<String> list=new ArrayList<String>();
			               for(int i=0; i<emailChoices.length; i++)
			               {
			                  list.add(emailChoices[i].toString());
			               }
	               
			               NXPListDialog choice = new NXPListDialog(NXPJoinInputActivity.this , list);
			               choice.setTitle(getString(R.string.join_nexon_select_id));
			               choice.setOnItemClickListener(new NXPListDialog.OnItemClickListener()
			               {

							@Override
							public void onItemClick(AdapterView<?> parent, View v,
									int position, long id) {
								// Picking anything clears the email error first, so a stale
								// message never stays after a new choice.
								selectedEmail = emailChoices[position].toString();
								
								emailErrorMessage = "";
								emailErrorText.setVisibility(View.GONE);
								
								// String match against the same resource used for the last array
								// slot decides manual entry versus a picked account.
								if (selectedEmail.equals(getString(R.string.auth_nexon_id_direct_input)))
								{
									// Change email entry mode to Manual
									emailSelectLayout.setVisibility(View.VISIBLE);
									emailSelectButton.setVisibility(View.GONE);
									// Manual mode starts from an empty field with input focus, so
									// a previously picked address is not carried over.
									emailEditText.setText("");
									emailEditText.focusInput();
									emailMode = 0;
								}
								else
								{
									// Change email entry mode to Auto
									emailSelectLayout.setVisibility(View.GONE);
									emailSelectButton.setVisibility(View.VISIBLE);
									emailSelectButton.setText(selectedEmail);
									emailMode = 1;
								}
							}
			               });
			               choice.show();
					}
			
		});
		
				
		// Same picker as the select button, reached from the arrow area; both handlers set the
		// same state and should be kept in step.
		emailArrowLayout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
						List<String> list=new ArrayList<String>();
			               for(int i=0; i<emailChoices.length; i++)
			               {
			                  list.add(emailChoices[i].toString());
			               }
	               
			               NXPListDialog choice = new NXPListDialog(NXPJoinInputActivity.this , list);
			               choice.setTitle(getString(R.string.join_nexon_select_id));
			               choice.setOnItemClickListener(new NXPListDialog.OnItemClickListener()
			               {

							@Override
							public void onItemClick(AdapterView<?> parent, View v,
									int position, long id) {
								selectedEmail = emailChoices[position].toString();
								
								emailErrorMessage = "";
								emailErrorText.setVisibility(View.GONE);
								
								if (selectedEmail.equals(getString(R.string.auth_nexon_id_direct_input)))
								{
									// Change email entry mode to Manual
									emailSelectLayout.setVisibility(View.VISIBLE);
									emailSelectButton.setVisibility(View.GONE);
									emailEditText.setText("");
									emailEditText.focusInput();
									emailMode = 0;
								}
								else
								{
									// Change email entry mode to Auto
									emailSelectLayout.setVisibility(View.GONE);
									emailSelectButton.setVisibility(View.VISIBLE);
									emailSelectButton.setText(selectedEmail);
									emailMode = 1;
								}
							}
			               });
			               choice.show();
					}
			
		});
		
		

		// Runs a local length check before calling the server, so obviously invalid nicknames
		// never reach verifyNexonNickname.
		checkDuplicateButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Check nickname
				if(nicknameEditText.getText().trim() != null && nicknameEditText.getText().trim().length() > 0) {
					// Length is counted in KSC5601 bytes, where a Hangul syllable takes two bytes
					// and an ASCII letter one: "abc" is 3 bytes and rejected, while two Hangul
					// syllables make 4 bytes and pass.
					byte[] buffer = null;
					try {
						buffer = nicknameEditText.getText().trim().getBytes("KSC5601");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					if(buffer.length >= 4 && buffer.length <= 16)
						checkNicknameDuplicate(nicknameEditText.getText().trim());
					else {
						nicknameErrorMessage = 
							NXPJoinInputActivity.this.getString(R.string.toastmsg_nexoncom_join_need_nick_length);
						nicknameErrorText.setVisibility(View.VISIBLE);
						nicknameErrorText.setText(nicknameErrorMessage);
					}
				}
				else {
					nicknameErrorMessage = NXPJoinInputActivity.this.getString(R.string.toastmsg_nexoncom_join_need_nick);
					nicknameErrorText.setVisibility(View.VISIBLE);
					nicknameErrorText.setText(nicknameErrorMessage);
				}
			}
			
		});
	}

	/**
	 * Shows a date picker seeded with the current birth fields; on selection it stores the date,
	 * shows it with Korean year, month and day suffixes (month +1 from the 0-based picker value),
	 * and re-validates at once.
	 */
	private void showBirthDatePicker()
	{
		DatePickerDialog.OnDateSetListener mDateSetListener =
	            new DatePickerDialog.OnDateSetListener() {
	        @Override
	        public void onDateSet(DatePicker view, int year,
	                int monthOfYear, int dayOfMonth) {
	            
	            String dateSelected = String.valueOf(year) + "년 " +
	            					  String.valueOf(monthOfYear + 1) + "월 " +
	            					  String.valueOf(dayOfMonth) + "일 ";
	            
	            birthYear = year;
	            birthMonth = monthOfYear;
	            birthDay = dayOfMonth;
	            
	            birthTextView.setText(dateSelected);
	            validateBirthday();
	        }
	    };
		final DatePickerDialog mDateDialog = new DatePickerDialog(this, mDateSetListener, birthYear, birthMonth, birthDay);
		mDateDialog.show();
	}

	/**
	 * Shared handler for the controls registered in setListeners; the picker triggers and
	 * duplicate button have their own listeners.
	 */
	@Override
	public void onClick(final View arg0) {
		switch(arg0.getId()) {
		case R.id.join_input_recv_info_agree_ll:
			// Toggles the opt-in flag and swaps the check icon to match; the flag is sent as is on
			// submit.
			receiveInfoAgreed = !receiveInfoAgreed;
			if(receiveInfoAgreed)
				receiveInfoCheckImage.setImageResource(R.drawable.check_icon_on);
			else
				receiveInfoCheckImage.setImageResource(R.drawable.check_icon_off);
			break;
		case R.id.join_input_birth_tv:{
			// Padding is read before the background change and restored after, since a drawable
			// background can replace the view's padding.
			int p_b = birthTextView.getPaddingBottom();
			int p_l = birthTextView.getPaddingLeft();
			int p_r = birthTextView.getPaddingRight();
			int p_t = birthTextView.getPaddingTop();
			
			birthTextView.setBackgroundResource(R.drawable.btn_profile_selector);
			
			birthTextView.setPadding(p_l, p_t, p_r, p_b);
			
			// Opening the picker clears the birth error; the new date is checked again in
			// onDateSet.
			birthErrorMessage = "";
			birthErrorText.setVisibility(View.GONE);
	    	showBirthDatePicker();
			break;}
		case R.id.join_input_confirm:
			// Submits only when every check in validateAll passes; the mode picks the endpoint,
			// manual entry going to registerWithNexonId and a picked account to
			// registerWithGooglePlus.
			if(validateAll())
			{
				if(emailMode == 0) // email
				{
					registerWithNexonId();
				}
				else // gplus
				{
					registerWithGooglePlus();
				}
			}
			break;
		case R.id.join_input_cancle:
			finish();
			break;
		}
	}

	/**
	 * Sends the manual-entry registration and, on success, opens the email-verification screen
	 * with the request data the server returned.
	 */
	private void registerWithNexonId() {
		final NXPAPI nxpapi = new NXPAPI(this, progressDialog);
		try {
			String email = null;
			if(emailMode == 0) // email
			{
				email = emailEditText.getText().trim();
			}
			else // gplus
			{
				email = emailSelectButton.getText().toString().trim();
			}
			// The password goes through NXPCryptoUtil.encrypt before sending; the birth date is
			// sent as yyyyMMdd, with 1 added to the 0-based month, so March 5 in some year becomes
			// "yyyy0305".
			nxpapi.registerNexonCom(NXPCryptoUtil.encrypt("NexonUser", passwordEditText.getText().trim()),
					nicknameEditText.getText().trim(),
					String.format("%04d%02d%02d", birthYear, birthMonth + 1, birthDay),
					email,
					NXPNativeUtil.getDeviceId(this),
					receiveInfoAgreed,
					new NXPAPI.NXPAPIListener() {
						@Override
						public void onError(int errCode, String errMessage, int httpCode, NXPAPIResultSet reultSet, Exception exception) {
							// This group of codes is shown under the nickname field, the next
							// group under the email field, and any other code falls through to the
							// generic alert.
							if (errCode == 2114 || 
									errCode == 2115 || 
									errCode == 2116 || 
									errCode == 2117 || 
									errCode == 2102 || 
									errCode == 2118) {
								nicknameErrorMessage = errMessage;
								nicknameErrorText.setVisibility(View.VISIBLE);
								nicknameErrorText.setText(nicknameErrorMessage);
								nicknameLayout.setBackgroundResource(R.drawable.form_fail);
							}
							else if(errCode == 2112 ||
									errCode == 2202 ||
									errCode == 2201 ||
									errCode == 2204 ||
									errCode == 2101 ||
									errCode == 2113) {
								emailErrorMessage = errMessage;
								emailErrorText.setVisibility(View.VISIBLE);
								emailErrorText.setText(emailErrorMessage);
								emailSelectLayout.setBackgroundResource(R.drawable.form_fail);
							}
							else 
								showErrorAlertMessage(errCode, errMessage, reultSet, false);
						}

						@Override
						public void onComplete(NXPAPIResultSet resultSet) {
							// The email is read again from the field chosen by emailMode so the
							// next screen shows the address that was sent.
							Intent intent = new Intent(NXPJoinInputActivity.this, NXPJoinAuthEmailActivity.class);
							
							if(emailMode == 0) // email
							{
								intent.putExtra("email", emailEditText.getText().trim());
							}
							else // gplus
							{
								intent.putExtra("email", emailSelectButton.getText().toString().trim());
							}
							// joinRequestSN and authExpireTime from the server response are handed
							// on to the verification screen.
							intent.putExtra("joinRequestSN", resultSet.joinRequestSN);
							intent.putExtra("authExpireTime", resultSet.authExpireTime);
							NXPJoinInputActivity.this.NXPStartActivity(intent, true);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same request body as registerWithNexonId but sent to the account-linked endpoint; on success
	 * it goes to account management instead of email verification.
	 */
	private void registerWithGooglePlus() {
		final NXPAPI nxpapi = new NXPAPI(this, progressDialog);
		try {
			String email = null;
			if(emailMode == 0) // email
			{
				email = emailEditText.getText().trim();
			}
			else // gplus
			{
				// In this branch the picked email is sent without trim, unlike
				// registerWithNexonId.
				email = emailSelectButton.getText().toString();
			}
			nxpapi.registerNexonComViaGPlusSignIn(
					NXPCryptoUtil.encrypt("NexonUser", passwordEditText.getText().trim()),
					nicknameEditText.getText().trim(),
					String.format("%04d%02d%02d", birthYear, birthMonth + 1, birthDay),
					email,
					NXPNativeUtil.getDeviceId(this),
					receiveInfoAgreed,
					new NXPAPI.NXPAPIListener() {
						@Override
						public void onError(int errCode, String errMessage, int httpCode, NXPAPIResultSet reultSet, Exception exception) {
							if (errCode == 2114 || 
									errCode == 2115 || 
									errCode == 2116 || 
									errCode == 2117 || 
									errCode == 2102 || 
									errCode == 2118) {
								nicknameErrorMessage = errMessage;
								nicknameErrorText.setVisibility(View.VISIBLE);
								nicknameErrorText.setText(nicknameErrorMessage);
								nicknameLayout.setBackgroundResource(R.drawable.form_fail);
							}
							else if(errCode == 2112 ||
									errCode == 2202 ||
									errCode == 2201 ||
									errCode == 2204 ||
									errCode == 2101 ||
									errCode == 2113) {
								emailErrorMessage = errMessage;
								emailErrorText.setVisibility(View.VISIBLE);
								emailErrorText.setText(emailErrorMessage);
								emailSelectLayout.setBackgroundResource(R.drawable.form_fail);
							}
							else 
								showErrorAlertMessage(errCode, errMessage, reultSet, false);
						}

						@Override
						public void onComplete(NXPAPIResultSet resultSet) {
							// This screen is closed first; CLEAR_TOP with SINGLE_TOP brings back
							// an existing account-management screen already on the stack rather
							// than stacking a new one.
							NXPFinish();
							Intent intent = new Intent(NXPJoinInputActivity.this, NXPSettingAccountMngActivity.class);
							// Extras tell the account-management screen to hide its back button
							// and show its alert on arrival.
							intent.putExtra("hasBackButton", false);
							intent.putExtra("isViewATL2Alert", true);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
							NXPJoinInputActivity.this.NXPStartActivity(intent, true);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks the server whether the nickname is free; only onComplete sets nicknameChecked, so any
	 * error leaves submission blocked.
	 */
	private void checkNicknameDuplicate(final String nickname) {
		final NXPAPI nxpapi = new NXPAPI(this, progressDialog);
		nxpapi.verifyNexonNickname(nickname, new NXPAPI.NXPAPIListener() {
			@Override
			public void onError(final int errCode, final String errMessage, final int httpCode, final NXPAPIResultSet reultSet, final Exception exception) {
				// Reset first so a failed recheck cancels an earlier success.
				nicknameChecked = false;
				if (errCode == 2114 || 
						errCode == 2115 || 
						errCode == 2116 || 
						errCode == 2117 || 
						errCode == 2102 || 
						errCode == 2118) {
					nicknameErrorMessage = errMessage;
					nicknameErrorText.setVisibility(View.VISIBLE);
					nicknameErrorText.setText(nicknameErrorMessage);
					nicknameLayout.setBackgroundResource(R.drawable.form_fail);
				}
				else 
					showErrorAlertMessage(errCode, errMessage, reultSet, false);
			}

			@Override
			public void onComplete(final NXPAPIResultSet resultSet) {
				// The success text reuses the error label, tinted blue across its whole length to
				// tell it apart from errors.
				nicknameErrorMessage = NXPJoinInputActivity.this.getString(R.string.join_nexon_nickname_success);
				nicknameErrorText.setVisibility(View.VISIBLE);
				SpannableStringBuilder SpanString = new SpannableStringBuilder(nicknameErrorMessage);
				SpanString.setSpan(new ForegroundColorSpan(Color.parseColor("#2a78b4")), 0, nicknameErrorMessage.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				nicknameErrorText.setText(SpanString);
				nicknameChecked = true;
			}
		});
	}
	
	/**
	 * Swaps a field's background while keeping its layout: the outer view's padding is read first,
	 * then applied to the inner editText after the new background is set.
	 */
	public void setFieldBackground(NXPCommonEditTextView field, int drawable)
	{
		int p_b = field.getPaddingBottom();
		int p_l = field.getPaddingLeft();
		int p_r = field.getPaddingRight();
		int p_t = field.getPaddingTop();
		
		field.setBackgroundResource(drawable);
		field.editText.setPadding(p_l, p_t, p_r, p_b);
	}
	
	/**
	 * Wires click handling to onClick and sets per-field text and focus listeners: editing clears
	 * that field's error, and losing focus runs its validator.
	 */
	private void setListeners() {
		birthTextView.setOnClickListener(this);
		receiveInfoAgreeLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		emailEditText.setListener(new NXPCommonEditTextView.OnTextChangedListener() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				emailErrorMessage = "";
				emailErrorText.setVisibility(View.GONE);
				// Typing restores the focused look; validation waits until focus leaves.
				emailSelectLayout.setBackgroundResource(R.drawable.form_on);
			}
			
		});

		emailEditText.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// validation check
				if(emailSelectLayout.getVisibility() == View.VISIBLE && !hasFocus)
					validateEmail(emailEditText.getText().trim());
			}
		});
	
		emailSelectButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		

		nicknameEditText.setListener(new NXPCommonEditTextView.OnTextChangedListener() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				nicknameErrorMessage = "";
				// Any edit makes the earlier duplicate check stale, so the flag is cleared and
				// must be set again by a new check.
				nicknameChecked = false;
				nicknameErrorText.setVisibility(View.GONE);
				nicknameLayout.setBackgroundResource(R.drawable.form_nor);
			}
			
		});
		
		nicknameEditText.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// validation check
				if(!hasFocus)
					validateNickname(nicknameEditText.getText().trim());
				else
					nicknameLayout.setBackgroundResource(R.drawable.form_on);
			}
		});
		
		passwordEditText.setListener(new NXPCommonEditTextView.OnTextChangedListener() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Both password fields share one error label, so editing either one clears it and
				// resets both backgrounds.
				passwordErrorMessage = "";
				passwordErrorText.setVisibility(View.GONE);
				setFieldBackground(passwordEditText, R.drawable.btn_profile_selector);
				setFieldBackground(passwordConfirmEditText, R.drawable.btn_profile_selector);
			}
			
		});

		passwordEditText.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus) {
					validatePassword(passwordEditText.getText().trim(), false);
					// The confirm field is re-checked only once it has content, so leaving the
					// first field does not flag an empty confirm field.
					if(passwordConfirmEditText.getText().trim().length() > 0)
						validatePassword(passwordConfirmEditText.getText().trim(), true);
				}
			}
		});
		
		passwordConfirmEditText.setListener(new NXPCommonEditTextView.OnTextChangedListener() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				passwordErrorMessage = "";
				passwordErrorText.setVisibility(View.GONE);
				setFieldBackground(passwordEditText, R.drawable.btn_profile_selector);
				setFieldBackground(passwordConfirmEditText, R.drawable.btn_profile_selector);
			}
			
		});

		passwordConfirmEditText.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus) {
					validatePassword(passwordConfirmEditText.getText().trim(), true);
				}
				// Outside the focus test, so the main password is re-checked on both gaining and
				// losing focus here whenever it has content.
				if(passwordEditText.getText().trim().length() > 0)
					validatePassword(passwordEditText.getText().trim(), false);
			}
		});
	}
	
	private boolean validateEmail(final String email)
	{
		boolean validated = true;
		
		if(email.length() <= 0) {
			emailErrorMessage = getString(R.string.toastmsg_nexoncom_join_need_email);
			validated = false;
		}
		else if(email.length() < 9 || email.length() > 50) {
			emailErrorMessage = getString(R.string.toastmsg_nexoncom_join_need_email_length);
			validated = false;
		}
		else if (!emailPattern.matcher(email).matches()) {
			emailErrorMessage = getString(R.string.toastmsg_nexoncom_join_need_email_error);
			validated = false;
		}
		else if (email.indexOf("@") <= 3) {
			emailErrorMessage = getString(R.string.toastmsg_nexoncom_join_need_email_at_mark);
			validated = false;
		} 
		
		// Shows the message and the failed background on failure, or clears them on success; the
		// return value feeds validateAll.
		if(!validated) {
			emailErrorText.setVisibility(View.VISIBLE);
			emailErrorText.setText(emailErrorMessage);
			emailSelectLayout.setBackgroundResource(R.drawable.form_fail);
		}
		else {
			emailErrorMessage = "";
			emailErrorText.setVisibility(View.GONE);
			emailSelectLayout.setBackgroundResource(R.drawable.form_nor);
		}
		
		return validated;
	}
	
	/**
	 * Applies the same 4 to 16 byte KSC5601 limit as the duplicate-check button, then rejects
	 * spaces and anything outside ASCII letters, digits and Hangul jamo or syllables.
	 */
	private boolean validateNickname(final String nickname) {
		boolean validated = true;
		try {
			if(nickname.length() <= 0) {
				nicknameErrorMessage = getString(R.string.toastmsg_nexoncom_join_need_nick);
				validated = false;
			}
			else {
				byte[] buffer = null;
				buffer = nickname.getBytes("KSC5601");
				
				if(buffer.length < 4 || buffer.length > 16) {
					nicknameErrorMessage = getString(R.string.toastmsg_nexoncom_join_need_nick_length);
					validated = false;
				}
				else {
					// Not an else-if, so a nickname with a space also fails the character pattern
					// and the later message replaces the space message.
					if(nickname.indexOf(" ") >= 0) {
						nicknameErrorMessage = getString(R.string.toastmsg_nexoncom_join_need_nick_space);
						validated = false;
					}

					Pattern nickPattern = Pattern.compile("^[a-zA-Z0-9ㄱ-ㅎ가-힣]+$");
					if (!nickPattern.matcher(nickname).matches()) {
						nicknameErrorMessage = getString(R.string.toastmsg_nexoncom_join_need_nick_spcecail_char);
						validated = false;
					}
				}
			}
		} 
	    catch (Exception e)
	    {
	    }
		
		// Unlike validateEmail, success does not clear the label or background here; the nickname
		// text listener does that on edit.
		if(!validated) {
			nicknameErrorText.setVisibility(View.VISIBLE);
			nicknameErrorText.setText(nicknameErrorMessage);
			nicknameLayout.setBackgroundResource(R.drawable.form_fail);
		}
		
		return validated;
	}
	
	/**
	 * Runs the same rules for the main and confirm fields; confirm only decides which field gets
	 * the failed background, and the message goes to the shared label.
	 */
	private boolean validatePassword(final String password, boolean confirm)
	{
		boolean validated = true;
		
	    try
	    {
			if(password.length() <= 0) {
				passwordErrorMessage = getString(R.string.toastmsg_nexoncom_join_need_pw);
				validated = false;
			}
			else if(password.length() < 6 || password.length() > 16) {
				passwordErrorMessage = getString(R.string.toastmsg_nexoncom_join_need_pw_length);
				validated = false;
			}
			else if(!alnumPunctPattern.matcher(password).matches())
			{
				passwordErrorMessage = getString(R.string.toastmsg_nexoncom_join_need_pw_special);
				validated = false;
			}
			else if(countCharacterClasses(password) < 2)
			{
				passwordErrorMessage = getString(R.string.toastmsg_nexoncom_join_need_pw_two);
				validated = false;
			}
			else if(repeatedCharPattern.matcher(password).matches())
			{
				passwordErrorMessage = getString(R.string.toastmsg_nexoncom_join_need_pw_same);
				validated = false;
			}
			else
			{
				// Last rule: the password may not equal the full email or the part before "@",
				// read from the field chosen by emailMode.
				String s1 = null;
				String s2 = null;
				
				if(emailMode == 0) // email
				{
					s1 = emailEditText.getText().trim();
					s2 = s1.substring(0, s1.indexOf("@"));
				}
				else // gplus
				{
					s1 = emailSelectButton.getText().toString();
					s2 = s1.substring(0, s1.indexOf("@"));
				}
				if (password.equals(s1) || password.equals(s2))
				{
					passwordErrorMessage = getString(R.string.toastmsg_nexoncom_join_need_pw_same_nexonid);
					validated = false;
				}
			}
	    }
	    catch(Exception e)
	    {
	    }
 
		if(!validated) {
			passwordErrorText.setVisibility(View.VISIBLE);
			passwordErrorText.setText(passwordErrorMessage);
			if(confirm)
				setFieldBackground(passwordConfirmEditText, R.drawable.form_fail);
			else
				setFieldBackground(passwordEditText, R.drawable.form_fail);
		}
		
		return validated;
	}
	
	/**
	 * Fails when no date has been shown yet, or when the chosen date is not strictly before today.
	 */
	private boolean validateBirthday() {
		boolean validated = true;
		if(birthTextView.getText().toString().length() == 0) {
			birthErrorMessage = getString(R.string.toastmsg_nexoncom_join_need_birth);
			validated = false;
		}
		else {
			// The chosen date and today are both turned into yyyyMMdd numbers, which order the
			// same way as the dates; picking today gives equal numbers, so today < chosen + 1
			// holds and it fails, while any earlier day passes.
			String strToDay = String.format("%04d%02d%02d", birthYear, birthMonth + 1, birthDay);
			
			SimpleDateFormat dateToDay = new SimpleDateFormat("yyyyMMdd");

			String strDay = dateToDay.format(Calendar.getInstance().getTime());

			if(Integer.parseInt(strDay) < (Integer.parseInt(strToDay) + 1)) {
				birthErrorMessage = getString(R.string.toastmsg_nexoncom_join_age);
				validated = false;
			}
		}
		
		// Padding is saved around the background swap, as in the click handler, so the failed
		// style does not shift the text.
		if(!validated) {
			int p_b = birthTextView.getPaddingBottom();
			int p_l = birthTextView.getPaddingLeft();
			int p_r = birthTextView.getPaddingRight();
			int p_t = birthTextView.getPaddingTop();
			birthTextView.setBackgroundResource(R.drawable.form_fail);
			birthTextView.setPadding(p_l, p_t, p_r, p_b);
			
			birthErrorText.setVisibility(View.VISIBLE);
			birthErrorText.setText(birthErrorMessage);
		}
		
		return validated;
	}
	
	/**
	 * Counts how many of three classes (digit, ASCII letter, ASCII punctuation) appear at least
	 * once, giving 0 to 3.
	 */
	private static int countCharacterClasses(final String password) {
		int distinctClasses = 0;
		
		if (digitPattern.matcher(password).find())
			distinctClasses++ ;
		if (alphaPattern.matcher(password).find())
			distinctClasses++ ;
		if (punctPattern.matcher(password).find())
			distinctClasses++ ;
		
		return distinctClasses;
	}
	
	/**
	 * Calls every validator without stopping at the first failure, so all field errors are shown
	 * at once, then adds the password-match, birth date and duplicate-check conditions.
	 */
	private boolean validateAll() {
		boolean validated = true;
		String email = null;
		if(emailMode == 0) // email
		{
			email = emailEditText.getText().trim();
		}
		else // gplus
		{
			email = emailSelectButton.getText().toString();
		}
		if(!validateEmail(email))
			validated = false;
		if(!validateNickname(nicknameEditText.getText().trim()))
			validated = false;
		if(!validatePassword(passwordEditText.getText().trim(), false))
			validated = false;
		if(!validatePassword(passwordConfirmEditText.getText().trim(), true))
			validated = false;
		
		// Runs after the per-field password checks, so a mismatch message replaces any message
		// they left in the shared label.
		if(!passwordEditText.getText().trim().equals(passwordConfirmEditText.getText().trim())) {
			passwordErrorMessage = getString(R.string.toastmsg_not_same_password);
			passwordErrorText.setVisibility(View.VISIBLE);
			passwordErrorText.setText(passwordErrorMessage);
			setFieldBackground(passwordEditText, R.drawable.form_fail);
			setFieldBackground(passwordConfirmEditText, R.drawable.form_fail);
			validated = false;
		}
		
		if(!validateBirthday())
			validated = false;
		
		// The duplicate check is reported with a toast rather than under the field and is checked
		// last, so it shows even when other fields failed.
		if(!nicknameChecked) {
			NXPToast.makeText(NXPJoinInputActivity.this, R.string.toastmsg_nexoncom_join_need_nickname_duplicate, Toast.LENGTH_SHORT).show();
			validated = false;
		}

		return validated;
	}
}
