/*
 * JSON model of a lottery ticket: an id, the nested V1Lottery it belongs to, and the chosen
 * numbers. The service returns it when fetching or drawing a ticket. equals, hashCode and toString
 * include the nested lottery, so they rely on V1Lottery's own versions of those methods.
 */
package com.zenvitec.lottery.model;

import com.zenvitec.lottery.ObjectUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class V1LotteryTicket {
    @SerializedName("id")
    private String id = null;
    @SerializedName("lottery")
    private V1Lottery lottery = null;
    @SerializedName("numbers")
    private List<String> numbers = null;

    /**
     * Creates the list on first use and returns this. Repeated numbers are allowed because a List
     * keeps duplicates.
     */
    public V1LotteryTicket addNumbersItem(String numbersItem) {
        if (this.numbers == null) {
            this.numbers = new ArrayList<>();
        }

        this.numbers.add(numbersItem);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            V1LotteryTicket v1LotteryTicket = (V1LotteryTicket) o;
            // Two tickets with the same id and numbers still differ if their nested lotteries
            // differ in any of the lottery's four fields.
            return ObjectUtil.equals(this.id, v1LotteryTicket.id) && ObjectUtil.equals(this.lottery, v1LotteryTicket.lottery) && ObjectUtil.equals(this.numbers, v1LotteryTicket.numbers);
        } else {
            return false;
        }
    }

    public String getId() {
        return this.id;
    }

    public V1Lottery getLottery() {
        return this.lottery;
    }

    public List<String> getNumbers() {
        return this.numbers;
    }

    public V1LotteryTicket id(String id) {
        this.id = id;
        return this;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, including the nested lottery.
        return ObjectUtil.hash(new Object[]{this.id, this.lottery, this.numbers});
    }

    public V1LotteryTicket lottery(V1Lottery lottery) {
        this.lottery = lottery;
        return this;
    }

    public V1LotteryTicket numbers(List<String> numbers) {
        this.numbers = numbers;
        return this;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLottery(V1Lottery lottery) {
        this.lottery = lottery;
    }

    public void setNumbers(List<String> numbers) {
        this.numbers = numbers;
    }

    @Override
    public String toString() {
        // The nested lottery's own multi-line text passes through toIndentedString, so its field
        // lines end up eight spaces deep under "lottery:".
        return "class V1LotteryTicket {\n    id: " + this.toIndentedString(this.id) + "\n" + "    lottery: " + this.toIndentedString(this.lottery) + "\n" + "    numbers: " + this.toIndentedString(this.numbers) + "\n" + "}";
    }

    public final String toIndentedString(Object o) {
        // Null prints as "null". Otherwise every line break in the value gains four spaces of
        // indent.
        return o == null ? "null" : o.toString().replace("\n", "\n    ");
    }

}
