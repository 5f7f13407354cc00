package image.editor.ui.manager;

import image.editor.ui.core.Rational;

import java.awt.Rectangle;
import java.io.File;

/**
 * This interface is intended to manage all data related to the commons description of the
 * image to handle with the editor and the results of the actions applied on the image.
 * 
 */
public interface IImageEditor {
	
	/**
	 * 
	 * This method returns the image loaded with the ImageEditor
	 * 
	 * @return The imported image
	 */
	File getImageFile();

	
	/**
	 * This method sets up where to save the output file.
	 * The location can be read back through the getOutputFile method.
	 * 
	 * @param outputDirectory the location in which the result must be generated.
	 */
	void setOutputFile(File outputDirectory);
	
	
	/**
	 * This method  returns the location of the generated image file.
	 * 
	 * @return The location of the generated image file.
	 */
	File getOutputFile();
	
	/**
	 * This method returns the cropped image file.
	 * 
	 * @return The cropped image file.
	 */
	File getImageCroppedFile();
	
	
	/**
	 * This method returns the modified image file.
	 * 
	 * @return The modified image file
	 */
	File getImageModifiedFile();
	
	
	/**
	 * This method is to collect the Ratio required for the imported image.
	 * 
	 * @return The aspect ratio.
	 */
	Rational getRatio();

	
	/**
	 * This method is to collect The maximum image width required
	 * 
	 * @return the maximum image width
	 */
	int getMaximumWidth();

	
	/**
	 * This method sets up the maximum image width required 
	 * 
	 * @param maximumWidth the maximum image width
	 */
	void setMaximumWidth(int maximumWidth);

	/**
	 * This method is to collect The maximum image length required.
	 * 
	 * @return  The maximum image length required.
	 */
	int getMaximumHeight();
	
	
	/**
	 * This method sets up the maximum image length required.
	 * 
	 * @param  maximumHeight The maximum image length required.
	 */
	void setMaximumHeight(int maximumHeight);
	
	
	/**
	 * This method is to collect the Rectangle containing the selection on the file.
	 * 
	 * @return the portion of the image modified.
	 */
	Rectangle getCropArea();

	
	/**
	 * This method sets up the Rectangle containing the selection on the file 
	 * 
	 * @param cropArea The portion of the image modified.
	 */
	void setCropArea(Rectangle cropArea);

}
