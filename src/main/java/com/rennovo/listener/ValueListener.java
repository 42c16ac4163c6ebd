package com.rennovo.listener;

/** Hands a chosen value back to the screen, for instance the amount tapped in AmtListAdapter. */
public interface ValueListener {
    void onCall(String value, String keyPosition, String type);
}
