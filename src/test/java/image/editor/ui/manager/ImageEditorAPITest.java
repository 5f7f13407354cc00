/*
 * Tests ImageEditorAPI's integer sizing of a Rational and its contrast and brightness steps. Each
 * test method gets its own api instance, whose kept factors carry from one call to the next.
 */
package image.editor.ui.manager;

import static org.junit.Assert.*;

import image.editor.ui.core.Rational;

import java.awt.image.RescaleOp;

import org.junit.Test;

public class ImageEditorAPITest {

	private final ImageEditorAPI api = new ImageEditorAPI();

	private Rational closest(float numerator, float denominator, int w, int h) {
		Rational r = new Rational(numerator, denominator);
		r.setW(w);
		r.setH(h);
		api.findClosestIntForWidthOrHeight(r);
		return r;
	}

	/**
	 * The timeout fails the test instead of hanging if the search never ends.
	 */
	@Test(timeout = 10000)
	public void closestSizeReachesTheExactRatio() {
		Rational landscape = closest(16f, 9f, 1605, 902);
		assertEquals(1600, landscape.getW());
		assertEquals(900, landscape.getH());
		Rational portrait = closest(9f, 16f, 902, 1605);
		assertEquals(900, portrait.getW());
		assertEquals(1600, portrait.getH());
		// a portrait ratio on a square: the width shrinks until the ratio is met
		Rational portraitOnSquare = closest(9f, 16f, 1000, 1000);
		// 999 is divisible by 9: 999 / 9 * 16 = 1776, an exact 9:16 pair.
		assertEquals(999, portraitOnSquare.getW());
		assertEquals(1776, portraitOnSquare.getH());
	}

	private static float scale(RescaleOp op) {
		return op.getScaleFactors(null)[0];
	}

	@Test
	public void contrastStepsByATenthWithinItsLimits() {
		assertEquals(1.1f, scale(api.contrast(true)), 1e-5f);
		assertEquals(1.0f, scale(api.contrast(false)), 1e-5f);
		for (int i = 0; i < 20; i++) {
			api.contrast(true);
		}
		// After twenty-one steps up from 1.0, the factor would be 3.1 without a limit, so 2.0
		// shows the upper limit.
		assertEquals(2.0f, scale(api.contrast(true)), 1e-5f);
		for (int i = 0; i < 30; i++) {
			api.contrast(false);
		}
		assertEquals(0f, scale(api.contrast(false)), 0.1f);
	}

	@Test
	public void brighteningScalesAndMovesTheContrastOffset() {
		assertEquals(1.1f, scale(api.brightness(true)), 1e-5f);
		assertEquals(0.9f, scale(api.brightness(false)), 1e-5f);
		api.brightness(true);
		// After one step each way and then another step up, the contrast offset equals the
		// brightness factor 1.1.
		assertEquals(1.1f, api.contrast(true).getOffsets(null)[0], 1e-5f);
	}
}
