/*
 * Groups a list of AdoptionAgreement entries with one image path; Lombok adds accessors, a
 * no-argument constructor, and an all-fields constructor that takes the list first and the path
 * second.
 */
package com.dorvatec.giveithome.entity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <p>
 * 领养协议细则表
 * </p>
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AdoptionAgreementDetails {

		private List<AdoptionAgreement> agreementList;
		private String imgPath; //图片链接

}
