/*
 * Holds the settings and result file locations for one image editing session as plain mutable
 * fields. The constructors fill in the source file, target ratio, maximum width and height, and
 * crop rectangle. The cropped, modified and output files stay null until their setters run.
 * Nothing is validated or derived, and each getter returns exactly what was last stored, so
 * callers decide what null or 0 means.
 */
package image.editor.ui.manager;

import image.editor.ui.core.Rational;

import java.awt.Rectangle;
import java.io.File;

public class ImageEditor implements IImageEditor{

	private File imageFile = null;
	private File imageCroppedFile = null;
	private File imageModifiedFile = null;
	private File outputFile = null;
	
	/**
	 * Each constructor replaces this default with its ratio argument, even a null one.
	 */
	private Rational ratio = Rational.ASPECT_RATIO_1x1;
	/**
	 * Stays 0 when a constructor takes no maximum sizes.
	 */
	private int maximumWidth = 0;
	private int maximumHeight = 0;
	private Rectangle cropArea = null;


	
	/**
	 * Both maximum sizes stay 0; the crop rectangle is kept as given.
	 */
	public ImageEditor(File fileSource, Rational ratio, Rectangle cropArea) {
		this.imageFile=fileSource;
		this.ratio=ratio;
		this.cropArea=cropArea;
		this.maximumWidth = 0;
	}
	
	
	public ImageEditor(File fileSource, Rational ratio, int maxWidth, int maxHeight) {
		this.imageFile=fileSource;
		this.ratio=ratio;
		this.maximumWidth=maxWidth;
		this.maximumHeight=maxHeight;
	}

	
	/**
	 * The crop area stays null and both maximum sizes stay 0.
	 */
	public ImageEditor(File fileSource, Rational ratio) {
		this.imageFile=fileSource;
		this.ratio=ratio;
		this.maximumWidth = 0;
	}

	
	public ImageEditor(File fileSource, Rational ratio, int maxWidth, int maxHeight, Rectangle crop) {
		this.imageFile=fileSource;
		this.ratio=ratio;
		this.maximumWidth=maxWidth;
		this.maximumHeight=maxHeight;
		this.cropArea=crop;
	}


	@Override
	public File getImageFile() {
		return imageFile;
	}



	@Override
	public Rational getRatio() {
		return ratio;
	}



	@Override
	public int getMaximumWidth() {
		return maximumWidth;
	}



	/**
	 * Returns the stored Rectangle itself, so changing its fields also changes this editor's crop
	 * area.
	 */
	@Override
	public Rectangle getCropArea() {
		return cropArea;
	}



	public void setImageFile(File imageFile) {
		this.imageFile = imageFile;
	}



	public void setRatio(Rational ratio) {
		this.ratio = ratio;
	}



	@Override
	public int getMaximumHeight() {
		return maximumHeight;
	}



	@Override
	public void setMaximumHeight(int maximumHeight) {
		this.maximumHeight = maximumHeight;	
	}



	@Override
	public void setMaximumWidth(int maximumWidth) {
		this.maximumWidth = maximumWidth;	
	}



	@Override
	public void setCropArea(Rectangle cropArea) {
		this.cropArea = cropArea;
	}



	@Override
	public File getImageCroppedFile() {
		return imageCroppedFile;
	}



	@Override
	public File getImageModifiedFile() {
		return imageModifiedFile;
	}



	public void setImageCroppedFile(File imageCroppedFile) {
		this.imageCroppedFile = imageCroppedFile;		
	}



	public void setImageModifiedFile(File imageModifiedFile) {
		this.imageModifiedFile = imageModifiedFile;
		
	}



	@Override
	public File getOutputFile() {
		return outputFile;
	}



	/**
	 * Stores the location without creating or checking it.
	 */
	@Override
	public void setOutputFile(File outputFile) {
		this.outputFile = outputFile;
		
	}

}
