/*
 * Base for the game's screens. It sets up a camera and stretch viewport with a fixed world width
 * and a world height taken from the window's aspect ratio. Each frame it clears the screen, then
 * calls update and then draw.
 */
package com.game.bai68.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.game.bai68.MainGame;

public abstract class DefaultScreen implements Screen {
    protected OrthographicCamera camera;
    public Viewport viewport;
    public MainGame game;

    public DefaultScreen(MainGame game) {
        this.game = game;
        // The height keeps the window's aspect ratio and is truncated to int. For example, a
        // 1920x1080 window with a width of 1280 gives 720.
        MainGame._HEIGHT = (int) (((float) Gdx.graphics.getHeight()) / Gdx.graphics.getWidth() * MainGame._WIDGTH);
        camera = new OrthographicCamera();
        camera.setToOrtho(false, MainGame._WIDGTH, MainGame._HEIGHT);
        camera.position.set(MainGame._WIDGTH / 2, MainGame._HEIGHT / 2, 0);
        camera.update();
        viewport = new StretchViewport(MainGame._WIDGTH, MainGame._HEIGHT, camera);
        // This is window pixels per world unit vertically. For example, 1080 / 720 = 1.5.
        MainGame.scaleScreen = ((float) (Gdx.graphics.getHeight())) / (MainGame._HEIGHT);
    }

    @Override
    public void resize(int width, int height) {
        camera.update();
        // _HEIGHT is not recomputed here, so a later change in aspect ratio is stretched to the
        // old world size.
        viewport.setWorldSize(MainGame._WIDGTH, MainGame._HEIGHT);
        viewport.update(width, height);
        MainGame.scaleScreen = ((float) (Gdx.graphics.getHeight())) / (MainGame._HEIGHT);
    }

    @Override
    public void render(float delta) {
        try {
            Gdx.graphics.getGL30().glClearColor(0, 0, 0, 1);
            Gdx.graphics.getGL30().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        } catch (Exception ex) {
            // GL30 unavailable: fall back to GL20
            try {
                Gdx.gl.glClearColor(0, 0, 0, 1);
                // The fallback clears only the colour buffer.
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            } catch (Exception ex2) {

            }
        }
        // Update runs before draw, so each frame draws the state from this frame's logic.
        update(delta);
        draw(delta);
    }

    /**
     * This does nothing by default, so a subclass only overrides it when it has per-frame logic.
     */
    protected void update(float delta) {

    }

    protected abstract void draw(float delta);
}
