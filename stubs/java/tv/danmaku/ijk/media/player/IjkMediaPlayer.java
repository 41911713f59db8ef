/*
 * Stand-in for the ijkplayer library's native IjkMediaPlayer (not served by any registry, and its
 * native engine can't load here): it plays through Android's own MediaPlayer.
 */
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer extends AndroidMediaPlayer {
}
