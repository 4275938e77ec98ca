/*
 * Dagger module that assembles the middleware client. It provides an OkHttpClient limited to one
 * request per host, and a lenient Gson converter with a UTC date adapter and the replay type
 * adapter factory. It then builds Retrofit on an injected base URL to produce
 * ReplayMiddlewareService. None of the methods carries a scope, so each injection builds new
 * instances.
 */
package uk.co.syvito.camviewer.api.replay.dagger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import dagger.Module;
import dagger.Provides;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.syvito.camviewer.api.replay.ReplayMiddlewareService;
import uk.co.syvito.camviewer.api.replay.util.GsonUtcDateAdapter;
import uk.co.syvito.camviewer.api.replay.util.ReplayGsonTypeAdapterFactory;

@Module
public class ReplayMiddlewareNetModule {
    @Provides
    OkHttpClient provideOkHttpClient() {
        Dispatcher dispatcher = new Dispatcher();
        // Requests to the same host wait for each other instead of running in parallel.
        dispatcher.setMaxRequestsPerHost(1);

        return new OkHttpClient.Builder()
                .connectTimeout(4, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .dispatcher(dispatcher)
                .connectionPool(new ConnectionPool(1, 1, TimeUnit.SECONDS))
                .cache(null)
                .build();
    }

    @Provides
    GsonConverterFactory provideConverterFactory() {
        Gson gson = new GsonBuilder()
                .setLenient()
                .registerTypeAdapterFactory(ReplayGsonTypeAdapterFactory.create())
                .registerTypeAdapter(Date.class, new GsonUtcDateAdapter())
                .create();
        return GsonConverterFactory.create(gson);
    }

    @Provides
    ReplayMiddlewareService provideRetrofit(OkHttpClient okHttpClient, GsonConverterFactory converterFactory, HttpUrl url) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(converterFactory)
                .build();
        return retrofit.create(ReplayMiddlewareService.class);
    }
}
