/*
 * Holds the user-visible texts of the editor UI as public static String fields, each filled from a
 * resource bundle when the class is first initialized. The static block hands the bundle name and
 * this class to the NLS loader, which matches every field name against a key in the bundle.
 * Callers then read a field directly and need no lookup call.
 */
package image.editor.ui.gui;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Dotted base name that NLS resolves to a messages.properties file in this package, trying
	 * locale-specific variants first.
	 */
	private static final String BUNDLE_NAME = "image.editor.ui.gui.messages"; //$NON-NLS-1$
	/**
	 * Each field name must equal a key in the bundle, so renaming a field here also requires
	 * renaming its key there.
	 */
	public static String ApplicationWorkbenchWindowAdvisor_Title;	
	public static String ImageEditorControl_ButtonGaussianBlur;
	public static String ImageEditorControl_ButtonRotateRight;
	public static String ImageEditorControl_ButtonRotateLeft;
	public static String ImageEditorControl_ButtonFlipVertically;
	public static String ImageEditorControl_ButtonFlipHorizontally;
	public static String ImageEditorControl_ButtonGreyscale;
	public static String ImageEditorControl_ButtonBrightnessDown;
	public static String ImageEditorControl_ButtonBrightnessUp;
	public static String ImageEditorControl_ButtonContrastUp;
	public static String ImageEditorControl_ButtonConstrastDown;
	public static String ImageEditorControl_LabelEdit;
	public static String ImageEditorDialog_ButtonUseImage;
	public static String ImageEditorDialog_ButtonCancel;
	public static String ImageEditorDialog_ButtonOpen;
	public static String ImageEditorDialog_FilterImageFiles;
	public static String ImageEditorDialog_TitleImageEditor;
	public static String ImageEditorDialog_TitleOriginalImage;
	public static String ImageEditorDialog_MessageNoImageSelected;
	public static String ImageEditorDialog_TooltipUseImage;
	public static String ImageEditorDialog_TooltipExitWithoutSaving;
	public static String ImageEditorDialog_TooltipOpen;
	public static String ImageEditorDialog_TooltipSamples;
	public static String ImageEditorDialog_MessageSamples;
	public static String ImageEditorDialog_TitleCouldNotSave;
	public static String ImageEditorDialog_MessageCouldNotSave;

    static {
      // initialize resource bundle
      NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
}
