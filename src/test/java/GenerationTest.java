/*
 * Tests a knapsack population under each generation-change mode, and tests its fitness rating,
 * selection, mutation and crossover. The helpers write gene strings into individuals, snapshot the
 * population into an array and map it to fitness values. The tests set both rates to 1 to force an
 * operator to act, or leave the defaults to see it hand back its input unchanged.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Testet Generationenwechsel, Operatoren und die Bewertung des Rucksack-Problems.
 */
public class GenerationTest
{
    /** Setzt den Gencode eines Individuums, z.B. "1011000000". */
    private static Individuum setze(Individuum individuum, String code)
    {
        // Only the first code.length() genes are written, and the remaining genes keep their
        // values.
        for (int i = 0; i < code.length(); i++)
        {
            // Subtracting '0' turns the characters '0' and '1' into the gene values 0 and 1.
            individuum.setGencode(i, code.charAt(i) - '0');
        }
        return individuum;
    }

    private static Individuum[] individuen(Generation generation)
    {
        // The array is a snapshot of object references in index order, so it can be compared by
        // identity after a generation change.
        Individuum[] feld = new Individuum[generation.getGroesse()];
        for (int i = 0; i < feld.length; i++)
        {
            feld[i] = generation.getIndividuum(i);
        }
        return feld;
    }

    private static int[] fitnessen(Generation generation)
    {
        // Each fitness comes from the same generation that owns the individual, in index order.
        return Arrays.stream(individuen(generation)).mapToInt(generation::fitness).toArray();
    }

    @Test
    void komplettErsetztJedesIndividuumDurchEinKind()
    {
        // Mode 0 exercises the parameterless overload, and KOMPLETT the explicit one. Both must
        // replace the whole population.
        for (int modus : new int[] { 0, Generation.KOMPLETT })
        {
            Generation generation = new RucksackGeneration(20);
            // With the mutation rate at 1, mutation returns a new object, so even a child that
            // crossover passed through unchanged is a fresh instance.
            generation.setMutationsrate(1);
            List<Individuum> alte = Arrays.asList(individuen(generation));
            if (modus == 0)
                generation.generationenwechsel();
            else
                generation.generationenwechsel(modus);
            assertEquals(20, generation.getGroesse());
            for (Individuum neues : individuen(generation))
            {
                // The check uses ==, so any old instance carried over fails even if its genes
                // match.
                assertTrue(alte.stream().noneMatch(altes -> altes == neues));
            }
        }
    }

    @Test
    void besteBehaeltDieBestenAusAltUndNeuSortiert()
    {
        Generation generation = new RucksackGeneration(30);
        generation.setMutationsrate(1);
        generation.setKreuzungsrate(1);
        int[] alt = fitnessen(generation);
        // Sorting the old values ascending pairs position i with the i-th weakest old individual.
        // Every new value must be at least that large, and the new values must themselves be
        // ascending.
        Arrays.sort(alt);
        generation.generationenwechsel(Generation.BESTE);
        int[] neu = fitnessen(generation);
        for (int i = 0; i < neu.length; i++)
        {
            assertTrue(neu[i] >= alt[i], "Stelle " + i);
            if (i > 0)
                assertTrue(neu[i] >= neu[i - 1], "nicht sortiert bei " + i);
        }
    }

    @Test
    void derbesteSetztEineKopieDerEliteAnStelleNull()
    {
        Generation generation = new RucksackGeneration(20);
        generation.setMutationsrate(1);
        Individuum bestes = generation.bestesIndividuum();
        generation.generationenwechsel(Generation.DERBESTE);
        // The elite at index 0 must be a separate object with the same genes, compared through
        // their toString form.
        assertNotSame(bestes, generation.getIndividuum(0));
        assertEquals(bestes.toString(), generation.getIndividuum(0).toString());
    }

    @Test
    void unbekannterModusAendertNichts()
    {
        Generation generation = new RucksackGeneration(20);
        Individuum[] vorher = individuen(generation);
        // 99 matches no mode constant.
        generation.generationenwechsel(99);
        // The array is compared element by element with the snapshot taken before the call.
        assertArrayEquals(vorher, individuen(generation));
    }

    @Test
    void rucksackBewertungBestesIndividuumUndGencode()
    {
        RucksackGeneration generation = new RucksackGeneration(5);
        for (Individuum individuum : individuen(generation))
        {
            setze(individuum, "0000000000");
        }
        Individuum optimum = setze(generation.getIndividuum(3), "1111010111");
        // With every gene set except positions 4 and 6, the fitness is 40, which the GUI test also
        // uses as the upper bound.
        assertEquals(40, generation.fitness(optimum));
        // All other individuals carry no genes, so the optimum must be the one returned.
        assertSame(optimum, generation.bestesIndividuum());
        assertEquals("{1,1,1,1,0,1,0,1,1,1}", optimum.toString());
        // Gewicht genau 20 zählt noch, 21 ergibt 0
        assertEquals(25, generation.fitness(setze(new Individuum(10), "1101100100")));
        assertEquals(0, generation.fitness(setze(new Individuum(10), "1111100100")));
    }

    @Test
    void selektionNachFitnessUndBeiNullFitnessZufaellig()
    {
        Generation generation = new RucksackGeneration(10);
        List<Individuum> alle = Arrays.asList(individuen(generation));
        for (Individuum individuum : alle)
        {
            setze(individuum, "0000000000");
        }
        for (int i = 0; i < 20; i++)
        {
            // When every fitness is 0, selection must still return a member of the population
            // rather than failing.
            assertTrue(alle.contains(generation.selektion()));
        }
        // Only this individual carries an item, and 20 draws in a row must all pick it.
        Individuum einziges = setze(generation.getIndividuum(6), "0000000100");
        for (int i = 0; i < 20; i++)
        {
            assertSame(einziges, generation.selektion());
        }
    }

    @Test
    void mutationKipptGenauEinGenOderLaesstDasIndividuum()
    {
        Generation generation = new RucksackGeneration(1);
        Individuum individuum = generation.getIndividuum(0);
        // At the default mutation rate the same object comes back.
        assertSame(individuum, generation.mutation(individuum));
        generation.setMutationsrate(1);
        // Using all zeros and then all ones makes a flip visible in either direction.
        for (String code : new String[] { "0000000000", "1111111111" })
        {
            setze(individuum, code);
            Individuum mutiert = generation.mutation(individuum);
            assertNotSame(individuum, mutiert);
            int verschieden = 0;
            for (int i = 0; i < 10; i++)
            {
                // Summing the absolute differences counts the flipped genes, which must be exactly
                // one.
                verschieden += Math.abs(mutiert.getGencode(i) - individuum.getGencode(i));
            }
            assertEquals(1, verschieden);
        }
    }

    @Test
    void kreuzungNimmtDieMutterBisZumSchnittOderDenVater()
    {
        Generation generation = new RucksackGeneration(1);
        Individuum vater = setze(new Individuum(10), "0000000000");
        Individuum mutter = setze(new Individuum(10), "1111111111");
        // At the default crossover rate, the father itself is returned.
        assertSame(vater, generation.kreuzung(vater, mutter));
        generation.setKreuzungsrate(1);
        Individuum kind = generation.kreuzung(vater, mutter);
        assertNotSame(vater, kind);
        // The pattern requires a run of the mother's 1s followed by the father's 0s, and the last
        // gene must be 0. For example, {1,1,1,0,0,0,0,0,0,0} matches, but a child of all 1s does
        // not.
        assertTrue(kind.toString().matches("\\{(1,)*(0,)*0\\}"), kind.toString());
        // The father's own genes must be left untouched by crossover.
        assertEquals("{0,0,0,0,0,0,0,0,0,0}", vater.toString());
    }
}
