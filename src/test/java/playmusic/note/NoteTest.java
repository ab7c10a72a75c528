package playmusic.note;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * A note and its number: the octave digit times maxNote, plus the note's index in noteName.
 */
class NoteTest {

	@Test
	void noteNumberAndNoteStringConvertBothWays() {
		assertEquals("41", Note.noteNumber("C#4"));
		assertEquals("54", Note.noteNumber("E5"));
		assertEquals("10", Note.noteNumber("Bb"));
		assertEquals("C#4", Note.noteString(41));
		assertEquals("E", Note.noteString(4));
	}
}
