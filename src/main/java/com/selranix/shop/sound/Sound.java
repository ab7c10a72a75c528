package com.selranix.shop.sound;

import org.jfugue.pattern.Pattern;

import playmusic.PlayMusic;
import playmusic.note.RhythmBuilder;

public class Sound {
  static Pattern pattern2 = RhythmBuilder.loadFile("resources/data/website/rhythms.txt");
  static PlayMusic player = new PlayMusic();

  public static void start() {
    new Thread(
            () -> {
              pattern2.repeat(1);
              player.play(pattern2);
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
