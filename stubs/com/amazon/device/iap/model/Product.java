/*
 * Stand-in for the Amazon Appstore's in-app purchasing (billing, not rebuilt here): a product of
 * the catalogue.
 */
package com.amazon.device.iap.model;

/**
 * No getSku here, unlike the real Product.
 */
public final class Product {
    private final String title;
    private final String description;
    private final String price;
    private final ProductType productType;

    public Product(String title, String description, String price, ProductType productType) {
        this.title = title;
        this.description = description;
        this.price = price;
        this.productType = productType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public ProductType getProductType() {
        return productType;
    }
}
