package playmusic.note;

import datetime.Library;

import java.util.List;

import org.jfugue.pattern.Pattern;
import org.jfugue.rhythm.Rhythm;

public class RhythmBuilder {
	/*
	 * CREATE:  create loop sound and repeat up to input
	 * 
	 * ---------- PRECONDITION -------------
	 * 
	 * layers: all notes data
	 * repeatTime: number of repeats
	 * 
	 * ---------- POSTCONDITION ------------
	 * 
	 * Pattern: re-arrange pattern
	 * 
	 * */
	public static Pattern create(List<String> layers, int repeatTime) {
		// Layers are added in list order; an empty list gives a rhythm with no layers.
		Rhythm rhythm = new Rhythm();
		for (String data : layers) {
			rhythm.addLayer(data);
		}
		// The whole rhythm is repeated, e.g. two layers and repeatTime 3 play both layers three
		// times.
		return rhythm.getPattern().repeat(repeatTime);
	}
	
	/*
	 * CREATE: create loop of sound
	 * 
	 * ---------- PRECONDITION -------------
	 * 
	 * layers: all notes data
	 * 
	 * ---------- POSTCONDITION ------------
	 * 
	 * Pattern: re-arrange pattern
	 * 
	 * */
	public static Pattern create(List<String> layers) {
		Rhythm rhythm = new Rhythm();
		for (String data : layers) {
			rhythm.addLayer(data);
		}
		return rhythm.getPattern();
	}
	
	/*
	 * FILE: load file and call create for build rhythm
	 * 
	 * ---------- PRECONDITION -------------
	 * 
	 * fileName: name of file
	 * 
	 * ---------- POSTCONDITION ------------
	 * 
	 * Pattern: re-arrange pattern
	 * 
	 * */
	public static Pattern loadFile(String fileName) {
		// Every line of the file becomes one layer; unlike Staccato.loadFile, lines starting with
		// '#' are kept.
		List<String> layers = Library.getData(fileName);
		return create(layers);
	}
}
