package com.evtavex;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.GET;

/*****************************************************************************
 * This interface is used to make an api call
 ******************************************************************************/
public interface RetrofitInterface {

    @GET("/alldata")
    void getData(Callback<Response> textCallback);
}
