package fr.telnoren.poplettre;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.badlogic.gdx.Screen;

import fr.telnoren.poplettre.screen.GameScreen;
import fr.telnoren.poplettre.screen.MenuScreen;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What a player does in the tests: opens the game, taps the menu's buttons, plays. */
public class Player {

    /** Centres of the menu's buttons on the 1080 x 1920 screen, pixels from the top left. */
    public static final int[] PLAY = {590, 926}, SETTINGS = {216, 1650}, SHARE = {432, 1650}, GAMES = {648, 1650}, RANK = {864, 1650};

    public static ActivityController<AndroidLauncher> controller;

    public static AndroidLauncher openMenu() throws InterruptedException {
        return openMenu(Phone.WIDTH, Phone.HEIGHT);
    }

    public static AndroidLauncher openMenu(int width, int height) throws InterruptedException {
        Phone.boot();
        controller = Phone.startGame(new Intent(RuntimeEnvironment.getApplication(), AndroidLauncher.class), width, height);
        AndroidLauncher launcher = controller.get();
        assertTrue(Phone.runUntil(launcher, 60, () -> screen(launcher) instanceof MenuScreen));
        return launcher;
    }

    /** The player leaves the game for another screen and comes back to it. */
    public static void comeBack() throws InterruptedException {
        controller.pause().resume();
        Phone.frame(controller.get());
    }

    public static Screen screen(AndroidLauncher launcher) {
        return Phone.game(launcher).getScreen();
    }

    public static void tap(AndroidLauncher launcher, int[] place) throws InterruptedException {
        Phone.tap(launcher, place[0], place[1]);
    }

    /** Play on the menu: the interstitial shows, then the game. */
    public static GameScreen play(AndroidLauncher launcher) throws InterruptedException {
        tap(launcher, PLAY);
        assertTrue(Phone.runUntil(launcher, 10, () -> screen(launcher) instanceof GameScreen));
        return (GameScreen) screen(launcher);
    }

    /** A saved game as PreferenceAndroid.saveGame stores it. */
    public static void saveGame(String json) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("saveGame", json).commit();
    }
}
