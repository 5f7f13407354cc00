/*
 * Fills the view with a single column of push buttons. Each button opens the image editor dialog
 * on one of two bundled sample JPEGs, with an aspect ratio and, where given, an output size or a
 * preset crop rectangle. Both sample files are resolved once, when the part is created, and every
 * listener captures them. When the modal dialog closes, openResultFile prints the editor's outputs
 * on OK and opens the cropped file in the desktop's default application. If either sample cannot
 * be resolved, the stack trace is printed and no buttons are created.
 */
package image.editor.ui;

import image.editor.ui.core.Rational;
import image.editor.ui.gui.ImageEditorDialog;
import image.editor.ui.manager.IImageEditor;
import image.editor.ui.manager.ImageEditor;

import java.awt.Desktop;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * Sample view offering buttons that open the image editor dialog on bundled
 * sample images with various aspect ratios and size constraints.
 */

public class View extends ViewPart {

    /**
     * The ID of the view as specified by the extension.
     */
    public static final String ID = "ImageEditorView.view";

   

    /**
     * This is a callback that will allow us to create the viewer and initialize
     * it.
     */
    public void createPartControl( final Composite parent ) {
        // The paths are absolute from the bundle's class-path root. getResource returns null if a
        // file is absent.
        URL fileURL1 = View.class.getResource( "/data/IMG_3100.jpg" );
        URL fileURL2 = View.class.getResource( "/data/IMG.jpg" );
        final File original1;
        final File original2;
        try {
            // FileLocator.resolve turns the bundle URL into a platform URL. File(URI) accepts only
            // the file scheme, so the bundle must be unpacked on disk; any other scheme makes the
            // constructor throw IllegalArgumentException.
            original1 = new File( FileLocator.resolve( fileURL1 ).toURI() );
            original2 = new File( FileLocator.resolve( fileURL2 ).toURI() );
            // One column with equal-width cells, so the buttons stack vertically.
            parent.setLayout( new GridLayout( 1, true ) );

            Button openButton11 = new Button( parent, SWT.PUSH );
            openButton11.setText( "16/9 color widthMax=0" );
            openButton11.addSelectionListener( new SelectionListener() {

                @Override
                public void widgetSelected( SelectionEvent e ) {

                    // The label's widthMax=0 goes with the two-argument constructor, which is
                    // given no output size.
                    IImageEditor param = new ImageEditor( original2, Rational.ASPECT_RATIO_16x9 ); //no crop area, let's user set it
                    ImageEditorDialog dialog = new ImageEditorDialog( parent.getShell(), param );
                    // JFace dialogs block on open by default, so execution waits here until the
                    // dialog closes and openResultFile then sees the final return code and
                    // outputs.
                    dialog.open();
                    openResultFile( dialog );

                }

                @Override
                public void widgetDefaultSelected( SelectionEvent e ) {
                }
            } );

            Button openButton1 = new Button( parent, SWT.PUSH );
            openButton1.setText( "16/9 color widthMax=2100" );
            openButton1.addSelectionListener( new SelectionListener() {

                @Override
                public void widgetSelected( SelectionEvent e ) {

                    // 2100 by 1181 follows the 16:9 ratio: 2100 × 9 / 16 = 1181.25, truncated to
                    // 1181.
                    IImageEditor param = new ImageEditor( original2, Rational.ASPECT_RATIO_16x9, 2100, 1181 ); //no cropArea
                    ImageEditorDialog dialog = new ImageEditorDialog( parent.getShell(), param );
                    dialog.open();
                    openResultFile( dialog );

                }

                @Override
                public void widgetDefaultSelected( SelectionEvent e ) {
                }
            } );

            Button openButton2 = new Button( parent, SWT.PUSH );
            openButton2.setText( "4/3 no widthMax" );
            openButton2.addSelectionListener( new SelectionListener() {

                @Override
                public void widgetSelected( SelectionEvent e ) {

                    // This view passes zero for both size arguments when a button has no maximum
                    // width.
                    IImageEditor param = new ImageEditor( original1, Rational.ASPECT_RATIO_4x3, 0, 0  ); //no maxWidth
                    ImageEditorDialog dialog = new ImageEditorDialog( parent.getShell(), param );
                    dialog.open();
                    openResultFile( dialog );

                }

                @Override
                public void widgetDefaultSelected( SelectionEvent e ) {
                }
            } );

            Button openButton3 = new Button( parent, SWT.PUSH );
            openButton3.setText( "16/9 with widthMax=180" );
            openButton3.addSelectionListener( new SelectionListener() {

                @Override
                public void widgetSelected( SelectionEvent e ) {

                  
                    // 180 × 9 / 16 = 101.25, truncated to 101 for the height.
                    IImageEditor param = new ImageEditor( original1, Rational.ASPECT_RATIO_16x9, 180, 101 ); //no cropArea
                    ImageEditorDialog dialog = new ImageEditorDialog( parent.getShell(), param );
                    dialog.open();
                    openResultFile( dialog );

                }

                @Override
                public void widgetDefaultSelected( SelectionEvent e ) {
                }
            } );

            Button openButton4 = new Button( parent, SWT.PUSH );
            openButton4.setText( "16/9 black and white Image no widthMax" );
            openButton4.addSelectionListener( new SelectionListener() {

                @Override
                public void widgetSelected( SelectionEvent e ) {

                    // 640 by 360 is exactly 16:9 (640 / 16 × 9 = 360).
                    IImageEditor param = new ImageEditor( original1, Rational.ASPECT_RATIO_16x9, 640, 360 );
                    ImageEditorDialog dialog = new ImageEditorDialog( parent.getShell(), param );
                    dialog.open();
                    openResultFile( dialog );

                }

                @Override
                public void widgetDefaultSelected( SelectionEvent e ) {
                }
            } );

            Button openButton5 = new Button( parent, SWT.PUSH );
            openButton5.setText( "no image" );
            openButton5.addSelectionListener( new SelectionListener() {

                @Override
                public void widgetSelected( SelectionEvent e ) {

                    // A null image file opens the dialog with nothing loaded. The 1:1 ratio is
                    // what it is given to work with.
                    IImageEditor param = new ImageEditor( null, Rational.ASPECT_RATIO_1x1 ); //no image file
                    ImageEditorDialog dialog = new ImageEditorDialog( parent.getShell(), param );
                    dialog.open();
                    openResultFile( dialog );

                }

                @Override
                public void widgetDefaultSelected( SelectionEvent e ) {
                }
            } );

            Button openButton12 = new Button( parent, SWT.PUSH );
            openButton12.setText( "16/9 color widthMax=0 with pre defined Crop Area rectangle(20, 20, 1600,900) " );
            openButton12.addSelectionListener( new SelectionListener() {

                @Override
                public void widgetSelected( SelectionEvent e ) {

                    // with crop area 
                   
                    IImageEditor param = new ImageEditor( original2, Rational.ASPECT_RATIO_16x9, new Rectangle( 200, 200, 1600, 900 ) );
                    // The preset crop rectangle above is 1600 by 900, exactly 16:9, and starts 200
                    // pixels in on both axes.
                    ImageEditorDialog dialog = new ImageEditorDialog( parent.getShell(), param );
                    dialog.open();
                    openResultFile( dialog );

                }

                @Override
                public void widgetDefaultSelected( SelectionEvent e ) {
                }
            } );

            Button openButton21 = new Button( parent, SWT.PUSH );
            openButton21.setText( "9/16 color widthMax=0" );
            openButton21.addSelectionListener( new SelectionListener() {

                @Override
                public void widgetSelected( SelectionEvent e ) {

                    // Asks for a portrait 9:16 crop from the same sample that the 16:9 buttons
                    // use.
                    IImageEditor param = new ImageEditor( original2, Rational.ASPECT_RATIO_9x16 ); //no cropArea
                    ImageEditorDialog dialog = new ImageEditorDialog( parent.getShell(), param );
                    dialog.open();
                    openResultFile( dialog );

                }

                @Override
                public void widgetDefaultSelected( SelectionEvent e ) {
                }
            } );

        } catch (URISyntaxException e1) {
            // Reached before any button exists, so the view stays empty.
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Reports the result of a closed dialog. The cropped file is read before the return code is
     * checked, and nothing else happens unless the user confirmed with OK.
     */
    private void openResultFile( ImageEditorDialog dialog ) {
        File imageCroppResultFile = dialog.getParam().getImageCroppedFile();
        if (dialog.getReturnCode() == Window.OK) {
            // On OK these calls need a non-null crop area, original file, cropped file and
            // modified file, because toString is called on each.
            System.out.println( "Crop area is " + dialog.getParam().getCropArea().toString() );
            System.out.println( "Original file is " + dialog.getParam().getImageFile() .toString()  );
            System.out.println( "output file cropped is " + dialog.getParam().getImageCroppedFile().toString() );
            System.out.println( "output file uncropped is " + dialog.getParam().getImageModifiedFile().toString() );
            // AWT Desktop support is absent in headless or unsupported environments. In that case
            // the paths above are printed but nothing is opened.
            if (!Desktop.isDesktopSupported()) {
                System.out.println( "Desktop is not supported" );
                return;
            }
            Desktop desktop = Desktop.getDesktop();
            // The cropped file may be null or not written yet; it is opened only if it exists on
            // disk.
            if (imageCroppResultFile != null && imageCroppResultFile.exists()) {
                try {
                    // Opens the file with the application the operating system associates with its
                    // type.
                    desktop.open( imageCroppResultFile );
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    public void setFocus() {
    }
}
