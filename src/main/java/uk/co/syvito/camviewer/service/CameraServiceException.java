/*
 * Carries a CameraService failure as a Throwable tagged with an Error category. toString reports
 * that category together with the package-visible info text, which prints as null when unset.
 */
package uk.co.syvito.camviewer.service;

/**
 * Exception thrown in CameraService calls
 */
public class CameraServiceException extends Throwable {

    public Error getError() {
        return error;
    }

    final Error error;

    public CameraServiceException(Error error) {
        // super() sets no message, so getMessage() returns null and the cause is known only
        // through error.
        super();
        this.error = error;
    }

    String info;

    @Override
    public String toString() {
        return "CameraException{" +
                "error=" + error +
                ", info='" + info + '\'' +
                '}';
    }

    public static enum Error {
        ConnectionFailed, OperationNotSupported, SdCardUnavailable, CommandFailed
    }
}
