package uk.co.syvito.camviewer.retrofit.googledrive;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

import uk.co.syvito.camviewer.retrofit.googledrive.response.ResumableUploadResponse;

/**
 * Resumable upload of a file in chunks. The reply to a chunk is 308 while more is expected, and
 * 200 or 201 with the file's id once the whole file has arrived.
 */
public interface GoogleDriveMiddlewareService {
    /**
     * The placeholder, unless the system property camviewer.gdriveMiddlewareUrl gives the server.
     */
    HttpUrl URL = HttpUrl.parse(System.getProperty("camviewer.gdriveMiddlewareUrl", "https://drive.middleware.example"));

    /**
     * @param contentRange the chunk's inclusive byte range, e.g. "bytes 0-1048575/3000000"
     */
    @PUT("/upload/drive/v3/files?uploadType=resumable")
    Observable<Response<ResumableUploadResponse>> resumableUpload(@Query(value = "upload_id", encoded = true) String uploadUrlId,
                                                                  @Header("Content-Type") String contentType,
                                                                  @Header("Content-Range") String contentRange,
                                                                  @Body RequestBody body);
}
