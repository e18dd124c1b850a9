/*
 * Platform bridge that the shared game code calls, with an implementation supplied per platform.
 * It persists key/value settings, scores, the user and saved boards, launches platform activities,
 * and handles ads and billing. Some methods receive a screen so that the platform can call back
 * into it.
 */
package fr.telnoren.poplettre.preference;

import fr.telnoren.poplettre.game.DataGame;
import fr.telnoren.poplettre.game.Lettre;
import fr.telnoren.poplettre.screen.GameScreen;
import fr.telnoren.poplettre.screen.MenuScreen;

public abstract class Preference {

	public abstract void share();

	public abstract void startSettingsActivity();

	public abstract void savePref(String key, String value);

	/**
	 * LoadingScreen treats null or any value other than "ok" under the key database as a database
	 * that still has to be built.
	 */
	public abstract String getPref(String key);
	
	public abstract Boolean getBoolPref(String key);
	
	public abstract void saveBoolPref(String key, Boolean value);
	
	public abstract void saveHighScore(int highScore);

	public abstract void saveUser(String user);

	public abstract String getUser();
	
	public abstract void startListScoreActivity();
	
	public abstract void startNosJeuxActivity();

	public abstract void openPlaystore(String appPackageName);

	public abstract void saveScore(int nbEtoile, boolean isNewRecord, String idUser, int score, String appname);

	public abstract void saveGame(Lettre[][] tabLettre, DataGame dataGame);

	public abstract void showGameScreenInTaskList(boolean showGame);

	public abstract void deleteGame();

	public abstract void getHTTPNewUser(GameScreen gameScreen);

	public abstract void saveHttpLog(String idUser, String errorLog);
	
	public abstract void loadGame(GameScreen gameScreen, Lettre[][] tabLettre, DataGame dataGame);
	
	/**
	 * LoadingScreen passes false to refresh only. MenuScreen passes true after a play tap, and its
	 * startGame changes screen only once that tap has set isWaitingAds.
	 */
	public abstract void loadInterstitialAd1(MenuScreen menuScreen, boolean show);
	
	public abstract void saveLog(String log);
	
	public abstract String getLog();
	
	public abstract void loadBillingService();
}
