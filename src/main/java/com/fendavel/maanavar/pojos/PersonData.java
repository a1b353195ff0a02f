/*
 * Bean with two string fields, both null until set; the accessors store and return them unchanged,
 * with no validation or parsing of the info text.
 */
package com.fendavel.maanavar.pojos;

/**
 * One table_person_info row: the person's name and the comma-separated graha raasi positions.
 */
public class PersonData {

    private String personName;
    private String infoText;

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getInfoText() {
        return infoText;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }
}
