/*
 * Names the kinds of live view source a camera service can offer.
 */
package uk.co.syvito.camviewer.service;

public enum LiveViewSourceType {
    Rtsp, Mjpeg, FrameByFrame, DirectSurface
}
