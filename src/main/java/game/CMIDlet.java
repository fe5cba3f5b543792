/*
 * Starts the game. The MIDlet keeps static references to itself and to a single CGame screen,
 * which is created on first start and reused after a pause. It then shows that screen and passes
 * both to QQinterface.
 */
package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class CMIDlet extends MIDlet
{

    public CMIDlet()
    {
        midlet = this;
    }

    public void destroyApp(boolean unconditional)
    {
        midlet.notifyDestroyed();
        midlet = null;
        display = null;
    }

    public void pauseApp()
    {
        display.hideNotify();
    }

    public void startApp()
    {
        if(display == null)
            display = new CGame();
        Display.getDisplay(midlet).setCurrent(display);
        QQinterface.init(this, display);
    }

    public static CGame display;
    public static CMIDlet midlet;
}
