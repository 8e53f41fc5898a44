/*
 * Drives the ValidatorGUI window as a user would: it fills the private text fields and toggle by
 * reflection, clicks Run on the event thread, then polls for the message dialog that Run opens,
 * reads its text and closes it. One run translates a bundled service to a FLUX file. Another uses
 * a copy whose poss precondition is renamed, and it must report the missing poss predicate.
 */
package wssl.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ValidatorGUITest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 60000)
    public void runTranslatesTheFilesItIsGivenOrShowsTheError() throws Exception {
        // A window can't be built without a display, so there the test is skipped instead of
        // failing.
        assumeFalse(GraphicsEnvironment.isHeadless());
        Path out = tmp.getRoot().toPath().resolve("test2.pl");
        assertEquals("Translation to FLUX completed successfully", run("wssl/test2.wssl", out));
        assertEquals(3, Files.readAllLines(out).size());

        Path noPoss = tmp.newFile("nop.wssl").toPath();
        String service = new String(ValidatorGUI.class.getResourceAsStream("/wssl/test2.wssl").readAllBytes());
        // Only the first w#Poss is renamed, which leaves the precondition without a poss
        // predicate, the case the validator must reject.
        Files.writeString(noPoss, service.replaceFirst("w#Poss", "w#Possible"));
        assertEquals("Precondition isn't a valid action precondition axiom. No poss predicate found.",
                run(noPoss.toString(), out));
    }

    /** Fills in the window as a user does, presses Run and gives the message of the dialog it shows. */
    private String run(String file, Path out) throws Exception {
        ValidatorGUI gui = new ValidatorGUI();
        field(gui, "schemaPath", JTextField.class).setText("wssl/wssl2.xsd");
        field(gui, "filePath", JTextField.class).setText(file);
        field(gui, "outputPath", JTextField.class).setText(out.toString());
        field(gui, "EclipseToggle", AbstractButton.class).setSelected(true);
        // Run's dialog is modal, so clicking it on this thread would block until the dialog
        // closed. Clicking through invokeLater keeps this thread free to find and close the
        // dialog.
        SwingUtilities.invokeLater(field(gui, "Run", AbstractButton.class)::doClick);
        try {
            while (true) {
                for (Window window : Window.getWindows())
                    if (window instanceof JDialog && window.isShowing()) {
                        // A dialog built by JOptionPane holds the pane as the first child of its
                        // content pane.
                        JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                        // Disposing the dialog ends its modal loop, so Run's handler on the event
                        // thread can finish.
                        window.dispose();
                        return pane.getMessage().toString();
                    }
                // The 60-second test timeout bounds this loop if no dialog ever appears.
                Thread.sleep(50);
            }
        } finally {
            gui.dispose();
        }
    }

    /**
     * getDeclaredField finds only fields declared in ValidatorGUI itself, so a renamed or
     * inherited field fails with NoSuchFieldException. type.cast throws if the field holds another
     * kind of component.
     */
    private static <T> T field(ValidatorGUI gui, String name, Class<T> type) throws Exception {
        java.lang.reflect.Field field = ValidatorGUI.class.getDeclaredField(name);
        field.setAccessible(true);
        return type.cast(field.get(gui));
    }
}
