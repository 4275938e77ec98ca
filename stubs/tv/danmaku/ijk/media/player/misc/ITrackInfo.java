// Stand-in for ijkplayer's ITrackInfo (tv.danmaku.ijk.media.player.misc): a stream's track, which
// the players here don't report.
package tv.danmaku.ijk.media.player.misc;

/**
 * Empty; ijkplayer's declares track getters.
 */
public interface ITrackInfo {
}
