/*
 * Parses the game's payment map; price, count and rate are parsed as numbers, so "6" becomes 6.0f,
 * while a missing or non-numeric value throws.
 */
package com.s.plugin.platform.entity;

import java.util.Map;

public class SPayInfo {

    public String productId;
    public String productName;
    public float productPrice;
    public int productCount;
    public float coinRate;

    public SPayInfo(Map<String, String> info) {
        productId = info.get("productId");
        productName = info.get("productName");
        productPrice = Float.parseFloat(info.get("productPrice"));
        productCount = Integer.parseInt(info.get("productCount"));
        coinRate = Float.parseFloat(info.get("coinRate"));
    }
}
