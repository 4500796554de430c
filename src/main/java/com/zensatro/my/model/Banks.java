/*
 * Holds one bank name, readable but with no setter.
 */
package com.zensatro.my.model;

public class Banks {
    private String bankName;

    public String getBankName() {
        return bankName;
    }
}
