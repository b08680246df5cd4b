/*
 * A mutable holder for a single business string, set through the constructor or the setter.
 */
package com.evrelia.acjt.psnger.entity;

public class BusinessInfo {
    private String Business;

    public BusinessInfo(String prmBusiness) {
        Business = prmBusiness;
    }

    public String getBusiness() {
        return Business;
    }

    public void setBusiness(String prmBusiness) {
        Business = prmBusiness;
    }
}
