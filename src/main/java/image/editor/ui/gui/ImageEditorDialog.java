package image.editor.ui.gui;

import image.editor.ui.core.ImageEditorUtils;
import image.editor.ui.core.Rational;
import image.editor.ui.manager.IImageEditor;
import image.editor.ui.manager.ImageEditor;
import org.imgscalr.Scalr;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.osgi.service.prefs.BackingStoreException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Image editor dialog.
 */
public class ImageEditorDialog extends TitleAreaDialog {
	/** Prefix for cropped image name */
	public static final String NAME_CROPPED = "cropped_"; //$NON-NLS-1$
	/** Prefix for uncropped modified image name */
	public static final String NAME_MODIFIED = "uncropped_"; //$NON-NLS-1$
	// filter names
	public static final String FILTER_GAUSSIAN = "gaussian";
	public static final String FILTER_GREYSCALE = "greyscale";

	/**
	 * Delay in milliseconds before cancelPressed runs when the constructor's sample chooser
	 * returns nothing, so closing happens from the event loop and not during construction.
	 */
	private static final int CLOSE_DELAY = 50;
	/**
	 * Upper- and lower-case patterns are both listed because the file dialog may match
	 * case-sensitively on some platforms. The patterns are joined with ';' into one filter.
	 */
	private final String[] IMAGE_FILE_EXTENSIONS = { "*.jpg", "*.png", "*.jpeg", "*.JPG", "*.PNG", "*.JPEG" }; //$NON-NLS-2$
	private static final String KEY_FILE_CHOOSER_DIRECTORY = "fileChooserDirectory"; //$NON-NLS-1$

	/** Image label */
	private Label imgContainer;
	/** Composite with the file selection and edit buttons */
	private Composite compositeActions;
	/** Panel where the imported image is drawn */
	private ImagePanel imagePanel;
	/** Original image */
	private File imgFile;
	/** Crop aspect ration */
	private Rational ratio;
	/** Maximum size of the saved cropped image */
	private int maxWidth = 0;
	/**
	 * A value of 0 in maxWidth turns downscaling off in crop(); maxHeight is only read when
	 * maxWidth is non-zero.
	 */
	private int maxHeight = 0;
	/** Original image path */
	private File path = null;
	/** Out images path */
	private File outputPath = null;
	/** File name without the path */
	private String name;
	private ImageEditor param;
	/** Crop area of the pre-cropped image */
	private Rectangle preCropArea;

	private SelectionListener selectionListener;
	private ImageEditorControl controlComponents;
	private Button imagePicker, imageSamplePicker, cancelButton, confirmButton;
	private static final Logger logger = LoggerFactory.getLogger(ImageEditorDialog.class);

	private final EnterKeyListener enterKeyListener = new EnterKeyListener();

	private boolean isCancelledByUser;

	/**
	 * Constructor with modal shell.
	 *
	 * @param parentShell
	 *                        the parent {@link Shell}
	 * @param param
	 *                        IImageEditor implementation
	 */
	public ImageEditorDialog(Shell parentShell, IImageEditor param) {
		super(parentShell);
		// make the dialog maximizable and resizable
		setShellStyle(getShellStyle() | SWT.MAX | SWT.RESIZE);
		// The cast requires the concrete ImageEditor; any other IImageEditor implementation throws
		// ClassCastException here.
		this.param = (ImageEditor) param;
		if (param.getImageFile() != null) {
			imgFile = param.getImageFile();
		} else {
			// With no image given, the user picks one at once. Cancelling sets isCancelledByUser,
			// so createDialogArea and createButtonsForButtonBar build nothing, and the dialog
			// closes itself once the timer fires.
			openSampleFileChooser();
			if (imgFile == null) {
				isCancelledByUser = true;
				parentShell.getDisplay().timerExec(CLOSE_DELAY, new Runnable() {
					@Override
					public void run() {
						cancelPressed();
					}
				});

				// The early return leaves path, outputPath, ratio and the listener unset; only the
				// cancel path runs after this.
				return;
			}
		}
		if (imgFile != null) {
			// Get image path
			path = imgFile.getParentFile();
			// Get image name
			name = imgFile.getName();
		}
		if (param.getOutputFile() != null) {
			// Get image path
			outputPath = param.getOutputFile();
		} else {
			// Without an explicit output location, results are written next to the source image.
			outputPath = path;
		}
		// Get pre-crop area
		if (param.getCropArea() != null) {
			preCropArea = param.getCropArea();
		}
		// Get cropping ratio
		this.ratio = param.getRatio();
		// Get max width
		this.maxWidth = param.getMaximumWidth();
		this.maxHeight = param.getMaximumHeight();
		// The listener must exist before createDialogArea and createButtonsForButtonBar register
		// it on the buttons, so it is built in the constructor.
		initListener();
	}

	/**
	 * Remove the listeneres
	 */
	private void removeListeners() {
		// The key filter sits on the Display and not on the shell, so it outlives the dialog
		// unless removed here. Every close path calls this method first.
		getShell().getDisplay().removeFilter(SWT.KeyUp, keyListener);
		imagePicker.removeSelectionListener(selectionListener);
		imageSamplePicker.removeSelectionListener(selectionListener);
		controlComponents.getBrighten().removeSelectionListener(selectionListener);
		controlComponents.getDarken().removeSelectionListener(selectionListener);
		controlComponents.getContrastUp().removeSelectionListener(selectionListener);
		controlComponents.getContrastDown().removeSelectionListener(selectionListener);
		controlComponents.getRotateR().removeSelectionListener(selectionListener);
		controlComponents.getRotateL().removeSelectionListener(selectionListener);
		controlComponents.getFlipH().removeSelectionListener(selectionListener);
		controlComponents.getFlipV().removeSelectionListener(selectionListener);
		controlComponents.getGaussianBlur().removeSelectionListener(selectionListener);
		controlComponents.getGreyscale().removeSelectionListener(selectionListener);
		cancelButton.removeSelectionListener(selectionListener);
		confirmButton.removeSelectionListener(selectionListener);
	}

	/**
	 * Initialize the listener
	 */
	private void initListener() {
		selectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// The cast assumes only Buttons carry this listener. Branches compare identity
				// against the current button fields.
				Button source = (Button) e.getSource();
				if (source == imagePicker) {
					// Image file chooser
					openFileChooser();

				} else if (source == imageSamplePicker) {
					// Image file chooser
					openSampleFileChooser();

				} else if (source == controlComponents.getBrighten()) {
					// Brightness +
					brightness(true);

				} else if (source == controlComponents.getDarken()) {
					// Brightness -
					brightness(false);

				} else if (source == controlComponents.getContrastUp()) {
					// Contrast +
					contrast(true);

				} else if (source == controlComponents.getContrastDown()) {
					// Contrast -
					contrast(false);

				} else if (source == controlComponents.getRotateR()) {
					// Rotate clock wise
					rotate(Scalr.Rotation.CW_90);

				} else if (source == controlComponents.getRotateL()) {
					// Rotate counterclock wise
					rotate(Scalr.Rotation.CW_270);

				} else if (source == controlComponents.getFlipH()) {
					// Flip horizontal
					rotate(Scalr.Rotation.FLIP_HORZ);

				} else if (source == controlComponents.getFlipV()) {
					// Flip vertical
					rotate(Scalr.Rotation.FLIP_VERT);
				} else if (source == controlComponents.getGaussianBlur()) {
					// Gaussian blur
					applyFilter(FILTER_GAUSSIAN);
				} else if (source == controlComponents.getGreyscale()) {
					// Greyscale
					applyFilter(FILTER_GREYSCALE);
				} else if (source == cancelButton) {
					// Cancel button
					removeListeners();
					// Listeners are removed before cancelPressed because the dialog, and with it
					// the widgets, go away on close.
					cancelPressed();

				} else if (source == confirmButton) {
					// Confirm button
					crop();
				}
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}

		};
	}

	@Override
	public void create() {
		super.create();
		setTitle(Messages.ImageEditorDialog_TitleImageEditor);
		if (imgFile != null) {
			setMessage(getDisplayTitle(imgFile));
		} else {
			setMessage(Messages.ImageEditorDialog_MessageNoImageSelected);
		}
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite main = createComposite(parent);
		// FIXME dispose when if (isCancelledByUser)
		if (isCancelledByUser) {
			// On user cancel an empty composite is returned so the framework still gets a control.
			return main;
		}
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData.heightHint = 600;
		gridData.widthHint = 1200;
		main.setLayoutData(gridData);
		// group with the image figure
		Group imgGroup = createGroup(main, ""); //$NON-NLS-1$
		imgGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// group with file selection and cropping buttons
		Group toolsGroup = createGroup(main, ""); //$NON-NLS-1$
		toolsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true));
		// composite with the file selection and cropping buttons
		compositeActions = new Composite(toolsGroup, SWT.NONE);
		GridLayout layoutGroupActions = new GridLayout(1, false);
		compositeActions.setLayout(layoutGroupActions);
		// composite holding the embedded AWT frame
		Composite composite = new Composite(imgGroup, SWT.CENTER);
		GridLayout layout = new GridLayout(1, false);
		layout.horizontalSpacing = 10;
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// panel with imported image
		Frame imagePanelFrame = SWT_AWT.new_Frame(composite);
		Panel panel = new Panel(new BorderLayout());
		panel.setBackground(Color.WHITE);
		imagePanelFrame.add(panel);
		// imgFile can be null at this point when opened via the sample chooser and nothing was
		// picked later; ImagePanel receives it as is.
		imagePanel = new ImagePanel(imgFile, ratio, maxWidth, preCropArea);
		imagePanel.setDoubleBuffered(true);
		panel.add(imagePanel);
		// Open button
		imagePicker = new Button(compositeActions, SWT.PUSH);
		imagePicker.setText(Messages.ImageEditorDialog_ButtonOpen);
		imagePicker.addSelectionListener(selectionListener);
		imagePicker.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		imagePicker.setToolTipText(Messages.ImageEditorDialog_TooltipOpen);
		// Samples button
		imageSamplePicker = new Button(compositeActions, SWT.PUSH);
		imageSamplePicker.setText(Messages.ImageEditorDialog_MessageSamples);
		imageSamplePicker.addSelectionListener(selectionListener);
		imageSamplePicker.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		imageSamplePicker.setToolTipText(Messages.ImageEditorDialog_TooltipSamples);
		// Edit buttons
		controlComponents = new ImageEditorControl(compositeActions, SWT.NONE);
		controlComponents.getBrighten().addSelectionListener(selectionListener);
		controlComponents.getDarken().addSelectionListener(selectionListener);
		controlComponents.getContrastUp().addSelectionListener(selectionListener);
		controlComponents.getContrastDown().addSelectionListener(selectionListener);
		controlComponents.getRotateR().addSelectionListener(selectionListener);
		controlComponents.getRotateL().addSelectionListener(selectionListener);
		controlComponents.getFlipH().addSelectionListener(selectionListener);
		controlComponents.getFlipV().addSelectionListener(selectionListener);
		controlComponents.getGaussianBlur().addSelectionListener(selectionListener);
		controlComponents.getGreyscale().addSelectionListener(selectionListener);
		addKeyListener();
		return main;
	}

	/**
	 * For enabling the ESC-key to close the dialog and to listen for ENTER-key to
	 * crop the current image
	 */
	private void addKeyListener() {
		// A Display filter sees KeyUp from every widget in the application, so ENTER crops even
		// when focus is elsewhere.
		getShell().getDisplay().addFilter(SWT.KeyUp, keyListener);
	}

	@Override
	protected void handleShellCloseEvent() {
		// The window's close box closes the dialog too, so the filter goes with it
		removeListeners();
		super.handleShellCloseEvent();
	}

	private Listener keyListener = new Listener() {
		@Override
		public void handleEvent(Event e) {
			// ENTER on confirmButton can trigger crop twice: once from EnterKeyListener on
			// keyPressed and once from this filter on KeyUp.
			if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
				crop();
			} else if (e.keyCode == SWT.ESC) {
				removeListeners();
				cancelPressed();

			}
		}
	};

	/**
	 * Rotate image
	 *
	 * @param rot
	 */
	private void rotate(Scalr.Rotation rot) {
		imagePanel.rotate(rot);
	}

	/**
	 * Set the image brightness
	 *
	 * @param brighter
	 */
	private void brightness(boolean brighter) {
		imagePanel.brightness(brighter);
	}

	/**
	 * Set the image contrast
	 *
	 * @param more
	 */
	private void contrast(boolean more) {
		imagePanel.contrast(more);
	}

	/**
	 * Apply a filter (greyscale or gaussian blur) to the image
	 *
	 * @param filter
	 */
	private void applyFilter(String filter) {
		imagePanel.applyFilter(filter);
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// FIXME dispose when if (isCancelledByUser)
		if (isCancelledByUser) {
			return;
		}
		// Cancel button (not CANCEL_ID, so the selection listener handles it)
		cancelButton = createButton(parent, IDialogConstants.BACK_ID, Messages.ImageEditorDialog_ButtonCancel, true);
		cancelButton.setToolTipText(Messages.ImageEditorDialog_TooltipExitWithoutSaving);
		cancelButton.addSelectionListener(selectionListener);
		// Confirm button (not OK_ID, so the selection listener handles it)
		confirmButton = createButton(parent, IDialogConstants.PROCEED_ID, Messages.ImageEditorDialog_ButtonUseImage, true);
		confirmButton.addSelectionListener(selectionListener);
		confirmButton.setToolTipText(Messages.ImageEditorDialog_TooltipUseImage);
		confirmButton.addKeyListener(enterKeyListener);
	}

	/**
	 * Crop and save the image
	 */
	private void crop() {
		// get cropped image
		BufferedImage crop = imagePanel.getCrop();
		// get uncropped image
		BufferedImage modified = imagePanel.getModified();
		// get cropped extension
		String exten = ImageEditorUtils.getExtension(imgFile);

		// Output file names are generated only if either target is missing; when both are already
		// set they are reused, so a later crop overwrites the same files.
		if (param.getImageCroppedFile() == null || param.getImageModifiedFile() == null) {
			// Cropped file name
			String nameCropped = NAME_CROPPED + name;
			// Uncropped file name
			String nameModified = NAME_MODIFIED + name;
			// Cropped file
			File fOutCropped = new File(outputPath.getPath() + File.separator + nameCropped);
			// Uncropped file
			File fOutModified = new File(outputPath.getPath() + File.separator + nameModified);
			// Manage the params
			param.setImageCroppedFile(fOutCropped);
			param.setImageModifiedFile(fOutModified);
		}

		param.setImageFile(this.imgFile);
		param.setCropArea(imagePanel.getCropArea());

		// Example: a 2000x1000 crop with max 800x600 gives ratios 2.5 and 1.67. The larger, 2.5,
		// is used, so the result is 800x400, which fits both limits.
		try {
			// check if max size is set
			if (maxWidth != 0) {
				// check if image width or height exceeds max size -> if so, scale down
				if ((crop.getWidth() > maxWidth) || (maxHeight != 0 && crop.getHeight() > maxHeight )) {

					// calculate scale ratio of width and height
					double widthRatio = (double) crop.getWidth() / maxWidth;
					// a maximum height of 0 sets no height limit
					double heightRatio = maxHeight == 0 ? 0 : (double) crop.getHeight() / maxHeight;
					double ratio;
					// take the larger of the two ratios, because we want to fit the image within the specified dimensions
					if (widthRatio > heightRatio) {
						ratio = widthRatio;
					} else {
						ratio = heightRatio;
					}
					// calculate the new width and height based on the ratio
					int newWidth = (int) (crop.getWidth() / ratio);
					int newHeight = (int) (crop.getHeight() / ratio);
					//Create a BufferedImage object with the new width and height
					BufferedImage downscaledImage = new BufferedImage(newWidth, newHeight, crop.getType());
					// Create an "AffineTransform" object describing the scaling
					AffineTransform affineTransform = new AffineTransform();
					affineTransform.scale(1.0 / ratio, 1.0 / ratio);
					// Create an "AffineTransformOp" object with the scaling and the interpolation method
					AffineTransformOp affineTransformOp = new AffineTransformOp(affineTransform, AffineTransformOp.TYPE_BILINEAR);
					// Use the "filter" method of the "AffineTransformOp" object to scale the image
					downscaledImage =  affineTransformOp.filter(crop, downscaledImage);
					// overwrite crop
					crop = downscaledImage;
				}
			}
			// save cropped image
			ImageIO.write(crop, exten, param.getImageCroppedFile());
			// save uncropped image
			ImageIO.write(modified, exten, param.getImageModifiedFile());
		} catch (IOException e) {
			MessageDialog.openError(this.getShell(), Messages.ImageEditorDialog_TitleCouldNotSave, Messages.ImageEditorDialog_MessageCouldNotSave);
			logger.error("Error writing image file.", e);
			setReturnCode(CANCEL);
		}
		// The dialog closes whether or not saving succeeded; a failed save returns CANCEL.
		removeListeners();
		this.close();
	}

	/**
	 * Creates the {@link Composite} for dialog area
	 *
	 * @param parent
	 * @return
	 */
	private Composite createComposite(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.horizontalSpacing = 10;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		return composite;
	}

	/**
	 * Creates a {@link Group}
	 *
	 * @param parent
	 * @param title
	 * @return
	 */
	private Group createGroup(Composite parent, String title) {
		Group newGroup = new Group(parent, SWT.NONE);
		newGroup.setText(title);
		GridLayout layout = new GridLayout();
		newGroup.setLayout(layout);
		return newGroup;
	}

	/**
	 * Updates the displayed image
	 *
	 * @param result
	 */
	private void updateImage(String result) {
		// imgFile is replaced even when imagePanel is null, as happens for a pick made inside the
		// constructor; path and name are then set by the constructor itself.
		imgFile = new File(result);
		if (imagePanel != null && imgFile != null) {
			imagePanel.updateImage(imgFile);
			setMessage(getDisplayTitle(imgFile));

			// Get image path
			path = imgFile.getParentFile();
			// Get image name
			name = imgFile.getName();
			if (param.getOutputFile() != null) {
				// Get image path
				outputPath = param.getOutputFile();
			} else {
				outputPath = path;
			}

		}
	}

	/**
	 * Opens the file chooser
	 */
	private void openFileChooser() {
		FileDialog dialog = new FileDialog(Display.getCurrent().getActiveShell(), SWT.OPEN);
		setFilter(dialog);
		dialog.setFilterPath(getFileChooserDirectory());
		String result = dialog.open();

		if (result == null || result.isEmpty()) {
			return;
		}

		File selectedFile = new File(result);
		setFileChooserDirectory(selectedFile.getParent());
		updateImage(result);
	}

	/**
	 * Returns the latest file chooser directory, by use of {@link IEclipsePreferences}
	 * 
	 * @return
	 */
	private String getFileChooserDirectory() {
		IEclipsePreferences preferences = getPreferences();
		// Falls back to the user's home directory on first use or when no directory is stored.
		return preferences.get(KEY_FILE_CHOOSER_DIRECTORY, System.getProperty("user.home")); //$NON-NLS-1$
	}

	/**
	 * Stores the current directory into {@link IEclipsePreferences}
	 * 
	 * @param path
	 */
	private void setFileChooserDirectory(String path) {
		IEclipsePreferences preferences = getPreferences();
		preferences.put(KEY_FILE_CHOOSER_DIRECTORY, path);

		try {
			// Flushing persists the last directory across sessions; a failure is only logged.
			preferences.flush();
		} catch (BackingStoreException e) {
			logger.error("Could not flush preferences.", e); //$NON-NLS-1$
		}
	}

	/**
	 * Returns the {@link IEclipsePreferences} for this bundle.
	 * 
	 * @return
	 */
	private IEclipsePreferences getPreferences() {
		return InstanceScope.INSTANCE.getNode("Bundle-Name"); //$NON-NLS-1$
	}

	/**
	 * Opens the samples file chooser
	 */
	private void openSampleFileChooser() {
		File sampleDirectory = getSampleDirectory();
		FileDialog dialog = new FileDialog(Display.getCurrent().getActiveShell(), SWT.OPEN);
		setFilter(dialog);
		// A missing sample directory is passed on as is; no existence check happens here.
		dialog.setFilterPath(sampleDirectory.getAbsolutePath());
		String result = dialog.open();

		if (result != null && !result.isEmpty()) {
			File selectedFile = new File(result);
			setFileChooserDirectory(selectedFile.getParent());
			updateImage(result);
		}
	}

	/**
	 * Returns the sample directory
	 * 
	 * @return
	 */
	private File getSampleDirectory() {
		// Path
		String path = System.getProperty("user.home") + File.separator + "ayControlEditor" + File.separator + "images"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return new File(path);
	}

	/**
	 * Crops the image when ENTER is pressed on the widget
	 */
	private class EnterKeyListener extends KeyAdapter {
		@Override
		public void keyPressed(KeyEvent e) {
			// Only ENTER is handled; other keys are ignored.
			switch (e.keyCode) {
			case SWT.CR:
				crop();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Sets the {@link FileDialog} filters
	 * 
	 * @param dialog
	 */
	private void setFilter(FileDialog dialog) {
		String filterString = String.join(";", IMAGE_FILE_EXTENSIONS); //$NON-NLS-1$
		// The format string is expected to contain one %s, which receives the joined pattern list.
		dialog.setFilterNames(new String[] { String.format(Messages.ImageEditorDialog_FilterImageFiles, filterString) });
		dialog.setFilterExtensions(new String[] { filterString });
	}
	
	public IImageEditor getParam() {
		return param;
	}

	public Label getImgContainer() {
		return imgContainer;
	}

	public void setImgContainer(Label imgContainer) {
		this.imgContainer = imgContainer;
	}

	/**
	 * Get the title for the current image
	 * 
	 * @param imageFile
	 * @return
	 */
	private String getDisplayTitle(File imageFile) {
		return Messages.ImageEditorDialog_TitleOriginalImage + imageFile.getPath();
	}
}
