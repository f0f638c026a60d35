package com.callalin.nxplay.network;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * The shared Retrofit client of the app API (NXRetrofitAPI). Requests are POSTs to a path under
 * the API's base address; the body is sent and the answer read as raw bytes, so NXRetrofitAPI can
 * encrypt and decrypt them. The base address is the system property "nxplay.api.baseUrl" when set
 * (the client is made again when it changes).
 */
public final class NXRetrofit {

	public interface ApiService {
		@POST
		Call<ResponseBody> callAPI(@HeaderMap Map<String, String> header, @Url String path, @Body RequestBody body);

		@Multipart
		@POST
		Call<ResponseBody> callMultipart(@HeaderMap Map<String, String> header, @Url String path, @Part MultipartBody.Part file);
	}

	public static final String DEFAULT_BASE_URL = "https://api.nxplay.example/";

	private static NXRetrofit instance = null;

	private final String baseUrl;
	private final ApiService apiService;

	private NXRetrofit(String baseUrl) {
		this.baseUrl = baseUrl;
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(30, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS)
				.writeTimeout(30, TimeUnit.SECONDS)
				.build();
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(baseUrl)
				.client(client)
				// Answers reach the listeners on the main thread, as Retrofit does on Android.
				.callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
				.build();
		apiService = retrofit.create(ApiService.class);
	}

	public static synchronized NXRetrofit getInstance() {
		String baseUrl = System.getProperty("nxplay.api.baseUrl", DEFAULT_BASE_URL);
		if (instance == null || !instance.baseUrl.equals(baseUrl)) {
			instance = new NXRetrofit(baseUrl);
		}
		return instance;
	}

	public ApiService getApiService() {
		return apiService;
	}
}
