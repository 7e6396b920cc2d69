/*
 * Holds one daily painting: its id, archive and preview links, its calendar date, and two display
 * flags that DailyPaintingAdapter reads to show the today badge and the extra month spacing. The
 * constructor sets only the id and links, so day, month and year stay 0 and both flags stay false
 * until setDate and the flag setters are called.
 */
package com.fenlalor.princess.ui.component.daily;

import java.util.Calendar;

public class DailyPaintingModel {
    private String picId;
    private String linkZip;
    private String linkPreview;
    private int day;
    private int month;
    private int year;
    private boolean isToday;
    private boolean isFirstOfMonth;

    public DailyPaintingModel(String picId, String linkZip, String linkPreview) {
        this.picId = picId;
        this.linkZip = linkZip;
        this.linkPreview = linkPreview;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getLinkZip() {
        return linkZip;
    }

    public void setLinkZip(String linkZip) {
        this.linkZip = linkZip;
    }

    public String getLinkPreview() {
        return linkPreview;
    }

    public void setLinkPreview(String linkPreview) {
        this.linkPreview = linkPreview;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public boolean isFirstOfMonth() {
        return isFirstOfMonth;
    }

    public void setFirstOfMonth(boolean firstOfMonth) {
        isFirstOfMonth = firstOfMonth;
    }

    public void setDate(Calendar calendar) {
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        // The +1 stores January as 1 and December as 12, the form DailySectionAdapter combines
        // with the year into its month key.
        this.month = calendar.get(Calendar.MONTH) + 1; // Calendar.MONTH is 0-based
        this.year = calendar.get(Calendar.YEAR);
    }
}
