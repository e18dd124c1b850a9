/*
 * Main menu: a full-screen background, a title image scaled to the screen width with the play
 * button placed relative to it, and a row of four icon buttons for settings, share, other games
 * and ranking. isButtonDisabled lets only one tap act until resume() re-enables the buttons. The
 * four row buttons hand off to platform activities through game.preference. The play button
 * instead requests an interstitial ad and sets isWaitingAds, after which startGame posts the
 * switch to a new GameScreen. Actors are created in show() rather than in the constructor, because
 * the constructor runs in LoadingScreen before assets are loaded.
 */
package fr.telnoren.poplettre.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.ScreenUtils;

import fr.telnoren.poplettre.MyGdxScreenGame;
import fr.telnoren.poplettre.game.UtilGame;

public class MenuScreen implements Screen {

	private final MyGdxScreenGame game;
	private Stage stage;

	private ImageButton buttonPlay, buttonSettings, buttonShare, buttonNosJeux, buttonRank;
	private float buttonSize;
	private boolean isButtonDisabled = false;
	private boolean isWaitingAds = false;
	private final UtilGame utilgame;
	
	public MenuScreen(final MyGdxScreenGame game) {
		UtilGame.log("MenuScreen() -----");
		this.game = game;
		utilgame = new UtilGame();
		// Integer division happens before the float conversion: a 1080 px wide screen gives 180.
		buttonSize =  Gdx.graphics.getWidth()/6;
		
		stage = new Stage();
		game.preference.showGameScreenInTaskList(true);
	}

	@Override
	public void show() {
		// getAsset needs assets that are already loaded; LoadingScreen switches here only after
		// assetManager.update() returns true.
		final Image imgBg = new Image(game.getAsset("data/bg0.png"));
		imgBg.setPosition(0,0);
		imgBg.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		Image imgPLay = new Image(game.getAsset("data/poplettre_play.png"));
		// The title image is scaled to the full screen width while keeping its aspect ratio. A
		// 540x720 image on a 1080 px wide screen becomes 1080x1440, so newRatio is 2.
		float ratioImgPLay = imgPLay.getHeight() / imgPLay.getWidth();
		float imgplayW = Gdx.graphics.getWidth();
		float imgplayH = imgplayW * ratioImgPLay;
		float newRatio = imgplayH / imgPLay.getHeight();
		float imgplayX = 0;
		// Vertically centred; the value is negative when the scaled image is taller than the
		// screen.
		float imgplayY = (Gdx.graphics.getHeight() - imgplayH) / 2f;
		UtilGame.log("imgplay x,y="+imgplayX+","+imgplayY+" "+imgPLay.getWidth()+"x"+imgPLay.getHeight()+"->"+imgplayW+"x"+imgplayH);
		UtilGame.log(imgPLay.getHeight()+"/"+imgplayH+" newRatio="+newRatio);
		imgPLay.setPosition(imgplayX, imgplayY);//centrer
		imgPLay.setSize(imgplayW, imgplayH);
		TextureRegionDrawable imageUp = new TextureRegionDrawable(new TextureRegion(game.getAsset("data/button_play_game.png")));
		TextureRegionDrawable imageDown = new TextureRegionDrawable(new TextureRegion(game.getAsset("data/button_play_game_pressed.png")));

		//update play button size and pos
		buttonPlay = new ImageButton(imageUp, imageDown);
		// 120, 235 and 277 are offsets in the title image's own pixels, scaled by newRatio so the
		// button stays on the same spot of the image. With newRatio 2 the button is 240 px wide at
		// x 470, and its top edge sits 554 px above the image's bottom.
		float buttonPlaySize = 120f*newRatio;
		buttonPlay.setPosition(imgPLay.getX() + 235f*newRatio, imgPLay.getY()+ 277f*newRatio - buttonPlaySize);
		buttonPlay.setSize(buttonPlaySize, buttonPlaySize);

		buttonPlay.setTouchable(Touchable.enabled);
		final MenuScreen screen = this;
		buttonPlay.addListener(new InputListener() {
			// Returning true makes the stage send the matching touchUp to this listener; with
			// false the click would never fire.
			public boolean 	touchDown (InputEvent event, float x, float y, int pointer, int button) { return true;}
			public void 	touchUp (InputEvent event, float x, float y, int pointer, int button) {
				UtilGame.log("click play");
				if(!isButtonDisabled) {
					// The flag is set before the ad request so that repeated taps during loading
					// are ignored, and isWaitingAds keeps resume() from re-enabling the buttons
					// meanwhile.
					isButtonDisabled = true;
					isWaitingAds=true;
					game.preference.loadInterstitialAd1(screen, true);//refresh interstitial, the screen will change when good										
				}
			}
		});

		// Subtracting half a button centres each row button on 1/5, 2/5, 3/5 and 4/5 of the width,
		// with the row's bottom one button size above the screen bottom.
		float px = buttonSize/2f;
		
		//settings
		TextureRegionDrawable imageSettingsUp = new TextureRegionDrawable(new TextureRegion(game.getAsset("data/button_settings.png")));
		TextureRegionDrawable imageSettingsDown = new TextureRegionDrawable(new TextureRegion(game.getAsset("data/button_settings_pressed.png")));
		buttonSettings = new ImageButton(imageSettingsUp, imageSettingsDown);
		// Width is divided as an int before px is subtracted, so positions snap to whole pixels of
		// the fifth.
		buttonSettings.setPosition(Gdx.graphics.getWidth()/5 -  px, buttonSize);
		buttonSettings.setSize(buttonSize, buttonSize);
		buttonSettings.setTouchable(Touchable.enabled);
		buttonSettings.addListener(new InputListener() {
			public boolean 	touchDown (InputEvent event, float x, float y, int pointer, int button) { return true;}
			public void 	touchUp (InputEvent event, float x, float y, int pointer, int button) {
				UtilGame.log("click startListScoreActivity");
				if(!isButtonDisabled) {
					isButtonDisabled = true;
					game.preference.startSettingsActivity();
				}
			}
		});

		
		//share
		TextureRegionDrawable imageShareUp = new TextureRegionDrawable(new TextureRegion(game.getAsset("data/button_share.png")));
		TextureRegionDrawable imageShareDown = new TextureRegionDrawable(new TextureRegion(game.getAsset("data/button_share_pressed.png")));
		buttonShare = new ImageButton(imageShareUp, imageShareDown);
		buttonShare.setPosition(Gdx.graphics.getWidth()*2/5 -  px, buttonSize);
		buttonShare.setSize(buttonSize, buttonSize);
		buttonShare.setTouchable(Touchable.enabled);
		buttonShare.addListener(new InputListener() {
			public boolean 	touchDown (InputEvent event, float x, float y, int pointer, int button) { return true;}
			public void 	touchUp (InputEvent event, float x, float y, int pointer, int button) {
				UtilGame.log("click share");
				if(!isButtonDisabled) {
					isButtonDisabled = true;
					game.preference.share();
				}
			}
		});


		//jeux
		TextureRegionDrawable imageNosJeuxUp = new TextureRegionDrawable(new TextureRegion(game.getAsset("data/button_jeux.png")));
		TextureRegionDrawable imageNosJeuxDown = new TextureRegionDrawable(new TextureRegion(game.getAsset("data/button_jeux_pressed.png")));
		buttonNosJeux = new ImageButton(imageNosJeuxUp, imageNosJeuxDown); //Set the button up
		buttonNosJeux.setPosition(Gdx.graphics.getWidth()*3/5 -  px, buttonSize);
		buttonNosJeux.setSize(buttonSize, buttonSize);
		buttonNosJeux.setTouchable(Touchable.enabled);
		buttonNosJeux.addListener(new InputListener() {
			public boolean 	touchDown (InputEvent event, float x, float y, int pointer, int button) { return true;}
			public void 	touchUp (InputEvent event, float x, float y, int pointer, int button) {
				UtilGame.log("click startNosJeuxActivity");
				if(!isButtonDisabled) {
					isButtonDisabled = true;
					game.preference.startNosJeuxActivity();
				}
			}
		});

		
		// rank
		TextureRegionDrawable imageRankUp = new TextureRegionDrawable(new TextureRegion(game.getAsset("data/button_rank.png")));
		TextureRegionDrawable imageRankDown = new TextureRegionDrawable(new TextureRegion(game.getAsset("data/button_rank_pressed.png")));
		buttonRank = new ImageButton(imageRankUp, imageRankDown);
		buttonRank.setPosition(Gdx.graphics.getWidth()*4/5 -  px, buttonSize);
		buttonRank.setSize(buttonSize, buttonSize);
		buttonRank.setTouchable(Touchable.enabled);
		buttonRank.addListener(new InputListener() {
			public boolean 	touchDown (InputEvent event, float x, float y, int pointer, int button) { return true;}
			public void 	touchUp (InputEvent event, float x, float y, int pointer, int button) {
				UtilGame.log("click startListScoreActivity");
				if(!isButtonDisabled) {
					isButtonDisabled = true;
					game.preference.startListScoreActivity();
				}
			}
		});

		// Actors draw in the order added: background first, then the title image, then the buttons
		// above it.
		stage.addActor(imgBg);
		stage.addActor(imgPLay);
		stage.addActor(buttonPlay);
		stage.addActor(buttonShare);
		stage.addActor(buttonNosJeux);
		stage.addActor(buttonRank);
		stage.addActor(buttonSettings);
		// Set on each show so that the stage, not a previous screen, receives touches.
		Gdx.input.setInputProcessor(stage);
	}


	public void startGame() {
		// Calls that reach here before a play tap, such as from LoadingScreen's refresh with
		// false, do nothing.
		if(isWaitingAds){
			// Posted to the render thread because the ad callback may come from another thread,
			// and screen changes and GL work must run on the render thread.
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					game.setScreen(new GameScreen(game));	
				}});
		}
	}

	@Override
	public void render(float delta) {
		ScreenUtils.clear(0, 0, 0, 1);
		stage.draw();
		stage.act();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {
		UtilGame.log("Menuscreen resume() isWaitingAds="+isWaitingAds);
		// Coming back from settings, share, other games or ranking re-enables the buttons and
		// reloads preferences; while an ad is awaited the buttons stay disabled.
		if(!isWaitingAds) {
			isButtonDisabled = false;
			game.updatePreferences();
		}
	}

	@Override
	public void hide() {}

	@Override
	public void dispose() {
		this.stage.dispose();
	}
}
