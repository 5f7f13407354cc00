/*
 * Turns Swing mouse events on this component into calls to three overridable hooks that take pixel
 * coordinates, so subclasses handle presses, drags and releases without registering listeners of
 * their own. Each drag and each key press also requests a repaint, which redraws the component
 * while the mouse moves.
 */
package image.editor.ui.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class MouseManager extends JComponent {

	private static final long serialVersionUID = 1L;

	/**
	 * Listeners are registered during construction, before any subclass constructor body runs.
	 */
	public MouseManager() {
		addEventListeners();
	}
	 
	public void onMousePressed(int x, int y) {

	}
	
	public void onMouseDragged(int x, int y) {
		  
	}
	
	public void onMouseReleased() {
	    
	}
	
	/**
	 * Creates and starts the timer on the event dispatch thread; it repaints every timerDelay
	 * milliseconds, and because no reference to it is kept it is not stopped here.
	 */
	public void startTimer(final int timerDelay) {
		 SwingUtilities.invokeLater(new Runnable() {
			public void run() {
		        new Timer(timerDelay, new ActionListener() {
		          public void actionPerformed(ActionEvent evt) {
		        	  repaint();
		          }
		        }).start();
			}
		});
	}
	
	protected  void addEventListeners() {
		addMouseListener(new MouseAdapter() {
			 public void mousePressed(MouseEvent e) {
				 onMousePressed(e.getX(), e.getY());			 
			 }
			 
			 public void mouseReleased(MouseEvent e) {
				onMouseReleased(); 
			 }
		 }
		);
	 
		addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseDragged(MouseEvent e) {	
				// The hook runs before repaint so that the paint sees the state the hook just
				// changed.
				onMouseDragged(e.getX(), e.getY());
				repaint();
			}
		});
	 
		addKeyListener(new KeyAdapter() {
	      public void keyPressed(KeyEvent e) {
	          repaint();
	      }
	    });
	 }
}
