/*
 * Loads one rhythm pattern and one player when the class is first used, and starts or stops
 * playback on a fresh thread so that the caller never waits on audio.
 */
package com.selranix.shop.sound;

import org.jfugue.pattern.Pattern;

import playmusic.PlayMusic;
import playmusic.note.RhythmBuilder;

public class Sound {
  static Pattern pattern = RhythmBuilder.loadFile("resources/data/website/rhythms.txt");
  static PlayMusic player = new PlayMusic();

  public static void start() {
    new Thread(
            () -> {
              pattern.repeat(1);
              player.play(pattern);
            })
        .start();
  }

  public static void stop() {
    new Thread(
            () -> {
              player.stop();
            })
        .start();
  }
}
