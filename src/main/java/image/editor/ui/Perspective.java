/*
 * Builds the perspective's initial page with the editor area hidden and the layout fixed, so the
 * page shows views only and they stay in place.
 */
package image.editor.ui;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class Perspective implements IPerspectiveFactory {

    /**
     * Creates the initial layout for a page.
     */
    public void createInitialLayout( IPageLayout layout ) {
        layout.setEditorAreaVisible( false );
        layout.setFixed( true );
    }
}
