package fr.telnoren.poplettre.util;

import fr.telnoren.poplettre.game.Lettre;
import fr.telnoren.poplettre.game.UtilGame;

/**
 * Slides a letter along x from fromX to toX at a fixed velocity and ends exactly on toX.
 */
public class ModifierDecaleQueue extends ModifierLettre {

    private int y;
    private int fromX;
    private int toX;
    private float velocity;
    // The part of a pixel that the last step could not take.
    private float remainder;

    public ModifierDecaleQueue(Lettre e, int fromX, int toX, float velocity) {
        this.fromX = fromX;
        this.toX = toX;
        this.velocity = velocity;
        UtilGame.log("ModifierDecaleQueue() " + e + " " + fromX + "->" + toX + " velocity=" + velocity);
        onStart(e);
    }

    @Override
    public void process(Lettre e, float deltaTime) {
        if (!isRunning) return;
        // The step is cast to int and the rest is carried to the next frame, so steps under 1
        // pixel still add up. For example, 50 * 0.016 = 0.8 moves 0, then 1.6 moves 1.
        remainder += velocity * deltaTime * Math.signum(toX - fromX);
        int dx = (int) remainder;
        remainder -= dx;
        // Ends when this step would reach or pass toX. onEnd then snaps x to toX.
        if (Math.signum(toX - fromX) > 0 && e.x + dx >= toX || Math.signum(toX - fromX) < 0 && e.x + dx <= toX)
            onEnd(e);
        else
            e.x += dx;
    }

    @Override
    public void onStart(Lettre e) {
        isRunning = true;

        e.x = fromX;
    }

    @Override
    public void onEnd(Lettre e) {
        isRunning = false;
        e.x = toX;
        UtilGame.log("ModifierDecaleQueue() onEnd " + e + " " + fromX + "->" + toX + " x=" + e.x);
    }
}
