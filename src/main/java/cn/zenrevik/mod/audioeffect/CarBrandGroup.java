package cn.zenrevik.mod.audioeffect;

import java.util.List;

/**
 * The brands under one index letter of the car list (the first group holds the popular brands).
 */
public class CarBrandGroup {
    private final String name;
    private final String index;
    private final List<CarBrand> brandList;

    public CarBrandGroup(String name, String index, List<CarBrand> brandList) {
        this.name = name;
        this.index = index;
        this.brandList = brandList;
    }

    public String getName() {
        return name;
    }

    public String getIndex() {
        return index;
    }

    public List<CarBrand> getBrandList() {
        return brandList;
    }
}
