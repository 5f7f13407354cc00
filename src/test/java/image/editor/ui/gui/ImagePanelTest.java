package image.editor.ui.gui;

import static org.junit.Assert.*;

import image.editor.ui.core.Rational;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;

import org.imgscalr.Scalr;
import org.junit.Test;

/**
 * The crop panel's rules on the 2400x1600 colour sample (red block at its top left), drawn into a
 * 1300x800 panel: scaled by the height to 1200x800 at x 50, so one screen pixel is two image pixels.
 */
public class ImagePanelTest {

	static final File COLOR = new File("data/IMG.jpg");
	static final File GREY = new File("data/IMG_3100.jpg");

	private static ImagePanel paint(ImagePanel panel) {
		panel.setSize(1300, 800);
		panel.paintComponent(new BufferedImage(1300, 800, BufferedImage.TYPE_INT_RGB).getGraphics());
		return panel;
	}

	private static ImagePanel panel(Rational ratio, Rectangle preCropArea) {
		return paint(new ImagePanel(COLOR, ratio, 0, preCropArea));
	}

	static boolean red(BufferedImage image, int x, int y) {
		int rgb = image.getRGB(x, y);
		return (rgb >> 16 & 0xff) > 150 && (rgb >> 8 & 0xff) < 100 && (rgb & 0xff) < 100;
	}

	@Test
	public void firstRectangleIsCentredAndWidestThatFits() {
		assertEquals(new Rectangle(50, 63, 1200, 675), panel(Rational.ASPECT_RATIO_16x9, null).getCurrentRectangle());
		// too high at the full width: the height limits it
		assertEquals(new Rectangle(425, 0, 450, 800), panel(Rational.ASPECT_RATIO_9x16, null).getCurrentRectangle());
	}

	@Test
	public void presetCropAreaIsMappedOntoTheDrawnImageOrReplaced() {
		assertEquals(new Rectangle(150, 100, 800, 450),
				panel(Rational.ASPECT_RATIO_16x9, new Rectangle(200, 200, 1600, 900)).getCurrentRectangle());
		// reaching out of the image: centred, half the drawn width
		assertEquals(new Rectangle(350, 231, 600, 337),
				panel(Rational.ASPECT_RATIO_16x9, new Rectangle(1200, 1000, 1600, 900)).getCurrentRectangle());
	}

	@Test
	public void cropIsInImagePixelsWithTheExactRatio() {
		ImagePanel panel = panel(Rational.ASPECT_RATIO_16x9, null);
		BufferedImage crop = panel.getCrop();
		assertEquals(new Rectangle(0, 126, 2400, 1350), panel.getCropArea());
		assertEquals(2400, crop.getWidth());
		assertEquals(1350, crop.getHeight());

		panel = panel(Rational.ASPECT_RATIO_16x9, new Rectangle(200, 200, 1600, 900));
		assertEquals(1600, panel.getCrop().getWidth());
		assertEquals(new Rectangle(200, 200, 1600, 900), panel.getCropArea());
	}

	@Test
	public void dragMovesTheRectangleAndKeepsItInsideTheImage() {
		ImagePanel panel = panel(Rational.ASPECT_RATIO_16x9, new Rectangle(200, 200, 1600, 900));
		panel.onMousePressed(500, 300);
		panel.onMouseDragged(550, 330);
		assertEquals(new Rectangle(200, 130, 800, 450), panel.getCurrentRectangle());
		panel.onMouseDragged(2000, 2000);
		panel.onMouseReleased();
		assertEquals(new Rectangle(450, 350, 800, 450), panel.getCurrentRectangle());
		// a press outside the rectangle moves nothing
		panel.onMousePressed(10, 10);
		panel.onMouseDragged(100, 50);
		assertEquals(new Rectangle(450, 350, 800, 450), panel.getCurrentRectangle());
	}

	@Test
	public void cornerResizeKeepsTheRatioAndIsRefusedOutsideOrUnderTenPixels() {
		ImagePanel panel = panel(Rational.ASPECT_RATIO_16x9, new Rectangle(200, 200, 1600, 900));
		// bottom right corner: the width drives the height
		panel.onMousePressed(950, 550);
		panel.onMouseDragged(1020, 560);
		assertEquals(new Rectangle(150, 100, 870, 489), panel.getCurrentRectangle());
		panel.onMouseDragged(1300, 560);
		assertEquals(new Rectangle(150, 100, 870, 489), panel.getCurrentRectangle());
		panel.onMouseDragged(155, 560);
		assertEquals(new Rectangle(150, 100, 870, 489), panel.getCurrentRectangle());
		panel.onMouseReleased();
		// top left corner: the bottom edge stays
		panel.onMousePressed(150, 100);
		panel.onMouseDragged(250, 0);
		assertEquals(new Rectangle(250, 156, 770, 433), panel.getCurrentRectangle());
		panel.onMouseReleased();
		// top right corner: the height drives the width
		panel.onMousePressed(1020, 156);
		panel.onMouseDragged(1100, 300);
		assertEquals(new Rectangle(250, 300, 513, 289), panel.getCurrentRectangle());
		panel.onMouseReleased();
		// bottom left corner, pressed 6 pixels out of it
		panel.onMousePressed(244, 595);
		panel.onMouseDragged(300, 560);
		assertEquals(new Rectangle(300, 300, 463, 260), panel.getCurrentRectangle());
	}

	@Test
	public void rotateAndNewImagePlaceTheRectangleAnew() {
		ImagePanel panel = panel(Rational.ASPECT_RATIO_16x9, null);
		panel.rotate(Scalr.Rotation.CW_90);
		assertEquals(1600, paint(panel).getModified().getWidth());
		assertEquals(new Rectangle(383, 251, 533, 299), panel.getCurrentRectangle());

		panel.updateImage(GREY);
		paint(panel);
		assertEquals(1200, panel.getModified().getHeight());
		assertEquals(new Rectangle(117, 101, 1066, 599), panel.getCurrentRectangle());

		// a file that cannot be read leaves the panel ready for the next one
		panel = new ImagePanel(new File("data/missing.jpg"), Rational.ASPECT_RATIO_16x9, 0, null);
		panel.updateImage(GREY);
		assertEquals(new Rectangle(117, 101, 1066, 599), paint(panel).getCurrentRectangle());
	}

	@Test
	public void blurAndGreyscaleChangeThePicture() {
		ImagePanel panel = panel(Rational.ASPECT_RATIO_16x9, null);
		// the red block's right edge blurs into the blue beside it
		int edge = panel.getModified().getRGB(596, 100) & 0xff;
		panel.applyFilter(ImageEditorDialog.FILTER_GAUSSIAN);
		assertTrue((panel.getModified().getRGB(596, 100) & 0xff) > edge + 20);
		panel.applyFilter(ImageEditorDialog.FILTER_GREYSCALE);
		int rgb = panel.getModified().getRGB(100, 100);
		assertFalse(red(panel.getModified(), 100, 100));
		assertEquals(rgb >> 16 & 0xff, rgb & 0xff);
	}
}
