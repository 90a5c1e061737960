import java.awt.Graphics;

/**
 * Repräsentiert eine Generation, d.h. eine Population einer bestimmten Größe.
 * Implementierte Algorithmen: <br>
 * - Endliche Population, bei der alle neuen Individuen die alte Generation
 * ersetzen.<br>
 * - Endliche Population, bei der die besten Individuen der alten Generation
 * übernommen werden<br>
 * - Endliche Population, bei der das "Elite"-Individuum übernommen wird. <br>
 * <br>
 * Rudimentäre Implementation des "Scheibenwahl"-Ansatzes <br>
 * Rudimentäre Implementation der Mutation durch Invertierung <br>
 * Rudimentäre Implementation des Kreuzungsoperators.
 */
public abstract class Generation
{
    /**
     * Mode values for generationenwechsel(int). Any other value hits the default branch and leaves
     * the population unchanged.
     */
    public static final int KOMPLETT = 1;
    public static final int BESTE = 2;
    public static final int DERBESTE = 3;
    /** Die Individuen dieser Generation */
     private Individuum[] individuen;
    /**
     * Anzahl der Individuen in dieser Generation.
     */
    private int groesse;
    /**
     * Mutationsrate. Die Wahrscheinlichkeit, dass der Mutationsoperator auf
     * ein Individuum angewandt wird. <br>
     * <code>if (Math.random() <= mutationsrate)<br>
     * {<br>
     * mutiere();<br>
     * }
     * </code>
     */
    private double mutationsrate;
    /**
     * Kreuzungsrate. Die Wahrscheinlichkeit, dass der Kreuzungsoperator
     * auf zwei Individuen angewandt wird. <br>
     * <code>if (Math.random() <= kreuzungsrate)<br>
     * {<br>
     * kreuze();<br>
     * }
     * </code>
     */
    private double kreuzungsrate;

    /**
     * Erzeugt eine neue Generation.
     * @param groesse Anzahl der Individuen.
     * @param laenge Anzahl der Gene.
     */
    public Generation(int groesse, int laenge)
    {
        // Each of the groesse individuals gets laenge random 0/1 genes.
        this.groesse = groesse;
        individuen = new Individuum[groesse];
        for (int i = 0; i < groesse; i++)
        {
            individuen[i] = new Individuum(laenge);
        }
    }

    /**
     * Führt einen Generationenwechsel bei geschlossener Population und Ersetzen
     * der alten Individuen durch die neuen durch.
     * d.h. mann erzeugt die benötigte Anzahl an neuen Kindern und übergibt sie
     * der Population.
     */
    public void generationenwechsel()
    {
        // The old array stays in individuen until the loop ends, so every parent is drawn from the
        // previous generation and never from a child made in this round.
        Individuum[] neueIndividuen = new Individuum[groesse];
        for (int i = 0; i < groesse; i++)
        {
            Individuum vater = selektion();
            Individuum mutter = selektion();
            Individuum kind = mutation(kreuzung(vater, mutter));
            neueIndividuen[i] = kind;
        }
        // Setze neue Individuen in die aktuelle Population
        individuen = neueIndividuen;
    }
 

    /**
     * Sortiert ein Array von Individuen mit dem Quicksort-Algorithmus.
     * @param feld Das zu sortierende Array.
     * @param links Der linke Index des zu sortierenden Teilbereichs im Array.
     * @param rechts Der rechte Index des zu sortierenden Teilbereichs im Array.
     */
    private void quicksort(Individuum[] feld, int links, int rechts)
    {
        int linksIndex = links;
        int rechtsIndex = rechts;
        if (linksIndex < rechtsIndex)
        {
            // The last element is the pivot. The result is ascending by fitness, so the fittest
            // end up at the highest indices. fitness() is called again on every comparison, so it
            // has to give the same value for the same individual.
            Individuum vergleichsElement = feld[rechts];
            while (true)
            {
                while (fitness(feld[linksIndex]) < fitness(vergleichsElement))
                    linksIndex++;
                while (fitness(feld[rechtsIndex]) > fitness(vergleichsElement))
                    rechtsIndex--;
                // When both indices meet on elements equal to the pivot, they are still swapped
                // and moved past each other, so the partition loop always ends.
                if (linksIndex <= rechtsIndex)
                {
                    Individuum hilf = feld[linksIndex];
                    feld[linksIndex] = feld[rechtsIndex];
                    feld[rechtsIndex] = hilf;
                    linksIndex++;
                    rechtsIndex--;
                }
                if (linksIndex > rechtsIndex)
                    break;
            }
            quicksort(feld, links, rechtsIndex);
            quicksort(feld, linksIndex, rechts);
        }
    }

    /**
     * Führt einen Generationenwechsel bei geschlossener Population
     * nach dem angegebenen Modus durch (KOMPLETT, BESTE oder DERBESTE).
     * @param modus Der Modus des Generationenwechsels.
     */
    public void generationenwechsel(int modus)
    {
        Individuum[] neueIndividuen;
        switch (modus)
        {
            case KOMPLETT:
                // Erzeuge einen neuen Nachwuchs (gleiche Anzahl wie Generation
                // mit groesse Parametern)
                neueIndividuen = new Individuum[groesse];
                for (int i = 0; i < groesse; i++)
                {
                    Individuum vater = selektion();
                    Individuum mutter = selektion();
                    Individuum kind = mutation(kreuzung(vater, mutter));
                    neueIndividuen[i] = kind;
                }
                // Setze neue Individuen in die aktuelle Population
                individuen = neueIndividuen;
                break;
            case BESTE:
                // Erzeuge einen neuen Nachwuchs gleiche Anzahl wie Generation
                // mit groesse Parametern und fuege die alten mit hinzu !
                neueIndividuen = new Individuum[2 * groesse];
                for (int i = 0; i < groesse; i++)
                {
                    Individuum vater = selektion();
                    Individuum mutter = selektion();
                    Individuum kind = mutation(kreuzung(vater, mutter));
                    neueIndividuen[i] = kind;
                    // individuen[i] is read before it is overwritten at the end, so the parents
                    // and the old individuals still come from the previous generation.
                    neueIndividuen[groesse + i] = individuen[i];
                }
                // Sortiere die neue Population nach Guete
                quicksort(neueIndividuen, 0, 2 * groesse - 1);
                // Setze neue Individuen in die aktuelle Population
                // waehle die besten groesse aus
                for (int i = 0; i < groesse; i++)
                {
                    // A copy is stored because mutation and kreuzung may return the very parent
                    // object. Without copies, one object could occupy several places in the
                    // population.
                    individuen[i] = new Individuum(neueIndividuen[i + groesse]);
                }
                break;
            case DERBESTE:
                // Erzeuge einen neuen Nachwuchs gleiche Anzahl wie Generation
                // mit groesse Parametern wobei das beste Individuum
                // mehrfach vorkommen kann
                neueIndividuen = new Individuum[groesse];
                // Elitism: a copy of the current best always survives at index 0, so the best
                // fitness never decreases between generations. This needs groesse of at least 1.
                neueIndividuen[0] = new Individuum(bestesIndividuum());
                // The loop starts at 1 because index 0 is already taken by the elite copy.
                for (int i = 1; i < groesse; i++)
                {
                    Individuum vater = selektion();
                    Individuum mutter = selektion();
                    Individuum kind = mutation(kreuzung(vater, mutter));
                    neueIndividuen[i] = kind;
                }
                // Setze neue Individuen in die aktuelle Population
                individuen = neueIndividuen;
                break;
            default: break;
        }
    }

    /**
     * Errechnet das beste Individuum der Population.
     * @return Das beste Individuum der Population.
     */
    public Individuum bestesIndividuum()
    {
        // Strict > keeps the earliest index on ties. At least one individual is required.
        int bestesIndividuumIndex = 0;
        for (int i = 1; i < groesse; i++)
        {
            if (fitness(individuen[i]) > fitness(individuen[bestesIndividuumIndex]))
            {
                bestesIndividuumIndex = i;
            }
        }
        return individuen[bestesIndividuumIndex];
    }

    /**
     * Selektionsoperator der Generation.
     * @return Ein Individuum ausgewählt nach dem Fitnesswert.
    */
    public Individuum selektion()
    {
	// Roulette-wheel selection. Each individual's chance is its share of the total fitness, so it
	// relies on non-negative fitness values.
	int gesamtFitness = 0;
	for (int i = 0; i < groesse; i++)
        {
            gesamtFitness += fitness(individuen[i]);
        }
	if (gesamtFitness > 0)
        {
            // rouletteZahl is in 0 to gesamtFitness-1. With fitness values 3, 1, 0 the total is 4:
            // values 0 to 2 pick the first, 3 picks the second, and a zero-fitness individual is
            // never picked. Because rouletteZahl is below the total, the loop always returns.
            int rouletteZahl = (int) (Math.random() * gesamtFitness);
            for (int i = 0; rouletteZahl >= 0; i++)
            {
                rouletteZahl -= fitness(individuen[i]);
                if (rouletteZahl < 0)
                    return individuen[i];
            }
        }
        // If every fitness is 0 the wheel is empty, so a uniformly random individual is returned
        // instead.
        return individuen[(int) (Math.random() * groesse)];
    }

    /**
     * Mutationsoperator der Generation.
     * @return Einen veränderte Kopie des übergebenen Parameters.
     * @param individuum Das Individuum, das mutiert werden soll
     */
    public Individuum mutation(Individuum individuum)
    {
        // Without mutation the same object is returned, not a copy.
        if (Math.random() <= mutationsrate)
        {
            // Erzeuge erstmal eine Kopie
            Individuum neuesIndividuum = new Individuum(individuum);
            // stelle is in 0 to laenge-1. Flipping with 1 - gene only works for genes that are 0
            // or 1.
            int stelle = (int) (Math.random() * individuum.getLaenge());
            /* Mutiere Stelle, indem die bestehende Zahl invertiert wird */
            neuesIndividuum.setGencode(stelle, 1 - (individuum.getGencode(stelle)));
            return neuesIndividuum;
        }
        else
            return individuum;
    }

    /**
     * Kreuzungsoperator der Generation.
     * @return Ein neues Individuum gemischt aus dem Gencode der beiden
     * Parameter.
     * @param vater Der Vater-Gencode.
     * @param mutter Der Mutter-Gencode.
      */
    public Individuum kreuzung(Individuum vater, Individuum mutter)
    {
        // One-point crossover. Without crossover the father object itself is returned.
        if (Math.random() <= kreuzungsrate)
        {
            // Erzeuge erstmal eine Kopie des Vaters
            Individuum neuesIndividuum = new Individuum(vater);
            // Genes 0 to stelle-1 come from the mother and the rest from the father. With laenge
            // 10 and stelle 4, genes 0 to 3 come from the mother and 4 to 9 from the father.
            // stelle 0 gives a pure father copy, and the last gene always comes from the father.
            int stelle = (int) (Math.random() * vater.getLaenge());
            // Ersetze einfach bis Stelle mit der Mutter
            for (int i = 0; i < stelle; i++)
            {
                neuesIndividuum.setGencode(i, mutter.getGencode(i));
            }
            return neuesIndividuum;
        }
        else
            return vater;
    }

    /**
     * Bewertungsfunktion der Generation.
     * @param individuum Das Individuum, das beurteilt werden soll.
     * @return Einen Wert der Fitness.
     */
    public abstract int fitness(Individuum individuum);

    /**
     * Getter der Mutationsrate.
     * @return Der aktuelle Wert für die Mutationsrate.
     */
    public double getMutationsrate()
    {
        return mutationsrate;
    }

    /**
     * Setter für Mutationsrate.
     * @param mutationsrate Der neue Wert für die Mutationsrate.
     */
    public void setMutationsrate(double mutationsrate)
    {
        this.mutationsrate = mutationsrate;
    }

    /**
     * Getter für Kreuzungsrate.
     * @return Der aktuelle Wert für die Kreuzungsrate.
     */
    public double getKreuzungsrate()
    {
        return kreuzungsrate;
    }

    /**
     * Setter für Kreuzungsrate.
     * @param kreuzungsrate Der neue Wert für die Kreuzungsrate.
     */
    public void setKreuzungsrate(double kreuzungsrate)
    {
        this.kreuzungsrate = kreuzungsrate;
    }

    /**
     * Liefert dasangeforderte Individuum.
     * @param nr Der Index des Individuums.
     * @return Das angeforderte Individuum.
     */
    public Individuum getIndividuum(int nr)
    {
        return individuen[nr];
    }

    /**
     * Liefert die Anzahl der Individuen.
     * @return Die Anzahl der Individuen.
     */
    public int getGroesse()
    {
        return groesse;
    }

    /**
     * Rudimentäre Visualisierung der Generation.
     * @param g Ein Graphics-Kontext, in dem die Generation <br>
     * in einem 200 * 200 großen Bereich <br>
     * visualisiert werden soll.
     */
    public void paint(Graphics g)
    {
        g.clearRect(0, 0, 200, 200);
        Individuum bestesIndividuum = bestesIndividuum();
        // The +1 avoids division by zero when the best fitness is 0. With best fitness 37, scaley
        // is 190/38 = 5, and the best point is drawn at y = 200 - (37*5+5) = 10.
        double scaley = 190.0 / (fitness(bestesIndividuum) + 1);
        // Each individual gets an equal-width column, and its 4x4 square is centred in that
        // column.
        double scalex = 200.0 / groesse;
        for (int i = 0; i < groesse; i++)
        {
            g.fillRect((int) (i * scalex + scalex / 2 - 2), 200 - ((int) (fitness(individuen[i])
                * scaley + 5)), 4, 4);
        }
        g.drawString("max. Fitness= " + fitness(bestesIndividuum), 0, 10);
        g.drawRect(0, 0, 199, 199);
    }
}
