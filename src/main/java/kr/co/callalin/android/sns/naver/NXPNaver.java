/*
 * Adapts the Naver login SDK's OAuthLogin to this program's auth plugin and sign-in interfaces.
 * The constructor reads the client id, secret and name from the app's manifest meta-data and
 * initializes the SDK instance, which holds all token state. login first clears any token, starts
 * the SDK login activity with a handler wrapper, and on success fetches the user's profile on a
 * worker thread so the caller gets id, email and bearer token together. Worker-thread results
 * reach the main thread through dispatchAuthResult. Login results go through a dispatcher chosen
 * by API level that reads a soft-referenced listener and clears it after the first delivery under
 * a shared lock.
 */
package kr.co.callalin.android.sns.naver;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.toylog.constant.NXToyIntegrationTestCode;
import com.callalin.core.util.NXActivityUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.auth.NXPOAuth;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.NXPSignIn;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;
import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginHandler;
import com.nhn.android.naverlogin.data.OAuthErrorCode;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

import kr.co.callalin.android.sns.NPAuthFriendsListener;
import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class NXPNaver extends NPAuthPlugin implements NXPSignIn, NXPOAuth {

	final private static String TAG = NXPNaver.class.getSimpleName();
	/**
	 * Prefixed to every access token this class hands out, so a stored token "abc" is returned as
	 * "Bearer abc".
	 */
	final static private String BEARER_AUTHENTICATION_PREFIX = "Bearer ";
	/**
	 * Shared by every handler and dispatcher instance so that reading, calling and clearing a
	 * soft-referenced listener happen as one step.
	 */
	private static final Object LOCK_OBJECT = new Object();

	public static String SERVICE_NAME = "naver";

	/**
	 * Obtained from OAuthLogin.getInstance() and initialized once in the constructor; every token
	 * read, refresh and logout goes through it.
	 */
	private final OAuthLogin mOAuthLoginInstance;

	/**
	 * 네이버 초기화
	 * 
	 * @param context
	 *            Applicaion Context
	 * @throws Exception
	 *             네이버 초기화 실패 시 전송되는 예외
	 */
	public NXPNaver(Context context) throws Exception {
		super(context);

		String clientId;
		String clientSecret;
		String clientName;
		try {
			// The credentials come from the application's manifest meta-data; a
			// NameNotFoundException is rethrown below as a plain Exception.
			ApplicationInfo triggerAppInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			clientId = triggerAppInfo.metaData.getString("NAVER_OAUTH_CLIENT_ID");
			clientSecret = triggerAppInfo.metaData.getString("NAVER_OAUTH_CLIENT_SECRET");
			clientName = triggerAppInfo.metaData.getString("NAVER_OAUTH_CLIENT_NAME");

			// The secret is logged only as "****" when present, or null when absent, so the log
			// shows whether it is configured without exposing it.
			String logStr = "NXPNaver(), clientID:" + clientId + ", clientSecret:"
					+ (clientSecret == null ? null : "****") + ", clientName:" + clientName;
			ToyLog.it(NXToyIntegrationTestCode.ActivateNaverLogin, logStr);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			throw new Exception("naver clientID, clientSecret, clientName CHECK!");
		}

		// All three values are required; if any is null, construction fails before the SDK
		// instance is touched.
		if (NXStringUtil.isNull(clientId) || NXStringUtil.isNull(clientSecret)
				|| NXStringUtil.isNull(clientName)) {
			throw new Exception("naver clientID, clientSecret, clientName CHECK!");
		}

		this.mOAuthLoginInstance = OAuthLogin.getInstance();
		mOAuthLoginInstance.init(context, clientId, clientSecret, clientName);

		// 마켓 링크 사용 안 함
		mOAuthLoginInstance.setMarketLinkWorking(false);
	}

	/**
	 * 유저 정보 조회
	 * 
	 * @param accessToken
	 *            네이버 access token
	 * @return 유저 정보 조회결과
	 */
	private Bundle queryNaverUserInfo(String accessToken) {

		// Sends the profile request with the given token; in this class it is called only from the
		// worker thread started in getUserInfo.
		String response = mOAuthLoginInstance.requestApi(applicationContext, accessToken,
				"https://openapi.naver.com/v1/nid/me");

		Bundle result = new Bundle();
		// These are fallbacks for a parse failure; because id is assigned before email, a response
		// with an id but no email yields the real id and an empty email.
		String encId = "NAVER_CHANNEL_LOGIN";
		String email = "";

		try {
			JSONObject infoObj = new JSONObject(response);
			// The profile fields are nested under the "response" object of the reply.
			infoObj = (JSONObject) infoObj.get("response");

			encId = infoObj.getString("id");
			email = infoObj.getString("email");

		} catch (JSONException e) {
			ToyLog.d("Naver user info fail :" + e);
		}

		result.putString("KEY_ID", encId);
		result.putString("KEY_EMAIL", email);

		return result;
	}

	/**
	 * access token 획득
	 * 
	 * @return access token
	 */
	public String getAccessToken() {
		return mOAuthLoginInstance.getAccessToken(applicationContext);
	}

	/**
	 * 유저신원조회
	 * 
	 * @param applicationContext
	 *            Applicaion Context
	 * @param listener
	 *            유저신원 조회 리스너(callback)
	 */
	@Override
	public void getUserInfo(final Context applicationContext, final NPAuthListener listener) {
		// The token read and profile request run on a new thread, and the result is posted back to
		// the main thread by dispatchAuthResult.
		new Thread(new Runnable() {
			@Override
			public void run() {

				String accessToken = mOAuthLoginInstance.getAccessToken(applicationContext);

				// With no stored token the listener gets the token-expired code plus the SDK's
				// last error code and description joined by a space.
				if (accessToken == null) {

					dispatchAuthResult(listener, NXToyErrorCode.NAVERCHN_TOKEN_EXPIRED.getCode(),
							(mOAuthLoginInstance.getLastErrorCode(applicationContext) + " "
									+ mOAuthLoginInstance.getLastErrorDesc(applicationContext)), null);

				} else {
					Bundle result = queryNaverUserInfo(accessToken);
					// The bundle then carries KEY_ID, KEY_EMAIL and KEY_ACCESSTOKEN.
					result.putString("KEY_ACCESSTOKEN", BEARER_AUTHENTICATION_PREFIX + accessToken);

					dispatchAuthResult(listener, NXToyErrorCode.SUCCESS.getCode(), null, result);
				}
			}
		}).start();
	}

	/**
	 * 인증 상태 체크
	 * 
	 * @param context
	 *            Applicaion Context
	 * @param listener
	 *            인증 체크 리스너(callback)
	 */
	@Override
	public void isConnect(Context context, NPAuthListener listener) {
		// A null listener is only logged; otherwise the answer is given synchronously on the
		// caller's thread, based only on whether the SDK holds a token.
		if (listener == null) {
			ToyLog.d("listener parameter is null");
			return;
		}

		if (mOAuthLoginInstance.getAccessToken(context) != null) {
			listener.onResult(NXToyErrorCode.SUCCESS.getCode(), null, null);
		} else {
			listener.onResult(NXToyErrorCode.NAVERCHN_NOT_CONNECTED.getCode(), null, null);
		}
	}

	/**
	 * 네아로 로그인
	 * 
	 * @param activity
	 *            부모 Activity
	 * @param listener
	 *            Callback 함수가 호출되는 Listener
	 */
	@Override
	@SuppressWarnings("deprecation")
	public void login(final Activity activity, final NPAuthListener listener) {
		// The handler wrapper gets only the application context, not the activity.
		final Context applicationContext = activity.getApplicationContext();

		// 로그인 전에 기존 토큰을 정리한다.
		logout(applicationContext, null);

		// On success this replaces the handler's bundle with the profile result; if the profile
		// lookup fails the caller still gets the original success code with the handler's bundle,
		// which has a placeholder id, the token and no email.
		NPAuthListener loginFinishListener = new NPAuthListener() {
			@Override
			public void onResult(final int loginErrorCode, final String errorDetailMessage,
					final Bundle loginResultBundle) {

				// With no caller listener the result is dropped and no profile lookup is made.
				if (listener == null) {
					return;
				}

				if (loginErrorCode == NXToyErrorCode.SUCCESS.getCode()) {
					/** 유저정보 재조회 */
					getUserInfo(activity, new NPAuthListener() {
						@Override
						public void onResult(int nextErrorCode, String nextErrorDetailMessage,
								Bundle nextResultBundle) {
							// 재조회 성공 시에는 토큰과 유저정보를 함께 전달한다.
							if (nextErrorCode == NXToyErrorCode.SUCCESS.getCode()) {
								/** 토큰 + 유저 정보 전송 */
								listener.onResult(loginErrorCode, errorDetailMessage, nextResultBundle);
							} else {
								listener.onResult(loginErrorCode, errorDetailMessage, loginResultBundle);
							}
						}

					});
				} else {
					listener.onResult(loginErrorCode, errorDetailMessage, loginResultBundle);
				}
			}
		};

		// The wrapper holds the SDK instance and context weakly but the listener strongly, so the
		// listener stays reachable for as long as the wrapper is.
		OAuthLoginHandlerWrapper oAuthLoginHandler = new OAuthLoginHandlerWrapper(applicationContext,
				mOAuthLoginInstance, loginFinishListener);

		// The SDK calls the wrapper's run(success) when the login activity finishes.
		mOAuthLoginInstance.startOauthLoginActivity(activity, oAuthLoginHandler);
	}

	/**
	 * 네아로 로그아웃 및 토큰 삭제 작업 (백그라운드 실행)
	 */
	public class DeleteTokenTask extends AsyncTask<Void, Void, Void> {

		private DeleteTokenTask() {
		}

		@Override
		public Void doInBackground(Void... params) {
			// Runs on the AsyncTask's background thread; a failed deletion is only logged with the
			// SDK's last error code and description, and nothing is reported to a caller.
			boolean isSuccessDeleteToken = mOAuthLoginInstance.logoutAndDeleteToken(applicationContext);

			if (!isSuccessDeleteToken) {
				ToyLog.d("errorCode:" + mOAuthLoginInstance.getLastErrorCode(applicationContext));
				ToyLog.d("errorDesc:" + mOAuthLoginInstance.getLastErrorDesc(applicationContext));
			}

			return null;
		}
	}

	/**
	 * 네아로 OAuthLogin 결과 핸들러.
	 * OAuthLogin 인스턴스와 applicationContext 는 약한 참조로 보관한다.
	 */
	public static class OAuthLoginHandlerWrapper extends OAuthLoginHandler {
		private WeakReference<OAuthLogin> weakOAuthLogin;
		private WeakReference<Context> weakContext;
		/**
		 * This strong field keeps the listener from being collected while the wrapper lives, so
		 * the soft reference below stays filled until a dispatcher clears it.
		 */
		private final NPAuthListener loginResultListener;
		/**
		 * The reference the dispatchers read and then clear, which limits delivery to one call.
		 */
		private final SoftReference<NPAuthListener> softRefListener;
		private NaverLoginCallbackDispatcher callbackDispatcher;

		public OAuthLoginHandlerWrapper(Context applicationContext, OAuthLogin OAuthLoginInstance,
				NPAuthListener loginResultListener) {
			weakOAuthLogin = new WeakReference<>(OAuthLoginInstance);
			weakContext = new WeakReference<>(applicationContext);
			this.loginResultListener = loginResultListener;
			this.softRefListener = new SoftReference<>(loginResultListener);
			// Only API level 26 gets the dispatcher that delays force-destroyed results by one
			// second; every other level delivers at once.
			this.callbackDispatcher = (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ? new Api26CallbackDispatcher()
					: new DefaultCallbackDispatcher();
		}

		/**
		 * Synchronized on this wrapper; the dispatchers additionally lock LOCK_OBJECT.
		 */
		private synchronized void dispatchLoginResult(int errorCode, String errorDetail, Bundle resultBundle) {

			callbackDispatcher.dispatchLoginResult(softRefListener, errorCode, errorDetail, resultBundle);
		}

		private void handleLoginFailureResult(OAuthLogin oauthLogin) {
			Context context = weakContext.get();

			// Without a context the SDK's last error cannot be read, so a context-lost code is
			// reported instead.
			if (context == null) {
				dispatchLoginResult(NXToyErrorCode.NAVERCHN_CONTEXT_LOST.getCode(),
						"ApplicationContext is null", null);
				return;
			}

			OAuthErrorCode errorCode = oauthLogin.getLastErrorCode(context);
			String errorDesc = oauthLogin.getLastErrorDesc(context);

			ToyLog.dd("NAVER OAuthLoginFailed errorCode:" + errorCode + ", errorDesc:" + errorDesc);

			// User cancel and access denied map to user-canceled, a single-task activity maps to
			// force-destroyed, and any other SDK error maps to login-failed, each with the SDK
			// code and description in the message.
			if ((errorCode == OAuthErrorCode.CLIENT_USER_CANCEL)
					|| (errorCode == OAuthErrorCode.SERVER_ERROR_ACCESS_DENIED)) {

				dispatchLoginResult(NXToyErrorCode.NAVERCHN_LOGIN_USER_CANCELED.getCode(),
						"naver errcode " + errorCode + " errdesc" + errorDesc, null);
			} else if (errorCode == OAuthErrorCode.ACTIVITY_IS_SINGLE_TASK) {
				dispatchLoginResult(NXToyErrorCode.NAVERCHN_FORCE_DESTROYED.getCode(),
						"naver errcode " + errorCode + " errdesc" + errorDesc, null);
			} else {
				dispatchLoginResult(NXToyErrorCode.NAVERCHN_LOGIN_FAILED.getCode(),
						"naver errcode " + errorCode + " errdesc" + errorDesc, null);
			}
		}

		private void handleLoginResult(OAuthLogin oauthLogin) {
			Context context = weakContext.get();

			if (context == null) {
				dispatchLoginResult(NXToyErrorCode.NAVERCHN_CONTEXT_LOST.getCode(),
						"ApplicationContext is null", null);
				return;
			}

			// The bundle holds a placeholder id and the bearer token but no email; login's
			// listener swaps it for the profile result when that lookup succeeds.
			String accessToken = oauthLogin.getAccessToken(context);

			Bundle bundle = new Bundle();
			bundle.putString("KEY_ID", "NAVER_CHANNEL_LOGIN");
			bundle.putString("KEY_ACCESSTOKEN", BEARER_AUTHENTICATION_PREFIX + accessToken);

			ToyLog.dd("NAVER OAuthLoginSuccess");

			dispatchLoginResult(0, "", bundle);
		}

		@Override
		public void run(boolean success) {
			// The SDK instance is held weakly; if it has been collected the result is an
			// instance-lost code and no SDK call is made.
			OAuthLogin oauthLogin = weakOAuthLogin.get();

			if (oauthLogin == null) {
				ToyLog.d("OAuthLoginInstance is null");
				dispatchLoginResult(NXToyErrorCode.NAVERCHN_OAUTH_INSTANCE_LOST.getCode(),
						"OAuthLogin instance is null", null);
				return;
			}

			if (success) {
				handleLoginResult(oauthLogin);
			} else {
				handleLoginFailureResult(oauthLogin);
			}
		}
	}

	/**
	 * NXP Oauth 로그아웃
	 */
	@Override
	public void logout(Context context, NPAuthListener listener) {
		// The listener, if any, receives 0 with no message or bundle, synchronously after the SDK
		// logout call.
		mOAuthLoginInstance.logout(context);
		
		if(listener != null) {
			listener.onResult(0, null, null);
		}
	}

	/**
	 * 네이버 refreshAccessToken
	 */
	@Override
	public void refreshAccessToken(Context context, RefreshAccessTokenCallback callback) {
		// The refresh runs on a new thread; the callback always runs on the main thread, with
		// failure for a null or empty token and the bearer-prefixed token otherwise.
		new Thread(() -> {
			String accessToken = mOAuthLoginInstance.refreshAccessToken(context);

			NXActivityUtil.getMainHandler().post(() -> {
				if (NXStringUtil.isNullOrEmpty(accessToken)) {
					callback.onFailure(NXToyErrorCode.NAVERCHN_TOKEN_EXPIRED.getCode(),
							mOAuthLoginInstance.getLastErrorCode(context).toString(),
							mOAuthLoginInstance.getLastErrorDesc(context));
				} else {
					callback.onSuccess(BEARER_AUTHENTICATION_PREFIX + accessToken);
				}
			});
		}).start();
	}

	/**
	 * NXP SignIn getAccessToken
	 */
	@Override
	public void getAccessToken(Context context, NPAuthListener listener) {
		// A null listener is ignored; otherwise the result is delivered synchronously, as a
		// get-token-failed code when no token is stored.
		if (listener == null) {
			ToyLog.d("listener parameter is null");
			return;
		}

		String accessToken = mOAuthLoginInstance.getAccessToken(context);
		if (accessToken == null) {
			listener.onResult(NXToyErrorCode.NAVERCHN_GET_TOKEN_FAILED.getCode(), null, null);
		} else {
			Bundle result = new Bundle();
			result.putString("KEY_ACCESSTOKEN", BEARER_AUTHENTICATION_PREFIX + accessToken);
			listener.onResult(NXToyErrorCode.SUCCESS.getCode(), null, result);
		}
	}

	/**
	 * Posting to the main handler makes the callback run on the main thread even when called from
	 * a worker thread; the null check happens when the posted task runs.
	 */
	private void dispatchAuthResult(NPAuthListener listener, final int errorCode, final String errorMessage, final Bundle bundle) {
		NXActivityUtil.getMainHandler().post(() -> {
			if (listener != null) {
				listener.onResult(errorCode, errorMessage, bundle);
			}
		});
	}

	/**
	 * execute() returns before the deletion finishes; the task uses the plugin's
	 * applicationContext.
	 */
	private void naverChannelDeleteToken(Context context) {
		DeleteTokenTask deleteTokenTask = new DeleteTokenTask();
		deleteTokenTask.execute();
	}

	/**
	 * getFriends
	 */
	@Override
	public void getFriends(Context context, boolean getNewFriend, NPAuthFriendsListener listener) {
		// Answers immediately with the fixed code 90200, false and null values, without contacting
		// the SDK.
		if (listener != null) {
			listener.onResult(90200, null, false, null);
		}
	}

	/**
	 * get login type
	 */
	@Override
	public int getProviderCode() {
		return NXToyLoginType.LoginTypeNaver.getValue();
	}

	/**
	 * service name
	 */
	@Override
	public String getServiceName() {
		return SERVICE_NAME;
	}

	/**
	 * get isConnected
	 */
	@Override
	public boolean isConnected() {
		// Uses the context stored by the base class and reports only whether the SDK holds a
		// token.
		return mOAuthLoginInstance.getAccessToken(applicationContext) != null;
	}

	/**
	 * NXP SignIn
	 */
	@Override
	public void signIn(Activity activity, final NXPProviderAuthenticationListener listener) {
		// Adapts login's callback to the provider listener; on failure the error message fills
		// both message arguments of NXPAuthError.
		login(activity, new NPAuthListener() {
			@Override
			public void onResult(int resultCode, String errorMessage, Bundle resultBundle) {
				if (resultCode != NXToyErrorCode.SUCCESS.getCode()) {
					listener.onFailure(new NXPAuthError(resultCode, errorMessage, errorMessage));
					return;
				}
				// KEY_EMAIL is absent when the profile lookup failed, so email can be null; the
				// token defaults to "" so toCharArray always has a string.
				String id = resultBundle.getString("KEY_ID");
				String accessToken = resultBundle.getString("KEY_ACCESSTOKEN", "");
				String email = resultBundle.getString("KEY_EMAIL");

				// The email is masked before it is logged.
				ToyLog.d("naver id:" + id + " , pw:pw ," + "email:" + NXStringUtil.getMaskedEmail(email));

				NXPProviderAuthenticationInfo info = new NXPProviderAuthenticationInfo(NXToyLoginType.LoginTypeNaver.getValue(),id, accessToken.toCharArray(), email);
				listener.onSuccess(info);
			}
		});
	}

	/**
	 * run itself does nothing but schedule; the posted runnable runs 1000 ms later on the main
	 * thread, where it locks, calls the listener if still present and clears the reference.
	 */
	public static class PendingCallbackTask implements Runnable {
		private final SoftReference<NPAuthListener> softListener;
		private final int errorCode;
		private final String errorMessage;
		private final Bundle bundle;

		public PendingCallbackTask(SoftReference<NPAuthListener> softListener, int errorCode,
				String errorMessage, Bundle bundle) {
			this.softListener = softListener;
			this.errorCode = errorCode;
			this.errorMessage = errorMessage;
			this.bundle = bundle;
		}

		@Override
		public void run() {
			NXActivityUtil.getMainHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					synchronized (LOCK_OBJECT) {
						NPAuthListener listener = softListener.get();

						if (listener != null) {
							listener.onResult(errorCode, errorMessage, bundle);

							// Clearing after the call makes any later dispatch with the same
							// reference find null and skip the listener.
							softListener.clear();
						}
					}
				}
			}, 1000);
		}
	}

	/**
	 * Strategy for delivering a login result through a soft-referenced listener; the handler
	 * wrapper picks the implementation.
	 */
	public interface NaverLoginCallbackDispatcher {
		void dispatchLoginResult(SoftReference<NPAuthListener> softListener, int errorCode,
				String errorMessage, Bundle bundle);
	}

	public static class DefaultCallbackDispatcher implements NaverLoginCallbackDispatcher {
		private DefaultCallbackDispatcher() {
		}

		@Override
		public void dispatchLoginResult(SoftReference<NPAuthListener> softListener, int errorCode,
				String errorMessage, Bundle bundle) {
			// Reading, calling and clearing under one lock means two dispatches racing on the same
			// reference deliver only once; the listener runs on the dispatching thread.
			synchronized (LOCK_OBJECT) {
				NPAuthListener listener = softListener.get();
				ToyLog.dd("dispatchLoginResult " + " listener:" + listener + ", errorCode:" + errorCode);

				if (listener != null) {
					listener.onResult(errorCode, errorMessage, bundle);
					softListener.clear();
				}
			}
		}
	}

	public static class Api26CallbackDispatcher implements NaverLoginCallbackDispatcher {
		private Api26CallbackDispatcher() {
		}

		@Override
		public void dispatchLoginResult(SoftReference<NPAuthListener> softListener, int errorCode,
				String errorMessage, Bundle bundle) {
			// Only force-destroyed results are delayed, by 1000 ms on the main thread; every other
			// code goes straight to the default dispatcher.
			if (errorCode == NXToyErrorCode.NAVERCHN_FORCE_DESTROYED.getCode()) {
				new PendingCallbackTask(softListener, errorCode, errorMessage, bundle).run();
			} else {
				new DefaultCallbackDispatcher().dispatchLoginResult(softListener, errorCode,
						errorMessage, bundle);
			}
		}
	}
}
