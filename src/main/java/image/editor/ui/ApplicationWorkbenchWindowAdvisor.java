/*
 * Window advisor that gives the window its action bar advisor and its title.
 */
package image.editor.ui;

import image.editor.ui.gui.Messages;

import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * Supplies the parts of each workbench window: an action bar advisor, and a title that is set
 * before the window opens.
 */
public class ApplicationWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {

    public ApplicationWorkbenchWindowAdvisor( IWorkbenchWindowConfigurer configurer ) {
        super( configurer );
    }

    /**
     * Called by the workbench when it builds a window's action bars; a new
     * ApplicationActionBarAdvisor is made on the configurer it passes.
     */
    public ActionBarAdvisor createActionBarAdvisor( IActionBarConfigurer configurer ) {
        return new ApplicationActionBarAdvisor( configurer );
    }

    /**
     * Runs before the window is shown, so the title from Messages is in place when it first
     * appears.
     */
    public void preWindowOpen() {
        getWindowConfigurer().setTitle( Messages.ApplicationWorkbenchWindowAdvisor_Title );
    }
}
