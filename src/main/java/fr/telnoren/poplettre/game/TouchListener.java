/*
 * Turns touches into game actions once per frame, with a half-second lockout after each accepted
 * touch while the game runs. Touches in the top fifth only reach the pause button; lower touches
 * steer the current letter: the left third moves it one cell left, the right third one cell right,
 * the middle boosts its rise. After the game ends, touching the button returns to the menu.
 * setGame and setCurrentLettre must be called before process.
 */
package fr.telnoren.poplettre.game;

import com.badlogic.gdx.Gdx;

import fr.telnoren.poplettre.screen.GameScreen;
import fr.telnoren.poplettre.screen.MenuScreen;

public class TouchListener {

    Lettre currentLettre;
    Plateau plateau;
    private GameScreen game;
    float stopEventTimer = 0;

    public void setCurrentLettre(Plateau plateau, Lettre lettre) {
        currentLettre = lettre;
        this.plateau = plateau;
    }

    public void process() {
        if (stopEventTimer > 0) {
            stopEventTimer -= Gdx.graphics.getDeltaTime();
        }
        if (Gdx.input.isTouched() && stopEventTimer <= 0 && !game.isGameEnd) {
            stopEventTimer = 0.5f;
            int x = Gdx.input.getX();
            // Input y grows downward, so it is flipped to match drawing coordinates.
            int y = Gdx.graphics.getHeight() - Gdx.input.getY();
            if (y >= Gdx.graphics.getHeight() * 8 / 10) {
                if (game.buttonPause.isTouched(x, y)) {
                    UtilGame.log("TouchListener() buttonPause clicked");
                    game.setGamePause();
                }
            } else if (currentLettre != null && currentLettre.isActive) {
                if (x < Gdx.graphics.getWidth() / 3) {
                    // The move is allowed only if the new x stays positive and the target cell,
                    // one tile-plus-gap step left on the line above the letter's own, is empty.
                    if (currentLettre.x - currentLettre.width - plateau.lettreSpace > 0) {
                        int px = currentLettre.x - currentLettre.width - plateau.lettreSpace;
                        int py = currentLettre.y;
                        int col = game.getCol(px);
                        int line = game.getLine(py) - 1;
                        UtilGame.log("TouchListener() gauche " + px + "," + py + " = " + col + "," + line + " > " + game.tabLettre[col][line]);
                        if (game.tabLettre[col][line] == null) {
                            currentLettre.moveX(-currentLettre.width - plateau.lettreSpace);
                        }
                    }
                } else if (x > Gdx.graphics.getWidth() * 2 / 3) {
                    // Same check toward the right, bounded by the board width.
                    if (currentLettre.x + currentLettre.width + plateau.lettreSpace < plateau.width) {
                        int px = currentLettre.x + currentLettre.width + plateau.lettreSpace;
                        int py = currentLettre.y;
                        int col = game.getCol(px);
                        int line = game.getLine(py) - 1;
                        UtilGame.log("TouchListener() droite " + px + "," + py + " = " + col + "," + line + " > " + game.tabLettre[col][line]);
                        if (game.tabLettre[col][line] == null) {
                            currentLettre.moveX(currentLettre.width + plateau.lettreSpace);
                        }
                    }
                } else {
                    currentLettre.moveUp();
                }
            }
        } else if (Gdx.input.isTouched() && game.isGameEnd) {
            UtilGame.log("TouchListener() button quit clicked");
            int x = Gdx.input.getX();
            int y = Gdx.graphics.getHeight() - Gdx.input.getY();
            if (game.buttonPause.isTouched(x, y)) {
                game.game.setScreen(new MenuScreen(game.game));
            }
        }
    }

    public void setGame(GameScreen game) {
        this.game = game;
    }
}
