package com.ralnorex.growfy.Model;

/** An entry under users: the id made on the first start of the day. */
public class Users {

    private String id;

    public Users() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
