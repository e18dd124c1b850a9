package fr.telnoren.poplettre.util;

import fr.telnoren.poplettre.game.Lettre;

/**
 * Base for per-frame animations of a Lettre. onStart sets isRunning, process does nothing while it
 * is false, and onEnd clears it. Every subclass calls onStart from its constructor.
 */
public abstract class ModifierLettre {

    /**
     * Defines if this modifier is running or not.
     */
    public boolean isRunning = false;

    /**
     * This method gets executed at the beginning of the ModifierLettre.
     *
     * @param l The Lettre being processed.
     */
    public abstract void onStart(Lettre l);

    /**
     * This method gets executed during the ModifierLettre.
     *
     * @param l The Lettre being processed.
     * @param deltaTime The lapsed time since last call.
     */
    public abstract void process(Lettre l, float deltaTime);

    /**
     * This method gets executed at the end of the ModifierLettre.
     *
     * @param l The Lettre being processed.
     */
    public abstract void onEnd(Lettre l);
}
