import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Splash canvas shown for at least 2500 ms, then it hands over to the start screen.
 */
public class WelcomeScr extends FullCanvas implements Runnable {
	private static int MILLIS_PER_TICK = 500;
	static Image backImg = null;

    private final Hearts parent;
    private volatile Thread animationThread = null; // Thread that drives the splash loop
    private boolean animate = true;

    private long ScrTime;
	private long startScrTime;
    public WelcomeScr(Hearts parent) {
        this.parent = parent;
        // backImg is static, so this sets it for the class. A failed load leaves it null, and
        // paint then draws only the white fill.
        this.backImg = createImage("/valen.png");
        this.ScrTime = 2500;

		// The clock starts at construction, not at start(), so any delay before start() counts
		// toward the 2500 ms.
		startScrTime = System.currentTimeMillis();
    }

    // Animation thread start
    synchronized void start() {
        animationThread = new Thread(this);
        animationThread.start();
    }

    // Animation thread stop
    synchronized void stop() {
        animationThread = null;
		backImg = null;

		// stop() itself opens the start screen, so any call to it ends the splash.
		parent.splashScreenDoneRequest();
    }

    public void run() {
        // This is the animation thread. It goes into a loop: sleep for some time in
        // ms, repaint the screen, serviceRepaints.
        // This loop stops when the thread that is running it is no longer equal to
        // animationThread, which gets set to null by the stop() function above.

        Thread currentThread = Thread.currentThread();
        try {
            while(currentThread == animationThread) {
                // Finds out what time it is.
                long startTime = System.currentTimeMillis();

                // Checked about every 500 ms, so the handover happens on the first pass at or
                // after 2500 ms, up to about 3000 ms.
                if(startTime >= startScrTime+ScrTime) { // Animation is over! Stop the animation, and ask for the menu screen to be displayed.
                    // stop() runs on this thread and clears animationThread, so the loop exits
                    // after this pass's wait.
                    stop();
                } else {
                    repaint(0, 0, getWidth(), getHeight());
                    serviceRepaints();
                }

                // Finds out the time that elapsed from the start of the loop, and sleeps
                // any extra time that the loop needs in order to have the correct
                // per-frame time (MILLIS_PER_TICK).
                long timeTaken = System.currentTimeMillis() - startTime;
                if(timeTaken < MILLIS_PER_TICK) {
                    synchronized(this) {
                        wait(MILLIS_PER_TICK-timeTaken);
                    }
                }
            }
        } catch(InterruptedException ex) {
            // Thread interrupted
        }
    }

    private synchronized void tick() {
    }

    public void paint(Graphics g) {
   		g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (backImg != null) {
            g.drawImage(backImg, getWidth()/2, getHeight()/2, Graphics.VCENTER|Graphics.HCENTER);
        }
    }
    private Image createImage(String filename) {
        // Returns null when the resource cannot be read.
        Image tempImg = null;

        try {
            tempImg = Image.createImage(filename);
        } catch (IOException e) {
        }

        return tempImg;
    }
}
