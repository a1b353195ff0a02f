package com.fendavel.maanavar.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class GraghaSpudamTest {

    private static TimeZone s_zone;
    private static Locale s_locale;

    // GraghaSpudam anchors its day at 17:30 local time, which is 12:00 UT only in IST.
    @BeforeClass
    public static void useIst() {
        s_zone = TimeZone.getDefault();
        s_locale = Locale.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        Locale.setDefault(Locale.ENGLISH);
    }

    @AfterClass
    public static void restore() {
        TimeZone.setDefault(s_zone);
        Locale.setDefault(s_locale);
    }

    private static double degrees(String paagaiKalaiVigalai) {
        String[] p = paagaiKalaiVigalai.split("-");
        return Integer.parseInt(p[0]) + Integer.parseInt(p[1]) / 60.0 + Integer.parseInt(p[2]) / 3600.0;
    }

    @SuppressWarnings("unchecked")
    private static double niraayanaSooriyan(String dateText) throws Exception {
        GraghaSpudam l_spudam = new GraghaSpudam();
        Method l_compute = GraghaSpudam.class.getDeclaredMethod("computeSpudam_Sooriyan", String.class);
        l_compute.setAccessible(true);
        l_compute.invoke(l_spudam, dateText);
        Field l_map = GraghaSpudam.class.getDeclaredField("m_dataMap");
        l_map.setAccessible(true);
        return degrees(((HashMap<String, String>) l_map.get(l_spudam))
                .get(GraghaSpudam.B01_SPUDAM_NIRAAYANAM_SOORIYAN));
    }

    // Reference: apparent Sun of date minus the Lahiri ayanaamsham.
    @Test
    public void niraayanaSooriyanMatchesKnownLongitudes() throws Exception {
        assertEquals(29.4969, niraayanaSooriyan("14-05-2017 10:30 AM"), 0.05);
        assertEquals(182.9372, niraayanaSooriyan("20-10-1985 06:45 AM"), 0.05);
    }

    // Mesha sankranti 1951 (Lahiri) fell at 14-04-1951 03:47:56 IST.
    @Test
    public void mainFindsMeshaSankranti1951() throws Exception {
        PrintStream l_out = System.out;
        ByteArrayOutputStream l_buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(l_buffer, true, "UTF-8"));
        try {
            GraghaSpudam.main(new String[0]);
        } finally {
            System.setOut(l_out);
        }
        String[] l_lines = l_buffer.toString("UTF-8").trim().split("\\r?\\n");
        assertEquals(13, l_lines.length);
        SimpleDateFormat l_format = new SimpleDateFormat(GraghaSpudam.DD_MM_YYYY_FORMAT_12HR);
        long l_found = l_format.parse(l_lines[0].trim()).getTime();
        long l_known = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse("14-04-1951 03:47:56").getTime();
        assertTrue(l_lines[0], Math.abs(l_found - l_known) <= 5 * 60 * 1000L);
    }
}
