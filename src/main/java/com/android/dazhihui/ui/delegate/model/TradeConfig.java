package com.android.dazhihui.ui.delegate.model;

/**
 * The signed-in trade account and the trade server's address. Sign-in is a stand-in:
 * TradeTabBaseActivity takes the account from its launching intent's extras.
 */
public class TradeConfig {
    public static int accountType;
    public static String account;
    public static String serverUrl;

    public static boolean isLoggedIn() {
        return account != null;
    }

    public static ResponseData newRequest(String functionId) {
        return new ResponseData().put("function", functionId).put("account", account);
    }
}
