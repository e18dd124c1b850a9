/*
 * Slides a letter along x from its current position to toX at a constant speed chosen so the move
 * takes the given duration, while letting it keep falling along y. The constructor only marks the
 * modifier running and does not move the letter to fromX. Each process call takes one step, and
 * the modifier stops itself when the next step would pass the target.
 */
package fr.telnoren.poplettre.util;

import com.badlogic.gdx.Gdx;

import fr.telnoren.poplettre.game.Lettre;
import fr.telnoren.poplettre.game.UtilGame;

public class ModifierDecaleXLettre extends ModifierLettre {

    UtilGame utilGame = new UtilGame();

    private int fromX;
    private int toX;
    private float velocity;

    public ModifierDecaleXLettre(int fromX, int toX, float duration) {
        this.fromX = fromX;
        this.toX = toX;
        // For example, 100 to 160 over 0.5 gives 120 per time unit, so a deltaTime of 0.016 moves
        // 1.92.
        this.velocity = (toX - fromX) / duration;
        UtilGame.log("ModifierDecaleXLettre() " + fromX + "->" + toX);
        onStart(null);
    }

    @Override
    public void process(Lettre e, float deltaTime) {
        if (!isRunning) return;
        float dx = velocity * deltaTime;

        Gdx.app.log("NewPopLettre", "ModifierDecaleXLettre() process " + e + " " + fromX + "->" + toX + " x=" + e.x + "+" + dx
                + " deltaTime=" + deltaTime + " velocity=" + velocity);

        // Stepping past toX snaps x to the target instead. With fromX equal to toX, dx stays 0, so
        // neither test fires and only the fall step runs.
        if (dx > 0 && e.x + dx > toX || dx < 0 && e.x + dx < toX) {
            e.x = toX; // check reach target set exact
            onEnd(e);
        } else {
            e.x += dx;

            // la lettre continue de tomber pendant le décalage horizontal
            float dy = e.velocityY * Gdx.graphics.getDeltaTime() * e.game.getPourcentageVelocityByNiveau();
            e.y += dy;
        }
    }

    @Override
    public void onStart(Lettre e) {
        isRunning = true;
    }

    @Override
    public void onEnd(Lettre e) {
        isRunning = false;
    }

}
