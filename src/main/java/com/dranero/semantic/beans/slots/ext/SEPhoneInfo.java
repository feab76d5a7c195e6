/*
 * Plain holder of one contact name and one number, both stored as given with no format check;
 * nothing stops several entries from sharing a name.
 */
package com.dranero.semantic.beans.slots.ext;

/**
 * A contact's name and phone number.
 */
public class SEPhoneInfo {
    private String name;
    private String number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
