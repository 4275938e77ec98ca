/*
 * Retrofit definition of the replay middleware API. It covers firmware listings per channel,
 * adverts per language, raw download of an update file, registering and removing a push token, and
 * starting and finishing video uploads. ReplayMiddlewareNetModule builds an implementation with
 * Gson conversion and RxJava return types. A request is made when the returned Observable, Single
 * or Completable is subscribed.
 */
package uk.co.syvito.camviewer.api.replay;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Completable;
import rx.Observable;
import rx.Single;

import uk.co.syvito.camviewer.api.replay.model.ReplayAdvert;
import uk.co.syvito.camviewer.api.replay.request.StartUploadRequest;
import uk.co.syvito.camviewer.api.replay.request.StoreTokenRequest;
import uk.co.syvito.camviewer.api.replay.response.FinishUploadResponse;
import uk.co.syvito.camviewer.api.replay.response.GetLatestFirmwareVersionResponse;
import uk.co.syvito.camviewer.api.replay.response.StartUploadResponse;

public interface ReplayMiddlewareService {
    /**
     * The placeholder, unless the system property camviewer.replayMiddlewareUrl gives the server.
     */
    HttpUrl URL = HttpUrl.parse(System.getProperty("camviewer.replayMiddlewareUrl", "https://api.middleware.example"));

    /**
     * Paths that start with a slash resolve from the host root of the base URL.
     */
    @GET("/firmware/{channel}")
    Observable<GetLatestFirmwareVersionResponse[]> getLatestFirmwareList(@Path("channel") String channel);

    @GET("/advert/mobile/{language}")
    Single<ReplayAdvert[]> getAdverts(@Path("language") String language);

    /**
     * With encoded = true, slashes in path are sent as they are, so "a/b.bin" is requested as two
     * segments rather than one escaped segment.
     */
    @GET("{path}")
    Observable<ResponseBody> downloadUpdate(@Path(value = "path", encoded = true) String path);

    // -------------------------------------
    // Notifications
    // -------------------------------------
    @POST("/notifications")
    Observable<StoreTokenRequest> startNotifications(@Body StoreTokenRequest startNotificationsParams);

    /**
     * The token is sent in the deviceToken query parameter, and the Completable reports only
     * success or failure.
     */
    @DELETE("/notifications")
    Completable deleteNotifications(@Query("deviceToken") String pushToken);

    // -------------------------------------
    // Upload videos
    // -------------------------------------
    @POST("/upload/start")
    Observable<StartUploadResponse> startUpload(@Body StartUploadRequest request);

    /**
     * The folder becomes a path segment and id a query parameter.
     */
    @GET("/upload/finish/{folder}")
    Observable<FinishUploadResponse> finishUpload(@Path("folder") String folder, @Query("id") String id);
}
