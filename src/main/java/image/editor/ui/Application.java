/*
 * The application the runtime starts: creates the display and runs the workbench until it closes.
 */
package image.editor.ui;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class Application implements IApplication {

    public Object start( IApplicationContext context ) {
        Display display = PlatformUI.createDisplay();
        try {
            PlatformUI.createAndRunWorkbench( display, new ApplicationWorkbenchAdvisor() );
            return IApplication.EXIT_OK;
        } finally {
            display.dispose();
        }
    }

    public void stop() {
    }
}
