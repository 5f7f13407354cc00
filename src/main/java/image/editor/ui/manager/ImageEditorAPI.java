package image.editor.ui.manager;

import image.editor.ui.core.Rational;
import org.imgscalr.Scalr;

import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.RescaleOp;

/**
 * Keeps a contrast factor and an offset across calls, so each contrast result depends on the calls
 * made before it.
 */
public class ImageEditorAPI implements IImageEditorAPI {
	
	/*
	 * This method does handle the closest width or height to the requested ratio
	 */
	@Override
	public void findClosestIntForWidthOrHeight(Rational r) {
		
		int h = r.getH();
		int w = r.getW();
		boolean reduceW = true;
		
		
		if (h > w) {
			reduceW = false;
		}		
		   
		// s1 is the denominator over the numerator and s2 is its inverse; with a numerator of
		// zero, s1 becomes infinite.
		double s1 = (double) r.getmDenominator()/ r.getmNumerator();
		double s2 = (double) r.getmNumerator()/ r.getmDenominator();
		
		
		// Ends only when numerator times h equals denominator times w, shrinking the larger side
		// one pixel each pass, so a 16:9 ratio on 1000x1000 lowers w.
		while(true) {	
			
			
			int x = (int)(r.getmNumerator() * h);
			int y = (int)(r.getmDenominator()* w);
			
			
			if (x == y) {
				r.setW(w); 
				r.setH(h);
				return;
			}
			
			
			if (reduceW) {
				w--;
				h = (int)(s1 * w);
				
			} else {
				h--;
				w = (int)(s2 * h);
			}
			
		}
		
	}
	
	
	/*
	 * This method is to apply the brightness offset to a Rescale operation with change = 1.1 or = 0.9
	 * It takes a boolean argument which if true increases the brightness, if false decreases it.
	 */
	@Override
	public RescaleOp brightness(boolean increase) {
		
		RescaleOp brightnessOp;
		
		if(increase)
		{
			// Each increase adds 1.1 to the offset that contrast later passes to RescaleOp,
			// brightening its results; each decrease takes 1.1 away again.
			offset += 1.1f;		
			brightnessOp = new RescaleOp(1.1f, 0, null);
						
		}
		
		else {
			offset -= 1.1f;
			brightnessOp = new RescaleOp(0.9f, 0, null);					
		
		}
		return brightnessOp;
		
	}

	
	/*
	 * This method rotates the image according to the selected Rotation, using antialiasing.
	 */
	@Override
	public BufferedImage rotate(Scalr.Rotation rot, BufferedImage img) {
		return Scalr.rotate(img, rot, Scalr.OP_ANTIALIAS);
		
	}

	
	private float contrast = 1.0f;
	private float offset;
	
	/*
	 * This method is to change the pixels of the graphic its returned as a RescaleOp operation.
	 * It takes a boolean argument according to which the contrast will increment or decrement.
	 */
	@Override
	public RescaleOp contrast(boolean sharp) {
				
		if(sharp) {
			// The factor moves in 0.1 steps and can slightly overshoot 2 or 0 through float
			// rounding, for example reaching about -0.1.
			if(contrast<2) {
				contrast += 0.1f;
			}
		}else {
			if(contrast>0) {
				contrast-=0.1f;
			}
		}
		
		return new RescaleOp(contrast, offset, null);
		
	}

	
	/*
	 * This method applies the ColorConvertOp filter to the image Graphics.
	 */
	@Override
	public BufferedImage apply(BufferedImage img, ColorConvertOp filter) {
		return Scalr.apply(img, filter);
		
	}

}
