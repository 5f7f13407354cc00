package image.editor.ui.gui;

import com.jhlabs.image.GaussianFilter;

import image.editor.ui.core.Rational;
import image.editor.ui.manager.IImageEditorAPI;
import image.editor.ui.manager.ImageEditorAPI;
import org.imgscalr.Scalr;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.RescaleOp;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Crop-selection panel that draws the image letterboxed into the component and keeps a
 * ratio-locked rectangle inside the drawn image bounds x1..x2, y1..y2.
 */
public class ImagePanel extends MouseManager { 

	/**
	 * Resource logger
	 */
	private static final Logger logger = LoggerFactory
	.getLogger(ImagePanel.class);
	
	private static final long serialVersionUID = 6947926876162193568L;

	private IImageEditorAPI api;
	
	/**
	 * original is the working image; rotate, brightness, contrast and the filters replace or
	 * overwrite it, and getModified returns it.
	 */
	private BufferedImage original;
	
	private BufferedImage scaled;
	
	private BufferedImage crop;
	
	private Rectangle currentRectangle = null;
 	
 	private Rectangle area = null;

 	boolean drawingRectangle = true;

 	boolean pressOut = false;
	
 	private float scaleFactor;
	
 	private int maxWidth;
 	
 	private int maxHeight;
 	
 	int x1 = 0;

 	int y1 = 0;

 	int x2 = 0;

 	int y2 = 0;

 	int preX;

 	int preY;

 	boolean init = true;

 	private Rational ratio;

 	float contrast = 1f;
 	
 	float offset;
 	
 	private double cropX1;

 	private double cropX2;

 	private double cropY1;

 	/* resize rect support. */
	private boolean inDragMode = true;
 	
	private boolean isDraggingOrResizing = false;
	
 	private int mouseStartX, mouseStartY;
 	
 	private int rectStartX, rectStartY;
 	
 	private int rectX, rectY;
 	
 	private int rectWidth, rectHeight;
 	
 	/** true to resize from top. */
 	private boolean resizeTop;
 	
 	/** true to resize from left. */
 	private boolean resizeLeft;
	/* END resize rect support */
 	
 	private Rectangle cropArea;
 	
 	private BigDecimal factorW;
 	
 	private Rectangle preCropArea;
 			
	/** 
	 * Cursors.
	 */
	public static final Cursor MOVE_CURSOR = new Cursor(Cursor.MOVE_CURSOR);

	public static final Cursor DEFAULT_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);
	
	public static final Cursor SE_RESIZE_CURSOR = new Cursor(Cursor.SE_RESIZE_CURSOR);

	public static final Cursor SW_RESIZE_CURSOR = new Cursor(Cursor.SW_RESIZE_CURSOR);

	public static final Cursor NW_RESIZE_CURSOR = new Cursor(Cursor.NW_RESIZE_CURSOR);

	public static final Cursor NE_RESIZE_CURSOR = new Cursor(Cursor.NE_RESIZE_CURSOR);
	
	/* 
	 * predefined corner box size
	 */
	public final static int CORNERBOX_SIZE = 15;
	/* corner identifiers */
	public final static int CORNER_NONE = -1;
	public final static int CORNER_TOP_LEFT = 0;
	public final static int CORNER_BOTTOM_LEFT = 1;
	public final static int CORNER_BUTTOM_RIGHT = 2;
	public final static int CORNER_TOP_RIGHT = 3;
	public final static int INSIDE = -2;
	
	int savedRectX, savedRectY, savedRectWidth, savedRectHeight;
	
	int newX1, newY1, newX2, newY2;
	
	boolean reset = false;
	
	public ImagePanel(File file, Rational ratio, int maxWidth, Rectangle preCropArea){
		
		try {
			this.scaleFactor = ratio.getmNumerator()/ratio.getmDenominator();
			
			this.ratio = ratio;
		
			this.preCropArea = preCropArea; 
			
			this.maxWidth= maxWidth;
						
			// maxHeight is derived from maxWidth through scaleFactor, so a scaleFactor of 0 makes
			// the division produce Infinity and Math.round then yields Integer.MAX_VALUE.
			this.maxHeight = Math.round(maxWidth / scaleFactor);
			api = new ImageEditorAPI();

			setDoubleBuffered(true);
			
			// read last, so a file that cannot be read leaves the panel ready for the next image
			if (file != null){
				original = ImageIO.read(file);
			}
			
		}catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		if (original != null) {
			if (scaled != null) {
				size.width = original.getWidth() + scaled.getWidth();
				size.height = original.getHeight();
			} else {
				size.width = original.getWidth();
				size.height = original.getHeight();
			}
		}
		return size;
	}
	
	@Override
	protected void paintComponent(Graphics g) {	
		drawScaledImage(original, this, g);
		// area mirrors the image bounds just computed by drawScaledImage, so this must come after
		// the draw call.
		area = new Rectangle(x1, y1, (Math.abs(x2 - x1)), (Math.abs(y2 - y1)));
		// The selection is rebuilt only while init is true, which a rotation or a new image sets
		// again; this lets the rectangle be placed after the component has a real size.
		if (isInit() && original != null) {
			Dimension dimensionImageScalled = new Dimension(x2 - x1, y2 - y1);
			Dimension dimensionRealImage = new Dimension(original.getWidth(),
					original.getHeight());
			// factorW is original pixels per screen pixel, for example a 2000-wide image drawn 500
			// wide gives 4.0.
			float factorW = new BigDecimal(dimensionRealImage
					.getWidth()
					/ dimensionImageScalled.getWidth()).floatValue();
			if (preCropArea == null) {
				int rectangleWidth = area.width;
				// The widest rectangle with the ratio that fits the drawn image, shrunk through
				// the height if needed; for a 400x300 area at ratio 2, the width 400 gives a
				// height of 200.
				int rectangleHeight = (int) (rectangleWidth / ratio.getRatio());
				if (rectangleHeight > area.height) {
					rectangleHeight = area.height;
					rectangleWidth = (int) (rectangleHeight * ratio.getRatio());
				}
				currentRectangle = new Rectangle(0, 0, rectangleWidth,
						rectangleHeight);
				currentRectangle.setLocation((Math.abs(x1 + x2) / 2-rectangleWidth/ 2),(Math.abs(y1 + y2)/2)-rectangleHeight/ 2);
			} else {
				currentRectangle = new Rectangle(x1 + (int) (preCropArea.getX()/ factorW), y1 + (int) (preCropArea.getY()/ factorW),
						(int) (preCropArea.getWidth()/ factorW),(int) (preCropArea.getHeight()/ factorW));
				// A stored crop that falls outside the current drawing, for example after a
				// rotation, is replaced by a centred rectangle half the area's width.
				if (!area.contains(currentRectangle)) {
					currentRectangle = new Rectangle(0, 0,area.width / 2,
							(int) (area.width / 2/ ratio
									.getRatio()));
					currentRectangle
							.setLocation(
									(int) ((Math.abs(x1 + x2) / 2) - currentRectangle
											.getWidth() / 2.0),
									(int) ((Math.abs(y1 + y2) / 2) - currentRectangle
											.getHeight() / 2.0));
				}
			}
			init = false;
			rectX = currentRectangle.x;
			rectY = currentRectangle.y;
			rectWidth = (int)currentRectangle.getWidth();
			rectHeight = (int)currentRectangle.getHeight();
			// This refreshes crop and cropArea so they match the new rectangle before any drag.
			getCroppedImage();
		}
		if (currentRectangle != null){
			drawRectangle(currentRectangle,g);	
		}
	}
	
	public void rotate(Scalr.Rotation rot){
		original = api.rotate(rot, original);
		setInit(true);
		repaint();
	}
	
	public void brightness(boolean brighter){
		RescaleOp op = api.brightness(brighter);
		// Filtering in place writes over the source image's pixels.
		original = op.filter(original, original);
		repaint();
	}
	
	public void applyFilter(String filter){		
		if (filter.equals(ImageEditorDialog.FILTER_GREYSCALE)){
			original = api.apply(original, Scalr.OP_GRAYSCALE);
		}
		else if (filter.equals(ImageEditorDialog.FILTER_GAUSSIAN)){
			GaussianFilter filterG = new GaussianFilter(10.0f);
			original = filterG.filter(original, original);
		}
		repaint();
	}
	
	public void contrast(boolean more){
		RescaleOp rescale = api.contrast(more);
		original = rescale.filter(original, original);
		repaint();
	}
	
	public void onMousePressed(int x, int y) {

		// See if we're in a corner.
		int p = getCornerboxContainingPoint(new Point(x, y));
		setRightCursor(p);

		// Start a resize
		if (p == INSIDE) {
			inDragMode = true;
		} else {
			inDragMode = false;
		}
		if (inDragMode) {
			// A press on INSIDE starts a drag only when inRect also agrees; a press on a corner
			// box starts a resize.
			isDraggingOrResizing = startDragMode(x, y);
		} else if (p > CORNER_NONE) {
			// We're not already resizing and the click was inside our bounds,
			// start resizing!
			startResizeMode(x, y);
			isDraggingOrResizing = true;
		}
	}
	
	/** true if the two coordinates are at most half a corner box apart. */
	public boolean nearEdge(int x1, int x2) {
		// two edges "near" each other if within half a corner box, 7 pixels
		int nearEnough = CORNERBOX_SIZE / 2;
		if (Math.abs(x1-x2) <= nearEnough) {
			return true;
		}
		return false;
	}
	
	/** Called when the mouse-down is close to a line for resizing */
	public void startResizeMode(int x, int y) {	
		// A press in a corner box is within 7 pixels of both of its edges; elsewhere resizeLeft and
		// resizeTop keep the values from the last resize.
		if (nearEdge(x, rectX))
			resizeLeft = true;
		else if (nearEdge(x, rectX + rectWidth))
			resizeLeft = false;

		if (nearEdge(y, rectY))
			resizeTop = true;
		else if (nearEdge(y, rectY + rectHeight)) {
			resizeTop = false;
		}

	}
	
	/** Called when the first mouse-down is inside the rectangle. */
	public boolean startDragMode(int x, int y) {
		if (!inRect(x, y)) {
			return false;
		}
		mouseStartX = x;
		mouseStartY = y;
		rectStartX = rectX;
		rectStartY = rectY;
		return true;
	}
	
	/** Called from onMouseDragged if inDragMode is true *
	 * 
	 * @param x new x (of mouse) to which to move rect
	 * @param y nex y (of mouse) to which to move rect
	 */
	public void doDrag(int x, int y) {
		if(!pressOut){
			int dx = x - mouseStartX;
			int dy = y - mouseStartY;
			
			rectX = rectStartX + dx;
			rectY = rectStartY + dy;

			// Now check rectX, rectY to make sure rect is entirely inside the window.
			// Left:
			rectX = checkRectBounds(rectX, rectWidth, getWidth());
						
			// Top:
			rectY = checkRectBounds(rectY, rectHeight, getHeight());
						
			currentRectangle.setLocation(rectX, rectY);
			checkRect();
		}
	}
	
	/** 
	 * Does range-checking for doDrag() for left and top.
	 * @return x corrected to keep rectangle in bounds
	 */
	public int checkRectBounds(int x, int rectWidth, int winWidth) {
		// this is for "will any pixel of the rectangle be visible in the window?",
		// since only one pixel needs to remain visible. 
		// -1 to account for 0-indexing, not for a real margin.
		int margin = 1;
		x = Math.min(x, winWidth - margin);
		x = Math.max(x, 0);
		return x;
	}
	
	/** true if the given X, Y coordinates are inside the drawn rectangle. */
	public boolean inRect(int x, int y) {
		if (x < rectX)
			return false;
		if (x >= rectX+rectWidth)
			return false;
		if (y < rectY)
			return false;
		if (y >= rectY+rectHeight) {
			return false;
		}
		return true;
	}
	
	/** 
	 * Called from onMouseDragged if inDragMode == false to resize the rectangle.
	 * @param x new x (of mouse) to which to resize the rectangle
	 * @param y nex y (of mouse) to which to resize the rectangle
	 */
	public void doResize(int x, int y) {
		
		// The old geometry is saved so that an invalid result can be rolled back in full.
		savedRectX = rectX;
		savedRectY = rectY;
		savedRectWidth = rectWidth;
		savedRectHeight = rectHeight;
			
		newX1 = rectX;
		newY1 = rectY;
		newX2 = rectX + rectWidth;
		newY2 = rectY + rectHeight;

		if (resizeLeft)
			newX1 = x;
		else newX2 = x;

		if (resizeTop)
			newY1 = y;
		else newY2 = y;

		rectX = newX1;
		rectY = newY1;
		rectWidth = newX2 - newX1;
		
		// The width sets the height, except when dragging the top-right corner, where the height
		// drives the width; the top-left case keeps the bottom edge fixed.
		if (resizeTop) {
			if (resizeLeft) {
				float h = rectWidth / ratio.getRatio();
				newY1 = newY2 - (int)h;
				rectHeight = newY2 - newY1;
				rectY = newY1;
			} else {
				rectHeight = newY2 - newY1;
				rectWidth = (int)(rectHeight * ratio.getRatio());
			}
		} else {
			rectHeight = (int)(rectWidth / ratio.getRatio());
		}
		
		reset = false;
		
		if (rectX + rectWidth  > x2)
			reset = true;
		if (rectY + rectHeight > y2)
			reset = true;
		
		if (rectX < x1)
			reset = true;
		if (rectY < y1)
			reset = true;
		
		// A rectangle smaller than 10 pixels, or one reaching outside the image bounds, is
		// rejected rather than clamped.
		int minSize = 10;
		if (rectWidth < minSize || rectHeight < minSize)
			reset = true;
		
		if (!reset)
			currentRectangle = new Rectangle(rectX, rectY, rectWidth, rectHeight);
		else {
			rectX = savedRectX;
			rectY = savedRectY;
			rectWidth = savedRectWidth;
			rectHeight = savedRectHeight;
		}
		
	}
	
	
	public void onMouseDragged(int x, int y) {
		if (!isDraggingOrResizing) {
			return;
		}
		if (inDragMode) {
			// We're not modifying the size of the rectangle, just dragging
			// it around on the screen. 
			doDrag(x, y);
		} else {
			// doResize reads ratio.getRatio, which must not be 0.
			doResize(x, y);
		}
	}
	
	public void onMouseReleased() {
		isDraggingOrResizing = false;
		setCursor(DEFAULT_CURSOR);
	}
	
	public void drawRectangle(Rectangle r, Graphics gr){
	Graphics2D g = null; 
		if (gr instanceof Graphics2D) { 
			g = (Graphics2D) gr; 

			// rectangle 
			g.setStroke(new BasicStroke(2f)); 
			g.setColor(Color.BLUE); 
			g.drawRect((int)r.getX(), (int)r.getY(), (int)r.getWidth(), (int)r.getHeight()); 

			}
	}
		
	 /**
     * Draws the image on the canvas so that it fits within the
     * canvas.
     * @param image1: the image to draw
   	 * @param canvas: the canvas on which to draw the image
	 * @param g: the graphics object to use for drawing the image
     */
    public void drawScaledImage(Image image1, Component canvas, Graphics g) {
        if (image1 != null) {
            int imgWidth = image1.getWidth(null);
            int imgHeight = image1.getHeight(null);
            double imgAspect = (double) imgHeight / imgWidth;

            int canvasWidth = canvas.getWidth();
            int canvasHeight = canvas.getHeight();
            double canvasAspect = (double) canvasHeight / canvasWidth;                    
                      
            // default
            x1 = 0;
            y1 = 0;
            x2 = 0;
            y2 = 0;
            // An image that fits is drawn at 1:1 and centred; otherwise it is scaled down along
            // the limiting axis and centred on the other one.
            if (imgWidth < canvasWidth && imgHeight < canvasHeight) {
            	x1 = (canvasWidth - imgWidth)  / 2;
            	y1 = (canvasHeight - imgHeight)/ 2;
            	x2 = imgWidth + x1;
            	y2 = imgHeight + y1;
            } else			            	
            {
	            if (canvasAspect > imgAspect) {
	            	y1 = canvasHeight;
	                // scale by width
	            	canvasHeight = (int) (canvasWidth * imgAspect);
	            	y1 = (y1 - canvasHeight) / 2;
	            } else {
	            	x1 = canvasWidth;
	            	 // scale by height
	            	canvasWidth = (int) (canvasHeight / imgAspect);
	            	x1 = (x1 - canvasWidth)  / 2;
	            }
            	x2 = canvasWidth  + x1;
            	y2 = canvasHeight + y1;
            }            
            g.drawImage(image1, x1, y1, x2, y2, 0, 0, imgWidth, imgHeight, null);
        }
    }
    
    public void getCroppedImage(){
    	if (currentRectangle == null){
    		return;
    	}    	
    	cropX1 = currentRectangle.x;
    	cropY1 = currentRectangle.y;
    	
    	cropX2 = (currentRectangle.x + currentRectangle.getWidth());
        Dimension dimensionImageScalled = new Dimension(x2 - x1, y2 - y1);
        Dimension dimensionRealImage = new Dimension(original.getWidth(), original.getHeight());
        // Only the width factor is used for both axes, which assumes the drawing kept the image's
        // aspect ratio.
        factorW = new BigDecimal(dimensionRealImage.getWidth() / dimensionImageScalled.getWidth());        
        Double newCropX1 = Math.max(0, (cropX1 - x1) * factorW.doubleValue());
        Double newCropY1 = Math.max(0, (cropY1 - y1) * factorW.doubleValue());
        Double wDouble = (cropX2-cropX1)*factorW.doubleValue();
        int w = Math.max(0, wDouble.intValue());
        // Maintain ratio
        double scaleFactorG = (double) ratio.getmNumerator() / ratio.getmDenominator();
        // The height comes from the width and the ratio rather than from the rectangle, so
        // cropArea keeps the exact ratio after findClosestIntForWidthOrHeight adjusts it.
        Double hDouble = w/scaleFactorG;         
        int h = Math.max(0, hDouble.intValue());
        ratio.setW(w);
        ratio.setH(h);
        api.findClosestIntForWidthOrHeight(ratio);
        w = ratio.getW();
        h = ratio.getH();
        // cropArea keeps the unclamped size, while the actual crop below is clamped to the image
        // edges.
        cropArea = new Rectangle(newCropX1.intValue(), newCropY1.intValue(), w, h);
        try{
        	// Screen rounding can push the crop past the image's edge, so w and h are limited to
        	// the pixels that remain.
        	w = (int)Math.min(w, original.getWidth()-newCropX1);
        	h = (int)Math.min(h, original.getHeight()-newCropY1);
        	crop = Scalr.crop(original, newCropX1.intValue(),
        			newCropY1.intValue(), w, h, new BufferedImageOp[]{Scalr.OP_ANTIALIAS});        	
        }catch (Exception e) {
        	logger.error("Error while cropping image.", e);
        }
    }
   
    public static boolean isInteger(double d) {
        return (d == Math.floor(d)) && !Double.isInfinite(d);
    }
	
   public void updateImage(File imgFile){
		try {
			original = ImageIO.read(imgFile);
			
			setInit(true);
			repaint();

		} catch (IOException e) {
			e.printStackTrace();
		}

   }
   
   private void checkRect(){
   	int new_x, new_y;
 	   	
   	if (area != null) {   		
   		new_x = currentRectangle.x;
   		new_y = currentRectangle.y;
   		
   		// The far edge is tested first and the near edge last, so when the rectangle is larger
   		// than the image it ends up aligned with x1 or y1.
   		if (currentRectangle.x + currentRectangle.getWidth() > x2){
   			new_x = (int)(x2 - currentRectangle.getWidth());
   		}  
   		
   		if (currentRectangle.y + currentRectangle.getHeight() > y2){
   			new_y = (int)(y2 - currentRectangle.getHeight());
   		}  
   		
   		if (currentRectangle.x < x1){
   			new_x = x1;
   		}  
   		
   		if (currentRectangle.y < y1){
   			new_y = y1;
   		}  
   		
   		rectX = new_x;
   		rectY = new_y;
   		currentRectangle.setLocation(new_x, new_y);  						
		}	
	}
   
   private void setRightCursor(int corner){
		switch (corner){
		case INSIDE:
			this.setCursor(MOVE_CURSOR);
			break;
		case CORNER_TOP_LEFT:
			this.setCursor(NW_RESIZE_CURSOR);
			break;
		case CORNER_BOTTOM_LEFT:
			this.setCursor(SW_RESIZE_CURSOR);
			break;
		case CORNER_BUTTOM_RIGHT:
			this.setCursor(SE_RESIZE_CURSOR);
			break;
		case CORNER_TOP_RIGHT:
			this.setCursor(NE_RESIZE_CURSOR);
			break;
		default:
			this.setCursor(DEFAULT_CURSOR);
			break;
		}
   }
   	
	/** Returns the rectangles describing the selectionboxs at the 
	 *  corners of the current rectangle. The first cornerbox starts at the 
	 *  top-left (north-west) and continues counter-clockwise.
	 * @return Rectangles of the cornerboxes as an array.
	 * @see Rectangle
	 */
	private Rectangle[] getCornerboxRects() {
		if(currentRectangle == null){
			return null;
		}
		// The array order must match CORNER_TOP_LEFT through CORNER_TOP_RIGHT, because
		// getCornerboxContainingPoint returns the index as the corner id.
		Rectangle[] cornerboxs = new Rectangle[4];
		/* The position calculation is a bit tricky because, that way, the
		 * cornerboxes carry half inside the rectangle and half outside.
		 */
		cornerboxs[0] = new Rectangle(currentRectangle.x - CORNERBOX_SIZE/2,
				currentRectangle.y - CORNERBOX_SIZE/2, 
				CORNERBOX_SIZE, CORNERBOX_SIZE);
		cornerboxs[1] = new Rectangle(currentRectangle.x - CORNERBOX_SIZE/2,
					currentRectangle.y + currentRectangle.height - CORNERBOX_SIZE/2,
					CORNERBOX_SIZE, CORNERBOX_SIZE);
		cornerboxs[2] = new Rectangle(currentRectangle.x + currentRectangle.width - CORNERBOX_SIZE/2,
						currentRectangle.y + currentRectangle.height - CORNERBOX_SIZE/2,
						CORNERBOX_SIZE, CORNERBOX_SIZE);
		cornerboxs[3] = new Rectangle(currentRectangle.x + currentRectangle.width - CORNERBOX_SIZE/2,
						currentRectangle.y - CORNERBOX_SIZE/2,
						CORNERBOX_SIZE, CORNERBOX_SIZE);
		return cornerboxs;
	}
	
	/** 
	 * Looks for the cornerbox where the given point of coordinates lies inside.
	 * @param pt An AWT-point instance with the coords to look at 
	 * @return int-representation of the cornerbox, if found (See CORNER_*),
	 *  INSIDE if the point lies inside the rectangle, or 
	 *  CORNER_NONE otherwise 
	 * @see Point 
	 * @see #CORNER_NONE
	 * @see #CORNER_BOTTOM_LEFT
	 * @see #CORNER_BUTTOM_RIGHT
	 * @see #CORNER_TOP_LEFT
	 * @see #CORNER_TOP_RIGHT
	 */
	public int getCornerboxContainingPoint(Point pt) {
		Rectangle[] cornerboxs = getCornerboxRects();

		if(cornerboxs == null){
			return CORNER_NONE;
		}
		// The index of each cornerbox is its corner identifier.
		for(int i = 0; i < cornerboxs.length; i++){
			if(cornerboxs[i].contains(pt)){
				return i;
			}
		}
		// If the point isnt in any cornerbox, look for point inside the box.
		// This makes the box dragable.
		if(currentRectangle.contains(pt)){
			// Answer INSIDE and therefore tell the caller that this is a drag
			return INSIDE;
		}

		return CORNER_NONE;
	}
	
	/** 
	 * Resizes the bounds to hold given rectangle completely.
	 * @param anchor a java.awt.Point object holding one possible corner
	 * @param end a java.awt.Point object holding the opposite corner
	 * @param containerWidth Integer telling about the width of the container
	 * @param containerHeight Integer telling about the height of the container
	 */
	public void resize(Point anchor, Point end, int containerWidth, int containerHeight) {
		// Rectangle.add grows the bounds to include end, so the anchor and end can be any opposite
		// corners.
		Rectangle newRect = new Rectangle(anchor);
		newRect.add(end);
		if (isRectInsideContainer(newRect, containerWidth, containerHeight)) {
			setBounds(newRect);
		}
	}
	
	/** 
	 * Checks whether the given rectangle is inside the given container 
	 * @param newRect Rectangle to be checked
	 * @param containerWidth Integer representing the width of the container
	 * @param containerHeight Integer representing the height of the container 
	 * @return true if newRect is inside the container's bounds
	 */
	private boolean isRectInsideContainer(Rectangle newRect, int containerWidth, int containerHeight) {
		if (newRect.x >= 0 && 
			newRect.x + newRect.width <= containerWidth &&
			newRect.y >= 0 && 
			newRect.y + newRect.height <= containerHeight) {
			return true;
		} else {
			return false;
		}
	}

	public int getMaxWidth() {
		return maxWidth;
	}

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	public BufferedImage getCrop() {
		// The crop is recomputed on each call, so it reflects the latest drag and any image edits.
		getCroppedImage();
		return crop;
	}

	public boolean isInit() {
		return init;
	}

	public void setInit(boolean init) {
		this.init = init;
	}
	
	public BufferedImage getModified() {
		return original;
	}

	public Rectangle getCurrentRectangle() {
		return currentRectangle;
	}

	public Rectangle getCropArea() {
		return cropArea;
	}

}
