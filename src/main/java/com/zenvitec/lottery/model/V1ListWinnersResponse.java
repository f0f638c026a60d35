/*
 * JSON model for a response carrying a list of V1Winner entries under the "winners" key. Equality,
 * hashing and the text form are all based on that one list.
 */
package com.zenvitec.lottery.model;

import com.zenvitec.lottery.ObjectUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class V1ListWinnersResponse {
    @SerializedName("winners")
    private List<V1Winner> winners = null;

    /**
     * Lazily creates an ArrayList on the first add and returns this for chaining. If the list was
     * set from outside, the item is appended to that same list object.
     */
    public V1ListWinnersResponse addWinnersItem(V1Winner winnersItem) {
        if (this.winners == null) {
            this.winners = new ArrayList<>();
        }

        this.winners.add(winnersItem);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            V1ListWinnersResponse v1ListWinnersResponse = (V1ListWinnersResponse)o;
            // The class must match exactly, so a subclass instance never equals a plain
            // V1ListWinnersResponse.
            return ObjectUtil.equals(this.winners, v1ListWinnersResponse.winners);
        } else {
            return false;
        }
    }

    public List<V1Winner> getWinners() {
        return this.winners;
    }

    @Override
    public int hashCode() {
        return ObjectUtil.hash(new Object[]{this.winners});
    }

    public void setWinners(List<V1Winner> winners) {
        this.winners = winners;
    }

    @Override
    public String toString() {
        return "class V1ListWinnersResponse {\n    winners: " + this.toIndentedString(this.winners) + "\n" + "}";
    }

    /**
     * Fluent form of setWinners. The given list is kept by reference, not copied.
     */
    public V1ListWinnersResponse winners(List<V1Winner> winners) {
        this.winners = winners;
        return this;
    }

    public final String toIndentedString(Object o) {
        // Indents every line after the first by four spaces so nested toString output lines up. A
        // null value gives "null".
        return o == null ? "null" : o.toString().replace("\n", "\n    ");
    }
}
