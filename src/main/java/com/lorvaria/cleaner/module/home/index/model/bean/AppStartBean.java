package com.lorvaria.cleaner.module.home.index.model.bean;

/** The server's app-start answer: the user's channel and whether deep optimisation is on. */
public class AppStartBean {
    public String channel;
    public String deepOptimize;
}
