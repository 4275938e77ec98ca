/*
 * Reply body of a chunk upload; id names the finished file.
 */
package uk.co.syvito.camviewer.retrofit.googledrive.response;

public class ResumableUploadResponse {

    private String id;

    public String getId() {
        return id;
    }
}
