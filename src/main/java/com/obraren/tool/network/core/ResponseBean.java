package com.obraren.tool.network.core;

/** A server's answer of the tool network layer, read by Gson: its data. */
public class ResponseBean<T> {
    public T data;
}
