/*
 * Checks the MIDlet's lifecycle: the first screen after a start is a SplashCanvas that gives way
 * to a seven-entry main menu. The last calculation result survives both an Exit followed by a
 * fresh start and a pauseApp/startApp cycle. Phone gives each run a new temporary user.home, so
 * the file-backed record store starts empty.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** Start, Exit and History: the last result is kept in the record store across an exit and a new start, and a resume. */
public class LifecycleTest {

    @Test
    public void startShowsSplashThenMainMenu() throws Exception {
        Displayable first = Phone.start();
        assertTrue(first instanceof SplashCanvas);
        MenuList menu = Phone.await(MenuList.class, first);
        assertEquals("MainMenu", menu.getTitle());
        String[] entries = {"Basic Math", "Trigonometric", "Base Conversion", "History", "Credit", "Help", "Exit"};
        assertEquals(entries.length, menu.size());
        for (int i = 0; i < entries.length; i++) {
            assertEquals(entries[i], menu.getString(i));
        }
    }

    @Test
    public void historyKeepsLastResultAcrossExitAndNewStart() throws Exception {
        Phone.start();
        Phone.await(MenuList.class, null);
        assertEquals("5.0 = \n2 + [plus] 3", Phone.calculate("Basic Math", "2", 0, "3"));
        Phone.backToMenu();
        // Exit shows the splash screen again before the MIDlet ends, so the wait below is needed
        // before a new start.
        assertTrue(Phone.choose("Exit", Displayable.class) instanceof SplashCanvas);
        Phone.waitUntil(() -> !(MIDletBridge.getCurrentMIDlet() instanceof Main));
        Phone.start();
        Phone.await(MenuList.class, null);
        assertEquals("Result", Phone.choose("History", ResultForm.class).getTitle());
        assertEquals("5.0 = \n2 + [plus] 3", Phone.shown((ResultForm) Phone.current()));

        // A pause and a resume keep the newer result.
        Phone.calculate("Basic Math", "1", 0, "1");
        // Calls pauseApp and startApp directly through MIDletAccess to put the running MIDlet
        // through a pause and a resume.
        MIDletAccess access = MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet());
        access.pauseApp();
        access.startApp();
        Phone.backToMenu();
        assertEquals("2.0 = \n1 + [plus] 1", Phone.shown(Phone.choose("History", ResultForm.class)));
    }
}
