/*
 * Loads the "MyBundle" I18NBundle through an AssetManager the first time a string is needed and
 * then looks up keys in it. It also reports the default locale.
 */
package fr.telnoren.poplettre.util;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.I18NBundle;

import fr.telnoren.poplettre.game.UtilGame;

import java.util.Locale;

public class UtilLang {

    I18NBundle myBundle;

    AssetManager assetManager = new AssetManager();

    public void init() {
        //Load a properties file:
        assetManager.load("MyBundle", I18NBundle.class);
        // This blocks until the bundle has loaded, so the get call below can read it.
        assetManager.finishLoading();
        myBundle = assetManager.get("MyBundle", I18NBundle.class);

        UtilGame.log( "UtilLang() MyBundle initialized");
    }

    public String getLanguage() {

        // Returns a locale string such as "fr_FR".
        String lg = Locale.getDefault().toString();
        UtilGame.log( "UtilLang.getLanguage() lg=" + lg);
        return lg;

    }
    public String getString(String key){
        // The bundle loads lazily on the first lookup, so callers need not call init first.
        if (myBundle == null)
            init();

        String msg = myBundle.get(key);
        UtilGame.log( "UtilLang.loadMsg() key=" + msg);

        return msg;
    }
}
