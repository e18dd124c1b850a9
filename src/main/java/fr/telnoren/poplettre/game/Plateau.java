/*
 * Lays out the letter grid from the screen width and draws the board frame plus three guide arrows
 * shown for 20 seconds. Tile size and gap come from the width and letter-space shares set on the
 * game; the grid is centered horizontally and lifted 1.5 tile widths from the bottom. getLine and
 * getCol turn pixel positions into grid indices.
 */
package fr.telnoren.poplettre.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import fr.telnoren.poplettre.screen.GameScreen;

public class Plateau extends GameObject {

    public int cols;
    public int lines;
    Texture img;
    Texture imgUp;
    Texture imgRight;
    Texture imgLeft;
    ShapeRenderer shapeRenderer;
    public int x = 0;
    public int y = 100;
    public int lettreWidth;
    public int lettreSpace;
    public int width, height;
    float timeDisplayFleches = 20;
    float timeMoveFleches = 0.5f;
    private final int bord;
    GameScreen game;

    public Plateau(GameScreen game, int cols, int lines) {
        img = game.game.getAsset(GameScreen.myTheme.plateau);
        imgUp = game.game.getAsset("data/up.png");
        imgRight = game.game.getAsset("data/right.png");
        imgLeft = game.game.getAsset("data/left.png");
        this.game = game;
        this.cols = cols;
        this.lines = lines;
        lettreWidth = (int) (Gdx.graphics.getWidth() * game.game.WIDTH_PERCENT / cols * (1f - game.game.LETTER_SPACE_PERCENT));  // 90% de l'ecran
        lettreSpace = (int) ((Gdx.graphics.getWidth() * game.game.WIDTH_PERCENT - lettreWidth * cols) / (cols + 1));
        UtilGame.log("Plateau() lettreWidth=" + lettreWidth + " lettreSpace=" + lettreSpace);

        // E.g. screen 1000, share 0.9, 6 cols, space 0.1: tile 135, gap (900 - 810) / 7 = 12,
        // width 870, x 59.
        width = (lettreWidth + lettreSpace) * cols - lettreSpace;
        height = (lettreWidth + lettreSpace) * lines - lettreSpace;
        x = (Gdx.graphics.getWidth() - (lettreWidth + lettreSpace) * cols) / 2;
        bord = (int) (Gdx.graphics.getWidth() * game.game.CONTOUR_PERCENT);
        y = lettreWidth * 15 / 10; // force position en bas
    }

    public void render(SpriteBatch batch) {
        // The frame extends half the border width past each side of the grid.
        batch.draw(img, x - bord / 2, y - bord / 2, width + bord, height + bord);
        float flecheWidth = lettreWidth;
        // Keeps the up image's aspect ratio at a width of one tile.
        float flecheHeight = (imgUp.getHeight() * lettreWidth / imgUp.getWidth());
        if (timeDisplayFleches > 0) {
            timeDisplayFleches -= Gdx.graphics.getDeltaTime();
            batch.draw(imgUp, x + width / 2 - flecheWidth / 2, y + lettreWidth, flecheWidth, flecheHeight);
            batch.draw(imgLeft, x + width / 4 - flecheWidth, y + lettreWidth, flecheWidth, flecheHeight);
            batch.draw(imgRight, x + width * 3 / 4, y + lettreWidth, flecheWidth, flecheHeight);
        }
    }

    public void dispose() {
    }

    public int getLine(int py) {
        float r = ((float) (py - y + lettreWidth) / height);
        return lines - (int) (lines * r);
    }

    public int getCol(int px) {
        // Share of board width from the left edge, truncated; positions left of the board give 0
        // or negative values.
        float r = ((float) (px - x) / width);
        return (int) (cols * r);
    }
}
