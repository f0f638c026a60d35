/*
 * JSON model for a response that carries a list of V1Lottery entries. Gson fills the single field
 * from the "lotteries" key. equals, hashCode and toString all depend on that list alone.
 */
package com.zenvitec.lottery.model;

import com.zenvitec.lottery.ObjectUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class V1ListLotteriesResponse {
    /**
     * Stays null when the JSON has no "lotteries" key, so callers of getLotteries must allow for
     * null as well as for an empty list.
     */
    @SerializedName("lotteries")
    private List<V1Lottery> lotteries = null;

    /**
     * Creates an ArrayList on the first add, so a null field becomes a one-element list. It
     * returns this so calls can be chained.
     */
    public V1ListLotteriesResponse addLotteriesItem(V1Lottery lotteriesItem) {
        if (this.lotteries == null) {
            this.lotteries = new ArrayList<>();
        }

        this.lotteries.add(lotteriesItem);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            V1ListLotteriesResponse v1ListLotteriesResponse = (V1ListLotteriesResponse)o;
            // Two responses are equal only when they are the same class and their lotteries lists
            // compare equal through ObjectUtil.
            return ObjectUtil.equals(this.lotteries, v1ListLotteriesResponse.lotteries);
        } else {
            return false;
        }
    }

    public List<V1Lottery> getLotteries() {
        return this.lotteries;
    }

    @Override
    public int hashCode() {
        return ObjectUtil.hash(new Object[]{this.lotteries});
    }

    /**
     * Stores the caller's list itself, so later changes to that list, or items added via
     * addLotteriesItem, show through both references.
     */
    public V1ListLotteriesResponse lotteries(List<V1Lottery> lotteries) {
        this.lotteries = lotteries;
        return this;
    }

    public void setLotteries(List<V1Lottery> lotteries) {
        this.lotteries = lotteries;
    }

    @Override
    public String toString() {
        // A list holding one lottery prints its nested lines indented four extra spaces under
        // "lotteries:".
        return "class V1ListLotteriesResponse {\n    lotteries: " + this.toIndentedString(this.lotteries) + "\n" + "}";
    }

    public final String toIndentedString(Object o) {
        // Each newline becomes a newline plus four spaces, so "a\nb" comes back as "a\n    b". A
        // null value prints as the text "null".
        return o == null ? "null" : o.toString().replace("\n", "\n    ");
    }
}
