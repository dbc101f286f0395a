/*
 * Carries one update for the record with this id. The constructor takes the id, six Boolean flags
 * and inOrDe. Each static factory sets exactly one of the six flags plus inOrDe and leaves the
 * other five null. The Lombok no-arg constructor leaves every field null, and Lombok also
 * generates the accessors, equals, hashCode and toString.
 */
package com.dorvatec.giveithome.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class MechanismDataUp {
    private Long id;
    private Boolean volunteerNumber;
    private Boolean activityNumber;
    private Boolean rescueNumber;
    private Boolean asylumNumber;
    private Boolean volunteerUntreated;
    private Boolean rescueNew;
    private Boolean inOrDe;

    /**
     * All eight arguments after id are positional Booleans, so swapping two of them still
     * compiles. The factories below rely on this exact order.
     */
    public MechanismDataUp(Long id, Boolean volunteerNumber, Boolean activityNumber, Boolean rescueNumber, Boolean asylumNumber, Boolean volunteerUntreated, Boolean rescueNew, Boolean inOrDe) {
        this.id = id;
        this.volunteerNumber = volunteerNumber;
        this.activityNumber = activityNumber;
        this.rescueNumber = rescueNumber;
        this.asylumNumber = asylumNumber;
        this.volunteerUntreated = volunteerUntreated;
        this.rescueNew = rescueNew;
        this.inOrDe = inOrDe;
    }

    /**
     * In every factory the single non-null flag shows which field was chosen. For example,
     * Volunteer(5L, true, false) gives volunteerNumber=true and inOrDe=false, with the other five
     * flags null.
     */
    public static MechanismDataUp Volunteer(Long id,Boolean volunteerNumber, Boolean inOrDe){
        return new MechanismDataUp(id,volunteerNumber, null, null, null, null, null, inOrDe);
    }
    public static MechanismDataUp ActivityNumber(Long id, Boolean activityNumber, Boolean inOrDe){
        return new MechanismDataUp(id,null,activityNumber, null, null, null, null, inOrDe);
    }
    public static MechanismDataUp RescueNumber(Long id, Boolean rescueNumber, Boolean inOrDe){
        return new MechanismDataUp(id,null, null,rescueNumber, null, null, null, inOrDe);
    }
    public static MechanismDataUp AsylumNumber(Long id, Boolean asylumNumber, Boolean inOrDe){
        return new MechanismDataUp(id,null, null, null, asylumNumber, null, null, inOrDe);
    }
    public static MechanismDataUp VolunteerUntreated(Long id, Boolean volunteerUntreated, Boolean inOrDe){
        return new MechanismDataUp(id,null, null, null, null, volunteerUntreated, null, inOrDe);
    }
    public static MechanismDataUp RescueNew(Long id, Boolean rescueNew, Boolean inOrDe){
        return new MechanismDataUp(id,null, null, null, null, null, rescueNew, inOrDe);
    }
}
