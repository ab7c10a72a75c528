/*
 * Stand-in for JFugue 5's MidiDictionary, which no registry here serves: instrument numbers to
 * JFugue 4.0.3's instrument names.
 */
package org.jfugue.midi;

import java.util.HashMap;
import java.util.Map;

import org.jfugue.Instrument;

public class MidiDictionary {
    public static final Map<Byte, String> INSTRUMENT_BYTE_TO_STRING = new HashMap<>();

    static {
        for (int i = 0; i < Instrument.INSTRUMENT_NAME.length; i++) {
            INSTRUMENT_BYTE_TO_STRING.put((byte) i, Instrument.INSTRUMENT_NAME[i]);
        }
    }
}
