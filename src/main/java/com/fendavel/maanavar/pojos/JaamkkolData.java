/*
 * Plain data holder for one stored chart record: an int id and six strings, each read and written
 * only through its own getter and setter. Nothing is checked, so the id starts at 0 and every
 * string at null until a setter runs.
 */
package com.fendavel.maanavar.pojos;

/**
 * One JaamakkolDataTable row. sunset holds the whole stored chart text, not only the sunset time.
 */
public class JaamkkolData {

    /**
     * Row key; a setter call is the only way it changes from its default of 0.
     */
    private int jaamkkol_id;
    private String date_txt;
    private String time_txt;
    private String sunrise;
    private String sunset;
    private String title;
    private String notes;

    public int getJaamkkol_id() {
        return jaamkkol_id;
    }

    public void setJaamkkol_id(int jaamkkol_id) {
        this.jaamkkol_id = jaamkkol_id;
    }

    public String getDate_txt() {
        return date_txt;
    }

    public void setDate_txt(String date_txt) {
        this.date_txt = date_txt;
    }

    public String getTime_txt() {
        return time_txt;
    }

    public void setTime_txt(String time_txt) {
        this.time_txt = time_txt;
    }

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
