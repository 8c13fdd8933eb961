// Stand-in for MobTech SecVerify (not served): the look of the one-key login page (kept, never shown here).
package com.mob.secverify.datatype;

import java.util.HashMap;
import java.util.Map;

public class UiSettings {
    private final Map<String, Object> values;

    private UiSettings(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setImmersiveTheme(boolean v) { return put("immersiveTheme", v); }
        public Builder setImmersiveStatusTextColorBlack(boolean v) { return put("immersiveStatusTextColorBlack", v); }
        public Builder setNavCloseImgId(int v) { return put("navCloseImgId", v); }
        public Builder setNavCloseImgHidden(boolean v) { return put("navCloseImgHidden", v); }
        public Builder setNavTextId(String v) { return put("navText", v); }
        public Builder setNavTextColorId(int v) { return put("navTextColorId", v); }
        public Builder setNavTextSize(int v) { return put("navTextSize", v); }
        public Builder setLogoImgId(int v) { return put("logoImgId", v); }
        public Builder setLogoWidth(int v) { return put("logoWidth", v); }
        public Builder setLogoHeight(int v) { return put("logoHeight", v); }
        public Builder setLogoOffsetY(int v) { return put("logoOffsetY", v); }
        public Builder setNumberColorId(int v) { return put("numberColorId", v); }
        public Builder setNumberBold(boolean v) { return put("numberBold", v); }
        public Builder setNumberSizeId(int v) { return put("numberSizeId", v); }
        public Builder setNumberOffsetY(int v) { return put("numberOffsetY", v); }
        public Builder setLoginBtnOffsetY(int v) { return put("loginBtnOffsetY", v); }
        public Builder setSwitchAccOffsetY(int v) { return put("switchAccOffsetY", v); }
        public Builder setSloganOffsetY(int v) { return put("sloganOffsetY", v); }
        public Builder setSloganTextColor(int v) { return put("sloganTextColor", v); }
        public Builder setSloganHidden(boolean v) { return put("sloganHidden", v); }
        public Builder setSwitchAccText(String v) { return put("switchAccText", v); }
        public Builder setSwitchAccColorId(int v) { return put("switchAccColorId", v); }
        public Builder setSwitchAccTextSize(int v) { return put("switchAccTextSize", v); }
        public Builder setCheckboxHidden(boolean v) { return put("checkboxHidden", v); }
        public Builder setCheckboxImgId(int v) { return put("checkboxImgId", v); }
        public Builder setAgreementUncheckHintText(int v) { return put("agreementUncheckHintText", v); }
        public Builder setAgreementColorId(int v) { return put("agreementColorId", v); }
        public Builder setCusAgreementNameId1(String v) { return put("cusAgreementName1", v); }
        public Builder setCusAgreementColor1(int v) { return put("cusAgreementColor1", v); }
        public Builder setCusAgreementUrl1(String v) { return put("cusAgreementUrl1", v); }
        public Builder setCusAgreementNameId2(String v) { return put("cusAgreementName2", v); }
        public Builder setCusAgreementColor2(int v) { return put("cusAgreementColor2", v); }
        public Builder setCusAgreementUrl2(String v) { return put("cusAgreementUrl2", v); }
        public Builder setAgreementOffsetBottomY(int v) { return put("agreementOffsetBottomY", v); }
        public Builder setAgreementBaseTextColorId(int v) { return put("agreementBaseTextColorId", v); }
        public Builder setAgreementTextSize(int v) { return put("agreementTextSize", v); }
        public Builder setAgreementCmccText(String v) { return put("agreementCmccText", v); }
        public Builder setAgreementCuccText(String v) { return put("agreementCuccText", v); }
        public Builder setAgreementCtccText(String v) { return put("agreementCtccText", v); }
        public Builder setAgreementPageCloseImg(int v) { return put("agreementPageCloseImg", v); }
        public Builder setLoginBtnImgId(int v) { return put("loginBtnImgId", v); }
        public Builder setLoginBtnTextColorId(int v) { return put("loginBtnTextColorId", v); }
        public Builder setLoginBtnTextId(String v) { return put("loginBtnText", v); }
        public Builder setLoginBtnHeight(int v) { return put("loginBtnHeight", v); }
        public Builder setLoginBtnTextSize(int v) { return put("loginBtnTextSize", v); }
        public Builder setStartActivityTransitionAnim(int in, int out) { return put("startActivityTransitionAnim", new int[]{in, out}); }
        public Builder setFinishActivityTransitionAnim(int in, int out) { return put("finishActivityTransitionAnim", new int[]{in, out}); }
        public Builder setBackgroundImgId(int v) { return put("backgroundImgId", v); }

        public UiSettings build() {
            return new UiSettings(new HashMap<>(values));
        }
    }
}
