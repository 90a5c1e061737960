/*
 * Builds a fixed-layout Swing window for running the knapsack evolution, with text fields for
 * population size, mutation rate, crossover rate and step count. "Startgeneration" creates the
 * shared generation from those fields and draws it. "Schritt" and "Schritte" then advance that
 * same generation by one step or by the entered number of steps and redraw it. Both step buttons
 * rely on the start button having been pressed first.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Weil GUI. Was sonst!? Das Programm kann EAs auf verschiedene Aufgaben
 * loslassen.
 */
public class Gui extends JFrame
{
    /**
     * The population shared by all three button handlers; it stays null until "Startgeneration" is
     * pressed.
     */
    private Generation generation;

    public Gui(String title)
    {
        super(title);
        setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
        int frameWidth = 485;
        int frameHeight = 272;
        setSize(frameWidth, frameHeight);
        // Centres the 485x272 frame on screen, e.g. a 1920-pixel-wide screen gives x = (1920 -
        // 485) / 2 = 717.
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        int x = (d.width - getSize().width) / 2;
        int y = (d.height - getSize().height) / 2;
        setLocation(x, y);
        Container cp = getContentPane();
        // A null layout means each component below is placed only by its setBounds pixel
        // rectangle.
        cp.setLayout(null);
        // The panel is 200x200, which matches the area that Generation.paint clears and draws
        // into.
        jPanel1.setBounds(256, 16, 200, 200);
        cp.add(jPanel1);
        jButton1.setBounds(120, 72, 123, 25);
        jButton1.setText("Startgeneration");
        jButton1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton1_ActionPerformed(evt);
            }
        });
        cp.add(jButton1);

        jtfAnzahl.setBounds(24, 72, 73, 24);
        jtfAnzahl.setText("50");
        cp.add(jtfAnzahl);

        jButton2.setBounds(24, 112, 219, 25);
        jButton2.setText("Schritt");
        jButton2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton2_ActionPerformed(evt);
            }
        });
        cp.add(jButton2);

        jLabel1.setBounds(32, 16, 83, 16);
        jLabel1.setText("Mutationsrate:");
        jLabel1.setFont(new Font("MS Sans Serif", Font.PLAIN, 13));
        cp.add(jLabel1);

        jtfMutation.setBounds(152, 16, 73, 24);
        jtfMutation.setText("0.01");
        cp.add(jtfMutation);

        jLabel2.setBounds(32, 40, 88, 16);
        jLabel2.setText("Kreuzungsrate:");
        jLabel2.setFont(new Font("MS Sans Serif", Font.PLAIN, 13));
        cp.add(jLabel2);

        jtfKreuzung.setBounds(152, 40, 73, 24);
        jtfKreuzung.setText("0.5");
        cp.add(jtfKreuzung);

        jButton3.setBounds(120, 144, 123, 25);
        jButton3.setText("Schritte");
        jButton3.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton3_ActionPerformed(evt);
            }
        });
        cp.add(jButton3);

        jtfSchritte.setBounds(24, 144, 73, 24);
        jtfSchritte.setText("100");
        cp.add(jtfSchritte);

        setResizable(false);
        setVisible(true);
    }

    /**
     * Button "Startgeneration"
     */
    public void jButton1_ActionPerformed(ActionEvent evt)
    {
        // The population has ten genes per individual, and the field text must parse as an int.
        // The rates are applied only after construction, so the generation holds no set rates
        // until the next two lines run.
        generation = new RucksackGeneration(Integer.parseInt(jtfAnzahl.getText()));
        generation.setMutationsrate(Double.parseDouble(jtfMutation.getText()));
        generation.setKreuzungsrate(Double.parseDouble(jtfKreuzung.getText()));
        generation.paint(jPanel1.getGraphics());
    }

    /**
     * Button "Schritt"
     */
    public void jButton2_ActionPerformed(ActionEvent evt)
    {
        // DERBESTE copies the current best individual into the new population, so the displayed
        // maximum fitness cannot drop from one step to the next.
        generation.generationenwechsel(Generation.DERBESTE);
        generation.paint(jPanel1.getGraphics());
    }

    /**
     * Button "Schritte"
     */
    public void jButton3_ActionPerformed(ActionEvent evt)
    {
        // The field is parsed again on each pass; with "100" this runs 100 changes but paints only
        // once, after the loop.
        for (int i = 0; i < Integer.parseInt(jtfSchritte.getText()); i++)
        {
            generation.generationenwechsel(Generation.DERBESTE);
        }
        generation.paint(jPanel1.getGraphics());
    }

    public static void main(String[] args)
    {
        new Gui("Gui");
    }

    /**
     * A plain panel with null layout, used only as a drawing surface through getGraphics.
     */
    private JPanel jPanel1 = new JPanel(null);

    private JButton jButton1 = new JButton();

    private JTextField jtfAnzahl = new JTextField();

    private JButton jButton2 = new JButton();

    private JLabel jLabel1 = new JLabel();

    private JTextField jtfMutation = new JTextField();

    private JLabel jLabel2 = new JLabel();

    private JTextField jtfKreuzung = new JTextField();

    private JButton jButton3 = new JButton();

    private JTextField jtfSchritte = new JTextField();
}
