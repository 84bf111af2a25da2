/*
 * Stand-in for the EaseUI kit's EventMessage (the kit is not served): an EventBus message with a
 * type code, optional data and an optional text (e.g. the id of a message to forward).
 */
package com.hyphenate.easeui.config;

public class EventMessage<T> {
    private final int type;
    private T data;
    private String content;

    public EventMessage(int type) {
        this.type = type;
    }

    public EventMessage(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public EventMessage(int type, T data, String content) {
        this.type = type;
        this.data = data;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }

    public String getContent() {
        return content;
    }
}
