package com.bafenyi.zh.bafenyilib.util;

/**
 * Stand-in for the maker's SDK enums, which no registry serves: the pages BFYMethod.openUrl names.
 */
public class Enum {

    public enum UrlType {
        UrlTypeMoreApp("More apps"),
        UrlTypeFeedBack("Feedback"),
        UrlTypeUserAgreement("Terms of use"),
        UrlTypePrivacy("Privacy policy");

        public final String title;

        UrlType(String title) {
            this.title = title;
        }
    }
}
