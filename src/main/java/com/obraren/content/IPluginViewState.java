package com.obraren.content;

/** The loading view a content plugin drives: loading states and errors. */
public interface IPluginViewState {
    void changeLoading(int state);

    void changeError(int state);
}
