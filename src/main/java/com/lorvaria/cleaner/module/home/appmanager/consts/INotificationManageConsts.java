/*
 * Declares constant holders for the notification-management module: an empty interface and a list
 * of 23 decoded package-name strings that is built once, when its holder is first initialized.
 */
package com.lorvaria.cleaner.module.home.appmanager.consts;

import java.util.ArrayList;

import unnamed.StringDecoder;

public interface INotificationManageConsts {


    /**
     * Has no members, so implementing or referencing it adds no constants.
     */
    public interface EmptyConsts{

    }

    public interface PACKAGENAME{
        /**
         * Built by double-brace initialization, which creates an anonymous ArrayList subclass and
         * fills it when PACKAGENAME is initialized; final fixes only the reference, so the
         * contents can still change at runtime.
         */
        public static final ArrayList<String> packageNames = new ArrayList<String>() {{
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
        }};
    }
}
