/*
 * Base for drawable game elements; render and dispose do nothing unless overridden.
 */
package fr.telnoren.poplettre.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class GameObject {

    public void render(SpriteBatch batch) {
    }

    public void dispose() {
    }
}
