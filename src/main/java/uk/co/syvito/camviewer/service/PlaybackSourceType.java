/*
 * Tags which PlaybackSource subclass a value is, as sourceType returns it.
 */
package uk.co.syvito.camviewer.service;

public enum PlaybackSourceType {
    Rtsp, CustomPlayer
}
