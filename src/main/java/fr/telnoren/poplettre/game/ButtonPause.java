/*
 * Square button in the top-right corner that shows a pause, play or end icon and owns the centered
 * PAUSE message. Its side is a tenth of the screen width and it sits 1.3 sides in from the right
 * and top edges.
 */
package fr.telnoren.poplettre.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fr.telnoren.poplettre.screen.GameScreen;

public class ButtonPause extends GameObject {

    private boolean isPaused = false;
    private float msgx;
    private float msgy;
    public boolean isEnd = false;
    private float width = Gdx.graphics.getWidth() * 0.1f;
    private float height = width;
    private float x = Gdx.graphics.getWidth() - width * 13 / 10;
    private float y = Gdx.graphics.getHeight() - width * 13 / 10;
    private Texture imgPause;
    private Texture imgPlay;
    private Texture imgEnd;
    private BulleTxt bulleMsgPause;

    public ButtonPause(GameScreen game, String FontSize) {
        imgPause = game.game.getAsset("data/button_pause.png");
        imgPlay = game.game.getAsset("data/button_play.png");
        imgEnd = game.game.getAsset("data/button_end.png");
        bulleMsgPause = new BulleTxt(game.game, FontSize);
    }

    public void render(SpriteBatch batch) {
        // The end icon takes priority; otherwise a paused game shows the play icon.
        batch.draw(isEnd ? imgEnd : (isPaused ? imgPlay : imgPause), x, y, width, height);
        bulleMsgPause.render(batch);
    }

    public void dispose() {
        bulleMsgPause.dispose();
    }

    public void setEnd() {
        isEnd = true;
    }

    public boolean isTouched(int tx, int ty) {
        return (tx >= x && tx <= x + width) && (ty >= y && ty <= y + height);
    }

    public void setPaused(boolean isGamePaused) {
        isPaused = isGamePaused;
        if (isGamePaused && !isEnd) {
            // 9999 seconds is above BulleTxt's 999 countdown limit, so PAUSE stays until setPaused
            // is called again; empty text with zero duration hides it.
            bulleMsgPause.displayCenterTxt("PAUSE", 9999);
        } else {
            bulleMsgPause.displayCenterTxt("", 0);
        }
    }
}
