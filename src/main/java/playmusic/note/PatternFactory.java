/*
 * Wraps a raw Staccato string in a JFugue Pattern without checking its contents.
 */
package playmusic.note;

import org.jfugue.pattern.Pattern;

public class PatternFactory {
	public static Pattern build(String data) {
		return new Pattern(data);
	}
}
