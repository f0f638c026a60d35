/*
 * JSON model of one lottery, holding an id, winning numbers, a day string and a drawable flag,
 * each bound to its JSON key by @SerializedName. Every field starts as null and stays null if the
 * JSON omits it. The class offers plain setters alongside fluent setters that return this for
 * chaining. equals and hashCode use all four fields, and toString prints one field per line.
 */
package com.zenvitec.lottery.model;

import com.zenvitec.lottery.ObjectUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class V1Lottery {
    @SerializedName("id")
    private String id = null;
    @SerializedName("winning_numbers")
    private List<String> winningNumbers = null;
    @SerializedName("day")
    private String day = null;
    @SerializedName("drawable")
    private Boolean drawable = null;

    /**
     * The first call replaces a null list with an ArrayList. Later calls append to whatever list
     * is present, which may be a list set by the caller.
     */
    public V1Lottery addWinningNumbersItem(String winningNumbersItem) {
        if (this.winningNumbers == null) {
            this.winningNumbers = new ArrayList<>();
        }

        this.winningNumbers.add(winningNumbersItem);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            V1Lottery v1Lottery = (V1Lottery) o;
            // Equal only when the class is identical and id, winningNumbers, day and drawable all
            // match through ObjectUtil. The list comparison is order-sensitive, so ["1","2"]
            // differs from ["2","1"].
            return ObjectUtil.equals(this.id, v1Lottery.id) && ObjectUtil.equals(this.winningNumbers, v1Lottery.winningNumbers) && ObjectUtil.equals(this.day, v1Lottery.day) && ObjectUtil.equals(this.drawable, v1Lottery.drawable);
        } else {
            return false;
        }
    }

    public V1Lottery day(String day) {
        this.day = day;
        return this;
    }

    public V1Lottery drawable(Boolean drawable) {
        this.drawable = drawable;
        return this;
    }

    public String getDay() {
        return this.day;
    }

    public String getId() {
        return this.id;
    }

    public List<String> getWinningNumbers() {
        return this.winningNumbers;
    }

    public V1Lottery id(String id) {
        this.id = id;
        return this;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, which keeps equal lotteries on equal
        // hash codes.
        return ObjectUtil.hash(new Object[]{this.id, this.winningNumbers, this.day, this.drawable});
    }

    /**
     * May return null. Assigning the result straight to a boolean unboxes it and throws a
     * NullPointerException when the flag was absent.
     */
    public Boolean isDrawable() {
        return this.drawable;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDrawable(Boolean drawable) {
        this.drawable = drawable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setWinningNumbers(List<String> winningNumbers) {
        this.winningNumbers = winningNumbers;
    }

    @Override
    public String toString() {
        // With id "a", day "d" and the other fields null, this prints each field on its own line,
        // for example "    drawable: null".
        return "class V1Lottery {\n    id: " + this.toIndentedString(this.id) + "\n" + "    winningNumbers: " + this.toIndentedString(this.winningNumbers) + "\n" + "    day: " + this.toIndentedString(this.day) + "\n" + "    drawable: " + this.toIndentedString(this.drawable) + "\n" + "}";
    }

    /**
     * The list is stored by reference, so later edits to the caller's list change this lottery.
     */
    public V1Lottery winningNumbers(List<String> winningNumbers) {
        this.winningNumbers = winningNumbers;
        return this;
    }

    public final String toIndentedString(Object o) {
        // Replaces every newline with a newline plus four spaces. This deepens the indent of
        // multi-line nested values, and null prints as "null".
        return o == null ? "null" : o.toString().replace("\n", "\n    ");
    }
}
