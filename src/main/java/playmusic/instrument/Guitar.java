package playmusic.instrument;

/**
 * Each value equals its constant name, so it can go straight into Note.selectInstrument, e.g.
 * "I[GUITAR]".
 */
public class Guitar {
	// Static Variable
	public static final String GUITAR = "GUITAR";
	public static final String STEEL_STRING_GUITAR = "STEEL_STRING_GUITAR";
	public static final String ELECTRIC_JAZZ_GUITAR = "ELECTRIC_JAZZ_GUITAR";
	public static final String ELECTRIC_CLEAN_GUITAR = "ELECTRIC_CLEAN_GUITAR";
	public static final String ELECTRIC_MUTED_GUITAR = "ELECTRIC_MUTED_GUITAR";
    public static final String OVERDRIVEN_GUITAR = "OVERDRIVEN_GUITAR";
    public static final String DISTORTION_GUITAR = "DISTORTION_GUITAR";
    public static final String GUITAR_HARMONICS = "GUITAR_HARMONICS";

}
