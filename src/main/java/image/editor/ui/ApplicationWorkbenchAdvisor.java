/*
 * Workbench advisor that gives each new window an ApplicationWorkbenchWindowAdvisor. It also names
 * the perspective that windows open with at startup.
 */
package image.editor.ui;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

@SuppressWarnings( "restriction" )
public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {

    private static final String PERSPECTIVE_ID = "ImageEditorView.perspective";

    /**
     * The workbench calls this once for each window it creates, so every window gets its own
     * advisor.
     */
    public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor( IWorkbenchWindowConfigurer configurer ) {
        return new ApplicationWorkbenchWindowAdvisor( configurer );
    }

    public String getInitialWindowPerspectiveId() {
        return PERSPECTIVE_ID;
    }

}
