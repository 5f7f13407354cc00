/*
 * Checks ImageEditorUtils.getExtension: the lower-cased text after the last dot, or null for a
 * null file, no dot, a trailing dot or a name that only starts with a dot.
 */
package image.editor.ui.core;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class ImageEditorUtilsTest {

	private static String extension(String name) {
		return ImageEditorUtils.getExtension(new File("/pictures", name));
	}

	@Test
	public void extensionIsTheLowerCaseTextAfterTheLastDot() {
		assertEquals("jpg", extension("photo.JPG"));
		assertEquals("gz", extension("a.tar.gz"));
		assertNull(extension(".hidden"));
		assertNull(extension("file."));
		assertNull(extension("file"));
		assertNull(ImageEditorUtils.getExtension(null));
	}
}
