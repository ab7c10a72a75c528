package playmusic.note;

import java.util.Arrays;
import java.util.List;

public class Note {

	// Basic Note Sequence every 12 index
	public static String[] noteName = {
    	"C", "C#", "D", "Eb", "E", "F", "F#", "G", "G#", "A", "Bb", "B"
    };
	/**
	 * Multiplier between the octave digit and the note index in noteNumber, and divisor in
	 * noteString.
	 */
	public static int maxNote = 10;
	
	/*
	 * noteString: get round value
	 * 
	 * -------- PRECONDITION ----------
	 * 
	 * number: round number
	 * 
	 * -------- POSTCONDITION ---------
	 * 
	 * String: note string
	 * 
	 * */
	public static String noteString(int number){
		 // The suffix is number / maxNote, left off when it is zero; number % maxNote indexes
		 // noteName.
		 int round = number / maxNote;
		 if (round == 0){
			 return noteName[number % maxNote];
		 }
		 return noteName[number % maxNote] +  round;
	}
	
	/*
	 * noteNumber: call out the number of the note
	 * 
	 * POSTCONDITION
	 * 
	 * String: note number by input
	 * 
	 * */
	public static String noteNumber(String key){
		 char[] arr = key.toCharArray();
		 List<String> names = Arrays.asList(noteName);
		 // An empty key throws here, because this line is outside the try.
		 String end = "" + arr[arr.length - 1];
		 
		 try {
			 int value = Integer.valueOf(end);
			 
			 String name = key.substring(0, key.length() - 1);
			 int indexOfWord = names.indexOf(name);
			 
			 return (value * maxNote) + indexOfWord + "";
		 } 
		 
		 catch(Exception exc){
			 int indexOfWord = names.indexOf(key);
			 return indexOfWord + "";
		 }
	}
	
	/**
	 * 
	 * note of triplets
	 * 
	 * @param note00: first note
	 * @param note01: second note
	 * @param note02: third note
	 * @param duration: duration of triplet
	 * 
	 * 
	 * */
	public static String triplets(String note00, String note01, String note02, String duration){
		// The notes are grouped and played three in the time of two, e.g. ("C","D","E","q") gives
		// "(C D E)q*3:2".
		return "("+note00+" "+note01+" "+note02+")"+duration+"*3:2";
	}
	
	/**
	 * 
	 * operatorMelody = ' '
	 * @param notes
	 */
	public static String melody(String[] notes){
		// Example: {"C","E","G"} gives "C E G", notes played one after another.
		return String.join(" ", notes);
	}
	
	/**
	 * 
	 * operatorHarmony = '+'
	 * @param notes
	 */
	public static String harmony(String[] notes){
		// Example: {"C","E","G"} gives "C+E+G", notes played together.
		return String.join("+", notes);
	}
	
	/**
	 * 
	 * Select instrument of sound, van use for overlap fast
	 * 
	 * @param name
	 */
	public static String selectInstrument(String name){
		return "I["+name+"]";
	}
}
