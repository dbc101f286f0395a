/*
 * Holds one lost-pet posting as a mutable record of 19 fields. The fields cover the pet's name,
 * sex, category, variety, age and description, the city, county and street where it was lost, and
 * the publisher's phone, WeChat and account ID. They also hold a state string, the publish time
 * and view and forward counts stored as text. Values go in and out only through plain getters and
 * setters with no checks or defaults, so any field may be null. equals, hashCode and toString all
 * read the fields through the getters in one fixed order, and equals consults canEqual to keep
 * equality symmetric when the class is extended.
 */
package com.dorvatec.giveithome.entity.move;

import java.util.Date;

/**
 * 丢宠表
 */
public class Search_pet_copy1 {
    //丢失的宠物ID
    private String searchPetId;
    //丢失的宠物昵称
    private String searchPetName;
    //丢失的宠物性别
    private String searchPetSex;
    //丢失的市
    private String loseCityArea;
    //丢失的区
    private String loseCountyArea;
    //丢失的住址
    private String loseDetailedArea;
    //丢失宠物的类别
    private String searchPetCategory;
    //丢失宠物的品种
    private String searchPetVarieties;
    //丢失宠物的年龄
    private String searchPetAge;
    //丢失宠物的描述信息
    private String searchPetMessage;
    //发布者的手机号
    private String publisherPhone;
    //发布者的微信
    private String publisherWechat;
    //丢失的时间
    private String loseTime;
    //丢失宠物的特殊建议
    private String specialAdvice;
    //整体状态
    private String searchPetState;
    //发布者ID
    private String appleId;
    //发布的时间
    private Date publishTime;
    //查看次数
    private String seeCount;
    //转发次数
    private String forwardCount;

    /**
     * Each getter returns its field as stored, null included; equals, hashCode and toString go
     * through these getters rather than the fields, so a subclass that overrides a getter changes
     * what all three see.
     */
    public String getSearchPetId() {
        return searchPetId;
    }

    public String getSearchPetName() {
        return searchPetName;
    }

    public String getSearchPetSex() {
        return searchPetSex;
    }

    public String getLoseCityArea() {
        return loseCityArea;
    }

    public String getLoseCountyArea() {
        return loseCountyArea;
    }

    public String getLoseDetailedArea() {
        return loseDetailedArea;
    }

    public String getSearchPetCategory() {
        return searchPetCategory;
    }

    public String getSearchPetVarieties() {
        return searchPetVarieties;
    }

    public String getSearchPetAge() {
        return searchPetAge;
    }

    public String getSearchPetMessage() {
        return searchPetMessage;
    }

    public String getPublisherPhone() {
        return publisherPhone;
    }

    public String getPublisherWechat() {
        return publisherWechat;
    }

    /**
     * Loss time comes back as the stored String and is never parsed into a date here, unlike
     * publishTime.
     */
    public String getLoseTime() {
        return loseTime;
    }

    public String getSpecialAdvice() {
        return specialAdvice;
    }

    /**
     * The overall state is a free String; nothing in this class limits it to a fixed set of values
     * or changes it on its own.
     */
    public String getSearchPetState() {
        return searchPetState;
    }

    public String getAppleId() {
        return appleId;
    }

    /**
     * Returns the same Date object this record holds, so a caller that changes it also changes
     * this record's equality and hash code; avoid that while the record sits in a HashSet or
     * serves as a HashMap key.
     */
    public Date getPublishTime() {
        return publishTime;
    }

    /**
     * The view count is kept as a String, so nothing here adds to it, and equals and hashCode
     * treat it as text, which makes "5" and "05" different values.
     */
    public String getSeeCount() {
        return seeCount;
    }

    public String getForwardCount() {
        return forwardCount;
    }

    /**
     * Setters store the argument as given, with no trimming, range or null checks, so a record can
     * be half filled and still compare and hash without throwing.
     */
    public void setSearchPetId(final String searchPetId) {
        this.searchPetId = searchPetId;
    }

    public void setSearchPetName(final String searchPetName) {
        this.searchPetName = searchPetName;
    }

    public void setSearchPetSex(final String searchPetSex) {
        this.searchPetSex = searchPetSex;
    }

    public void setLoseCityArea(final String loseCityArea) {
        this.loseCityArea = loseCityArea;
    }

    public void setLoseCountyArea(final String loseCountyArea) {
        this.loseCountyArea = loseCountyArea;
    }

    public void setLoseDetailedArea(final String loseDetailedArea) {
        this.loseDetailedArea = loseDetailedArea;
    }

    public void setSearchPetCategory(final String searchPetCategory) {
        this.searchPetCategory = searchPetCategory;
    }

    public void setSearchPetVarieties(final String searchPetVarieties) {
        this.searchPetVarieties = searchPetVarieties;
    }

    public void setSearchPetAge(final String searchPetAge) {
        this.searchPetAge = searchPetAge;
    }

    public void setSearchPetMessage(final String searchPetMessage) {
        this.searchPetMessage = searchPetMessage;
    }

    public void setPublisherPhone(final String publisherPhone) {
        this.publisherPhone = publisherPhone;
    }

    public void setPublisherWechat(final String publisherWechat) {
        this.publisherWechat = publisherWechat;
    }

    public void setLoseTime(final String loseTime) {
        this.loseTime = loseTime;
    }

    public void setSpecialAdvice(final String specialAdvice) {
        this.specialAdvice = specialAdvice;
    }

    public void setSearchPetState(final String searchPetState) {
        this.searchPetState = searchPetState;
    }

    public void setAppleId(final String appleId) {
        this.appleId = appleId;
    }

    /**
     * Keeps the passed Date reference itself, so later changes the caller makes to that Date show
     * up in this record.
     */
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
     * Two records are equal only when their types are compatible and all 19 fields match, publish
     * time and counts included, so two postings with the same searchPetId but a different seeCount
     * are not equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here rather than throwing.
        if (!(o instanceof Search_pet_copy1)) return false;
        Search_pet_copy1 other = (Search_pet_copy1) o;
        // Asking the other object's canEqual keeps equals symmetric: a subclass that overrides
        // canEqual to refuse plain Search_pet_copy1 instances makes the comparison fail from both
        // sides, not just one.
        if (!other.canEqual(this)) return false;
        // From here each field is compared null-safely: two nulls count as equal, a null against a
        // value fails, and otherwise the value's own equals decides; the first mismatch returns
        // false at once, so later fields are not read.
        Object this$searchPetId = this.getSearchPetId();
        Object other$searchPetId = other.getSearchPetId();
        if (this$searchPetId == null ? other$searchPetId != null : !this$searchPetId.equals(other$searchPetId))
            return false;
        Object this$searchPetName = this.getSearchPetName();
        Object other$searchPetName = other.getSearchPetName();
        if (this$searchPetName == null ? other$searchPetName != null : !this$searchPetName.equals(other$searchPetName))
            return false;
        Object this$searchPetSex = this.getSearchPetSex();
        Object other$searchPetSex = other.getSearchPetSex();
        if (this$searchPetSex == null ? other$searchPetSex != null : !this$searchPetSex.equals(other$searchPetSex))
            return false;
        Object this$loseCityArea = this.getLoseCityArea();
        Object other$loseCityArea = other.getLoseCityArea();
        if (this$loseCityArea == null ? other$loseCityArea != null : !this$loseCityArea.equals(other$loseCityArea))
            return false;
        Object this$loseCountyArea = this.getLoseCountyArea();
        Object other$loseCountyArea = other.getLoseCountyArea();
        if (this$loseCountyArea == null ? other$loseCountyArea != null : !this$loseCountyArea.equals(other$loseCountyArea))
            return false;
        Object this$loseDetailedArea = this.getLoseDetailedArea();
        Object other$loseDetailedArea = other.getLoseDetailedArea();
        if (this$loseDetailedArea == null ? other$loseDetailedArea != null : !this$loseDetailedArea.equals(other$loseDetailedArea))
            return false;
        Object this$searchPetCategory = this.getSearchPetCategory();
        Object other$searchPetCategory = other.getSearchPetCategory();
        if (this$searchPetCategory == null ? other$searchPetCategory != null : !this$searchPetCategory.equals(other$searchPetCategory))
            return false;
        Object this$searchPetVarieties = this.getSearchPetVarieties();
        Object other$searchPetVarieties = other.getSearchPetVarieties();
        if (this$searchPetVarieties == null ? other$searchPetVarieties != null : !this$searchPetVarieties.equals(other$searchPetVarieties))
            return false;
        Object this$searchPetAge = this.getSearchPetAge();
        Object other$searchPetAge = other.getSearchPetAge();
        if (this$searchPetAge == null ? other$searchPetAge != null : !this$searchPetAge.equals(other$searchPetAge))
            return false;
        Object this$searchPetMessage = this.getSearchPetMessage();
        Object other$searchPetMessage = other.getSearchPetMessage();
        if (this$searchPetMessage == null ? other$searchPetMessage != null : !this$searchPetMessage.equals(other$searchPetMessage))
            return false;
        Object this$publisherPhone = this.getPublisherPhone();
        Object other$publisherPhone = other.getPublisherPhone();
        if (this$publisherPhone == null ? other$publisherPhone != null : !this$publisherPhone.equals(other$publisherPhone))
            return false;
        Object this$publisherWechat = this.getPublisherWechat();
        Object other$publisherWechat = other.getPublisherWechat();
        if (this$publisherWechat == null ? other$publisherWechat != null : !this$publisherWechat.equals(other$publisherWechat))
            return false;
        Object this$loseTime = this.getLoseTime();
        Object other$loseTime = other.getLoseTime();
        // Loss time is a String, so the same moment written in two formats compares as different.
        if (this$loseTime == null ? other$loseTime != null : !this$loseTime.equals(other$loseTime)) return false;
        Object this$specialAdvice = this.getSpecialAdvice();
        Object other$specialAdvice = other.getSpecialAdvice();
        if (this$specialAdvice == null ? other$specialAdvice != null : !this$specialAdvice.equals(other$specialAdvice))
            return false;
        Object this$searchPetState = this.getSearchPetState();
        Object other$searchPetState = other.getSearchPetState();
        if (this$searchPetState == null ? other$searchPetState != null : !this$searchPetState.equals(other$searchPetState))
            return false;
        Object this$appleId = this.getAppleId();
        Object other$appleId = other.getAppleId();
        if (this$appleId == null ? other$appleId != null : !this$appleId.equals(other$appleId)) return false;
        // Date.equals compares the millisecond values, so two distinct Date objects for the same
        // instant pass this check.
        Object this$publishTime = this.getPublishTime();
        Object other$publishTime = other.getPublishTime();
        if (this$publishTime == null ? other$publishTime != null : !this$publishTime.equals(other$publishTime))
            return false;
        Object this$seeCount = this.getSeeCount();
        Object other$seeCount = other.getSeeCount();
        // seeCount and forwardCount are compared as text, so a record whose counter changed is no
        // longer equal to an earlier copy of itself.
        if (this$seeCount == null ? other$seeCount != null : !this$seeCount.equals(other$seeCount)) return false;
        Object this$forwardCount = this.getForwardCount();
        Object other$forwardCount = other.getForwardCount();
        if (this$forwardCount == null ? other$forwardCount != null : !this$forwardCount.equals(other$forwardCount))
            return false;
        // Reached only after all 19 fields have matched.
        return true;
    }

    /**
     * Returns true for this class and any subclass; a subclass that adds fields should override
     * this together with equals and hashCode.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof Search_pet_copy1;
    }

    @Override
    public int hashCode() {
        // hashCode mixes the same 19 fields that equals compares, in the same order, so equal
        // records get equal hashes.
        final int PRIME = 59;
        int result = 1;
        // Each step multiplies the running result by 59 and adds the field's hash, or 43 when the
        // field is null; with the first two fields null the result goes 1, then 1*59+43 = 102,
        // then 102*59+43 = 6061.
        Object $searchPetId = this.getSearchPetId();
        result = result * PRIME + ($searchPetId == null ? 43 : $searchPetId.hashCode());
        Object $searchPetName = this.getSearchPetName();
        result = result * PRIME + ($searchPetName == null ? 43 : $searchPetName.hashCode());
        Object $searchPetSex = this.getSearchPetSex();
        result = result * PRIME + ($searchPetSex == null ? 43 : $searchPetSex.hashCode());
        Object $loseCityArea = this.getLoseCityArea();
        result = result * PRIME + ($loseCityArea == null ? 43 : $loseCityArea.hashCode());
        Object $loseCountyArea = this.getLoseCountyArea();
        result = result * PRIME + ($loseCountyArea == null ? 43 : $loseCountyArea.hashCode());
        Object $loseDetailedArea = this.getLoseDetailedArea();
        result = result * PRIME + ($loseDetailedArea == null ? 43 : $loseDetailedArea.hashCode());
        Object $searchPetCategory = this.getSearchPetCategory();
        result = result * PRIME + ($searchPetCategory == null ? 43 : $searchPetCategory.hashCode());
        Object $searchPetVarieties = this.getSearchPetVarieties();
        result = result * PRIME + ($searchPetVarieties == null ? 43 : $searchPetVarieties.hashCode());
        Object $searchPetAge = this.getSearchPetAge();
        result = result * PRIME + ($searchPetAge == null ? 43 : $searchPetAge.hashCode());
        Object $searchPetMessage = this.getSearchPetMessage();
        result = result * PRIME + ($searchPetMessage == null ? 43 : $searchPetMessage.hashCode());
        Object $publisherPhone = this.getPublisherPhone();
        result = result * PRIME + ($publisherPhone == null ? 43 : $publisherPhone.hashCode());
        Object $publisherWechat = this.getPublisherWechat();
        result = result * PRIME + ($publisherWechat == null ? 43 : $publisherWechat.hashCode());
        Object $loseTime = this.getLoseTime();
        result = result * PRIME + ($loseTime == null ? 43 : $loseTime.hashCode());
        Object $specialAdvice = this.getSpecialAdvice();
        result = result * PRIME + ($specialAdvice == null ? 43 : $specialAdvice.hashCode());
        Object $searchPetState = this.getSearchPetState();
        result = result * PRIME + ($searchPetState == null ? 43 : $searchPetState.hashCode());
        Object $appleId = this.getAppleId();
        result = result * PRIME + ($appleId == null ? 43 : $appleId.hashCode());
        // Date.hashCode depends only on the millisecond value, matching how equals compares
        // publishTime.
        Object $publishTime = this.getPublishTime();
        result = result * PRIME + ($publishTime == null ? 43 : $publishTime.hashCode());
        Object $seeCount = this.getSeeCount();
        result = result * PRIME + ($seeCount == null ? 43 : $seeCount.hashCode());
        Object $forwardCount = this.getForwardCount();
        result = result * PRIME + ($forwardCount == null ? 43 : $forwardCount.hashCode());
        // The multiplications overflow int for ordinary data and wrap silently, so the returned
        // hash can be negative.
        return result;
    }

    @Override
    public String toString() {
        // Lists every field as name=value in declaration order, printing null for unset fields and
        // the publish time via Date.toString; the phone and WeChat values appear in full.
        return "Search_pet_copy1(searchPetId=" + this.getSearchPetId() + ", searchPetName=" + this.getSearchPetName() + ", searchPetSex=" + this.getSearchPetSex() + ", loseCityArea=" + this.getLoseCityArea() + ", loseCountyArea=" + this.getLoseCountyArea() + ", loseDetailedArea=" + this.getLoseDetailedArea() + ", searchPetCategory=" + this.getSearchPetCategory() + ", searchPetVarieties=" + this.getSearchPetVarieties() + ", searchPetAge=" + this.getSearchPetAge() + ", searchPetMessage=" + this.getSearchPetMessage() + ", publisherPhone=" + this.getPublisherPhone() + ", publisherWechat=" + this.getPublisherWechat() + ", loseTime=" + this.getLoseTime() + ", specialAdvice=" + this.getSpecialAdvice() + ", searchPetState=" + this.getSearchPetState() + ", appleId=" + this.getAppleId() + ", publishTime=" + this.getPublishTime() + ", seeCount=" + this.getSeeCount() + ", forwardCount=" + this.getForwardCount() + ")";
    }
}
