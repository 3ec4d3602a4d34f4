/*
 * An event object carrying an int status, with START defined as 1 and END as 0.
 */
package com.zenrolin.profilepicture.signin;

public class EventBusIsCJ {
    public static int START=1;
    public static int END=0;
    int status;

    public EventBusIsCJ() {
    }

    public EventBusIsCJ(int status) {
        this.status = status;
    }
}
