package fr.telnoren.poplettre.util;

import fr.telnoren.poplettre.game.Lettre;
import fr.telnoren.poplettre.game.UtilGame;

/**
 * Moves y upward only. The end test is e.y + step >= toY, so toY must not be below fromY.
 */
public class ModifierDecaleYLettre extends ModifierLettre {

    private int x;
    UtilGame utilGame = new UtilGame();

    private int fromY;
    private int toY;
    private float velocity;
    // The part of a pixel that the last step could not take.
    private float remainder;

    public ModifierDecaleYLettre(Lettre e, int fromY, int toY, float velocity) {
        this.fromY = fromY;
        this.toY = toY;
        this.velocity = velocity;
        UtilGame.log("ModifierDecaleYLettre() " + e + " " + fromY + "->" + toY);
        onStart(e);
    }

    @Override
    public void process(Lettre e, float deltaTime) {
        if (!isRunning) return;
        float dy = velocity * deltaTime + remainder;
        // The step is cast to int and the rest is carried to the next frame, so steps under 1
        // pixel still add up.
        remainder = dy - (int) dy;
        if (e.y + (int) dy >= toY) // Gérer le cas où deltaY dépasse toY
            onEnd(e);
        else
            e.y += (int) dy;
    }

    @Override
    public void onStart(Lettre e) {
        isRunning = true;

        e.y = fromY;
    }

    @Override
    public void onEnd(Lettre e) {
        isRunning = false;

        e.y = toY;
        UtilGame.log("ModifierDecaleYLettre() onEnd " + e + " " + fromY + "->" + toY + " y=" + e.y);

        // Runs after y is snapped to toY, so the removal sees the final position.
        e.removeLettreDecalage();
    }
}
