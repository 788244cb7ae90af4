/*
 * Holds one base URL in static state and builds five page URLs from it by adding fixed paths.
 * setBaseUrl stores the base and rebuilds every derived URL, and each getter returns the stored
 * string.
 */
package io.swagger.client;

public class BaseUrlImpl {

    private static String baseUrl;

    public static void setBaseUrl(String url){
        baseUrl = url;
        refreshUrls();
    }

    private static void refreshUrls(){
        guideUrl = baseUrl + "/page/guide";
        ruleUrl = baseUrl + "/page/rule";
        exchangeUrl = baseUrl + "/page/exchange";
        statementUrl = baseUrl + "/page/statement";
        contactUrl = baseUrl + "/page/contact";
    }

    /**
     * This runs at class initialization, while baseUrl is still null, so until setBaseUrl is
     * called this getter and the other four return strings that begin with null.
     */
    private static String guideUrl = baseUrl + "/page/guide";

    public static String getGuideUrl(){
        return guideUrl;
    }

    private static String ruleUrl = baseUrl + "/page/rule";

    public static String getRuleUrl(){
        return ruleUrl;
    }

    private static String exchangeUrl = baseUrl + "/page/exchange";

    public static String getExchangeUrl(){
        return exchangeUrl;
    }

    private static String statementUrl = baseUrl + "/page/statement";

    public static String getStatementUrl(){
        return statementUrl;
    }

    private static String contactUrl = baseUrl + "/page/contact";

    public static String getContactUrl(){
        return contactUrl;
    }
}
