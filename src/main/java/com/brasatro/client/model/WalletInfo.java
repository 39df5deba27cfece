/*
 * Wallet summary holding the balance and the bank account details. It is Serializable, so it can
 * travel in a Bundle or an Intent extra.
 */
package com.brasatro.client.model;

import java.io.Serializable;

public class WalletInfo implements Serializable {

    private double price;
    private String bankType;
    private String bankUser;
    private String bankNumber;

    public double getPrice() {
        return price;
    }

    public String getBankType() {
        return bankType;
    }

    public String getBankUser() {
        return bankUser;
    }

    public String getBankNumber() {
        return bankNumber;
    }
}
