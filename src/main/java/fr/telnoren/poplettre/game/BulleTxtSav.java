/*
 * Timed text label like BulleTxt, but it generates its own white and black fonts at a given pixel
 * size and draws a black outline behind the white text. Display methods set position, text and
 * duration; render counts the duration down every frame with no upper limit, and dispose releases
 * both fonts it created.
 */
package fr.telnoren.poplettre.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class BulleTxtSav extends GameObject {

    public int x;
    public int y;
    public int size;
    BitmapFont font;
    BitmapFont fontOmbre;
    float durationDisplay;
    public String txt;
    UtilGame utilGame = new UtilGame();

    public BulleTxtSav(int size) {
        font = utilGame.getFont("junegull.ttf", size, Color.WHITE);
        fontOmbre = utilGame.getFont("junegull.ttf", size, Color.BLACK);
        this.size = size;
    }

    public void displayTxt(int x, int y, String txt, float duration) {
        UtilGame.log("BulleTxt.displayTxt() " + x + "," + y + "=" + txt);
        this.x = x;
        this.y = y;
        this.txt = txt;
        durationDisplay = duration;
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
            durationDisplay -= Gdx.graphics.getDeltaTime();
            // Integer division gives a tenth of the size, so size 40 gives marge 4 and each shadow
            // shifts 2 pixels; sizes below 10 give no shift.
            float marge = size / 10;
            // Four black copies shifted left, right, down and up are drawn first so the white text
            // drawn last covers their middle.
            fontOmbre.draw(batch, "" + txt, x - marge / 2, y);
            fontOmbre.draw(batch, "" + txt, x + marge / 2, y);
            fontOmbre.draw(batch, "" + txt, x, y - marge / 2);
            fontOmbre.draw(batch, "" + txt, x, y + marge / 2);
            font.draw(batch, "" + txt, x, y);
        }
    }

    public void dispose() {
        fontOmbre.dispose();
        font.dispose();
    }

    public boolean isAlive() {
        return durationDisplay > 0;
    }

}
