/*
 * Adapts the Facebook Android SDK to the app's sign-in, OAuth and social plugin interfaces: login,
 * permission requests, Graph API lookups, sharing, game requests and app-event logging. Flows that
 * open a Facebook screen first register a route for a fixed request code with
 * NPActivityResultManager, then register a FacebookCallback on the shared callbackManager, and
 * only then start the SDK call, so the later activity result is forwarded into callbackManager and
 * reaches that callback. Connection state is never cached here; every check reads the SDK's
 * current AccessToken. Login results pass through UserInfoQueryDecorator, which fetches the
 * profile and adds email and business token before the caller's listener runs, and signIn turns
 * that bundle into an NXPProviderAuthenticationInfo.
 */
package com.callalin.platform.ui.auth.provider.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.internal.BundleJSONConverter;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.toylog.constant.NXToyIntegrationTestCode;
import com.callalin.core.util.NXApplicationUtil;
import com.callalin.core.util.NXByteUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.auth.NXPOAuth;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.NXPSignIn;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.legacy.compatible.NUILegacyListener;
import com.callalin.platform.ui.util.NUILocaleManager;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;

import kr.co.callalin.android.sns.NPAuthFriendsListener;
import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.android.sns.NPAuthUser;
import kr.co.callalin.mdev.android.activity.NPActivityResultManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several entry points overwrite the inherited applicationContext field with the context they
 * receive; UserInfoQueryDecorator later reads that field to call getUserInfo, so its value is
 * whatever the most recent caller set.
 */
public class NPFacebook extends NPAuthPlugin implements NXPSignIn, NXPOAuth {
   /**
    * These are the request codes under which activity results are routed back to callbackManager.
    */
   private static final int REQ_FACEBOOK_LOGIN = 64206;
   /**
    * Request code used both to register the game request dialog's callback and to route its
    * activity result into callbackManager.
    */
   private static final int REQ_FACEBOOK_INVITE = 65206;
   /**
    * Request code shared by the link share dialog's callback registration and its activity-result
    * route.
    */
   private static final int REQ_FACEBOOK_SHARE = 65208;
   /**
    * Request code shared by the photo share dialog's callback registration and its activity-result
    * route.
    */
   private static final int REQ_FACEBOOK_SHARE_IMAGE = 65209;
   /**
    * Created once per plugin and reused by every flow; each flow registers its own callback on it
    * before launching a screen, and the activity-result routes feed results into it.
    */
   private final CallbackManager callbackManager;
   /**
    * Created from the constructor's context and used by every logEvent and logPurchase overload.
    */
   private AppEventsLogger logger;
   /**
    * Cursor for the next friends page. It is cleared when getFriends starts from the first page or
    * getFriendsAll runs, set from the response's paging.next URL, and left null when no further
    * page exists, which getFriends reports to its listener as the has-next flag.
    */
   private String friendsNextPageOffset;
   /**
    * Manifest meta-data key that names a string-array resource of extra read permissions; login
    * passes the same key as a literal.
    */
   private static final String FACEBOOK_META_DATA = "FacebookAdditionalReadPermissions";
   /**
    * Same value that getServiceName returns and that getAccessToken puts under KEY_SNS_NAME.
    */
   public static final String SERVICE_NAME = "facebook";
   /**
    * Holds the latest share dialog; share and shareImage each replace it with a new ShareDialog
    * bound to the activity they receive.
    */
   private ShareDialog shareDialog;

   /**
    * Builds the events logger and callback manager, then writes an integration-test log line with
    * the SDK version, application id and client token read from FacebookSdk.
    */
   public NPFacebook(Context applicationContext) {
      super(applicationContext);
      this.logger = AppEventsLogger.newLogger(applicationContext);
      this.callbackManager = CallbackManager.Factory.create();
      String facebookSdkVersion = FacebookSdk.getSdkVersion();
      String activationLog = "facebookSdkVersion:" + facebookSdkVersion + ", facebookAppId:" + FacebookSdk.getApplicationId() + ", facebookClientToken:" + FacebookSdk.getClientToken();
      ToyLog.it(NXToyIntegrationTestCode.ActivateFacebook, activationLog);
   }

   /**
    * Returns true when the current token holds any permission whose name starts with "publish":
    * {"email","publish_actions"} gives true, {"email"} gives false, and no token gives false
    * without looking at permissions.
    */
   private static boolean hasWritePerms() {
      AccessToken accessToken = AccessToken.getCurrentAccessToken();
      if (accessToken == null) {
         return false;
      } else {
         ToyLog.d(accessToken.getPermissions().toString());

         for(Iterator iterator = accessToken.getPermissions().iterator(); iterator.hasNext(); ) {
            String permission = (String)iterator.next();
            if (permission.startsWith("publish")) {
               return true;
            }
         }

         return false;
      }
   }

   /**
    * Asks for publish_actions through LoginManager and reports 0 on success, LOGIN_USER_CANCELED
    * on cancel, and FACEBOOK_GET_WRITE_PERM_FAILED with the exception text on error. It registers
    * no activity-result route itself and calls listener without a null check.
    */
   private void registerWritePermission(Activity activity, final NPAuthListener listener) {
      LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
         public void onSuccess(LoginResult loginResult) {
            listener.onResult(0, "", null);
         }

         public void onCancel() {
            listener.onResult(NXToyErrorCode.LOGIN_USER_CANCELED.getCode(), "user cancel", null);
         }

         public void onError(@NonNull FacebookException exception) {
            ToyLog.d(exception.toString());
            listener.onResult(NXToyErrorCode.FACEBOOK_GET_WRITE_PERM_FAILED.getCode(), exception.toString(), null);
         }
      });
      LoginManager.getInstance().logInWithPublishPermissions(activity, Collections.singletonList("publish_actions"));
   }

   /**
    * Delegates to the SDK's app activation for app-event tracking.
    */
   public void activateApp(Application application) {
      AppEventsLogger.activateApp(application);
   }

   /**
    * Requests extra permissions for an already connected user: type 0 asks for fbPerms as read
    * permissions and any other value asks for them as publish permissions. Without a current token
    * the listener gets FACEBOOK_NOT_CONNECT and no screen opens; listener may be null in every
    * branch.
    */
   public void addPermission(Activity activity, List<String> fbPerms, int type, final NPAuthListener listener) {
      ToyLog.d("Facebook add permission. type:" + type + "  perms:" + fbPerms);
      if (!this.isConnected()) {
         if (listener != null) {
            listener.onResult(NXToyErrorCode.FACEBOOK_NOT_CONNECT.getCode(), "not connected", null);
         }

      } else {
         // Must be registered before the login call so the login screen's result is forwarded into
         // callbackManager; without it the FacebookCallback below would never fire.
         NPActivityResultManager.getInstance().registerActivityResultCallback(REQ_FACEBOOK_LOGIN, new NPActivityResultManager.ActivityResultCallback() {
            public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
               switch(requestCode) {
               case REQ_FACEBOOK_LOGIN:
                  ToyLog.d("OnActivityResult " + resultCode);
                  NPFacebook.this.callbackManager.onActivityResult(requestCode, resultCode, data);
               // The case has no break, but it only falls into an empty default, so results under
               // other request codes are ignored.
               default:
               }
            }
         });
         LoginManager loginManager = LoginManager.getInstance();
         loginManager.registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
            public void onSuccess(LoginResult loginResult) {
               ToyLog.d("fbAddPermission onSuccess. listener:" + listener);
               if (listener != null) {
                  listener.onResult(0, "", null);
               }

            }

            public void onCancel() {
               ToyLog.d("fbAddPermission onCancel. listener:" + listener);
               if (listener != null) {
                  listener.onResult(NXToyErrorCode.FACEBOOK_PERM_REGISTER_CANCEL.getCode(), "user cancel", null);
               }

            }

            public void onError(@NonNull FacebookException exception) {
               ToyLog.d("fbAddPermission onError. listener:" + listener);
               if (listener != null) {
                  listener.onResult(NXToyErrorCode.FACEBOOK_PERM_REGISTER_ERROR.getCode(), exception.toString(), null);
               }

            }
         });
         // Read and publish permissions need separate LoginManager calls, so type chooses which
         // one starts the screen.
         if (type == 0) {
            loginManager.logInWithReadPermissions(activity, fbPerms);
         } else {
            loginManager.logInWithPublishPermissions(activity, fbPerms);
         }

      }
   }

   /**
    * Queries me/permissions and reports 0 only when the first entry whose "permission" equals the
    * argument has status "granted". A Graph error passes its own error code and text through; an
    * empty data array gives FACEBOOK_PERM_CHECK_ERROR; a missing or non-granted permission gives
    * FACEBOOK_PERM_NOT_GRANTED. For data
    * [{"permission":"email","status":"granted"},{"permission":"user_friends","status":"declined"}],
    * "email" reports 0 and "user_friends" reports not granted.
    */
   public void checkPermissionGranted(final String permission, final NPAuthListener listener) {
      AccessToken token = AccessToken.getCurrentAccessToken();
      GraphRequest request = new GraphRequest(token, "me/permissions");
      request.setCallback(new GraphRequest.Callback() {
         public void onCompleted(GraphResponse response) {
            if (response.getError() != null) {
               listener.onResult(response.getError().getErrorCode(), response.getError().toString(), null);
            } else {
               try {
                  ToyLog.d("facebook permissions = " + response.getJSONObject().toString());
                  JSONArray data = response.getJSONObject().getJSONArray("data");
                  if (data.length() == 0) {
                     listener.onResult(NXToyErrorCode.FACEBOOK_PERM_CHECK_ERROR.getCode(), "data is null or empty", null);
                     return;
                  }

                  JSONObject targetPermission = null;
                  int i = 0;

                  // Walks the entries until the first match or the end; both exits fall through to
                  // a single evaluation of targetPermission followed by return, so the listener is
                  // called exactly once from this loop.
                  while(true) {
                     if (i < data.length()) {
                        JSONObject jsonObject = data.getJSONObject(i);
                        if (!permission.equals(jsonObject.optString("permission"))) {
                           ++i;
                           continue;
                        }

                        targetPermission = jsonObject;
                     }

                     if (targetPermission != null && targetPermission.optString("status").equals("granted")) {
                        listener.onResult(0, "", null);
                     } else {
                        listener.onResult(NXToyErrorCode.FACEBOOK_PERM_NOT_GRANTED.getCode(), permission + " not granted", null);
                     }

                     return;
                  }
               } catch (JSONException e) {
                  e.printStackTrace();
                  // Malformed JSON, such as a body without a "data" array, is reported as
                  // FACEBOOK_PERM_CHECK_ERROR with the exception text.
                  listener.onResult(NXToyErrorCode.FACEBOOK_PERM_CHECK_ERROR.getCode(), e.toString(), null);
               }

            }
         }
      });
      // On the main thread the request runs asynchronously; on any other thread executeAndWait
      // blocks the caller until the response arrives.
      if (Looper.myLooper() == Looper.getMainLooper()) {
         request.executeAsync();
      } else {
         request.executeAndWait();
      }

   }

   /**
    * Asks the SDK for a deferred app link and reports its target URI string under KEY_URL with
    * code 0; a missing link or a link without a target URI gives
    * FACEBOOK_FETCH_DEFERRED_APPLINKDATA_ERROR.
    */
   public void fetchDeferredAppLinkData(@NonNull Context applicationContext, final NPAuthListener listener) {
      AppLinkData.fetchDeferredAppLinkData(applicationContext, new AppLinkData.CompletionHandler() {
         public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
            if (appLinkData != null && appLinkData.getTargetUri() != null) {
               String uriStr = appLinkData.getTargetUri().toString();
               ToyLog.d("deferred applink data target uri:" + uriStr);
               Bundle bundle = new Bundle();
               bundle.putString("KEY_URL", uriStr);
               listener.onResult(0, "", bundle);
            } else {
               listener.onResult(NXToyErrorCode.FACEBOOK_FETCH_DEFERRED_APPLINKDATA_ERROR.getCode(), "target uri is null", null);
            }

         }
      });
   }

   /**
    * Returns the current token string, or null when no user is connected; the granted permissions
    * are only logged.
    */
   public String getAccessToken(Context applicationContext) {
      AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
      if (currentAccessToken == null) {
         return null;
      } else {
         ToyLog.d("Get facebook accesss token. fbPerms " + currentAccessToken.getPermissions());
         return currentAccessToken.getToken();
      }
   }

   /**
    * Reads the hex string stored under "fbsession" in the plugin preferences and converts it to
    * bytes; an absent or empty entry gives null rather than an empty array.
    */
   public byte[] getFBSession() {
      String fbsession = this.getPref().getString("fbsession", "");
      return fbsession.isEmpty() ? null : NXByteUtil.HexStringToBytes(fbsession);
   }

   /**
    * Fetches one page of friends: isNexts false restarts from the first page, true continues from
    * friendsNextPageOffset. It first checks user_friends, then sends a my-friends Graph request
    * with getFriendLimitCount as page size and the cursor as "after". The listener's boolean says
    * whether another page exists. A Graph code 190 in either step logs the user out and reports
    * FACEBOOK_GRAPHAPI_FAIL.
    */
   public void getFriends(final Context applicationContext, boolean isNexts, final NPAuthFriendsListener listener) {
      this.applicationContext = applicationContext;
      if (!this.isConnected()) {
         listener.onResult(NXToyErrorCode.FACEBOOK_GET_ACCESSTOKEN_FAILED.getCode(), "Get AccessToken failed. Facebook is not connected.", false, null);
      } else {
         ToyLog.d("Get Friends. nextPage : " + isNexts);
         if (!isNexts) {
            this.friendsNextPageOffset = null;
         }

         this.checkPermissionGranted("user_friends", new NPAuthListener() {
            public void onResult(int resultCode, @NonNull String msg, Bundle bundle) {
               // checkPermissionGranted passes Graph error codes through unchanged, so 190 here
               // comes from the permissions request; any other positive code, including
               // FACEBOOK_PERM_NOT_GRANTED, is returned as received, and a code of zero or below
               // continues to the friends request.
               if (resultCode == 190) {
                  NPFacebook.this.logout(applicationContext, null);
                  ToyLog.d("getFriends. Not granted permission. ");
                  listener.onResult(NXToyErrorCode.FACEBOOK_GRAPHAPI_FAIL.getCode(), msg, false, null);
               } else if (resultCode > 0) {
                  ToyLog.d("getFriends. Not granted permission. ");
                  listener.onResult(resultCode, msg, false, null);
               } else {
                  ToyLog.d("getFriends. Granted permission. ");
                  GraphRequest request = GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONArrayCallback() {
                     public void onCompleted(JSONArray jsonArrayFriends, GraphResponse graphResponse) {
                        if (graphResponse.getError() != null) {
                           FacebookRequestError error = graphResponse.getError();
                           if (listener != null) {
                              // Code 190 also logs out here before reporting; any other Graph
                              // error maps to FACEBOOK_UNKNOWN_ERR with the exception text, or
                              // "<code> error" when there is no exception.
                              if (error.getErrorCode() == 190) {
                                 NPFacebook.this.logout(applicationContext, null);
                                 listener.onResult(NXToyErrorCode.FACEBOOK_GRAPHAPI_FAIL.getCode(), error.getException() != null ? error.getException().toString() : "190 error", false, null);
                              } else {
                                 listener.onResult(NXToyErrorCode.FACEBOOK_UNKNOWN_ERR.getCode(), error.getException() != null ? error.getException().toString() : error.getErrorCode() + " error", false, null);
                              }
                           }

                        } else {
                           JSONObject graphObject = graphResponse.getJSONObject();
                           ToyLog.d("Facebook Get friend list. graphResponse : " + graphResponse.getJSONObject().toString() + ", List Size :" + (jsonArrayFriends != null ? jsonArrayFriends.length() : "none"));

                           try {
                              // A missing paging object or next link throws JSONException and
                              // leaves the cursor null, which marks this page as the last one.
                              JSONObject pagingInfo = graphObject.getJSONObject("paging");
                              String nextPageUrl = pagingInfo.getString("next");
                              // The decoded "after" query parameter becomes the cursor. For
                              // example, "...&limit=50&after=abc" gives "abc", which the next page
                              // request sends as its "after" parameter.
                              NPFacebook.this.friendsNextPageOffset = Uri.parse(nextPageUrl).getQueryParameter("after");
                           } catch (JSONException e) {
                              NPFacebook.this.friendsNextPageOffset = null;
                           } catch (Throwable e) {
                              e.printStackTrace();
                              NPFacebook.this.friendsNextPageOffset = null;
                           }

                           ArrayList users = new ArrayList();

                           // Entries that are not JSON objects are skipped, and fields missing
                           // from an entry become empty strings through optString.
                           for(int i = 0; i < jsonArrayFriends.length(); ++i) {
                              JSONObject jsonObject;
                              try {
                                 jsonObject = jsonArrayFriends.getJSONObject(i);
                              } catch (JSONException e) {
                                 continue;
                              }

                              ToyLog.d("NPAuthUser friend:" + jsonObject.toString());
                              NPAuthUser user = new NPAuthUser();
                              user.memID = jsonObject.optString("id");
                              user.birthDay = jsonObject.optString("birthday");
                              user.name = jsonObject.optString("name");

                              try {
                                 // A missing picture, picture.data or url stores an empty string,
                                 // so pictureURL is never left unset by this step.
                                 JSONObject pic = jsonObject.getJSONObject("picture");
                                 pic = pic.getJSONObject("data");
                                 user.pictureURL = pic.getString("url");
                              } catch (Exception e) {
                                 user.pictureURL = "";
                              }

                              // "male" maps to 0, "female" to 1, any other value to 2, and a read
                              // failure to 3; without a gender key the field keeps its default.
                              if (jsonObject.has("gender")) {
                                 try {
                                    String gender = jsonObject.getString("gender");
                                    if (gender.equals("male")) {
                                       user.gender = 0;
                                    } else if (gender.equals("female")) {
                                       user.gender = 1;
                                    } else {
                                       user.gender = 2;
                                    }
                                 } catch (JSONException e) {
                                    user.gender = 3;
                                 }
                              }

                              // min and max are read separately, so an age_range like {"min":21}
                              // sets agerangeMin to 21 and leaves agerangeMax untouched; a value
                              // that cannot be read as an int sets 0.
                              if (jsonObject.has("age_range")) {
                                 try {
                                    if (jsonObject.getJSONObject("age_range").has("min")) {
                                       user.agerangeMin = jsonObject.getJSONObject("age_range").getInt("min");
                                    }
                                 } catch (JSONException e) {
                                    user.agerangeMin = 0;
                                 }

                                 try {
                                    if (jsonObject.getJSONObject("age_range").has("max")) {
                                       user.agerangeMax = jsonObject.getJSONObject("age_range").getInt("max");
                                    }
                                 } catch (JSONException e) {
                                    user.agerangeMax = 0;
                                 }
                              }

                              user.memID = jsonObject.optString("id");
                              user.name = jsonObject.optString("name");
                              user.firstName = jsonObject.optString("first_name");
                              user.lastName = jsonObject.optString("last_name");
                              users.add(user);
                           }

                           ToyLog.d("Facebook friends list. friends : " + users);
                           // The has-next flag is true only when this response yielded a cursor.
                           listener.onResult(0, "", NPFacebook.this.friendsNextPageOffset != null, users);
                        }
                     }
                  });
                  // The page size comes from the superclass's getFriendLimitCount, and the "after"
                  // cursor is added only when continuing a previous page; on a fresh fetch it was
                  // cleared above.
                  String limit = String.valueOf(NPFacebook.this.getFriendLimitCount());
                  Bundle param = new Bundle();
                  // These fields decide which keys the loop above can find; a field not requested
                  // here is read back as an empty string.
                  param.putString("fields", "picture.height(100).width(100),id,first_name,last_name,birthday,email,link,name,gender,age_range");
                  param.putString("limit", limit);
                  if (NPFacebook.this.friendsNextPageOffset != null) {
                     param.putString("after", NPFacebook.this.friendsNextPageOffset);
                  }

                  request.setParameters(param);
                  // Same thread rule as the permission check: asynchronous on the main thread,
                  // blocking elsewhere.
                  if (Looper.myLooper() == Looper.getMainLooper()) {
                     request.executeAsync();
                  } else {
                     request.executeAndWait();
                  }

               }
            }
         });
      }
   }

   /**
    * Clears the page cursor before delegating to the superclass implementation.
    */
   public void getFriendsAll(Context applicationContext, NPAuthFriendsListener npAuthListener) {
      this.friendsNextPageOffset = null;
      super.getFriendsAll(applicationContext, npAuthListener);
   }

   public int getProviderCode() {
      return NXToyLoginType.LoginTypeFaceBook.getValue();
   }

   public String getServiceName() {
      return "facebook";
   }

   /**
    * Requests the current user's profile from the Graph "me" node and flattens it into a Bundle
    * under KEY_* names, adding the current access token. Error 190 with subcode 434 reports
    * FACEBOOK_WITHDRAWAL_USER, other 190 reports FACEBOOK_GRAPHAPI_FAIL, and 200 reports
    * FACEBOOK_NOT_ASSOCIATED_BUSINESS with a localized message; all three log out first. Any other
    * code maps to FACEBOOK_UNKNOWN_ERR.
    */
   public void getUserInfo(final Context applicationContext, final NPAuthListener listener) {
      this.applicationContext = applicationContext;
      if (!this.isConnected()) {
         ToyLog.d("Facebook is not connected. Fail to getUserInfo.");
         if (listener != null) {
            listener.onResult(NXToyErrorCode.FACEBOOK_GET_ACCESSTOKEN_FAILED.getCode(), "Get AccessToken failed. Facebook is not connected.", null);
         }

      } else {
         // token_for_business is requested here so it can be returned under KEY_FB_BIZ_TOKEN and
         // copied into the login result by UserInfoQueryDecorator.
         String fields = "picture.height(100).width(100),id,first_name,middle_name,last_name,birthday,email,name,gender,age_range,token_for_business";
         Bundle parameters = new Bundle();
         parameters.putString("fields", fields);
         GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "me", parameters, HttpMethod.GET);
         request.setCallback(new GraphRequest.Callback() {
            public void onCompleted(GraphResponse graphResponse) {
               // A response counts as success only when it has a body and no error; with a null
               // listener the failure branch is skipped entirely.
               if (graphResponse.getJSONObject() != null && graphResponse.getError() == null) {
                  JSONObject graphObject = graphResponse.getJSONObject();
                  ToyLog.d("Request graph api and callback facebook. graphObject : " + graphObject.toString());
                  Bundle bundle = new Bundle();

                  try {
                     JSONObject pic = graphObject.getJSONObject("picture");
                     pic = pic.getJSONObject("data");
                     bundle.putString("KEY_PICTURE_URL", pic.getString("url"));
                  } catch (Exception e) {
                     bundle.putString("KEY_PICTURE_URL", "");
                  }

                  try {
                     String gender = graphObject.getString("gender");
                     byte genderType = -1;
                     // Switching on hashCode first and confirming with equals picks genderType 1
                     // for "female" and 0 for "male"; every other string keeps -1.
                     switch(gender.hashCode()) {
                     case -1278174388:
                        if (gender.equals("female")) {
                           genderType = 1;
                        }
                        break;
                     case 3343885:
                        if (gender.equals("male")) {
                           genderType = 0;
                        }
                     }

                     // genderType -1 ends in the default branch, so any gender string other than
                     // "male" or "female" is stored as 2.
                     switch(genderType) {
                     case 0:
                        bundle.putInt("KEY_GENDER", 0);
                        break;
                     case 1:
                        bundle.putInt("KEY_GENDER", 1);
                        break;
                     default:
                        bundle.putInt("KEY_GENDER", 2);
                     }
                  } catch (JSONException e) {
                     bundle.putInt("KEY_GENDER", 3);
                  }

                  // A missing age_range object throws, which stores 0 for min; an age_range
                  // without "min" stores no KEY_AGERANGE_MIN at all.
                  try {
                     if (graphObject.getJSONObject("age_range").has("min")) {
                        bundle.putInt("KEY_AGERANGE_MIN", graphObject.getJSONObject("age_range").getInt("min"));
                     }
                  } catch (JSONException e) {
                     bundle.putInt("KEY_AGERANGE_MIN", 0);
                  }

                  try {
                     if (graphObject.getJSONObject("age_range").has("max")) {
                        bundle.putInt("KEY_AGERANGE_MAX", graphObject.getJSONObject("age_range").getInt("max"));
                     }
                  } catch (JSONException e) {
                     bundle.putInt("KEY_AGERANGE_MAX", 0);
                  }

                  // optString turns each missing field into an empty string, so these keys are
                  // always present in a successful bundle.
                  bundle.putString("KEY_EMAIL", graphObject.optString("email"));
                  bundle.putString("KEY_ID", graphObject.optString("id"));
                  bundle.putString("KEY_PERSON_NAME", graphObject.optString("name"));
                  bundle.putString("KEY_BIRTHDAY", graphObject.optString("birthday"));
                  bundle.putString("KEY_FIRSTNAME", graphObject.optString("first_name"));
                  bundle.putString("KEY_MIDDLENAME", graphObject.optString("middle_name"));
                  bundle.putString("KEY_LASTNAME", graphObject.optString("last_name"));
                  bundle.putString("KEY_ACCESSTOKEN", NPFacebook.this.getAccessToken(applicationContext));
                  bundle.putString("KEY_FB_BIZ_TOKEN", graphObject.optString("token_for_business"));
                  if (listener != null) {
                     listener.onResult(NXToyErrorCode.SUCCESS.getCode(), "", bundle);
                  }

               } else if (listener != null) {
                  FacebookRequestError error = graphResponse.getError();
                  FacebookException exception = error.getException();
                  int errorCode = error.getErrorCode();
                  // The 190/434 pair must be tested before plain 190, otherwise it would be
                  // reported as FACEBOOK_GRAPHAPI_FAIL.
                  if (errorCode == 190 && error.getSubErrorCode() == 434) {
                     NPFacebook.this.logout(applicationContext, null);
                     listener.onResult(NXToyErrorCode.FACEBOOK_WITHDRAWAL_USER.getCode(), exception == null ? "190:434 error" : exception.toString(), null);
                  } else if (errorCode == 190) {
                     NPFacebook.this.logout(applicationContext, null);
                     listener.onResult(NXToyErrorCode.FACEBOOK_GRAPHAPI_FAIL.getCode(), exception == null ? "190 error" : exception.toString(), null);
                  } else if (errorCode == 200) {
                     ToyLog.e("Facebook graph request failed, errorCode : 200(FACEBOOK_NOT_ASSOCIATED_BUSINESS), errorDetail : " + (exception == null ? "200 error" : exception.toString()));
                     NPFacebook.this.logout(applicationContext, null);
                     // The message is localized through NUILocaleManager instead of using the SDK
                     // exception text.
                     listener.onResult(NXToyErrorCode.FACEBOOK_NOT_ASSOCIATED_BUSINESS.getCode(), NUILocaleManager.localizedContext(applicationContext).getString(R.string.npres_fbnot_associated_business), null);
                  } else {
                     listener.onResult(NXToyErrorCode.FACEBOOK_UNKNOWN_ERR.getCode(), exception == null ? errorCode + " error" : exception.toString(), null);
                  }

               }
            }
         });
         if (Looper.myLooper() == Looper.getMainLooper()) {
            request.executeAsync();
         } else {
            request.executeAndWait();
         }

      }
   }

   /**
    * Opens the game request dialog for a connected user. Success returns the recipient ids under
    * "recipients"; cancel returns 90201 and error returns 90203 with the exception text. The
    * callbacks call listener without a null check.
    */
   public void invite(Activity activity, List<String> userIds, String toMessage, String data, final NPAuthListener listener) {
      if (!this.isConnected()) {
         if (listener != null) {
            listener.onResult(NXToyErrorCode.FACEBOOK_NOT_CONNECT.getCode(), "not connected", null);
         }

      } else {
         NPActivityResultManager.getInstance().registerActivityResultCallback(REQ_FACEBOOK_INVITE, new NPActivityResultManager.ActivityResultCallback() {
            public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
               switch(requestCode) {
               case REQ_FACEBOOK_INVITE:
                  ToyLog.d("OnActivityResult " + resultCode);
                  NPFacebook.this.callbackManager.onActivityResult(requestCode, resultCode, data);
               default:
               }
            }
         });
         FacebookDialogBase<GameRequestContent, GameRequestDialog.Result> dialog = new GameRequestDialog(activity);
         dialog.registerCallback(this.callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            public void onSuccess(GameRequestDialog.Result result) {
               List ids = result.getRequestRecipients();
               Bundle bundle = new Bundle();
               bundle.putStringArrayList("recipients", new ArrayList(ids));
               listener.onResult(0, "", bundle);
            }

            public void onCancel() {
               listener.onResult(90201, "user cancel", null);
            }

            public void onError(FacebookException error) {
               listener.onResult(90203, error.toString(), null);
            }
         }, REQ_FACEBOOK_INVITE);
         GameRequestContent.Builder builder = new GameRequestContent.Builder();
         StringBuilder forSend = new StringBuilder();

         // Joins the ids with commas and no trailing separator: ["1","2","3"] gives "1,2,3", and
         // an empty list gives "".
         for(int i = 0; i < userIds.size(); ++i) {
            forSend.append(userIds.get(i));
            if (i < userIds.size() - 1) {
               forSend.append(",");
            }
         }

         builder.setTo(forSend.toString());
         builder.setMessage(toMessage);
         // The object id is the current user's id; the token was checked non-null by isConnected
         // above.
         builder.setObjectId(AccessToken.getCurrentAccessToken().getUserId());
         builder.setActionType(GameRequestContent.ActionType.SEND);
         dialog.show(builder.build());
      }
   }

   /**
    * Reports the same check as isConnected through the listener: 0 with a token,
    * FACEBOOK_NOT_CONNECT without.
    */
   public void isConnect(Context applicationContext, NPAuthListener listener) {
      this.applicationContext = applicationContext;
      if (AccessToken.getCurrentAccessToken() == null) {
         listener.onResult(NXToyErrorCode.FACEBOOK_NOT_CONNECT.getCode(), "not connected", null);
      } else {
         listener.onResult(0, "", null);
      }

   }

   public boolean isConnected() {
      return AccessToken.getCurrentAccessToken() != null;
   }

   /**
    * Parses the string as a JSON object and converts it with the SDK's BundleJSONConverter; a
    * parse or conversion failure is logged and gives null instead of throwing.
    */
   public Bundle jsonToBundle(String json) {
      JSONObject jsonObject = null;

      try {
         jsonObject = new JSONObject(json);
      } catch (JSONException e) {
         ToyLog.d("jsonToBundle exception :" + e);
         return null;
      }

      Bundle bundle = null;

      try {
         bundle = BundleJSONConverter.convertToBundle(jsonObject);
      } catch (JSONException e) {
         ToyLog.d("convertToBundle exception :" + e);
         bundle = null;
      }

      return bundle;
   }

   /**
    * Each logEvent overload catches and logs any exception, so an analytics failure does not reach
    * the caller.
    */
   public void logEvent(String eventName) {
      try {
         this.logger.logEvent(eventName);
      } catch (Exception e) {
         ToyLog.d("facebook logEvent(String) exception :" + e);
      }

   }

   /**
    * Invalid JSON in paramsJSON yields a null bundle from jsonToBundle, and the event is still
    * passed to the logger.
    */
   public void logEvent(String eventName, String paramsJSON) {
      try {
         this.logger.logEvent(eventName, this.jsonToBundle(paramsJSON));
      } catch (Exception e) {
         ToyLog.d("facebook logEvent(String, String) exception :" + e);
      }

   }

   public void logEvent(String eventName, double valueToSum) {
      try {
         this.logger.logEvent(eventName, valueToSum);
      } catch (Exception e) {
         ToyLog.d("facebook logEvent(String, double) exception :" + e);
      }

   }

   public void logEvent(String eventName, double valueToSum, String paramsJSON) {
      try {
         this.logger.logEvent(eventName, valueToSum, this.jsonToBundle(paramsJSON));
      } catch (Exception e) {
         ToyLog.d("facebook logEvent(String, double, String) exception :" + e);
      }

   }

   /**
    * Converts the amount to BigDecimal and the code through Currency.getInstance; a null
    * paramsJSON selects the overload without parameters. An exception such as an unknown currency
    * code or a null amount is printed and dropped.
    */
   public void logPurchase(Double purchaseAmount, String currency, String paramsJSON) {
      try {
         if (paramsJSON == null) {
            this.logger.logPurchase(BigDecimal.valueOf(purchaseAmount), Currency.getInstance(currency));
         } else {
            this.logger.logPurchase(BigDecimal.valueOf(purchaseAmount), Currency.getInstance(currency), this.jsonToBundle(paramsJSON));
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * With a token already present, the decorator is called at once with the stored user id and
    * token and no screen opens. Otherwise it routes the login result, asks for "email" plus any
    * permissions listed by the manifest meta-data, and opens the login screen with read
    * permissions.
    */
   public void login(Activity activity, final NPAuthListener npToyAuthListener) {
      // Every success path goes through this decorator so the caller receives email and business
      // token along with id and token.
      final UserInfoQueryDecorator userInfoQueryDecoratedCallback = new UserInfoQueryDecorator(this, npToyAuthListener);
      if (this.isConnected()) {
         Bundle temporaryBundle = new Bundle();
         AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
         temporaryBundle.putString("KEY_ID", currentAccessToken.getUserId());
         temporaryBundle.putString("KEY_ACCESSTOKEN", currentAccessToken.getToken());
         userInfoQueryDecoratedCallback.onResult(NXToyErrorCode.SUCCESS.getCode(), "", temporaryBundle);
      } else {
         NPActivityResultManager.getInstance().registerActivityResultCallback(REQ_FACEBOOK_LOGIN, new NPActivityResultManager.ActivityResultCallback() {
            public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
               switch(requestCode) {
               case REQ_FACEBOOK_LOGIN:
                  ToyLog.d("OnActivityResult " + resultCode);
                  NPFacebook.this.callbackManager.onActivityResult(requestCode, resultCode, data);
               default:
               }
            }
         });
         // Set before the decorator runs getUserInfo, which reads this field as its context.
         this.applicationContext = activity.getApplicationContext();
         List<String> fbPerms = new ArrayList();
         fbPerms.add("email");
         // A value of 0 is treated as no extra permissions, so only "email" is requested; a
         // non-zero id that does not resolve to a string array aborts with
         // FACEBOOK_INVALID_META_DATA before any screen opens.
         int metaDataId = NXApplicationUtil.getAppMetaDataTypeInteger(this.applicationContext, "FacebookAdditionalReadPermissions");
         if (metaDataId != 0) {
            try {
               String[] perms = activity.getResources().getStringArray(metaDataId);
               if (perms.length > 0) {
                  // Extra permissions are appended after "email", so a resource {"user_friends"}
                  // gives ["email","user_friends"].
                  fbPerms.addAll(Arrays.asList(perms));
               }
            } catch (Resources.NotFoundException e) {
               userInfoQueryDecoratedCallback.onResult(NXToyErrorCode.FACEBOOK_INVALID_META_DATA.getCode(), "Please check Facebook meta-data setting in AndroidManifest.", null);
               ToyLog.e("failed facebook invalid meta-data. exceptionMessage:" + e.getMessage());
               return;
            }
         }

         LoginManager loginManager = LoginManager.getInstance();
         loginManager.registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
            public void onSuccess(LoginResult loginResult) {
               AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
               ToyLog.dd("Login success and callback at facebook. UserID :" + currentAccessToken.getUserId());
               Bundle temporaryBundle = new Bundle();
               temporaryBundle.putString("KEY_ID", currentAccessToken.getUserId());
               temporaryBundle.putString("KEY_ACCESSTOKEN", currentAccessToken.getToken());
               userInfoQueryDecoratedCallback.onResult(NXToyErrorCode.SUCCESS.getCode(), "", temporaryBundle);
            }

            // Cancel and error go straight to the caller's listener and bypass the decorator,
            // since there is no profile to fetch.
            public void onCancel() {
               ToyLog.d("facebookCallback<LoginResult> onCancel");
               npToyAuthListener.onResult(NXToyErrorCode.LOGIN_USER_CANCELED.getCode(), "user cancel", null);
            }

            public void onError(FacebookException exception) {
               ToyLog.e("Facebook Exception" + (exception != null ? " " + exception.getClass().getName() + " " + exception.toString() : "null"));
               // FacebookAuthorizationException maps to FACEBOOK_INVALID_APPID_OR_HASHKEY; every
               // other exception maps to FACEBOOK_UNKNOWN_ERR with its text.
               if (!(exception instanceof FacebookAuthorizationException)) {
                  if (npToyAuthListener != null) {
                     npToyAuthListener.onResult(NXToyErrorCode.FACEBOOK_UNKNOWN_ERR.getCode(), exception.toString(), null);
                  }
               } else if (npToyAuthListener != null) {
                  npToyAuthListener.onResult(NXToyErrorCode.FACEBOOK_INVALID_APPID_OR_HASHKEY.getCode(), exception.toString(), null);
               }

            }
         });
         loginManager.logInWithReadPermissions(activity, fbPerms);
      }
   }

   /**
    * Signs out through LoginManager, which clears the SDK's current token so isConnected turns
    * false. An exception from logOut is logged, and a given listener still receives 0.
    */
   public void logout(Context applicationContext, NPAuthListener npToyAuthListener) {
      this.applicationContext = applicationContext;

      try {
         LoginManager.getInstance().logOut();
      } catch (Exception e) {
         ToyLog.i("Exception has been occurred while facebook logout : " + e.getMessage());
         e.printStackTrace();
      }

      if (npToyAuthListener != null) {
         npToyAuthListener.onResult(0, "", null);
      }

   }

   /**
    * While data access is active it returns the current token at once under KEY_ACCESSTOKEN.
    * Otherwise, with an activity, it routes REQ_FACEBOOK_LOGIN results into callbackManager and
    * asks LoginManager to reauthorize, returning the refreshed token on success; without an
    * activity it reports FACEBOOK_UNKNOWN_ERR.
    */
   public void reauthorizeDataAccess(Activity activity, final NPAuthListener listener) {
      if (AccessToken.isDataAccessActive()) {
         ToyLog.d("Facebook's DataAccess is not expired.");
         if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_ACCESSTOKEN", AccessToken.getCurrentAccessToken().getToken());
            listener.onResult(NXToyErrorCode.SUCCESS.getCode(), "Facebook's DataAccess is not expired.", bundle);
         }
      } else {
         ToyLog.d("Facebook's DataAccess is expired.");
         if (activity != null) {
            NPActivityResultManager.getInstance().registerActivityResultCallback(REQ_FACEBOOK_LOGIN, new NPActivityResultManager.ActivityResultCallback() {
               public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
                  // Unlike the other routes, a result arriving under a different request code is
                  // reported to the listener as FACEBOOK_UNKNOWN_ERR.
                  if (requestCode != REQ_FACEBOOK_LOGIN) {
                     ToyLog.d("REQ_FACEBOOK_LOGIN is small than requestCode.");
                     if (listener != null) {
                        listener.onResult(NXToyErrorCode.FACEBOOK_UNKNOWN_ERR.getCode(), "Unknown error, requestCode != REQ_FACEBOOK_LOGIN.", null);
                     }
                  } else if (NPFacebook.this.callbackManager != null) {
                     ToyLog.d("OnActivityResult " + resultCode);
                     NPFacebook.this.callbackManager.onActivityResult(requestCode, resultCode, data);
                  } else {
                     ToyLog.d("CallbackManager is null");
                     if (listener != null) {
                        listener.onResult(NXToyErrorCode.FACEBOOK_UNKNOWN_ERR.getCode(), "Unknown error, callbackManager == null.", null);
                     }
                  }
               }
            });
            LoginManager loginManager = LoginManager.getInstance();
            loginManager.registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
               public void onSuccess(LoginResult loginResult) {
                  ToyLog.d("onSuccess to reauthorize Data Access.");
                  if (listener != null) {
                     Bundle bundle = new Bundle();
                     bundle.putString("KEY_ACCESSTOKEN", AccessToken.getCurrentAccessToken().getToken());
                     listener.onResult(NXToyErrorCode.SUCCESS.getCode(), "Success reauthorize DataAccess.", bundle);
                  }
               }

               public void onCancel() {
                  ToyLog.d("Cancel to reauthorize Data Access.");
                  if (listener != null) {
                     listener.onResult(NXToyErrorCode.LOGIN_USER_CANCELED.getCode(), "User cancel.", null);
                  }
               }

               public void onError(FacebookException exception) {
                  StringBuilder builder = new StringBuilder();
                  builder.append("Facebook Exception");
                  String nullString = "null";
                  builder.append(exception != null ? " " + exception.getClass().getName() + " " + exception.toString() : nullString);
                  ToyLog.e(builder.toString());
                  // FacebookAuthorizationException maps to FACEBOOK_INVALID_APPID_OR_HASHKEY;
                  // otherwise the message is the exception text, or "null" when there is no
                  // exception.
                  if (exception instanceof FacebookAuthorizationException) {
                     if (listener != null) {
                        listener.onResult(NXToyErrorCode.FACEBOOK_INVALID_APPID_OR_HASHKEY.getCode(), exception.toString(), null);
                     }
                  } else {
                     if (listener != null) {
                        int code = NXToyErrorCode.FACEBOOK_UNKNOWN_ERR.getCode();
                        if (exception != null) {
                           nullString = exception.toString();
                        }
                        listener.onResult(code, nullString, null);
                     }
                  }
               }
            });
            loginManager.reauthorizeDataAccess(activity);
            return;
         }
         ToyLog.d("Activity is null. Fail to re-authorization.");
         if (listener != null) {
            listener.onResult(NXToyErrorCode.FACEBOOK_UNKNOWN_ERR.getCode(), "Activity is null. Fail to re-authorization.", null);
         }
      }

   }

   /**
    * Asks the SDK to refresh the current token asynchronously and passes the new token string to
    * callback.onSuccess; on failure the exception message is used as both message and detail with
    * FACEBOOK_GET_ACCESSTOKEN_FAILED.
    */
   public void refreshAccessToken(@NonNull Context applicationContext, @NonNull final NXPOAuth.RefreshAccessTokenCallback callback) {
      AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {
         @Override
         public void OnTokenRefreshed(AccessToken accessToken) {
            callback.onSuccess(accessToken.getToken());
         }

         @Override
         public void OnTokenRefreshFailed(FacebookException e) {
            String errorMessage = e.getMessage();
            callback.onFailure(NXToyErrorCode.FACEBOOK_GET_ACCESSTOKEN_FAILED.getCode(), errorMessage, errorMessage);
         }
      });
   }

   /**
    * APP_EVENTS logging behavior is added whenever this is called, whether the flag is true or
    * false.
    */
   public void setIsDebugEnabled(boolean isDebugEnabled) {
      FacebookSdk.setIsDebugEnabled(isDebugEnabled);
      FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
   }

   /**
    * Shorthand that shares with no image URL and no listener, so the outcome is only logged.
    */
   public void share(Activity activity, Bundle bundle, String caption, String desc, String link) {
      this.share(activity, bundle, caption, desc, link, null, null);
   }

   /**
    * Opens the share dialog with a link share and reports the post id under KEY_POST_ID on
    * success, 90201 on cancel, and FACEBOOK_SHARE_ERROR on error; the route, the callback and the
    * dialog are set up in that order before show.
    */
   public void share(Activity activity, Bundle bundle, String caption, String desc, String link, String imageUrl, final NPAuthListener listener) {
      NPActivityResultManager.getInstance().registerActivityResultCallback(REQ_FACEBOOK_SHARE, new NPActivityResultManager.ActivityResultCallback() {
         public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            switch(requestCode) {
            case REQ_FACEBOOK_SHARE:
               ToyLog.d("OnActivityResult " + resultCode);
               NPFacebook.this.callbackManager.onActivityResult(requestCode, resultCode, data);
            default:
            }
         }
      });
      this.shareDialog = new ShareDialog(activity);
      this.shareDialog.registerCallback(this.callbackManager, new FacebookCallback<Sharer.Result>() {
         public void onSuccess(Sharer.Result result) {
            ToyLog.d("share onSuccess:" + result.toString());
            if (listener != null) {
               Bundle bundle = new Bundle();
               bundle.putString("KEY_POST_ID", result.getPostId());
               listener.onResult(NXToyErrorCode.SUCCESS.getCode(), "", bundle);
            }

         }

         public void onCancel() {
            ToyLog.d("share onCancel():");
            if (listener != null) {
               listener.onResult(90201, "user cancel", null);
            }

         }

         public void onError(FacebookException error) {
            ToyLog.d("share onError():" + error.getMessage());
            if (listener != null) {
               listener.onResult(NXToyErrorCode.FACEBOOK_SHARE_ERROR.getCode(), "Unknown facebook error has occurred.", null);
            }
         }
      }, REQ_FACEBOOK_SHARE);
      // The quote is caption, a newline, then desc, each kept only if NXStringUtil.isNotNull
      // accepts it: caption "Hi" and desc "Play" give "Hi\nPlay", desc alone gives "Play".
      StringBuilder stringBuilder = new StringBuilder();
      if (NXStringUtil.isNotNull(caption)) {
         stringBuilder.append(caption);
         stringBuilder.append("\n");
      }

      if (NXStringUtil.isNotNull(desc)) {
         stringBuilder.append(desc);
      }

      if (NXStringUtil.isNotNull(imageUrl)) {
         ToyLog.d("[Facebook] 'imageUrl'(deprecated parameter) is used");
      }

      // An empty link leaves the content URL null, so only the quote is shared.
      ShareLinkContent content = new ShareLinkContent.Builder().setQuote(stringBuilder.toString()).setContentUrl(NXStringUtil.isNotNull(link) ? Uri.parse(link) : null).build();
      this.shareDialog.show(content);
   }

   /**
    * Shares one bitmap as a photo post and reports through NXToyResult: 0 on success, 90201 on
    * cancel, and FACEBOOK_SHARE_IMAGE_ERROR with the exception text on error. Its activity-result
    * route forwards every request code it receives, without the request-code switch the other
    * routes use.
    */
   public void shareImage(Activity activity, Bitmap bitmap, final NUILegacyListener listener) {
      NPActivityResultManager.getInstance().registerActivityResultCallback(REQ_FACEBOOK_SHARE_IMAGE, new NPActivityResultManager.ActivityResultCallback() {
         public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            ToyLog.d("OnActivityResult " + resultCode);
            NPFacebook.this.callbackManager.onActivityResult(requestCode, resultCode, data);
         }
      });
      this.shareDialog = new ShareDialog(activity);
      this.shareDialog.registerCallback(this.callbackManager, new FacebookCallback<Sharer.Result>() {
         public void onSuccess(Sharer.Result result) {
            ToyLog.d("share onSuccess:" + result.toString());
            if (listener != null) {
               listener.onResult(new NXToyResult(0, ""));
            }

         }

         public void onCancel() {
            ToyLog.d("share onCancel():");
            if (listener != null) {
               listener.onResult(new NXToyResult(90201, "user cancel"));
            }

         }

         public void onError(FacebookException error) {
            ToyLog.d("share onError():" + error.getMessage());
            listener.onResult(new NXToyResult(NXToyErrorCode.FACEBOOK_SHARE_IMAGE_ERROR.getCode(), error.toString()));
         }
      }, REQ_FACEBOOK_SHARE_IMAGE);
      // The photo content holds exactly one SharePhoto built from the given bitmap.
      SharePhoto sharePhoto = (new SharePhoto.Builder()).setBitmap(bitmap).build();
      SharePhotoContent shareContent = (new SharePhotoContent.Builder()).addPhoto(sharePhoto).build();
      this.shareDialog.show(shareContent);
   }

   /**
    * Runs login and converts its result. A failure becomes an NXPAuthError with an empty third
    * argument; a success builds NXPProviderAuthenticationInfo from KEY_ID, the token as a char
    * array (empty when absent), and the KEY_EMAIL and KEY_FB_BIZ_TOKEN values that
    * UserInfoQueryDecorator added.
    */
   public void signIn(@NonNull Activity activity, @NonNull final NXPProviderAuthenticationListener nxpProviderAuthenticationListener) {
      this.login(activity, new NPAuthListener() {
         public void onResult(int resultCode, @NonNull String errorDetail, Bundle bundle) {
            if (resultCode != NXToyErrorCode.SUCCESS.getCode()) {
               nxpProviderAuthenticationListener.onFailure(new NXPAuthError(resultCode, errorDetail, ""));
            } else {
               String fbId = bundle.getString("KEY_ID");
               String accessTokenStr = bundle.getString("KEY_ACCESSTOKEN", "");
               String email = bundle.getString("KEY_EMAIL");
               String bizToken = bundle.getString("KEY_FB_BIZ_TOKEN");
               // Only the masked form of the email is logged.
               ToyLog.d("facebook id:" + fbId + " , pw:pw , email:" + NXStringUtil.getMaskedEmail(email) + " fbBizToken:" + bizToken);
               NXPProviderAuthenticationInfo nxpProviderAuthenticationInfo = new NXPProviderAuthenticationInfo(NPFacebook.this.getProviderCode(), fbId, accessTokenStr.toCharArray(), email, bizToken);
               nxpProviderAuthenticationListener.onSuccess(nxpProviderAuthenticationInfo);
            }

         }
      });
   }

   /**
    * Wraps the string-returning overload for listener callers: a null token gives
    * FACEBOOK_GET_ACCESSTOKEN_FAILED, otherwise code 0 with the service name and token in the
    * bundle.
    */
   public void getAccessToken(Context applicationContext, NPAuthListener npToyAuthListener) {
      String accessToken = this.getAccessToken(applicationContext);
      if (accessToken == null) {
         npToyAuthListener.onResult(NXToyErrorCode.FACEBOOK_GET_ACCESSTOKEN_FAILED.getCode(), "get accesstoken failed", null);
      } else {
         Bundle bundle = new Bundle();
         bundle.putString("KEY_SNS_NAME", "facebook");
         bundle.putString("KEY_ACCESSTOKEN", accessToken);
         npToyAuthListener.onResult(0, "", bundle);
      }
   }

   // Adds email and business token from the user info to a successful login result before passing it on once.
   public static class UserInfoQueryDecorator implements NPAuthListener {
      /**
       * Held weakly, so the decorator does not keep the plugin reachable; if it is gone when a
       * success arrives, the result is reported as LOGIN_USER_CANCELED.
       */
      private WeakReference<NPFacebook> authProvider;
      /**
       * Cleared by dispatchResult, so the wrapped listener is invoked at most once through this
       * decorator.
       */
      private NPAuthListener listener;

      private UserInfoQueryDecorator(@NonNull NPFacebook authProvider, NPAuthListener listener) {
         this.authProvider = new WeakReference<>(authProvider);
         this.listener = listener;
      }

      @Override
      public void onResult(final int errorCode, @NonNull final String errorDetail, final Bundle temporaryBundle) {
         if (errorCode != NXToyErrorCode.SUCCESS.getCode()) {
            dispatchResult(errorCode, errorDetail, temporaryBundle);
            return;
         }
         NPFacebook authProvider = this.authProvider.get();
         if (authProvider == null) {
            dispatchResult(NXToyErrorCode.LOGIN_USER_CANCELED.getCode(), "user cancel", null);
         } else {
            authProvider.getUserInfo(authProvider.applicationContext, new NPAuthListener() {
               @Override
               public void onResult(int resultCode, @NonNull String resultDetail, Bundle userInfoBundle) {
                  if (resultCode != NXToyErrorCode.SUCCESS.getCode()) {
                     dispatchResult(resultCode, resultDetail, temporaryBundle);
                     return;
                  }
                  temporaryBundle.putString("KEY_EMAIL", userInfoBundle.getString("KEY_EMAIL"));
                  temporaryBundle.putString("KEY_FB_BIZ_TOKEN", userInfoBundle.getString("KEY_FB_BIZ_TOKEN"));
                  dispatchResult(errorCode, errorDetail, temporaryBundle);
               }
            });
         }
      }

      /**
       * Takes and clears the listener and drops the provider reference under the lock before
       * invoking it, so the decorator is single-use and must not be handed another result
       * afterwards.
       */
      private synchronized void dispatchResult(int errorCode, String errorDetail, Bundle temporaryBundle) {
         NPAuthListener temporaryListener = this.listener;
         this.listener = null;
         this.authProvider.clear();
         this.authProvider = null;

         if (temporaryListener != null) {
            temporaryListener.onResult(errorCode, errorDetail, temporaryBundle);
         }
      }
   }
}
