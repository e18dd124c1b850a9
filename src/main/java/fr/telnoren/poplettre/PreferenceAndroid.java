/*
 * Android-side store and platform bridge for the game: game state, high score, a text log and
 * named string or boolean settings all live in the default SharedPreferences, each written with a
 * synchronous commit. saveGame turns the score, current letter, letter grid, queue text and word
 * list into one JSON string under "saveGame", and loadGame parses it back into the caller's grid
 * and DataGame. Other methods start HTTP tasks, open activities, share and store intents, toggle
 * the window's secure flag and drive one cached interstitial ad, which hops to the UI thread
 * before touching the window or the ad.
 */
package fr.telnoren.poplettre;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import fr.telnoren.poplettre.async.LogTask;
import fr.telnoren.poplettre.async.UpdateScoreTask;
import fr.telnoren.poplettre.async.UserTask;
import fr.telnoren.poplettre.game.DataGame;
import fr.telnoren.poplettre.game.Lettre;
import fr.telnoren.poplettre.game.UtilGame;
import fr.telnoren.poplettre.preference.Preference;
import fr.telnoren.poplettre.screen.GameScreen;
import fr.telnoren.poplettre.screen.MenuScreen;
import fr.telnoren.poplettre.service.MyBillingService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceAndroid extends Preference {
	/**
	 * Used as a plain Context for preferences and intents, but cast to AndroidApplication for the
	 * UI thread, the window and showing ads, so those methods need it to be an AndroidApplication.
	 */
	Context context;
	private String adUnitId =  "ca-app-pub-0000000000000000/0000000000";
	/**
	 * Null means no ad is ready; set only in onAdLoaded and cleared by every show, dismiss and
	 * failure callback.
	 */
	private InterstitialAd mInterstitialAd1;
	
	private MyBillingService myBillingService;
	
	
	public PreferenceAndroid(Context c) {
        this.context = c;
    }

	@Override
	public void loadBillingService() {
		myBillingService = new MyBillingService(context);
	}

	@Override
	public void loadGame(GameScreen game, Lettre[][] tabLettre, DataGame data) {
		UtilGame.log("loadGame()");
		String json = PreferenceManager.getDefaultSharedPreferences(context).getString("saveGame","{}");
		UtilGame.log("json="+json);
		try {
			JSONObject jso = new JSONObject(json);
			// Reset before the check so that the "{}" written by deleteGame, or the default,
			// reports no saved game.
			data.isGameLoaded = false;
			if (jso.has("tabLettre")) {
	        	data.isGameLoaded = true;
	        	// The score was stored as a number; getString returns it as text, which is parsed
	        	// back.
	        	data.score = Integer.parseInt(jso.getString("score"));
	        	Object jsoc = jso.get("currentLettre");
	        	UtilGame.log("currentLettre="+jsoc);
	        	// The JSON null written by saveGame reads back as JSONObject.NULL, whose
	        	// equals(null) is true, so it is skipped and currentLettre keeps its previous
	        	// value.
	        	if (!jsoc.equals(null)) {
	        		data.currentLettre = getLettreFromJson(game, (JSONObject) jsoc);
				}
	        	UtilGame.log("currentLettre="+data.currentLettre);
	        	
	        	data.listQueue = jso.getString("listQueue");
	        	JSONArray jsonTabLettre = jso.getJSONArray("tabLettre");
        		for (int l=0; l<jsonTabLettre.length(); l++) {
        			JSONArray jRow = jsonTabLettre.getJSONArray(l);
        			for (int c=0; c<jRow.length(); c++) {
        				Object jsoLettre = jRow.get(c);
        				if (!jsoLettre.equals(null)) {
        					Lettre lettre = getLettreFromJson(game, (JSONObject) jsoLettre);
        					// Restored grid letters are set inactive, the same as letters built by
        					// getListQueueFromJson.
        					lettre.isActive = false;
        					tabLettre[l][c] = lettre;
        				}
    		        }
        		}
				data.listMot = new ArrayList<>();
				JSONArray jsonListMot = jso.getJSONArray("listMot");
				for (int i=0; i<jsonListMot.length(); i++) {
					data.listMot.add((String) jsonListMot.get(i));
		        }
	        }
	        // Outside the tabLettre check, so the high score loads even without a saved game, but
	        // not when parsing threw earlier.
	        data.highScore = loadHighScore();
		} catch (JSONException e) {
			e.printStackTrace();
			UtilGame.log("Erreur="+e);
		}
	}

	@Override
	public void saveGame(Lettre[][]  tabLettre, DataGame data) {
		UtilGame.log("saveGame()");
		try {
			JSONObject jso = new JSONObject();
			// Written under its own key before the JSON is built, so the high score is kept even
			// if building the game JSON fails.
			saveHighScore(data.highScore);
			jso.put("score", data.score);
			// Between a landing and the next letter there is no current letter: it is saved as a
			// JSON null, which loadGame() skips.
			jso.put("currentLettre", data.currentLettre == null ? JSONObject.NULL : getJSONObjectForLettre(data.currentLettre));
			jso.put("tabLettre", getJSONObjectForTabLettre(tabLettre));
			jso.put("listQueue", data.listQueue);
			JSONArray jsonListMot = new JSONArray();
			for(String s : data.listMot) {
				jsonListMot.put(s);
			}
			jso.put("listMot", jsonListMot);
			String json = jso.toString();
			UtilGame.log("json="+json);
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
			editor.putString("saveGame", json);
			editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
			UtilGame.log("Erreur="+e);
		}
	}

	@Override
	public void saveLog(String log) {
		UtilGame.log("saveLog()");
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
		editor.putString("log", log);
		editor.commit();
		
	}
	
	@Override
	public String getLog() {
		UtilGame.log("getLog()");
		return PreferenceManager.getDefaultSharedPreferences(this.context).getString("log","");
	}
	
	@Override
	public void deleteGame() {
		UtilGame.log("deleteGame()");
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
		// Writes "{}" rather than removing the key; loadGame then finds no "tabLettre" and sets
		// isGameLoaded to false.
		editor.putString("saveGame", new JSONObject().toString());
		editor.commit();
	}
	
	private int loadHighScore() {
		// Stored as text by saveHighScore; a score of 1200 is saved as "1200" and parsed back to
		// 1200, with 0 when nothing was saved.
		String highScore = PreferenceManager.getDefaultSharedPreferences(this.context).getString("highScore","0");
		return Integer.parseInt(highScore);
	}
	
	@Override
	public void saveHighScore(int score) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();	
		editor.putString("highScore", ""+score);
		editor.commit();
	}
	
	/**
	 * Builds one inactive letter per object in the array, in array order; a JSON null entry would
	 * fail the cast.
	 */
	private List<Lettre> getListQueueFromJson(GameScreen game, JSONArray jsoListQueue) throws JSONException {
		List<Lettre> list = new ArrayList<Lettre>();
		for (int i=0;i<jsoListQueue.length(); i++) {
			Lettre l = getLettreFromJson(game, (JSONObject) jsoListQueue.get(i));
			l.isActive = false;
			list.add(l);
		}
		return list;
	}
	private Lettre getLettreFromJson(GameScreen game, JSONObject jso) throws JSONException {
		if (jso == null) {
			return null;
		} else {
			// Needs GameScreen.myTheme and game.plateau to be set, since each letter is built with
			// the theme and the board's letter width. Coordinates come back as text and are parsed
			// to ints.
			Lettre l = new Lettre(game, GameScreen.myTheme.lettre, jso.getString("lettre"), game.plateau.lettreWidth);
			l.col = Integer.parseInt(jso.getString("col"));
			l.line = Integer.parseInt(jso.getString("line"));
			l.x = Integer.parseInt(jso.getString("x"));
			l.y = Integer.parseInt(jso.getString("y"));
			return l;
		}
	}

	/**
	 * Only the letter text, grid column and line, and pixel x and y are kept; other Lettre state
	 * is rebuilt on load.
	 */
	public JSONObject getJSONObjectForLettre(Lettre l) throws JSONException {
		JSONObject newJSONObject = new JSONObject();
		newJSONObject.put("lettre", l.lettre);
		newJSONObject.put("col", l.col);
		newJSONObject.put("line", l.line);
		newJSONObject.put("x", l.x);
		newJSONObject.put("y", l.y);
		return newJSONObject;
	}
	
	/**
	 * Keeps the grid shape: a 2 by 3 grid with one letter at [0][0] becomes
	 * [[{letter},null,null],[null,null,null]], which loadGame reads back at the same indexes.
	 */
	public JSONArray getJSONObjectForTabLettre(Lettre[][] tabLettre) throws JSONException {
		JSONArray newJSONObject = new JSONArray();
		for (int i=0; i<tabLettre.length; i++) {
			JSONArray jsonObjectRow = new JSONArray();
			for (int j=0; j<tabLettre[i].length; j++) {
				Lettre l = tabLettre[i][j];
				if (l != null && !l.isExplosed()) {
					jsonObjectRow.put( getJSONObjectForLettre(l) );
				} else {
					// Empty cells are kept as nulls so that column positions survive the round
					// trip. A bursting letter is saved as empty: its word has already scored.
					jsonObjectRow.put(null);
				}
			}
			newJSONObject.put(jsonObjectRow);
		}
		return newJSONObject;
	}
	
	@Override
	public void saveHttpLog(String idUser, String errorLog) {
		LogTask t = new LogTask();
		// LogTask receives the error text first and the user id second.
		t.execute(new String[] { errorLog, idUser });
	}
	
	private void logd(String str) {
		Log.d("NewPopLettre", str);
	}
	
	@Override
	public void saveUser(String user) {
		savePref("idUser", user);
	}
	
	@Override
	public String getUser() {
		return getPref("idUser");
	}
	
	@Override
	public void savePref(String name, String value) {
		logd("savePref() "+name+"="+value);
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
		editor.putString(name, value);
		editor.commit();
	}
	
	@Override
	public void saveBoolPref(String name, Boolean value) {
		logd("saveBoolPref() "+name+"="+value);
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
		editor.putBoolean(name, value);
		editor.commit();
	}
	
	@Override
	public String getPref(String key) {
		logd("getPref() key="+key);
		// Missing keys read as an empty string.
		return PreferenceManager.getDefaultSharedPreferences(this.context).getString(key,"");
	}
	
	@Override
	public Boolean getBoolPref(String key) {
		logd("getBoolPref() key="+key);
		// Missing boolean keys read as true, so a setting is on until explicitly saved as false.
		return PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean(key,true);
	}

	@Override
	public void getHTTPNewUser(GameScreen game) {
		UserTask t = new UserTask(game);
		// UserTask gets the GameScreen to report back to and no string arguments.
		t.execute(new String[] { });
	}

	
	@Override
	public void startListScoreActivity() {
		UtilGame.log("startListScoreActivity()");
		final Intent i = new Intent(this.context, ListScoreActivity.class);
		Bundle mBundle = new Bundle();
		i.putExtras(mBundle);
		this.context.startActivity(i);
	}

	@Override
	public void startSettingsActivity() {
		UtilGame.log("startSettingsActivity()");
		final Intent i = new Intent(this.context, SettingsActivity.class);
		Bundle mBundle = new Bundle();
		i.putExtras(mBundle);
		this.context.startActivity(i);
	}
	
	@Override
	public void startNosJeuxActivity() {
		UtilGame.log("startNosJeuxActivity()");
		final Intent i = new Intent(this.context, NosJeuxActivity.class);
		Bundle mBundle = new Bundle();
		i.putExtras(mBundle);
		this.context.startActivity(i);
	}


	// #################### SAVE SCORE ####################
	@Override
	public void saveScore(int nbEtoile, boolean isNewRecord, String idUser, int score, String appname) {
		UtilGame.log("saveScore()");
		UpdateScoreTask updateScoreTask = new UpdateScoreTask(this.context, nbEtoile, isNewRecord);
		// The score is passed as text, after the user id and before the app name.
		updateScoreTask.execute(new String[] { idUser, ""+score, appname });
	}
	
	@Override
	public void share() {
		String uriPlayStore = "https://play.google.com/store/apps/details?id=" + this.context.getApplicationContext().getPackageName();
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		// The store link is appended directly to the localized message, so any separator must be
		// part of that string.
		sendIntent.putExtra(Intent.EXTRA_TEXT, this.context.getString(R.string.share_msg) + uriPlayStore);
		sendIntent.setType("text/plain");
		this.context.startActivity(Intent.createChooser(sendIntent, null));
	}

	
	@Override
	public void openPlaystore(String appPackageName) {
	    try {
	    	// Tries the Play Store app first; if no activity handles the market scheme, falls back
	    	// to the web page for the same package.
	    	this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
	    } catch (ActivityNotFoundException anfe) {
	    	this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
	    }
	}

	@Override
	public void showGameScreenInTaskList(final boolean show) {
		((AndroidApplication) this.context).runOnUiThread(new Runnable() {
		    @Override
			public void run () {
		    	if (show) {
		    		((AndroidApplication) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
		    	} else {
		    		((AndroidApplication) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		    	}
		    }
		});
	}

	
	@Override
	public void loadInterstitialAd1(final MenuScreen menuScreen, final boolean showAfterLoad) {
		((AndroidApplication) this.context).runOnUiThread(new Runnable() {
		    @Override
			public void run () {
		    	loadInterstitialAd(menuScreen, showAfterLoad);
		    }
		});
	}
	
	/**
	 * With an ad cached, it is shown only if showAfterLoad is set, and no new ad is requested
	 * either way; a cached ad with showAfterLoad false stays for a later call. Only with no cached
	 * ad is a new one requested.
	 */
	private void loadInterstitialAd(final MenuScreen menuScreen, final boolean showAfterLoad) {
		boolean isAdsRemoved = false;
		logd("loadInterstitialAd1() mInterstitialAd1="+mInterstitialAd1 +" showAfterLoad="+showAfterLoad+" isAdsRemoved="+ isAdsRemoved );
		if (isAdsRemoved)
			return;

		if (mInterstitialAd1 != null && showAfterLoad) {
			mInterstitialAd1.show((AndroidApplication)context);
		}

		if (mInterstitialAd1 != null)
			return;

		logd("loadInterstitialAd1() mInterstitialAd1="+mInterstitialAd1 +" Requesting new InterstitialAd");
		AdRequest adRequest = new AdRequest.Builder().build();

		// The load is asynchronous; this method returns at once and the result arrives in the
		// callback below.
		InterstitialAd.load(context,adUnitId, adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						mInterstitialAd1 = interstitialAd;
						logd("InterstitialAdLoadCallback() onAdLoaded mInterstitialAd1=" + mInterstitialAd1);

						mInterstitialAd1.setFullScreenContentCallback(
								new FullScreenContentCallback() {
									@Override
									public void onAdDismissedFullScreenContent() {
										// Called when fullscreen content is dismissed.
										logd("onAdDismissedFullScreenContent() The ad was dismissed showAfterLoad="+showAfterLoad);
										// Make sure to set your reference to null so you don't
										// show it a second time.
										mInterstitialAd1 = null;
										// The game starts only once the player closes the ad.
										menuScreen.startGame();
									}

									@Override
									public void onAdFailedToShowFullScreenContent(AdError adError) {
										// Called when fullscreen content failed to show.
										logd("onAdFailedToShowFullScreenContent() " + adError.getMessage());
										// Make sure to set your reference to null so you don't
										// show it a second time.

										mInterstitialAd1 = null;
										// A failed show still starts the game so the player is not
										// left on the menu.
										menuScreen.startGame();
									}

									@Override
									public void onAdShowedFullScreenContent() {
										// Make sure to set your reference to null so you don't
										// show it a second time.
										mInterstitialAd1 = null;
										logd("onAdShowedFullScreenContent() The ad was shown.");
									}
								});

						// When loading was asked to show, the ad appears as soon as it arrives;
						// otherwise it waits in mInterstitialAd1.
						if (showAfterLoad) {
							mInterstitialAd1.show((AndroidApplication)context);
						}
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						logd("onAdFailedToLoad() " + loadAdError.getMessage());
						mInterstitialAd1 = null;

						// The game is started only when the caller was waiting to show an ad; a
						// background preload that fails does nothing more.
						if (showAfterLoad) {
							menuScreen.startGame();
						}
					}
				});
	}
}
