/*
 * Builds paged detail views of a user's adoptions, published places, application history, people
 * searches and pet searches. Each public query reads the page number and size from a Spring
 * Pageable, asks a mapper for the total row count, then fetches one page at offset pageNumber *
 * pageSize. It collects the pet, image and (for adoptions and places) mechanism ids from that page
 * and loads each kind in one batch. Each batch is joined back to its rows in memory by id with
 * linear scans, and the page is wrapped in a PageableDetails by returnPageable. On a zero count,
 * adoptions and published places call ExceptionUtils.error with DATA_ERROR, while history and
 * search queries return null.
 */
package com.dorvatec.giveithome.service.impl;

import com.dorvatec.giveithome.code.CommonCode;
import com.dorvatec.giveithome.controller.ImgFeiServer;
import com.dorvatec.giveithome.controller.MechanismServer;
import com.dorvatec.giveithome.entity.Adoption;
import com.dorvatec.giveithome.entity.AdoptionDetails;
import com.dorvatec.giveithome.entity.Img;
import com.dorvatec.giveithome.entity.Mechanism;
import com.dorvatec.giveithome.entity.PageableDetails;
import com.dorvatec.giveithome.entity.Pet;
import com.dorvatec.giveithome.entity.Place;
import com.dorvatec.giveithome.entity.PlaceDetails;
import com.dorvatec.giveithome.entity.Relationship;
import com.dorvatec.giveithome.entity.SearchPeople;
import com.dorvatec.giveithome.entity.SearchPeopleDetails;
import com.dorvatec.giveithome.entity.SearchPet;
import com.dorvatec.giveithome.entity.SearchPetDetails;
import com.dorvatec.giveithome.exception.ExceptionUtils;
import com.dorvatec.giveithome.mapper.AdoptionMapper;
import com.dorvatec.giveithome.mapper.PetMapper;
import com.dorvatec.giveithome.mapper.PlaceMapper;
import com.dorvatec.giveithome.mapper.SearchMapper;
import com.dorvatec.giveithome.service.PetFeiService;
import com.dorvatec.giveithome.utils.MyBeanUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 有关宠物接口方法
 */
@Service
public class PetFeiServiceImpl implements PetFeiService {

    /**
     * The four mappers read the local tables; mechanismServer and imgFeiServer supply the
     * mechanisms and images joined onto each row.
     */
    @Resource private AdoptionMapper adoptionMapper;
    @Resource private PlaceMapper placeMapper;
    @Resource private SearchMapper searchMapper;
    @Resource private PetMapper petMapper;
    @Resource private MechanismServer mechanismServer;
    @Resource private ImgFeiServer imgFeiServer;

    /**
     * 根据用户ID查询领养宠物信息
     * @param id 用户ID
     * @param pageable 分页设置
     * @return
     */
    @Override
    public PageableDetails queryByUserAdop(Long id, Pageable pageable) {
        int pageNumber = pageable.getPageNumber();
        int pageSize = pageable.getPageSize();
        Integer count = adoptionMapper.countByUsAdoption(id);
        // A zero count is reported as DATA_ERROR through ExceptionUtils.error rather than
        // producing an empty page.
        if (count == 0){
            ExceptionUtils.error(CommonCode.DATA_ERROR);
        }
        // Spring's page numbers start at zero, so page 2 with size 10 gives offset 20 and returns
        // rows 21 to 30.
        List<Adoption> adoptions = adoptionMapper.queryByUsAdopTion(id, pageNumber * pageSize, pageSize);
        // The id lists follow row order and keep duplicates, so two adoptions of the same pet send
        // that pet id twice.
        List<Long> petIds = adoptions.stream().map(Relationship::getPetId).collect(Collectors.toList());
        List<Long> imgIds = adoptions.stream().map(Relationship::getImgId).collect(Collectors.toList());

        List<PlaceDetails> placeDetailsList = stePlaceDetailsList(petIds);
        List<Img> imgs = steImgList(imgIds);

        List<AdoptionDetails> list = new ArrayList<>();
        // mes gets one entry per adoption, even when a meId is null, so the mechanism lookup runs
        // whenever the page has any rows.
        List<Long> mes = adoptions.stream().map(Relationship::getMeId).collect(Collectors.toList());
        boolean mech = false;
        List<Mechanism> mechanismList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(mes)){
            mechanismList = mechanismServer.queryByUserAdoption(mes);
            mech = true;
        }
        // Copied into effectively final locals so the lambda below can read them.
        boolean finalMech = mech;
        List<Mechanism> finalMechanismList = mechanismList;

        adoptions.forEach(adoption -> {
            // Each adoption scans the details from the start; a matched pet is removed, while a
            // mechanism stays for the other adoptions of the same mechanism.
            Iterator<PlaceDetails> petIterator = placeDetailsList.iterator();
            Iterator<Mechanism> mechanismIterator = finalMechanismList.iterator();
            // If no pet matches, this empty PlaceDetails is used, so the adoption still appears
            // with blank pet fields.
            PlaceDetails placeDetails = new PlaceDetails();
            while(petIterator.hasNext()) {
                PlaceDetails itPet = petIterator.next();
                if (itPet.getId().equals(adoption.getPetId())) {
                    placeDetails = itPet;
                    // Removal shortens the scans for later adoptions; a second adoption of the
                    // same pet finds nothing unless the mapper returned that pet twice.
                    petIterator.remove();
                    break;
                }
            }
            AdoptionDetails adopt = new AdoptionDetails(placeDetails);
            adopt.setCounty(placeDetails.getCounty());

            // The mechanism name is set only when some mechanism's id equals the adoption's meId;
            // otherwise it stays unset.
            if (finalMech) {
                while(mechanismIterator.hasNext()) {
                    Mechanism mechanism = mechanismIterator.next();
                    if (mechanism.getId().equals(adoption.getMeId())) {
                        adopt.setMechanismName(mechanism.getName());
                        break;
                    }
                }
            }

            // Images are matched by keyId, not by their own id, and the loop stops at the first
            // hit, so each row gets zero or one image.
            List<Img> im = new ArrayList<>();
            for (Img img : imgs) {
                if (img.getKeyId().equals(adoption.getImgId())) {
                    im.add(img);
                    break;
                }
            }
            adopt.setImg(im);
            list.add(adopt);
        });
        return returnPageable(pageNumber, pageSize, count, list);
    }

    /**
     * 根据用户ID查询发布宠物信息
     * @param id 用户ID
     * @param pageable 分页设置
     * @return
     */
    @Override
    public PageableDetails queryByPlaceUs(Long id, Pageable pageable) {
        int pageNumber = pageable.getPageNumber();
        int pageSize = pageable.getPageSize();

        Integer count = placeMapper.countByUsAPlace(id);
        // Same zero-count handling as queryByUserAdop.
        if (count == 0){
            ExceptionUtils.error(CommonCode.DATA_ERROR);
        }

        List<Place> places = placeMapper.queryByPlaceUs(id, pageNumber * pageSize, pageSize);
        List<PlaceDetails> list = setPlaceList(places);

        return returnPageable(pageNumber, pageSize, count, list);
    }

    /**
     * count is the total number of matching rows, while list holds only the current page.
     */
    public <T> PageableDetails returnPageable(int pageNumber, Integer pageSize, Integer count, List<T> list){
        return new PageableDetails<>(pageNumber, pageSize, count, list);
    }

    /**
     * 根据申请人ID查询申请宠物信息
     * @param id 用户ID
     * @param pageable
     * @return
     */
    @Override
    public PageableDetails queryByPlaceHistory(Long id, Pageable pageable) {
        int pageNumber = pageable.getPageNumber();
        int pageSize = pageable.getPageSize();
        Integer count = placeMapper.countByUsAPlaceHistory(id);
        // Unlike queryByPlaceUs, a zero count returns null, so callers must handle a null result
        // instead of an empty page.
        if (count == 0){
            return null;
        }

        List<Place> places = placeMapper.queryByPlaceHistoryUs(id, pageNumber * pageSize, pageSize);
        List<PlaceDetails> list = setPlaceList(places);

        return returnPageable(pageNumber, pageSize, count, list);
    }

    /**
     * 封装 PlaceDetails 信息
     * @param places
     * @return
     */
    public List<PlaceDetails> setPlaceList(List<Place> places){
        List<PlaceDetails> list = new ArrayList<>();
        // pets, images and mechanisms are each loaded once for the whole page instead of once per
        // place.
        List<Long> petIds = places.stream().map(Relationship::getPetId).collect(Collectors.toList());
        List<Long> imgIds = places.stream().map(Relationship::getImgId).collect(Collectors.toList());
        List<Long> mes = places.stream().map(Relationship::getMeId).collect(Collectors.toList());

        List<Pet> pets = stePetList(petIds);
        List<Img> imgs = steImgList(imgIds);
        boolean mech = false;
        List<Mechanism> mechanismList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(mes)){
            mechanismList = mechanismServer.queryByUserAdoption(mes);
            mech = true;
        }
        boolean finalMech = mech;
        List<Mechanism> finalMechanismList = mechanismList;
        places.forEach(place -> {
            Pet pet = new Pet();
            // The break right after pets.remove leaves the enhanced for before its next iteration,
            // so the removal does not raise ConcurrentModificationException; the next place starts
            // a fresh loop over the shorter list.
            out:for (Pet p : pets) {
                if (p.getId().equals(place.getPetId())) {
                    pet = p;
                    pets.remove(p);
                    break out;
                }
            }
            PlaceDetails placeDetails = new PlaceDetails(pet);
            if (finalMech) {
                out: for (Mechanism m : finalMechanismList) {
                    // The meId is read from placeDetails before copyBeanNull copies the place's
                    // fields in, so it holds whatever the PlaceDetails(pet) construction set.
                    if (m.getId().equals(placeDetails.getMeId())){
                        // The mechanism stays in the list for its other places on this page.
                        placeDetails.setMechanismName(m.getName());
                        break out;
                    }
                }
            }
            // The place's fields are applied after the pet-based construction and the mechanism
            // name.
            MyBeanUtils.copyBeanNull(place, placeDetails);

            List<Img> im = new ArrayList<>();
            // As with adoptions, only the first image whose keyId equals the place's imgId is
            // attached.
            out:for (Img img : imgs) {
                if (img.getKeyId().equals(place.getImgId())) {
                    im.add(img);
                    break out;
                }
            }
            placeDetails.setImg(im);
            list.add(placeDetails);
        });
        return list;
    }

    private List<PlaceDetails> stePlaceDetailsList(List<Long> petIds){
        // A null or empty mapper result becomes a new ArrayList, so callers can iterate without a
        // null check.
        List<PlaceDetails> pets = petMapper.queryByUsPlaceDetails(petIds);
        if (CollectionUtils.isEmpty(pets)){
            return new ArrayList<>();
        }
        return pets;
    }

    private List<Pet> stePetList(List<Long> petIds){
        // Same null-or-empty handling as stePlaceDetailsList, for the Pet rows used by places and
        // searches.
        List<Pet> pets = petMapper.queryByUsPet(petIds);
        if (CollectionUtils.isEmpty(pets)){
            return new ArrayList<>();
        }
        return pets;
    }

    private List<Img> steImgList(List<Long> imgIds){
        // Images are fetched by the collected imgIds; a null or empty reply becomes an empty list,
        // leaving each row with no image.
        List<Img> imgs = imgFeiServer.queryImagesByIds(imgIds);
        if (CollectionUtils.isEmpty(imgs)){
            return new ArrayList<>();
        }
        return imgs;
    }

    /**
     * 查询搜索信息
     * @param id 用户ID
     * @param pageable 分页信息
     * @return
     */
    @Override
    public PageableDetails searchPeople(Long id, Pageable pageable) {
        int pageNumber = pageable.getPageNumber();
        int pageSize = pageable.getPageSize();
        Integer count = searchMapper.searchPeopleCount(id);
        // A zero count returns null rather than an empty page.
        if (count == 0){
            return null;
        }
        // Offset works as in queryByUserAdop: page 0 size 5 reads rows 1 to 5.
        List<SearchPeople> searchPeopleList = searchMapper.searchPeopleRelationship(id, pageNumber * pageSize, pageSize);
        List<SearchPeopleDetails> searchPeopleDetails = setSearchPeopleList(searchPeopleList);
        return returnPageable(pageNumber, pageSize, count, searchPeopleDetails);
    }

    /**
     * 查询历史搜索信息
     * @param id 用户ID
     * @param pageable 分页信息
     * @return
     */
    @Override
    public PageableDetails searchPeopleHistory(Long id, Pageable pageable) {
        int pageNumber = pageable.getPageNumber();
        int pageSize = pageable.getPageSize();
        Integer count = searchMapper.searchPeopleCountHistory(id);
        // Same null-on-zero rule as searchPeople, against the history count.
        if (count == 0){
            return null;
        }
        List<SearchPeople> searchPeopleList = searchMapper.searchPeopleRelationshipHistory(id, pageNumber * pageSize, pageSize);
        List<SearchPeopleDetails> searchPeopleDetails = setSearchPeopleList(searchPeopleList);
        return returnPageable(pageNumber, pageSize, count, searchPeopleDetails);
    }

    /**
     * 封装 SearchPeopleDetails 信息
     * @param searchPeopleList
     * @return
     */
    private List<SearchPeopleDetails> setSearchPeopleList(List<SearchPeople> searchPeopleList){
        List<SearchPeopleDetails> list = new ArrayList<>();
        // Pets and images are loaded once for the whole page and joined to each row below.
        List<Long> petIds = searchPeopleList.stream().map(Relationship::getPetId).collect(Collectors.toList());
        List<Long> imgIds = searchPeopleList.stream().map(Relationship::getImgId).collect(Collectors.toList());
        List<Pet> pets = stePetList(petIds);
        List<Img> imgs = steImgList(imgIds);
        searchPeopleList.forEach(searchPeople -> {
            // Each row scans the pets not yet matched from the start.
            Iterator<Pet> petIterator = pets.iterator();
            // An empty Pet stands in when no pet matches, so the row still appears.
            Pet pet = new Pet();
            while(petIterator.hasNext()) {
                Pet itPet = petIterator.next();
                if (itPet.getId().equals(searchPeople.getPetId())) {
                    pet = itPet;
                    petIterator.remove();
                    break;
                }
            }
            // The details start from the pet's data, then the search row's own fields are copied
            // onto them.
            SearchPeopleDetails searchPeopleDetails = new SearchPeopleDetails(pet);
            MyBeanUtils.copyBeanNull(searchPeople,searchPeopleDetails);
            List<Img> im = new ArrayList<>();
            // Only the first image whose keyId equals the row's imgId is attached.
            out:for (Img img : imgs) {
                if (img.getKeyId().equals(searchPeople.getImgId())) {
                    im.add(img);
                    break out;
                }
            }
            searchPeopleDetails.setImg(im);
            list.add(searchPeopleDetails);
        });
        return list;
    }

    /**
     * 查询寻宠搜索信息
     * @param id 用户ID
     * @param pageable 分页信息
     * @return
     */
    @Override
    public PageableDetails searchPet(Long id, Pageable pageable) {
        int pageNumber = pageable.getPageNumber();
        int pageSize = pageable.getPageSize();
        Integer count = searchMapper.searchPetCount(id);
        // A zero count returns null, as in the other search queries.
        if (count == 0){
            return null;
        }
        List<SearchPet> searchPeopleList = searchMapper.searchPetRelationship(id, pageNumber * pageSize, pageSize);
        List<SearchPetDetails> searchPetDetails = setSearchPetList(searchPeopleList);
        return returnPageable(pageNumber, pageSize, count, searchPetDetails);
    }

    /**
     * 查询寻宠历史搜索信息
     * @param id 用户ID
     * @param pageable 分页信息
     * @return
     */
    @Override
    public PageableDetails searchPetHistory(Long id, Pageable pageable) {
        int pageNumber = pageable.getPageNumber();
        int pageSize = pageable.getPageSize();
        // Same null-on-zero rule, against the pet-search history count.
        Integer count = searchMapper.searchPetCountHistory(id);
        if (count == 0){
            return null;
        }
        List<SearchPet> searchPeopleList = searchMapper.searchPetRelationshipHistory(id, pageNumber * pageSize, pageSize);
        List<SearchPetDetails> searchPeopleDetails = setSearchPetList(searchPeopleList);
        return returnPageable(pageNumber, pageSize, count, searchPeopleDetails);
    }

    /**
     * 封装SearchPetDetails信息
     * @param searchPetList 寻宠搜索信息
     * @return
     */
    private List<SearchPetDetails> setSearchPetList(List<SearchPet> searchPetList){
        List<SearchPetDetails> list = new ArrayList<>();
        List<Long> petIds = searchPetList.stream().map(Relationship::getPetId).collect(Collectors.toList());
        List<Long> imgIds = searchPetList.stream().map(Relationship::getImgId).collect(Collectors.toList());
        List<Pet> pets = stePetList(petIds);
        List<Img> imgs = steImgList(imgIds);
        searchPetList.forEach(searchPet -> {
            // Unlike the other builders, a matched pet is not removed, so several search rows with
            // the same petId each get that pet.
            AtomicReference<Pet> pet = new AtomicReference<>(new Pet());
            for (Pet petes : pets) {
                if (petes.getId().equals(searchPet.getPetId())) {
                    pet.set(petes);
                    break;
                }
            }
            // The details start from the found pet, or the empty one, and the search row's fields
            // are copied over them.
            SearchPetDetails searchPetDetails = new SearchPetDetails(pet.get());
            MyBeanUtils.copyBeanNull(searchPet,searchPetDetails);
            List<Img> im = new ArrayList<>();
            // Only the first image whose keyId equals the row's imgId is attached.
            out:for (Img img : imgs) {
                if (img.getKeyId().equals(searchPet.getImgId())) {
                    im.add(img);
                    break out;
                }
            }
            searchPetDetails.setImg(im);
            list.add(searchPetDetails);
        });
        return list;
    }

}
