/*
 * Builds a libGDX progress bar whose style is made in code: the track and the filled part each
 * come from a one-pixel texture of one solid colour, stretched to the minimum size set on its
 * drawable.
 */
package fr.telnoren.poplettre.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Horizontal progress bar from 0 to 100: a grey track filled in green up to the value.
 */
public class MyProgressBar extends ProgressBar {

    public MyProgressBar(int width, int height) {
        // Range 0 to 100 in steps of 1, horizontal; the empty style gets its drawables next,
        // before the size is set.
        super(0f, 100f, 1f, false, new ProgressBarStyle());
        getStyle().background = getColoredDrawable(width, height, Color.DARK_GRAY);
        getStyle().knobBefore = getColoredDrawable(1, height, Color.GREEN);
        setSize(width, height);
    }

    private TextureRegionDrawable getColoredDrawable(int width, int height, Color color) {
        // One pixel is enough because the drawable stretches its region to the size it is drawn
        // at; the pixmap is disposed once the texture has been made from it.
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fill();
        TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(new Texture(pixmap)));
        pixmap.dispose();
        drawable.setMinWidth(width);
        drawable.setMinHeight(height);
        return drawable;
    }
}
