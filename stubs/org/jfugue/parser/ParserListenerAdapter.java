/*
 * Stand-in for JFugue 5's ParserListenerAdapter, which no registry here serves: JFugue 4.0.3's
 * parser events, with its instrument events handed on as onInstrumentParsed.
 */
package org.jfugue.parser;

import org.jfugue.Instrument;

public class ParserListenerAdapter extends org.jfugue.ParserListenerAdapter {

    @Override
    public void instrumentEvent(Instrument instrument) {
        onInstrumentParsed(instrument.getInstrument());
    }

    public void onInstrumentParsed(byte instrument) {
    }
}
