// Stand-in for ijkplayer's IMediaDataSource (tv.danmaku.ijk.media.player.misc): a custom source of
// media bytes, which no caller here supplies.
package tv.danmaku.ijk.media.player.misc;

/**
 * Empty, unlike ijkplayer's readAt/getSize/close.
 */
public interface IMediaDataSource {
}
