/*
 * Holds the asset paths and letter colour of one visual theme.
 */
package fr.telnoren.poplettre.preference;

import com.badlogic.gdx.graphics.Color;

public class Theme {
	public Color lettreColor;
	public String lettreExplosed;
	public String nomTheme;
	public String background;
	public String lettre;
	public String plateau;
	
	public Theme(String nomTheme, String background, String plateau, String lettre, Color lettreColor) {
		this.nomTheme = nomTheme;
		this.background = background;
		this.lettre = lettre;
		this.plateau = plateau;
		this.lettreColor = lettreColor;
		// For example, data/lettre.png becomes data/lettre_explosed.png; a path without .png is
		// kept unchanged.
		this.lettreExplosed = lettre.replace(".png", "_explosed.png");
	}
}
