package playmusic.note;

import datetime.Library;

import java.util.List;

import org.jfugue.pattern.Pattern;

public class Staccato {
	/*
	 * quater note duration: 
	 * set up 2 metrics: tempo and TIME
	 * 
	 * POSTCONDITION: Pattern
	 * */
	public static Pattern create(String qDuration, String time) {
		// Example: ("120", "4/4") gives "T[120] TIME:4/4".
		return new Pattern("T["+qDuration+"]"+" TIME:"+time);
	}
	
	/*
	 * HardCode: treble_clef
	 * 
	 * Voice selection, e.g. V0
	 * 
	 * */
	public String treble_clef(String select) {
		// Instance method, unlike its static siblings; "0" gives "V0".
		return "V"+select;
	}
	
	/*
	 * Keys Signature for music
	 * 
	 * Switch off and on for: #,b,n
	 * 
	 * Ex :
	 * 
	 * KEY:C : #,b = 0
	 * 
	 * KEY:#C : # = 5
	 * 
	 * for example just easy in music section
	 * 
	 * */
	public static String keys_signature(String select) {
		// Example: "C" gives "KEY:C".
		return "KEY:"+select;
	}
	
	/**
	 * Lines starting with '#' are skipped.
	 * 
	 * @param name
	 * @return Pattern
	 */
	public static Pattern loadFile(String name) {
		List<String> list = Library.getData(name);
		// The first line starts the pattern unless it begins with '#'; an empty file throws here.
		Pattern p = new Pattern(list.get(0).startsWith("#") ? "" : list.get(0));
		for(int i = 1; i < list.size(); i++) {
			if(!list.get(i).startsWith("#")) {
				// Each kept line is also echoed to standard output.
				System.out.println(list.get(i));
				p.add(list.get(i));
			}
		}
		return p;
	}
}
