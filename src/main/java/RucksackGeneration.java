/**
 * Konkrete "Rucksack-Population". Bei diesem Problem, sollen vorgegebene
 * Gegenstände (mit Gewicht und Nutzen) gefunden werden, deren Gesamtnutzen
 * maximiert wird und deren Gesamtgewicht nicht ein bestimmtes Limit
 * überschreitet.
 */
public class RucksackGeneration extends Generation
{
    /**
     * Ein Array der Gewichte der Gegenstände
     */
    private final int[] gewichte =
    { 5, 3, 1, 1, 10, 2, 7, 1, 2, 3 };

    /**
     * Ein Array des Nutzes der Gegenstände
     */
    private final int[] nutzen =
    { 4, 7, 2, 1, 3, 2, 1, 10, 8, 6 };

    /**
     * Das Gewichts-Limit des Rucksacks
     */
    private final int maxGewicht = 20;

    /**
     * Erzeugt eine Generation mit entsprechender Anzahl von Individuen für das
     * Rucksack-Problem
     * 
     * @param groesse
     *                Anzahl der Individuen in der Generation
     */
    public RucksackGeneration(int groesse)
    {
        // 10 genes, one per item in gewichte and nutzen. Gene i set to 1 means item i is packed.
        super(groesse, 10);
    }

    /**
     * Bewertet das übergebene Individuum gemäss der Kriterien des Problems
     * 
     * @param individuum
     *                Das zu bewertende Individuum
     * @return Eine Bewertung des Individuums
     */
    public int fitness(Individuum individuum)
    {
        // Picking items 1, 7 and 8 gives weight 3+1+2 = 6 and fitness 7+10+8 = 25.
        int fitness = 0, gewicht = 0;
        for (int i = 0; i < individuum.getLaenge(); i++)
        {
            fitness += individuum.getGencode(i) * nutzen[i];
            gewicht += individuum.getGencode(i) * gewichte[i];
        }
        // Overweight packings score 0, so roulette selection never picks them unless every
        // individual scores 0. Packing all items weighs 35 and scores 0.
        if (gewicht > maxGewicht)
        {
            return 0;
        }
        return fitness;
    }
}
