/*
 * Runs the plug-in's lifecycle and fronts the JFace image registry. start stores the running
 * instance in a static field and stop clears it. getDefault, getImage and initializeImageRegistry
 * all go through that field, so they only work between start and stop. Callers pass a map from
 * image keys to bundle-relative paths to initializeImageRegistry, then fetch images by key with
 * getImage. getSampleDirectoryUrl looks up the bundle's data entry.
 */
package image.editor;

import java.net.URL;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

    // The plug-in ID
    public static final String PLUGIN_ID = "ImageEditorView";

    // The shared instance
    private static Activator plugin;

    /**
     * The constructor
     */
    public Activator() {
    }

    /*
     * (non-Javadoc)
     * @see
     * org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
     */
    @Override
    public void start( BundleContext context ) throws Exception {
        super.start( context );
        // The instance is published only after super.start succeeds, so getDefault never hands out
        // an instance that has not finished starting.
        plugin = this;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
     */
    @Override
    public void stop( BundleContext context ) throws Exception {
        // Cleared before super.stop. From here on getDefault returns null, and getImage and
        // initializeImageRegistry, which dereference it, throw NullPointerException.
        plugin = null;
        super.stop( context );
    }

    /**
     * Returns the shared instance
     * 
     * @return the shared instance
     */
    public static Activator getDefault() {
        return plugin;
    }

    /**
     * Returns an image descriptor for the image file at the given plug-in
     * relative path
     * 
     * @param path
     *            the path
     * @return the image descriptor
     */
    public static ImageDescriptor getImageDescriptor( String path ) {
        return imageDescriptorFromPlugin( PLUGIN_ID, path );
    }

    /**
     * Returns the URL of the {@code data} directory in the current plugin.
     * 
     * @return the URL of the directory containing sample data.
     */
    public static URL getSampleDirectoryUrl() {
        Bundle bundle = Platform.getBundle( PLUGIN_ID );
        // Returns null when the bundle has no data entry.
        return bundle.getEntry( "data" );
    }

    /**
     * <p>
     * This method can be override to add some images at the time of registry
     * initialisation. <br/>
     * <br/>
     * But if overriding call super().
     * </p>
     * 
     * @param iconsMap
     *            image keys mapped to their plug-in relative paths
     */
    public void initializeImageRegistry( Map<String, String> iconsMap ) {
        // Reads the registry through the static instance, not this, so it needs start to have run.
        ImageRegistry imageRegistry = plugin.getImageRegistry();
        super.initializeImageRegistry( imageRegistry );

        Set<String> set = iconsMap.keySet();
        for (String key : set) {
            //if entry is already registered do not overwrite
            Image image = getImage( key );
            // getImage returns null only for keys not yet in the registry. Keys already present
            // are skipped, so calling this again with the same map adds nothing. This matters
            // because ImageRegistry.put throws IllegalArgumentException for a key that is already
            // registered.
            if (image == null) {
                String path = iconsMap.get( key );
                ImageDescriptor desc = imageDescriptorFromPlugin( PLUGIN_ID, path );
                imageRegistry.put( key, desc );

            }

        }

    }

    /**
     * Returns the registry's image for the key, created from its descriptor, or null if the key
     * was never registered. The registry owns the image, so callers must not dispose it.
     */
    public Image getImage( String code ) {
        AbstractUIPlugin activatorInstance = getDefault();
        ImageRegistry imageRegistry = activatorInstance.getImageRegistry();
        return imageRegistry.get( code );
    }
}
