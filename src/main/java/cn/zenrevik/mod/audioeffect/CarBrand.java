/*
 * Immutable value for one car brand: id, name, logo, its models and the model picked for the car
 * sound effect. Every field is final and set once by the constructor, and each getter hands back
 * the stored reference, so getModleList returns the very list the caller passed in and later
 * changes to that list show through.
 */
package cn.zenrevik.mod.audioeffect;

import java.util.List;

/**
 * A car brand with its models; getCarBrandModle() is the model chosen for the car sound effect.
 */
public class CarBrand {
    private final String brandId;
    private final String brandName;
    private final String logo;
    private final List<CarBrandModle> modleList;
    private final CarBrandModle carBrandModle;

    public CarBrand(String brandId, String brandName, String logo, List<CarBrandModle> modleList,
            CarBrandModle carBrandModle) {
        this.brandId = brandId;
        this.brandName = brandName;
        this.logo = logo;
        this.modleList = modleList;
        this.carBrandModle = carBrandModle;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getLogo() {
        return logo;
    }

    public List<CarBrandModle> getModleList() {
        return modleList;
    }

    public CarBrandModle getCarBrandModle() {
        return carBrandModle;
    }
}
