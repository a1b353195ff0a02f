package com.fendavel.maanavar.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.HashSet;

import org.junit.Test;

public class DataFromFileTest {

    private static final String[] STARS = {"அசுவினி", "பரணி", "கிருத்திகை", "ரோகிணி", "மிருகசீரிஷம்", "திருவாதிரை", "புனர்பூசம்",
            "பூசம்", "ஆயில்யம்", "மகம்", "பூரம்", "உத்திரம்", "அஸ்தம்", "சித்திரை", "சுவாதி", "விசாகம்", "அனுஷம்", "கேட்டை",
            "மூலம்", "பூராடம்", "உத்திராடம்", "திருவோணம்", "அவிட்டம்", "சதயம்", "பூரட்டாதி", "உத்திரட்டாதி", "ரேவதி"};

    @Test
    public void everyStarIsInExactlyOneRajju() {
        HashMap<String, Integer> count = new HashMap<String, Integer>();
        String[] rows = DataFromFile.GET_RAJJI_MAPPING_ARRAY();
        for (int i = 1; i < rows.length; i++) {
            String[] cells = rows[i].split("[|]");
            assertEquals(rows[i], 3, cells.length);
            for (String star : (cells[1] + "," + cells[2]).split(",")) {
                if (star.trim().isEmpty()) continue;
                Integer n = count.get(star);
                count.put(star, n == null ? 1 : n + 1);
            }
        }
        assertEquals(27, count.size());
        for (String star : STARS) assertEquals(star, Integer.valueOf(1), count.get(star));
    }

    @Test
    public void everyStarHasAVedhaiRowOfKnownStars() {
        HashSet<String> known = new HashSet<String>(java.util.Arrays.asList(STARS));
        HashMap<String, String> vedhai = new HashMap<String, String>();
        String[] rows = DataFromFile.GET_NATCHA_VEDAI_NATCHA_MAPPING_ARRAY();
        for (int i = 1; i < rows.length; i++) {
            String[] cells = rows[i].split("[|]");
            vedhai.put(cells[0], "," + cells[1] + ",");
            for (String other : cells[1].split(",")) assertTrue(other, known.contains(other));
        }
        for (String star : STARS) {
            assertTrue(star, vedhai.containsKey(star));
            // Vedhai is mutual.
            for (String other : vedhai.get(star).substring(1).split(",")) {
                assertTrue(star + "-" + other, vedhai.get(other).contains("," + star + ","));
            }
        }
    }

    /** Rebuilds the KP subs from the Vimshottari years and checks the numbers 1..249 against the table. */
    @Test
    public void kpNumbersCoverTheZodiacWithoutGaps() {
        String[] rows = DataFromFile.GET_KP_PRASANNA_ENGAL_ARRAY();
        String[] lords = rows[0].split("[|]");
        int[] years = {7, 20, 6, 10, 7, 18, 16, 19, 17};
        String[] lordOfNumber = new String[250];
        for (int i = 1; i < rows.length; i++) {
            String[] cells = rows[i].split("[|]");
            for (int c = 1; c < cells.length; c++) {
                int n = Integer.parseInt(cells[c]);
                assertEquals("number " + n + " listed twice", null, lordOfNumber[n]);
                lordOfNumber[n] = lords[i - 1];
            }
        }
        // Positions in units of 1/9 second of arc, so every sub boundary is a whole number.
        long pos = 0, sign = 30L * 3600 * 9;
        int number = 0;
        for (int star = 0; star < 27; star++) {
            for (int k = 0; k < 9; k++) {
                int lord = (star + k) % 9;
                long end = pos + 800L * 60 * 9 * years[lord] / 120;
                long nextSign = (pos / sign + 1) * sign;
                int pieces = (pos < nextSign && nextSign < end) ? 2 : 1;
                for (int p = 0; p < pieces; p++) {
                    number++;
                    assertEquals("number " + number, lords[lord], lordOfNumber[number]);
                }
                pos = end;
            }
        }
        assertEquals(360L * 3600 * 9, pos);
        assertEquals(249, number);
    }

    @Test
    public void divisionalRangesCoverTheZodiacWithoutGaps() {
        String[] rows = DataFromFile.GET_GIRAGHA_SPUDAM_DATA_ARRAY();
        long expected = 0;
        for (int i = 1; i < rows.length; i++) {
            String[] cells = rows[i].split("[|]");
            assertEquals(rows[i], 17, cells.length);
            assertEquals(rows[i], expected, seconds(cells[1]));
            expected = seconds(cells[2]) + 1;
        }
        assertEquals(360L * 3600, expected);
    }

    private static long seconds(String spudam) {
        String[] p = spudam.split("-");
        return (Long.parseLong(p[0]) * 60 + Long.parseLong(p[1])) * 60 + Long.parseLong(p[2]);
    }
}
