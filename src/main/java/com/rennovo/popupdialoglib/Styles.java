package com.rennovo.popupdialoglib;

/** The kinds of PopupDialog, each with its heading colour. PROGRESS shows a spinner, no button. */
public enum Styles {
    PROGRESS("#1565C0"),
    ALERT("#EF6C00"),
    SUCCESS("#2E7D32"),
    FAILED("#D32F2F");

    public final String colour;

    Styles(String colour) {
        this.colour = colour;
    }
}
