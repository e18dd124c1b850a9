/*
 * Hosts the libGDX game inside an Android activity and keeps the screen on. The game is built as
 * MyGdxScreenGame with the Android database and preference classes. The back key is handled
 * according to the current screen: on the loading screen it cancels loading and closes the
 * activity, on the game screen it pauses and swaps in the menu, and on the menu screen it closes
 * the activity.
 */
package fr.telnoren.poplettre;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import fr.telnoren.poplettre.screen.GameScreen;
import fr.telnoren.poplettre.screen.LoadingScreen;
import fr.telnoren.poplettre.screen.MenuScreen;

public class AndroidLauncher extends AndroidApplication {

	MyGdxScreenGame myGdxGame;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("NewPopLettre","AndroidLauncher onCreate()");

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		myGdxGame = new MyGdxScreenGame(new DatabaseAndroid(this), new PreferenceAndroid(this));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) ;
		initialize(myGdxGame, config);
	}

	@Override
	public void onBackPressed() {
		Log.d("NewPopLettre","AndroidLauncher.onBackPressed() getScreen()="+myGdxGame.getScreen());
		boolean doBackPressed = false;
		
		if(myGdxGame.getScreen() instanceof LoadingScreen){
			LoadingScreen loadingScreen = (LoadingScreen)myGdxGame.getScreen();
			loadingScreen.cancelLoading();
			doBackPressed = true;
		}
		else if(myGdxGame.getScreen() instanceof GameScreen){
			GameScreen gameScreen = (GameScreen)myGdxGame.getScreen();
			gameScreen.pauseGame();

			// onBackPressed runs on the Android UI thread, so setScreen is posted to the libGDX
			// render thread. In this branch the activity stays open.
			Gdx.app.postRunnable(new Runnable() {
			  @Override
			  public void run() {
					myGdxGame.setScreen(new MenuScreen(myGdxGame));
			  }
			});
			
		}
		else if(myGdxGame.getScreen() instanceof MenuScreen){
			doBackPressed = true;
		}

		Log.d("NewPopLettre","AndroidLauncher.onBackPressed() doBackPressed="+doBackPressed);
		if(doBackPressed){
			super.onBackPressed();
		    finish();			
		}
	}
}
