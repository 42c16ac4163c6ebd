/*
 * Holds only static final values. The endpoint URLs are built once, when the class loads, by
 * appending fixed paths to DOMAIN, so changing the rennovo.domain property after that has no
 * effect on them. The parameter names are the keys put into request maps, as the login screen does
 * with MOBILE, PASSWORD and FORMAT.
 */
package com.rennovo.config;

import com.rennovo.BuildConfig;

/**
 * Constants shared by the screens and the request classes: the backend's endpoints, the request
 * parameter names and a few display values.
 */
public class AppConfig {

    /**
     * Follows the build type, so it is true only in debug builds.
     */
    public static final boolean LOG = BuildConfig.DEBUG;

    /**
     * The app's backend. The system property "rennovo.domain" (read once) points it elsewhere,
     * for instance at the stand-in backend on this machine for tests and the start command.
     */
    public static final String DOMAIN = System.getProperty("rennovo.domain", "https://api.rennovo.example/");

    // Endpoints
    public static final String LOGIN_URL = DOMAIN + "api/user/login";
    /**
     * Every endpoint is DOMAIN followed by a relative path with no leading slash, so DOMAIN must
     * end with "/" or the two parts run together.
     */
    public static final String VERIFYTOKE_URL = DOMAIN + "api/user/verifytoken";
    public static final String SETTINGS_URL = DOMAIN + "api/settings";
    public static final String USER_UPDATEKYC_URL = DOMAIN + "api/user/updatekyc";
    public static final String USER_LOGOUT_URL = DOMAIN + "api/user/logout";
    public static final String USER_LOGOUT_ALL_DEVICES_URL = DOMAIN + "api/user/logoutall";
    /**
     * REQUEST_OTP and VERIFYUSER sit under api/ekyc, apart from the api/kyc/verify group below,
     * and the name VERIFYUSER does not match its verifyotp path.
     */
    public static final String REQUEST_OTP = DOMAIN + "api/ekyc/requestotp";
    public static final String VERIFYUSER = DOMAIN + "api/ekyc/verifyotp";
    /**
     * Mobile, email and Aadhaar each have a sendotp and a verifyotp path under the same prefix,
     * while PAN, GST, bank account and voter ID have a single path each.
     */
    public static final String KYC_VERIFY_MOBILENUMBER_SENDOTP = DOMAIN + "api/kyc/verify/mobile/sendotp";
    public static final String KYC_VERIFY_MOBILENUMBER_VERIFYOTP = DOMAIN + "api/kyc/verify/mobile/verifyotp";
    public static final String KYC_VERIFY_EMAIL_SENDOTP = DOMAIN + "api/kyc/verify/email/sendotp";
    public static final String KYC_VERIFY_EMAIL_VERIFYOTP = DOMAIN + "api/kyc/verify/email/verifyotp";
    public static final String KYC_VERIFY_AADHAAR_SENDOTP = DOMAIN + "api/kyc/verify/aadhaar/sendotp";
    public static final String KYC_VERIFY_AADHAAR_VERIFYOTP = DOMAIN + "api/kyc/verify/aadhaar/verifyotp";
    public static final String KYC_VERIFY_PAN = DOMAIN + "api/kyc/verify/pan";
    public static final String KYC_VERIFY_GST = DOMAIN + "api/kyc/verify/gst";
    public static final String KYC_VERIFY_BANKAC = DOMAIN + "api/kyc/verify/bank";
    public static final String KYC_VERIFY_VOTERID = DOMAIN + "api/kyc/verify/voterid";
    /**
     * The two add-money order endpoints: the Tez order under addmoney/tez and the MobRob order
     * under addmoney/mrobo.
     */
    public static final String GENERATE_TAZ_UPI_URL = DOMAIN + "api/addmoney/tez/order";
    public static final String GENERATE_ORORDER_M_ROB_UPI_URL = DOMAIN + "api/addmoney/mrobo/order";

    // Request parameters
    public static final String API_TOKEN = "apitoken";
    /**
     * FORMAT is sent with the value JSON in both the login and the settings requests.
     */
    public static final String FORMAT = "format";
    public static final String JSON = "json";
    public static final String TYPE = "type";
    public static final String AMT = "amount";
    public static final String PASSWORD = "password";
    public static final String FNAME = "firstname";
    public static final String MNAME = "middlename";
    public static final String LNAME = "lastname";
    public static final String OUTLETNAME = "outletname";
    public static final String MOBILE = "mobile";
    public static final String EMAIL = "email";
    public static final String DOB = "dob";
    public static final String PINCODE = "pincode";
    public static final String ADDRESS = "address";
    public static final String CITY = "city";
    public static final String DISTRICT = "district";
    public static final String STATE = "state";
    /**
     * These PARAM_ names differ from the same-subject names below (aadhaarnumber vs aadhaar,
     * pancardno vs pan, gstinno vs gstin), so swapping one constant for the other sends a
     * different field name.
     */
    public static final String PARAM_AADHAAR_NUMBER = "aadhaarnumber";
    public static final String PARAM_PANCARD_NO = "pancardno";
    public static final String PARAM_GSTIN_NO = "gstinno";
    public static final String VOTERID_NUMBER = "voterid";
    public static final String AADHAAR_NUMBER = "aadhaar";
    public static final String PANCARD_NO = "pan";
    public static final String GSTIN = "gstin";
    public static final String ACNUMBER = "accountnumber";
    public static final String IFSC_CODE = "ifsc";
    public static final String OTP = "otp";
    public static final String OTPREFERENCE = "otpreference";
    public static final String HASH = "hash";

    // Display values
    public static final String RUPEE_SIGN = "\u20B9";
    /**
     * A date pattern of two-digit day, two-digit month and four-digit year, separated by hyphens.
     */
    public static final String DD_MM_YYYY = "dd-MM-yyyy";
    public static final String PLEASEWAIT = "Please wait...";
    /**
     * Colour hex strings: SUCCESS equals the checkout sheet's success colour, while FAILED differs
     * from the sheet's error colour, #C62828.
     */
    public static final String SUCCESS = "#2E7D32";
    public static final String FAILED = "#D32F2F";

    /** Intent extra of KycUpdateActivity: "true", "JAI" or absent. */
    public static final String SELECTTYPE = "selecttype";
    /** The token a logged-out session holds; the backend accepts no request with it. */
    public static final String USER_TOKEN = "0";
    /** The merchant token the Galnoto checkout is opened with. */
    public static final String YOUR_MERCHANT_TOKEN = "rennovo-merchant";
}
