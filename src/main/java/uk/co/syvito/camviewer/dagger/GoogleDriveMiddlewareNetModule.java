/*
 * Builds the parts of a Retrofit client for GoogleDriveMiddlewareService: an OkHttpClient, a Gson
 * converter, and the service proxy that combines them with a base URL. provideRetrofit takes the
 * other two as arguments, so they must be built first. The methods share no state, and each call
 * creates new objects.
 */
package uk.co.syvito.camviewer.dagger;

import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.syvito.camviewer.retrofit.googledrive.GoogleDriveMiddlewareService;
import uk.co.syvito.camviewer.util.gson.GlobalGsonTypeAdapterFactory;

public class GoogleDriveMiddlewareNetModule {

    /**
     * Uses 30-second connect and read timeouts. Keeps at most one idle connection, alive for one
     * second, and sets no HTTP response cache, so every response comes from the network.
     */
    OkHttpClient provideOkHttpClient() {
        // Serialise requests: one request per host at a time
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequestsPerHost(1);
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .dispatcher(dispatcher)
                .connectionPool(new ConnectionPool(1, 1, TimeUnit.SECONDS))
                .cache(null)
                .build();
    }

    /**
     * Lenient parsing tolerates slightly malformed JSON in responses.
     */
    GsonConverterFactory provideConverterFactory() {
        return GsonConverterFactory.create(
                new GsonBuilder()
                        .setLenient()
                        .registerTypeAdapterFactory(GlobalGsonTypeAdapterFactory.create())
                        .create());
    }

    /**
     * The RxJava call adapter lets service methods return rx Observables. Retrofit rejects a base
     * URL whose path does not end in '/'.
     */
    GoogleDriveMiddlewareService provideRetrofit(OkHttpClient okHttpClient,
                                                 GsonConverterFactory factory,
                                                 HttpUrl baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(factory)
                .build();
        return retrofit.create(GoogleDriveMiddlewareService.class);
    }
}
