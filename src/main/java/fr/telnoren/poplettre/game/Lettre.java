/*
 * One letter tile that rises up the board, stops against the first occupied cell above it and
 * registers itself in the grid, then can be shifted or exploded. Each render runs any active
 * modifier animation, then either counts down the explosion timer or advances the rise from frame
 * time, the level speed factor and a carried sub-pixel remainder, and finally draws the tile and
 * its centered glyph. Grid lookups, scoring and word checks go through GameScreen.
 */
package fr.telnoren.poplettre.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fr.telnoren.poplettre.screen.GameScreen;
import fr.telnoren.poplettre.util.ModifierDecaleXLettre;
import fr.telnoren.poplettre.util.ModifierLettre;

public class Lettre extends GameObject {

    UtilGame utilGame = new UtilGame();
    public GameScreen game;
    public String lettre = "";
    public int x = 0;
    public int y = 0;
    Texture img;
    Texture imgExplosed;
    BitmapFont font;
    int width = 100;
    int height = 100;
    int velocityX = 0;
    public int velocityY = 0;
    public boolean isActive = true;
    float durationMoveUp = 0;
    // The part of a pixel that the last rise step could not take.
    float remainderY = 0;
    float durationExplosed = 0;
    boolean explosed = false;
    boolean isMot = false;
    int fx;
    int fy;
    public int col = -1;
    public int line = -1;
    private boolean isDecalage = false;

    private ModifierLettre modifier = null;

    public Lettre(GameScreen game, String imgFileName, String lettre, int size) {
        this.game = game;
        img = game.game.getAsset(imgFileName);
        imgExplosed = game.game.getAsset(GameScreen.myTheme.lettreExplosed);
        this.lettre = (lettre == null) ? game.getRandomLettre() : lettre;
        width = size;
        height = size;
        // Base speed is one tile height per second before the level factor.
        velocityY = size;
        font = game.game.getAssetFont(GameScreen.myTheme.nomTheme + "/font_lettre.ttf");
        GlyphLayout layoutFont = new GlyphLayout(font, this.lettre);
        // Offsets center the glyph in the tile; tile 100 with a 40 by 50 glyph gives fx 30 and fy
        // 75, since text is drawn down from its top.
        fx = (width - (int) layoutFont.width) / 2;
        fy = (height + (int) layoutFont.height) / 2;
    }

    public void render(SpriteBatch batch) {
        if (modifier != null && modifier.isRunning) {
            modifier.process(this, Gdx.graphics.getDeltaTime());
        }
        if (explosed && durationExplosed > 0) {
            durationExplosed -= Gdx.graphics.getDeltaTime();
            if (durationExplosed < 0) {
                UtilGame.log("explose() End " + this);
                game.removePopExploded(this);
                dispose();
            }
        } else if (isActive) {
            float dx = velocityX * Gdx.graphics.getDeltaTime();
            x = (int) (x + dx);
            // Adding last frame's fraction lets slow speeds still reach whole pixels: 0.6 px per
            // frame moves 0, 1, 0, 1 as dy runs 0.6, 1.2, 0.8, 1.4.
            float dy = velocityY * Gdx.graphics.getDeltaTime() * game.getPourcentageVelocityByNiveau() + remainderY;
            int l = game.getLine((int) (y + dy));
            int c = game.getCol(x);
            // Checks the line above the one the new y falls in; if it is busy the letter stops,
            // scores SCORE_POP, and either ends the game or is stored at that column and line.
            boolean isCellBusy = game.isCellBusy(c, l - 1);
            if (isCellBusy) {
                velocityY = 0;
                isActive = false;
                game.addToScore(game.SCORE_POP);
                if (game.isGameFinished(c, l)) {
                    game.setEndGame();
                } else {
                    // stocker les coords où elle est bloquée
                    col = c;
                    line = l;
                    game.setLettreInCell(col, line, this);
                }
            } else {
                y = (int) (y + dy);
                remainderY = dy - (int) dy;
                durationMoveUp -= Gdx.graphics.getDeltaTime();
                // Once the 0.4 s boost from moveUp has run out, the speed goes back to one tile
                // height per second.
                if (durationMoveUp < 0) {
                    // fin de la remontée : vitesse normale
                    velocityY = height;
                }
            }
        }
        if (explosed && durationExplosed <= 0) {
            UtilGame.log("render() explosed " + this);
        } else {
            batch.draw(isExplosed() ? imgExplosed : img, x, y, width, height);
            font.draw(batch, lettre, x + fx, y + fy);
        }
    }

    public void dispose() {
    }

    public void moveX(int deltax) {
        Gdx.app.log("NewPopLettre", "moveX x=" + x + " deltax=" + deltax);
        // The move is animated over 0.25 s by a modifier instead of changing x at once.
        setModifier(new ModifierDecaleXLettre(x, x + deltax, 0.25f));
    }

    public void moveUp() {
        // Five times the normal speed for 0.4 s.
        velocityY = height * 5;
        durationMoveUp = 0.4f;
    }

    public void explose() {
        UtilGame.log("explose() " + this + " isExplosed=" + isExplosed());
        // Only starts the 1.5 s timer; render counts it down only once setExplosed(true) has also
        // been called.
        durationExplosed = 1.5f;
    }

    @Override
    public String toString() {
        return "[" + lettre + "=" + col + "," + line + "]";
    }

    public boolean isExplosed() {
        return explosed;
    }

    public void setMot(boolean b) {
        isMot = b;
    }

    public void setExplosed(boolean b) {
        explosed = b;
    }

    public void setDecalage(boolean b) {
        isDecalage = b;
    }

    public void moveY(int deltaY) {
        UtilGame.log("moveY() " + lettre + " deltaY=" + deltaY);
        y += deltaY;
    }

    public boolean isMot() {
        return isMot;
    }

    public boolean isDecalage() {
        return isDecalage;
    }

    public void setModifier(ModifierLettre modifier) {
        this.modifier = modifier;
    }

    public boolean removeLettreDecalage() {
        UtilGame.log("Lettre.removeLettreDecalage() " + this + " " + utilGame.getDateMs());
        // When this was the last tile still shifting, every word on the board is checked again.
        boolean isLastPopDecalage = game.removeLettreDecalage(this);
        if (isLastPopDecalage) {
            UtilGame.log("Lettre.removeLettreDecalage() ********** Fin de tous les deplacements : tester tous les mots !!!!!!");
            game.detectAllWords();
        }
        return isLastPopDecalage;
    }

}
