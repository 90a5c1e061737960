/**
 * Repräsentiert ein Individuum, dessen Gen-Code, d.h. welche und wie viele
 * Informationen es über die "Aufgabe" enthält. Dabei ist die maximale Anzahl
 * der Informationen gleich dem Parameter laenge
 */
public class Individuum
{
    /**
     * Anzahl der Infos, die dieses Kind über seine "Aufgaben" besitzt
     */
    private int laenge;

    /**
     * Der Gencode, d.h. welche Information das Individuum besitzt
     */
    private int[] gencode;

    /**
     * Erzeugt ein neues Individuum mit Lösungscode.
     * 
     * @param laenge
     *                Anzahl möglicher Einträge im Lösungscode.
     */
    public Individuum(int laenge)
    {
        // Each gene is 0 or 1, each with equal probability.
        this.laenge = laenge;
        gencode = new int[laenge];
        for (int i = 0; i < laenge; i++)
        {
            gencode[i] = (int) (Math.random() * 2);
        }
    }

    /**
     * Erzeugt eine exakte Kopie des übergebenen Kindes
     * 
     * @param individuum
     *                Das zu kopierende Kind
     */
    public Individuum(Individuum individuum)
    {
        // Deep copy: changing genes of the copy leaves the original unchanged.
        laenge = individuum.getLaenge();
        gencode = new int[laenge];
        for (int i = 0; i < laenge; i++)
        {
            gencode[i] = individuum.getGencode(i);
        }
    }

    /**
     * Liefert die Anzahl der Informationen, d.h die maximale Anzahl der
     * Stellen, des Gencodes
     * 
     * @return Anzahl der Stellen des Gencodes
     */
    public int getLaenge()
    {
        return laenge;
    }

    /**
     * Setzt die maximale Anzahl der Stellen im Gencode dieses Individuums
     * 
     * @param laenge
     *                Anzahl der Stellen
     */
    public void setLaenge(int laenge)
    {
        // Only the recorded count changes. The gencode array keeps the size it was created with.
        this.laenge = laenge;
    }

    /**
     * Liefert den Gencode der angegebenen Stelle
     * 
     * @param stelle
     *                Stelle des Gencodes
     * @return Der Gencode der gewählten Stelle
     */
    public int getGencode(int stelle)
    {
        return gencode[stelle];
    }

    /**
     * Setzt den "Gencode" der angegebenen Stelle auf den gegebenen Wert
     * @param stelle Die zu änderende Stelle
     * @param wert Der neue Wert an der Stelle
     */
    public void setGencode(int stelle, int wert)
    {
        gencode[stelle] = wert;
    }

    /**
     * Liefert eine String-Repräsentation des Lösungscodes.
     * @return String-Repräsentation des Lösungscodes.
     */
    public String toString()
    {
        // The genes 1, 0, 1 give "{1,0,1}".
        String result = "{";
        for (int i = 0; i < laenge; i++)
        {
            result += gencode[i];
            // Ein Komma setzen, wenn noch eine Stelle folgt.
            if (i < laenge - 1)
                result += ",";
        }
        result += "}";
        return result;
    }
}
