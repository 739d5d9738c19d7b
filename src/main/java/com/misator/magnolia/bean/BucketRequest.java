/*
 * Mutable request holder with a single string, the bucket base name, set and read through a plain
 * getter and setter.
 */
package com.misator.magnolia.bean;

public class BucketRequest {

    private String bucketBaseName;

    public String getBucketBaseName() {
        return bucketBaseName;
    }

    public void setBucketBaseName(String bucketBaseName) {
        this.bucketBaseName = bucketBaseName;
    }
}
