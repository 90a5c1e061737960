/*
 * Opens the window on the Swing event thread before each test and disposes of it afterwards. The
 * test reads its private fields by reflection to check text fields, buttons and the drawing panel.
 * Button clicks are also run on the event thread. For the step buttons, the window's generation
 * field is replaced by a subclass that counts calls to generationenwechsel and records the mode
 * passed.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Testet das Fenster und seine Knöpfe. Braucht ein Display (xvfb-run -a).
 */
public class GuiTest
{
    private Gui gui;

    /** Zählt die Generationenwechsel, die das Fenster anstößt, und merkt sich den Modus. */
    private static class ZaehlendeGeneration extends RucksackGeneration
    {
        int wechsel;
        int modus;

        ZaehlendeGeneration()
        {
            // A population of 50 matches the window's default value in jtfAnzahl.
            super(50);
        }

        public void generationenwechsel(int modus)
        {
            wechsel++;
            this.modus = modus;
            // The call is passed on so the population really changes, which lets the tests check
            // the elite and fitness afterwards.
            super.generationenwechsel(modus);
        }
    }

    @BeforeEach
    void oeffnen() throws Exception
    {
        // Using invokeAndWait ensures the window is fully built before any test reads its fields.
        SwingUtilities.invokeAndWait(() -> gui = new Gui("Gui"));
    }

    @AfterEach
    void schliessen() throws Exception
    {
        SwingUtilities.invokeAndWait(gui::dispose);
    }

    private static Field zugriff(String name) throws Exception
    {
        Field feld = Gui.class.getDeclaredField(name);
        // The fields are private, so reflection has to lift access checks before get or set can be
        // used.
        feld.setAccessible(true);
        return feld;
    }

    private Object feld(String name) throws Exception
    {
        return zugriff(name).get(gui);
    }

    private String text(String name) throws Exception
    {
        return ((JTextField) feld(name)).getText();
    }

    private void setze(String name, String text) throws Exception
    {
        ((JTextField) feld(name)).setText(text);
    }

    private void klicke(String name) throws Exception
    {
        AbstractButton knopf = (AbstractButton) feld(name);
        // doClick(0) presses the button with no delay. Running it through invokeAndWait means its
        // handler has finished before the assertions run.
        SwingUtilities.invokeAndWait(() -> knopf.doClick(0));
    }

    private ZaehlendeGeneration zaehlendeGeneration() throws Exception
    {
        ZaehlendeGeneration generation = new ZaehlendeGeneration();
        // This swaps the window's own generation for the counting one, so button handlers act on
        // it.
        zugriff("generation").set(gui, generation);
        return generation;
    }

    @Test
    void fensterZeigtFelderKnoepfeUndZeichenflaeche() throws Exception
    {
        assertEquals("Gui", gui.getTitle());
        assertTrue(gui.isVisible());
        assertEquals("0.01", text("jtfMutation"));
        assertEquals("0.5", text("jtfKreuzung"));
        assertEquals("50", text("jtfAnzahl"));
        assertEquals("100", text("jtfSchritte"));
        assertEquals("Startgeneration", ((AbstractButton) feld("jButton1")).getText());
        assertEquals("Schritt", ((AbstractButton) feld("jButton2")).getText());
        assertEquals("Schritte", ((AbstractButton) feld("jButton3")).getText());
        JPanel panel = (JPanel) feld("jPanel1");
        assertEquals(200, panel.getWidth());
        assertEquals(200, panel.getHeight());
    }

    @Test
    void startgenerationNimmtGroesseUndRatenAusDenFeldern() throws Exception
    {
        setze("jtfAnzahl", "7");
        setze("jtfMutation", "0.25");
        setze("jtfKreuzung", "0.75");
        klicke("jButton1");
        // The field is read after the click, because the button creates a new generation object.
        Generation generation = (Generation) feld("generation");
        assertTrue(generation instanceof RucksackGeneration);
        assertEquals(7, generation.getGroesse());
        assertEquals(0.25, generation.getMutationsrate());
        assertEquals(0.75, generation.getKreuzungsrate());
    }

    @Test
    void schrittMachtEinenWechselMitElite() throws Exception
    {
        ZaehlendeGeneration generation = zaehlendeGeneration();
        Individuum bestes = generation.bestesIndividuum();
        klicke("jButton2");
        assertEquals(1, generation.wechsel);
        assertEquals(Generation.DERBESTE, generation.modus);
        // A single step must use DERBESTE mode and keep a copy of the previous best at index 0.
        assertNotSame(bestes, generation.getIndividuum(0));
        assertEquals(bestes.toString(), generation.getIndividuum(0).toString());
    }

    @Test
    void schritteMachtSovieleWechselWieDasFeldSagt() throws Exception
    {
        ZaehlendeGeneration generation = zaehlendeGeneration();
        int vorher = generation.fitness(generation.bestesIndividuum());
        setze("jtfSchritte", "30");
        klicke("jButton3");
        assertEquals(30, generation.wechsel);
        assertEquals(Generation.DERBESTE, generation.modus);
        int nachher = generation.fitness(generation.bestesIndividuum());
        // With the elite kept in each of 30 steps, the best fitness must not fall, and it cannot
        // exceed the optimum of 40.
        assertTrue(vorher <= nachher && nachher <= 40, vorher + " -> " + nachher);
    }
}
