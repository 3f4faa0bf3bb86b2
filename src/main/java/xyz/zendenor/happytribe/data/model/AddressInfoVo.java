/*
 * Holds one delivery address as public fields with accessors. The default flag stays an int:
 * isDefault() reads it and toggleDefault() flips it. The address texts are built by joining the
 * parts, with a null part read as empty.
 */
package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * A delivery address of the user (address/get_address_list). isDefault is 1 for the default one.
 */
public class AddressInfoVo extends BaseModel {
    public Integer id;
    public String name;
    public String phone;
    public String province;
    public String cityName;
    public String districtName;
    public String detail;
    /**
     * Only 1 means default. Any other value reads as not default, and toggleDefault turns it into
     * 1.
     */
    public int isDefault;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isDefault() {
        return isDefault == 1;
    }

    public void toggleDefault() {
        // For example, 1 becomes 0, while 0 or 2 both become 1.
        isDefault = isDefault() ? 0 : 1;
    }

    /** Province, city and district, the parts that are left out stay empty. */
    public String getAreaAddress() {
        // No separator goes between parts: province "A", null city and district "C" give "AC".
        return text(province) + text(cityName) + text(districtName);
    }

    public String getDetailAddress() {
        // The detail follows the area text directly; a null detail adds nothing.
        return getAreaAddress() + text(detail);
    }

    private static String text(String part) {
        return part == null ? "" : part;
    }
}
