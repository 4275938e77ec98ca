// Stand-in for the replay middleware's upload sessions, as the Google Drive middleware stand-in sees them.
package standin;

/**
 * The upload sessions that POST /upload/start opens on the replay middleware stand-in. The Google
 * Drive middleware stand-in, in the same JVM, takes a session's chunks only while it is open, and
 * records the id of the file it stored, which GET /upload/finish then expects.
 */
public interface UploadSessions {

    /** True while uploadId names a session that was started and is not finished yet. */
    boolean isOpen(String uploadId);

    /** Records the id of the file stored for the session uploadId. */
    void fileStored(String uploadId, String fileId);
}
