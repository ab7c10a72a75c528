/*
 * Paints over a JLayer that wraps an empty, transparent panel of the requested size; callers add
 * jlayer to their window. The Swing Timer ticks every 100 ms on the event thread, turning the
 * wheel 30 degrees and repainting, so one full turn takes twelve ticks, or 1.2 s. paint adds
 * nothing to the panel unless start has been called. stop repaints once so the overlay disappears.
 */
package com.selranix.shop.gui.utils;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLayer;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.plaf.LayerUI;

import library.FontData;

/**
 * Busy overlay: while it runs, a turning wheel and one line of text are drawn over an empty panel.
 * In flash mode (the splash) the background is filled instead of dimmed.
 */
@SuppressWarnings("serial")
public class WaitLayerUI extends LayerUI<JPanel> implements ActionListener {
	public JLayer<JPanel> jlayer;
	private final Timer timer = new Timer(100, this);
	private boolean running = false;
	private boolean flash = false;
	private String text = "";
	private int angle = 0;

	public WaitLayerUI(int width, int height) {
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		panel.setPreferredSize(new Dimension(width, height));
		jlayer = new JLayer<>(panel, this);
	}

	public void start() {
		running = true;
		timer.start();
	}

	public void stop() {
		running = false;
		timer.stop();
		jlayer.repaint();
	}

	public boolean getStatus() {
		return running;
	}

	public void changeText(String text) {
		this.text = text;
		jlayer.repaint();
	}

	/**
	 * Takes effect at the next repaint; nothing is repainted here.
	 */
	public void setFlash(boolean flash) {
		this.flash = flash;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		angle = (angle + 30) % 360;
		jlayer.repaint();
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		super.paint(g, c);
		if (!running) {
			return;
		}
		int w = c.getWidth();
		int h = c.getHeight();
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(flash ? new Color(30, 80, 140) : new Color(0, 0, 0, 80));
		g2.fillRect(0, 0, w, h);

		// The wheel scales with the smaller side and is at least 8 px. For 400×300, s is 60 and
		// the centre sits at (200, 120). Each spoke runs from 15 to 30 px out, with a 7.5 px
		// stroke.
		int s = Math.max(8, Math.min(w, h) / 5);
		int cx = w / 2;
		int cy = h / 2 - s / 2;
		g2.setColor(Color.WHITE);
		g2.setStroke(new BasicStroke(s / 8f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2.rotate(Math.toRadians(angle), cx, cy);
		for (int i = 0; i < 12; i++) {
			// Each of the 12 spokes sits 30 degrees past the last and is more opaque, from 1/12 up
			// to fully opaque, which gives the trailing fade.
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (i + 1) / 12f));
			g2.drawLine(cx + s / 4, cy, cx + s / 2, cy);
			g2.rotate(Math.PI / 6, cx, cy);
		}
		// The rotation and composite were set on a copy of g, so disposing it keeps them off the
		// text drawn next.
		g2.dispose();

		if (text != null && !text.isEmpty()) {
			Graphics2D gt = (Graphics2D) g.create();
			gt.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			gt.setFont(FontData.font);
			gt.setColor(Color.WHITE);
			FontMetrics fm = gt.getFontMetrics();
			// The text is centred horizontally, with its baseline one font height below the
			// wheel's lower edge.
			gt.drawString(text, (w - fm.stringWidth(text)) / 2, cy + s / 2 + fm.getHeight());
			gt.dispose();
		}
	}
}
