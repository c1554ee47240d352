package com.game.bai68.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.bai68.statics.BaseInfo;
import com.game.bai68.statics.MyFontScale;

/**
 * Tappable button: a background image with an optional caption on top. A tap plays the key sound
 * and calls precessClicked. While pressed the button shrinks a little around its centre unless
 * isEff is false.
 * <p>
 * Every button in the game is an anonymous subclass that overrides precessClicked and reads the
 * names of the class it is built in, so this class declares no other member those bodies could
 * pick up by mistake.
 */
public abstract class MyButton extends Group {
    /**
     * Background image. The button takes this image's natural size at construction, and
     * sizeChanged keeps the image the same size as the button afterwards.
     */
    public Image image;
    /**
     * Caption, sized to the whole button and centred; null on buttons built without text. It
     * ignores touches unless a caller enables them.
     */
    public Label label;
    /**
     * Press effect on or off.
     */
    public boolean isEff = true;

    public MyButton(TextureRegion region) {
        this(new Image(region), null, null, null, MyFontScale.FONT_TITLE_SCALE_IN_BUTTON);
    }

    public MyButton(TextureRegion region, String text, BitmapFont font, Color color) {
        this(new Image(region), text, font, color, MyFontScale.FONT_TITLE_SCALE_IN_BUTTON);
    }

    public MyButton(TextureRegion region, String text, BitmapFont font, Color color, float fontScale) {
        this(new Image(region), text, font, color, fontScale);
    }

    public MyButton(NinePatch ninePatch, String text, BitmapFont font, Color color) {
        this(new Image(ninePatch), text, font, color, MyFontScale.FONT_TITLE_SCALE_IN_BUTTON);
    }

    public MyButton(NinePatch ninePatch, String text, BitmapFont font, Color color, float fontScale) {
        this(new Image(ninePatch), text, font, color, fontScale);
    }

    /**
     * Every public constructor ends here. With a null font no caption is built and label stays
     * null, even if text is given.
     */
    private MyButton(Image background, String text, BitmapFont font, Color color, float fontScale) {
        image = background;
        addActor(image);
        if (font != null) {
            // A null text gives an empty caption.
            label = new Label(text == null ? "" : text, new Label.LabelStyle(font, color));
            label.setFontScale(fontScale);
            label.setAlignment(Align.center);
            // Taps on the caption fall through to the button, so the button's own click listener
            // gets them.
            label.setTouchable(Touchable.disabled);
            addActor(label);
        }
        // This size change runs sizeChanged, which sizes the caption and sets the centre origin
        // that the press shrink relies on.
        setSize(image.getWidth(), image.getHeight());
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A touch that ClickListener refuses (for example, one while another pointer
                // already holds the button) does not shrink the button.
                if (!super.touchDown(event, x, y, pointer, button)) return false;
                if (isEff) setScale(0.9f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // The scale is reset on every release, even one outside the button that is not a
                // click, and even when isEff is false.
                setScale(1f);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                BaseInfo.gI().startKeyboardNormal();
                precessClicked();
            }
        });
    }

    /**
     * Called on a tap.
     */
    public abstract void precessClicked();

    /**
     * Does nothing on a button built without a font.
     */
    public void setText(String text) {
        if (label != null) label.setText(text);
    }

    /**
     * The background and the caption follow the button's size, and the press effect scales around
     * the centre.
     */
    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        image.setSize(getWidth(), getHeight());
        if (label != null) label.setSize(getWidth(), getHeight());
        // The origin is recomputed from the new size. Without it, the 0.9 scale would shrink the
        // button toward its bottom-left corner.
        setOrigin(Align.center);
    }
}
