/*
 * Builds the one reward-server client and hands it out. build stores the application context and
 * the Builder, then sets up an OkHttpClient whose first interceptor stamps five headers on every
 * request, adds body logging if asked, and wraps the client in a Retrofit that turns AlnedexApi
 * calls into RxJava Observables parsed by Gson. The interceptor reads the Builder, the OAID proxy
 * and the saved user on each request, so a later login's jwt is sent without rebuilding. build
 * must run before getApi or getContext is used, since both return null until then.
 */
package com.alnedex.network.http;

import android.content.Context;
import android.util.Log;

import com.alnedex.network.AlnedexUserManager;
import com.alnedex.network.resp.AlnedexUser;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the reward-server client: one Retrofit on one OkHttpClient, configured from a
 * {@link Builder}. The server's base URL is the system property {@link #SERVER_PROPERTY}, by
 * default {@link #DEFAULT_SERVER}.
 */
public class AlnedexHttp {

    /**
     * Read only inside build, so setting the property afterwards has no effect until build runs
     * again. Retrofit rejects a base URL whose path does not end in a slash.
     */
    public static final String SERVER_PROPERTY = "alnedex.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8866/";

    private static final String TAG = "AlnedexHttp";

    /**
     * The application context is stored rather than the caller's, so this static field does not
     * keep an Activity alive.
     */
    private static Context context;
    private static Builder builder;
    private static AlnedexApi api;

    public static void build(Context context, final Builder builder) {
        AlnedexHttp.context = context.getApplicationContext();
        AlnedexHttp.builder = builder;
        OkHttpClient.Builder client = new OkHttpClient.Builder()
            .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
            .writeTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS)
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // Looked up per request: before login the jwt header is sent as an empty
                    // string rather than left out.
                    AlnedexUser.User user = AlnedexUserManager.getUser();
                    // header() replaces any earlier value with the same name, and text() turns
                    // null into "" because OkHttp rejects a null header value.
                    Request request = chain.request().newBuilder()
                        .header("channel", text(builder.channel))
                        .header("invite-code", text(builder.inviteCode))
                        .header("middle-ground", String.valueOf(builder.middle_ground))
                        .header("oaid", builder.oaidProxy == null ? "" : text(builder.oaidProxy.getOaid()))
                        .header("jwt", user == null ? "" : text(user.getJwt()))
                        .build();
                    return chain.proceed(request);
                }
            });
        if (builder.logEnable) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Log.d(TAG, message);
                }
            });
            // At BODY level every header and the full body of each call go to logcat under TAG.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            client.addInterceptor(logging);
        }
        // The RxJava2 adapter lets AlnedexApi methods return Observable, and the Gson converter
        // maps bodies to and from AlnedexResponse and the request maps.
        api = new Retrofit.Builder()
            .baseUrl(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER))
            .client(client.build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AlnedexApi.class);
    }

    public static AlnedexApi getApi() {
        return api;
    }

    public static Context getContext() {
        return context;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * Settings for {@link #build}. encryptType and oaidCertFile are kept but not used: no
     * encryption scheme is known.
     */
    public static class Builder {
        /**
         * All three timeouts are in milliseconds, and OkHttp treats 0 as no timeout.
         */
        public long connectTimeout;
        public long readTimeout;
        public long writeTimeout;
        public boolean isDebug;
        public boolean logEnable;
        public int middle_ground;
        public String channel;
        public String inviteCode;
        public String oaidCertFile;
        public AlnedexEncryptType encryptType;
        public AlnedexOaidProxy oaidProxy;
    }
}
