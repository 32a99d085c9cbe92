import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet holding the state every screen shares (result, error and email) and switching screens by
 * numeric id 0 to 9. At most one screen object is referenced at a time.
 */
public class Main extends MIDlet {

    private Display display = Display.getDisplay(this);

    // Screens are created when shown and released when left.
    private SplashCanvas splashScreen;
    private MenuList menuScreen;
    private OptionForm optionScreen;
    private ResultForm resultScreen;
    private EmailForm emailScreen;

    // Current page being displayed.
    public int currentScreen = -1;
    // These program's result values are stored in Main.
    public String resLabel = Resources.messages[Resources.MSG_ERR_NO_ANS];
    public String resText = Resources.messages[Resources.MSG_N] + Resources.messages[Resources.MSG_ERR_EMPTY_1];
    public String errLabel = "";
    public String errText = "";
    public String email = "";
    // Set by the first startApp, so a resume after pauseApp keeps the current values.
    private boolean started = false;
        
    public Main() {
        // Runs before startApp, so the splash screen is built with the default result values.
        // currentScreen is still -1, so the release switch in changeScreen does nothing.
        changeScreen(0);
    }

    public void startApp() {
        if(started) return;
        started = true;
        RecordStorage storage = new RecordStorage(Resources.messages[Resources.MSG_HISTORY]);
        storage.load();
        if(storage.savedText != null) {
            // Retrieve last used values.
            int subStrStart = 0;
            int subStrCount = 0;
            // The saved text is read as fields that each end with '|', in the order
            // label|text|email|. Values are not escaped, so a '|' inside a value ends that field
            // early and shifts the later fields. Text after the last '|' is ignored.
            for(int i = 0, iMax = storage.savedText.length(); i < iMax; i++)
            {
                if(storage.savedText.charAt(i) == '|')
                {
                    if(subStrCount == 0)
                        resLabel = storage.savedText.substring(subStrStart, i);
                    else if(subStrCount == 1)
                        resText = storage.savedText.substring(subStrStart, i);
                    else if(subStrCount == 2)
                        email = storage.savedText.substring(subStrStart, i);
                    subStrCount++;
                    subStrStart = i + 1;
                }
            }
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        // Values are saved only on an unconditional destroy. A conditional request returns without
        // saving and without calling notifyDestroyed.
        if (unconditional) {
            // Save last used values into persistent memory.
            RecordStorage storage = new RecordStorage(Resources.messages[Resources.MSG_HISTORY]);
            StringBuffer tmpBuf = new StringBuffer(256);
            // The append order must match the field order that startApp reads back.
            tmpBuf.append(resLabel + '|');
            tmpBuf.append(resText + '|');
            tmpBuf.append(email + '|');
            storage.savedText = tmpBuf.toString();
            storage.save();
            // Finish everything.
            display = null;
            notifyDestroyed();
        }
    }

    public synchronized void changeScreen(final int i)
    {
        // First, free memory used by the last screen.
        switch(currentScreen)
        {
            case 0:
            case 7:
                // Ids 0 and 7 share the splash canvas. It is stopped before the reference is
                // dropped so whatever start() began does not keep running.
                splashScreen.stop();
                splashScreen = null;
                break;
            case 1:
                menuScreen = null;
                break;
            case 2:
            case 3:
            case 4:
                optionScreen = null;
                break;
            case 5:
            case 6:
            case 8:
                resultScreen = null;
                break;
            case 9:
                // Clears errLabel and errText on Main, so the next EmailForm opens without the
                // last error.
                emailScreen.reset();
                emailScreen = null;
                break;
            default:
                break;
        }
        // Runs on every switch, on the caller's thread, which is either the UI callback or
        // EmailForm's worker thread, one caller at a time. Each switch therefore takes at least
        // 500 ms.
        System.gc();
        try { // Let the Gargabe Collector do it's job first!
            Thread.sleep(500);
        } catch(Exception err) {
            System.out.println("changeScreen");
        }
        // Second, instantiate the new screen and show it.
        String tmpScreenTitle = "";
        // Only ids 2 to 6 and 8 get a title, and only the option and result forms take one.
        switch(i)
        {
            case 2:
                tmpScreenTitle = Resources.messages[Resources.MSG_BASIC_MATH];
                break;
            case 3:
                tmpScreenTitle = Resources.messages[Resources.MSG_TRIGONOMETRIC];
                break;
            case 4:
                tmpScreenTitle = Resources.messages[Resources.MSG_BASE_CONVERSION];
                break;
            case 5:
                tmpScreenTitle = Resources.messages[Resources.MSG_CREDIT];
                break;
            case 6:
                tmpScreenTitle = Resources.messages[Resources.MSG_HELP];
                break;
            case 8:
                tmpScreenTitle = Resources.messages[Resources.MSG_RESULT];
                break;
            default:
                break;
        }
        // An unknown id builds nothing, but it is still stored in currentScreen, so the next
        // switch releases nothing.
        switch(i)
        {
            case 0:
            case 7:
            	splashScreen = new SplashCanvas(this);
            	splashScreen.start();
                display.setCurrent(splashScreen);
                break;
            case 1:
                menuScreen = new MenuList(this);
                display.setCurrent(menuScreen);
                break;
            case 2:
            case 3:
            case 4:
                optionScreen = new OptionForm(this, tmpScreenTitle, i);
                display.setCurrent(optionScreen);
                break;
            case 5:
            case 6:
            case 8:
                resultScreen = new ResultForm(this, tmpScreenTitle, i);
                display.setCurrent(resultScreen);
                break;
            case 9:
                emailScreen = new EmailForm(this);
                display.setCurrent(emailScreen);
                break;
            default:
                break;
        }
        // Update current screen to record the changes.
        currentScreen = i;
    }
}
