package com.obraren.content;

/** A content plugin that drives a loading view. */
public interface IPluginWithViewState {
    void setLoading(IPluginViewState loading);
}
