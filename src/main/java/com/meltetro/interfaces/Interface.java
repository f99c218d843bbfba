/*
 * Retrofit endpoint that POSTs a string map as the request body to the MobAppUserDetails path.
 */
package com.meltetro.interfaces;

import com.meltetro.constants.WsConstant;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Interface {

    @POST(WsConstant.MobAppUSERDETAILS)
    Call<ServerResponse> sendData(@Body Map<String, String> params);

}
