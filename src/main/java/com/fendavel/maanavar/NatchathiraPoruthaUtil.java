/*
 * Scores two star-and-paatham pairs for two kinds of match, and each check returns a HashMap whose
 * MATCH_RESULT entry is GOOD or BAD. Both public checks first call validateInputs, which throws
 * before any lookup when a star is outside 1..27 or a paatham is outside 1..4. The dhinam check
 * counts stars forward from the first star to the second. Only for a count of 27 does it also
 * compare the raasis derived from the paatham positions. The ganam check reads both stars from a
 * fixed table, and main prints both results for one sample pair.
 */
package com.fendavel.maanavar;

import java.util.HashMap;

public class NatchathiraPoruthaUtil {

    public static final String MATCH_UTHTHAMAM = "GOOD";  // உத்தமம் (uththamam)
    public static final String MATCH_MATHIMAM = "AVERAGE";  // மத்திமம் (mathimam)
    public static final String MATCH_ATHAMAM = "BAD"; // அதமம் (athamam)

    /**
     * Result map keys: MATCH_RESULT is set by both checks, and RAASI_NUMBER is set only when the
     * dhinam check matches through the raasi rule.
     */
    public static final String MAP_KEY_RAASI_NUMBER = "RAASI_NUMBER";
    public static final String MAP_KEY_MATCH_RESULT = "MATCH_RESULT";
    public static final String MAP_KEY_MATCHA_NATCH_PAATHAMS = "NATCHA_PAATHAMS";
    public static final String MAP_KEY_MATCHA_NATCH_PAATHA_RESULT = "NATCHA_PAATHAMS_RESULT";
    public static final String MAP_KEY_MATCHING_PAATHAMS = "MATCHING_PAATHAMS";


    /**
     * Rejects bad input with a RuntimeException, so later code can index arrays and raasi keys by
     * star and paatham without bounds checks.
     */
    private static void validateInputs(int i_inputNatch1, int i_inputPaatham1, int i_inputNatch2, int i_inputPaatham2)
    {
        if ((i_inputNatch1<=0)||(i_inputNatch1>27)||(i_inputNatch2<=0)||(i_inputNatch2>27))
        {
            throw new RuntimeException("Out of Natchathira Range");
        }

        if ((i_inputPaatham1<=0)||(i_inputPaatham1>4)||(i_inputPaatham2<=0)||(i_inputPaatham2>4))
        {
            throw new RuntimeException("Out of Natchathira Paatham Range");
        }
    }


    public static HashMap<String,Object>  getDhinapPoruththam(int i_inputNatch1, int i_inputPaatham1, int i_inputNatch2, int i_inputPaatham2)
    {

        HashMap<String,Object> l_resultMap = new HashMap<String,Object> ();

        validateInputs(i_inputNatch1, i_inputPaatham1, i_inputNatch2, i_inputPaatham2);

        int l_natch1 = i_inputNatch1;
        int l_paatham1 = i_inputPaatham1;
        int l_natch2 = i_inputNatch2;
        int l_paatham2 = i_inputPaatham2;

        boolean l_isDinamMatched = false;

        // count of stars from the first to the second, both inclusive
        int l_total = 0;
        if (l_natch2>=l_natch1)
        {
            l_total= l_natch2-l_natch1+1;
        }
        else
        {
            // Wraps past star 27, so from star 26 to star 3 the count is (27-26)+3+1 = 5; the
            // count is 27 only when the second star is the one just before the first, for example
            // 5 then 4.
            l_total= (27-l_natch1)+ l_natch2+1;
        }

        // A count in this list is a match, so for stars 3 and 26 the count is 24 and the result is
        // GOOD; any other count except 27, including 1 for the same star, gives BAD.
        int[] dhinap_poruththam_2 = {2, 4, 6, 8, 9, 11, 13, 15, 18, 20, 24, 26};
        for (int i=0;i<dhinap_poruththam_2.length;i++ )
        {
            if (l_total==dhinap_poruththam_2[i])
            {
                l_isDinamMatched = true;
                break;
            }
        }
        String l_raasiNumber = null;

        // for the 27th star it matches only when both paathams fall in the same raasi (9 paathams per raasi)
        if (!l_isDinamMatched && (l_total==27))
        {
            // Maps "star-paatham" keys to raasi numbers, held as strings; it is rebuilt on every
            // call that reaches this branch.
            HashMap<String,String> l_raasiSanghi= new HashMap<String,String>() ;

            int l_raashi = 1;
            int l_index = 0;
            for (int i_l1=1;i_l1<=27;i_l1++ )
            {

                for (int i_l2=1;i_l2<=4;i_l2++ )
                {
                    l_index++;

                    // Every 9 consecutive paathams start a new raasi, so the 108 paathams fill
                    // raasis 1 to 12; in general raasi = ((star-1)*4+paatham-1)/9+1.
                    if (l_index>9)
                    {
                        l_index = 1;
                        l_raashi++;
                    }
                    l_raasiSanghi.put(""+i_l1+"-"+i_l2, ""+l_raashi);
                }

            }

            String l_raasiNumber1 = l_raasiSanghi.get(""+l_natch1+"-"+l_paatham1);

            String l_raasiNumber2 = l_raasiSanghi.get(""+l_natch2+"-"+l_paatham2);

            // Star 4 paatham 1 is paatham 13 and star 5 paatham 1 is paatham 17, both in raasi 2,
            // so that pair is GOOD and RAASI_NUMBER is "2".
            if (l_raasiNumber1.equals(l_raasiNumber2))
            {
                l_isDinamMatched = true;
                l_raasiNumber = l_raasiNumber2;
            }
        }

        String l_result = null;

        if (l_isDinamMatched)
        {
            l_result = MATCH_UTHTHAMAM;
        }
        else
        {
            l_result = MATCH_ATHAMAM;
        }
        if (l_raasiNumber!=null)
        {
            l_resultMap.put(MAP_KEY_RAASI_NUMBER, l_raasiNumber);
        }
        l_resultMap.put(MAP_KEY_MATCH_RESULT, l_result);

        return l_resultMap;
    }

    /**
     * Star 1 is the pennin (bride's), star 2 the aanin (groom's). GOOD when both are of one ganam,
     * when the aanin is ராட்சஸம் and the pennin மனுஸம், or when the aanin is மனுஸம் and the pennin
     * தேவம்; every other pair is BAD.
     */
    public static HashMap<String,Object> getGanapPoruththam(int i_inputNatch1, int i_inputPaatham1, int i_inputNatch2, int i_inputPaatham2)
    {
        validateInputs(i_inputNatch1, i_inputPaatham1, i_inputNatch2, i_inputPaatham2);

        HashMap<String,Object> l_resultMap = new HashMap<String,Object> ();

        // 1 தேவம், 2 மனுஸம், 3 ராட்சஸம் for each star 1..27 (index 0 unused)
        int[] ganam = {0, 1, 2, 3, 2, 1, 2, 1, 1, 3, 3, 2, 2, 1, 3, 1, 3, 1, 3, 3, 2, 2, 1, 3, 3, 2, 2, 1};
        // The star number indexes the table directly, so the 0 in slot 0 is never read after
        // validation; the paatham arguments are validated but do not affect this result.
        int l_penninGanam = ganam[i_inputNatch1];
        int l_aaninGanam = ganam[i_inputNatch2];

        // For stars 3 and 26 the pennin ganam is 3 and the aanin ganam is 2, so none of the three
        // conditions holds and the result is BAD.
        boolean l_isGanamMatched = (l_penninGanam == l_aaninGanam)
                || (l_aaninGanam == 3 && l_penninGanam == 2)
                || (l_aaninGanam == 2 && l_penninGanam == 1);

        l_resultMap.put(MAP_KEY_MATCH_RESULT, l_isGanamMatched ? MATCH_UTHTHAMAM : MATCH_ATHAMAM);

        return l_resultMap;
    }


    /**
     * Sample run of both checks on one pair, which then ends the process with System.exit(0).
     */
    public static void main(String[] args) {
        printForDebuggin("getDhinapPoruththam:l_output=" + getDhinapPoruththam(3, 1, 26, 1));
        printForDebuggin("getGanapPoruththam:l_output=" + NatchathiraPoruthaUtil.getGanapPoruththam(3, 1, 26, 1));

        System.exit(0);
    }

    /**
     * Adds a fixed prefix to each debug line before printing it to standard output.
     */
    private static final void printForDebuggin(String s)
    {
        System.out.println("kannan..."+s);
    }
}
