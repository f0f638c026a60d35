/*
 * Turns a Sendbird error code into feedback for the user: each code, or group of codes, picks one
 * string resource, which is shown either as a short Toast or as an NXPAlertDialog with a single
 * confirm button. The two-argument overload passes isFinish as false, so it never closes anything.
 * When isFinish is true, the context is cast to Activity and finished. For Toasts this happens
 * right after show(); for dialogs it happens only when the confirm button is clicked. Codes
 * without a case fall to a generic unknown-error message, with the code passed in as a format
 * argument.
 */
package com.callalin.nxplay.sbutil;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPAlertDialog;

/**
 * <p>Sendbird Error message 공통으로 사용된다.
 */
public abstract class NXPSBErrorUtils {
	
	/**
	 * Shows the message only; this overload never finishes the caller.
	 */
	public static void showSBErrorMessage(final Context mContext, int code) {
		showSBErrorMessage(mContext, code, false);
	}

	/**
	 * When isFinish is true, mContext must be an Activity, because every branch casts it before
	 * calling finish(). The cast runs only on that path, so a non-Activity context works when
	 * isFinish is false. Most branches pass code to String.format with the string resource. The
	 * 900200, 900300 and 900400 branches show their text without the code.
	 */
	public static void showSBErrorMessage(final Context mContext, int code, final boolean isFinish) {
		// Grouped case labels fall through to one shared branch. For example, 400104 and 400203
		// both reach the invalid-parameter message, and nothing downstream tells the individual
		// codes apart.
		switch (code) {
		case 400101:
		case 400102:
		case 400103:
		case 400104: // USER_NICKNAME_EXCEEDING_LENGTH (user_id length is too long)
		case 400105:
		case 400106:
		case 400107:
		case 400110:
		case 400203: // INVALID_PARAMETER (Wrong type of parameter.)
		case 400402:
			// Toast branches call finish() right after show(), without waiting for the Toast to
			// disappear.
			Toast.makeText(mContext, String.format(mContext.getString(R.string.sbchat_error_message_not_valid_parameter), code), Toast.LENGTH_SHORT).show();
			if (isFinish) {
				((Activity) mContext).finish();
			}
			break;
		case 400300: // Unaccessible user.
			Toast.makeText(mContext, String.format(mContext.getString(R.string.sbchat_error_message_unaccessible_user), code), Toast.LENGTH_SHORT).show();
			if (isFinish) {
				((Activity) mContext).finish();
			}
			break;
		case 400301: // User not found
			Toast.makeText(mContext, String.format(mContext.getString(R.string.sbchat_error_message_user_not_found), code), Toast.LENGTH_SHORT).show();
			if (isFinish) {
				((Activity) mContext).finish();
			}
			break;
		case 400307: // INVALID_CALLBACK_REQUEST
			Toast.makeText(mContext, String.format(mContext.getString(R.string.sbchat_error_message_domain_not_allowed), code), Toast.LENGTH_SHORT).show();
			if (isFinish) {
				((Activity) mContext).finish();
			}
			break;
		case 400404: // INVALID_REQUEST_URL
			Toast.makeText(mContext, String.format(mContext.getString(R.string.sbchat_error_message_invalid_request_url), code), Toast.LENGTH_SHORT).show();
			if (isFinish) {
				((Activity) mContext).finish();
			}
			break;
		case 400700: // MESSAGE_SYSTEM_ERROR
		case 900023:
		case 900040:
		case 900041:
		case 900081:
		case 900100:
			Toast.makeText(mContext, String.format(mContext.getString(R.string.sbchat_error_message_send_message_fail), code), Toast.LENGTH_SHORT).show();
			if (isFinish) {
				((Activity) mContext).finish();
			}
			break;
		case 400701: // MESSAGE_BLOCKED_BY_RECEIVER
		case 900080:
			Toast.makeText(mContext, String.format(mContext.getString(R.string.sbchat_error_message_cannot_chat_blocked_user), code), Toast.LENGTH_SHORT).show();
			if (isFinish) {
				((Activity) mContext).finish();
			}
			break;
		case 400702: // MESSAGE_BLOCKED_ANY_BLOCKED_USER_IN_CHANNEL
		case 400750: // MEMBERSHIP_INVITATION_FAILED
		case 400751:
		case 900022:
		case 900021:
		case 900030: //Duplicated user ID
		case 900025:
		case 900065: // REACTION_LIMIT_EXCEEDED
			Toast.makeText(mContext, String.format(mContext.getString(R.string.sbchat_error_message_request_fail), code), Toast.LENGTH_SHORT).show();
			if (isFinish) {
				((Activity) mContext).finish();
			}
			break;
		case 800100:		// Request timeout.
		case 800101: 	// Unknown reason.
		case 800102:		// Websocket is not connected.
		case 800110: //WEBSOCKET_LOGI_TIMEOUT, 로그인 시간 초과.
		case 800120: //EVENT_BACKGROUND_DISCONNECTED, sendbird 연결이 끊겨서 재접속하려고 하는동안 사용자가 채팅방에 들어가려고 했을 때.
		case 800121: //EVENT_BACKGROUND_DISCONNECTED, sendbird 연결 끊김.
		case 800130: //EXTENSION_SYSTEM_ERROR
		case 800140:
		case 800150:
		case 800160:
		case 800170:
		case 800180:
		case 800190:
		case 800200:
		case 800210:
		case 800220:
			Toast.makeText(mContext, String.format(mContext.getString(R.string.sbchat_error_message_connection_fail), code), Toast.LENGTH_SHORT).show();
			if (isFinish) {
				((Activity) mContext).finish();
			}
			break;
		// Dialog branches defer finish() into the confirm click, so the Activity stays open until
		// the user taps the button.
		case 900020:	// NOT_A_MEMBER_IN_CHANNEL
			// Building and showing the dialog sit inside try. A failure here is only printed: no
			// dialog appears and the Activity is not finished.
			try {
				final NXPAlertDialog alert = new NXPAlertDialog(mContext);
				alert.setMessage(String.format(mContext.getString(R.string.sbchat_error_message_not_member), code));
				alert.setConfirmButton(mContext.getString(R.string.confirm_btn), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// alert is final so the anonymous listener can capture it and dismiss its
						// own dialog before finishing.
						alert.dismiss();
						if (isFinish) {
							((Activity) mContext).finish();
						}
					}
				});
				alert.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 900050:
			Toast.makeText(mContext, String.format(mContext.getString(R.string.sbchat_error_message_channel_frozen), code), Toast.LENGTH_SHORT).show();
			if (isFinish) {
				((Activity) mContext).finish();
			}
			break;
		case 900060: // PROFANITY_DETECTED_IN_MESSAGE
			Toast.makeText(mContext, String.format(mContext.getString(R.string.sbchat_error_message_profanity_message), code), Toast.LENGTH_SHORT).show();
			if (isFinish) {
				((Activity) mContext).finish();
			}
			break;
		case 900061: // FORBIDDEN_URL_CONTAINED_IN_MESSAGE
			Toast.makeText(mContext, String.format(mContext.getString(R.string.sbchat_error_message_banned_urls_blocked), code), Toast.LENGTH_SHORT).show();
			if (isFinish) {
				((Activity) mContext).finish();
			}
			break;
		case 900066:
			Toast.makeText(mContext, String.format(mContext.getString(R.string.sbchat_error_message_file_blocked), code), Toast.LENGTH_SHORT).show();
			if (isFinish) {
				((Activity) mContext).finish();
			}
			break;
		case 900070:
		case 900090:
		case 900500:
			try {
				final NXPAlertDialog alert = new NXPAlertDialog(mContext);
				alert.setMessage(String.format(mContext.getString(R.string.sbchat_error_message_find_channel_fail), code));
				alert.setConfirmButton(mContext.getString(R.string.confirm_btn), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						alert.dismiss();
						if (isFinish) {
							((Activity) mContext).finish();
						}
					}
				});
				alert.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 900200:
			try {
				final NXPAlertDialog alert = new NXPAlertDialog(mContext);
				// Unlike the other dialogs, the message is passed as a resource id, so the code is
				// not formatted into it.
				alert.setMessage(R.string.sbchat_error_message_too_many_messages);
				alert.setConfirmButton(mContext.getString(R.string.confirm_btn), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						alert.dismiss();
						if (isFinish) {
							((Activity) mContext).finish();
						}
					}
				});
				alert.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 900300: // MESSAGE_NOT_FOUND
			// No String.format here: the text is shown as it is, without the code.
			Toast.makeText(mContext, mContext.getString(R.string.sbchat_error_message_message_not_found), Toast.LENGTH_SHORT).show();
			if (isFinish) {
				((Activity) mContext).finish();
			}
			break;
		case 900400: // TOO_MANY_PARTICIPANTS_IN_CHANNEL
			Toast.makeText(mContext, mContext.getString(R.string.sbchat_error_message_too_many_participants), Toast.LENGTH_SHORT).show();
			if (isFinish) {
				((Activity) mContext).finish();
			}
			break;
		// Any code not listed above lands here, including 0 and negative values.
		default:
			Toast.makeText(mContext, String.format(mContext.getString(R.string.sbchat_error_message_unknown_error), code), Toast.LENGTH_SHORT).show();
			if (isFinish) {
				((Activity) mContext).finish();
			}
			break;
		}
	}
	

}
