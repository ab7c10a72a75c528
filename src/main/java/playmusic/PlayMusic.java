/*
 * Wraps one JFugue Player per instance to play a Pattern or Staccato string, and to finish
 * playback through its managed player; each call catches and discards any Exception.
 */
package playmusic;

import java.util.List;

import org.jfugue.pattern.Pattern;
import org.jfugue.player.Player;

public class PlayMusic extends PlayerMethod {

	public PlayMusic(List<String> notes) {
		this.notes = notes;
		this.player = new Player();
	}
	
	/**
	 * Leaves the notes field null.
	 */
	public PlayMusic() {
		this.player = new Player();
	}

	public void config() {}

	public void play(Pattern pattern) {
		try {
			this.player.play(pattern);
		} catch (Exception e) {}
	}
	
	public void play(String playString) {
		try {
			this.player.play(playString);
		} catch (Exception e) {}
	}
	
	public void stop() {
		try {
			this.player.getManagedPlayer().finish();
		} catch (Exception e) {}
	} 
}
