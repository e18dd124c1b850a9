/*
 * Splash screen shown while assets load and the database initialises. show() builds the progress
 * bar, title text and logo, starts asset loading, then runs initialise() on a background thread.
 * render() polls the asset manager each frame and switches to the menu only once assets are done
 * and that thread has set isInitialisationOK. The static pbar lets database code report progress
 * through updateProgressBar. cancelLoading raises both this screen's flag and DataBase.initCancel.
 */
package fr.telnoren.poplettre.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ScreenUtils;

import fr.telnoren.poplettre.MyGdxScreenGame;
import fr.telnoren.poplettre.db.DataBase;
import fr.telnoren.poplettre.game.MyProgressBar;
import fr.telnoren.poplettre.game.UtilGame;
import fr.telnoren.poplettre.util.UtilLang;

public class LoadingScreen  implements Screen {

	private SpriteBatch batch;
	private final MyGdxScreenGame game;
	Texture imgPopLettre;
	private UtilLang utilLang = new UtilLang();
	/**
	 * Static so that the static updateProgressBar can reach it; it stays null until show() runs.
	 */
	static MyProgressBar pbar;
	Stage mStage;

	BitmapFont font;
	String fontTxt;
	private int fontx, fonty;
	boolean isCancelled=false;
	boolean isInitialisationOK=false;
	float progressAsset=0;
	UtilGame utilGame = new UtilGame();
	MenuScreen menuScreen;
	
	public LoadingScreen(final MyGdxScreenGame game) {
		UtilGame.log("LoadingScreen() -----");
		this.game = game;
		// The menu is built here so that the interstitial refresh can target it before it is
		// shown.
		menuScreen = new MenuScreen(game);
		fontTxt = utilLang.getString("txt_poplettre");
		game.preference.loadInterstitialAd1(menuScreen, false);//refresh interstitial
	}

	/**
	 * The dictionary loader reports here; when the splash fills the dictionary, no loading screen
	 * has shown yet and there is no bar to move.
	 */
	public static void updateProgressBar(int i) {
		if(pbar != null)
			pbar.setValue(i);
	}

	private void initialise() {
		// Reset before init so that a cancel from an earlier run does not stop this one.
		DataBase.initCancel=false;
		game.dbManager.init();
		// Returning here leaves isInitialisationOK false, so render never leaves this screen after
		// a cancel.
		if(isCancelled || DataBase.initCancel) {
			UtilGame.log("LoadingScreen isCancelled()="+isCancelled);
			UtilGame.log("LoadingScreen finish");
			return;
		}

		String isDBOk = game.preference.getPref("database");
		UtilGame.log("LoadingScreen isDBOk="+isDBOk);
		// On first run, or when the flag was never set to ok, a full database build runs.
		if(isDBOk==null || !"ok".equals(isDBOk)) {
			game.dbManager.initDatabase();
		}else {
			//wait for ads while filling the progress bar
			if(pbar.getValue() < 99f) {
				UtilGame.log("LoadingScreen wait for ads is loading...");
				int i=0;
				// Eleven steps of 200 ms move the bar through 0, 10 … 100 in about 2.2 s. An
				// interrupt stops the fill, but initialisation is still marked done.
				while(i<=10) {
					try {
						updateProgressBar(i*10);
						Thread.sleep(200);
						i++;
					} catch (InterruptedException e) {e.printStackTrace();
					break;
					}
				}
			}			
		}
		isInitialisationOK=true;
	}

	@Override
	public void show() {
		UtilGame.log("LoadingScreen.show()");
		int w = Gdx.graphics.getWidth()/2;
		int h = Gdx.graphics.getHeight()/50;

		pbar = new MyProgressBar(w, h);
		// The bar is half the screen wide and 1/50 of its height, centred horizontally a quarter
		// of the way up.
		pbar.setPosition((Gdx.graphics.getWidth() - w)/2, Gdx.graphics.getHeight()/4);

		font = utilGame.getFont("chewy.ttf", Gdx.graphics.getHeight() / 20, Color.WHITE);
		// Must follow the font creation, because the layout measures the text with that font.
		displayBottomCenterTxt(fontTxt);

		imgPopLettre = new Texture("data/poplettre_accueil.png");

		mStage = new Stage();
		mStage.addActor(pbar);

		batch = new SpriteBatch();

		//load internal asset not wait in update
		game.loadAssets();

		// initialise() blocks on database work and sleeps, so it runs off the render thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				UtilGame.log("Thread() running......");
				initialise();
			}
		}).start();

	}

	@Override
	public void render(float delta) {
		ScreenUtils.clear(0, 0, 0, 1);

		mStage.draw();
		mStage.act();

		batch.begin();
		// The logo is drawn square, half the screen width on a side, with its lower-left corner at
		// a quarter of the width and mid height.
		batch.draw(imgPopLettre, Gdx.graphics.getWidth()/4, Gdx.graphics.getHeight()/2, Gdx.graphics.getWidth()/2, Gdx.graphics.getWidth()/2);
		font.draw(batch, fontTxt, fontx, fonty);

		batch.end();

		//init, load, asset...
		if (game.assetManager.update()) {
			if(isInitialisationOK) {
				game.setScreen(menuScreen);
			}
		}else {
			// Logs only when progress has risen since the last logged value.
			if(game.assetManager.getProgress() > progressAsset) {
				progressAsset = game.assetManager.getProgress();
				UtilGame.log("LoadingScreen assetManager.getProgress()="+progressAsset);
			}
		}
	}

	public void displayBottomCenterTxt(String txt) {
		final GlyphLayout layoutFont = new GlyphLayout(font, txt);
		fontx = (int) ((Gdx.graphics.getWidth() - layoutFont.width)/2f);
		// The text is centred horizontally, and its top is placed one text height below a quarter
		// of the screen height, where the bar sits.
		fonty = (int) (Gdx.graphics.getHeight()/4 - layoutFont.height);
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void dispose() {
		font.dispose();
		imgPopLettre.dispose();
		mStage.dispose();
		batch.dispose();
	}

	public void cancelLoading() {
		UtilGame.log("LoadingScreen cancelLoading()");
		isCancelled=true;
		DataBase.initCancel=true;
	}
}
