/*
 * Drives the developer console through typed key presses: enter sends one KEY_PRESSED event per
 * character and then Enter, and last reads the newest console line. The tests check the registry's
 * command names, argument count and type checks, and the usage and unknown-command messages shown
 * for '?'. They also check effects seen in AudioSettings, the console lines and standard output.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrobex.Client;
import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import org.junit.jupiter.api.Test;

class DevConsoleTest {

    /**
     * One AWT Canvas serves as the source of every synthetic key event, since an AWT event needs a
     * non-null source.
     */
    private static final Canvas SOURCE = new Canvas();

    private static void enter(DevConsole console, String line) {
        for (char c : line.toCharArray()) {
            console.onKeyPressed(new KeyEvent(SOURCE, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, c));
        }
        // Enter with '\n' submits the line typed so far.
        console.onKeyPressed(new KeyEvent(SOURCE, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
    }

    private static String last(DevConsole console) {
        List<ConsoleMessage> lines = console.getLines();
        // The newest line is the last one in the list; an empty list would make get throw.
        return lines.get(lines.size() - 1).getMessage();
    }

    @Test
    void commandsRegisterAndRunOnTheArgumentsTheRegistryAccepts() {
        Client.instance = new Client();
        DevConsole console = new DevConsole(Client.instance);
        // The registry is a Kotlin object, reached from Java through INSTANCE.
        assertTrue(CommandRegistry.INSTANCE.getCommands().keySet().containsAll(List.of("cls", "mode", "audio", "model")));

        // A String argument passes the check even when it is all digits; audio parses it.
        enter(console, "audio 40");
        assertEquals(40, AudioSettings.volume);
        // A wrong argument count shows the usage and runs nothing.
        enter(console, "audio");
        assertEquals("> @red@ Wrong Arguments: @gr7@ audio [String]", last(console));
        enter(console, "audio 1 2");
        assertEquals("> @red@ Wrong Arguments: @gr7@ audio [String]", last(console));
        assertEquals(40, AudioSettings.volume);

        // The model command replaces the output with the item's models.
        enter(console, "model 7956");
        // After the model command, the output holds only one line.
        assertEquals(1, console.getLines().size());
        assertTrue(last(console).startsWith("@pi1@invId: 64102 maleModel : "));

        enter(console, "cls");
        // cls leaves four lines, the fourth starting with cls between the @pi1@ and @gr7@ tags.
        assertEquals(4, console.getLines().size());
        assertTrue(console.getLines().get(3).getMessage().startsWith("@pi1@cls@gr7@"));

        // The command word is looked up in lower case; mode prints its argument.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is redirected to capture what mode prints, and the finally block
        // restores it even if the command throws.
        System.setOut(new PrintStream(printed, true));
        try {
            enter(console, "MODE Fast");
        } finally {
            System.setOut(out);
        }
        assertEquals("Mode: Fast", printed.toString().trim());
    }

    @Test
    void anIntArgumentMustBeAWholeNumberAndTheArgumentsAfterItAreChecked() {
        // Kotlin class objects for Int and Double, made from the Java boxed classes.
        List<KClass<?>> types = List.of(JvmClassMappingKt.getKotlinClass(Integer.class),
                JvmClassMappingKt.getKotlinClass(Double.class));
        assertTrue(CommandRegistry.INSTANCE.checkArgs(types, new String[] {"5", "2.5"}));
        assertFalse(CommandRegistry.INSTANCE.checkArgs(types, new String[] {"5", "x"}));
        // A lone minus sign is not a whole number, so the Int check fails.
        assertFalse(CommandRegistry.INSTANCE.checkArgs(types, new String[] {"-", "2.5"}));
    }

    @Test
    void questionMarkPrintsACommandsUsage() {
        DevConsole console = new DevConsole(new Client());
        enter(console, "?audio");
        // "?audio" shows the same usage line as a wrong argument count; an unknown name gets "No
        // such command".
        assertEquals("> @red@ Wrong Arguments: @gr7@ audio [String]", last(console));
        enter(console, "?nothing");
        assertEquals("> @red@ No such command: @gr7@ nothing", last(console));
    }
}
