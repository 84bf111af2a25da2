/*
 * Stand-in for the EaseUI kit's EventMessage (the kit is not served): an EventBus message with a
 * type code and optional data.
 */
package com.hyphenate.easeui.config;

public class EventMessage<T> {
    private final int type;
    private T data;

    public EventMessage(int type) {
        this.type = type;
    }

    public EventMessage(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
