/*
 * A plain holder with public fields and no behaviour; subclasses add their payload beside code and
 * msg.
 */
package com.elnelin.framework.data.network.model;

/**
 * The backend's reply envelope that the older response models extend: the status code and its
 * message. Each subclass declares its own data.
 */
public class BaseHttpResponse {

    public int code;
    public String msg;
}
