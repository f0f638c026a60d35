package com.callalin.core.push;

import com.callalin.core.session.model.NXToyTerm;

import java.util.List;

/**
 * One marketing policy of the user's policy list: its type (1 phone number collection, 2 e-mail
 * collection, 4 ad push, 5 night push), its state (1 on, 2 off) and the terms it rests on.
 */
public class NXPPolicy {
    private int type;
    private int status;
    private List<NXToyTerm> termsList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<NXToyTerm> getTermsList() {
        return termsList;
    }

    public void setTermsList(List<NXToyTerm> termsList) {
        this.termsList = termsList;
    }
}
