/*
 * Builds a two-column SWT panel of image-editing controls: a bold heading label across the top
 * row, then ten flat icon buttons with localized tooltips, filled into the grid two per row. The
 * constructor first calls ImageEditorUtils.init() and then initialize(), because every setImage
 * call in initialize looks up its icon through ImageEditorUtils.getImageFromName. The buttons
 * carry no listeners of their own; the getters expose them so the owner can attach selection
 * listeners and tell the buttons apart by identity.
 */
package image.editor.ui.gui;

import image.editor.ui.core.ImageEditorUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/** Component with the edit images buttons */
public class ImageEditorControl extends Composite {
	/**
	 * Heading label that spans both grid columns; its bold font is created in initialize and freed
	 * when the label is disposed.
	 */
	private CLabel cLabelEdition = null;
    private Button rotateL = null;
    private Button rotateR = null;
    private Button flipH = null;
    private Button flipV = null;
    private Button brighten = null;
	private Button darken = null;
	private Button contrastDown = null;
	private Button contrastUp = null;
	// buttons for greyscale and gaussian blur
	private Button greyscale = null;
	private Button gaussianBlur = null;
    
    /**
     * Constructor.
     *
     * @param parent    the parent
     * @param style     the style
     */
    public ImageEditorControl(Composite parent, int style) {
        // The superclass constructor must run first, since initialize creates its children with
        // this composite as their parent.
        super(parent, style);
        
        // Add icons
        ImageEditorUtils.init();
        // Create graphic components
        initialize();
        
    }
    
    /**
     * This method initializes this
     * 
     */
    private void initialize() {
    	// A horizontal span of 2 gives the label a whole row, so the first button, rotateL, starts
    	// in the left cell of the next row.
    	GridData labelGridData = new GridData();
    	labelGridData.horizontalSpan = 2;
    	labelGridData.verticalAlignment = GridData.CENTER;
    	labelGridData.horizontalAlignment = GridData.CENTER;
    
        // With two columns the buttons fill the grid in creation order: rotate left/right, flip
        // H/V, brighten/darken, contrast up/down, greyscale/blur. Reordering the creation calls
        // changes which buttons share a row.
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        // These three GridData objects keep default values; brightnessGridData is also attached to
        // the contrast, greyscale and blur buttons.
        GridData rotateGridData = new GridData();
        GridData flipGridData = new GridData();
        GridData brightnessGridData = new GridData();

        cLabelEdition = new CLabel(this, SWT.VERTICAL);
        cLabelEdition.setText(Messages.ImageEditorControl_LabelEdit);
		// Each ImageEditorControl allocates its own system font and disposes it with the label.
		final Font fontEdition = new Font(Display.getDefault(), "Segoe UI", 9, SWT.BOLD); //$NON-NLS-1$
		cLabelEdition.setFont(fontEdition);
		cLabelEdition.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				fontEdition.dispose();
			}
		});
		cLabelEdition.setLayoutData(labelGridData);
        
        rotateL = new Button(this, SWT.FLAT);
        rotateL.setImage(ImageEditorUtils.getImageFromName(ImageEditorUtils.ICON_ROTATE_LEFT));
        // Only rotateL gets a white background. The color comes from the display's system colors,
        // so it is not allocated here and needs no disposal.
        rotateL.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
        rotateL.setLayoutData(rotateGridData);
        rotateL.setToolTipText(Messages.ImageEditorControl_ButtonRotateLeft);
        
        rotateR = new Button(this, SWT.FLAT);
        rotateR.setImage(ImageEditorUtils.getImageFromName(ImageEditorUtils.ICON_ROTATE_RIGHT));
        rotateR.setLayoutData(rotateGridData);
        rotateR.setToolTipText(Messages.ImageEditorControl_ButtonRotateRight);
        
        flipH = new Button(this, SWT.FLAT);
        flipH.setImage(ImageEditorUtils.getImageFromName(ImageEditorUtils.ICON_MIRROR_HORIZONTALLY));
        flipH.setLayoutData(flipGridData);
        flipH.setToolTipText(Messages.ImageEditorControl_ButtonFlipHorizontally);
        
        flipV = new Button(this, SWT.FLAT);
        flipV.setImage(ImageEditorUtils.getImageFromName(ImageEditorUtils.ICON_MIRROR_VERTICALLY));
        flipV.setLayoutData(flipGridData);
        flipV.setToolTipText(Messages.ImageEditorControl_ButtonFlipVertically);

        // The brighten button shows brightness.png and the darken button shows darken.png. The
        // dialog dispatches on the field, not on the icon.
        brighten = new Button(this, SWT.FLAT);
        brighten.setImage(ImageEditorUtils.getImageFromName(ImageEditorUtils.ICON_BRIGHTEN));
        brighten.setLayoutData(brightnessGridData);
        brighten.setToolTipText(Messages.ImageEditorControl_ButtonBrightnessUp);
        
        darken = new Button(this, SWT.FLAT);
        darken.setImage(ImageEditorUtils.getImageFromName(ImageEditorUtils.ICON_DARKEN));
        darken.setLayoutData(brightnessGridData);
        darken.setToolTipText(Messages.ImageEditorControl_ButtonBrightnessDown);

        // contrastUp is created before contrastDown, so it takes the left cell of its row.
        contrastUp = new Button(this, SWT.FLAT);
        contrastUp.setImage(ImageEditorUtils.getImageFromName(ImageEditorUtils.ICON_CONTRASTM));
        contrastUp.setLayoutData(brightnessGridData);
        contrastUp.setToolTipText(Messages.ImageEditorControl_ButtonContrastUp);
        
        contrastDown = new Button(this, SWT.FLAT);
        contrastDown.setImage(ImageEditorUtils.getImageFromName(ImageEditorUtils.ICON_CONTRAST));
        contrastDown.setLayoutData(brightnessGridData);
        contrastDown.setToolTipText(Messages.ImageEditorControl_ButtonConstrastDown);

		greyscale = new Button(this, SWT.FLAT);
		greyscale.setImage(ImageEditorUtils.getImageFromName(ImageEditorUtils.ICON_GREYSCALE));
		greyscale.setLayoutData(brightnessGridData);
		greyscale.setToolTipText(Messages.ImageEditorControl_ButtonGreyscale);

		gaussianBlur = new Button(this, SWT.FLAT);
		gaussianBlur.setImage(ImageEditorUtils.getImageFromName(ImageEditorUtils.ICON_GAUSSIAN));
		gaussianBlur.setLayoutData(brightnessGridData);
		gaussianBlur.setToolTipText(Messages.ImageEditorControl_ButtonGaussianBlur);

        // The layout is set after all eleven children exist; GridLayout places children when the
        // composite is laid out, so this late call still arranges every row.
        this.setLayout(gridLayout);
    }

	/**
	 * Returns the widget created in initialize; the dialog compares event sources against these
	 * getters, so each must return the same instance that received the listener.
	 */
	public Button getBrighten() {
		return brighten;
	}

	/**
	 * Replaces only the field: the widget built in initialize stays in the composite, and a
	 * listener attached to the new button will not fire for clicks on the old one. The other
	 * setters below behave the same way.
	 */
	public void setBrighten(Button brighten) {
		this.brighten = brighten;
	}

	public Button getDarken() {
		return darken;
	}

	public void setDarken(Button darken) {
		this.darken = darken;
	}

	public Button getContrastDown() {
		return contrastDown;
	}

	public void setContrastDown(Button contrastDown) {
		this.contrastDown = contrastDown;
	}

	public Button getContrastUp() {
		return contrastUp;
	}

	public void setContrastUp(Button contrastUp) {
		this.contrastUp = contrastUp;
	}

	/**
	 * The rotate and flip getters follow the same pattern as the brightness and contrast ones;
	 * each field is non-null once the constructor has returned.
	 */
	public Button getRotateL() {
		return rotateL;
	}

	public void setRotateL(Button rotateL) {
		this.rotateL = rotateL;
	}

	public Button getRotateR() {
		return rotateR;
	}

	public void setRotateR(Button rotateR) {
		this.rotateR = rotateR;
	}

	public Button getFlipH() {
		return flipH;
	}

	public void setFlipH(Button flipH) {
		this.flipH = flipH;
	}

	public Button getFlipV() {
		return flipV;
	}

	public void setFlipV(Button flipV) {
		this.flipV = flipV;
	}

	/**
	 * Returns the greyscale button. Greyscale and blur occupy the last grid row, since they are
	 * the final pair created in initialize.
	 */
	public Button getGreyscale() {
		return greyscale;
	}

	public void setGreyscale(Button greyscale) {
		this.greyscale = greyscale;
	}

	/**
	 * Returns the blur button, which takes the right cell of the last row because it is the last
	 * widget created.
	 */
	public Button getGaussianBlur() {
		return gaussianBlur;
	}

	/**
	 * As with the other setters, the blur widget shown in the composite is unchanged; only later
	 * getGaussianBlur calls see the new value.
	 */
	public void setGaussianBlur(Button gaussianBlur) {
		this.gaussianBlur = gaussianBlur;
	}

}
