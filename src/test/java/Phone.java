import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Drives the MIDlet in MicroEmulator's headless host the way a user does: menu entries, fields, commands. */
final class Phone {
    static {
        // A new home for each run, so the record stores start empty.
        try {
            System.setProperty("user.home", Files.createTempDirectory("phone").toString());
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Exits a running Main from its menu, starts a new one and returns the first screen it shows. */
    static Displayable start() throws Exception {
        if (MIDletBridge.getCurrentMIDlet() instanceof Main) {
            backToMenu();
            choose("Exit", Displayable.class);
            waitUntil(() -> !(MIDletBridge.getCurrentMIDlet() instanceof Main));
        }
        Headless.main(new String[] {"--rms", "file", "--appclassloader", "system", "Main"});
        waitUntil(() -> MIDletBridge.getCurrentMIDlet() instanceof Main && current() != null);
        return current();
    }

    static Displayable current() {
        return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; showing " + current());
            }
        }
    }

    /** Waits for a screen of the given type other than the one that was left. */
    static <T extends Displayable> T await(Class<T> type, Displayable left) throws InterruptedException {
        waitUntil(() -> current() != left && type.isInstance(current()));
        return type.cast(current());
    }

    static void backToMenu() throws Exception {
        while (!(current() instanceof MenuList)) {
            press("Back", Displayable.class);
        }
    }

    static <T extends Displayable> T choose(String entry, Class<T> next) throws Exception {
        List list = (List) current();
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).equals(entry)) {
                list.setSelectedIndex(i, true);
            }
        }
        ((CommandListener) list).commandAction(List.SELECT_COMMAND, list);
        return await(next, list);
    }

    /** Fills the form's items in order: a String goes into a TextField, an Integer selects in a ChoiceGroup. */
    static void fill(Object... values) {
        Form form = (Form) current();
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof String) {
                ((TextField) form.get(i)).setString((String) values[i]);
            } else {
                ((ChoiceGroup) form.get(i)).setSelectedIndex((Integer) values[i], true);
            }
        }
    }

    /** The command with this label on the screen (MicroEmulator keeps them in package-private getCommands()), or null. */
    static Command command(Displayable screen, String label) throws Exception {
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        for (Object command : (Vector<?>) getCommands.invoke(screen)) {
            if (((Command) command).getLabel().equals(label)) {
                return (Command) command;
            }
        }
        return null;
    }

    static boolean offers(String label) throws Exception {
        return command(current(), label) != null;
    }

    /** Presses the command with this label on the current screen; with a null type it doesn't wait. */
    static <T extends Displayable> T press(String label, Class<T> next) throws Exception {
        Displayable screen = current();
        Command command = command(screen, label);
        if (command == null) {
            throw new AssertionError("no command " + label + " on " + screen);
        }
        ((CommandListener) screen).commandAction(command, screen);
        return next == null ? null : await(next, screen);
    }

    /** The label and text of each StringItem of the form, joined. */
    static String shown(Form form) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < form.size(); i++) {
            if (form.get(i) instanceof StringItem) {
                StringItem item = (StringItem) form.get(i);
                text.append(item.getLabel() == null ? "" : item.getLabel()).append(item.getText());
            }
        }
        return text.toString();
    }

    /** Calculates on the form of this menu entry, filled with these values, and returns what the result screen shows. */
    static String calculate(String entry, Object... values) throws Exception {
        backToMenu();
        choose(entry, OptionForm.class);
        fill(values);
        return shown(press("Calculate", ResultForm.class));
    }
}
