/*
 * Drives ImageEditorDialog on a real SWT display after Equinox is booted once for the class. Each
 * test copies the colour sample into a temporary folder and wraps it in a 16:9 ImageEditor with an
 * optional maximum size. It opens the dialog without blocking and pumps events until the panel has
 * placed its rectangle. Buttons are found by label and fired with direct Selection or KeyUp
 * events, and the panel is read by reflection. Tests check the panel's modified image, the
 * dialog's shell and return code, and the files written beside the copy.
 */
package image.editor.ui.gui;

import static org.junit.Assert.*;

import image.editor.Activator;
import image.editor.ui.core.Rational;
import image.editor.ui.manager.ImageEditor;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The dialog's jobs on a real display. The plug-in is installed and started by Equinox with the
 * bundles of the built runtime, its classes shared with this class path, so the Activator that
 * serves the icons is the one the framework started.
 */
public class ImageEditorDialogTest {

	/**
	 * A fresh folder for each test, so each test starts with only the copied image; the cancel
	 * test counts on that single entry.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Set once in startPlugin and shared by every test to pump events and create shells.
	 */
	private static Display display;

	/**
	 * Runs once before all tests and needs the built target/configuration/config.ini and
	 * target/runtime in place.
	 */
	@BeforeClass
	public static void startPlugin() throws Exception {
		display = Display.getDefault();
		Properties config = new Properties();
		try (FileInputStream in = new FileInputStream("target/configuration/config.ini")) {
			config.load(in);
		}
		// The config.ini entries go into a map first, so the settings below override any entries
		// with the same keys.
		Map<String, String> properties = new HashMap<String, String>();
		for (String key : config.stringPropertyNames()) {
			properties.put(key, config.getProperty(key));
		}
		properties.put("osgi.syspath", new File("target/runtime").getAbsolutePath());
		properties.put("osgi.configuration.area", new File("target/test-configuration").getAbsolutePath());
		properties.put("osgi.instance.area", new File("target/test-workspace").getAbsolutePath());
		// osgi.clean makes the framework discard its cached state on each start, inside the
		// separate test configuration area set above.
		properties.put("osgi.clean", "true");
		// ignoreApp stops the starter from launching the application, so no workbench runs; the
		// class loader and boot delegation settings are what share this class path with the
		// bundles.
		properties.put("eclipse.ignoreApp", "true");
		properties.put("osgi.parentClassloader", "app");
		properties.put("org.osgi.framework.bootdelegation", "*");
		// The properties must be in place before startup reads them.
		EclipseStarter.setInitialProperties(properties);
		EclipseStarter.startup(new String[0], null);
		// what the first class loaded from the lazy bundle does in the application
		Platform.getBundle(Activator.PLUGIN_ID).start();
	}

	private ImageEditor editor(int maxWidth, int maxHeight) throws Exception {
		// The copy is named IMG.jpg; the dialog writes cropped_IMG.jpg and uncropped_IMG.jpg next
		// to it, which the tests read back.
		File image = new File(folder.getRoot(), "IMG.jpg");
		Files.copy(ImagePanelTest.COLOR.toPath(), image.toPath());
		return new ImageEditor(image, Rational.ASPECT_RATIO_16x9, maxWidth, maxHeight);
	}

	/** Opens the dialog and waits for the panel's first paint, which places the rectangle. */
	private static ImageEditorDialog open(ImageEditor param) throws Exception {
		ImageEditorDialog dialog = new ImageEditorDialog(new Shell(display), param);
		// Without blocking, open() returns at once, so the test keeps control and pumps events
		// itself.
		dialog.setBlockOnOpen(false);
		dialog.open();
		ImagePanel panel = panel(dialog);
		spinUntil(() -> panel.getCurrentRectangle() != null, 20000);
		assertNotNull(panel.getCurrentRectangle());
		return dialog;
	}

	/** Empties the event queue before each check until done or the time is up; a slow machine paints later. */
	private static void spinUntil(BooleanSupplier done, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		// The do-while dispatches the queue at least once, even when done is already true; the 10
		// ms sleep keeps the loop from spinning hot.
		do {
			while (display.readAndDispatch()) {
			}
			Thread.sleep(10);
		} while (!done.getAsBoolean() && System.currentTimeMillis() < end);
	}

	private static ImagePanel panel(ImageEditorDialog dialog) throws Exception {
		// Reads the private imagePanel field, so renaming that field breaks every test here.
		Field field = ImageEditorDialog.class.getDeclaredField("imagePanel");
		field.setAccessible(true);
		return (ImagePanel) field.get(dialog);
	}

	/**
	 * Depth-first search for the first Button whose text or tooltip equals the label; it returns
	 * null when none matches, and press then throws NullPointerException.
	 */
	private static Button find(Composite parent, String label) {
		for (Control child : parent.getChildren()) {
			if (child instanceof Button && (label.equals(((Button) child).getText()) || label.equals(child.getToolTipText()))) {
				return (Button) child;
			}
			Button button = child instanceof Composite ? find((Composite) child, label) : null;
			if (button != null) {
				return button;
			}
		}
		return null;
	}

	/** Selects the button with the given text or tooltip, as a click does. */
	private static void press(Composite parent, String label) {
		// The listeners run synchronously, so the image has changed by the time press returns.
		find(parent, label).notifyListeners(SWT.Selection, new Event());
	}

	private static void key(Shell shell, int keyCode) {
		Event event = new Event();
		event.keyCode = keyCode;
		// Only KeyUp is sent, with no KeyDown before it.
		shell.notifyListeners(SWT.KeyUp, event);
	}

	/**
	 * Sums R+G+B over every seventh pixel in both directions as a cheap brightness measure; a
	 * 14x14 image samples the four points where x and y are each 0 or 7.
	 */
	private static long sum(BufferedImage image) {
		long sum = 0;
		for (int y = 0; y < image.getHeight(); y += 7) {
			for (int x = 0; x < image.getWidth(); x += 7) {
				int rgb = image.getRGB(x, y);
				sum += (rgb >> 16 & 0xff) + (rgb >> 8 & 0xff) + (rgb & 0xff);
			}
		}
		return sum;
	}

	@Test
	public void toolButtonsEditThePicture() throws Exception {
		ImageEditorDialog dialog = open(editor(0, 0));
		Shell shell = dialog.getShell();
		ImagePanel panel = panel(dialog);
		// the buttons are drawn on the screen, not covered by an embedding socket
		Button open = find(shell, Messages.ImageEditorDialog_ButtonOpen);
		// Copies the screen area under the Open button and retries for up to 10 s until pixel
		// (3,3) is no longer 0, which means something has been drawn there.
		Point corner = open.toDisplay(0, 0);
		Image screen = new Image(display, open.getSize().x, open.getSize().y);
		GC gc = new GC(display);
		spinUntil(() -> {
			gc.copyArea(screen, corner.x, corner.y);
			return screen.getImageData().getPixel(3, 3) != 0;
		}, 10000);
		gc.dispose();
		assertNotEquals(0, screen.getImageData().getPixel(3, 3));
		screen.dispose();

		// Presses act on the result of the one before. The red block starts at the top left of the
		// 2400x1600 image. Rotating right gives 1600x2400 with the block at the top right
		// (1500,100), and rotating left brings it back to (100,100). Flipping horizontally moves
		// it to (2300,100), then flipping vertically to (2300,1500).
		press(shell, Messages.ImageEditorControl_ButtonRotateRight);
		assertTrue(ImagePanelTest.red(panel.getModified(), 1500, 100));
		press(shell, Messages.ImageEditorControl_ButtonRotateLeft);
		assertTrue(ImagePanelTest.red(panel.getModified(), 100, 100));
		press(shell, Messages.ImageEditorControl_ButtonFlipHorizontally);
		assertTrue(ImagePanelTest.red(panel.getModified(), 2300, 100));
		press(shell, Messages.ImageEditorControl_ButtonFlipVertically);
		assertTrue(ImagePanelTest.red(panel.getModified(), 2300, 1500));

		// Each sum is taken after a single step, so each comparison below is against the step just
		// before it.
		long before = sum(panel.getModified());
		press(shell, Messages.ImageEditorControl_ButtonBrightnessUp);
		long brighter = sum(panel.getModified());
		press(shell, Messages.ImageEditorControl_ButtonBrightnessDown);
		long darker = sum(panel.getModified());
		press(shell, Messages.ImageEditorControl_ButtonContrastUp);
		long moreContrast = sum(panel.getModified());
		// the factor is kept: the first step down only brings it back to 1
		press(shell, Messages.ImageEditorControl_ButtonConstrastDown);
		press(shell, Messages.ImageEditorControl_ButtonConstrastDown);
		long lessContrast = sum(panel.getModified());
		assertTrue(brighter > before && darker < brighter && moreContrast > darker && lessContrast < moreContrast);

		// Blurring after the contrast steps must change the sampled sum.
		press(shell, Messages.ImageEditorControl_ButtonGaussianBlur);
		assertTrue(sum(panel.getModified()) != lessContrast);
		press(shell, Messages.ImageEditorControl_ButtonGreyscale);
		assertFalse(ImagePanelTest.red(panel.getModified(), 2300, 1500));
		// Cancel closes the dialog so the next test opens its own.
		press(shell, Messages.ImageEditorDialog_ButtonCancel);
	}

	@Test
	public void useImageSavesTheEditsAndTheCropWithinTheMaximumSize() throws Exception {
		// the height limits this crop more than the width does
		ImageEditor param = editor(2100, 900);
		ImageEditorDialog dialog = open(param);
		press(dialog.getShell(), Messages.ImageEditorControl_ButtonGreyscale);
		press(dialog.getShell(), Messages.ImageEditorDialog_ButtonUseImage);

		assertNull(dialog.getShell());
		assertEquals(Window.OK, dialog.getReturnCode());
		// Cross-multiplied integer check that the crop area is exactly 16:9.
		assertEquals(16 * param.getCropArea().height, 9 * param.getCropArea().width);
		BufferedImage cropped = ImageIO.read(new File(folder.getRoot(), "cropped_IMG.jpg"));
		// 900 high at 16:9 is 1600 wide, under the 2100 maximum, so the height alone sets the
		// size.
		assertEquals(900, cropped.getHeight());
		assertEquals(16.0 / 9, (double) cropped.getWidth() / cropped.getHeight(), 0.002);
		BufferedImage uncropped = ImageIO.read(new File(folder.getRoot(), "uncropped_IMG.jpg"));
		// The uncropped copy keeps the full 2400 width, and the greyscale edit has removed the red
		// at (100,100).
		assertEquals(2400, uncropped.getWidth());
		assertFalse(ImagePanelTest.red(uncropped, 100, 100));

		// a maximum width without a maximum height limits the width alone
		param = new ImageEditor(param.getImageFile(), Rational.ASPECT_RATIO_16x9, 2100, 0);
		press(open(param).getShell(), Messages.ImageEditorDialog_ButtonUseImage);
		// The same source file, now with only a width limit; a tolerance of one pixel allows for
		// rounding.
		assertEquals(2100, ImageIO.read(param.getImageCroppedFile()).getWidth(), 1);
	}

	@Test
	public void cancelClosesAndWritesNothing() throws Exception {
		ImageEditor param = editor(0, 0);
		ImageEditorDialog dialog = open(param);
		press(dialog.getShell(), Messages.ImageEditorDialog_ButtonCancel);

		assertNull(dialog.getShell());
		assertEquals(Window.CANCEL, dialog.getReturnCode());
		assertNull(param.getImageCroppedFile());
		// Only IMG.jpg is left in the folder: the dialog wrote nothing.
		assertEquals(1, folder.getRoot().list().length);
	}

	@Test
	public void enterSavesAndEscapeCancels() throws Exception {
		ImageEditor param = editor(0, 0);
		ImageEditorDialog dialog = open(param);
		key(dialog.getShell(), SWT.CR);
		assertNull(dialog.getShell());
		// ENTER saved with no size limit, so the crop keeps the full 2400 width.
		assertEquals(2400, ImageIO.read(param.getImageCroppedFile()).getWidth());

		dialog = open(param);
		key(dialog.getShell(), SWT.ESC);
		assertNull(dialog.getShell());
		assertEquals(Window.CANCEL, dialog.getReturnCode());

		// closed by the window's close box, the dialog no longer crops on ENTER
		dialog = open(param);
		dialog.getShell().close();
		// Removes the earlier output so the check below shows whether ENTER writes a new one.
		param.getImageCroppedFile().delete();
		// The key goes to an unrelated new shell, the way a later window would receive it.
		key(new Shell(display), SWT.CR);
		assertFalse(param.getImageCroppedFile().exists());
	}

	@Test
	public void failedSaveShowsTheErrorAndCloses() throws Exception {
		ImageEditor param = editor(0, 0);
		// A directory with a child takes the output file's path, so writing the cropped image
		// there fails.
		new File(folder.getRoot(), "cropped_IMG.jpg/taken").mkdirs();
		ImageEditorDialog dialog = open(param);
		// One-slot array, so the anonymous Runnable can record the title it found.
		final String[] shown = new String[1];
		// Polls every 50 ms for the error shell and closes it when found. The test expects the
		// press below not to return while that box is open, so the timer has to fire from the
		// box's own event loop.
		Runnable closeError = new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					if (Messages.ImageEditorDialog_TitleCouldNotSave.equals(shell.getText())) {
						shown[0] = shell.getText();
						shell.close();
						return;
					}
				}
				display.timerExec(50, this);
			}
		};
		display.timerExec(50, closeError);
		press(dialog.getShell(), Messages.ImageEditorDialog_ButtonUseImage);
		// A delay of -1 cancels the timer if it is still pending.
		display.timerExec(-1, closeError);

		assertEquals(Messages.ImageEditorDialog_TitleCouldNotSave, shown[0]);
		assertNull(dialog.getShell());
	}
}
