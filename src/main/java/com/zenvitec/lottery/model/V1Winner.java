/*
 * JSON model of one winner entry: an account id, the id of the lottery won, and that lottery's
 * winning numbers. The entries arrive in V1ListWinnersResponse. The lottery is named only by its
 * id string, not as a nested V1Lottery.
 */
package com.zenvitec.lottery.model;

import com.zenvitec.lottery.ObjectUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class V1Winner {
    @SerializedName("account_id")
    private String accountId = null;
    @SerializedName("lottery_id")
    private String lotteryId = null;
    @SerializedName("winning_numbers")
    private List<String> winningNumbers = null;

    /**
     * The first call turns a null list into a new ArrayList. Each call appends one number and
     * returns this.
     */
    public V1Winner addWinningNumbersItem(String winningNumbersItem) {
        if (this.winningNumbers == null) {
            this.winningNumbers = new ArrayList<>();
        }

        this.winningNumbers.add(winningNumbersItem);
        return this;
    }

    public V1Winner accountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            V1Winner v1Winner = (V1Winner) o;
            // All three fields must match through ObjectUtil and the class must be identical. The
            // winning-number lists compare element by element in order.
            return ObjectUtil.equals(this.accountId, v1Winner.accountId) && ObjectUtil.equals(this.lotteryId, v1Winner.lotteryId) && ObjectUtil.equals(this.winningNumbers, v1Winner.winningNumbers);
        } else {
            return false;
        }
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getLotteryId() {
        return this.lotteryId;
    }

    public List<String> getWinningNumbers() {
        return this.winningNumbers;
    }

    public V1Winner lotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
        return this;
    }

    @Override
    public int hashCode() {
        // Covers the same three fields as equals, so equal winners hash alike.
        return ObjectUtil.hash(new Object[]{this.accountId, this.lotteryId, this.winningNumbers});
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }

    public void setWinningNumbers(List<String> winningNumbers) {
        this.winningNumbers = winningNumbers;
    }

    @Override
    public String toString() {
        // A winner with all fields null prints "accountId: null", "lotteryId: null" and
        // "winningNumbers: null" on separate indented lines.
        return "class V1Winner {\n    accountId: " + this.toIndentedString(this.accountId) + "\n" + "    lotteryId: " + this.toIndentedString(this.lotteryId) + "\n" + "    winningNumbers: " + this.toIndentedString(this.winningNumbers) + "\n" + "}";
    }

    /**
     * Keeps the caller's list object, so changes made to that list afterwards are visible here.
     */
    public V1Winner winningNumbers(List<String> winningNumbers) {
        this.winningNumbers = winningNumbers;
        return this;
    }

    public final String toIndentedString(Object o) {
        // Adds four spaces after every newline, turning "x\ny" into "x\n    y". Null becomes
        // "null".
        return o == null ? "null" : o.toString().replace("\n", "\n    ");
    }
}
