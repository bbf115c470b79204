/*
 * Test keyboard listener that turns every typed, pressed and released key event into one line of
 * text shown through an EventTest.
 */
package unnamed;

import de.t68.utils.keyboard.test.EventTest;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Simple listener that logs keyboard events via an EventTest object
 * 
 *
 */
public final class KeyEventLogger implements KeyListener
{
    private EventTest eventTest;
    
    public KeyEventLogger(EventTest test)
    {
        super();
        
        this.eventTest = test;
    }
    
    /* (non-Javadoc)
     * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
     */
    public final void keyTyped(KeyEvent e)
    {
        // The event id follows the character with no separator, so typing "a" shows "KeyTyped:
        // a400", since KEY_TYPED is 400.
        eventTest.showText("KeyTyped: " + e.getKeyChar() + e.getID());
    }

    /* (non-Javadoc)
     * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
     */
    public final void keyPressed(KeyEvent e)
    {
        // Presses and releases show the key's name instead of a character, so pressing A gives
        // "KeyPressed: A401".
        eventTest.showText("KeyPressed: " + KeyEvent.getKeyText(e.getKeyCode()) + e.getID());
    }

    /* (non-Javadoc)
     * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
     */
    public final void keyReleased(KeyEvent e)
    {
        eventTest.showText("KeyReleased: " + KeyEvent.getKeyText(e.getKeyCode()) + e.getID());
    }
}
