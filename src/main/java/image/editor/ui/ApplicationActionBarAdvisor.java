/*
 * Action bar advisor for the workbench window that adds no actions of its own and keeps the
 * inherited behaviour.
 */
package image.editor.ui;

import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

    public ApplicationActionBarAdvisor( IActionBarConfigurer configurer ) {
        super( configurer );
    }

}
