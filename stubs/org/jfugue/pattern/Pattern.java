/*
 * Stand-in for JFugue 5's Pattern, which no registry here serves. It hands the work on to JFugue
 * 4.0.3 (Debian's libjfugue-java), whose music strings it holds.
 */
package org.jfugue.pattern;

public class Pattern {
    private final org.jfugue.Pattern pattern;

    public Pattern(String musicString) {
        pattern = new org.jfugue.Pattern(musicString);
    }

    public Pattern repeat(int times) {
        pattern.repeat(times);
        return this;
    }

    public Pattern add(String musicString) {
        pattern.add(musicString);
        return this;
    }

    /** The music string, as JFugue 4's Player takes it. */
    @Override
    public String toString() {
        return pattern.getMusicString();
    }
}
