// Stand-in for ijkplayer's MediaInfo (tv.danmaku.ijk.media.player): the native player's description
// of a stream, which no player here has.
package tv.danmaku.ijk.media.player;

/**
 * Empty, unlike ijkplayer's.
 */
public class MediaInfo {
}
