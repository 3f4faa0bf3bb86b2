package com.lljjcoder.style.cityjd;

/**
 * Stand-in for the city picker's settings (com.lljjcoder citypicker, not served here): which
 * levels are picked.
 */
public class JDCityConfig {
    ShowType showType = ShowType.PRO_CITY_DIS;

    JDCityConfig() {
    }

    public void setShowType(ShowType showType) {
        this.showType = showType;
    }

    public enum ShowType {
        /** Province, then city, then district. */
        PRO_CITY_DIS
    }

    public static class Builder {

        public JDCityConfig build() {
            return new JDCityConfig();
        }
    }
}
