/*
 * MyBatis mapper for two parallel record kinds, SearchPeople and SearchPet. It offers per-user
 * counts with history counterparts, paged relationship lists, single-record details, writes
 * through create and update objects, status changes, deletes, and a paged Place query. Counts and
 * pages come from separate calls, so a caller pairs a count with the list of the same kind and
 * history flag.
 */
package com.dorvatec.giveithome.mapper;

import com.dorvatec.giveithome.entity.Place;
import com.dorvatec.giveithome.entity.SearchPeople;
import com.dorvatec.giveithome.entity.SearchPeopleCreate;
import com.dorvatec.giveithome.entity.SearchPeopleUpdate;
import com.dorvatec.giveithome.entity.SearchPet;
import com.dorvatec.giveithome.entity.SearchPetCreate;
import com.dorvatec.giveithome.entity.SearchPetUpdate;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SearchMapper {
    Integer searchPeopleCount(Long userId);

    /**
     * The history count, keyed by the same user ID as searchPeopleCount.
     */
    Integer searchPeopleCountHistory(Long userId);

    List<SearchPeople> searchPeopleRelationship(@Param("id") Long id, @Param("pageNum") int pageNum, @Param("pageSize") int pageSize);

    /**
     * The userId argument binds under the name id, the same name searchPeopleRelationship uses, so
     * the mapped SQL sees no userId parameter.
     */
    List<SearchPeople> searchPeopleRelationshipHistory(@Param("id") Long userId, @Param("pageNum") int pageNum, @Param("pageSize") int pageSize);

    Integer searchPetCount(Long userId);

    Integer searchPetCountHistory(Long userId);

    List<SearchPet> searchPetRelationshipHistory(@Param("id") Long id, @Param("pageNum") int pageNum, @Param("pageSize") int pageSize);

    List<SearchPet> searchPetRelationship(@Param("id") Long id, @Param("pageNum") int pageNum, @Param("pageSize") int pageSize);

    SearchPet searchPetDetails(Long id);

    SearchPeople searchPeopleDetails(Long searchId);

    /**
     * meId also binds as id here, so the statement refers to it by that name.
     */
    List<Place> queryPlaceMe(@Param("id") Long meId, @Param("pageNum") int pageNum, @Param("pageSize") int pageSize);

    void save(SearchPetCreate searchPetCreate);

    void update(SearchPetUpdate searchPetUpdate);

    void updateStatus(@Param("id") Long id, @Param("status") int status);

    void savPeople(SearchPeopleCreate searchPeopleCreate);

    void updatePeople(SearchPeopleUpdate searchPeopleUpdate);

    void delete(Long id);

    void deletePeople(Long id);

    void updatePeopleStatus(@Param("id") Long id, @Param("status") int status);
}
