/*
 * Holds one chart entry: an index used to pick names, its position and derived sign placement, a
 * retrograde flag, eight raasi and eight bhaavam index lists, and an optional exchange partner
 * index. setDegreeInputTxt is the one entry point that fills degree, raasiDegree and raasiIndex
 * from "D-M-S" text, so it must run before getPaagaiKalaiIn30DegTxt, which reads both degree and
 * that text. The name methods, getOwnRaasiIndexes and toString index fixed 11-entry tables with
 * graghaIndex, so it must lie in 0 to 10. The list fields are stored and handed back as given; no
 * code here fills or reads them.
 */
package com.fendavel.maanavar.pojos;

import java.util.ArrayList;

public class GraghaData{
    /**
     * Indexes every 11-entry lookup table in this class, so values outside 0 to 10 throw
     * ArrayIndexOutOfBoundsException there.
     */
    private int graghaIndex;

    /**
     * Absolute position in decimal degrees, set only through setDegreeInputTxt or setDegree.
     */
    private double degree;
    /**
     * Position within the current 30-degree raasi; exact boundaries above 0 store 30 rather than
     * 0.
     */
    private double raasiDegree;
    private int raasiIndex;
    /**
     * Kept as given, because getPaagaiKalaiIn30DegTxt takes its minutes field from this text
     * rather than from degree.
     */
    private String degreeInputTxt;
    private boolean inVagram;

    /**
     * Integer index lists filled by callers; the getters return the same list objects, so changing
     * a returned list changes this object.
     */
    private ArrayList<Integer> serk_1_5_9_raasi;
    private ArrayList<Integer> serk_7_raasi;
    private ArrayList<Integer> serk_2_raasi;
    private ArrayList<Integer> serk_12_raasi;
    private ArrayList<Integer> serk_3_raasi;
    private ArrayList<Integer> serk_11_raasi;
    private ArrayList<Integer> serk_4_raasi;
    private ArrayList<Integer> serk_6_raasi;

    /**
     * -1 means no partner has been set.
     */
    private int parivarthanaiWithGraghaIndex = -1;


    public int getGraghaIndex() {
        return graghaIndex;
    }

    public void setGraghaIndex(int graghaIndex) {
        this.graghaIndex = graghaIndex;
    }

    public double getDegree() {
        return degree;
    }

    public void setDegree(double degree) {
        this.degree = degree;
    }

    public double getRaasiDegree() {
        return raasiDegree;
    }

    public void setRaasiDegree(double raasiDegree) {
        this.raasiDegree = raasiDegree;
    }

    public int getRaasiIndex() {
        return raasiIndex;
    }

    public void setRaasiIndex(int raasiIndex) {
        this.raasiIndex = raasiIndex;
    }

    /**
     * Same kind of caller-filled lists as the raasi ones, handed back by the same reference.
     */
    private ArrayList<Integer> serk_1_5_9_bhaavam;
    private ArrayList<Integer> serk_7_bhaavam;
    private ArrayList<Integer> serk_2_bhaavam;
    private ArrayList<Integer> serk_12_bhaavam;
    private ArrayList<Integer> serk_3_bhaavam;
    private ArrayList<Integer> serk_11_bhaavam;
    private ArrayList<Integer> serk_4_bhaavam;
    private ArrayList<Integer> serk_6_bhaavam;



    public String getDegreeInputTxt() {
        return degreeInputTxt;
    }

    public boolean isInVagram() {
        return inVagram;
    }

    public void setInVagram(boolean inVagram) {
        this.inVagram = inVagram;
    }

    public ArrayList<Integer> getSerk_1_5_9_raasi() {
        return serk_1_5_9_raasi;
    }

    public void setSerk_1_5_9_raasi(ArrayList<Integer> serk_1_5_9_raasi) {
        this.serk_1_5_9_raasi = serk_1_5_9_raasi;
    }

    public ArrayList<Integer> getSerk_7_raasi() {
        return serk_7_raasi;
    }

    public void setSerk_7_raasi(ArrayList<Integer> serk_7_raasi) {
        this.serk_7_raasi = serk_7_raasi;
    }

    public ArrayList<Integer> getSerk_2_raasi() {
        return serk_2_raasi;
    }

    public void setSerk_2_raasi(ArrayList<Integer> serk_2_raasi) {
        this.serk_2_raasi = serk_2_raasi;
    }

    public ArrayList<Integer> getSerk_12_raasi() {
        return serk_12_raasi;
    }

    public void setSerk_12_raasi(ArrayList<Integer> serk_12_raasi) {
        this.serk_12_raasi = serk_12_raasi;
    }

    public ArrayList<Integer> getSerk_3_raasi() {
        return serk_3_raasi;
    }

    public void setSerk_3_raasi(ArrayList<Integer> serk_3_raasi) {
        this.serk_3_raasi = serk_3_raasi;
    }

    public ArrayList<Integer> getSerk_11_raasi() {
        return serk_11_raasi;
    }

    public void setSerk_11_raasi(ArrayList<Integer> serk_11_raasi) {
        this.serk_11_raasi = serk_11_raasi;
    }

    public ArrayList<Integer> getSerk_4_raasi() {
        return serk_4_raasi;
    }

    public void setSerk_4_raasi(ArrayList<Integer> serk_4_raasi) {
        this.serk_4_raasi = serk_4_raasi;
    }

    public ArrayList<Integer> getSerk_1_5_9_bhaavam() {
        return serk_1_5_9_bhaavam;
    }

    public void setSerk_1_5_9_bhaavam(ArrayList<Integer> serk_1_5_9_bhaavam) {
        this.serk_1_5_9_bhaavam = serk_1_5_9_bhaavam;
    }

    public ArrayList<Integer> getSerk_7_bhaavam() {
        return serk_7_bhaavam;
    }

    public void setSerk_7_bhaavam(ArrayList<Integer> serk_7_bhaavam) {
        this.serk_7_bhaavam = serk_7_bhaavam;
    }

    public ArrayList<Integer> getSerk_2_bhaavam() {
        return serk_2_bhaavam;
    }

    public void setSerk_2_bhaavam(ArrayList<Integer> serk_2_bhaavam) {
        this.serk_2_bhaavam = serk_2_bhaavam;
    }

    public ArrayList<Integer> getSerk_12_bhaavam() {
        return serk_12_bhaavam;
    }

    public void setSerk_12_bhaavam(ArrayList<Integer> serk_12_bhaavam) {
        this.serk_12_bhaavam = serk_12_bhaavam;
    }

    public ArrayList<Integer> getSerk_3_bhaavam() {
        return serk_3_bhaavam;
    }

    public void setSerk_3_bhaavam(ArrayList<Integer> serk_3_bhaavam) {
        this.serk_3_bhaavam = serk_3_bhaavam;
    }

    public ArrayList<Integer> getSerk_11_bhaavam() {
        return serk_11_bhaavam;
    }

    public void setSerk_11_bhaavam(ArrayList<Integer> serk_11_bhaavam) {
        this.serk_11_bhaavam = serk_11_bhaavam;
    }

    public ArrayList<Integer> getSerk_4_bhaavam() {
        return serk_4_bhaavam;
    }

    public void setSerk_4_bhaavam(ArrayList<Integer> serk_4_bhaavam) {
        this.serk_4_bhaavam = serk_4_bhaavam;
    }

    public ArrayList<Integer> getSerk_6_raasi() {
        return serk_6_raasi;
    }

    public void setSerk_6_raasi(ArrayList<Integer> serk_6_raasi) {
        this.serk_6_raasi = serk_6_raasi;
    }

    public ArrayList<Integer> getSerk_6_bhaavam() {
        return serk_6_bhaavam;
    }

    public void setSerk_6_bhaavam(ArrayList<Integer> serk_6_bhaavam) {
        this.serk_6_bhaavam = serk_6_bhaavam;
    }

    public void setDegreeInputTxt(String degreeInputTxt) {
        this.degreeInputTxt = degreeInputTxt;
        // Needs at least three '-' separated numeric fields; fewer throws
        // ArrayIndexOutOfBoundsException and non-numbers throw NumberFormatException.
        String[] degArr = degreeInputTxt.split("-");
        // Degrees plus minutes/60 plus seconds/3600, so "45-30-0" gives 45.5.
        double degTo360 = Double.parseDouble(degArr[0]) + Double.parseDouble(degArr[1]) / 60 + Double.parseDouble(degArr[2]) / 3600;
        setDegree(degTo360);
        // For 60.0, the remainder is 0 and 60/30 = 2 ≥ 1, so raasiDeg becomes 30 and the position
        // counts as the end of the earlier raasi.
        double raasiDeg = degTo360 % 30;
        double raasiIndex = degTo360 / 30;
        if (raasiDeg == 0 && raasiIndex >= 1) raasiDeg = 30;
        setRaasiDegree(raasiDeg);
        int raasiInt = (int)raasiIndex;
        // Rounds up unless the position sits exactly on a boundary above 0. For example, 45.5° gives 1,
        // then 2, so raasi index 1.
        if (degTo360 - (raasiInt * 30) > 0 || raasiInt == 0) raasiInt += 1;
        // Converts to a 0-based index: 60.0 keeps raasiInt 2 and yields 1, matching raasiDeg 30;
        // 0.0 is bumped to 1 and yields 0; 360.0 yields 11.
        setRaasiIndex(raasiInt - 1);
    }

    public String getPlanetTamilName2L() {
        // Short labels, indexed by graghaIndex.
        String[] planetTamilArr = {"லக்","சூரி","சந்","செவ்","புத","குரு","சுக்","சனி","ராகு","கேது","மாந்"};
        String planetName = planetTamilArr[graghaIndex];

        // Appends the marker directly with no space; getPlanetTamilName adds a space before it.
        return isInVagram() ? planetName + "(வ)" : planetName;
    }


    public String getPlanetTamilName() {
        String[] planetTamilArr = {"லக்னம்", "சூரியன்", "சந்திரன்", "செவ்வாய்", "புதன்", "குரு", "சுக்ரன்", "சனி", "ராகு", "கேது", "மாந்தி"};
        String planetName = planetTamilArr[graghaIndex];

        return isInVagram() ? planetName + " (வ)" : planetName;
    }


    /* Degree within the raasi (1 to 30) and arc minutes, as "DD°MM'" */
    public String getPaagaiKalaiIn30DegTxt() {

        // Recomputed from degree instead of using raasiDegree, truncating the fraction.
        double deg1to29 = degree % 30;

        int deg1to29Int = (int) deg1to29;

        // Same boundary rule as setDegreeInputTxt: 60.0 prints 30°, while 0.0 prints 00°.
        if (degree > 0 && deg1to29 - deg1to29Int == 0 && deg1to29 == 0) deg1to29Int = 30;

        String deg1to29IntTxt = (deg1to29Int < 10 ? "0" + deg1to29Int : deg1to29Int + "") + "°";


        // Minutes come straight from the input text and seconds are dropped, so "45-30-20" prints
        // 15°30'; a null degreeInputTxt throws NullPointerException.
        String fThirdPartTxt = degreeInputTxt.split("-")[1];
        int fThirdPartInt = Integer.parseInt(fThirdPartTxt);

        // Zero-pads to two digits, so 5 minutes prints as 05.
        fThirdPartTxt = fThirdPartInt < 10 ? "0" + fThirdPartInt : fThirdPartInt + "";


        return deg1to29IntTxt + fThirdPartTxt + "'";
    }



    public int getParivarthanaiWithGraghaIndex() {
        return parivarthanaiWithGraghaIndex;
    }

    public void setParivarthanaiWithGraghaIndex(int gragaIndex) {
        this.parivarthanaiWithGraghaIndex = gragaIndex;
    }

    /**
     * Returns comma-separated raasi indexes looked up by graghaIndex; entries 0 and 8 to 10 are
     * empty strings.
     */
    public String getOwnRaasiIndexes() {
        return new String[]{"", "4", "3", "0,7", "2,5", "8,11", "1,6", "9,10", "", "", ""}[graghaIndex];
    }

    @Override
    public String toString() {
        // Uses the short label, so it shows the retrograde marker and throws for an out-of-range
        // graghaIndex.
        return "GraghaData " + getPlanetTamilName2L();
    }
}
