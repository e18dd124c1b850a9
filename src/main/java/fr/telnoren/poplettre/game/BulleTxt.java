/*
 * Shows one line of text at a screen position for a limited time, using a font asset chosen by
 * size. The display methods measure the text with a glyph layout to place it, then store position,
 * text and duration; render counts the duration down by frame time and stops drawing at zero.
 */
package fr.telnoren.poplettre.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fr.telnoren.poplettre.MyGdxScreenGame;
import fr.telnoren.poplettre.screen.GameScreen;

public class BulleTxt extends GameObject {

    public int x;
    public int y;
    BitmapFont font;
    float durationDisplay;
    public String txt;
    UtilGame utilGame = new UtilGame();

    public BulleTxt(MyGdxScreenGame game, String FontSize) {
        // The file name is built from the size string, e.g. size "32" gives
        // font_bulleTxt_size32.ttf.
        font = game.getAssetFont("font_bulleTxt_size" + FontSize + ".ttf");
    }

    public void displayTxt(int x, int y, String txt, float duration) {
        UtilGame.log("BulleTxt.displayTxt() " + x + "," + y + "=" + txt);
        this.x = x;
        this.y = y;
        this.txt = txt;
        durationDisplay = duration;
    }

    public void displayAbovePlateauCenterTxt(GameScreen game, String txt, float duration) {
        UtilGame.log("BulleTxt.displayAbovePlateauCenterTxt() " + txt);
        GlyphLayout layoutFont = new GlyphLayout(font, txt);
        x = (int) ((Gdx.graphics.getWidth() - layoutFont.width) / 2);
        // Places the text one and a half text heights above the board's top edge: board y plus
        // board height plus 1.5 times the layout height.
        y = (int) (game.plateau.y + game.plateau.height + layoutFont.height * 3 / 2);
        displayTxt(x, y, txt, duration);
    }

    public void displayCenterTxt(String txt, float duration) {
        UtilGame.log("BulleTxt.displayCenterTxt() " + txt);
        GlyphLayout layoutFont = new GlyphLayout(font, txt);
        x = (int) ((Gdx.graphics.getWidth() - layoutFont.width) / 2);
        y = (int) ((Gdx.graphics.getHeight() - layoutFont.height) / 2);
        displayTxt(x, y, txt, duration);
    }

    public void displayTopCenterTxt(String txt, float duration) {
        UtilGame.log("BulleTxt.displayTopCenterTxt() " + txt);
        GlyphLayout layoutFont = new GlyphLayout(font, txt);
        x = (int) ((Gdx.graphics.getWidth() - layoutFont.width) / 2);
        y = (int) ((Gdx.graphics.getHeight() - layoutFont.height));
        displayTxt(x, y, txt, duration);
    }

    public void render(SpriteBatch batch) {
        if (durationDisplay > 0) {
            // Durations of 999 seconds or more never count down, so the text stays until another
            // display call replaces it; ButtonPause relies on this with 9999.
            if (durationDisplay < 999) {
                durationDisplay -= Gdx.graphics.getDeltaTime();
            }
            if (durationDisplay > 0) {
                font.draw(batch, "" + txt, x, y);
            }
        }
    }

    public void dispose() {
    }

    public boolean isAlive() {
        return durationDisplay > 0;
    }

}
