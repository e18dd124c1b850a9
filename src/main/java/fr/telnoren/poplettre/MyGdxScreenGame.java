/*
 * LibGDX game root shared by the screens: it holds the database, the preferences and one
 * AssetManager. create fills the user, sound and theme fields with defaults when unset, starts
 * billing and opens LoadingScreen. loadAssets only queues the textures, sounds and sized FreeType
 * fonts; the getAsset* methods return them once the manager has finished loading. The board
 * geometry methods compute letter size and spacing from the screen width, and the font sizes
 * depend on them.
 */
package fr.telnoren.poplettre;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;

import fr.telnoren.poplettre.db.DataBase;
import fr.telnoren.poplettre.game.UtilGame;
import fr.telnoren.poplettre.preference.Preference;
import fr.telnoren.poplettre.preference.Theme;
import fr.telnoren.poplettre.screen.LoadingScreen;

/**
 * MyGdxScreenGame : fait l'interface entre le code et l'affichage de l'application (LibGDX)
 * return l'information de chaque ecran (affichage)
 */
public class MyGdxScreenGame extends Game {
    /**
     * The board is a 7 by 7 grid of letters.
     */
    public final int PLATEAU_COLS = 7, PLATEAU_LINES = 7;
    /**
     * Fraction of each cell left as a gap around the letter.
     */
    public final float LETTER_SPACE_PERCENT = 0.05f;
    /**
     * Fraction of the screen width that the whole board occupies.
     */
    public final float WIDTH_PERCENT = 0.9f;
    public final float CONTOUR_PERCENT = 0.02f;

    /**
     * Holds every texture, sound and font, so each is loaded once and freed together in dispose.
     */
    public AssetManager assetManager = null;
    public DataBase dbManager;
    public Preference preference;
    public String nomUser, theme;
    /**
     * Set by updatePreferences, which must run before any playSound* call, because those unbox it
     * in an if.
     */
    public Boolean sound;

    /**
     * @param db base de donnees du jeu
     * @param p preferences de l'application
     */
    public MyGdxScreenGame(DataBase db, Preference p) {
        dbManager = db;
        preference = p;

        assetManager = new AssetManager();
        FileHandleResolver resolver = new InternalFileHandleResolver();
        // Registering FreeType loaders lets a BitmapFont asset ending in .ttf be generated at a
        // chosen size and color, instead of being read as a prebuilt bitmap font.
        assetManager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        assetManager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));

        // The database is tested as soon as the game object is built, before create runs.
        dbManager.test();
    }

    @Override
	public void create () {
        // Preferences are read first so the screens that follow see a user name, a sound flag and
        // a theme.
        updatePreferences();
        preference.loadBillingService();
        setScreen(new LoadingScreen(this));
	}

    // calcul générique, ne pas utiliser les directement par les class screens pour rester générique
    public int getLettreWidth() {
        // For a 1080-pixel-wide screen: 1080 * 0.9 = 972, / 7 = 138.86, * 0.95 = 131.9, truncated
        // to 131.
        return (int)(Gdx.graphics.getWidth() * WIDTH_PERCENT / PLATEAU_COLS * (1f - LETTER_SPACE_PERCENT));
    }
    // calcul générique, ne pas utiliser les directement par les class screens pour rester générique
    public int getLettreSpace() {
        // Shares the board width left over after the seven letters among eight gaps, counting both
        // edges. With the 1080-pixel example, (972 - 131 * 7) / 8 = 55 / 8 = 6.875, truncated to
        // 6.
        return (int)((Gdx.graphics.getWidth() * WIDTH_PERCENT -
                getLettreWidth() * PLATEAU_COLS) / (PLATEAU_COLS+1));
    }

    /**
     * Each preference that comes back null or empty is saved with a default and then read again,
     * so the field always matches what is stored.
     */
    public void updatePreferences()
    {
        // load preferences from android
        nomUser = preference.getPref("pref_nom_user");
        if(nomUser==null || "".equals(nomUser)) {
            preference.savePref("pref_nom_user", "anonymous");
            nomUser = preference.getPref("pref_nom_user");
        }

        sound = preference.getBoolPref("pref_sound");
        if(sound==null) {
            preference.saveBoolPref("pref_sound", true);
            sound = preference.getBoolPref("pref_sound");
        }

        theme = preference.getPref("pref_theme");
        if(theme==null || "".equals(theme)) {
            preference.savePref("pref_theme", "theme1");
            theme = preference.getPref("pref_theme");
        }
        UtilGame.log("nomUser="+nomUser+" sound="+sound+" theme="+theme);
    }

    /**
     * These calls only queue assets. They are not available through getAsset* until the
     * AssetManager has been updated to completion.
     */
    public void loadAssets()
    {
        // Texture
        assetManager.load("data/ballon_rouge_explosed.png", Texture.class);
        assetManager.load("data/bg0.png", Texture.class);
        assetManager.load("data/bg.jpg", Texture.class);
        assetManager.load("data/plateau.png", Texture.class);
        assetManager.load("data/ballon_rouge.png", Texture.class);
        assetManager.load("data/button_pause.png", Texture.class);
        assetManager.load("data/button_play.png", Texture.class);
        assetManager.load("data/button_end.png", Texture.class);
        assetManager.load("data/lettre.png", Texture.class);
        assetManager.load("data/lettre_explosed.png", Texture.class);
        assetManager.load("data/plateau.png", Texture.class);
        assetManager.load("data/poplettre_play.png", Texture.class);
        assetManager.load("data/button_play_game.png", Texture.class);
        assetManager.load("data/button_play_game_pressed.png", Texture.class);
        assetManager.load("data/button_rank.png", Texture.class);
        assetManager.load("data/button_rank_pressed.png", Texture.class);
        assetManager.load("data/button_settings.png", Texture.class);
        assetManager.load("data/button_settings_pressed.png", Texture.class);
        assetManager.load("data/button_share.png", Texture.class);
        assetManager.load("data/button_share_pressed.png", Texture.class);
        assetManager.load("data/button_jeux.png", Texture.class);
        assetManager.load("data/button_jeux_pressed.png", Texture.class);
        assetManager.load("data/left.png", Texture.class);
        assetManager.load("data/right.png", Texture.class);
        assetManager.load("data/up.png", Texture.class);
        // Sound
        assetManager.load("data/blop.mp3", Music.class);
        assetManager.load("data/best-score.mp3", Music.class);
        assetManager.load("data/niveau.mp3", Music.class);
        assetManager.load("data/game-over.mp3", Music.class);

        // theme1
        Theme tm = UtilGame.getTheme("theme1");
        FreetypeFontLoader.FreeTypeFontLoaderParameter fontThemeParams = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontThemeParams.fontFileName = "font/junegull.ttf";
        // Letter glyphs are sized to the letter cell width from getLettreWidth, so with a
        // 131-pixel cell the font is 131 pixels.
        fontThemeParams.fontParameters.size = getLettreWidth();
        fontThemeParams.fontParameters.color = tm.lettreColor;
        assetManager.load("theme1/font_lettre.ttf", BitmapFont.class, fontThemeParams);
        // theme2
        tm = UtilGame.getTheme("theme2");
        fontThemeParams = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontThemeParams.fontFileName = "font/junegull.ttf";
        fontThemeParams.fontParameters.size = getLettreWidth();
        fontThemeParams.fontParameters.color = tm.lettreColor;
        assetManager.load("theme2/font_lettre.ttf", BitmapFont.class, fontThemeParams);


        // Bitmap
        fontThemeParams = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontThemeParams.fontFileName = "font/junegull.ttf";
        fontThemeParams.fontParameters.color = Color.WHITE;
        fontThemeParams.fontParameters.size = getLettreWidth();
        // The border scales with the letter size, so 131 / 15 gives an 8-pixel border.
        fontThemeParams.fontParameters.borderWidth = getLettreWidth()/15; // Adjust for border width
        fontThemeParams.fontParameters.borderColor = Color.BLACK;
        // The .ttf ending on these keys selects the FreetypeFontLoader registered in the
        // constructor.
        assetManager.load("font_score.ttf" , BitmapFont.class, fontThemeParams);

        fontThemeParams = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontThemeParams.fontFileName = "font/junegull.ttf";
        // Half size in integer pixels, so 131 gives 65.
        fontThemeParams.fontParameters.size = getLettreWidth()/2;
        fontThemeParams.fontParameters.color = Color.LIGHT_GRAY;
        fontThemeParams.fontParameters.borderWidth = getLettreWidth()/15; // Adjust for border width
        fontThemeParams.fontParameters.borderColor = Color.BLACK;
        assetManager.load("font_high_score.ttf" , BitmapFont.class, fontThemeParams);
        fontThemeParams = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontThemeParams.fontFileName = "font/junegull.ttf";
        fontThemeParams.fontParameters.size = getLettreWidth();
        fontThemeParams.fontParameters.color = Color.GREEN;
        fontThemeParams.fontParameters.borderWidth = getLettreWidth()/15; // Adjust for border width
        fontThemeParams.fontParameters.borderColor = Color.BLACK;
        assetManager.load("font_nbmot_score.ttf" , BitmapFont.class, fontThemeParams);
        fontThemeParams = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontThemeParams.fontFileName = "font/junegull.ttf";
        fontThemeParams.fontParameters.size = getLettreWidth();
        fontThemeParams.fontParameters.color = Color.WHITE;
        fontThemeParams.fontParameters.borderWidth = getLettreWidth()/15; // Adjust for border width
        fontThemeParams.fontParameters.borderColor = Color.BLACK;
        assetManager.load("font_bulleTxt_size1.ttf" , BitmapFont.class, fontThemeParams);
        fontThemeParams = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontThemeParams.fontFileName = "font/junegull.ttf";
        // Multiplied before dividing so the integer result stays exact: 131 * 3 / 2 = 196.
        fontThemeParams.fontParameters.size = getLettreWidth() * 3 / 2;
        fontThemeParams.fontParameters.color = Color.WHITE;
        fontThemeParams.fontParameters.borderWidth = getLettreWidth()/15; // Adjust for border width
        fontThemeParams.fontParameters.borderColor = Color.BLACK;
        assetManager.load("font_bulleTxt_size1.5.ttf" , BitmapFont.class, fontThemeParams);
        fontThemeParams = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontThemeParams.fontFileName = "font/junegull.ttf";
        fontThemeParams.fontParameters.size = getLettreWidth() * 1 / 2;
        fontThemeParams.fontParameters.color = Color.WHITE;
        fontThemeParams.fontParameters.borderWidth = getLettreWidth()/15; // Adjust for border width
        fontThemeParams.fontParameters.borderColor = Color.BLACK;
        assetManager.load("font_bulleTxt_size0.5.ttf" , BitmapFont.class, fontThemeParams);
    }

    /**
     * Fails unless the named font has already finished loading in the AssetManager.
     */
    public BitmapFont getAssetFont(String nom) {
        UtilGame.log("MyGdxScreenGame.getAssetFont() nom=" + nom);
        return assetManager.get(nom, BitmapFont.class);
    }
    /**
     * No type is passed, so the manager resolves the type from the name alone, and the result is
     * cast to Texture.
     */
    public Texture getAsset(String nom) {
        return assetManager.get(nom);
    }
    public Music getAssetMusic(String nom) {
        return assetManager.get(nom, Music.class);
    }

    /**
     * Plays the pop sound nb times, once for each count.
     */
    public void playSoundExplose(int nb) {
        if(sound)
            playSound("data/blop.mp3", nb);
    }
    public void playSoundGameOver() {
        if(sound)
            playSound("data/game-over.mp3", 0);
    }
    public void playSoundGameBestScore() {
        if(sound)
            playSound("data/best-score.mp3", 0);
    }
    public void playSoundNiveau() {
        if(sound)
            playSound("data/niveau.mp3", 0);
    }
    // plays the sound nb times (at least once)
    public void playSound(final String nom, int nb) {
        // The Music object is shared through the AssetManager, so each call replaces the
        // completion listener set by the previous call.
        final Music m = getAssetMusic(nom);
        m.setVolume(1);
        // A one-element array lets the anonymous listener decrement a count that a final local
        // could not change.
        final int[] no = {nb};
        m.setOnCompletionListener(new Music.OnCompletionListener() {
            @Override
            public void onCompletion(Music music) {
                no[0]--;
                UtilGame.log("playSound() " + nom);
                // With nb = 3, the first play ends and the count falls to 2 and replays, then
                // falls to 1 and replays, then falls to 0 and stops, giving three plays. With nb =
                // 0 or 1, the sound plays once.
                if(no[0] > 0)
                    m.play();
            }
        });
        m.play();
    }

    @Override
    public void dispose () {
        super.dispose();
        // Frees every loaded texture, sound and font.
        assetManager.dispose();
    }
}
