/*
 * Turns the USERDATA "kyc" JSON object into seven Field objects (one of them the Bank subclass)
 * and eight document paths. The two static helpers carry all the null handling: object() gives
 * every Field constructor a real JSONObject even when the key is missing, and text() keeps JSON
 * nulls from turning into text.
 */
package com.rennovo.model;

import org.json.JSONObject;

/**
 * The KYC object of USERDATA ("kyc"): one Field per verifiable value and the paths of the
 * uploaded documents. Absent keys (and JSON nulls) read as false, 0 or "".
 */
public class Kyc {

    /** One verifiable KYC value ("mobileverify", "emailidverify", ...). */
    public static class Field {
        public boolean Enabled, Verify, Isverified, Ismandatory;
        public String Title, Value;
        public int Minlength, Maxlength;

        /**
         * o must be non-null; Kyc always passes the result of object(), so a missing block yields
         * a disabled, unverified Field with empty texts and zero lengths.
         */
        public Field(JSONObject o) {
            Enabled = o.optBoolean("enabled", false);
            Title = text(o, "title");
            Value = text(o, "value");
            Verify = o.optBoolean("verify", false);
            Isverified = o.optBoolean("isverified", false);
            Ismandatory = o.optBoolean("ismandatory", false);
            Minlength = o.optInt("minlength", 0);
            Maxlength = o.optInt("maxlength", 0);
        }
    }

    /** The bank account: a Field plus the account number and IFSC. */
    public static class Bank extends Field {
        public String Number, Ifsc;

        /**
         * super(o) reads the shared keys from the same object, so a bank block carries enabled,
         * title, value and the rest alongside number and ifsc.
         */
        public Bank(JSONObject o) {
            super(o);
            Number = text(o, "number");
            Ifsc = text(o, "ifsc");
        }
    }

    public Field Mobileverify, Emailidverify, Aadhaarverify, Pancardverify, Gstinverify, Voteridverify;
    public Bank Bankacverify;
    private final String aadhaarfilepathfront, aadhaarfilepathback, profilepicturepath, pancardfilepath,
            shoppicturepath, gstfilepath, bankpassbookfilepath, passportphotofilepath;

    /**
     * kyc itself must be non-null, since every lookup calls a method on it.
     */
    public Kyc(JSONObject kyc) {
        Mobileverify = new Field(object(kyc, "mobileverify"));
        Emailidverify = new Field(object(kyc, "emailidverify"));
        Aadhaarverify = new Field(object(kyc, "aadhaarverify"));
        Pancardverify = new Field(object(kyc, "pancardverify"));
        Gstinverify = new Field(object(kyc, "gstinverify"));
        Bankacverify = new Bank(object(kyc, "bankacverify"));
        Voteridverify = new Field(object(kyc, "voteridverify"));
        aadhaarfilepathfront = text(kyc, "aadhaarfilepathfront");
        aadhaarfilepathback = text(kyc, "aadhaarfilepathback");
        profilepicturepath = text(kyc, "profilepicturepath");
        pancardfilepath = text(kyc, "pancardfilepath");
        shoppicturepath = text(kyc, "shoppicturepath");
        gstfilepath = text(kyc, "gstfilepath");
        bankpassbookfilepath = text(kyc, "bankpassbookfilepath");
        passportphotofilepath = text(kyc, "passportphotofilepath");
    }

    /**
     * Also returns an empty object when the key holds a non-object value such as a string or JSON
     * null, because optJSONObject gives null for those.
     */
    public static JSONObject object(JSONObject o, String key) {
        JSONObject child = o.optJSONObject(key);
        return child != null ? child : new JSONObject();
    }

    /** The string at key; "" when absent or JSON null. */
    public static String text(JSONObject o, String key) {
        // The isNull check is needed because org.json's optString turns a JSON null into the text
        // "null": for {"gstfilepath":null} this returns "" rather than "null".
        return o.isNull(key) ? "" : o.optString(key, "");
    }

    public String getAadhaarfilepathfront() {
        return aadhaarfilepathfront;
    }

    public String getAadhaarfilepathback() {
        return aadhaarfilepathback;
    }

    public String getProfilepicturepath() {
        return profilepicturepath;
    }

    public String getPancardfilepath() {
        return pancardfilepath;
    }

    public String getShoppicturepath() {
        return shoppicturepath;
    }

    public String getGstfilepath() {
        return gstfilepath;
    }

    public String getBankpassbookfilepath() {
        return bankpassbookfilepath;
    }

    public String getPassportphotofilepath() {
        return passportphotofilepath;
    }
}
