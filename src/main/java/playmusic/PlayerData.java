package playmusic;

import java.util.List;

import org.jfugue.player.Player;

/**
 * Fields are protected so subclasses assign them directly in their constructors.
 */
public class PlayerData {
	// Player to play notes
	protected Player player;

	// Where information hold temporary
	protected List<String> notes;

}
