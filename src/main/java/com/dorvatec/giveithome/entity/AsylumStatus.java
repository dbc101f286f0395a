package com.dorvatec.giveithome.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.Data;

/**
 * 修改收容状态
 */
@Data
public class AsylumStatus {
    /**
     * meId is JSON-ignored, so the organization is set in code and never taken from the request.
     */
    private Long id;
    /**
     * 0死亡 1收容 2待领养 3已领养
     */
    private Long status;
    /**
     * 机构id
     */
    @JsonIgnore
    private Long meId;
}
