package uk.co.syvito.camviewer.api.replay.response;

import java.util.Date;

/**
 * The link to share a finished upload by, and when it stops working.
 */
public class FinishUploadResponse {

    private String url;

    /**
     * Gson leaves this null when the response has no such field.
     */
    private Date expires;

    public String getUrl() {
        return url;
    }

    public Date getExpires() {
        return expires;
    }
}
