package com.zenvitec.lottery.model;

import com.zenvitec.lottery.ObjectUtil;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the draw call: the lottery whose ticket is drawn.
 */
public class V1DrawLotteryTicketRequest {
    @SerializedName("lottery_id")
    private String lotteryId = null;

    public V1DrawLotteryTicketRequest lotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
        return this;
    }

    public String getLotteryId() {
        return this.lotteryId;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            return ObjectUtil.equals(this.lotteryId, ((V1DrawLotteryTicketRequest) o).lotteryId);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return ObjectUtil.hash(new Object[]{this.lotteryId});
    }

    @Override
    public String toString() {
        return "class V1DrawLotteryTicketRequest {\n    lotteryId: " + this.lotteryId + "\n" + "}";
    }
}
