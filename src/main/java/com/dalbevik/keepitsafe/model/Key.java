/*
 * A serializable login entry holding a name, password, optional account, website, hint and notes,
 * a login type and a position within its group. Its id is built from the user id, the name hash
 * and the time, and Group stores keys by that id.
 */
package com.dalbevik.keepitsafe.model;

import com.dalbevik.keepitsafe.app.utils.StringUtils;

import java.io.Serializable;

public class Key implements Serializable {
    private static final long serialVersionUID = -7350730154791299925L;
    private String accountName;
    private String hint;
    private String id;
    private String name;
    private String notes;
    private String password;
    /**
     * Set by Group.addKey to the number of keys already in the group.
     */
    private int position;
    private String website;
    /**
     * New keys default to PASSWORD until setType changes them.
     */
    private LoginType type = LoginType.PASSWORD;

    public enum LoginType {
        PASSWORD,
        GMAIL,
        FACEBOOK,
        TWITTER
    }

    public Key(String name, String password) {
        this.name = name;
        this.password = password;
        // Throws a RuntimeException here when the name is blank, since generateId refuses blank
        // names.
        generateId();
    }

    private String generateId() {
        if (!StringUtils.isBlank(getName())) {
            // Uses the same format as group ids, as in "42_98765_1000", so the user-id prefix is
            // shared.
            return String.format("%s_%s_%s", User.getInstance().getUserId(), Math.abs(getName().hashCode()), String.valueOf(System.currentTimeMillis()));
        }
        throw new RuntimeException("Key without name");
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getAccountName() {
        return this.accountName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        // The first call fixes the id, so renaming the key later leaves its id, and its map entry
        // in Group, unchanged.
        if (StringUtils.isBlank(this.id)) {
            this.id = generateId();
        }
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getPassword() {
        return this.password;
    }

    public int getPosition() {
        return this.position;
    }

    public LoginType getType() {
        return this.type;
    }

    public String getWebsite() {
        return this.website;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getHint() {
        return this.hint;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setType(LoginType type) {
        this.type = type;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
