/*
 * Hosts a web shop page in a WebView and completes its login through a JavaScript bridge. onCreate
 * sets up the loading animation, the error views and the WebView, then loads the shop's auth page.
 * The page calls StarShopBridge.Auth with a code, which NXPAPI exchanges for a token, and
 * injectToken hands that token back to the page's getToken function. messageHandler toggles the
 * loading overlay: what 0 hides it and any other value shows it, driven by page finishes and the
 * refresh button. shouldOverrideUrlLoading sends app, store, intent and mail links to other apps,
 * and the lifecycle methods pause, resume and destroy the WebView.
 */
package com.callalin.nxplay.nexonstar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPI.NXPAPIListener;
import com.callalin.nxplay.network.NXPAPIResultSet;
import com.callalin.nxplay.officialfriend.NXPOfficialResearchActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * NXPNexonStarActivity
 * 넥슨스타 웹 표시 클래스
 */
public class NXPNexonStarActivity extends NXPActivity
{
	public View progressView;
	public ImageView loadAnimationView;
	public AnimationDrawable loadAnimation;
	private WebView webView;
	private View networkErrorView;
	private View errorBackgroundView;
	private View closeLayout;
	private Button refreshButton;

	/**
	 * Bridge methods are called on a WebView background thread, so their work is posted here
	 * before touching the WebView or finishing.
	 */
	private final Handler mainHandler = new Handler();

	/**
	 * Both branches do nothing until onCreate has assigned loadAnimation and progressView.
	 */
	private Handler messageHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg) {
			int value = msg.what;
			if(value == 0)
			{
				if(loadAnimation != null && progressView != null)
				{
					loadAnimation.stop();
					progressView.setVisibility(View.GONE);
				}
			}
			else
			{
				if(loadAnimation != null && progressView != null)
				{
					loadAnimation.start();
					progressView.setVisibility(View.VISIBLE);
				}
			}
		};
	};

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_nexonstar_layout);

		progressView = findViewById(R.id.lyProgressView);
		loadAnimationView = (ImageView) findViewById(R.id.loadAnimation);

		loadAnimation = (AnimationDrawable) loadAnimationView.getBackground();
		progressView.setVisibility(View.VISIBLE);

		// The start call is posted to the view's queue so it runs after the view is attached; an
		// AnimationDrawable started directly in onCreate may not animate.
		loadAnimationView.post(new Runnable() {
			@Override
			public void run() {
				loadAnimation.start();
			}
		});
		networkErrorView = findViewById(R.id.layout_network_error);
		errorBackgroundView = findViewById(R.id.view_error_background);

		closeLayout = findViewById(R.id.ly_close);
		closeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		refreshButton = (Button) findViewById(R.id.btnRefresh);
		refreshButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the overlay and error background before reloading. onPageFinished later
				// hides both, and onReceivedError shows the error view again if the reload fails.
				Message msg = new Message();
				msg.what = 1;
				messageHandler.sendMessage(msg);
				errorBackgroundView.setVisibility(View.VISIBLE);
				networkErrorView.setVisibility(View.GONE);
				webView.reload();
			}
		});

		webView = (WebView) findViewById(R.id.webview);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			webView.getSettings().setDisplayZoomControls(false);
		}

		// Exposed to page JavaScript under the name StarShop. Its Auth and Close methods are the
		// page's only way to call into the activity.
		webView.addJavascriptInterface(new StarShopBridge(), "StarShop");

		webView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onReceivedTitle(WebView view, String title)
			{
				super.onReceivedTitle(view, title);
			}
		});

		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
			{
				// The error view stays visible until refresh hides it, and onBackPressed ignores
				// back presses while it shows.
				networkErrorView.setVisibility(View.VISIBLE);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
				Message msg = new Message();
				msg.what = 0;
				messageHandler.sendMessage(msg);
				if(errorBackgroundView.getVisibility() == View.VISIBLE)
				{
					errorBackgroundView.setVisibility(View.GONE);
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true tells the WebView not to load the URL itself. Only the last
				// branch hands the decision back to the default behaviour.
				boolean rtnVal = true;
				// Schemes are matched on a lowercased copy, so "MAILTO:" is treated the same as
				// "mailto:".
				if(url.toLowerCase().startsWith("nexonplay://") || url.toLowerCase().startsWith("market://")
						|| url.toLowerCase().startsWith("intent:") || url.toLowerCase().startsWith("mailto:"))
				{
					if(url.toLowerCase().startsWith("intent:"))
					{
						try
						{
							// An intent: URL is parsed, marked BROWSABLE and stripped of its
							// component and selector, so the target resolves from its action, data
							// and package. If that package has no launch intent, a market details
							// link for it is opened instead. Any failure is printed, and the URL
							// still counts as handled.
							Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
							intent.addCategory(Intent.CATEGORY_BROWSABLE);
							intent.setComponent(null);
							intent.setSelector(null);

							if(getPackageManager().getLaunchIntentForPackage(intent.getPackage()) != null) {
								startActivity(intent);
							}
							else
							{
								Intent marketIntent = new Intent(Intent.ACTION_VIEW);
								marketIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
								startActivity(marketIntent);
							}
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					else if(url.toLowerCase().startsWith("mailto:"))
					{
						Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
						try
						{
							startActivity(i);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					else
					{
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(uri);
						try
						{
							startActivity(intent);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
				}
				else if(url.toLowerCase().startsWith("http://nxp-research"))
				{
					// Research links open in NXPOfficialResearchActivity with the full URL as
					// linkurl, and returning true keeps the WebView on its current page.
					Intent intent = new Intent();
					intent.setClass(NXPNexonStarActivity.this, NXPOfficialResearchActivity.class);
					intent.putExtra("linkurl", url);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				else
				{
					rtnVal = super.shouldOverrideUrlLoading(view, url);
				}

				return rtnVal;
			}
		});

		webView.loadUrl("https://starshop.callalin.com/auth");
	}

	/**
	 * An empty code closes the screen at once. Otherwise a failed request shows an alert through
	 * showErrorAlertMessage, and a completed request with no result, an empty token or a destroyed
	 * WebView also finishes.
	 */
	private void requestAuthToken(String code)
	{
		if(TextUtils.isEmpty(code))
		{
			finish();
			return;
		}
		NXPAPI api = new NXPAPI(this, null);
		api.getAuthTokenForNexonStar(code, new NXPAPIListener() {

			@Override
			public void onError(int what, String msg, int arg1, NXPAPIResultSet resultSet, Exception e) {
				showErrorAlertMessage(what, msg, resultSet, true);
			}

			@Override
			public void onComplete(NXPAPIResultSet resultSet)
			{
				String token = "";

				if(resultSet != null)
				{
					token = resultSet.nexonStarTokenKey;
				}

				if(webView == null || TextUtils.isEmpty(token))
				{
					finish();
					return;
				}

				injectToken(token);
			}
		});

	}

	private void injectToken(String token)
	{
		if(webView == null || TextUtils.isEmpty(token))
		{
			finish();
			return;
		}

		// The token goes between single quotes in a javascript: URL, which calls the page's
		// getToken with the token and 'A'.
		webView.loadUrl("javascript:getToken('" + token + "', 'A')");
	}

	@Override
	public void onBackPressed()
	{
		// Back walks the WebView history first and only then leaves. While the network error view
		// is visible the key press is swallowed, so the close layout or refresh must be used.
		if(networkErrorView.getVisibility() != View.VISIBLE)
		{
			if(webView != null && webView.canGoBack())
			{
				webView.goBack();
			}
			else
			{
				super.onBackPressed();
			}
		}
	}

	/**
	 * Calls a public no-argument WebView method by name through reflection, for onResume and
	 * onPause below HONEYCOMB. Any reflection failure is only printed.
	 */
	private void invokeWebViewMethod(String method)
	{
		if(webView != null)
		{
			try
			{
				Method m = WebView.class.getMethod(method);
				m.invoke(webView);
			}
			catch(NoSuchMethodException e)
			{
				e.printStackTrace();
			}
			catch(IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch(IllegalAccessException e)
			{
				e.printStackTrace();
			}
			catch(InvocationTargetException e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if(webView != null)
		{
			// resumeTimers and pauseTimers affect every WebView in the process, not just this one,
			// so each pause in onPause is matched by this resume.
			webView.resumeTimers();

			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				webView.onResume();
			}
			else
			{
				invokeWebViewMethod("onResume");
			}
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if(webView != null)
		{
			webView.pauseTimers();

			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				webView.onPause();
			}
			else
			{
				invokeWebViewMethod("onPause");
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		if(webView != null)
		{
			webView.destroy();
			// Nulling the field lets later bridge callbacks and token results see that the WebView
			// is gone; Auth then does nothing and onComplete finishes.
			webView = null;
		}
		super.onDestroy();
	}

	private class StarShopBridge
	{
		@JavascriptInterface
		public void Auth(final String code)
		{
			mainHandler.post(new Runnable()
			{
				@Override
				public void run() {
					String currentUrl = webView != null ? webView.getUrl() : null;
					// Auth acts only while the page shown is on the shop's HTTPS host, so a code
					// sent from a page elsewhere is ignored.
					if(currentUrl != null && currentUrl.startsWith("https://starshop.callalin.com/"))
					{
						requestAuthToken(code);
					}
				}
			});
		}

		@JavascriptInterface
		public void Close()
		{
			// Finishing is posted to the main thread like Auth, because the bridge call arrives on
			// a background thread.
			mainHandler.post(new Runnable()
			{
				@Override
				public void run() {
					finish();
				}
			});
		}
	}
}
