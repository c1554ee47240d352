package com.game.bai68.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Loads a picture from an http link into an Image. The download runs in the background; the
 * texture is made on the render thread. Until the picture arrives, and for good if the link
 * cannot be fetched or is not a picture, the image keeps what it shows.
 */
public class HttpImageNew {
	/**
	 * fitImage true also sizes the image to the picture; false keeps the image's size and draws
	 * the picture into it.
	 */
	public void requestImage(final String url, final Image image, final boolean fitImage) {
		// Null or empty url: nothing is sent and the image is left as it is.
		if (url == null || url.length() == 0)
			return;
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
		request.setUrl(url);
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				int status = httpResponse.getStatus().getStatusCode();
				// A non-2xx status leaves the image as it is, and the body is not read.
				if (status < 200 || status >= 300)
					return;
				// Read on the network thread; only the finished bytes go to the render thread.
				final byte[] bytes = httpResponse.getResult();
				if (bytes == null || bytes.length == 0)
					return;
				// Textures need the GL context, which only the render thread holds.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						Texture texture;
						try {
							// Decodes the encoded picture bytes; bytes that are not a picture make
							// it throw.
							Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
							texture = new Texture(pixmap);
							// The texture keeps its own copy once made, so the pixmap is released
							// here.
							pixmap.dispose();
						} catch (Exception e) {
							// not a picture: keep the placeholder
							return;
						}
						texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
						image.setDrawable(new TextureRegionDrawable(texture));
						// Takes the picture's size in pixels; otherwise it is stretched into the
						// current size.
						if (fitImage)
							image.setSize(texture.getWidth(), texture.getHeight());
					}
				});
			}

			// A failed or cancelled request leaves the image as it is.
			@Override
			public void failed(Throwable t) {
			}

			@Override
			public void cancelled() {
			}
		});
	}
}
