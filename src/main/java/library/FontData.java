/*
 * One shared plain 22-point Serif font, created when the class loads.
 */
package library;

import java.awt.Font;

public class FontData {
    public static final Font font = new Font("Serif", Font.PLAIN, 22);
}
