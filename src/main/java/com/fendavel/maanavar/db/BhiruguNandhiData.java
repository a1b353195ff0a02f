/*
 * Builds lookup data for the gragha names: two maps between each name and its index as a decimal
 * string, and a list of combination palan entries. GET_PALAN_ARRAY takes its names from the
 * index-to-name map and pairs each with a karagam and an effect text. The methods share no stored
 * state, and each call rebuilds its result from local arrays.
 */
package com.fendavel.maanavar.db;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds two lookup maps that pair graha index numbers with the matching graha names, in both directions.
 */
public class BhiruguNandhiData {

    /**
     * Maps the keys "0" to "10" to the eleven names in array order, building a new map on every
     * call.
     */
    public static HashMap<String,String> GET_GRAGHA_INDEX_NAME_MAP() {
        HashMap<String,String> map = new HashMap<String, String>();

        String[] grasha = {
                "லக்னம்", // index 0
                "சூரியன்", // index 1
                "சந்திரன்", // 2
                "செவ்வாய்", // 3
                "புதன்", // 4
                "குரு", // 5
                "சுக்ரன்", // 6
                "சனி", // 7
                "ராகு", // 8
                "கேது", // 9
                "மாந்தி" // 10
        };

        // count++ is a post-increment, so the first name gets "0" and the last gets "10".
        int count=0;
        for(String name:grasha)
        map.put(""+count++, name);

        return map;
    }
    /**
     * Reverses the map above, from name to decimal string. The names are all distinct, so no key
     * is overwritten.
     */
    public static HashMap<String,String> GET_GRAGHA_NAME_INDEX_MAP() {
        HashMap<String,String> map = new HashMap<String, String>();

        String[] grasha = {
                "லக்னம்", // index 0
                "சூரியன்", // 1
                "சந்திரன்", // 2
                "செவ்வாய்", // 3
                "புதன்", // 4
                "குரு", // 5
                "சுக்ரன்", // 6
                "சனி", // 7
                "ராகு", // 8
                "கேது", // 9
                "மாந்தி" // 10
        };

        int count=0;
        for(String name:grasha)
            map.put(name, ""+count++);

        return map;
    }

    /**
     * Entries "i+j" and "i+j+k" (gragha indexes 1 to 9, all different) with their palan, paragraphs
     * separated by '$'. The first gragha is the one whose karagam is read; each later one colours it.
     */
    public static String[] GET_PALAN_ARRAY() {
        // Slot 0 stays empty because the loops below start at 1. So index 0, and index 10 from the
        // name map, never appear in any palan.
        String[] karagam = {"", "தந்தை, அரசு, ஆன்ம பலம்", "தாய், மனம், பயணம்", "சகோதரர், நிலம், துணிவு",
                "கல்வி, வணிகம், நண்பர்கள்", "ஜாதகர், அறிவு, குழந்தைகள்", "மனைவி, செல்வம், வாகனம்",
                "தொழில், உழைப்பு, ஆயுள்", "வெளிநாட்டுத் தொடர்பு, பாட்டனார், எதிர்பாராத நிகழ்வுகள்", "ஆன்மிகம், ஞானம், தடைகள்"};
        String[] vilaivu = {"", "அரசு வழி மதிப்பும் தலைமைப் பண்பும் சேரும்", "மன நிறைவும் இடமாற்றங்களும் உண்டாகும்",
                "வேகமும் போட்டியும் நிலம் சார்ந்த லாபமும் உண்டாகும்", "அறிவுத் திறனும் வணிக நுட்பமும் கூடும்",
                "அறமும் வளர்ச்சியும் பெரியோர் ஆதரவும் கிடைக்கும்", "வசதியும் கலையார்வமும் சுகமும் பெருகும்",
                "தாமதமும் கடின உழைப்பும் பின்னர் நிலையான பலனும் உண்டு", "எதிர்பாராத மாற்றங்களும் வெளியூர்த் தொடர்பும் ஏற்படும்",
                "பற்றின்மையும் ஆன்மிக நாட்டமும் சில தடைகளும் ஏற்படும்"};
        HashMap<String, String> names = GET_GRAGHA_INDEX_NAME_MAP();
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 1; i <= 9; i++) {
            // base is reused for each pair and for every triple built from i.
            String base = names.get("" + i) + " (" + karagam[i] + "): ";
            for (int j = 1; j <= 9; j++) {
                if (j == i) continue;
                String first = base + names.get("" + j) + " சேர்க்கையால் " + vilaivu[j] + ".";
                // Each pair entry is added just before its triples, so "1+2|..." comes right
                // before "1+2+3|...".
                list.add(i + "+" + j + "|" + first);
                for (int k = 1; k <= 9; k++) {
                    if (k == i || k == j) continue;
                    // A triple's text is the pair text, then '$', then base again with k's effect.
                    // 9×8 pairs plus 9×8×7 triples give 576 entries.
                    list.add(i + "+" + j + "+" + k + "|" + first + "$" + base + names.get("" + k)
                            + " சேர்க்கையால் " + vilaivu[k] + ".");
                }
            }
        }
        return list.toArray(new String[0]);
    }

}
