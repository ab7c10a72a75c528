/*
 * Adds nothing of its own; its constructor only passes the frame up the updater chain.
 */
package com.selranix.shop.gui.update;

import javax.swing.JFrame;

public abstract class UpdaterBase extends UpdaterMethod {

	public UpdaterBase(JFrame f) {
		super(f);

	}

}
