import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Main menu listing MSG_BASIC_MATH to MSG_EXIT. A selection is mapped to a screen id by comparing
 * its text, not its index.
 */
public final class MenuList extends List implements CommandListener {
    private Main app;

    public MenuList(Main initApp) {
        super(Resources.messages[Resources.MSG_MAIN_MENU], Choice.IMPLICIT);
        app = initApp;
        for(int i = 0; i < 7; i++) {
        	append(Resources.messages[i], null);
        }
        setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if(c == List.SELECT_COMMAND) {
        	String tmpValue = getString(getSelectedIndex());
        	int tmpScreen = 0;
            // MSG_HISTORY leads to screen 8. MSG_EXIT, or any text that matches none of the
            // others, leads to screen 7.
            if(tmpValue.equals(Resources.messages[Resources.MSG_BASIC_MATH]) == true)
            	tmpScreen = 2;
            else if(tmpValue.equals(Resources.messages[Resources.MSG_TRIGONOMETRIC]) == true)
            	tmpScreen = 3;
            else if(tmpValue.equals(Resources.messages[Resources.MSG_BASE_CONVERSION]) == true)
            	tmpScreen = 4;
            else if(tmpValue.equals(Resources.messages[Resources.MSG_HISTORY]) == true)
            	tmpScreen = 8;
            else if(tmpValue.equals(Resources.messages[Resources.MSG_CREDIT]) == true)
            	tmpScreen = 5;
            else if(tmpValue.equals(Resources.messages[Resources.MSG_HELP]) == true)
            	tmpScreen = 6;
            else
                tmpScreen = 7;
            app.changeScreen(tmpScreen);
        }
    }
}
