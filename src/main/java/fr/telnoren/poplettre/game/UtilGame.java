/*
 * Shared helpers for the game screens. They build FreeType bitmap fonts from files under font/ and
 * turn the per-letter strings that UtilLang returns for keys freq_dico_a to freq_dico_z into a
 * shuffled draw pile and letter scores. They also append timestamped lines to the static
 * GameScreen.log buffer and map a theme name to a Theme. Each letter string is split on commas:
 * field 0 is the letter, field 1 a frequency count and field 2 the score.
 */
package fr.telnoren.poplettre.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import fr.telnoren.poplettre.preference.Theme;
import fr.telnoren.poplettre.screen.GameScreen;
import fr.telnoren.poplettre.util.UtilLang;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class UtilGame {

	/**
	 * Only controls output to the platform log; GameScreen.log is appended to whatever its value.
	 */
	public static boolean showLog = true;

	UtilLang utilLang = new UtilLang();

	public String getDateMs() {
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss.SSS");
		return sdf.format(new Date());
	}

	public BitmapFont getFont(String fontName, int fontSize) {
		return getFont(fontName, fontSize, Color.BLACK);
	}

	/**
	 * The generator is disposed as soon as the font is generated, so each call reopens the file;
	 * the returned font belongs to the caller, who must dispose it.
	 */
	public BitmapFont getFont(String fontName, int fontSize, Color color) {
		FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("font/"+fontName));
		FreeTypeFontGenerator.FreeTypeFontParameter fontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		fontParameter.size = fontSize;
		fontParameter.color = color;
		BitmapFont font = fontGenerator.generateFont(fontParameter);
		fontGenerator.dispose();
		return font;
	}

	public BitmapFont getFontShadow(String fontName, int fontSize, Color color) {
		FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("font/"+fontName));
		FreeTypeFontGenerator.FreeTypeFontParameter fontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		fontParameter.size = fontSize;
		fontParameter.color = color;
		// Integer division: a size of 45 gives a 3 px outline, and any size under 15 gives 0, so
		// no outline.
		fontParameter.borderWidth = fontSize / 15;
		fontParameter.borderColor = Color.BLACK;
		BitmapFont font = fontGenerator.generateFont(fontParameter);
		fontGenerator.dispose();
		return font;
	}

	/**
	 * Returns 26 strings in alphabet order, one per lowercase letter a to z.
	 */
	public List<String> readWordFrequence() {
		List<String> list = new ArrayList<String>();
		for(char alphabet = 'a'; alphabet <= 'z'; alphabet++) {
			list.add(utilLang.getString("freq_dico_"+alphabet));
		}
		return list;
	}

	
	//generate a shuffled list of letters weighted by their frequency
	public List<String> initTirageListLettre() {
		UtilGame.log("initTirageListLettre()");
		List<String> list = readWordFrequence();
		
		List<String> listLetterTmp = new ArrayList<String>();
		
		for (String t : list) {
			String[] s = t.split(",");
			String l = s[0].trim();
			// Copies per letter are count/100 + 1, so a count of 1250 gives 13 copies and any
			// count under 100 still gives 1. A non-numeric field throws NumberFormatException.
			int nb = Integer.valueOf(s[1].trim()) / 100 + 1;//prendre le nombre /100 + 1
			//ajouter le 'l'
			for(int i=0; i<nb; i++)
				listLetterTmp.add(l);
		}	
		
		//move the letters in random order in the list 
		List<String> listLetter = new ArrayList<String>();
		// Moving a random element at a time empties the temporary list into a random permutation,
		// so every copy is kept exactly once.
		while(listLetterTmp.size() > 0) {
			Random r = new Random();
			int no = r.nextInt(listLetterTmp.size());
			listLetter.add(listLetterTmp.get(no));
			listLetterTmp.remove(no);
		}
		
		UtilGame.log("initTirageListLettre() listLetter.size="+listLetter.size());
		return listLetter;
	}

	public static void log(String s) {
		String msg = new SimpleDateFormat("HH:mm:ss.SSS").format(new Date())+" "+s;
		GameScreen.log += msg+"\n";
		if(showLog) Gdx.app.log("NewPopLettre", msg);
	}

	
	public int getLettreScore(String lettre) {
		// The letter must be a lowercase a to z so that it matches a key; the third comma field is
		// parsed as the score.
		return Integer.parseInt(utilLang.getString("freq_dico_"+lettre).split(",")[2].trim());
	}
	
	
	//hard code for new theme
	public static Theme getTheme(String theme) {
		// Calling equals on the literal makes a null name safe; any name other than theme2 gives
		// theme1.
		if("theme2".equals(theme)) {
			return new Theme("theme2", "data/bg.jpg", "data/plateau.png", "data/ballon_rouge.png", Color.WHITE);
		}else {
			return new Theme("theme1", "data/bg0.png", "data/plateau.png", "data/lettre.png", Color.BLACK);
		}
	}
}
