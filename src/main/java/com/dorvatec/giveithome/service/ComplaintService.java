/*
 * Declares a single save operation taking a ComplaintDO and returning a Long.
 */
package com.dorvatec.giveithome.service;

import com.dorvatec.giveithome.entity.ComplaintDO;

public interface ComplaintService {
    Long saveComplaint(ComplaintDO complaintDO);
}
