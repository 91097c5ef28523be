package unnamed;

/**
 * Contract for a media player. It covers queries for duration, positions, buffering and play
 * state, plus lifecycle calls such as start, stop, pause, seek and release. A single EventListener
 * is set through setListener. The nested interfaces separate state, size and mute notifications
 * from the paused, range and timed events.
 */
public interface PlayerEvents {
  void setListener(EventListener listener);

  interface StateListener {
    void onEnded();
    void onIdle();
    void onBuffering();
    void onReady();
    void onProgress(long position, long duration);
  }

  interface SizeListener {
    void onSizeChanged(int width, int height);
  }

  interface VolumeListener {
    void onMuteChanged(boolean isMuted);
  }

  interface EventListener {
    void onPausedEvent(long pos, int from);

    void onRangeEvent(long start, long end);

    void onTimedEvent(long time, int source);
    void onEvent();
  }

  int getDuration();
  long getBufferPosition();
  long getCurrentPosition();
  boolean isPlaying();
  boolean isReady();
  boolean isBuffering();
  int getBufferedCount();
  void onStart();
  void onStop();
  void onRelease();
  void onSeek(long position);
  boolean onError(PlayerError error);
  void onStateChanged(boolean isPlaying, String who);
  boolean onVolume(float volume);
  Track getTrack();
  long getTimestamp();
  void onPause();
  Session getSession();
}
