package com.alnedex.network.http;

import com.alnedex.network.resp.AlnedexCheckUpdateResult;
import com.alnedex.network.resp.AlnedexIntegralResult;
import com.alnedex.network.resp.AlnedexJwtResult;
import com.alnedex.network.resp.AlnedexUser;
import com.alnedex.network.resp.AlnedexWithDrawListResult;
import com.alnedex.network.resp.AlnedexWithDrawResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The reward server's API. Maps are sent as JSON bodies; calls that change state are POST (with an
 * empty body when there is no map), the two that only read are GET. Paths are relative to the base
 * URL set in {@link AlnedexHttp}.
 */
public interface AlnedexApi {

    @POST("api/login")
    Observable<AlnedexResponse<AlnedexUser>> requestLogin();

    @POST("api/seead")
    Observable<AlnedexResponse<Object>> requestSeeAd(@Body Map<String, Object> map);

    @POST("api/sign")
    Observable<AlnedexResponse<Integer>> requestEveryDaySign();

    @POST("api/integral")
    Observable<AlnedexResponse<AlnedexIntegralResult>> requestIntegral(@Body Map<String, Object> map);

    @GET("api/withdraw/list")
    Observable<AlnedexResponse<AlnedexWithDrawListResult>> requestWithDrawList();

    @POST("api/withdraw")
    Observable<AlnedexResponse<AlnedexWithDrawResult>> requestWithDraw(@Body Map<String, Object> map);

    @POST("api/bind/wechat")
    Observable<AlnedexResponse<AlnedexJwtResult>> requestBindWechat(@Body Map<String, Object> map);

    @POST("api/integral/ecpm")
    Observable<AlnedexResponse<Map<String, Map<String, Integer>>>> requestIntegralByEcpm(@Body Map<String, Object> map);

    @POST("api/event")
    Observable<AlnedexResponse<Object>> requestPostEvent(@Body Map<String, Object> map);

    @POST("api/event/tt")
    Observable<AlnedexResponse<Object>> requestPostTTEvent(@Body Map<String, Object> map);

    @GET("api/update")
    Observable<AlnedexResponse<AlnedexCheckUpdateResult>> requestCheckUpdate();
}
