package image.editor.ui.manager;

import image.editor.ui.core.Rational;
import org.imgscalr.Scalr;

import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.RescaleOp;

/**
 * This interface is intended to highlight the exposed API of the image editor
 * 
 */
public interface IImageEditorAPI {	
	
	/**
	 * This method handles the closest width or height to the requested ratio
	 * 
	 * @param r The Rational containing the closest width or height to the ratio
	 */
	void findClosestIntForWidthOrHeight(Rational r);

	/**
	 * This method is to apply the brightness offset to a Rescale operation with
	 * change = 1.1 or = 0.9
	 * 
	 * @param increase true increases the brightness; false decreases the
	 *                 brightness of the image
	 * @return The brightness offset rescale operation.
	 */
	RescaleOp brightness(boolean increase);

	/**
	 * This method rotates the image of the angle and direction defined in
	 * the Rotation enum class, using OP_ANTIALIAS to make the result smooth
	 * 
	 * @param rot The angle and direction of rotation
	 * @param img The image to be modified.
	 * @return The modified BufferedImage OP_ANTIALIAS image.
	 */
	BufferedImage rotate(Scalr.Rotation rot, BufferedImage img);

	/**
	 * This method returns the Pixel change contrast, increase or decrease, of
	 * the image pixels
	 * 
	 * @param becomeSharper The contrast
	 * @return The pixel modified RescaleOp operation, increase or decrease.
	 */
	RescaleOp contrast(boolean becomeSharper);

	/**
	 * This method applies the ColorConvertOp filter to the image Graphics.
	 * 
	 * @param img    The image to be modified.
	 * @param filter The ColorConvertOp graphic filter to be used for graphics
	 *               modification.
	 * @return The modified BufferedImage filtered image.
	 */
	BufferedImage apply(BufferedImage img, ColorConvertOp filter);

}
