import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet switches every screen; each screen calls back into it to move on.
 */
public class Hearts extends MIDlet {

    private GameScreen game = null;
    public boolean sound_yes = false;

    public void startApp() {
        // Only reinit everything if we really must!
        Display display = Display.getDisplay(this);

        Displayable disp = display.getCurrent();
        // getCurrent returns null only before any screen was set, which marks the first start.
        if(disp == null) {  // Looks like MIDlet is starting up!
            // Let's show the splash screen...
            WelcomeScr welcomeScr = new WelcomeScr(this);
            display.setCurrent(welcomeScr);
            welcomeScr.start();
        } else {
            // MIDlet is starting back up, restore last displayed Displayable
            // (e.g., menu screen, game screen, help screen).
            display.setCurrent(disp);

            // Since game screen owns the animation thread, make sure to
            // restart if necessary.
            if(game!=null && disp==game) {
                // pauseApp stopped the animation thread and released the images, so resuming the
                // game screen needs a new thread, and start() loads the images again.
                game.start();
            }
        }
    }

    public void pauseApp() {
        // Stop the game.
        if(game!=null) {
            game.stop();
        }
    }

    public void destroyApp(boolean unconditional) {
        // Stop the game.
        if(game!=null) {
            game.stop();
        }
    }

    /**
     * Stops the game and exits the MIDlet.
     */
    void exitRequested() {
        // notifyDestroyed does not call destroyApp, so cleanup is run here first.
        destroyApp(false);
        notifyDestroyed();
    }

    /**
     * Called by the splash screen when it finishes all of its animations.
     */
    void splashScreenDoneRequest() {
        // Then create and display the start screen.
        StartScreen startScr = new StartScreen(this);

        Display.getDisplay(this).setCurrent(startScr);
    }

    /**
     * Called by game screen when user wishes to quit game via a key.
     */
    void gameScreenQuitRequest() {
        // The game screen has already stopped itself before calling this.
        game = null;
        // Bring back the menu screen.
        Display.getDisplay(this).setCurrent(new StartScreen(this));
    }


    /**
     * Called by the instructions, about and top score screens when user wishes to go back to the start screen via a Command.
     */
    void instructionsScreenBackRequest() {
        // Back paths always build a new StartScreen instead of reusing the old one.
        Display.getDisplay(this).setCurrent(new StartScreen(this));
    }

    /**
     * Returns to the start screen.
     */
    void gameOverBackRequest() {
        Display.getDisplay(this).setCurrent(new StartScreen(this));
    }

    /**
     * Called by start screen when user wishes to start a new game via a Command.
     */
    void startScreenNewGameRequest() {
        // A new GameScreen resets the shared static state. The loop is started before the screen
        // is set current, so ticks can run before it is shown.
        game = new GameScreen(this);
        game.start();

        Display.getDisplay(this).setCurrent(game);
    }

    /**
     * Called by start screen when user wishes to see the instructions screen via a Command.
     */
    void startScreenInstructionsRequest() {
        Display.getDisplay(this).setCurrent(new InstructionsScreen(this));
    }

    /**
     * Called by start screen when user wishes to see the about screen via a Command.
     */
    void startScreenAboutRequest() {
        Display.getDisplay(this).setCurrent(new AboutScreen(this));
    }

	void recordScreenRequest() {
        Display.getDisplay(this).setCurrent(new RecordScreen(this));
    }

    /**
     * Called by start screen when user wishes to exit via Commands.
     */
    void startScreenExitRequest() {
        destroyApp(false);
        notifyDestroyed();
    }

}
