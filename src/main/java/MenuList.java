import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Main menu listing messages[0] to messages[6]. A selection is mapped to a screen id by comparing
 * its text, not its index.
 */
public final class MenuList extends List implements CommandListener {
    private Main app;

    public MenuList(Main initApp) {
        super(Resources.messages[7], Choice.IMPLICIT);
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
            // messages[3] leads to screen 8. messages[6], or any text that matches none of the
            // others, leads to screen 7.
            if(tmpValue.equals(Resources.messages[0]) == true)
            	tmpScreen = 2;
            else if(tmpValue.equals(Resources.messages[1]) == true)
            	tmpScreen = 3;
            else if(tmpValue.equals(Resources.messages[2]) == true)
            	tmpScreen = 4;
            else if(tmpValue.equals(Resources.messages[3]) == true)
            	tmpScreen = 8;
            else if(tmpValue.equals(Resources.messages[4]) == true)
            	tmpScreen = 5;
            else if(tmpValue.equals(Resources.messages[5]) == true)
            	tmpScreen = 6;
            else
                tmpScreen = 7;
            app.changeScreen(tmpScreen);
        }
    }
}
