/*
 * Robolectric tests of the game host activity. One drives the launch until the menu shows, then
 * checks the assets, dictionary and default preferences the loading screen set up. The other
 * presses back while the loading screen is still current. Both expect back to finish the activity.
 */
package fr.telnoren.poplettre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import fr.telnoren.poplettre.screen.LoadingScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameHostTest {

    @Test
    public void loadingScreenLoadsEverythingThenShowsTheMenu() throws Exception {
        AndroidLauncher launcher = Player.openMenu();
        MyGdxScreenGame game = Phone.game(launcher);
        // A progress of exactly 1 means every queued asset has finished loading, not only the
        // three sampled below.
        assertEquals(1f, game.assetManager.getProgress(), 0f);
        assertTrue(game.assetManager.isLoaded("data/button_play_game.png"));
        assertTrue(game.assetManager.isLoaded("data/blop.mp3"));
        assertTrue(game.assetManager.isLoaded("font_score.ttf"));
        // The splash did not run, so the loading screen filled the dictionary.
        assertTrue(game.dbManager.checkMot("SEL"));
        PreferenceAndroid preference = new PreferenceAndroid(launcher);
        assertEquals("ok", preference.getPref("database"));
        assertEquals("anonymous", preference.getPref("pref_nom_user"));
        assertEquals("theme1", preference.getPref("pref_theme"));
        assertTrue(game.sound);

        launcher.onBackPressed();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void backOnTheLoadingScreenLeaves() throws Exception {
        Phone.boot();
        AndroidLauncher launcher = Phone.startGame(new Intent(RuntimeEnvironment.getApplication(), AndroidLauncher.class)).get();
        // A single frame, so the loading screen is still the current screen when back is pressed.
        Phone.frame(launcher);
        assertTrue(Phone.game(launcher).getScreen() instanceof LoadingScreen);
        launcher.onBackPressed();
        assertTrue(launcher.isFinishing());
    }
}
