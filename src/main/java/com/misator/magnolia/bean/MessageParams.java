/*
 * Mutable parameter holder for three long ids, for the house, the community and the problem.
 * Because the fields are primitive, each reads 0 until set, and the setters take any value without
 * checks.
 */
package com.misator.magnolia.bean;

public class MessageParams {
    private long houseId;
    private long communityId;

    public long getHouseId() {
        return houseId;
    }

    public void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    public long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }

    public long getProblemId() {
        return problemId;
    }

    public void setProblemId(long problemId) {
        this.problemId = problemId;
    }

    private long problemId;
}
