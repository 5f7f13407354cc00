/*
 * Keeps the bundle-relative paths of the editor's icons and cursors. Each path also serves as its
 * own image registry key. init registers them through Activator.initializeImageRegistry, and
 * getImageFromName then fetches an image by the same constant. Both go through
 * Activator.getDefault, so they only work while the plug-in is started. getExtension takes the
 * lowercase extension from a file name.
 */
package image.editor.ui.core;

import image.editor.Activator;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Image;

public class ImageEditorUtils {

    public static final String ICON_ROTATE_LEFT = "icons/rotate_left.png";

    public static final String ICON_ROTATE_RIGHT = "icons/rotate_right.png";

    public static final String ICON_MIRROR_HORIZONTALLY = "icons/mirror_horizontally.png";

    public static final String ICON_MIRROR_VERTICALLY = "icons/mirror_vertically.png";

    public static final String ICON_BRIGHTEN = "icons/brightness.png";

    public static final String ICON_DARKEN = "icons/darken.png";

    public static final String ICON_CONTRAST = "icons/contrast.png";

    public static final String ICON_CONTRASTM = "icons/contrastM.png";

    public static final String ICON_TITLE = "icons/title.png";

    public static final String ICON_GAUSSIAN = "icons/gaussian.png";

    public static final String ICON_GREYSCALE = "icons/greyscale.png";

    /**
     * The cursor constants begin with a slash and the icon constants do not, so a lookup must use
     * the constant exactly as spelled.
     */
    public static final String CURSOR_MAXIMIZE = "/icons/cursor_maximize.png";

    public static final String CURSOR_MINIMIZE = "/icons/cursor_minimize.png";

    public static final String CURSOR_MOVE = "/icons/cursor_move.png";

    /**
     * Static and shared across calls. Each call to init puts the same key/value pairs again, so
     * the map never holds more than the constants listed there.
     */
    private static Map<String, String> iconsMap = new HashMap<String, String>();

    public static Image getImageFromName( String name ) {
        return Activator.getDefault().getImage( name );

    }

    //can be called several times
    public static void init() {
        // Putting an existing key replaces the value with the same string, and the registry skips
        // keys it already holds. This is why repeated calls to init are harmless.
        iconsMap.put( ICON_ROTATE_LEFT, ICON_ROTATE_LEFT );
        iconsMap.put( ICON_ROTATE_RIGHT, ICON_ROTATE_RIGHT );
        iconsMap.put( ICON_MIRROR_HORIZONTALLY, ICON_MIRROR_HORIZONTALLY );
        iconsMap.put( ICON_MIRROR_VERTICALLY, ICON_MIRROR_VERTICALLY );

        iconsMap.put( ICON_BRIGHTEN, ICON_BRIGHTEN );
        iconsMap.put( ICON_DARKEN, ICON_DARKEN );
        iconsMap.put( ICON_CONTRAST, ICON_CONTRAST );
        iconsMap.put( ICON_CONTRASTM, ICON_CONTRASTM );

        iconsMap.put( ICON_GAUSSIAN, ICON_GAUSSIAN );
        iconsMap.put( ICON_GREYSCALE, ICON_GREYSCALE );
        iconsMap.put( CURSOR_MAXIMIZE, CURSOR_MAXIMIZE );
        iconsMap.put( CURSOR_MINIMIZE, CURSOR_MINIMIZE );
        iconsMap.put( CURSOR_MOVE, CURSOR_MOVE );
        // Must run before getImageFromName; a key that was never registered comes back as null.
        Activator.getDefault().initializeImageRegistry( iconsMap );

    }

    /**
     * Returns the text after the last dot, in lowercase, or null. For example, "photo.JPG" gives
     * "jpg" and "a.tar.gz" gives "gz". ".hidden" gives null because the dot is at index 0, and
     * "file." gives null because the dot is the last character. A null file also gives null.
     */
    public static String getExtension( File f ) {
        String ext = null;
        if (f != null) {
            String s = f.getName();
            int i = s.lastIndexOf( '.' );

            if (i > 0 && i < s.length() - 1) {
                ext = s.substring( i + 1 ).toLowerCase();
            }
        }
        return ext;
    }
}
