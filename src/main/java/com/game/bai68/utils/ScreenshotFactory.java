package com.game.bai68.utils;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Saves what is on screen as a PNG picture.
 */
public class ScreenshotFactory {
	/**
	 * Folder of the pictures: on external storage when there is some, else in the app's local
	 * storage.
	 */
	private static final String FOLDER = "Screenshots/";

	public interface ScreenshotHandler {
		/**
		 * location is the folder the picture was saved in. Called on a background thread.
		 */
		void onComplete(String location);
	}

	/**
	 * Takes the picture now (call it on the render thread), then writes name + date + ".png" and
	 * calls the handler in the background.
	 */
	public static void saveScreenshot(String name, final ScreenshotHandler handler) {
		// Called from input handling, before this frame is drawn, when the back buffer holds
		// nothing defined: draw the current screen into it first (with no time passing), then read
		// it. The frame's own drawing replaces it afterwards.
		((Game) Gdx.app.getApplicationListener()).getScreen().render(0);
		int w = Gdx.graphics.getBackBufferWidth();
		int h = Gdx.graphics.getBackBufferHeight();
		// The true flag flips the rows: the frame buffer is read from the bottom up, but the
		// picture is stored from the top down.
		byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, w, h, true);
		// the frame buffer may hold any alpha; the picture is opaque
		for (int i = 4; i <= pixels.length; i += 4) {
			pixels[i - 1] = (byte) 255;
		}
		final Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
		// The pixels are copied on the render thread. Only the encoding and the file write run in
		// the background.
		BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);

		// The time has one-second resolution, so two pictures with the same name in the same
		// second get the same file name.
		final String fileName = name + " " + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";
		new Thread(new Runnable() {
			@Override
			public void run() {
				FileHandle folder = Gdx.files.local(FOLDER);
				try {
					if (Gdx.files.isExternalStorageAvailable()) {
						try {
							folder = Gdx.files.external(FOLDER);
							PixmapIO.writePNG(folder.child(fileName), pixmap);
						} catch (Exception e) {
							folder = Gdx.files.local(FOLDER);
							PixmapIO.writePNG(folder.child(fileName), pixmap);
						}
					} else {
						PixmapIO.writePNG(folder.child(fileName), pixmap);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The pixmap is freed here whatever happened, so nothing else may use it.
					pixmap.dispose();
				}
				// Runs on the background thread, even after a failed write.
				handler.onComplete(folder.file().getAbsolutePath());
			}
		}).start();
	}
}
