package com.garvelor.safefoldervaultapp.model.walletModels;

/**
 * One tile of the wallet category grid: its label and a drawable resource id. Not stored.
 */
public class WalletTypes {
    public String walletName;
    public int walletIcon;

    public WalletTypes(String walletName, int walletIcon) {
        this.walletName = walletName;
        this.walletIcon = walletIcon;
    }
}
