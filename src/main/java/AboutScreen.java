/*
 * Shows a fixed credits text with one Back command. Any command on this form sends the user back
 * to a new start screen through the midlet.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

class AboutScreen extends Form implements CommandListener {
    private final Hearts midlet;

    public AboutScreen(Hearts midlet) {
        super("About");

        this.midlet = midlet;
		append(
						"Developed by Sample Studio (c) 2003\n" 
					+	"More at http://www.sample-studio.example\n");


        addCommand(new Command("Back", Command.BACK, 1));
        setCommandListener(this);
    }

    /**
     * The command is not checked, because Back is the only one added.
     */
    public void commandAction(Command command, Displayable displayable) {
        midlet.instructionsScreenBackRequest();
    }

}
