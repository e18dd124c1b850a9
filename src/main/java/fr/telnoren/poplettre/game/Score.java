/*
 * Draws the high score, score and level as three stacked numbers, each in its own font; values
 * come in through setScore.
 */
package fr.telnoren.poplettre.game;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fr.telnoren.poplettre.MyGdxScreenGame;

public class Score extends GameObject {

    private int score;
    private int highScore;
    private int nbMot;
    UtilGame utilGame = new UtilGame();
    int size = 80;
    int x;
    int y;
    BitmapFont fontScore;
    BitmapFont fontHighScore;
    BitmapFont fontNbMot;

    public Score(MyGdxScreenGame game, int x, int y, int size) {
        this.x = x;
        this.y = y;
        this.size = size;
        fontScore = game.getAssetFont("font_score.ttf");
        fontHighScore = game.getAssetFont("font_high_score.ttf");
        fontNbMot = game.getAssetFont("font_nbmot_score.ttf");
    }

    public void render(SpriteBatch batch) {
        fontHighScore.draw(batch, "" + highScore, x, y);
        // Rows sit half a size and one and a half sizes below the high score.
        fontScore.draw(batch, "" + score, x, y - size / 2);
        fontNbMot.draw(batch, "" + getLevel(), x, y - 3 * size / 2);
    }

    public int getLevel() {
        // 0 to 24 words give level 1, 25 gives 2, 60 gives 3.
        return (nbMot / 25) + 1;
    }

    public void dispose() {
        fontHighScore.dispose();
        fontScore.dispose();
        fontNbMot.dispose();
    }

    public void setScore(int sc, int highScore, int nbMot) {
        this.score = sc;
        this.highScore = highScore;
        this.nbMot = nbMot;
    }
}
