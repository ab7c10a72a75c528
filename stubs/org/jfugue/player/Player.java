/*
 * Stand-in for JFugue 5's Player, which no registry here serves. Playing is handed on to JFugue
 * 4.0.3's Player, made only when something is played, since it opens the sound device at once.
 */
package org.jfugue.player;

import org.jfugue.pattern.Pattern;

public class Player {
    private final ManagedPlayer managedPlayer = new ManagedPlayer();

    public void play(Pattern pattern) {
        play(pattern.toString());
    }

    /** Blocks until the music ends or is finished; throws where there is no sound device. */
    public void play(String musicString) {
        managedPlayer.play(musicString);
    }

    public ManagedPlayer getManagedPlayer() {
        return managedPlayer;
    }
}
