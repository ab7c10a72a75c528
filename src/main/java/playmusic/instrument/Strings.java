package playmusic.instrument;

/**
 * Value equals the name, ready for Note.selectInstrument: "I[VIOLIN]".
 */
public class Strings {
	// Static Variable
	public static final String VIOLIN = "VIOLIN";

}
