/*
 * Mutable record of four strings (name, phone, price, number), each with a getter and setter.
 * price and number are text, so callers must parse them before doing any arithmetic.
 */
package com.zensatro.my.model;

public class FriendInfo {
    private String name;
    private String phone;
    private String price;
    private String number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
