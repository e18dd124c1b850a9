/*
 * Fills the screen with the current theme's background texture, stretched to the window size read
 * when the object is created.
 */
package fr.telnoren.poplettre.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fr.telnoren.poplettre.screen.GameScreen;

public class Background extends GameObject {

    private float width = Gdx.graphics.getWidth();
    private float height = Gdx.graphics.getHeight();
    Texture img;

    public Background(GameScreen game) {
        img = game.game.getAsset(GameScreen.myTheme.background);
    }

    public void render(SpriteBatch batch) {
        batch.draw(img, 0, 0, width, height);
    }

    public void dispose() {
    }

}
