/*
 * Stand-in for JFugue 5's ManagedPlayer (see Player): holds the JFugue 4 Player that is playing.
 */
package org.jfugue.player;

public class ManagedPlayer {
    private org.jfugue.Player playing;

    void play(String musicString) {
        org.jfugue.Player player = new org.jfugue.Player();
        synchronized (this) {
            playing = player;
        }
        player.play(musicString);
    }

    /** Stops what plays and frees the sound device. */
    public void finish() {
        org.jfugue.Player player;
        synchronized (this) {
            player = playing;
            playing = null;
        }
        if (player != null) {
            player.stop();
            player.close();
        }
    }
}
