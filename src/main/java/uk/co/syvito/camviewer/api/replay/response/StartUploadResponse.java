package uk.co.syvito.camviewer.api.replay.response;

/**
 * Where to send the file (the URL carries "upload_id=") and where to finish the upload (the URL
 * carries "/finish/" and the folder).
 */
public class StartUploadResponse {

    /**
     * Gson fills both fields from the response; a missing one stays null.
     */
    private String uploadUrl;

    private String finishUrl;

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getFinishUrl() {
        return finishUrl;
    }
}
