/*
 * Shows the key bindings and the game rules as one fixed text, with a Back command that returns to
 * a new start screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

class InstructionsScreen extends Form implements CommandListener {
    private final Hearts midlet;

    public InstructionsScreen(Hearts midlet) {
        super("Instructions");
        this.midlet = midlet;
		// The keys listed here must match the keys that GameScreen.keyPressed handles. The text is
		// written by hand, so it has to be changed by hand.
		append(
		"Go left <4>\n" +
		"Go right <6>\n" +
		"Go up <2>\n" +
		"Go down <8>\n" +
		"Pause <5>\n" +
		"Exit game <1>\n" +
		"You are Cupid and your mission "+
		"is to join utmost couples of hearts "+
		"(loves). When you touch the heart "+
		"(from above), it will be charged (change colour) "+
		"for point of time."+
		"If charged heart meets another charged heart, "+
		"they will join and fly away in love.");

        addCommand(new Command("Back", Command.BACK, 1));
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        midlet.instructionsScreenBackRequest();
    }

}
