/*
 * One calendar day's sign-in state as text, with a getter and no setter.
 */
package com.solmera.selviza.main.wo.sign.calendar;

/**
 * 某一天的签到状态，"1" 表示已签到
 */
public class SignDate {
    private String signState;

    public String getSignState() {
        return signState;
    }
}
