package com.game.bai68.player.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.FloatArray;

/**
 * The turn timer ring: draws the given share of its region as a pie that starts at 12 o'clock
 * and grows clockwise. The pie is drawn with its own PolygonSpriteBatch, which takes over the
 * stage batch's matrices for the draw.
 */
public class ProgressCircle extends Image {

	private final TextureRegion region;
	private final PolygonSpriteBatch polyBatch;
	private float percentage;
	private PolygonSprite sprite;
	private float builtPercentage = -1;

	public ProgressCircle(TextureRegion region, PolygonSpriteBatch polyBatch) {
		super(region);
		this.region = region;
		this.polyBatch = polyBatch;
	}

	/**
	 * Takes 0 to 100; values outside are held to that range.
	 */
	public void setPercentage(float percentage) {
		this.percentage = MathUtils.clamp(percentage, 0, 100);
	}

	/**
	 * The pie's outline in region pixels: the centre, the top middle, every corner the sweep has
	 * passed, and the point where the sweep meets the edge. The fan of triangles from the centre
	 * fills it.
	 */
	private void build() {
		float w = region.getRegionWidth();
		float h = region.getRegionHeight();
		float cx = w / 2;
		float cy = h / 2;
		// The sweep in degrees: 25 gives 90, 100 gives a full 360.
		float sweep = percentage * 3.6f;
		FloatArray points = new FloatArray();
		points.add(cx, cy);
		points.add(cx, h);
		// Corner angles clockwise from the top: top right, bottom right, bottom left, top left.
		float corner = MathUtils.atan2(cx, cy) * MathUtils.radiansToDegrees;
		float[] cornerAngles = { corner, 180 - corner, 180 + corner, 360 - corner };
		float[] cornerPoints = { w, h, w, 0, 0, 0, 0, h };
		for (int i = 0; i < cornerAngles.length; i++) {
			// A corner joins only once the sweep is past it; at exactly its angle the edge point
			// below lands on that corner.
			if (cornerAngles[i] < sweep) {
				points.add(cornerPoints[i * 2], cornerPoints[i * 2 + 1]);
			}
		}
		float dx = MathUtils.sinDeg(sweep);
		float dy = MathUtils.cosDeg(sweep);
		// t is how far the sweep line runs from the centre before it meets an edge. A near-zero
		// component never meets its edge, so MAX_VALUE lets the other decide; at 90 degrees t is
		// cx and the point is (w, cy).
		float t = Math.min(Math.abs(dx) < 1e-6f ? Float.MAX_VALUE : cx / Math.abs(dx),
				Math.abs(dy) < 1e-6f ? Float.MAX_VALUE : cy / Math.abs(dy));
		points.add(cx + dx * t, cy + dy * t);

		int count = points.size / 2;
		// A fan of count points gives count - 2 triangles, all sharing the centre. The centre, the
		// top and the edge point are always there, so there is at least one.
		short[] triangles = new short[(count - 2) * 3];
		for (int i = 1; i < count - 1; i++) {
			triangles[(i - 1) * 3] = 0;
			triangles[(i - 1) * 3 + 1] = (short) i;
			triangles[(i - 1) * 3 + 2] = (short) (i + 1);
		}
		PolygonRegion polygon = new PolygonRegion(region, points.toArray(), triangles);
		if (sprite == null) {
			sprite = new PolygonSprite(polygon);
		} else {
			sprite.setRegion(polygon);
		}
		builtPercentage = percentage;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// At 0 the sweep point is the top middle and there is nothing to fill.
		if (percentage <= 0) {
			return;
		}
		// The outline is rebuilt only when the share has changed since the last build.
		if (sprite == null || builtPercentage != percentage) {
			build();
		}
		Color color = getColor();
		sprite.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		sprite.setPosition(getX(), getY());
		sprite.setSize(getWidth(), getHeight());
		sprite.setOrigin(getOriginX(), getOriginY());
		sprite.setScale(getScaleX(), getScaleY());
		sprite.setRotation(getRotation());

		// The stage batch is ended before the polygon batch begins and begun again after it, so
		// the actors drawn later still use it. Its matrices are copied so the pie lands where the
		// stage would have drawn it.
		batch.end();
		polyBatch.setProjectionMatrix(batch.getProjectionMatrix());
		polyBatch.setTransformMatrix(batch.getTransformMatrix());
		polyBatch.begin();
		sprite.draw(polyBatch);
		polyBatch.end();
		batch.begin();
	}
}
