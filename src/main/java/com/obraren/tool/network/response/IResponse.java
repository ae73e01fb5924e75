package com.obraren.tool.network.response;

/** The answer of a request of the tool network layer. */
public interface IResponse<T> {
    void onSuccess(T result);

    void onFailure(String errorCode, String errorMessage);
}
