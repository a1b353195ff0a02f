package com.fendavel.maanavar.db;

import java.util.HashMap;

/**
 * Builds two lookup maps that pair graha index numbers with the matching graha names, in both directions.
 */
public class BhiruguNandhiData {

    /**
     * Each call builds a new map whose keys are decimal strings "0" to "10", so lookups must pass
     * text such as "3", not an int.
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

        int count=0;
        // Post-increment gives the first name key "0", matching the index labels.
        for(String name:grasha)
        map.put(""+count++, name);

        return map;
    }
    /**
     * Inverse of the map above; both arrays must keep the same names in the same order, or a round
     * trip through the two maps gives a different graha.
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

}
