/*
 * Shows the number returned by Records.top_score(0) as the whole form text, with a Back command
 * that returns to a new start screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

class RecordScreen extends Form implements CommandListener {
    private final Hearts midlet;

    public RecordScreen(Hearts midlet) {
        super("Top Score");
        this.midlet = midlet;

		int top_score = new Records().top_score(0);
		append(String.valueOf(top_score));

        addCommand(new Command("Back", Command.BACK, 1));
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        midlet.instructionsScreenBackRequest();
    }

}
