package com.rennovo.listener;

/**
 * Receives the outcome of a server request. status is the mapped status (for instance "SUCCESS",
 * "FAILED", "ERROR" or a request-specific one such as "UPDATE" or "ORDERID"); message is the
 * server's text or the whole reply body, as each request class documents.
 */
public interface RequestListener {
    void onStatus(String status, String message);
}
