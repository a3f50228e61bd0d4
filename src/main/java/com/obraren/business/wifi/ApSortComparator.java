package com.obraren.business.wifi;

import java.util.Comparator;
import java.util.Map;

import unnamed.ItemGroup;

public class ApSortComparator implements Comparator<String> {

    private Map<String, ItemGroup> apMap;

    public ApSortComparator(Map<String, ItemGroup> apMap) {
        this.apMap = apMap;
    }

    @Override
    public int compare(String o1, String o2) {
        ItemGroup group1 = apMap.get(o1);
        ItemGroup group2 = apMap.get(o2);
        if (group2 == null) return 1;
        if (group1 == null) return -1;
        if (group1.getPriority() < group2.getPriority()) {
            return 1;
        }
        return -1;
    }
}
