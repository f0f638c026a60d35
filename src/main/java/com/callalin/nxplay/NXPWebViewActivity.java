/*
 * Shows a web page in a WebView, passing optional extra request headers. onCreate first makes sure
 * a common key is stored and fetches it when missing. Only then does it call process, which needs
 * that key to encrypt the playID header. process reads url, jsonHeaders and addPlayID from the
 * launch intent, then loads the page or closes the screen.
 */
package com.callalin.nxplay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fsn.cauly.Y.a2;
import com.fsn.cauly.Y.w1$b;
import com.google.gson.Gson;
import com.callalin.nxplay.entity.NXPCommonKeyEntity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;

import java.util.HashMap;

public class NXPWebViewActivity extends NXPActivity {

	public WebView wv;
	public w1$b wvClient;

	@Override
	public void OnCommonHeaderBackPressed(View v) {
		this.finish();
	}

	@Override
	public final void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		
		setContentView(R.layout.activity_webview);


		
		((TextView)findViewById(R.id.titleText)).setText("NEXON PLAY");

		if(pref.getCommonKey().equals("")){

			// On error the dialog is dismissed and an error alert is shown; process is not called,
			// so no page loads.
			showLoadingDialog();

			NXRetrofitAPI request = new NXRetrofitAPI<NXPCommonKeyEntity>(this, NXPCommonKeyEntity.class,
					NXRetrofitAPI.CRYPTTYPE.NONE);

			request.request("/commonkey.nx", null, new NXRetrofitAPI.NXAPIListener() {
				@Override
				public void onError(final int nErrorCode, final String strErrorMsg,
									final NXPAPIResult parsed, final Exception e) {
					dismissLoadingDialog();
					showErrorAlertMessage(nErrorCode, strErrorMsg, null, true);
				}
				@Override
				@SuppressWarnings("all")
				public void onComplete(final NXPAPIResult parsed) {
					NXPCommonKeyEntity commonKeyResult = (NXPCommonKeyEntity)parsed;
					dismissLoadingDialog();
					// The key is stored before process runs, because the playID encryption reads
					// it back from prefs.
					pref.setStringSet("CommonKey", commonKeyResult.commonKey);
					process();
				}
			});

		} else {
			process();
		}

	}
	
	public final void process(){
		wvClient = new w1$b(this, 4);

		wv = (WebView)findViewById(R.id.nxpwebview);
		wv.getSettings().setJavaScriptEnabled(true);
		// clearCache(true) also clears disk-cached files, so each opening fetches fresh content.
		wv.clearCache(true);
		wv.setWebViewClient(wvClient);
		
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		String html = intent.getStringExtra("html");
		String jsonHeaders = intent.getStringExtra("jsonHeaders");
		boolean addPlayID = intent.getBooleanExtra("addPlayID", false);
		
		HashMap<String, String> headers = new HashMap();
		
		if(jsonHeaders != null){
			try{
				Gson gson = new Gson();
				// Headers are read from a JSON object; if parsing fails, loading goes on without
				// them.
				headers.putAll(gson.fromJson(jsonHeaders, HashMap.class));
			} catch(Exception e){
				
			}
		}
		
		if(addPlayID){

			String playID = pref.getPlayID();

				// playID 암호화
				try {
					// playID is encrypted with the hex-decoded common key and written as uppercase
					// hex, two digits per byte: bytes 0x0A and 0xFF give "0AFF". A null result
					// sends a null header value, and an exception leaves the header unset.
					byte encrypted[] = a2.AES128(a2.HexStringToBytes(pref.getCommonKey()), playID.getBytes(), 1);
					StringBuilder stringbuilder = new StringBuilder("");
					if (encrypted == null) {
						playID = null;
					} else {
						int i = 0;
						while (i < encrypted.length) {
							stringbuilder.append(String.format("%02X", new Object[]{Byte.valueOf(encrypted[i])}));
							i++;
						}

						playID = stringbuilder.toString();
					}

					headers.put("playID", playID);
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
			
		
		// Without a url, the screen closes at once.
		if(url != null){
			showLoadingDialog();
			wv.loadUrl(url, headers);
		} else {
			finish();
		}
	}
}
