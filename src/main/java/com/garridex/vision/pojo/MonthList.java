/*
 * Holds one month choice as a year, a month code and a display name. The constructor sets all
 * three, replacing the field defaults, and the public fields stay writable.
 */
package com.garridex.vision.pojo;

public class MonthList {

    public MonthList(int year, int monthCode, String monthName) {
        this.year = year;
        this.monthCode = monthCode;
        this.monthName = monthName;
    }

    public int year = 0;
    public int monthCode = 0;
    public String monthName = "";

    public int getMonthCode() {
        return monthCode;
    }

    public String getMonthName() {
        return monthName;
    }

    public int getYear() {
        return year;
    }
}
