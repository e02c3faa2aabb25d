/*
 * Shows the main menu as an implicit list. Choosing an entry calls the matching midlet method, and
 * the midlet then changes the displayed screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class StartScreen extends List implements CommandListener {
    private final Hearts midlet;

    StartScreen(Hearts midlet) {
        super("Hearts", List.IMPLICIT);

        this.midlet = midlet;

        append("New Game", null);
        append("Instructions", null);
        append("Top Score", null);
        append("About", null);
        append("Exit", null);

        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        // An implicit list reports a selection through this callback. The chosen entry is matched
        // by its text, so renaming an appended item without changing the matching string here
        // would make choosing it do nothing.
        String menuText = getString(getSelectedIndex());

        if(menuText.equals("New Game")) {
            midlet.startScreenNewGameRequest();
        } else if(menuText.equals("Instructions")) {
            midlet.startScreenInstructionsRequest();
        } else if(menuText.equals("Top Score")) {
            midlet.recordScreenRequest();
        } else if(menuText.equals("About")) {
            midlet.startScreenAboutRequest();
        } else if(menuText.equals("Exit")) {
            midlet.startScreenExitRequest();
        }
    }
}
