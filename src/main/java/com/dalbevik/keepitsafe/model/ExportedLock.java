/*
 * A serializable pair of an id and a PIN SHA-1 string with plain accessors; the fixed
 * serialVersionUID keeps stored copies readable by later builds of the class.
 */
package com.dalbevik.keepitsafe.model;

import java.io.Serializable;

public class ExportedLock implements Serializable {
    private static final long serialVersionUID = -5865968372070366151L;
    private String id;
    private String pinSHA1;

    public void setId(String id) {
        this.id = id;
    }

    public void setPinSHA1(String pinSHA1) {
        this.pinSHA1 = pinSHA1;
    }

    public String getPinSHA1() {
        return this.pinSHA1;
    }

    public String getId() {
        return this.id;
    }
}
