/*
 * Adds no members; passes PlayerData's player and notes fields down to PlayMusic.
 */
package playmusic;

public class PlayerMethod extends PlayerData {}
