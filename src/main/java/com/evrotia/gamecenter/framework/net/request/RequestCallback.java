/*
 * A two-outcome callback for HttpClient.request; exactly one of its methods runs per request, on
 * the request's worker thread.
 */
package com.evrotia.gamecenter.framework.net.request;

import org.json.JSONObject;

/**
 * Receives the outcome of one HttpClient.request: the parsed reply, or the failure.
 */
public abstract class RequestCallback {
    public abstract void onSuccess(JSONObject response);

    public abstract void onFailure();
}
