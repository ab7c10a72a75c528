/*
 * Stand-in for JFugue 5's Rhythm, which no registry here serves. Layers are written in JFugue 5's
 * rhythm characters, each an eighth note of the drum kit below, and JFugue 4.0.3's Rhythm turns
 * them into a percussion pattern.
 */
package org.jfugue.rhythm;

import org.jfugue.pattern.Pattern;

public class Rhythm {
    private final org.jfugue.Rhythm rhythm = new org.jfugue.Rhythm();
    private int layers = 0;

    public Rhythm() {
        rhythm.addSubstitution('O', "[BASS_DRUM]i");
        rhythm.addSubstitution('o', "[ACOUSTIC_BASS_DRUM]i");
        rhythm.addSubstitution('S', "[ACOUSTIC_SNARE]i");
        rhythm.addSubstitution('s', "[ELECTRIC_SNARE]i");
        rhythm.addSubstitution('^', "[CLOSED_HI_HAT]i");
        rhythm.addSubstitution('`', "[OPEN_HI_HAT]i");
        rhythm.addSubstitution('*', "[HAND_CLAP]i");
        rhythm.addSubstitution('!', "[CRASH_CYMBAL_1]i");
        rhythm.addSubstitution('.', "Ri");
    }

    public Rhythm addLayer(String layer) {
        rhythm.setLayer(layers++, layer);
        return this;
    }

    public Pattern getPattern() {
        return new Pattern(rhythm.getPattern().getMusicString());
    }
}
