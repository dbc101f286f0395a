/*
 * Holds three nullable Long ids: ac_id, me_id and rq_id.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;

@Data
public class SignUserActivity {
   private Long ac_id;
   private Long me_id;
   private Long rq_id;
}
