package playmusic.instrument;

import java.util.ArrayList;
import java.util.List;

import org.jfugue.midi.MidiDictionary;
import org.jfugue.parser.ParserListenerAdapter;

/*
 * Collects the names of all instruments met while parsing.
 * 
 * POSTCONDITION: List<String> instruments
 * 
 * */
public class InstrumentListener extends ParserListenerAdapter {
	private List<String> instruments;
	
	public InstrumentListener() {
		this.instruments = new ArrayList<String>();
	}
	
	/**
	 * Adds one entry per parsed instrument, so repeats are kept; a byte with no dictionary entry
	 * adds null.
	 */
	@Override
	public void onInstrumentParsed(byte instrument) {
		instruments.add(MidiDictionary.INSTRUMENT_BYTE_TO_STRING.get(instrument));
	}
	
	/* 
	 * COMMENT GETTER 
	 * 
	 * List<String> getInstruments();
	 * 
	 * : This method is responsible for fetch
	 * all data from intrument instance.
	 * 
	 * It can be useful for call out all data
	 * as we want.
	 * 
	 * ------- POST CONDITION -------
	 * 
	 * List<String> : all instrument string
	 * 
	 * */
	public List<String> getInstruments() {
		// Returns the listener's own list, so later parsing still appends to what the caller
		// holds.
		return instruments;
	}
	
}
