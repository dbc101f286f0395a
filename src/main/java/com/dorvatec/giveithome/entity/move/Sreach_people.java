/*
 * Holds one found-pet posting, a pet that was found and whose owner is sought, as 17 mutable
 * fields. The fields cover the pet's name, sex, category, variety and description, the city,
 * county and street where it was found, and the publisher's phone, WeChat and account ID. They
 * also hold a Boolean owner-search state, the publish time and view and forward counts kept as
 * text. There is no constructor logic or validation: fields are set one at a time and may stay
 * null. equals, hashCode and toString read the same fields through the getters in one fixed order,
 * with canEqual guarding symmetry for subclasses.
 */
package com.dorvatec.giveithome.entity.move;

import java.util.Date;

/**
 * 寻主表
 */
public class Sreach_people {
    //寻回的宠物的ID
    private String petId;
    //寻回的宠物昵称
    private String petName;
    //寻回的宠物的性别
    private String petSex;
    //寻回的市
    private String findCityArea;
    //寻回的区
    private String findCountyArea;
    //寻回的宠物的详细地址
    private String findDetailedArea;
    //寻回宠物的类别
    private String petCategory;
    //寻回宠物的品种
    private String petVarieties;
    //寻回宠物的描述信息
    private String petMessage;
    //发布者手机号
    private String publisherPhone;
    //发布者的微信号
    private String publisherWechat;
    //寻回的时间
    private String findTime;
    //失主状态
    private Boolean searchMasterState;
    //发布者ID
    private String appleId;
    //发布时间
    private Date publishTime;
    //查看次数
    private String seeCount;
    //转发次数
    private String forwardCount;

    /**
     * Getters hand back fields unchanged; because equals, hashCode and toString call them instead
     * of reading fields directly, overriding one in a subclass changes equality and hashing too.
     */
    public String getPetId() {
        return petId;
    }

    public String getPetName() {
        return petName;
    }

    public String getPetSex() {
        return petSex;
    }

    public String getFindCityArea() {
        return findCityArea;
    }

    public String getFindCountyArea() {
        return findCountyArea;
    }

    public String getFindDetailedArea() {
        return findDetailedArea;
    }

    public String getPetCategory() {
        return petCategory;
    }

    public String getPetVarieties() {
        return petVarieties;
    }

    public String getPetMessage() {
        return petMessage;
    }

    public String getPublisherPhone() {
        return publisherPhone;
    }

    public String getPublisherWechat() {
        return publisherWechat;
    }

    /**
     * The find time is kept as text and never parsed here.
     */
    public String getFindTime() {
        return findTime;
    }

    /**
     * Returns a Boolean, not a boolean, so the state can be null as well as true or false;
     * unboxing it into a boolean without a null check throws NullPointerException when it is
     * unset.
     */
    public Boolean getSearchMasterState() {
        return searchMasterState;
    }

    public String getAppleId() {
        return appleId;
    }

    /**
     * Returns the held Date object itself, so changing it from outside alters this record's equals
     * and hashCode results.
     */
    public Date getPublishTime() {
        return publishTime;
    }

    /**
     * The view count is a String; nothing in this class increments it or checks that it holds
     * digits.
     */
    public String getSeeCount() {
        return seeCount;
    }

    public String getForwardCount() {
        return forwardCount;
    }

    /**
     * Setters assign the argument directly, accepting null and any string; nothing ties petId to
     * other fields or checks the phone format.
     */
    public void setPetId(final String petId) {
        this.petId = petId;
    }

    public void setPetName(final String petName) {
        this.petName = petName;
    }

    public void setPetSex(final String petSex) {
        this.petSex = petSex;
    }

    public void setFindCityArea(final String findCityArea) {
        this.findCityArea = findCityArea;
    }

    public void setFindCountyArea(final String findCountyArea) {
        this.findCountyArea = findCountyArea;
    }

    public void setFindDetailedArea(final String findDetailedArea) {
        this.findDetailedArea = findDetailedArea;
    }

    public void setPetCategory(final String petCategory) {
        this.petCategory = petCategory;
    }

    public void setPetVarieties(final String petVarieties) {
        this.petVarieties = petVarieties;
    }

    public void setPetMessage(final String petMessage) {
        this.petMessage = petMessage;
    }

    public void setPublisherPhone(final String publisherPhone) {
        this.publisherPhone = publisherPhone;
    }

    public void setPublisherWechat(final String publisherWechat) {
        this.publisherWechat = publisherWechat;
    }

    public void setFindTime(final String findTime) {
        this.findTime = findTime;
    }

    /**
     * Passing null leaves the owner-search state unset, which equals and hashCode treat as a third
     * value apart from true and false.
     */
    public void setSearchMasterState(final Boolean searchMasterState) {
        this.searchMasterState = searchMasterState;
    }

    public void setAppleId(final String appleId) {
        this.appleId = appleId;
    }

    public void setPublishTime(final Date publishTime) {
        this.publishTime = publishTime;
    }

    public void setSeeCount(final String seeCount) {
        this.seeCount = seeCount;
    }

    public void setForwardCount(final String forwardCount) {
        this.forwardCount = forwardCount;
    }

    /**
     * Equality needs all 17 fields to match, so the same petId with a different view count or
     * publish time is a different record.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // Fails for null and for unrelated types before any field is read.
        if (!(o instanceof Sreach_people)) return false;
        Sreach_people other = (Sreach_people) o;
        // The other side's canEqual must accept this object too; otherwise a subclass instance and
        // a base instance could be equal one way and unequal the other.
        if (!other.canEqual(this)) return false;
        // Each field check treats two nulls as equal and a null against a value as unequal, and
        // stops at the first difference.
        Object this$petId = this.getPetId();
        Object other$petId = other.getPetId();
        if (this$petId == null ? other$petId != null : !this$petId.equals(other$petId)) return false;
        Object this$petName = this.getPetName();
        Object other$petName = other.getPetName();
        if (this$petName == null ? other$petName != null : !this$petName.equals(other$petName)) return false;
        Object this$petSex = this.getPetSex();
        Object other$petSex = other.getPetSex();
        if (this$petSex == null ? other$petSex != null : !this$petSex.equals(other$petSex)) return false;
        Object this$findCityArea = this.getFindCityArea();
        Object other$findCityArea = other.getFindCityArea();
        if (this$findCityArea == null ? other$findCityArea != null : !this$findCityArea.equals(other$findCityArea))
            return false;
        Object this$findCountyArea = this.getFindCountyArea();
        Object other$findCountyArea = other.getFindCountyArea();
        if (this$findCountyArea == null ? other$findCountyArea != null : !this$findCountyArea.equals(other$findCountyArea))
            return false;
        Object this$findDetailedArea = this.getFindDetailedArea();
        Object other$findDetailedArea = other.getFindDetailedArea();
        if (this$findDetailedArea == null ? other$findDetailedArea != null : !this$findDetailedArea.equals(other$findDetailedArea))
            return false;
        Object this$petCategory = this.getPetCategory();
        Object other$petCategory = other.getPetCategory();
        if (this$petCategory == null ? other$petCategory != null : !this$petCategory.equals(other$petCategory))
            return false;
        Object this$petVarieties = this.getPetVarieties();
        Object other$petVarieties = other.getPetVarieties();
        if (this$petVarieties == null ? other$petVarieties != null : !this$petVarieties.equals(other$petVarieties))
            return false;
        Object this$petMessage = this.getPetMessage();
        Object other$petMessage = other.getPetMessage();
        if (this$petMessage == null ? other$petMessage != null : !this$petMessage.equals(other$petMessage))
            return false;
        Object this$publisherPhone = this.getPublisherPhone();
        Object other$publisherPhone = other.getPublisherPhone();
        if (this$publisherPhone == null ? other$publisherPhone != null : !this$publisherPhone.equals(other$publisherPhone))
            return false;
        Object this$publisherWechat = this.getPublisherWechat();
        Object other$publisherWechat = other.getPublisherWechat();
        if (this$publisherWechat == null ? other$publisherWechat != null : !this$publisherWechat.equals(other$publisherWechat))
            return false;
        Object this$findTime = this.getFindTime();
        Object other$findTime = other.getFindTime();
        // findTime is text, so the same moment written in different formats is unequal.
        if (this$findTime == null ? other$findTime != null : !this$findTime.equals(other$findTime)) return false;
        // Boolean.equals matches TRUE with TRUE and FALSE with FALSE, and a null state equals only
        // another null state.
        Object this$searchMasterState = this.getSearchMasterState();
        Object other$searchMasterState = other.getSearchMasterState();
        if (this$searchMasterState == null ? other$searchMasterState != null : !this$searchMasterState.equals(other$searchMasterState))
            return false;
        Object this$appleId = this.getAppleId();
        Object other$appleId = other.getAppleId();
        if (this$appleId == null ? other$appleId != null : !this$appleId.equals(other$appleId)) return false;
        // Two Date objects for the same millisecond compare equal here.
        Object this$publishTime = this.getPublishTime();
        Object other$publishTime = other.getPublishTime();
        if (this$publishTime == null ? other$publishTime != null : !this$publishTime.equals(other$publishTime))
            return false;
        Object this$seeCount = this.getSeeCount();
        Object other$seeCount = other.getSeeCount();
        // Counts are compared as strings, so "5" and "05" differ.
        if (this$seeCount == null ? other$seeCount != null : !this$seeCount.equals(other$seeCount)) return false;
        Object this$forwardCount = this.getForwardCount();
        Object other$forwardCount = other.getForwardCount();
        if (this$forwardCount == null ? other$forwardCount != null : !this$forwardCount.equals(other$forwardCount))
            return false;
        // Only reached when all 17 fields match.
        return true;
    }

    /**
     * Accepts this class and its subclasses.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof Sreach_people;
    }

    @Override
    public int hashCode() {
        // Uses the same 17 fields as equals, so records that are equal always hash alike.
        final int PRIME = 59;
        int result = 1;
        // Starting from 1, each field multiplies the total by 59 and adds its hash, or 43 for
        // null; a null petId and petName give 1*59+43 = 102, then 102*59+43 = 6061.
        Object $petId = this.getPetId();
        result = result * PRIME + ($petId == null ? 43 : $petId.hashCode());
        Object $petName = this.getPetName();
        result = result * PRIME + ($petName == null ? 43 : $petName.hashCode());
        Object $petSex = this.getPetSex();
        result = result * PRIME + ($petSex == null ? 43 : $petSex.hashCode());
        Object $findCityArea = this.getFindCityArea();
        result = result * PRIME + ($findCityArea == null ? 43 : $findCityArea.hashCode());
        Object $findCountyArea = this.getFindCountyArea();
        result = result * PRIME + ($findCountyArea == null ? 43 : $findCountyArea.hashCode());
        Object $findDetailedArea = this.getFindDetailedArea();
        result = result * PRIME + ($findDetailedArea == null ? 43 : $findDetailedArea.hashCode());
        Object $petCategory = this.getPetCategory();
        result = result * PRIME + ($petCategory == null ? 43 : $petCategory.hashCode());
        Object $petVarieties = this.getPetVarieties();
        result = result * PRIME + ($petVarieties == null ? 43 : $petVarieties.hashCode());
        Object $petMessage = this.getPetMessage();
        result = result * PRIME + ($petMessage == null ? 43 : $petMessage.hashCode());
        Object $publisherPhone = this.getPublisherPhone();
        result = result * PRIME + ($publisherPhone == null ? 43 : $publisherPhone.hashCode());
        Object $publisherWechat = this.getPublisherWechat();
        result = result * PRIME + ($publisherWechat == null ? 43 : $publisherWechat.hashCode());
        Object $findTime = this.getFindTime();
        result = result * PRIME + ($findTime == null ? 43 : $findTime.hashCode());
        // A null state adds 43, TRUE adds 1231 and FALSE adds 1237, the values Boolean.hashCode
        // returns, so the three states hash differently.
        Object $searchMasterState = this.getSearchMasterState();
        result = result * PRIME + ($searchMasterState == null ? 43 : $searchMasterState.hashCode());
        Object $appleId = this.getAppleId();
        result = result * PRIME + ($appleId == null ? 43 : $appleId.hashCode());
        // Date.hashCode uses only the millisecond value, consistent with how equals compares
        // publishTime.
        Object $publishTime = this.getPublishTime();
        result = result * PRIME + ($publishTime == null ? 43 : $publishTime.hashCode());
        Object $seeCount = this.getSeeCount();
        result = result * PRIME + ($seeCount == null ? 43 : $seeCount.hashCode());
        Object $forwardCount = this.getForwardCount();
        result = result * PRIME + ($forwardCount == null ? 43 : $forwardCount.hashCode());
        // Overflow wraps around in int arithmetic, so negative results are normal.
        return result;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order as name=value, with null for unset fields,
        // including the full phone and WeChat values.
        return "Sreach_people(petId=" + this.getPetId() + ", petName=" + this.getPetName() + ", petSex=" + this.getPetSex() + ", findCityArea=" + this.getFindCityArea() + ", findCountyArea=" + this.getFindCountyArea() + ", findDetailedArea=" + this.getFindDetailedArea() + ", petCategory=" + this.getPetCategory() + ", petVarieties=" + this.getPetVarieties() + ", petMessage=" + this.getPetMessage() + ", publisherPhone=" + this.getPublisherPhone() + ", publisherWechat=" + this.getPublisherWechat() + ", findTime=" + this.getFindTime() + ", searchMasterState=" + this.getSearchMasterState() + ", appleId=" + this.getAppleId() + ", publishTime=" + this.getPublishTime() + ", seeCount=" + this.getSeeCount() + ", forwardCount=" + this.getForwardCount() + ")";
    }
}
