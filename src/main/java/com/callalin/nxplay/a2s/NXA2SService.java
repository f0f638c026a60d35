package com.callalin.nxplay.a2s;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The A2S log endpoint on NXA2SRetrofit's base address: PlayLog posts one JSON log record (view
 * or click) a call.
 */
public interface NXA2SService {
    @POST("a2s/log")
    Call<Object> sendLog(@Body RequestBody requestBody);
}
