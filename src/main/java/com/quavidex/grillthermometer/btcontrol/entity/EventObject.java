/*
 * A named event carried over the event bus, with an optional Bundle of extras that stays null
 * until setExtras is called.
 */
package com.quavidex.grillthermometer.btcontrol.entity;

import android.os.Bundle;

/**
 * 事件对象
 *
 */
public class EventObject {

    private String name;

    private Bundle extras;

    public EventObject() {
    }

    public EventObject(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }
}
